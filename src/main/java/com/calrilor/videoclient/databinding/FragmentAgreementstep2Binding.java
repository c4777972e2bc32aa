/*
 * Wraps the views of the fragment_agreementstep2 layout so callers reach them through typed fields
 * instead of repeated lookups. inflate builds the view tree and hands the root to bind, which
 * finds each required child by id and passes them all to the private constructor. Callers can also
 * use bind directly when the tree already exists. A binding is only produced once every view is
 * found, so no public field of a returned instance is null.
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

public final class FragmentAgreementstep2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final RelativeLayout agreeHolder;

  @NonNull
  public final TextView agreementDetails;

  @NonNull
  public final RelativeLayout agreementHolder;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private FragmentAgreementstep2Binding(@NonNull RelativeLayout rootView, @NonNull TextView agree,
      @NonNull RelativeLayout agreeHolder, @NonNull TextView agreementDetails,
      @NonNull RelativeLayout agreementHolder, @NonNull TextView cancel,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.agree = agree;
    this.agreeHolder = agreeHolder;
    this.agreementDetails = agreementDetails;
    this.agreementHolder = agreementHolder;
    this.cancel = cancel;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementstep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated layout root, which bind needs, while
    // the parent still supplies the root's layout params; attaching happens separately just below.
    View root = inflater.inflate(R.layout.fragment_agreementstep2, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementstep2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The first lookup that returns null leaves this block and skips the constructor, so when
    // several views are absent only the earliest in this order is reported; with both agree and
    // webView missing, the message names agree.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.agreeHolder;
      RelativeLayout agreeHolder = ViewBindings.findChildViewById(rootView, id);
      if (agreeHolder == null) {
        break missingId;
      }

      id = R.id.agreementDetails;
      TextView agreementDetails = ViewBindings.findChildViewById(rootView, id);
      if (agreementDetails == null) {
        break missingId;
      }

      id = R.id.agreementHolder;
      RelativeLayout agreementHolder = ViewBindings.findChildViewById(rootView, id);
      if (agreementHolder == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root makes this
      // throw ClassCastException instead of the missing-id error.
      return new FragmentAgreementstep2Binding((RelativeLayout) rootView, agree, agreeHolder,
          agreementDetails, agreementHolder, cancel, progressBar, webView);
    }
    // getResourceName turns the integer id into its package-qualified name, so the message reads
    // as an id entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
