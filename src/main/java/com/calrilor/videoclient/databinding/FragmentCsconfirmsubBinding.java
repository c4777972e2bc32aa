/*
 * Gives typed access to the views of the fragment_csconfirmsub layout, including an androidx
 * RecyclerView and a RadioGroup. inflate creates the view tree from XML and delegates to bind.
 * bind looks up each id in turn, records which id it is on, and builds the binding only after all
 * lookups succeed. Construction is reachable only from bind, so the fields of any instance are
 * non-null and point into the tree returned by getRoot. A missing id or a root of another type
 * makes bind throw.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCsconfirmsubBinding {
  /**
   * Private, with getRoot as the accessor; its RelativeLayout type matches the cast made in bind.
   */
  private final RelativeLayout rootView;

  /**
   * auto and manual are kept as separate fields from radioButtonsGroup. This class does not link
   * them, so any grouping between them comes from the layout alone.
   */
  public final RadioButton auto;

  public final LinearLayout detailsHolder;

  public final TextView detailsTitle;

  public final RelativeLayout header;

  public final RadioButton manual;

  public final TextView next;

  public final ImageView paymentOptionsInfo;

  public final ProgressBar progressBar;

  public final RadioGroup radioButtonsGroup;

  /**
   * No adapter is set on it here, so the caller must supply one before it can show items.
   */
  public final RecyclerView recyclerView;

  public final TextView subscription;

  public final TextView subscriptionCost;

  public final TextView subscriptionDetailsExpand;

  public final TextView taxDetailsExpand;

  public final TextView taxes;

  public final LinearLayout taxesHolder;

  public final TextView topLabel;

  /**
   * Declared as a plain View, so only base View operations are available without a cast.
   */
  public final View topLine;

  public final TextView total;

  /**
   * Private and reached only from bind, after each argument has passed a null check. It stores the
   * references and checks nothing itself.
   */
  private FragmentCsconfirmsubBinding(RelativeLayout rootView, RadioButton auto,
      LinearLayout detailsHolder, TextView detailsTitle, RelativeLayout header, RadioButton manual,
      TextView next, ImageView paymentOptionsInfo, ProgressBar progressBar,
      RadioGroup radioButtonsGroup, RecyclerView recyclerView, TextView subscription,
      TextView subscriptionCost, TextView subscriptionDetailsExpand, TextView taxDetailsExpand,
      TextView taxes, LinearLayout taxesHolder, TextView topLabel, View topLine, TextView total) {
    this.rootView = rootView;
    this.auto = auto;
    this.detailsHolder = detailsHolder;
    this.detailsTitle = detailsTitle;
    this.header = header;
    this.manual = manual;
    this.next = next;
    this.paymentOptionsInfo = paymentOptionsInfo;
    this.progressBar = progressBar;
    this.radioButtonsGroup = radioButtonsGroup;
    this.recyclerView = recyclerView;
    this.subscription = subscription;
    this.subscriptionCost = subscriptionCost;
    this.subscriptionDetailsExpand = subscriptionDetailsExpand;
    this.taxDetailsExpand = taxDetailsExpand;
    this.taxes = taxes;
    this.taxesHolder = taxesHolder;
    this.topLabel = topLabel;
    this.topLine = topLine;
    this.total = total;
  }

  /**
   * Returns the RelativeLayout given to bind, for the caller to put into its view hierarchy.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it
   * without a check. If attachToParent is false, parent can be null.
   */
  public static FragmentCsconfirmsubBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, which is
    // what bind expects. Attachment, if requested, follows as a separate step.
    View root = inflater.inflate(R.layout.fragment_csconfirmsub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any RelativeLayout that contains every id below. If taxes and total are both absent,
   * taxes is reported, because it is checked first and the block is left at the first gap.
   */
  public static FragmentCsconfirmsubBinding bind(View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    missingId: {
      // The id is stored before each lookup, so when a break leaves the block, the variable still
      // holds the id that failed.
      id = R.id.auto;
      RadioButton auto = ViewBindings.findChildViewById(rootView, id);
      if (auto == null) {
        break missingId;
      }

      id = R.id.detailsHolder;
      LinearLayout detailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (detailsHolder == null) {
        break missingId;
      }

      id = R.id.detailsTitle;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.manual;
      RadioButton manual = ViewBindings.findChildViewById(rootView, id);
      if (manual == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.paymentOptionsInfo;
      ImageView paymentOptionsInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsInfo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioButtonsGroup;
      RadioGroup radioButtonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonsGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subscription;
      TextView subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.subscriptionCost;
      TextView subscriptionCost = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCost == null) {
        break missingId;
      }

      id = R.id.subscriptionDetailsExpand;
      TextView subscriptionDetailsExpand = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsExpand == null) {
        break missingId;
      }

      id = R.id.taxDetailsExpand;
      TextView taxDetailsExpand = ViewBindings.findChildViewById(rootView, id);
      if (taxDetailsExpand == null) {
        break missingId;
      }

      id = R.id.taxes;
      TextView taxes = ViewBindings.findChildViewById(rootView, id);
      if (taxes == null) {
        break missingId;
      }

      id = R.id.taxesHolder;
      LinearLayout taxesHolder = ViewBindings.findChildViewById(rootView, id);
      if (taxesHolder == null) {
        break missingId;
      }

      id = R.id.topLabel;
      TextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The cast is reached only after all lookups pass. A root that is not a RelativeLayout fails
      // here with ClassCastException rather than with the missing-view message.
      return new FragmentCsconfirmsubBinding((RelativeLayout) rootView, auto, detailsHolder,
          detailsTitle, header, manual, next, paymentOptionsInfo, progressBar, radioButtonsGroup,
          recyclerView, subscription, subscriptionCost, subscriptionDetailsExpand,
          taxDetailsExpand, taxes, taxesHolder, topLabel, topLine, total);
    }
    // Converts the failed id into its package:type/entry name, so a missing taxes view gives a
    // message ending in id/taxes.
    String missingId = rootView.getResources().getResourceName(id);
    // Propagates out of bind and out of inflate, which returns bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
