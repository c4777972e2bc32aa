/*
 * Inflates or wraps the product_row_item layout and exposes 27 of its descendant views as typed
 * final fields, with the LinearLayout root available from getRoot. Both inflate overloads end in
 * bind, which looks up each child by id in a fixed order. It calls the private constructor only
 * after every lookup has returned a view. If a lookup returns null, bind stops there and throws a
 * NullPointerException that names that id, so no partly filled instance can exist. Each call to
 * inflate or bind builds a new holder; the class keeps no other state.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field has
 * passed its null check by the time a caller can read it.
 */
public final class ProductRowItemBinding {
  @NonNull
  public final LinearLayout acContainer;

  @NonNull
  public final TextView acLaunch;

  @NonNull
  public final TextView acMessage;

  @NonNull
  public final TextView acTitle;

  @NonNull
  public final ImageView dotInactive;

  @NonNull
  public final ImageView dotStatus;

  @NonNull
  public final TextView emCount;

  @NonNull
  public final RelativeLayout emCountHolder;

  @NonNull
  public final TextView emLaunch;

  @NonNull
  public final TextView emTitle;

  @NonNull
  public final GridLayout gridFcc;

  @NonNull
  public final TextView idLaunch;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final TextView snsLaunch;

  @NonNull
  public final TextView snsTitle;

  @NonNull
  public final TextView stcLaunch;

  @NonNull
  public final TextView stcTitle;

  @NonNull
  public final TextView tvFccAccountNumber;

  @NonNull
  public final TextView tvFccAccountStatus;

  @NonNull
  public final TextView tvFccAvailableFunds;

  @NonNull
  public final TextView tvFccDaysInactive;

  @NonNull
  public final TextView tvFccNote;

  @NonNull
  public final TextView tvFccPhoneNumber;

  @NonNull
  public final TextView vgLaunch;

  @NonNull
  public final TextView vgTitle;

  @NonNull
  public final TextView vvLaunch;

  @NonNull
  public final TextView vvTitle;

