/*
 * Gives typed references to the views of the activity_vv_manage layout, so callers avoid repeated
 * lookups and casts. A caller either inflates the layout through one of the inflate methods, which
 * end in bind, or passes an already inflated root to bind directly. bind looks up twelve views by
 * id, wraps the toolbar view in its own SupportToolBarBinding, and hands them all to the private
 * constructor, so an instance exists only when every required view was found. The fields are final
 * and are set once in the constructor.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityVvManageBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; its type is RelativeLayout because bind
   * casts the root view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout creditCard;

  @NonNull
  public final ImageView creditCardIcon;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RelativeLayout other;

  @NonNull
  public final ImageView otherIcon;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final RelativeLayout photoIdentification;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout transactionDetails;

  @NonNull
  public final ImageView transactionIcon;

  /**
   * Held as a nested binding rather than a View, so the toolbar's own children are reached through
   * its fields.
   */
  @NonNull
  public final SupportToolBarBinding vvManageActivityToolbar;

  /**
   * Private so that instances come only from bind, after each view has been found.
   */
  private ActivityVvManageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout creditCard, @NonNull ImageView creditCardIcon,
      @NonNull RelativeLayout header, @NonNull TextView headerText, @NonNull RelativeLayout other,
      @NonNull ImageView otherIcon, @NonNull ImageView photoIcon,
      @NonNull RelativeLayout photoIdentification, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout transactionDetails, @NonNull ImageView transactionIcon,
      @NonNull SupportToolBarBinding vvManageActivityToolbar) {
    this.rootView = rootView;
    this.creditCard = creditCard;
    this.creditCardIcon = creditCardIcon;
    this.header = header;
    this.headerText = headerText;
    this.other = other;
    this.otherIcon = otherIcon;
    this.photoIcon = photoIcon;
    this.photoIdentification = photoIdentification;
    this.progressBar = progressBar;
    this.transactionDetails = transactionDetails;
    this.transactionIcon = transactionIcon;
    this.vvManageActivityToolbar = vvManageActivityToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVvManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVvManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the returned View is the layout's
    // own root rather than the parent; the parent still supplies layout params, and the view is
    // added by hand below.
    View root = inflater.inflate(R.layout.activity_vv_manage, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVvManageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first view not found.
    int id;
    missingId: {
      id = R.id.creditCard;
      RelativeLayout creditCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (creditCard == null) {
        break missingId;
      }

      id = R.id.creditCardIcon;
      ImageView creditCardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (creditCardIcon == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.other;
      RelativeLayout other = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.otherIcon;
      ImageView otherIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (otherIcon == null) {
        break missingId;
      }

      id = R.id.photoIcon;
      ImageView photoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.photoIdentification;
      RelativeLayout photoIdentification = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (photoIdentification == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.transactionDetails;
      RelativeLayout transactionDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (transactionDetails == null) {
        break missingId;
      }

      id = R.id.transactionIcon;
      ImageView transactionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (transactionIcon == null) {
        break missingId;
      }

      id = R.id.vv_manage_activity_toolbar;
      // Found as a plain View because it is the root of an included layout;
      // SupportToolBarBinding.bind below checks that layout's own required children and may throw
      // in turn.
      View vvManageActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vvManageActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_vvManageActivityToolbar = SupportToolBarBinding.bind(vvManageActivityToolbar);

      // The root cast throws ClassCastException if bind is given a view that is not a
      // RelativeLayout.
      return new ActivityVvManageBinding((RelativeLayout) rootView, creditCard, creditCardIcon,
          header, headerText, other, otherIcon, photoIcon, photoIdentification, progressBar,
          transactionDetails, transactionIcon, binding_vvManageActivityToolbar);
    }
    // Reached only by a break; for example, if creditCard and creditCardIcon are found but header
    // is not, id is R.id.header and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
