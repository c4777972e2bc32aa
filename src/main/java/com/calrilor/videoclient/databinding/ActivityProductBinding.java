/*
 * Binds the activity_product layout, giving typed fields for a progress bar and a RecyclerView and
 * nested bindings for the banner and the toolbar. inflate builds the tree and delegates to bind.
 * bind checks four children in order, wraps the two nested ones, and throws naming the first id
 * that is absent.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * Class representing a fully inflated layout and all its views.
 * Supports both binding to an existing layout and inflating.
 */
public final class ActivityProductBinding {
  private final RelativeLayout rootView;
  /**
   * Nested binding made by InternationalBannerBinding.bind from the view under the banner id, so
   * the banner's children are reached through it.
   */
  public final InternationalBannerBinding banner;
  public final SupportToolBarBinding productsActivityToolbar;
  public final ProgressBar progressBar;
  /**
   * Nothing in this class sets an adapter or layout manager on it.
   */
  public final RecyclerView recyclerView;

  private ActivityProductBinding(
      RelativeLayout rootView,
      InternationalBannerBinding banner,
      SupportToolBarBinding productsActivityToolbar,
      ProgressBar progressBar,
      RecyclerView recyclerView
  ) {
    this.rootView = rootView;
    this.banner = banner;
    this.productsActivityToolbar = productsActivityToolbar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityProductBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the layout root itself, since inflate was told not to attach.
    return bind(root);
  }

  public static ActivityProductBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from this block skips the return and reaches the throw, where id names the lookup
    // that failed.
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      InternationalBannerBinding binding_banner = InternationalBannerBinding.bind(banner);

      id = R.id.products_activity_toolbar;
      View productsActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (productsActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_productsActivityToolbar = SupportToolBarBinding.bind(productsActivityToolbar);

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // If the view under recyclerView has another type, this cast throws ClassCastException
      // rather than reaching the missing-view message.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityProductBinding((RelativeLayout) rootView, binding_banner,
          binding_productsActivityToolbar, progressBar, recyclerView);
    }
    // For example, with the banner present but the toolbar absent, the banner binding is built
    // first. The break then happens at products_activity_toolbar, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
