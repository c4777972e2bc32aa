/*
 * Rejects typed or pasted text that contains emoji-like characters, meaning surrogate halves or
 * "other symbol" characters.
 */
package com.calrilor.videoclient.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class EmojiExcludeFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // One matching character rejects the whole inserted range. Pasting "hi" followed by a
      // surrogate-pair emoji inserts nothing. Returning null keeps the input unchanged.
      for (int i = start; i < end; i++) {
        int type = Character.getType(source.charAt(i));
        if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
            return "";
          }
        }
        return null;
    }
}
