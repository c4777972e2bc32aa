/*
 * Holds typed references to the views of the dialog_add_dob layout, so callers never look them up
 * by id themselves. Both inflate overloads build the view tree and pass its root to bind. A caller
 * that already has an inflated root can call bind directly. bind finds eight child views by id in
 * a fixed order and builds the instance only when all of them exist; otherwise it throws, naming
 * the first id it could not find. An instance keeps only these final references, which all hang
 * under the one root that getRoot returns.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class DialogAddDobBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RelativeLayout rlButtons;

  @NonNull
  public final Spinner spinnerVisitorRelationship;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvVisitorDob;

  /**
   * Private, so every instance comes from bind, which has already checked that each reference is
   * non-null.
   */
  private DialogAddDobBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAdd,
      @NonNull TextView btnCancel, @NonNull RelativeLayout rlButtons,
      @NonNull Spinner spinnerVisitorRelationship, @NonNull TextView text, @NonNull TextView text1,
      @NonNull TextView title, @NonNull TextView tvVisitorDob) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.rlButtons = rlButtons;
    this.spinnerVisitorRelationship = spinnerVisitorRelationship;
    this.text = text;
    this.text1 = text1;
    this.title = title;
    this.tvVisitorDob = tvVisitorDob;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddDobBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddDobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, here it only supplies LayoutParams for the root. Attaching happens
    // separately below, so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_add_dob, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddDobBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so leaving this block keeps the id that failed. For
    // example, if btn_add exists but btn_cancel does not, the message names btn_cancel and the
    // later ids are never searched.
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rl_buttons;
      RelativeLayout rlButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlButtons == null) {
        break missingId;
      }

      id = R.id.spinner_visitor_relationship;
      Spinner spinnerVisitorRelationship = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVisitorRelationship == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_visitor_dob;
      TextView tvVisitorDob = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorDob == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new DialogAddDobBinding((RelativeLayout) rootView, btnAdd, btnCancel, rlButtons,
          spinnerVisitorRelationship, text, text1, title, tvVisitorDob);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
