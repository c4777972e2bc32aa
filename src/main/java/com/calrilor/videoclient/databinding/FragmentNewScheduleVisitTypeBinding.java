/*
 * Wraps the fragment_new_schedule_visit_type layout, whose root is a ConstraintLayout, in an
 * object with one final field per required child view. inflate creates the layout detached,
 * optionally adds it to parent, and delegates to bind. bind finds the eleven children by ID,
 * including a Barrier and two nested ConstraintLayout containers, and stops at the first one that
 * is absent. Only when all are present does the private constructor run, so callers never receive
 * a partly filled binding.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentNewScheduleVisitTypeBinding {
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper but still a View, so it is found and checked exactly
   * like the other children.
   */
  public final Barrier bottomBarrier;

  public final ImageView imgOnsiteHelp;

  public final ImageView imgRemoteHelp;

  public final ImageView ivOnsite;

  public final ImageView ivRemote;

  /**
   * Declared and looked up as a TextView; the lookup result is cast on assignment, so a different
   * view type at this ID would fail with ClassCastException inside bind.
   */
  public final TextView llOnsite;

  public final ConstraintLayout onsiteVisitContainer;

  public final ProgressBar progressBar;

  public final ConstraintLayout remoteVisitContainer;

  public final TextView title;

  public final TextView tvRemote;

  private FragmentNewScheduleVisitTypeBinding(ConstraintLayout rootView,
      Barrier bottomBarrier, ImageView imgOnsiteHelp,
      ImageView imgRemoteHelp, ImageView ivOnsite, ImageView ivRemote,
      TextView llOnsite, ConstraintLayout onsiteVisitContainer,
      ProgressBar progressBar, ConstraintLayout remoteVisitContainer,
      TextView title, TextView tvRemote) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.imgOnsiteHelp = imgOnsiteHelp;
    this.imgRemoteHelp = imgRemoteHelp;
    this.ivOnsite = ivOnsite;
    this.ivRemote = ivRemote;
    this.llOnsite = llOnsite;
    this.onsiteVisitContainer = onsiteVisitContainer;
    this.progressBar = progressBar;
    this.remoteVisitContainer = remoteVisitContainer;
    this.title = title;
    this.tvRemote = tvRemote;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentNewScheduleVisitTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root rather than parent,
    // so bind always gets the ConstraintLayout; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_schedule_visit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNewScheduleVisitTypeBinding bind(View rootView) {
    int id;
    // Every failed check breaks out of this block with id still set to the ID just searched. For
    // example, if img_remote_help is missing, bottom_barrier and img_onsite_help are found, the
    // third check breaks with id equal to R.id.img_remote_help, and that name appears in the
    // exception.
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.img_onsite_help;
      ImageView imgOnsiteHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgOnsiteHelp == null) {
        break missingId;
      }

      id = R.id.img_remote_help;
      ImageView imgRemoteHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoteHelp == null) {
        break missingId;
      }

      id = R.id.iv_onsite;
      ImageView ivOnsite = ViewBindings.findChildViewById(rootView, id);
      if (ivOnsite == null) {
        break missingId;
      }

      id = R.id.iv_remote;
      ImageView ivRemote = ViewBindings.findChildViewById(rootView, id);
      if (ivRemote == null) {
        break missingId;
      }

      id = R.id.ll_onsite;
      TextView llOnsite = ViewBindings.findChildViewById(rootView, id);
      if (llOnsite == null) {
        break missingId;
      }

      id = R.id.onsite_visit_container;
      ConstraintLayout onsiteVisitContainer = ViewBindings.findChildViewById(rootView, id);
      if (onsiteVisitContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.remote_visit_container;
      ConstraintLayout remoteVisitContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteVisitContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_remote;
      TextView tvRemote = ViewBindings.findChildViewById(rootView, id);
      if (tvRemote == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new FragmentNewScheduleVisitTypeBinding((ConstraintLayout) rootView, bottomBarrier,
          imgOnsiteHelp, imgRemoteHelp, ivOnsite, ivRemote, llOnsite, onsiteVisitContainer,
          progressBar, remoteVisitContainer, title, tvRemote);
    }
    // Converts the failing numeric ID to its resource name so the exception names the missing view
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
