/*
 * Binds the activity_emessage_videogramhistory layout to a RelativeLayout root, a nested toolbar
 * binding and eight further views. Among them are a RecyclerView, a ProgressBar and an
 * emptyHistory container. The inflate overloads only build the tree and hand its root to bind,
 * which does all lookups and checks. A binding holds fixed references, so it applies only to the
 * tree that was passed to bind.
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

public final class ActivityEmessageVideogramhistoryBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final SupportToolBarBinding emessageVideogramHistoryActivityToolbar;

  @NonNull
  public final LinearLayout emptyHistory;

  @NonNull
  public final LinearLayout header;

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

  /**
   * Private; bind is the only caller, and it reaches this only after all nine views were found.
   */
  private ActivityEmessageVideogramhistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView date,
      @NonNull SupportToolBarBinding emessageVideogramHistoryActivityToolbar,
      @NonNull LinearLayout emptyHistory, @NonNull LinearLayout header, @NonNull View line,
      @NonNull TextView name, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.emessageVideogramHistoryActivityToolbar = emessageVideogramHistoryActivityToolbar;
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
  public static ActivityEmessageVideogramhistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmessageVideogramhistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params. Attaching is done by hand
    // so that inflate still returns the layout root for bind.
    View root = inflater.inflate(R.layout.activity_emessage_videogramhistory, parent, false);
    if (attachToParent) {
      // The parent must not be null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmessageVideogramhistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // The label lets any lookup jump straight to the error path. For example, if date is present
    // but the toolbar id is missing, id holds the toolbar id when the block is left, and no later
    // view is looked up.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.emessage_videogram_history_activity_toolbar;
      View emessageVideogramHistoryActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (emessageVideogramHistoryActivityToolbar == null) {
        break missingId;
      }
      // The toolbar is bound only after its view is confirmed present, because the nested bind
      // needs a real view.
      SupportToolBarBinding binding_emessageVideogramHistoryActivityToolbar = SupportToolBarBinding.bind(emessageVideogramHistoryActivityToolbar);

      id = R.id.emptyHistory;
      LinearLayout emptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistory == null) {
        break missingId;
      }

      id = R.id.header;
      // Assigning the generic lookup result to LinearLayout inserts a cast. If the view with this
      // id is of another type, this throws ClassCastException instead of taking the break.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new ActivityEmessageVideogramhistoryBinding((RelativeLayout) rootView, date,
          binding_emessageVideogramHistoryActivityToolbar, emptyHistory, header, line, name,
          progressBar, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
