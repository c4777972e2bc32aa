/*
 * Wraps the inflated login screen, holding typed references to its required inputs, icons, labels
 * and containers, plus a nested binding for an included banner. inflate builds the tree from
 * R.layout.activity_login and passes the root to bind. bind resolves each id in a fixed order,
 * reuses the root itself as rlActivity, and either builds the immutable holder or throws naming
 * the first missing id. A root that is not a RelativeLayout fails with a ClassCastException rather
 * than the missing-view error.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityLoginBinding {
  /**
   * Exposed through getRoot and also stored again as rlActivity.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding for the included banner, not a view; its children are reached through that
   * binding's fields.
   */
  @NonNull
  public final InternationalBannerBinding banner;

  @NonNull
  public final RelativeLayout biometricsLayout;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivFund;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivShowpassword;

  @NonNull
  public final LinearLayout llCreateAccount;

  @NonNull
  public final RelativeLayout llFundInmateDebit;

  @NonNull
  public final ProgressBar loginProgressBar;

  /**
   * The same object getRoot returns; bind assigns the root to it instead of looking it up.
   */
  @NonNull
  public final RelativeLayout rlActivity;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvFundInmateDebit;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvRatesConsumerDisclosures;

  @NonNull
  public final TextView tvSignIn;

  /**
   * Typed as a plain View, so bind checks only that it exists, not its class.
   */
  @NonNull
  public final View vv;

  /**
   * Private, so instances come only from bind after every looked-up view has passed its null
   * check.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull InternationalBannerBinding banner, @NonNull RelativeLayout biometricsLayout,
      @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull ImageSwitcher imageSwitcher,
      @NonNull ImageView ivEmail, @NonNull ImageView ivFund, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPassword, @NonNull ImageView ivShowpassword,
      @NonNull LinearLayout llCreateAccount, @NonNull RelativeLayout llFundInmateDebit,
      @NonNull ProgressBar loginProgressBar, @NonNull RelativeLayout rlActivity,
      @NonNull RelativeLayout rlEmail, @NonNull RelativeLayout rlPassword,
      @NonNull TextView tvCreateAccount, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvFundInmateDebit, @NonNull TextView tvOr,
      @NonNull TextView tvRatesConsumerDisclosures, @NonNull TextView tvSignIn, @NonNull View vv) {
    this.rootView = rootView;
    this.banner = banner;
    this.biometricsLayout = biometricsLayout;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.imageSwitcher = imageSwitcher;
    this.ivEmail = ivEmail;
    this.ivFund = ivFund;
    this.ivLogo = ivLogo;
    this.ivPassword = ivPassword;
    this.ivShowpassword = ivShowpassword;
    this.llCreateAccount = llCreateAccount;
    this.llFundInmateDebit = llFundInmateDebit;
    this.loginProgressBar = loginProgressBar;
    this.rlActivity = rlActivity;
    this.rlEmail = rlEmail;
    this.rlPassword = rlPassword;
    this.tvCreateAccount = tvCreateAccount;
    this.tvForgotPassword = tvForgotPassword;
    this.tvFundInmateDebit = tvFundInmateDebit;
    this.tvOr = tvOr;
    this.tvRatesConsumerDisclosures = tvRatesConsumerDisclosures;
    this.tvSignIn = tvSignIn;
    this.vv = vv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params. attachToParent true adds the root afterwards, so
    // it needs a non-null parent or addView fails on null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // The first missing id ends the block; views after it are not checked.
    missingId: {
      id = R.id.banner;
      // Found as a plain View and then handed to InternationalBannerBinding.bind, which resolves
      // the banner's own children.
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      InternationalBannerBinding binding_banner = InternationalBannerBinding.bind(banner);

      id = R.id.biometrics_layout;
      // The cast assumes this id sits on a RelativeLayout; another type fails with
      // ClassCastException, not the missing-view error.
      RelativeLayout biometricsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (biometricsLayout == null) {
        break missingId;
      }

      id = R.id.et_email;
      // Typed as EditText so callers can read entered text directly; no listeners or input types
      // are set here.
      EditText etEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.imageSwitcher;
      // Only found and cast; no view factory or images are supplied to the switcher here.
      ImageSwitcher imageSwitcher = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_fund;
      ImageView ivFund = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFund == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.iv_showpassword;
      ImageView ivShowpassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShowpassword == null) {
        break missingId;
      }

      id = R.id.ll_create_account;
      LinearLayout llCreateAccount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCreateAccount == null) {
        break missingId;
      }

      id = R.id.ll_fund_inmate_debit;
      // Cast to RelativeLayout, the type the field declares; any other layout class under this id
      // would fail the cast.
      RelativeLayout llFundInmateDebit = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFundInmateDebit == null) {
        break missingId;
      }

      id = R.id.login_progress_bar;
      ProgressBar loginProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only below the root, so a
      // lookup could never return the root itself. This step cannot raise the missing-view error.
      RelativeLayout rlActivity = (RelativeLayout) rootView;

      id = R.id.rl_email;
      RelativeLayout rlEmail = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rl_password;
      RelativeLayout rlPassword = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.tv_create_account;
      TextView tvCreateAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_fund_inmate_debit;
      TextView tvFundInmateDebit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFundInmateDebit == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_rates_consumer_disclosures;
      TextView tvRatesConsumerDisclosures = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatesConsumerDisclosures == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      TextView tvSignIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.vv;
      // No cast here, so any view class passes; only absence fails.
      View vv = ViewBindings.findChildViewById(rootView, id);
      if (vv == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as rlActivity, so both fields refer to the same
      // object.
      return new ActivityLoginBinding((RelativeLayout) rootView, binding_banner, biometricsLayout,
          etEmail, etPassword, imageSwitcher, ivEmail, ivFund, ivLogo, ivPassword, ivShowpassword,
          llCreateAccount, llFundInmateDebit, loginProgressBar, rlActivity, rlEmail, rlPassword,
          tvCreateAccount, tvForgotPassword, tvFundInmateDebit, tvOr, tvRatesConsumerDisclosures,
          tvSignIn, vv);
    }
    // getResourceName gives the package:type/entry form, so a missing sign-in label reports a name
    // ending in id/tv_sign_in. Only the id that broke out of the block is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
