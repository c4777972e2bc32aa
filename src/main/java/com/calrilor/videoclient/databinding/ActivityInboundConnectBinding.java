/*
 * Wraps the inflated inbound-connect screen and gives typed access to its required views,
 * including a RecyclerView and a nested toolbar binding. inflate builds the tree from
 * R.layout.activity_inbound_connect and passes the root to bind. bind checks each id in order,
 * casts the root to RelativeLayout and builds the immutable holder, or throws naming the first id
 * it could not find.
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
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityInboundConnectBinding {
  /**
   * Exposed only through getRoot; bind's cast means the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addInmate;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView icText;

  /**
   * A nested binding rather than a view; reach the toolbar's children through its fields.
   */
  @NonNull
  public final SupportToolBarBinding inboundConnectActivityToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind after all lookups succeed.
   */
  private ActivityInboundConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addInmate, @NonNull RelativeLayout header, @NonNull TextView headerText,
      @NonNull TextView icText, @NonNull SupportToolBarBinding inboundConnectActivityToolbar,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addInmate = addInmate;
    this.header = header;
    this.headerText = headerText;
    this.icText = icText;
    this.inboundConnectActivityToolbar = inboundConnectActivityToolbar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboundConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboundConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. attachToParent true adds the root afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inbound_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboundConnectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // The first missing id ends the lookups; later ids are not checked.
    missingId: {
      id = R.id.addInmate;
      TextView addInmate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addInmate == null) {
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

      id = R.id.icText;
      TextView icText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (icText == null) {
        break missingId;
      }

      id = R.id.inbound_connect_activity_toolbar;
      View inboundConnectActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (inboundConnectActivityToolbar == null) {
        break missingId;
      }
      // The found view is bound as a SupportToolBarBinding, which resolves the toolbar's own
      // children.
      SupportToolBarBinding binding_inboundConnectActivityToolbar = SupportToolBarBinding.bind(inboundConnectActivityToolbar);

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Only found and cast; this class sets no adapter or layout manager on it.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityInboundConnectBinding((RelativeLayout) rootView, addInmate, header,
          headerText, icText, binding_inboundConnectActivityToolbar, progressBar, recyclerView);
    }
    // getResourceName gives the package:type/entry name, so a missing addInmate view reports a
    // name ending in id/addInmate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
