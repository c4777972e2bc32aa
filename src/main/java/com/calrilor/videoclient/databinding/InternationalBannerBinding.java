/*
 * Wraps an already inflated banner view whose root is a CardView and exposes its text view
 * tvBanner. Only bind is offered, so the caller inflates the layout itself and passes in its root.
 */
package com.calrilor.videoclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.calrilor.videoclient.R;

public final class InternationalBannerBinding {
  /**
   * Kept private with no accessor, so callers reach the card only through the view they passed to
   * bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvBanner;

  private InternationalBannerBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView tvBanner) {
    this.rootView = rootView;
    this.tvBanner = tvBanner;
  }

  @NonNull
  public static InternationalBannerBinding bind(@NonNull View rootView) {
    // With a single required child, one null check replaces the labeled block used by larger
    // bindings; a missing tv_banner throws with its resource name.
    int id = R.id.tv_banner;
    AppCompatTextView tvBanner = ViewBindings.findChildViewById(rootView, id);
    if (tvBanner == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a CardView; any other type throws ClassCastException here.
    return new InternationalBannerBinding((CardView) rootView, tvBanner);
  }
}
