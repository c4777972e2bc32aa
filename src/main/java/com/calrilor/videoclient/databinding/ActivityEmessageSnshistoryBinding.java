/*
 * Gives typed access to the views of a history layout: a list, an empty-state group, a header with
 * its text views and a nested toolbar binding. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks up nine required views in order, wrapping the toolbar view in a
 * SupportToolBarBinding as soon as it is found. It builds the instance only if all of them are
 * present, and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityEmessageSnshistoryBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * A nested binding rather than a View; the toolbar's inner views are reached through it.
   */
  @NonNull
  public final SupportToolBarBinding emessageSnsHistoryActivityToolbar;

  /**
   * Both this and recyclerView are always bound; this class sets neither one's visibility, so
   * choosing which to show is left to the caller.
   */
  @NonNull
  public final LinearLayout emptyHistory;

  /**
   * Cast to LinearLayout here, unlike the RelativeLayout headers in the other subscription
   * bindings, so the layout must declare it with this type.
   */
  @NonNull
  public final LinearLayout header;

  /**
   * Plain View, so any view class under this ID passes without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ActivityEmessageSnshistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView date,
      @NonNull SupportToolBarBinding emessageSnsHistoryActivityToolbar,
      @NonNull LinearLayout emptyHistory, @NonNull LinearLayout header, @NonNull View line,
      @NonNull TextView name, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.emessageSnsHistoryActivityToolbar = emessageSnsHistoryActivityToolbar;
    this.emptyHistory = emptyHistory;
    this.header = header;
    this.line = line;
    this.name = name;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmessageSnshistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmessageSnshistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned root is the layout's own, not the parent;
    // attaching is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_emessage_snshistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmessageSnshistoryBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the ID that was not found.
    int id;
    // Each break skips the return and reaches the error path; only a run where all nine lookups
    // succeed returns normally.
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.emessage_sns_history_activity_toolbar;
      View emessageSnsHistoryActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (emessageSnsHistoryActivityToolbar == null) {
        break missingId;
      }
      // Built before the remaining seven lookups, so it is created even if a later one fails.
      SupportToolBarBinding binding_emessageSnsHistoryActivityToolbar = SupportToolBarBinding.bind(emessageSnsHistoryActivityToolbar);

      id = R.id.emptyHistory;
      LinearLayout emptyHistory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyHistory == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException after all
      // the children were found.
      return new ActivityEmessageSnshistoryBinding((RelativeLayout) rootView, date,
          binding_emessageSnsHistoryActivityToolbar, emptyHistory, header, line, name, progressBar,
          recyclerView, title);
    }
    // Gives the package-qualified name of the first missing ID; lookups stop there, so no later
    // missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
