/*
 * Holds typed references to the twelve views of the fragment_inmatedebit_billinginfo layout: six
 * EditText fields, three LinearLayouts and three TextViews. inflate builds the view tree from the
 * layout and passes it to bind, and bind can also be called on a tree created elsewhere. bind
 * resolves the views one after another and constructs the binding only when all twelve exist, so
 * no public field of a returned instance is null. A missing view ends the lookup at once with an
 * exception that names its resource.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentInmatedebitBillinginfoBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final LinearLayout bottomButtons;

  public final TextView btnNext;

  public final LinearLayout countryHolder;

  public final EditText etAddress1;

  public final EditText etAddress2;

  public final EditText etCity;

  public final EditText etFirstname;

  public final EditText etLastname;

  public final EditText etZip;

  public final LinearLayout stateHolder;

  public final TextView tvCountry;

  public final TextView tvState;

  private FragmentInmatedebitBillinginfoBinding(RelativeLayout rootView,
      LinearLayout bottomButtons, TextView btnNext,
      LinearLayout countryHolder, EditText etAddress1,
      EditText etAddress2, EditText etCity, EditText etFirstname,
      EditText etLastname, EditText etZip, LinearLayout stateHolder,
      TextView tvCountry, TextView tvState) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.btnNext = btnNext;
    this.countryHolder = countryHolder;
    this.etAddress1 = etAddress1;
    this.etAddress2 = etAddress2;
    this.etCity = etCity;
    this.etFirstname = etFirstname;
    this.etLastname = etLastname;
    this.etZip = etZip;
    this.stateHolder = stateHolder;
    this.tvCountry = tvCountry;
    this.tvState = tvState;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentInmatedebitBillinginfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding below keeps the returned root as the inflated layout itself
    // instead of parent, which is what bind must receive. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_inmatedebit_billinginfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInmatedebitBillinginfoBinding bind(View rootView) {
    int id;
    // The labeled block acts as a single failure exit: every null check breaks to the code after
    // it, where id still holds the last ID tried. For example, if et_city is absent, the first
    // five lookups succeed, id equals R.id.et_city at the break, and the exception reports that
    // name.
    missingId: {
      id = R.id.bottomButtons;
      LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.country_holder;
      LinearLayout countryHolder = ViewBindings.findChildViewById(rootView, id);
      if (countryHolder == null) {
        break missingId;
      }

      id = R.id.et_address1;
      EditText etAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress1 == null) {
        break missingId;
      }

      id = R.id.et_address2;
      EditText etAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress2 == null) {
        break missingId;
      }

      id = R.id.et_city;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_firstname;
      EditText etFirstname = ViewBindings.findChildViewById(rootView, id);
      if (etFirstname == null) {
        break missingId;
      }

      id = R.id.et_lastname;
      EditText etLastname = ViewBindings.findChildViewById(rootView, id);
      if (etLastname == null) {
        break missingId;
      }

      id = R.id.et_zip;
      EditText etZip = ViewBindings.findChildViewById(rootView, id);
      if (etZip == null) {
        break missingId;
      }

      id = R.id.state_holder;
      LinearLayout stateHolder = ViewBindings.findChildViewById(rootView, id);
      if (stateHolder == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass; the cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentInmatedebitBillinginfoBinding((RelativeLayout) rootView, bottomButtons,
          btnNext, countryHolder, etAddress1, etAddress2, etCity, etFirstname, etLastname, etZip,
          stateHolder, tvCountry, tvState);
    }
    // getResourceName turns the numeric ID into its readable resource name so the message
    // identifies the missing view in the layout rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
