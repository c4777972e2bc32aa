/*
 * Collects eighteen views of the fragment_stcbuymessages layout, with its NestedScrollView root,
 * into one object with typed final fields. inflate creates the tree and defers to bind, which
 * walks the ids in a fixed order. bind leaves the labelled block at the first id that is absent
 * and turns that id into a NullPointerException message. Field types mix platform widgets with
 * AppCompat, RecyclerView and SwitchCompat classes, and each declared type is also what a found
 * view must be an instance of.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentStcbuymessagesBinding {
  /**
   * Held privately for getRoot; the cast in bind makes it a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView agencyRates;

  @NonNull
  public final TextView btnNext;

  /**
   * Declared as AppCompatEditText, so the view under et_recharge_amount must be that class or a
   * subclass; a plain EditText there makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatEditText etRechargeAmount;

  @NonNull
  public final TextView inmateName;

  @NonNull
  public final RelativeLayout noExistingSubLayout;

  /**
   * The AppCompatTextView fields carry the same rule: an ordinary TextView under their ids fails
   * the cast in bind.
   */
  @NonNull
  public final AppCompatTextView rechargeDescription;

  @NonNull
  public final LinearLayout rechargeInfo;

  @NonNull
  public final RelativeLayout rlExistingSub;

  @NonNull
  public final RecyclerView rvPackages;

  @NonNull
  public final SwitchCompat switchRecharge;

  /**
   * Typed as View, the only field without a widget class, so the lookup for top_line succeeds for
   * any view that carries the id.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final TextView transactionFee;

  @NonNull
  public final AppCompatTextView tvExistingRechargeDesc;

  @NonNull
  public final AppCompatTextView tvMinBalanceError;

  @NonNull
  public final AppCompatTextView tvPackageMessage;

  @NonNull
  public final AppCompatTextView tvRechargePackageInfo;

  @NonNull
  public final AppCompatTextView tvRemoveRechargeDesc;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentStcbuymessagesBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView agencyRates, @NonNull TextView btnNext,
      @NonNull AppCompatEditText etRechargeAmount, @NonNull TextView inmateName,
      @NonNull RelativeLayout noExistingSubLayout, @NonNull AppCompatTextView rechargeDescription,
      @NonNull LinearLayout rechargeInfo, @NonNull RelativeLayout rlExistingSub,
      @NonNull RecyclerView rvPackages, @NonNull SwitchCompat switchRecharge,
      @NonNull View topLine, @NonNull LinearLayout topView, @NonNull TextView transactionFee,
      @NonNull AppCompatTextView tvExistingRechargeDesc,
      @NonNull AppCompatTextView tvMinBalanceError, @NonNull AppCompatTextView tvPackageMessage,
      @NonNull AppCompatTextView tvRechargePackageInfo,
      @NonNull AppCompatTextView tvRemoveRechargeDesc) {
    this.rootView = rootView;
    this.agencyRates = agencyRates;
    this.btnNext = btnNext;
    this.etRechargeAmount = etRechargeAmount;
    this.inmateName = inmateName;
    this.noExistingSubLayout = noExistingSubLayout;
    this.rechargeDescription = rechargeDescription;
    this.rechargeInfo = rechargeInfo;
    this.rlExistingSub = rlExistingSub;
    this.rvPackages = rvPackages;
    this.switchRecharge = switchRecharge;
    this.topLine = topLine;
    this.topView = topView;
    this.transactionFee = transactionFee;
    this.tvExistingRechargeDesc = tvExistingRechargeDesc;
    this.tvMinBalanceError = tvMinBalanceError;
    this.tvPackageMessage = tvPackageMessage;
    this.tvRechargePackageInfo = tvRechargePackageInfo;
    this.tvRemoveRechargeDesc = tvRemoveRechargeDesc;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStcbuymessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root instead of parent, so bind searches and casts the
    // inflated tree.
    View root = inflater.inflate(R.layout.fragment_stcbuymessages, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView holding all eighteen ids. A missing id throws
   * NullPointerException, and a view of the wrong class throws ClassCastException.
   */
  @NonNull
  public static FragmentStcbuymessagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break from any check below skips the return and falls through to the exception, with id
    // set to the lookup that failed.
    missingId: {
      id = R.id.agencyRates;
      TextView agencyRates = ViewBindings.findChildViewById(rootView, id);
      if (agencyRates == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_recharge_amount;
      // The lookup result is cast to AppCompatEditText on assignment, so a wrong widget class
      // fails here rather than at first use.
      AppCompatEditText etRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (etRechargeAmount == null) {
        break missingId;
      }

      id = R.id.inmateName;
      TextView inmateName = ViewBindings.findChildViewById(rootView, id);
      if (inmateName == null) {
        break missingId;
      }

      id = R.id.no_existing_sub_layout;
      RelativeLayout noExistingSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (noExistingSubLayout == null) {
        break missingId;
      }

      id = R.id.recharge_description;
      AppCompatTextView rechargeDescription = ViewBindings.findChildViewById(rootView, id);
      if (rechargeDescription == null) {
        break missingId;
      }

      id = R.id.recharge_info;
      LinearLayout rechargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (rechargeInfo == null) {
        break missingId;
      }

      id = R.id.rl_existing_sub;
      RelativeLayout rlExistingSub = ViewBindings.findChildViewById(rootView, id);
      if (rlExistingSub == null) {
        break missingId;
      }

      id = R.id.rv_packages;
      RecyclerView rvPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvPackages == null) {
        break missingId;
      }

      id = R.id.switch_recharge;
      SwitchCompat switchRecharge = ViewBindings.findChildViewById(rootView, id);
      if (switchRecharge == null) {
        break missingId;
      }

      id = R.id.top_line;
      // No cast is needed for a View local, so only absence can stop bind at this step.
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.transactionFee;
      TextView transactionFee = ViewBindings.findChildViewById(rootView, id);
      if (transactionFee == null) {
        break missingId;
      }

      id = R.id.tv_existing_recharge_desc;
      AppCompatTextView tvExistingRechargeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExistingRechargeDesc == null) {
        break missingId;
      }

      id = R.id.tv_min_balance_error;
      AppCompatTextView tvMinBalanceError = ViewBindings.findChildViewById(rootView, id);
      if (tvMinBalanceError == null) {
        break missingId;
      }

      id = R.id.tv_package_message;
      AppCompatTextView tvPackageMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageMessage == null) {
        break missingId;
      }

      id = R.id.tv_recharge_package_info;
      AppCompatTextView tvRechargePackageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePackageInfo == null) {
        break missingId;
      }

      id = R.id.tv_remove_recharge_desc;
      AppCompatTextView tvRemoveRechargeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveRechargeDesc == null) {
        break missingId;
      }

      // androidx NestedScrollView is not a subclass of the platform ScrollView, so a root that is
      // a plain ScrollView fails this cast.
      return new FragmentStcbuymessagesBinding((NestedScrollView) rootView, agencyRates, btnNext,
          etRechargeAmount, inmateName, noExistingSubLayout, rechargeDescription, rechargeInfo,
          rlExistingSub, rvPackages, switchRecharge, topLine, topView, transactionFee,
          tvExistingRechargeDesc, tvMinBalanceError, tvPackageMessage, tvRechargePackageInfo,
          tvRemoveRechargeDesc);
    }
    // For example, when rv_packages is the first id not found, id equals R.id.rv_packages and the
    // message ends with id/rv_packages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
