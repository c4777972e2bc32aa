/*
 * Maps each FontType to an OpenSans file under assets/fonts and hands out Typefaces. Each one is
 * loaded from assets on its first request and then reused from a static cache. getTypeface is
 * static and needs no instance; getInstance only creates one shared, stateless object on its first
 * call.
 */
package com.calrilor.videoclient.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class FontUtils {
    private static FontUtils fontUtils;
    private static final String TAG = GlobalDataUtil.class.getSimpleName ();
    private static Map<FontType, String> fontMap = new HashMap<> ();

    static {
        fontMap.put (FontType.OPENSANS_LIGHT, "fonts/OpenSans-Light.ttf");
        fontMap.put (FontType.OPENSANS_REGULAR, "fonts/OpenSans-Regular.ttf");
        fontMap.put (FontType.OPENSANS_BOLD, "fonts/OpenSans-Bold.ttf");
    }

    private static Map<FontType, Typeface> typefaceCache = new HashMap<> ();

    public static FontUtils getInstance() {
        if (fontUtils == null) {
            LogUtil.debug (TAG, "FontUtils");
            fontUtils = new FontUtils();
        }
        return fontUtils;
    }

    public enum FontType {
        OPENSANS_LIGHT,
        OPENSANS_REGULAR,
        OPENSANS_BOLD
    }

    public static Typeface getTypeface(Context context, FontType fontType) {
        String fontPath = fontMap.get (fontType);
        // The cache key is the enum constant, so this method builds at most one Typeface for each
        // FontType.
        if (!typefaceCache.containsKey (fontType)) {
            typefaceCache.put (fontType, Typeface.createFromAsset (context.getAssets (), fontPath));
        }
        return typefaceCache.get (fontType);
    }
}
