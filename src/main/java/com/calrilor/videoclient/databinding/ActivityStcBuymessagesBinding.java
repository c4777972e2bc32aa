/*
 * Inflates or wraps the activity_stc_buymessages layout, whose root is a RelativeLayout, and keeps
 * typed references to seven required views. The toolbar among them is kept as a nested
 * SupportToolBarBinding. Inflation always goes through bind. bind either returns a fully populated
 * binding or throws a NullPointerException naming the first view it could not find.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityStcBuymessagesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableMessages;

  @NonNull
  public final LinearLayout availableMessagesHolder;

  @NonNull
  public final ImageView availableMessagesInfo;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final TextView messageHistory;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the nested binding built from the toolbar view, not the raw View found under the root.
   */
  @NonNull
  public final SupportToolBarBinding stcBuyMessagesActivityToolbar;

  private ActivityStcBuymessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableMessages, @NonNull LinearLayout availableMessagesHolder,
      @NonNull ImageView availableMessagesInfo, @NonNull FrameLayout flFragment,
      @NonNull TextView messageHistory, @NonNull ProgressBar progressBar,
      @NonNull SupportToolBarBinding stcBuyMessagesActivityToolbar) {
    this.rootView = rootView;
    this.availableMessages = availableMessages;
    this.availableMessagesHolder = availableMessagesHolder;
    this.availableMessagesInfo = availableMessagesInfo;
    this.flFragment = flFragment;
    this.messageHistory = messageHistory;
    this.progressBar = progressBar;
    this.stcBuyMessagesActivityToolbar = stcBuyMessagesActivityToolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStcBuymessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStcBuymessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned View is the layout root itself;
    // it is attached afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_stc_buymessages, parent, false);
    // parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a RelativeLayout, since it is cast to that class when the binding
   * is built.
   */
  @NonNull
  public static ActivityStcBuymessagesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block with its ID in id.
    int id;
    // Each failed lookup breaks out with id still set to the view it was seeking. With both
    // fl_fragment and messageHistory missing, fl_fragment is named, because it is checked first.
    missingId: {
      id = R.id.availableMessages;
      TextView availableMessages = ViewBindings.findChildViewById(rootView, id);
      if (availableMessages == null) {
        break missingId;
      }

      id = R.id.availableMessagesHolder;
      LinearLayout availableMessagesHolder = ViewBindings.findChildViewById(rootView, id);
      if (availableMessagesHolder == null) {
        break missingId;
      }

      id = R.id.availableMessagesInfo;
      ImageView availableMessagesInfo = ViewBindings.findChildViewById(rootView, id);
      if (availableMessagesInfo == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.messageHistory;
      TextView messageHistory = ViewBindings.findChildViewById(rootView, id);
      if (messageHistory == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stc_buy_messages_activity_toolbar;
      View stcBuyMessagesActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stcBuyMessagesActivityToolbar == null) {
        break missingId;
      }
      // Wraps the toolbar only after its null check, so SupportToolBarBinding.bind always receives
      // a found view.
      SupportToolBarBinding binding_stcBuyMessagesActivityToolbar = SupportToolBarBinding.bind(stcBuyMessagesActivityToolbar);

      return new ActivityStcBuymessagesBinding((RelativeLayout) rootView, availableMessages,
          availableMessagesHolder, availableMessagesInfo, flFragment, messageHistory, progressBar,
          binding_stcBuyMessagesActivityToolbar);
    }
    // Reached only after a break; the int ID is turned into its resource name so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
