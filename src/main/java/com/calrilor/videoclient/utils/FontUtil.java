/*
 * Each enum constant carries a font resource id, which callers read back through getTypefaceId.
 */
package com.calrilor.videoclient.utils;

import com.calrilor.videoclient.R;

/**
 * Holds the font styles of the icon font.
 */
public class FontUtil {

    public enum Type {
        FA_REGULAR(R.font.fa_regular_400),
        FA_SOLID(R.font.fa_solid_900);

        /**
         * The resource id is fixed at construction from the constant's declaration.
         */
        private final int typefaceId;

        Type(int typefaceId) {
            this.typefaceId = typefaceId;
        }

        public final int getTypefaceId() {
            return typefaceId;
        }
    }
}
