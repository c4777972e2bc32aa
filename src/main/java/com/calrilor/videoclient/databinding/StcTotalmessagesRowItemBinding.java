/*
 * Holds typed references to the views of the stc_totalmessages_row_item layout, whose root is a
 * LinearLayout containing two TextViews, an amount edit field, a switch inside a RelativeLayout
 * and two AppCompatTextViews. Either inflate overload parses the layout and hands the root to
 * bind, which looks up each child by ID and builds the instance. bind can also wrap a view
 * inflated elsewhere. Every field is final, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class StcTotalmessagesRowItemBinding {
   /**
    * Same object as llRowView, since both come from the view passed to bind.
    */
   private final LinearLayout rootView;
   public final TextView count;
   public final AppCompatEditText etRechargeAmount;
   public final TextView facility;
   public final LinearLayout llRowView;
   public final RelativeLayout rlRecharge;
   public final SwitchCompat switchRecharge;
   public final AppCompatTextView tvMinMaxError;
   public final AppCompatTextView tvRechargePackageInfo;

   private StcTotalmessagesRowItemBinding(LinearLayout rootView, TextView count, AppCompatEditText etRechargeAmount, TextView facility, LinearLayout llRowView, RelativeLayout rlRecharge, SwitchCompat switchRecharge, AppCompatTextView tvMinMaxError, AppCompatTextView tvRechargePackageInfo) {
      this.rootView = rootView;
      this.count = count;
      this.etRechargeAmount = etRechargeAmount;
      this.facility = facility;
      this.llRowView = llRowView;
      this.rlRecharge = rlRecharge;
      this.switchRecharge = switchRecharge;
      this.tvMinMaxError = tvMinMaxError;
      this.tvRechargePackageInfo = tvRechargePackageInfo;
   }

   /**
    * Inflates with no parent and no attachment, so the root gets no layout params from a
    * container.
    */
   public static StcTotalmessagesRowItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static StcTotalmessagesRowItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false makes inflate return the layout root rather than the parent, which is what
      // bind needs. Attaching happens afterwards through addView, so a true attachToParent
      // requires a non-null parent.
      View root = inflater.inflate(R.layout.stc_totalmessages_row_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static StcTotalmessagesRowItemBinding bind(View view) {
      // id is reassigned before each lookup, so after a null result it still names the missing
      // child. For example, if count and et_recharge_amount are found but facility is not, control
      // falls to the throw with id equal to R.id.facility.
      int id = R.id.count;
      TextView count = (TextView)ViewBindings.findChildViewById(view, id);
      if (count != null) {
         id = R.id.et_recharge_amount;
         AppCompatEditText etRechargeAmount = (AppCompatEditText)ViewBindings.findChildViewById(view, id);
         if (etRechargeAmount != null) {
            id = R.id.facility;
            TextView facility = (TextView)ViewBindings.findChildViewById(view, id);
            if (facility != null) {
               // The row view is the root itself, cast without a lookup. The cast runs only after
               // the first three children are found, so a root that is not a LinearLayout throws
               // ClassCastException here rather than the missing-view exception.
               LinearLayout llRowView = (LinearLayout)view;
               id = R.id.rl_recharge;
               RelativeLayout rlRecharge = (RelativeLayout)ViewBindings.findChildViewById(view, id);
               if (rlRecharge != null) {
                  id = R.id.switch_recharge;
                  SwitchCompat switchRecharge = (SwitchCompat)ViewBindings.findChildViewById(view, id);
                  if (switchRecharge != null) {
                     id = R.id.tv_min_max_error;
                     AppCompatTextView tvMinMaxError = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                     if (tvMinMaxError != null) {
                        id = R.id.tv_recharge_package_info;
                        AppCompatTextView tvRechargePackageInfo = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                        if (tvRechargePackageInfo != null) {
                           return new StcTotalmessagesRowItemBinding((LinearLayout)view, count, etRechargeAmount, facility, llRowView, rlRecharge, switchRecharge, tvMinMaxError, tvRechargePackageInfo);
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null; getResourceName turns the remembered ID into its
      // full resource name for the message.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
