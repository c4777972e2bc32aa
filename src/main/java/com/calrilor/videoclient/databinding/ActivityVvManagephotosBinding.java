/*
 * Gives typed references to the views of the activity_vv_managephotos layout. The layout holds
 * three parallel groups named bar, gov and profile, each with a holder layout, a ScaleImageView
 * and an edit text view. It also holds save and cancel text views, a message, a progress bar and a
 * toolbar. Callers get an instance from an inflate method, which inflates the layout and calls
 * bind, or from bind on an existing root. bind finds all seventeen views in a fixed order and
 * constructs the binding only if none is missing; the first missing one ends the lookups and is
 * reported by name in a NullPointerException.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.views.ScaleImageView;

import androidx.viewbinding.ViewBindings;

public final class ActivityVvManagephotosBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView barEdit;

  @NonNull
  public final RelativeLayout barHolder;

  /**
   * Typed as the app's ScaleImageView; bind casts the found view to it, so the layout must use
   * that class here, as for govImage and profileImage, or a ClassCastException follows.
   */
  @NonNull
  public final ScaleImageView barImage;

  @NonNull
  public final RelativeLayout bottomButtons;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView govEdit;

  @NonNull
  public final RelativeLayout govHolder;

  @NonNull
  public final ScaleImageView govImage;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView profileEdit;

  @NonNull
  public final RelativeLayout profileHolder;

  @NonNull
  public final ScaleImageView profileImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView topMessage;

  /**
   * Nested binding of the included toolbar layout, built by SupportToolBarBinding.bind from the
   * view found by id.
   */
  @NonNull
  public final SupportToolBarBinding vvManagePhotosActivityToolbar;

  /**
   * Private; bind calls it and passes arguments in the same order as the fields.
   */
  private ActivityVvManagephotosBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView barEdit, @NonNull RelativeLayout barHolder,
      @NonNull ScaleImageView barImage, @NonNull RelativeLayout bottomButtons,
      @NonNull TextView cancel, @NonNull TextView govEdit, @NonNull RelativeLayout govHolder,
      @NonNull ScaleImageView govImage, @NonNull RelativeLayout header,
      @NonNull TextView headerText, @NonNull TextView profileEdit,
      @NonNull RelativeLayout profileHolder, @NonNull ScaleImageView profileImage,
      @NonNull ProgressBar progressBar, @NonNull TextView save, @NonNull TextView topMessage,
      @NonNull SupportToolBarBinding vvManagePhotosActivityToolbar) {
    this.rootView = rootView;
    this.barEdit = barEdit;
    this.barHolder = barHolder;
    this.barImage = barImage;
    this.bottomButtons = bottomButtons;
    this.cancel = cancel;
    this.govEdit = govEdit;
    this.govHolder = govHolder;
    this.govImage = govImage;
    this.header = header;
    this.headerText = headerText;
    this.profileEdit = profileEdit;
    this.profileHolder = profileHolder;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.save = save;
    this.topMessage = topMessage;
    this.vvManagePhotosActivityToolbar = vvManagePhotosActivityToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVvManagephotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVvManagephotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here so the result is the layout root; when the
    // caller asked to attach, the root is added to the parent just below, and that parent then
    // must not be null.
    View root = inflater.inflate(R.layout.activity_vv_managephotos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVvManagephotosBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the failure path can name it.
    int id;
    // Each lookup below either assigns a local or breaks out of this block; reaching the return
    // means all seventeen views were found.
    missingId: {
      id = R.id.barEdit;
      TextView barEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (barEdit == null) {
        break missingId;
      }

      id = R.id.barHolder;
      RelativeLayout barHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (barHolder == null) {
        break missingId;
      }

      id = R.id.barImage;
      ScaleImageView barImage = (ScaleImageView) ViewBindings.findChildViewById(rootView, id);
      if (barImage == null) {
        break missingId;
      }

      id = R.id.bottomButtons;
      RelativeLayout bottomButtons = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.govEdit;
      TextView govEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (govEdit == null) {
        break missingId;
      }

      id = R.id.govHolder;
      RelativeLayout govHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (govHolder == null) {
        break missingId;
      }

      id = R.id.govImage;
      ScaleImageView govImage = (ScaleImageView) ViewBindings.findChildViewById(rootView, id);
      if (govImage == null) {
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

      id = R.id.profileEdit;
      TextView profileEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      id = R.id.profileHolder;
      RelativeLayout profileHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileHolder == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ScaleImageView profileImage = (ScaleImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.topMessage;
      TextView topMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topMessage == null) {
        break missingId;
      }

      id = R.id.vv_manage_photos_activity_toolbar;
      // The toolbar is found as a plain View, since the included layout's own binding casts its
      // children.
      View vvManagePhotosActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vvManagePhotosActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_vvManagePhotosActivityToolbar = SupportToolBarBinding.bind(vvManagePhotosActivityToolbar);

      // Builds the binding with the root cast to RelativeLayout, which throws ClassCastException
      // for any other root type.
      return new ActivityVvManagephotosBinding((RelativeLayout) rootView, barEdit, barHolder,
          barImage, bottomButtons, cancel, govEdit, govHolder, govImage, header, headerText,
          profileEdit, profileHolder, profileImage, progressBar, save, topMessage,
          binding_vvManagePhotosActivityToolbar);
    }
    // getResourceName returns the full name, for example "com.calrilor.videoclient:id/save" when
    // the save view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown after the first missing view, so later missing views go unreported until that one is
    // present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
