/*
 * Holds typed references to the ten child views of the textconnect_row_item layout and to its
 * RelativeLayout root, which is exposed twice, as rootView and rowView. The inflate overloads
 * parse the layout and pass the root to bind, and bind can also wrap a view inflated elsewhere.
 * bind checks the children in a fixed order and stops at the first missing one, throwing with that
 * view's resource name. As a result, an instance is never built with a null child field.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class TextconnectRowItemBinding {
   /**
    * Same object as rowView.
    */
   private final RelativeLayout rootView;
   public final TextView addUnits;
   public final ImageView blockingIcon;
   public final TextView date;
   public final LinearLayout details;
   public final TextView facility;
   public final TextView firstLetter;
   public final RelativeLayout firstLetterHolder;
   public final LinearLayout iconHolder;
   public final LinearLayout llDateAddUnits;
   public final TextView name;
   public final RelativeLayout rowView;

   private TextconnectRowItemBinding(RelativeLayout rootView, TextView addUnits, ImageView blockingIcon, TextView date, LinearLayout details, TextView facility, TextView firstLetter, RelativeLayout firstLetterHolder, LinearLayout iconHolder, LinearLayout llDateAddUnits, TextView name, RelativeLayout rowView) {
      this.rootView = rootView;
      this.addUnits = addUnits;
      this.blockingIcon = blockingIcon;
      this.date = date;
      this.details = details;
      this.facility = facility;
      this.firstLetter = firstLetter;
      this.firstLetterHolder = firstLetterHolder;
      this.iconHolder = iconHolder;
      this.llDateAddUnits = llDateAddUnits;
      this.name = name;
      this.rowView = rowView;
   }

   /**
    * Same as inflating with a null parent and no attachment, so the root's layout params are not
    * derived from any container.
    */
   public static TextconnectRowItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static TextconnectRowItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false makes inflate return the layout root rather than the parent, which bind
      // needs. Attaching then happens through addView, which requires a non-null parent.
      View root = inflater.inflate(R.layout.textconnect_row_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static TextconnectRowItemBinding bind(View view) {
      // The ten lookups run in this order, and id is reassigned before each one, so after a null
      // result it still holds the missing child's ID. For example, if add_units through
      // firstLetterHolder are present but iconHolder is not, control falls to the throw with id
      // equal to R.id.iconHolder.
      int id = R.id.add_units;
      TextView addUnits = (TextView)ViewBindings.findChildViewById(view, id);
      if (addUnits != null) {
         id = R.id.blockingIcon;
         ImageView blockingIcon = (ImageView)ViewBindings.findChildViewById(view, id);
         if (blockingIcon != null) {
            id = R.id.date;
            TextView date = (TextView)ViewBindings.findChildViewById(view, id);
            if (date != null) {
               id = R.id.details;
               LinearLayout details = (LinearLayout)ViewBindings.findChildViewById(view, id);
               if (details != null) {
                  id = R.id.facility;
                  TextView facility = (TextView)ViewBindings.findChildViewById(view, id);
                  if (facility != null) {
                     id = R.id.firstLetter;
                     TextView firstLetter = (TextView)ViewBindings.findChildViewById(view, id);
                     if (firstLetter != null) {
                        id = R.id.firstLetterHolder;
                        RelativeLayout firstLetterHolder = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                        if (firstLetterHolder != null) {
                           id = R.id.iconHolder;
                           LinearLayout iconHolder = (LinearLayout)ViewBindings.findChildViewById(view, id);
                           if (iconHolder != null) {
                              id = R.id.ll_date_add_units;
                              LinearLayout llDateAddUnits = (LinearLayout)ViewBindings.findChildViewById(view, id);
                              if (llDateAddUnits != null) {
                                 id = R.id.name;
                                 TextView name = (TextView)ViewBindings.findChildViewById(view, id);
                                 if (name != null) {
                                    // rowView is not looked up; it is the root cast to
                                    // RelativeLayout. A root of another type therefore throws
                                    // ClassCastException here, even though all ten children were
                                    // found.
                                    RelativeLayout rowView = (RelativeLayout)view;
                                    return new TextconnectRowItemBinding((RelativeLayout)view, addUnits, blockingIcon, date, details, facility, firstLetter, firstLetterHolder, iconHolder, llDateAddUnits, name, rowView);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a failed lookup, with id naming that child.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
