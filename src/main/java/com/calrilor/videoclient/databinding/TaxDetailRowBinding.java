/*
 * Binds the tax_detail_row layout, a RelativeLayout holding a description TextView and a tax
 * amount TextView. inflate parses the layout and passes the root to bind, which finds both
 * children and throws if either is missing.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class TaxDetailRowBinding {
   private final RelativeLayout rootView;
   public final TextView description;
   public final TextView taxAmount;

   private TaxDetailRowBinding(RelativeLayout rootView, TextView description, TextView taxAmount) {
      this.rootView = rootView;
      this.description = description;
      this.taxAmount = taxAmount;
   }

   public static TaxDetailRowBinding bind(View view) {
      int id = R.id.description;
      TextView description = (TextView)ViewBindings.findChildViewById(view, id);
      // Each branch throws with the id current at that point, so a missing description reports
      // R.id.description and a missing amount reports R.id.taxAmount.
      if (description != null) {
         id = R.id.taxAmount;
         TextView taxAmount = (TextView)ViewBindings.findChildViewById(view, id);
         if (taxAmount != null) {
            return new TaxDetailRowBinding((RelativeLayout)view, description, taxAmount);
         } else {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }
      } else {
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   /**
    * Only this three-argument form exists, so callers with no container pass a null parent and
    * false. The root is never attached during inflation; a true attachToParent adds it afterwards
    * and needs a non-null parent.
    */
   public static TaxDetailRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.tax_detail_row, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
