/*
 * Replaces each URL link in a TextView's text with a clickable span. The span hands the link's URL
 * to a caller-supplied callback, so the caller decides what a tap does.
 */
package com.calrilor.videoclient.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

abstract class TextUtil {

    companion object {
        /**
         * The spans are read from a copy of the text, and the new text is set back only after all
         * links are swapped. When onClicked is null, taps on links do nothing.
         */
        fun TextView.handleUrlClicks(onClicked: ((String) -> Unit?)?) {
            val spannableText = SpannableStringBuilder.valueOf(this.text)
            spannableText.getSpans(0, spannableText.length, URLSpan::class.java).forEach { span ->
                spannableText.apply {
                    val clickable = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            onClicked?.invoke(span.url)
                        }
                    }
                    // The new span covers exactly the range of the URLSpan. The URLSpan is then
                    // removed, so its own default click handling no longer applies.
                    setSpan(clickable, getSpanStart(span), getSpanEnd(span), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    removeSpan(span)
                }
            }
            this.text = spannableText
            // Clickable spans only receive taps when the TextView uses a link movement method.
            this.movementMethod = LinkMovementMethod.getInstance()
        }
    }

}
