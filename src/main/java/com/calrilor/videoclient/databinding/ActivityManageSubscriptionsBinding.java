/*
 * Gives typed access to the views of the activity_manage_subscriptions layout. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each required child by id, casts
 * it, wraps the toolbar in its own SupportToolBarBinding, and hands all of them to the private
 * constructor. If any child is absent, bind throws instead of returning a partly filled object, so
 * a returned binding has each of its views in place.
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
public final class ActivityManageSubscriptionsBinding {
  /**
   * Root of the bound tree, reached only through getRoot. bind casts it to RelativeLayout, so the
   * layout's top element must be one.
   */
  private final RelativeLayout rootView;
  public final RelativeLayout authorizedNumbers;
  public final RelativeLayout callDetails;
  public final RelativeLayout callSubscriptions;
  public final RelativeLayout header;
  public final TextView headerText;
  public final ImageView ivAuthorizedNumbers;
  public final ImageView ivBlockCalls;
  public final ImageView ivCallDetails;
  public final ImageView ivUpdateCard;
  public final SupportToolBarBinding manageSubscriptionsActivityToolbar;
  public final ProgressBar progressBar;
  public final RelativeLayout updateCard;

  /**
   * Only bind calls this, and only after all of its lookups have returned non-null.
   */
  private ActivityManageSubscriptionsBinding(
      RelativeLayout rootView,
      RelativeLayout authorizedNumbers,
      RelativeLayout callDetails,
      RelativeLayout callSubscriptions,
      RelativeLayout header,
      TextView headerText,
      ImageView ivAuthorizedNumbers,
      ImageView ivBlockCalls,
      ImageView ivCallDetails,
      ImageView ivUpdateCard,
      SupportToolBarBinding manageSubscriptionsActivityToolbar,
      ProgressBar progressBar,
      RelativeLayout updateCard
  ) {
    this.rootView = rootView;
    this.authorizedNumbers = authorizedNumbers;
    this.callDetails = callDetails;
    this.callSubscriptions = callSubscriptions;
    this.header = header;
    this.headerText = headerText;
    this.ivAuthorizedNumbers = ivAuthorizedNumbers;
    this.ivBlockCalls = ivBlockCalls;
    this.ivCallDetails = ivCallDetails;
    this.ivUpdateCard = ivUpdateCard;
    this.manageSubscriptionsActivityToolbar = manageSubscriptionsActivityToolbar;
    this.progressBar = progressBar;
    this.updateCard = updateCard;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityManageSubscriptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityManageSubscriptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is done
    // separately so that the call returns the layout root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_manage_subscriptions, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityManageSubscriptionsBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break out of this labelled block skips the return and falls to the throw below, with id
    // still holding the id whose lookup failed.
    missingId: {
      id = R.id.authorizedNumbers;
      // If the view under this id has another type, this cast throws ClassCastException instead of
      // the missing-view error.
      RelativeLayout authorizedNumbers = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (authorizedNumbers == null) {
        break missingId;
      }

      id = R.id.callDetails;
      RelativeLayout callDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (callDetails == null) {
        break missingId;
      }

      id = R.id.callSubscriptions;
      RelativeLayout callSubscriptions = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (callSubscriptions == null) {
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

      id = R.id.iv_authorized_numbers;
      ImageView ivAuthorizedNumbers = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorizedNumbers == null) {
        break missingId;
      }

      id = R.id.iv_block_calls;
      ImageView ivBlockCalls = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBlockCalls == null) {
        break missingId;
      }

      id = R.id.iv_call_details;
      ImageView ivCallDetails = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCallDetails == null) {
        break missingId;
      }

      id = R.id.iv_update_card;
      ImageView ivUpdateCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateCard == null) {
        break missingId;
      }

      id = R.id.manage_subscriptions_activity_toolbar;
      View manageSubscriptionsActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionsActivityToolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped only after its null check, so the nested bind is not handed null
      // from here.
      SupportToolBarBinding binding_manageSubscriptionsActivityToolbar = SupportToolBarBinding.bind(manageSubscriptionsActivityToolbar);

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.updateCard;
      RelativeLayout updateCard = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (updateCard == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new ActivityManageSubscriptionsBinding((RelativeLayout) rootView, authorizedNumbers,
          callDetails, callSubscriptions, header, headerText, ivAuthorizedNumbers, ivBlockCalls,
          ivCallDetails, ivUpdateCard, binding_manageSubscriptionsActivityToolbar, progressBar,
          updateCard);
    }
    // Converts the numeric id to its resource name in package:type/entry form. For example, if
    // header and updateCard were both absent, the lookups stop at header, so the message names the
    // header id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
