/*
 * Gives callers typed references to the camera screen's views, so they need no repeated lookups.
 * An instance comes from one of the inflate overloads, which build the view tree and hand its root
 * to bind, or from calling bind directly on a tree that is already inflated. bind resolves ten
 * required children by ID in a fixed order and passes them all to the private constructor, so a
 * constructed instance never holds a null view. If any child is absent, no instance is created and
 * a NullPointerException naming the first absent ID is thrown.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priyankvasa.android.cameraviewex.CameraView;
import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCameraBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomButtons;

  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final ImageView cameraPause;

  @NonNull
  public final ImageView closeCamera;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final ImageView switchFlash;

  /**
   * Private so that every instance comes from bind, which has already null-checked each argument.
   */
  private ActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomButtons, @NonNull RelativeLayout buttons,
      @NonNull CameraView camera, @NonNull ConstraintLayout cameraContainer,
      @NonNull ImageView cameraPause, @NonNull ImageView closeCamera,
      @NonNull TextView countdown, @NonNull ImageView recordButton,
      @NonNull ImageView switchCamera, @NonNull ImageView switchFlash) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.buttons = buttons;
    this.camera = camera;
    this.cameraContainer = cameraContainer;
    this.cameraPause = cameraPause;
    this.closeCamera = closeCamera;
    this.countdown = countdown;
    this.recordButton = recordButton;
    this.switchCamera = switchCamera;
    this.switchFlash = switchFlash;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater take layout params from
    // parent without adding the view, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // With attachToParent true, a null parent fails here with a NullPointerException, so a parent
    // is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    // Each break skips the return and falls through to the error path below; the block ends by
    // returning only when all ten lookups succeed.
    missingId: {
      id = R.id.bottomButtons;
      // If a view with this ID exists but has an unrelated type, the cast throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout bottomButtons = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.buttons;
      RelativeLayout buttons = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = (CameraView) ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraContainer;
      ConstraintLayout cameraContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.cameraPause;
      ImageView cameraPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraPause == null) {
        break missingId;
      }

      id = R.id.closeCamera;
      ImageView closeCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeCamera == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.recordButton;
      ImageView recordButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.switchCamera;
      ImageView switchCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.switchFlash;
      ImageView switchFlash = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchFlash == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type throws ClassCastException
      // here, even after every child was found.
      return new ActivityCameraBinding((RelativeLayout) rootView, bottomButtons, buttons, camera,
          cameraContainer, cameraPause, closeCamera, countdown, recordButton, switchCamera,
          switchFlash);
    }
    // Converts the numeric ID into its package-qualified resource name for the message; lookups
    // stop at the first miss, so any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
