/*
 * Binds the web_view layout, a ConstraintLayout holding a ProgressBar and a WebView. Both inflate
 * overloads end in bind, which finds the two children and wraps them with the root, or throws
 * naming the first missing child.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class WebViewBinding {
   private final ConstraintLayout rootView;
   public final ProgressBar tosProgressBar;
   public final WebView webViewSpace;

   private WebViewBinding(ConstraintLayout rootView, ProgressBar tosProgressBar, WebView webViewSpace) {
      this.rootView = rootView;
      this.tosProgressBar = tosProgressBar;
      this.webViewSpace = webViewSpace;
   }

   public static WebViewBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The root is inflated unattached so that the returned view is the layout root; attaching
    * afterwards needs a non-null parent.
    */
   public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.web_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static WebViewBinding bind(View view) {
      // If the progress bar is missing, the second lookup never runs and id stays
      // R.id.tos_progress_bar. If only the web view is missing, id has already moved to
      // R.id.web_view_space.
      int id = R.id.tos_progress_bar;
      ProgressBar tosProgressBar = (ProgressBar)ViewBindings.findChildViewById(view, id);
      if (tosProgressBar != null) {
         id = R.id.web_view_space;
         WebView webViewSpace = (WebView)ViewBindings.findChildViewById(view, id);
         if (webViewSpace != null) {
            // The ConstraintLayout cast runs only after both children are found, so a wrong root
            // type with a missing child reports the missing child rather than a
            // ClassCastException.
            return new WebViewBinding((ConstraintLayout)view, tosProgressBar, webViewSpace);
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
