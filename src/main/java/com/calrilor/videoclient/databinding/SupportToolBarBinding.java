/*
 * Wraps an inflated toolbar layout whose root must be a Toolbar containing the title text view.
 * The constructor is private and no inflate method is provided, so bind is the only way to build
 * an instance.
 */
package com.calrilor.videoclient.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds a Toolbar root; rootView and calrilorSupportToolBar always refer to the same object.
 */
public final class SupportToolBarBinding {
   private final Toolbar rootView;
   public final Toolbar calrilorSupportToolBar;
   public final AppCompatTextView toolBarTitleTextView;

   private SupportToolBarBinding(Toolbar rootView, Toolbar calrilorSupportToolBar, AppCompatTextView toolBarTitleTextView) {
      this.rootView = rootView;
      this.calrilorSupportToolBar = calrilorSupportToolBar;
      this.toolBarTitleTextView = toolBarTitleTextView;
   }

   public static SupportToolBarBinding bind(View view) {
      // The root is cast directly, so passing a view that is not a Toolbar throws
      // ClassCastException before the title lookup runs.
      Toolbar calrilorSupportToolBar = (Toolbar)view;
      int id = R.id.tool_bar_title_text_view;
      AppCompatTextView toolBarTitleTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (toolBarTitleTextView != null) {
         return new SupportToolBarBinding(calrilorSupportToolBar, calrilorSupportToolBar, toolBarTitleTextView);
      } else {
         // The title view is the only required child, so here id always names
         // R.id.tool_bar_title_text_view.
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public Toolbar getRoot() {
      return this.rootView;
   }
}
