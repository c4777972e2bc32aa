/*
 * Binds the views of the dialog_tos layout under a RelativeLayout root: a close button, a progress
 * bar, a button row, a title and a WebView. Callers get an instance from either inflate overload,
 * or from bind on a root they already have. bind checks the five ids in order and throws a
 * NullPointerException naming the first one absent. The fields are final, so one instance keeps
 * referring to the same views for its whole life.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class DialogTosBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlButtons;

  @NonNull
  public final TextView title;

  /**
   * Held like any other child; nothing here loads content into the WebView or configures it.
   */
  @NonNull
  public final WebView webview;

  private DialogTosBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClose,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlButtons,
      @NonNull TextView title, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.progressBar = progressBar;
    this.rlButtons = rlButtons;
    this.title = title;
    this.webview = webview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with false, so the addView branch below is never taken from this
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tos, parent, false);
    // Only valid with a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_buttons;
      RelativeLayout rlButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlButtons == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Checked last, so a layout missing both title and webview reports title.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new DialogTosBinding((RelativeLayout) rootView, btnClose, progressBar, rlButtons,
          title, webview);
    }
    // Builds the message from the resource name of whichever id was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
