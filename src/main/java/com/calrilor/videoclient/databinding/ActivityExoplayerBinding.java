/*
 * Binds the activity_exoplayer layout, giving typed access to an ExoPlayer PlayerView, a close
 * container and a FrameLayout under a RelativeLayout root. Both inflate overloads end in bind.
 * bind finds the three views by id and throws NullPointerException naming the first one it cannot
 * find.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityExoplayerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout close;

  /**
   * PlayerView comes from the ExoPlayer UI library; this binding only locates it and does not
   * configure a player or attach one to it.
   */
  @NonNull
  public final PlayerView exoPlayer;

  @NonNull
  public final FrameLayout frameLayout;

  private ActivityExoplayerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout close,
      @NonNull PlayerView exoPlayer, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.close = close;
    this.exoPlayer = exoPlayer;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the return value is the layout root. If attachToParent is
    // true and the parent is null, the addView below fails.
    View root = inflater.inflate(R.layout.activity_exoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExoplayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Order matters for errors: close is checked first, so if both close and exoPlayer are
    // missing, the message names close.
    missingId: {
      id = R.id.close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.exoPlayer;
      PlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new ActivityExoplayerBinding((RelativeLayout) rootView, close, exoPlayer, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
