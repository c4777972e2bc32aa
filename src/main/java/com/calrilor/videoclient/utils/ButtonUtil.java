package com.calrilor.videoclient.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

public abstract class ButtonUtil {

    /**
     * Method used to get drawable.
     *
     * @param context     for context.
     * @param borderColor for border color.
     * @param bgColor     for background color.
     * @return drawable.
     */
    public static GradientDrawable getButton(Context context, int borderColor, int bgColor) {
        GradientDrawable gd = new GradientDrawable();

        gd.setColor(bgColor); // Changes this drawable to use a single color instead of a gradient
        // Border width 2 dp and corner radius 3 dp are converted with this screen's density.
        gd.setStroke(dpToPixel(context, 2), borderColor);
        gd.setCornerRadius(dpToPixel(context, 3));
        return gd;
    }

    /**
     * Method used to convert dp to pixel.
     *
     * @param context for context.
     * @param dp      for dp value.
     * @return integer value.
     */
    public static int dpToPixel(Context context, int dp) {

        Resources r = context.getResources();

        DisplayMetrics metrics = r.getDisplayMetrics();

        float px = dp * metrics.density;

        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values, e.g.
        // 3 dp at density 2.625 gives 7.875, then 8.
        return (int) (px + 0.5f);
    }
}
