package com.calrilor.videoclient.utils

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * URLSpan that draws its link without an underline.
 */
class CustomURLSpan(url: String?) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Must follow super, which turns the underline on.
        ds.isUnderlineText = false
    }
}
