/*
 * Wraps the fragment_securityquestions layout in one object that holds typed, non-null references
 * to nineteen of its views plus the RelativeLayout root. inflate builds the view tree from the
 * layout and hands it straight to bind, so both entry points end in the same checks. bind looks up
 * each required view by id in a fixed order and reaches the private constructor only when every
 * lookup has succeeded. The first missing id stops the search and is reported in a
 * NullPointerException.
 */
package com.calrilor.videoclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSecurityquestionsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once by the constructor, and bind never passes null for
   * any of them, so callers need no null checks.
   */
  @NonNull
  public final TextView answerLabel1;

  @NonNull
  public final TextView answerLabel2;

  @NonNull
  public final TextView answerLabel3;

  @NonNull
  public final EditText etAnswer1;

  @NonNull
  public final EditText etAnswer2;

  @NonNull
  public final EditText etAnswer3;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout llGenerateNewPassword;

  @NonNull
  public final LinearLayout llQuestion1Holder;

  @NonNull
  public final LinearLayout llQuestion2Holder;

  @NonNull
  public final LinearLayout llQuestion3Holder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView questionLabel1;

  @NonNull
  public final TextView questionLabel2;

  @NonNull
  public final TextView questionLabel3;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvQuestion1;

  @NonNull
  public final TextView tvQuestion2;

  @NonNull
  public final TextView tvQuestion3;

  /**
   * Private so that only bind can create an instance, which means every argument has already
   * passed its null check.
   */
  private FragmentSecurityquestionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerLabel1, @NonNull TextView answerLabel2,
      @NonNull TextView answerLabel3, @NonNull EditText etAnswer1, @NonNull EditText etAnswer2,
      @NonNull EditText etAnswer3, @NonNull RelativeLayout header,
      @NonNull LinearLayout llGenerateNewPassword, @NonNull LinearLayout llQuestion1Holder,
      @NonNull LinearLayout llQuestion2Holder, @NonNull LinearLayout llQuestion3Holder,
      @NonNull ProgressBar progressBar, @NonNull TextView questionLabel1,
      @NonNull TextView questionLabel2, @NonNull TextView questionLabel3, @NonNull TextView tvNext,
      @NonNull TextView tvQuestion1, @NonNull TextView tvQuestion2, @NonNull TextView tvQuestion3) {
    this.rootView = rootView;
    this.answerLabel1 = answerLabel1;
    this.answerLabel2 = answerLabel2;
    this.answerLabel3 = answerLabel3;
    this.etAnswer1 = etAnswer1;
    this.etAnswer2 = etAnswer2;
    this.etAnswer3 = etAnswer3;
    this.header = header;
    this.llGenerateNewPassword = llGenerateNewPassword;
    this.llQuestion1Holder = llQuestion1Holder;
    this.llQuestion2Holder = llQuestion2Holder;
    this.llQuestion3Holder = llQuestion3Holder;
    this.progressBar = progressBar;
    this.questionLabel1 = questionLabel1;
    this.questionLabel2 = questionLabel2;
    this.questionLabel3 = questionLabel3;
    this.tvNext = tvNext;
    this.tvQuestion1 = tvQuestion1;
    this.tvQuestion2 = tvQuestion2;
    this.tvQuestion3 = tvQuestion3;
  }

  /**
   * With inflate this is the layout's top-level view; with bind it is the view the caller passed
   * in.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise parent.addView throws
   * a NullPointerException.
   */
  @NonNull
  public static FragmentSecurityquestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout's own root,
    // while parent still supplies layout parameters; with true it would return parent, and bind
    // would then search from and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_securityquestions, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root, not parent, as the value handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is a RelativeLayout and contains every required id; a
   * root of another class fails the cast before construction with ClassCastException.
   */
  @NonNull
  public static FragmentSecurityquestionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each break missingId skips the rest of the block, including the return, and lands on the
    // exception code below, with id still holding the id that failed.
    missingId: {
      id = R.id.answer_label1;
      // findChildViewById returns null when no descendant of rootView carries the id; a view that
      // is found but is not a TextView fails with ClassCastException at this assignment instead of
      // taking the missing-view path.
      TextView answerLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (answerLabel1 == null) {
        break missingId;
      }

      id = R.id.answer_label2;
      TextView answerLabel2 = ViewBindings.findChildViewById(rootView, id);
      // Only the first missing view is reported: if answer_label2 and tv_next are both absent, the
      // message names answer_label2 and tv_next is never looked up.
      if (answerLabel2 == null) {
        break missingId;
      }

      id = R.id.answer_label3;
      TextView answerLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (answerLabel3 == null) {
        break missingId;
      }

      id = R.id.et_answer1;
      EditText etAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer1 == null) {
        break missingId;
      }

      id = R.id.et_answer2;
      EditText etAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer2 == null) {
        break missingId;
      }

      id = R.id.et_answer3;
      EditText etAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer3 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_generate_new_password;
      LinearLayout llGenerateNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (llGenerateNewPassword == null) {
        break missingId;
      }

      id = R.id.ll_question1_holder;
      LinearLayout llQuestion1Holder = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion1Holder == null) {
        break missingId;
      }

      id = R.id.ll_question2_holder;
      LinearLayout llQuestion2Holder = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion2Holder == null) {
        break missingId;
      }

      id = R.id.ll_question3_holder;
      LinearLayout llQuestion3Holder = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion3Holder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.question_label1;
      TextView questionLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (questionLabel1 == null) {
        break missingId;
      }

      id = R.id.question_label2;
      TextView questionLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (questionLabel2 == null) {
        break missingId;
      }

      id = R.id.question_label3;
      TextView questionLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (questionLabel3 == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_question1;
      TextView tvQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion1 == null) {
        break missingId;
      }

      id = R.id.tv_question2;
      TextView tvQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion2 == null) {
        break missingId;
      }

      id = R.id.tv_question3;
      TextView tvQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion3 == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed, so every argument is non-null.
      return new FragmentSecurityquestionsBinding((RelativeLayout) rootView, answerLabel1,
          answerLabel2, answerLabel3, etAnswer1, etAnswer2, etAnswer3, header,
          llGenerateNewPassword, llQuestion1Holder, llQuestion2Holder, llQuestion3Holder,
          progressBar, questionLabel1, questionLabel2, questionLabel3, tvNext, tvQuestion1,
          tvQuestion2, tvQuestion3);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so a missing
    // tv_question3 yields a message ending in id/tv_question3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
