/*
 * Gives typed access to the views of the activity_my_history layout, including the toolbar through
 * its own SupportToolBarBinding. Callers either inflate the layout, which builds the tree and then
 * binds it, or call bind on a tree they already have. bind checks eight children in a fixed order
 * and throws on the first one that is missing, so a returned object never has a null view field.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

/**
 * Class representing a fully inflated layout and all its views.
 * Supports both binding to an existing layout and inflating.
 */
public final class ActivityMyHistoryBinding {
  /**
   * Private, so the root is reached through getRoot. It holds the same view bind was given, cast
   * to RelativeLayout.
   */
  private final RelativeLayout rootView;
  public final RelativeLayout callHistory;
  public final RelativeLayout header;
  public final TextView headerText;
  public final ImageView ivBlockCalls;
  public final ImageView ivUpdateCard;
  /**
   * Nested binding for the toolbar, which gives access to the toolbar's own child views.
   */
  public final SupportToolBarBinding myHistoryActivityToolbar;
  public final ProgressBar progressBar;
  public final RelativeLayout transHistory;

  private ActivityMyHistoryBinding(
      RelativeLayout rootView,
      RelativeLayout callHistory,
      RelativeLayout header,
      TextView headerText,
      ImageView ivBlockCalls,
      ImageView ivUpdateCard,
      SupportToolBarBinding myHistoryActivityToolbar,
      ProgressBar progressBar,
      RelativeLayout transHistory
  ) {
    this.rootView = rootView;
    this.callHistory = callHistory;
    this.header = header;
    this.headerText = headerText;
    this.ivBlockCalls = ivBlockCalls;
    this.ivUpdateCard = ivUpdateCard;
    this.myHistoryActivityToolbar = myHistoryActivityToolbar;
    this.progressBar = progressBar;
    this.transHistory = transHistory;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityMyHistoryBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached. The
    // caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  public static ActivityMyHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the result is the layout root and not the
    // parent. The addView call below does the attaching.
    View root = inflater.inflate(R.layout.activity_my_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyHistoryBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break here jumps to the name lookup and throw after the block, where id names the child
    // that was not found.
    missingId: {
      id = R.id.callHistory;
      RelativeLayout callHistory = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (callHistory == null) {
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

      id = R.id.iv_block_calls;
      ImageView ivBlockCalls = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBlockCalls == null) {
        break missingId;
      }

      id = R.id.iv_update_card;
      ImageView ivUpdateCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateCard == null) {
        break missingId;
      }

      id = R.id.my_history_activity_toolbar;
      // Found as a plain View. The typed toolbar wrapper is built from it on the next line, once
      // it is known to be non-null.
      View myHistoryActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myHistoryActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_myHistoryActivityToolbar = SupportToolBarBinding.bind(myHistoryActivityToolbar);

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.transHistory;
      RelativeLayout transHistory = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (transHistory == null) {
        break missingId;
      }

      return new ActivityMyHistoryBinding((RelativeLayout) rootView, callHistory, header,
          headerText, ivBlockCalls, ivUpdateCard, binding_myHistoryActivityToolbar, progressBar,
          transHistory);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // id. For example, when only transHistory is absent, the name ends in id/transHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
