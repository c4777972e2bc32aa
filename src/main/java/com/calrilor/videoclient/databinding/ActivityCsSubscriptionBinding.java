/*
 * Gives typed access to the views of the subscription layout, including radio buttons, two
 * progress bars, a scroll view and a nested toolbar binding. Instances come from the inflate
 * overloads, which inflate the layout and call bind, or from calling bind on an existing tree.
 * bind resolves twenty required children in a fixed order, wraps the toolbar view in a
 * SupportToolBarBinding as soon as it is found, and passes everything to the private constructor.
 * The first lookup that returns null ends the sequence with a NullPointerException naming that ID,
 * so no instance exists unless every view is present.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCsSubscriptionBinding {
  /**
   * Private and reachable only through getRoot; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton auto;

  @NonNull
  public final ImageView autoManualInfo;

  /**
   * Typed as TextView whatever its name suggests; the cast in bind accepts a TextView or any
   * subclass of it, such as Button.
   */
  @NonNull
  public final TextView button;

  /**
   * A nested binding, not a View; the toolbar's own views are reached through this object.
   */
  @NonNull
  public final SupportToolBarBinding callSubscriptionActivityToolbar;

  @NonNull
  public final TextView callsRemaining;

  @NonNull
  public final LinearLayout callsRemainingHolder;

  @NonNull
  public final TextView expireDate;

  @NonNull
  public final TextView facility;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RadioButton manual;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView plan;

  @NonNull
  public final RelativeLayout processing;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarSpinner;

  @NonNull
  public final RadioGroup radioButtonsGroup;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView stackedSubscription;

  /**
   * Typed as plain View, so whatever view class the layout declares under this ID is accepted
   * without a cast.
   */
  @NonNull
  public final View topLine;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check;
   * the parameters follow the same order as the lookups.
   */
  private ActivityCsSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton auto, @NonNull ImageView autoManualInfo, @NonNull TextView button,
      @NonNull SupportToolBarBinding callSubscriptionActivityToolbar,
      @NonNull TextView callsRemaining, @NonNull LinearLayout callsRemainingHolder,
      @NonNull TextView expireDate, @NonNull TextView facility, @NonNull RelativeLayout header,
      @NonNull TextView headerText, @NonNull RadioButton manual, @NonNull TextView phone,
      @NonNull TextView plan, @NonNull RelativeLayout processing, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarSpinner, @NonNull RadioGroup radioButtonsGroup,
      @NonNull ScrollView scrollView, @NonNull TextView stackedSubscription,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.auto = auto;
    this.autoManualInfo = autoManualInfo;
    this.button = button;
    this.callSubscriptionActivityToolbar = callSubscriptionActivityToolbar;
    this.callsRemaining = callsRemaining;
    this.callsRemainingHolder = callsRemainingHolder;
    this.expireDate = expireDate;
    this.facility = facility;
    this.header = header;
    this.headerText = headerText;
    this.manual = manual;
    this.phone = phone;
    this.plan = plan;
    this.processing = processing;
    this.progressBar = progressBar;
    this.progressBarSpinner = progressBarSpinner;
    this.radioButtonsGroup = radioButtonsGroup;
    this.scrollView = scrollView;
    this.stackedSubscription = stackedSubscription;
    this.topLine = topLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout's own root, not the
    // parent; attaching is handled separately just below.
    View root = inflater.inflate(R.layout.activity_cs_subscription, parent, false);
    // Attaching with a null parent throws a NullPointerException here, so a parent is required
    // when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsSubscriptionBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so on a break it identifies exactly which view was missing.
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path; only a run
    // where all twenty lookups succeed returns normally.
    missingId: {
      id = R.id.auto;
      // A view with this ID but an unrelated type makes the cast throw ClassCastException instead
      // of reporting a missing view.
      RadioButton auto = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (auto == null) {
        break missingId;
      }

      id = R.id.autoManualInfo;
      ImageView autoManualInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (autoManualInfo == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.call_subscription_activity_toolbar;
      // Fetched without a cast because it is wrapped rather than stored as a View.
      View callSubscriptionActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (callSubscriptionActivityToolbar == null) {
        break missingId;
      }
      // Built before the remaining eighteen lookups, so it is created even when a later lookup
      // fails and the method throws.
      SupportToolBarBinding binding_callSubscriptionActivityToolbar = SupportToolBarBinding.bind(callSubscriptionActivityToolbar);

      id = R.id.callsRemaining;
      TextView callsRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callsRemaining == null) {
        break missingId;
      }

      id = R.id.callsRemainingHolder;
      LinearLayout callsRemainingHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (callsRemainingHolder == null) {
        break missingId;
      }

      id = R.id.expireDate;
      TextView expireDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.facility;
      TextView facility = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facility == null) {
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

      id = R.id.manual;
      RadioButton manual = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (manual == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.plan;
      TextView plan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plan == null) {
        break missingId;
      }

      id = R.id.processing;
      RelativeLayout processing = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (processing == null) {
        break missingId;
      }

      // progressBar and progressBarSpinner share a type, so the casts cannot tell them apart; only
      // their IDs decide which field each view lands in.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarSpinner;
      ProgressBar progressBarSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      id = R.id.radioButtonsGroup;
      RadioGroup radioButtonsGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonsGroup == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stackedSubscription;
      TextView stackedSubscription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stackedSubscription == null) {
        break missingId;
      }

      // The layout ID is top_line while the field is topLine, so the lookup must use the
      // underscored ID.
      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The root of the tree must itself be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new ActivityCsSubscriptionBinding((RelativeLayout) rootView, auto, autoManualInfo,
          button, binding_callSubscriptionActivityToolbar, callsRemaining, callsRemainingHolder,
          expireDate, facility, header, headerText, manual, phone, plan, processing, progressBar,
          progressBarSpinner, radioButtonsGroup, scrollView, stackedSubscription, topLine);
    }
    // Turns the failing numeric ID into its package-qualified name; only the first missing view is
    // ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
