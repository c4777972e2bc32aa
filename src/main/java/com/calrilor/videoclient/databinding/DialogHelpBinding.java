/*
 * Gives typed access to the three text views of the dialog_help layout, whose root is a
 * LinearLayout. Both inflate overloads create the view tree and hand its root to bind. bind
 * resolves contact_us, faqs and online_assistant in that order. It either returns a filled
 * instance or throws for the first one missing.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class DialogHelpBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final TextView faqs;

  @NonNull
  public final TextView onlineAssistant;

  private DialogHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView contactUs,
      @NonNull TextView faqs, @NonNull TextView onlineAssistant) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.faqs = faqs;
    this.onlineAssistant = onlineAssistant;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when a parent is given; the
    // parent then only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_help, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpBinding bind(@NonNull View rootView) {
    int id;
    // If faqs is absent, id still holds R.id.faqs when the block is left, and online_assistant is
    // never searched.
    missingId: {
      id = R.id.contact_us;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.faqs;
      TextView faqs = ViewBindings.findChildViewById(rootView, id);
      if (faqs == null) {
        break missingId;
      }

      id = R.id.online_assistant;
      TextView onlineAssistant = ViewBindings.findChildViewById(rootView, id);
      if (onlineAssistant == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new DialogHelpBinding((LinearLayout) rootView, contactUs, faqs, onlineAssistant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
