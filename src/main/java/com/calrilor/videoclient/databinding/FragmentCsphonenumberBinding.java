/*
 * Holds typed references to the views of the fragment_csphonenumber layout so callers use fields
 * instead of searching by id. inflate builds the view tree and passes its root to bind. bind finds
 * each required view and either builds the holder or throws a NullPointerException naming the
 * first absent id. The constructor is private, so every instance comes from bind, and its final
 * fields never change afterwards.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCsphonenumberBinding {
  /**
   * Exposed only through getRoot. bind fills it by casting the view it was given, so the layout's
   * top element must be a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout header;

  public final TextView invalidNumber;

  public final LinearLayout invalidNumberHolder;

  public final TextView invalidNumberTitle;

  public final TextView next;

  public final EditText phoneNumber;

  public final ProgressBar progressBar;

  public final View topLine;

  public final TextView tvPhoneCountry;

  private FragmentCsphonenumberBinding(RelativeLayout rootView, RelativeLayout header,
      TextView invalidNumber, LinearLayout invalidNumberHolder, TextView invalidNumberTitle,
      TextView next, EditText phoneNumber, ProgressBar progressBar, View topLine,
      TextView tvPhoneCountry) {
    this.rootView = rootView;
    this.header = header;
    this.invalidNumber = invalidNumber;
    this.invalidNumberHolder = invalidNumberHolder;
    this.invalidNumberTitle = invalidNumberTitle;
    this.next = next;
    this.phoneNumber = phoneNumber;
    this.progressBar = progressBar;
    this.topLine = topLine;
    this.tvPhoneCountry = tvPhoneCountry;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentCsphonenumberBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and reaches the
    // throw with id still holding the id being searched. For example, if header is found but
    // invalidNumber is not, id equals R.id.invalidNumber when the block is left.
    missingId: {
      id = R.id.header;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.invalidNumber;
      TextView invalidNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invalidNumber == null) {
        break missingId;
      }

      id = R.id.invalidNumberHolder;
      LinearLayout invalidNumberHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (invalidNumberHolder == null) {
        break missingId;
      }

      id = R.id.invalidNumberTitle;
      TextView invalidNumberTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invalidNumberTitle == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_phone_country;
      TextView tvPhoneCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCountry == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. Casting rootView here fails with a
      // ClassCastException, not a missing-view error, when the root is not a RelativeLayout.
      return new FragmentCsphonenumberBinding((RelativeLayout) rootView, header, invalidNumber,
          invalidNumberHolder, invalidNumberTitle, next, phoneNumber, progressBar, topLine,
          tvPhoneCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentCsphonenumberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent; a non-null
    // parent still supplies layout parameters. Adding to parent afterwards requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_csphonenumber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
