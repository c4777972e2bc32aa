/*
 * Binds the stc_chat_in_row_item layout with the same fields, view types and lookup order as
 * StcChatFfRowItemBinding. bind looks up four children by id, reuses the RelativeLayout root as
 * holder, and builds the holder only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class StcChatInRowItemBinding {
  @NonNull
  public final LinearLayout chatBubble;

  @NonNull
  public final TextView created;

  @NonNull
  public final SimpleDraweeView ecard;

  /**
   * The same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout holder;

  @NonNull
  public final TextView message;

  private final RelativeLayout rootView;

  private StcChatInRowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatBubble, @NonNull TextView created, @NonNull SimpleDraweeView ecard,
      @NonNull RelativeLayout holder, @NonNull TextView message) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.created = created;
    this.ecard = ecard;
    this.holder = holder;
    this.message = message;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * true for attachToParent requires a non-null parent, since addView is called on it. false still
   * lets a non-null parent shape the root's layout params.
   */
  @NonNull
  public static StcChatInRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root and not the
    // parent, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.stc_chat_in_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StcChatInRowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_bubble;
      LinearLayout chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.created;
      TextView created = ViewBindings.findChildViewById(rootView, id);
      if (created == null) {
        break missingId;
      }

      id = R.id.ecard;
      SimpleDraweeView ecard = ViewBindings.findChildViewById(rootView, id);
      if (ecard == null) {
        break missingId;
      }

      // The cast sits between the ecard and message lookups. A root of the wrong type therefore
      // fails with ClassCastException after three successful lookups, before message is checked.
      RelativeLayout holder = (RelativeLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new StcChatInRowItemBinding((RelativeLayout) rootView, chatBubble, created, ecard,
          holder, message);
    }
    // e.g. "com.calrilor.videoclient:id/message" when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
