/*
 * Binds the views of the activity_authorized_phone layout, including a phone EditText, a
 * RecyclerView inside a SwipeRefreshLayout and a nested toolbar binding, into typed fields.
 * inflate creates the layout and passes its root to bind. bind finds each id under that root in a
 * fixed order and builds the instance through the private constructor only after every lookup
 * succeeds. The first missing id stops the lookups and throws NullPointerException naming it, so a
 * binding that was built never holds null.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAuthorizedPhoneBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that type; a layout with another root
   * type fails in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addNumber;

  @NonNull
  public final LinearLayout addNumberHolder;

  /**
   * A nested binding for the included toolbar, not a View; its own views are reached through it.
   */
  @NonNull
  public final SupportToolBarBinding authorizedPhoneActivityToolbar;

  @NonNull
  public final TextView country;

  @NonNull
  public final LinearLayout countryHolder;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout llCurrentphone;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final RelativeLayout mainRl;

  /**
   * Cast to EditText in bind, so a plain TextView under this id fails there with
   * ClassCastException.
   */
  @NonNull
  public final EditText phone;

  @NonNull
  public final RelativeLayout phoneHolder;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found only; no adapter or layout manager is set in this code, so the caller must supply both
   * before any items appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found only; no refresh listener is attached in this code, so the caller sets it through this
   * field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAvailableFunds;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFinish;

  /**
   * Private, so instances come only from bind after all lookups have succeeded.
   */
  private ActivityAuthorizedPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addNumber, @NonNull LinearLayout addNumberHolder,
      @NonNull SupportToolBarBinding authorizedPhoneActivityToolbar, @NonNull TextView country,
      @NonNull LinearLayout countryHolder, @NonNull RelativeLayout header,
      @NonNull TextView headerText, @NonNull LinearLayout llCurrentphone,
      @NonNull LinearLayout mainLl, @NonNull RelativeLayout mainRl, @NonNull EditText phone,
      @NonNull RelativeLayout phoneHolder, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvAvailableFunds, @NonNull TextView tvDescription,
      @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.addNumber = addNumber;
    this.addNumberHolder = addNumberHolder;
    this.authorizedPhoneActivityToolbar = authorizedPhoneActivityToolbar;
    this.country = country;
    this.countryHolder = countryHolder;
    this.header = header;
    this.headerText = headerText;
    this.llCurrentphone = llCurrentphone;
    this.mainLl = mainLl;
    this.mainRl = mainRl;
    this.phone = phone;
    this.phoneHolder = phoneHolder;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAvailableFunds = tvAvailableFunds;
    this.tvDescription = tvDescription;
    this.tvFinish = tvFinish;
  }

  /**
   * Returns the RelativeLayout root that bind received, for use as a content view.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the root anywhere.
   */
  @NonNull
  public static ActivityAuthorizedPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizedPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so root is the layout's own root and not parent; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_authorized_phone, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id below must exist under rootView, and rootView must be a RelativeLayout; otherwise
   * bind throws.
   */
  @NonNull
  public static ActivityAuthorizedPhoneBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; id then holds that view's id.
    int id;
    // Labeled block: any break skips the return and jumps to the throw at the end.
    missingId: {
      // add_number is checked first. If several ids are missing, the first one in this order is
      // reported; for example, a layout lacking both phone and tv_finish reports phone.
      id = R.id.add_number;
      ImageView addNumber = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addNumber == null) {
        break missingId;
      }

      id = R.id.add_number_holder;
      LinearLayout addNumberHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addNumberHolder == null) {
        break missingId;
      }

      id = R.id.authorized_phone_activity_toolbar;
      // Looked up as a plain View and passed to SupportToolBarBinding.bind to get the nested
      // binding.
      View authorizedPhoneActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (authorizedPhoneActivityToolbar == null) {
        break missingId;
      }
      SupportToolBarBinding binding_authorizedPhoneActivityToolbar = SupportToolBarBinding.bind(authorizedPhoneActivityToolbar);

      id = R.id.country;
      TextView country = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_holder;
      LinearLayout countryHolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (countryHolder == null) {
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

      id = R.id.ll_currentphone;
      LinearLayout llCurrentphone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCurrentphone == null) {
        break missingId;
      }

      id = R.id.main_ll;
      LinearLayout mainLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.main_rl;
      RelativeLayout mainRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainRl == null) {
        break missingId;
      }

      id = R.id.phone;
      // id is set before each lookup, so after a break it still names the view that was not found.
      EditText phone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_holder;
      RelativeLayout phoneHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneHolder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Found and cast as a RecyclerView; a different widget type under this id fails here with
      // ClassCastException, not with the missing-view error.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_available_funds;
      TextView tvAvailableFunds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableFunds == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout passes every lookup and
      // then fails.
      return new ActivityAuthorizedPhoneBinding((RelativeLayout) rootView, addNumber,
          addNumberHolder, binding_authorizedPhoneActivityToolbar, country, countryHolder, header,
          headerText, llCurrentphone, mainLl, mainRl, phone, phoneHolder, progressBar, recyclerView,
          swipeRefreshLayout, tvAvailableFunds, tvDescription, tvFinish);
    }
    // getResourceName gives package:type/entry, for example com.calrilor.videoclient:id/add_number.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure here means the layout lacks the named id; earlier views were found but are
    // discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
