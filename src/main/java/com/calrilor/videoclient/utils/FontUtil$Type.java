package com.calrilor.videoclient.utils;

import com.calrilor.videoclient.R;

/**
 * Links each font style to its font resource id.
 */
public enum FontUtil$Type {
    FA_REGULAR(R.font.fa_regular_400),
    FA_SOLID(R.font.fa_solid_900);

    private final int typefaceId;

    FontUtil$Type(int typefaceId) {
        this.typefaceId = typefaceId;
    }

    public final int getTypefaceId() {
        return typefaceId;
    }
}