  /**
   * Held privately and returned by getRoot; it is the same object that was passed to bind, cast to
   * LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * Stores references and runs no checks of its own. Many arguments share the TextView type, so
   * passing two of them in the wrong order would compile and silently swap fields.
   */
  private ProductRowItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout acContainer,
      @NonNull TextView acLaunch, @NonNull TextView acMessage, @NonNull TextView acTitle,
      @NonNull ImageView dotInactive, @NonNull ImageView dotStatus, @NonNull TextView emCount,
      @NonNull RelativeLayout emCountHolder, @NonNull TextView emLaunch, @NonNull TextView emTitle,
      @NonNull GridLayout gridFcc, @NonNull TextView idLaunch, @NonNull TextView idTitle,
      @NonNull TextView snsLaunch, @NonNull TextView snsTitle, @NonNull TextView stcLaunch,
      @NonNull TextView stcTitle, @NonNull TextView tvFccAccountNumber,
      @NonNull TextView tvFccAccountStatus, @NonNull TextView tvFccAvailableFunds,
      @NonNull TextView tvFccDaysInactive, @NonNull TextView tvFccNote,
      @NonNull TextView tvFccPhoneNumber, @NonNull TextView vgLaunch, @NonNull TextView vgTitle,
      @NonNull TextView vvLaunch, @NonNull TextView vvTitle) {
    this.rootView = rootView;
    this.acContainer = acContainer;
    this.acLaunch = acLaunch;
    this.acMessage = acMessage;
    this.acTitle = acTitle;
    this.dotInactive = dotInactive;
    this.dotStatus = dotStatus;
    this.emCount = emCount;
    this.emCountHolder = emCountHolder;
    this.emLaunch = emLaunch;
    this.emTitle = emTitle;
    this.gridFcc = gridFcc;
    this.idLaunch = idLaunch;
    this.idTitle = idTitle;
    this.snsLaunch = snsLaunch;
    this.snsTitle = snsTitle;
    this.stcLaunch = stcLaunch;
    this.stcTitle = stcTitle;
    this.tvFccAccountNumber = tvFccAccountNumber;
    this.tvFccAccountStatus = tvFccAccountStatus;
    this.tvFccAvailableFunds = tvFccAvailableFunds;
    this.tvFccDaysInactive = tvFccDaysInactive;
    this.tvFccNote = tvFccNote;
    this.tvFccPhoneNumber = tvFccPhoneNumber;
    this.vgLaunch = vgLaunch;
    this.vgTitle = vgTitle;
    this.vvLaunch = vvLaunch;
    this.vvTitle = vvTitle;
  }

  /**
   * When inflate was called without attaching, the caller must add this root to a parent before
   * any of the fields appear on screen.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. Without a parent, the inflater cannot build layout params
    // for the root from the layout's layout_ attributes.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent decides which kind of layout params the root gets, even when attachToParent
   * is false. A true attachToParent needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ProductRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the inflated root and not the
    // parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.product_row_item, parent, false);
    if (attachToParent) {
      // The root is added to the parent before bind runs. If a lookup then fails, the exception
      // propagates but the root stays attached to the parent.
      parent.addView(root);
    }
    // Both inflate paths share this call, so they fail in the same way when the layout lacks an
    // expected id.
    return bind(root);
  }

  /**
   * Accepts a view that is already inflated as well as one from inflate. The root must be a
   * LinearLayout, otherwise the cast in the constructor call throws ClassCastException, and only
   * after all 27 lookups have succeeded.
   */
  @NonNull
  public static ProductRowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, skips the constructor and reaches the
    // error path with id still set to the failing lookup. The block finishes normally only by
    // returning.
    missingId: {
      // Lookups follow the field order, so when several views are missing only the earliest is
      // reported. For example, a missing ac_container hides every later gap until it is fixed.
      id = R.id.ac_container;
      LinearLayout acContainer = ViewBindings.findChildViewById(rootView, id);
      if (acContainer == null) {
        break missingId;
      }

      id = R.id.ac_launch;
      TextView acLaunch = ViewBindings.findChildViewById(rootView, id);
      if (acLaunch == null) {
        break missingId;
      }

      // Id names mix snake_case and camelCase (ac_launch beside acMessage), so each constant has
      // to match the layout exactly and cannot be derived from the field name.
      id = R.id.acMessage;
      TextView acMessage = ViewBindings.findChildViewById(rootView, id);
      if (acMessage == null) {
        break missingId;
      }

      id = R.id.acTitle;
      TextView acTitle = ViewBindings.findChildViewById(rootView, id);
      if (acTitle == null) {
        break missingId;
      }

      id = R.id.dot_inactive;
      ImageView dotInactive = ViewBindings.findChildViewById(rootView, id);
      if (dotInactive == null) {
        break missingId;
      }

      id = R.id.dot_status;
      ImageView dotStatus = ViewBindings.findChildViewById(rootView, id);
      if (dotStatus == null) {
        break missingId;
      }

      id = R.id.emCount;
      TextView emCount = ViewBindings.findChildViewById(rootView, id);
      if (emCount == null) {
        break missingId;
      }

      id = R.id.emCountHolder;
      RelativeLayout emCountHolder = ViewBindings.findChildViewById(rootView, id);
      if (emCountHolder == null) {
        break missingId;
      }

      id = R.id.em_launch;
      TextView emLaunch = ViewBindings.findChildViewById(rootView, id);
      if (emLaunch == null) {
        break missingId;
      }

      id = R.id.emTitle;
      TextView emTitle = ViewBindings.findChildViewById(rootView, id);
      if (emTitle == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the variable asks for. A view with this id that is
      // not a GridLayout therefore fails here with ClassCastException, not with the missing-view
      // exception.
      id = R.id.grid_fcc;
      GridLayout gridFcc = ViewBindings.findChildViewById(rootView, id);
      if (gridFcc == null) {
        break missingId;
      }

      id = R.id.id_launch;
      TextView idLaunch = ViewBindings.findChildViewById(rootView, id);
      if (idLaunch == null) {
        break missingId;
      }

      id = R.id.idTitle;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.sns_launch;
      TextView snsLaunch = ViewBindings.findChildViewById(rootView, id);
      if (snsLaunch == null) {
        break missingId;
      }

      id = R.id.snsTitle;
      TextView snsTitle = ViewBindings.findChildViewById(rootView, id);
      if (snsTitle == null) {
        break missingId;
      }

      id = R.id.stc_launch;
      TextView stcLaunch = ViewBindings.findChildViewById(rootView, id);
      if (stcLaunch == null) {
        break missingId;
      }

      id = R.id.stcTitle;
      TextView stcTitle = ViewBindings.findChildViewById(rootView, id);
      if (stcTitle == null) {
        break missingId;
      }

      id = R.id.tv_fcc_account_number;
      TextView tvFccAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFccAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_fcc_account_status;
      TextView tvFccAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFccAccountStatus == null) {
        break missingId;
      }

      id = R.id.tv_fcc_available_funds;
      TextView tvFccAvailableFunds = ViewBindings.findChildViewById(rootView, id);
      if (tvFccAvailableFunds == null) {
        break missingId;
      }

      id = R.id.tv_fcc_days_inactive;
      TextView tvFccDaysInactive = ViewBindings.findChildViewById(rootView, id);
      if (tvFccDaysInactive == null) {
        break missingId;
      }

      id = R.id.tv_fcc_note;
      TextView tvFccNote = ViewBindings.findChildViewById(rootView, id);
      if (tvFccNote == null) {
        break missingId;
      }

      id = R.id.tv_fcc_phone_number;
      TextView tvFccPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFccPhoneNumber == null) {
        break missingId;
      }

      id = R.id.vg_launch;
      TextView vgLaunch = ViewBindings.findChildViewById(rootView, id);
      if (vgLaunch == null) {
        break missingId;
      }

      id = R.id.vgTitle;
      TextView vgTitle = ViewBindings.findChildViewById(rootView, id);
      if (vgTitle == null) {
        break missingId;
      }

      id = R.id.vv_launch;
      TextView vvLaunch = ViewBindings.findChildViewById(rootView, id);
      if (vvLaunch == null) {
        break missingId;
      }

      id = R.id.vvTitle;
      TextView vvTitle = ViewBindings.findChildViewById(rootView, id);
      if (vvTitle == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. The LinearLayout cast of the root is
      // the last check before the instance exists.
      return new ProductRowItemBinding((LinearLayout) rootView, acContainer, acLaunch, acMessage,
          acTitle, dotInactive, dotStatus, emCount, emCountHolder, emLaunch, emTitle, gridFcc,
          idLaunch, idTitle, snsLaunch, snsTitle, stcLaunch, stcTitle, tvFccAccountNumber,
          tvFccAccountStatus, tvFccAvailableFunds, tvFccDaysInactive, tvFccNote, tvFccPhoneNumber,
          vgLaunch, vgTitle, vvLaunch, vvTitle);
    }
    // getResourceName yields "package:type/entry", e.g. "com.calrilor.videoclient:id/ac_container"
    // when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a binding with an unset view.
    // concat only prefixes the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
