/*
 * An EditText that blocks emoji by installing EmojiExcludeFilter when it is inflated from XML.
 */
package com.calrilor.videoclient.utils;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

  public CustomEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * setFilters replaces every filter set before it, including a length filter from an XML
   * maxLength attribute.
   */
  private void init() {
    InputFilter filter = new EmojiExcludeFilter();
    setFilters(new InputFilter[]{filter});
  }


}
