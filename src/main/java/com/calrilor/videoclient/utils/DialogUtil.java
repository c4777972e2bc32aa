/*
 * Builds and configures the app's dialogs: confirmations, errors, photo and attachment pickers,
 * list pickers and the terms pages. Each factory inflates a layout into a plain Dialog, or fills
 * an AlertDialog.Builder or an EmDialog, then sets the texts and wires the buttons. Methods
 * returning a Dialog hand it back unshown, so the caller decides when to show it; the void show...
 * methods display their dialog themselves. Nearly every button dismisses the dialog and reports
 * the choice through SimpleCallback.callback1 or callback2, or callback3 of TripleCallback for a
 * third choice. The two terms dialogs fetch their HTML through EndpointHandler, and
 * showTermsDialog records the version it loaded in the static termsVersion field, which
 * getTermsVersion exposes to other code.
 */
package com.calrilor.videoclient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.adapters.inboundconnect.IcConnectAdapter;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.GenericCallback;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.callback.TripleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.DialogHelpBinding;
import com.calrilor.videoclient.databinding.DialogTosBinding;
import com.calrilor.videoclient.databinding.WebViewBinding;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.GeneralTermsResponse;
import com.calrilor.videoclient.domain.HtmlResponse;
import com.calrilor.videoclient.domain.TermsRequest;
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber;
import com.calrilor.videoclient.domain.emessage.EmInmate;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.domain.facility.State;
import com.calrilor.videoclient.domain.inboundconnect.IcPhoneCallback;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.views.ScaleImageView;

import java.util.List;

/**
 * Declared abstract and holding only static members, so it is never instantiated and is called
 * through the class name. The one piece of state is termsVersion, which lives for the whole
 * process.
 */
public abstract class DialogUtil {
    /**
     * Log tag passed to LogUtil by the photo viewer's error branches and by the two terms fetch
     * listeners.
     */
    public static final String TAG = DialogUtil.class.getSimpleName();

    /**
     * Version string of the general terms last loaded by showTermsDialog. It is written only
     * through setTermsVersion, and only after a response passes the error and null checks. Until
     * that first successful load it keeps its initial value, so readers must not assume a real
     * version has been fetched.
     */
    private static String termsVersion = "";

    /**
     * Single-button overload. It delegates to the five-argument getCustomDialog with the
     * popup_ok_button string as the label and no callback, so tapping OK only dismisses the
     * dialog. Because the target method renders text with Html.fromHtml, markup in text is
     * interpreted, not shown literally.
     */
    public static Dialog getCustomDialog(Context activity, String title, String text) {
        return getCustomDialog(activity, title, text, activity.getResources().getString(R.string.popup_ok_button), null);
    }

    /**
     * Same as the overload above but forwards the callback. The target calls callback1 after
     * dismissing when OK is tapped, and it skips the call when callback is null.
     */
    public static Dialog getCustomDialog(Context context, String title, String text, SimpleCallback callback) {
        return getCustomDialog(context, title, text, context.getResources().getString(R.string.popup_ok_button), callback);
    }

    /**
     * Two-button dialog on the dialog_custom_v2 layout, not cancelable by back or outside taps, so
     * one of the two buttons must close it. Precondition: callback must be non-null, because both
     * listeners call it without a null check. Title and text are set as plain strings, so HTML in
     * text appears as raw characters.
     */
    public static Dialog getCustomDialogV2(Activity activity, String title, String text, String positiveText,
                                           String negativeText, SimpleCallback callback) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_v2);
        dialog.setCancelable(false);

        TextView tvTitle = dialog.findViewById(R.id.dialog_title);
        TextView tvText = dialog.findViewById(R.id.dialog_description);
        TextView tvPositiveBtn = dialog.findViewById(R.id.positive_button);
        TextView tvNegativeBtn = dialog.findViewById(R.id.negative_button);

        tvTitle.setText(title);
        tvText.setText(text);

        tvPositiveBtn.setText(positiveText);
        tvNegativeBtn.setText(negativeText);

        // The order of steps differs per button. Positive runs callback1 before dismiss, so the
        // dialog is still on screen while the callback runs; negative dismisses first and then
        // runs callback2. Code that shows another dialog or finishes the activity from these
        // callbacks sees that difference.
        tvPositiveBtn.setOnClickListener(v -> {
            callback.callback1();
            dialog.dismiss();
        });

        tvNegativeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            callback.callback2();
        });

        return dialog;
    }

    /**
     * Single-button form of the v2 layout. The negative button is set to GONE, which removes it
     * from the layout instead of leaving an empty gap. The positive button only dismisses, and no
     * caller code is notified, so this overload suits plain notices.
     */
    public static Dialog getCustomDialogV2(Activity activity, String title, String text, String positiveText) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_v2);
        dialog.setCancelable(false);

        TextView tvTitle = dialog.findViewById(R.id.dialog_title);
        TextView tvText = dialog.findViewById(R.id.dialog_description);
        TextView tvPositiveBtn = dialog.findViewById(R.id.positive_button);
        TextView tvNegativeBtn = dialog.findViewById(R.id.negative_button);

        tvTitle.setText(title);
        tvText.setText(text);

        tvPositiveBtn.setText(positiveText);
        tvNegativeBtn.setVisibility(View.GONE);

        tvPositiveBtn.setOnClickListener(v -> dialog.dismiss()
        );

        return dialog;
    }

    /**
     * Full-screen Theme_Black dialog on the dialog_custom layout with a single OK-style button
     * labelled buttonText. It is not cancelable, so the button is the only way out. A null
     * callback is allowed: the button still dismisses and then skips the callback.
     */
    public static Dialog getCustomDialog(Context context, String title, String text, String buttonText,
                                         SimpleCallback callback) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);
        // Replaces the themed window background with a ColorDrawable of this ARGB constant.
        // getWindow() is used without a null check, which works here because the Dialog
        // constructor sets up its window.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
        dialog.setCancelable(false);

        TextView tvTitle = dialog.findViewById(R.id.title);
        tvTitle.setText(title);

        TextView tvText = dialog.findViewById(R.id.text);
        // The text is parsed as HTML, and LinkMovementMethod makes any anchor spans in it respond
        // to taps. Without the movement method, links would render but ignore touches.
        tvText.setText(Html.fromHtml(text));
        tvText.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvOk = dialog.findViewById(R.id.btn_ok);
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setText(buttonText);
        // Dismisses before calling callback1, so the callback can open another dialog or change
        // screens without this one still showing.
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();

            if (callback != null) {
                callback.callback1();
            }
        });

        // The OK button gets a drawable from ButtonUtil.getButton built from the calrilor_blue
        // color and a second ARGB value, and STouchListener registers a light-gray SRC_ATOP color
        // filter on it. The two-button variant and getTosDialog style their buttons the same way.
        tvOk.setBackgroundDrawable(ButtonUtil.getButton(context,
                context.getResources().getColor(R.color.calrilor_blue), 0x80FFFFFF));
        STouchListener.setColorFilter(tvOk, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        return dialog;
    }

    /**
     * Two-button overload that keeps the standard layout by passing false for isGrandAdco.
     * Callback mapping and null handling are those of the seven-argument method.
     */
    public static Dialog getCustomDialog(Context context, String title, String text,
                                         String button1Text, String button2Text,
                                         SimpleCallback callback) {
        return getCustomDialog(context, title, text, button1Text, button2Text, false, callback);
    }

    /**
     * Two-button full-screen dialog. isGrandAdco only chooses the layout, dialog_custom_small_btns
     * when true and dialog_custom when false. Every findViewById below runs against whichever
     * layout is picked, so both layouts must define title, text, rl_buttons, btn_button1 and
     * btn_button2.
     */
    public static Dialog getCustomDialog(Context context, String title, String text,
                                         String button1Text, String button2Text, boolean isGrandAdco,
                                         SimpleCallback callback
    ) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(isGrandAdco ? R.layout.dialog_custom_small_btns : R.layout.dialog_custom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
        dialog.setCancelable(false);

        // Text
        TextView tvTitle = dialog.findViewById(R.id.title);
        tvTitle.setText(title);

        TextView tvText = dialog.findViewById(R.id.text);
        // Unlike the single-button variant, the text is set as a plain string with no HTML parsing
        // and no link handling.
        tvText.setText(text);

        // Display Buttons
        RelativeLayout rlButtons = dialog.findViewById(R.id.rl_buttons);
        // The button row is made visible here; the single-button variant shows btn_ok instead and
        // never touches rl_buttons.
        rlButtons.setVisibility(View.VISIBLE);

        // Button #1
        TextView btn1 = dialog.findViewById(R.id.btn_button1);
        btn1.setText(button1Text);
        // Button 1 maps to callback1 and button 2 to callback2. Each listener dismisses first and
        // then calls its callback only when one was given, so a null callback makes both buttons
        // plain close buttons.
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (callback != null) {
                    callback.callback1();
                }
            }
        });
        btn1.setBackgroundDrawable(ButtonUtil.getButton(context,
                context.getResources().getColor(R.color.calrilor_blue), 0x80FFFFFF));
        STouchListener.setColorFilter(btn1, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        // Button #2
        TextView btn2 = dialog.findViewById(R.id.btn_button2);
        btn2.setText(button2Text);
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (callback != null) {
                    callback.callback2();
                }
            }
        });
        btn2.setBackgroundDrawable(ButtonUtil.getButton(context,
                context.getResources().getColor(R.color.calrilor_blue), 0x80FFFFFF));
        STouchListener.setColorFilter(btn2, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        return dialog;
    }

    /**
     * Standard AlertDialog. Title and button label are string resource ids, while the message is a
     * String, so callers can pass text built at runtime. Positive dismisses and then calls
     * callback1 if present. The builder's default cancelable setting is left as is, and no cancel
     * listener is set, so closing by back invokes no callback.
     */
    public static Dialog getDialog(Context context, int title, String message, int positiveButtonText,
                                   SimpleCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, (dialog, which) -> {
            dialog.dismiss();

            if (callback != null) {
                callback.callback1();
            }
        });

        return builder.create();
    }

    /**
     * Like the method above, but the message is also a resource id and there is a negative button.
     * Positive maps to callback1 and negative to callback2, each after dismissing and each skipped
     * when callback is null.
     */
    public static Dialog getDialog(Context context, int title, int message, int positiveButtonText,
                                   int negativeButtonText, SimpleCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, (dialog, which) -> {
            dialog.dismiss();

            if (callback != null) callback.callback1();

        });
        builder.setNegativeButton(negativeButtonText, (dialog, which) -> {
            dialog.dismiss();

            if (callback != null) {
                callback.callback2();
            }
        });

        return builder.create();
    }

    /**
     * Non-cancelable confirm dialog on dialog_alert_confirm with an HTML message. tv_cancel
     * reports callback1 and tv_confirm reports callback2, both after dismissing. Callers must
     * treat callback2 as the confirming choice.
     */
    public static Dialog getAlertConfirmDialog(Context context, String title, String message, SimpleCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_confirm);
        dialog.setCancelable(false);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvMessage = dialog.findViewById(R.id.tv_message);

        tvTitle.setText(title);
        tvMessage.setText(Html.fromHtml(message));

        TextView tvClose = dialog.findViewById(R.id.tv_cancel);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback1();
            }
        });
        // Both buttons pass calrilor_green_clicked as the first color to
        // STouchListener.setBackground. The cancel button's second color is calrilor_red_clicked
        // and the confirm button's is calrilor_green, which gives the two buttons different
        // colors.
        STouchListener.setBackground(tvClose, context.getResources().getColor(R.color.calrilor_green_clicked), context.getResources().getColor(R.color.calrilor_red_clicked));

        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback2();
            }
        });
        STouchListener.setBackground(tvConfirm, context.getResources().getColor(R.color.calrilor_green_clicked), context.getResources().getColor(R.color.calrilor_green));

        return dialog;
    }

    /**
     * Uses the shared dialog_block_allfacility layout with the alert_red icon. It overrides the
     * title and the accept label with the authorized-number removal strings. As in every dialog
     * built on this layout, tv_cancel maps to callback1 and tv_accept to callback2, each after
     * dismissing and each skipped when callback is null.
     */
    public static Dialog getAuthorizedNiumberDialog(Context activity, SimpleCallback callback, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_block_allfacility);
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.title_block_tv);
        title.setText(activity.getString(R.string.adco_authorized_phone_numbers_page_remove_number_popup_title));
        TextView tvMessage = dialog.findViewById(R.id.tv_block_faiclity_msg);
        ImageView imageView_dialog = dialog.findViewById(R.id.iv_dialog);
        imageView_dialog.setImageResource(R.drawable.alert_red);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_accept = dialog.findViewById(R.id.tv_accept);
        tv_accept.setText(activity.getString(R.string.adco_authorized_phone_numbers_page_remove_number_popup_button));

        tvMessage.setText(Html.fromHtml(message));
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback1();
            }
        });
        tv_accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback2();
            }
        });
        STouchListener.setBackground(tv_cancel, activity.getResources().getColor(R.color.calrilor_green_clicked), activity.getResources().getColor(R.color.calrilor_green));
        STouchListener.setBackground(tv_accept, activity.getResources().getColor(R.color.calrilor_green_clicked), activity.getResources().getColor(R.color.calrilor_green));
        return dialog;
    }

    /**
     * Same layout and callback mapping as the authorized-number dialog, but it sets neither the
     * title nor the accept label. Those two views keep whatever text the dialog_block_allfacility
     * layout defines; only the HTML message and the alert_red icon are applied.
     */
    public static Dialog getBlockAllFacilityDialog(Context activity, SimpleCallback callback, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_block_allfacility);
        dialog.setCancelable(false);
        TextView tvMessage = dialog.findViewById(R.id.tv_block_faiclity_msg);
        ImageView imageView_dialog = dialog.findViewById(R.id.iv_dialog);
        imageView_dialog.setImageResource(R.drawable.alert_red);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_accept = dialog.findViewById(R.id.tv_accept);

        // Text
        tvMessage.setText(Html.fromHtml(message));
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback1();
            }
        });
        tv_accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback2();
            }
        });
        STouchListener.setBackground(tv_cancel, activity.getResources().getColor(R.color.calrilor_green_clicked), activity.getResources().getColor(R.color.calrilor_green));
        STouchListener.setBackground(tv_accept, activity.getResources().getColor(R.color.calrilor_green_clicked), activity.getResources().getColor(R.color.calrilor_green));
        return dialog;
    }

    /**
     * Block-one-facility variant: it sets the single-facility title but keeps the layout's accept
     * label. tv_cancel maps to callback1 and tv_accept to callback2.
     */
    public static Dialog getBlocksingleFacilityDialog(Context activity, SimpleCallback callback, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_block_allfacility);
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.title_block_tv);
        title.setText(activity.getString(R.string.adco_block_facility_page_block_single_facility_popup_title));
        TextView tvMessage = dialog.findViewById(R.id.tv_block_faiclity_msg);
        ImageView imageView_dialog = dialog.findViewById(R.id.iv_dialog);
        imageView_dialog.setImageResource(R.drawable.alert_red);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_accept = dialog.findViewById(R.id.tv_accept);

        tvMessage.setText(Html.fromHtml(message));
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback1();
            }
        });
        tv_accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback2();
            }
        });
        STouchListener.setBackground(tv_cancel, activity.getResources().getColor(R.color.calrilor_green_clicked), activity.getResources().getColor(R.color.calrilor_green));
        STouchListener.setBackground(tv_accept, activity.getResources().getColor(R.color.calrilor_green_clicked), activity.getResources().getColor(R.color.calrilor_green));
        return dialog;
    }

    /**
     * Unblock variant of the same layout. It swaps in the check_mark icon instead of alert_red and
     * sets both the unblock title and the unblock button text. Callback mapping is unchanged:
     * cancel gives callback1 and accept gives callback2.
     */
    public static Dialog getRemoveFacilityDialog(Context activity, SimpleCallback callback, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_block_allfacility);
        dialog.setCancelable(false);
        ImageView imageView_dialog = dialog.findViewById(R.id.iv_dialog);
        imageView_dialog.setImageResource(R.drawable.check_mark);
        TextView tvMessage = dialog.findViewById(R.id.tv_block_faiclity_msg);
        tvMessage.setText(Html.fromHtml(message));
        TextView title = dialog.findViewById(R.id.title_block_tv);
        title.setText(activity.getString(R.string.adco_blocked_facilites_page_unblock_facility_popup_title));
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_accept = dialog.findViewById(R.id.tv_accept);
        tv_accept.setText(activity.getString(R.string.adco_blocked_facilites_page_unblock_facilities_popup_button));

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback1();
            }
        });
        tv_accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback2();
            }
        });
        STouchListener.setBackground(tv_cancel, activity.getResources().getColor(R.color.calrilor_green_clicked), activity.getResources().getColor(R.color.calrilor_green));
        STouchListener.setBackground(tv_accept, activity.getResources().getColor(R.color.calrilor_green_clicked), activity.getResources().getColor(R.color.calrilor_green));
        return dialog;
    }

    /**
     * Overload that supplies the default unable-to-process-request message resource to the
     * int-text form below.
     */
    public static Dialog getSignedUpErrorDialog(Context context, SimpleCallback callback) {
        return getSignedUpErrorDialog(
                context,
                R.string.create_account_info_page_unable_to_process_request_popup_text,
                callback
        );
    }

    /**
     * Account-creation failure dialog that reuses the dialog_signedup layout. text is a string
     * resource id, resolved with getString and then parsed as HTML. The only button, tv_close,
     * dismisses and calls callback1 if one was given.
     */
    public static Dialog getSignedUpErrorDialog(Context context, int text, SimpleCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signedup);
        dialog.setCancelable(false);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_text = dialog.findViewById(R.id.tv_account_created_msg);
        TextView textcongaduser = dialog.findViewById(R.id.tv_congrads);

        // The layout's tv_congrads view is set to GONE so it takes no space in this error dialog.
        // The title is replaced with the account-creation-failed string and the icon with
        // alert_red.
        textcongaduser.setVisibility(View.GONE);
        tv_title.setText(context.getString(R.string.create_account_info_page_account_creation_failed_popup_title));

        ImageView iv_dialog = dialog.findViewById(R.id.iv_dialog);
        iv_dialog.setImageResource(R.drawable.alert_red);

        tv_text.setText(Html.fromHtml(
                context.getString(text)
        ));

        TextView tvClose = dialog.findViewById(R.id.tv_close);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback1();
            }
        });
        STouchListener.setBackground(tvClose, context.getResources().getColor(R.color.calrilor_green_clicked), context.getResources().getColor(R.color.calrilor_green));
        return dialog;
    }

    /**
     * Same failure layout as getSignedUpErrorDialog, but the message is an HTML string supplied by
     * the caller, not a resource id. The close button's label is also set to the OK string.
     * Tapping it dismisses and calls callback1 when callback is non-null.
     */
    public static Dialog getExistingUserDialog(Context context, SimpleCallback callback, String strText) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signedup);
        dialog.setCancelable(false);

        // Logo
        ImageView imageViewLogo = dialog.findViewById(R.id.iv_dialog);
        imageViewLogo.setImageResource(R.drawable.alert_red);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText(context.getString(R.string.create_account_info_page_account_creation_failed_popup_title));
        TextView textcongaduser = dialog.findViewById(R.id.tv_congrads);
        textcongaduser.setVisibility(View.GONE);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        tvClose.setText(context.getString(R.string.popup_ok_button));
        // Text
        TextView tvTextView = dialog.findViewById(R.id.tv_account_created_msg);
        tvTextView.setText(Html.fromHtml(strText));

        tvClose.setOnClickListener(view -> {
            dialog.dismiss();
            if (callback != null)
                callback.callback1();
        });
        STouchListener.setBackground(tvClose, context.getResources().getColor(R.color.calrilor_green_clicked), context.getResources().getColor(R.color.calrilor_green));
        return dialog;
    }

    /**
     * Full-screen preview of a picked image with two actions. tv_choose reports callback1 and
     * tv_use reports callback2. The bitmap is created once here and captured by both listeners;
     * whichever button is tapped recycles it before dismissing. Cancelable is left at the Dialog
     * default.
     */
    public static Dialog getDialogPhotoViewer(final Context context, Uri uri, SimpleCallback callback) {
        // Dialog
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_imageview);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xE6000000));

        // Image
        ScaleImageView imageView = dialog.findViewById(R.id.imageView);

        // Image Bitmap
        final Bitmap b = ImageUtil.scaleAndRotateImage(context, uri, 720, 720);

        // The bitmap is decoded synchronously on the calling thread, with 720 and 720 passed as
        // the size arguments to ImageUtil.scaleAndRotateImage. A null or already recycled bitmap
        // is not set, and any exception from setImageBitmap is caught. In both cases the dialog
        // still opens with an empty image view and working buttons.
        try {
            if (b != null && !b.isRecycled()) {
                // Try to set the image
                imageView.setImageBitmap(b);
            }
        } catch (Exception e) {
        }

        // Choose
        TextView tv_choose = dialog.findViewById(R.id.tv_choose);
        tv_choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Recycling before dismiss frees the bitmap's memory as the preview closes. The
                // null and isRecycled checks mean a second tap, or a null decode result, does not
                // recycle twice. If anything in the block throws, the error is logged and the
                // callback is not reached.
                try {
                    // Recycle bitmap
                    if (b != null && !b.isRecycled()) b.recycle();

                    // Dismiss dialog
                    dialog.dismiss();

                    // Callback
                    if (callback != null) callback.callback1();
                } catch (Exception e) {
                    LogUtil.error(TAG, "Error Re-Choosing picture !");
                }
            }
        });
        STouchListener.setBackground(tv_choose, context.getResources().getColor(R.color.calrilor_green_clicked), context.getResources().getColor(R.color.calrilor_green));

        // Use
        TextView tv_use = dialog.findViewById(R.id.tv_use);
        tv_use.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same recycle-then-dismiss sequence as the choose button, but it reports
                // callback2 and logs a different message on failure.
                try {
                    // Recycle bitmap
                    if (b != null && !b.isRecycled()) b.recycle();

                    // Dismiss dialog
                    dialog.dismiss();

                    // Callback
                    if (callback != null) callback.callback2();
                } catch (Exception e) {
                    LogUtil.error(TAG, "Error Using picture !");
                }
            }
        });
        STouchListener.setBackground(tv_use, context.getResources().getColor(R.color.calrilor_green_clicked), context.getResources().getColor(R.color.calrilor_green));

        return dialog;
    }

    /**
     * Two-choice photo source picker on dialog_photopicker. tv_takephoto maps to callback1 and
     * tv_uploadphoto to callback2. Cancelable is left at the Dialog default, and closing it that
     * way reports nothing.
     */
    public static Dialog getDialogPhotoPicker(Context context, SimpleCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_photopicker);

        // Take Photo
        TextView tv_takephoto = dialog.findViewById(R.id.tv_takephoto);
        tv_takephoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback1();
            }
        });
        STouchListener.setBackground(tv_takephoto, context.getResources().getColor(R.color.calrilor_green_clicked), context.getResources().getColor(R.color.calrilor_green));

        // Upload Photo
        TextView tv_uploadphoto = dialog.findViewById(R.id.tv_uploadphoto);
        tv_uploadphoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback2();
            }
        });
        STouchListener.setBackground(tv_uploadphoto, context.getResources().getColor(R.color.calrilor_green_clicked), context.getResources().getColor(R.color.calrilor_green));

        return dialog;
    }

    /**
     * Non-cancelable message dialog on the dialog_thumbs_up layout. thumbImage is a drawable
     * resource id, so an id that does not resolve makes getDrawable throw
     * Resources.NotFoundException while the dialog is being built. The message is parsed as HTML,
     * and the single close button calls callback1 if present.
     */
    public static Dialog getDialogWithIcon(Context context, String title, String message,
                                           int thumbImage, SimpleCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_thumbs_up);
        dialog.setCancelable(false);

        // Text
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        ImageView iv_thumbs = dialog.findViewById(R.id.iv_thumb);

        tv_title.setText(title);
        tv_message.setText(Html.fromHtml(message));
        iv_thumbs.setBackgroundDrawable(context.getResources().
                getDrawable(thumbImage));

        // Close
        TextView tv_close = dialog.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback1();
            }
        });
        STouchListener.setBackground(tv_close, context.getResources().getColor(R.color.calrilor_green_clicked), context.getResources().getColor(R.color.calrilor_green));

        return dialog;
    }

    /**
     * Convenience form of getDialogWithIcon that fixes the icon to the thumbsup drawable.
     */
    public static Dialog getThumbsUpDialog(Context context, String title, String message,
                                           SimpleCallback callback) {

        return getDialogWithIcon(
                context,
                title,
                message,
                R.drawable.thumbsup,
                callback
        );
    }

    /**
     * Camera-or-gallery picker on dialog_emsns_attach. ll_take_photo maps to callback1 and
     * ll_gallery to callback2. The rows are LinearLayouts, not buttons, so
     * STouchListener.setBackground gives them the calrilor_light_grey color and a second ARGB
     * value. getVVPhotoPicker reuses this layout.
     */
    public static Dialog getEmSnSDialogPhotoPicker(Context context, SimpleCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_emsns_attach);

        // Camera
        LinearLayout ll_take_photo = dialog.findViewById(R.id.ll_take_photo);
        ll_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback1();
            }
        });
        STouchListener.setBackground(ll_take_photo, context.getResources().getColor(R.color.calrilor_light_grey), 0x00FFFFFF);

        // Gallery
        LinearLayout ll_gallery = dialog.findViewById(R.id.ll_gallery);
        ll_gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback2();
            }
        });
        STouchListener.setBackground(ll_gallery, context.getResources().getColor(R.color.calrilor_light_grey), 0x00FFFFFF);

        return dialog;
    }

    /**
     * Informational EmDialog, cancelable, with one blue close button. The message template's
     * {facility} placeholder is replaced with the inmate's facility name. Precondition:
     * getFacilityName must not return null, because String.replace throws NullPointerException on
     * a null replacement.
     */
    public static EmDialog getInmateStampsDialog(Context context, EmInmate inmate) {
        EmDialog dialog = new EmDialog(context, null);
        dialog.setCancelable(true);
        dialog.setTitle(
                context.getString(R.string.emessaging_inmates_page_stamps_available_at_facility_popup_title),
                EmDialog.TitleStyle.BLUE
        );
        dialog.setMessage(
                context.getString(R.string.emessaging_inmates_page_stamps_available_at_facility_popup_text)
                        .replace("{facility}", inmate.getFacilityName())
        );
        dialog.setButton(
                context.getString(R.string.popup_close_button),
                EmDialog.ButtonConfig.BUTTON_BLUE
        );
        return dialog;
    }

    /**
     * Same pattern as the stamps dialog, but the facility name comes in as a parameter. For
     * example, "Eastside" turns "...{facility}..." into "...Eastside...". A null facilityName
     * throws, for the same String.replace reason.
     */
    public static EmDialog getStcFacilityMessagesDialog(Context context, String facilityName) {
        EmDialog dialog = new EmDialog(context, null);
        dialog.setCancelable(true);
        dialog.setTitle(
                context.getString(R.string.stc_purchase_messages_page_info_popup_title),
                EmDialog.TitleStyle.BLUE
        );
        dialog.setMessage(
                context.getString(R.string.stc_purchase_messages_page_info_popup_text)
                        .replace("{facility}", facilityName)
        );
        dialog.setButton(
                context.getString(R.string.popup_close_button),
                EmDialog.ButtonConfig.BUTTON_BLUE
        );
        return dialog;
    }

    /**
     * Single-choice list built from states, labelled by getDescription. items is filled index by
     * index from the list, so the which index given to the click listener points back to the same
     * State. The list must not change between building and the click. callback must be non-null
     * because it is called without a check. An empty list produces a dialog with only a title.
     */
    public static AlertDialog getStatesDialog(Context context, List<State> states, int title,
                                              GenericCallback<State> callback
    ) {
        CharSequence[] items = new CharSequence[states.size()];

        for (int i = 0; i < states.size(); i++) {
            items[i] = (states.get(i).getDescription());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setItems(items, (dialog, which) -> {
                    callback.callback(
                            states.get(which)
                    );
                });

        return builder.create();
    }

    /**
     * Cancelable picker on dialog_ic_connect listing phones in a vertical RecyclerView through an
     * anonymous IcConnectAdapter subclass. Choosing a number goes to phoneCallback.phone, and the
     * addNumber row goes to phoneCallback.addNewPhone.
     */
    public static Dialog getIcConnectDialog(Context context, List<PhoneNumber> phones,
                                            IcPhoneCallback phoneCallback) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ic_connect);
        dialog.setCancelable(true);

        TextView addNumber = dialog.findViewById(R.id.addNumber);
        // addNewPhone is called, when a callback exists, before dismissing. The dialog closes even
        // when phoneCallback is null.
        addNumber.setOnClickListener(view -> {
            if (phoneCallback != null) {
                phoneCallback.addNewPhone();
            }
            dialog.dismiss();
        });
        STouchListener.setBackground(
                addNumber,
                -1907998,
                0x00FFFFFF
        );

        // Recycler
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Add adapter
        IcConnectAdapter adapter = new IcConnectAdapter(
                context,
                phones
        ) {
            // Unlike the add row, a picked number dismisses the dialog only inside the null check.
            // With a null phoneCallback, tapping a number leaves the dialog open and does nothing.
            @Override
            public void phoneNumPicked(PhoneNumber number) {
                if (phoneCallback != null) {
                    phoneCallback.phone(number);
                    dialog.dismiss();
                }
            }
        };
        recyclerView.setAdapter(adapter);

        return dialog;
    }

    /**
     * Attachment picker on dialog_em_attach with up to three choices, reported through
     * TripleCallback: camera gives callback1, gallery gives callback2 and eCard gives callback3.
     * Each row dismisses before calling back, and a null callback just closes the dialog.
     */
    public static Dialog getEmDialogPhotoPicker(Context context, boolean showEcard,
                                                boolean showCameraOrPhotos,
                                                int maxAttachmentsAllowed,
                                                TripleCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_em_attach);

        TextView text = dialog.findViewById(R.id.text);
        // The limit label's {allowedAttachments} placeholder is replaced with the decimal string
        // of maxAttachmentsAllowed. For example, 3 turns "up to {allowedAttachments} attachments"
        // into "up to 3 attachments". The number is inserted as given, without range checks.
        text.setText(context.getString(R.string.emessaging_draft_page_attachment_types_limit_label)
                .replace("{allowedAttachments}", String.valueOf(maxAttachmentsAllowed)));

        // Camera
        LinearLayout ll_take_photo = dialog.findViewById(R.id.ll_take_photo);

        // Gallery
        LinearLayout ll_gallery = dialog.findViewById(R.id.ll_gallery);

        // When showCameraOrPhotos is false, the camera and gallery rows are hidden together and
        // get no listeners or touch styling, so callback1 and callback2 can never fire.
        if (!showCameraOrPhotos) {
            ll_take_photo.setVisibility(View.GONE);
            ll_gallery.setVisibility(View.GONE);
        } else {
            ll_take_photo.setOnClickListener(v -> {
                dialog.dismiss();
                if (callback != null) callback.callback1();
            });
            STouchListener.setBackground(ll_take_photo, context.getResources().getColor(R.color.calrilor_light_grey), 0x00FFFFFF);

            ll_gallery.setOnClickListener(v -> {
                dialog.dismiss();
                if (callback != null) callback.callback2();
            });
            STouchListener.setBackground(ll_gallery, context.getResources().getColor(R.color.calrilor_light_grey), 0x00FFFFFF);
        }

        // eCard
        LinearLayout ll_ecard = dialog.findViewById(R.id.ll_ecard);

        // The eCard row follows its own flag, independent of the other two. With both flags false,
        // only the limit text remains and none of the three callbacks can fire.
        if (!showEcard) {
            ll_ecard.setVisibility(View.GONE);
        } else {
            ll_ecard.setOnClickListener(v -> {
                dialog.dismiss();
                if (callback != null) callback.callback3();
            });
            STouchListener.setBackground(ll_ecard, context.getResources().getColor(R.color.calrilor_light_grey), 0x00FFFFFF);
        }

        return dialog;
    }

    /**
     * Shows a non-cancelable help AlertDialog at once, built on DialogHelpBinding. Its three
     * entries are rendered from HTML strings, and OK only dismisses. callback1 is reached only
     * through the online assistant entry, so callback must be non-null whenever that entry is
     * visible.
     */
    public static void showHelpDialog(Context context, SimpleCallback callback) {
        // Whether the online assistant entry appears depends on the isShowChat flag in the server
        // constants held by GlobalDataUtil. When the flag is false, that entry is hidden.
        boolean getsupport = GlobalDataUtil.getInstance(context).getServerConstants().isShowChat();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.products_page_help_modal_title);

        DialogHelpBinding binding = DialogHelpBinding.inflate(LayoutInflater.from(context));
        builder.setView(binding.getRoot());


        if (!getsupport)
            binding.onlineAssistant.setVisibility(View.GONE);

        // FAQs
        String faqs = context.getString(R.string.products_page_menu_faqs);
        CharSequence faqsHtml = HtmlCompat.fromHtml(faqs, HtmlCompat.FROM_HTML_MODE_LEGACY);
        binding.faqs.setText(faqsHtml);

        // Contact Us
        String contactUs = context.getString(R.string.products_page_menu_contact_us);
        CharSequence contactUsHtml = HtmlCompat.fromHtml(contactUs, HtmlCompat.FROM_HTML_MODE_LEGACY);
        binding.contactUs.setText(contactUsHtml);

        // Online Assistant
        String onlineAss = context.getString(R.string.products_page_menu_online_assistant);
        CharSequence onlineAssHtml = HtmlCompat.fromHtml(onlineAss, HtmlCompat.FROM_HTML_MODE_LEGACY);
        binding.onlineAssistant.setText(onlineAssHtml);

        // Only faqs and contactUs get LinkMovementMethod, so links in those strings respond to
        // taps. The online assistant text is handled by a click listener instead.
        binding.faqs.setMovementMethod(LinkMovementMethod.getInstance());
        binding.contactUs.setMovementMethod(LinkMovementMethod.getInstance());

        // Set buttons
        binding.onlineAssistant.setOnClickListener((v) -> callback.callback1());

        builder.setPositiveButton(R.string.popup_ok_button, (dialogInterface, i) ->
                dialogInterface.dismiss()
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the general terms in a WebView inside a non-cancelable AlertDialog. When okOnly is
     * true there is a single OK button that reports callback1. Otherwise Decline reports callback2
     * and Accept reports callback1. Every button calls back before dismissing. The positive button
     * stays disabled until the terms load successfully.
     */
    public static void showTermsDialog(Context context, String scrollToId,
                                       boolean okOnly, SimpleCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.terms_and_conditions_page_title);

        WebViewBinding binding = WebViewBinding.inflate(LayoutInflater.from(context));
        builder.setView(binding.getRoot());

        if (okOnly) {
            builder.setPositiveButton(R.string.terms_and_conditions_page_ok_button, (dialogInterface, i) -> {
                if (callback != null) callback.callback1();
                dialogInterface.dismiss();
            });
        } else {
            builder.setNegativeButton(R.string.terms_and_conditions_page_decline_button, (dialogInterface, i) -> {
                if (callback != null) callback.callback2();
                dialogInterface.dismiss();
            });
            builder.setPositiveButton(R.string.terms_and_conditions_page_accept_button, (dialogInterface, i) -> {
                if (callback != null) callback.callback1();
                dialogInterface.dismiss();
            });
        }

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // getButton runs after show because AlertDialog creates its button views when first shown.
        // Called earlier, it returns null and setEnabled would throw. Disabling the button here
        // blocks accepting terms that have not loaded.
        final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);

        ProgressBar progressBar = binding.tosProgressBar;

        EndpointHandler handler = new EndpointHandler(context);
        BaseRequest request = new BaseRequest();
        handler.setRequest(request);
        // Sends a plain BaseRequest to the GENERAL_TERMS endpoint and passes the binding's
        // progress bar to the handler. pass may still reroute to fail when the data is unusable,
        // and fail reports the error through showEndpointError.
        handler.getEndpoint(EndpointHandler.Endpoint.GENERAL_TERMS, progressBar, new EndpointListener<GeneralTermsResponse>() {
            @Override
            public void pass(GeneralTermsResponse response) {

                // A response counts as usable only when errorCode is 0 and the result, its version
                // and its contents are all non-null. Any other case goes to fail, so termsVersion
                // is not updated and the positive button stays disabled.
                if (response.getErrorCode() != 0 || response.getResult() == null
                        || response.getResult().getVersion() == null || response.getResult().getContents() == null) {
                    fail(response);
                    return;
                }

                WebView webView = binding.webViewSpace;

                WebSettings settings = webView.getSettings();
                // JavaScript is enabled here because the scroll step below runs a javascript: URL.
                // DOM storage is enabled for the loaded page.
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);

                final String html = response.getResult().getContents();
                // The version is recorded before the page renders, as soon as the response passes
                // validation. getTermsVersion then returns the version of the terms now on screen,
                // whether or not the user goes on to accept them.
                setTermsVersion(response.getResult().getVersion());

                webView.loadDataWithBaseURL(null, html,
                        "text/html; charset=utf-8", "UTF-8", null);

                // A WebViewClient is installed only when scrollToId is given. Without one, the
                // default WebView handling applies and nothing is scrolled.
                if (scrollToId != null) {
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                            // Once the page has finished, this builds a javascript: URL that finds
                            // the element whose id equals scrollToId and smoothly scrolls it into
                            // view. scrollToId is inserted directly inside single quotes, so it
                            // must be a plain id without quote characters.
                            String js = "javascript:(function f() { document.getElementById('"
                                    + scrollToId + "').scrollIntoView({behavior: 'smooth'}); null; } )()";

                            webView.loadUrl(js);
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                    });
                }

                // Enabled only at the end of a successful pass, after the HTML has been handed to
                // the WebView and the version recorded.
                positiveButton.setEnabled(true);
            }

            @Override
            public void fail(GeneralTermsResponse response) {
                LogUtil.debug(TAG, "Terms Fail!");
                // The error is shown with the AlertDialog's own context. The terms dialog stays
                // open with its positive button still disabled.
                showEndpointError(alertDialog.getContext(), response);
            }
        });
    }

    /**
     * Full-screen, non-cancelable dialog whose single close button only dismisses. The facility
     * terms are fetched on every show, not when the dialog is built, using a TermsRequest built
     * from the site id, display id, visit type and visitor type.
     */
    public static Dialog getTosDialog(Context context, String chainSiteId, String facilityId,
                                      VisitType visitType, VisitorType visitorType) {
        // Dialog
        DialogTosBinding binding = DialogTosBinding.inflate(LayoutInflater.from(context));
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
        dialog.setCancelable(false);

        binding.btnClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        binding.btnClose.setBackground(ButtonUtil.getButton(
                context,
                ContextCompat.getColor(
                        context,
                        R.color.calrilor_blue
                ),
                0x80FFFFFF
        ));
        STouchListener.setColorFilter(binding.btnClose, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);

        // Perform the end point
        dialog.setOnShowListener(dialog1 -> {
            // A new EndpointHandler and request are created each time the show listener runs, so
            // showing the same dialog again refetches and reloads the WebView.
            EndpointHandler handler = new EndpointHandler(context);
            TermsRequest request = new TermsRequest();
            request.setSiteId(chainSiteId);
            request.setDisplayId(facilityId);
            request.setVisitType(visitType);
            request.setVisitorType(visitorType);
            handler.setRequest(request);
            handler.getEndpoint(EndpointHandler.Endpoint.TERMS, binding.progressBar, new EndpointListener<HtmlResponse>() {
                @Override
                public void pass(HtmlResponse response) {
                    // A nonzero errorCode goes to fail. Unlike showTermsDialog, a null result is
                    // not rejected here and is passed straight to loadDataWithBaseURL.
                    if (response.getErrorCode() != 0) {
                        fail(response);
                        return;
                    }

                    // Add results
                    LogUtil.debug(TAG, "Terms Completed! " + response.getResult());
                    binding.webview.loadDataWithBaseURL(null, response.getResult(),
                            "text/html; charset=utf-8", "UTF-8", null);
                }

                @Override
                public void fail(HtmlResponse response) {
                    LogUtil.debug(TAG, "Terms Fail!");
                    // Errors are reported with the original context, not the dialog's, and the
                    // dialog stays open for the user to close.
                    showEndpointError(context, response);
                }
            });
        });

        return dialog;
    }

    /**
     * Returns at once for a null activity. Otherwise it shows a non-cancelable update prompt. Both
     * buttons finish the activity, so the user cannot continue on this screen past the prompt.
     */
    public static void showForceUpdateDialog(Activity activity) {
        if (activity == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(activity.getString(R.string.login_page_update_available_popup_title))
                .setMessage(activity.getString(R.string.login_page_update_needed_popup_text))
                .setPositiveButton(activity.getString(R.string.login_page_update_available_popup_now_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.calrilor.videoclient")
                        );
                        // resolveActivity checks that some installed app handles the market URI
                        // before starting it, which avoids ActivityNotFoundException when none
                        // does. In that case the activity still finishes without opening anything.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }

                        activity.finish();
                    }
                }).setNegativeButton(activity.getString(R.string.popup_close_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Shows a non-cancelable prompt right away. OK runs callback1 before dismissing, so callback
     * must be non-null. Back only dismisses.
     */
    public static void showLoginExpiredDialog(Context context, SimpleCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.products_page_menu_online_assistant_title)
                .setMessage(context.getString(R.string.products_page_menu_amelia_relogin_popup_text))
                .setPositiveButton(R.string.popup_ok_button, (dialog, which) -> {
                    callback.callback1();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.popup_back_button, (dialog, which) ->
                        dialog.dismiss()
                )
                .setCancelable(false)
                .create();
        AlertDialog dialog = builder.show();
        // The message TextView exists only once the dialog is shown, which is why the lookup and
        // the centering come after builder.show().
        TextView tv = dialog.findViewById(android.R.id.message);
        tv.setGravity(Gravity.CENTER);
    }

    /**
     * Shows a cancelable red-titled EmDialog stating that payout to this account type is not
     * permitted. It has one light-red OK button and no callback.
     */
    public static void showACPayoutAccountDialog(Context context) {
        EmDialog dialog = new EmDialog(context, null);
        dialog.setCancelable(true);
        dialog.setTitle(
                context.getString(R.string.not_permitted_popup_title),
                EmDialog.TitleStyle.RED
        );
        dialog.setMessage(
                context.getString(R.string.csp_info_page_no_special_accounts_allowed_text)
        );
        dialog.setButton(
                context.getString(R.string.popup_ok_button),
                EmDialog.ButtonConfig.BUTTON_LIGHT_RED
        );
        dialog.show();
    }

    /**
     * Same not-permitted EmDialog shape as the payout dialog, with the closed-account message
     * instead.
     */
    public static void showACAccountClosedDialog(Context context) {
        EmDialog dialog = new EmDialog(context, null);
        dialog.setCancelable(true);
        dialog.setTitle(
                context.getString(R.string.not_permitted_popup_title),
                EmDialog.TitleStyle.RED
        );
        dialog.setMessage(
                context.getString(R.string.csp_my_subscriptions_page_closed_account_popup_text)
        );
        dialog.setButton(
                context.getString(R.string.popup_ok_button),
                EmDialog.ButtonConfig.BUTTON_LIGHT_RED
        );
        dialog.show();
    }

    /**
     * Account-deletion prompt built on EmDialog with Cancel and Delete buttons. The callback goes
     * to the EmDialog constructor; this method adds no listener of its own. The message is parsed
     * from HTML once, and the same Spanned is given to setMessage and again to the text view after
     * show.
     */
    public static void showCloseSOAccountDialog(Context context, SimpleCallback callback) {
        Spanned spanned = Html.fromHtml(
                context.getString(R.string.settings_security_page_delete_account_popup_text),
                Html.FROM_HTML_MODE_LEGACY
        );

        EmDialog dialog = new EmDialog(context, callback);
        dialog.setMessage(spanned);
        dialog.setButtons(
                context.getString(R.string.popup_cancel_button),
                EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                context.getString(R.string.settings_security_page_delete_account_popup_delete_button),
                EmDialog.ButtonConfig.PLAIN_TEXT_BLUE
        );
        dialog.setCancelable(true);
        dialog.show();

        // After show, the title and text views are looked up by id to set the title. The text view
        // is then made clickable, given LinkMovementMethod and handed the Spanned again, so links
        // in the delete-account text respond to taps.
        TextView title = dialog.findViewById(R.id.title);
        TextView text = dialog.findViewById(R.id.text);

        title.setText(
                context.getString(R.string.settings_security_page_delete_account_popup_title)
        );
        text.setClickable(true);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(spanned);
    }

    /**
     * Second step of account deletion: a confirmation EmDialog with Cancel and Delete buttons. The
     * callback goes to the EmDialog constructor. The title is set only after show, through the
     * view with id title.
     */
    public static void showConfirmAccountDeleteDialog(Context context, SimpleCallback callback) {
        EmDialog dialog = new EmDialog(context, callback);
        dialog.setMessage(
                context.getString(R.string.settings_security_page_delete_account_confirmation_popup_text)
        );
        dialog.setButtons(
                context.getString(R.string.keyboard_cancel_button),
                EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                context.getString(R.string.settings_security_page_delete_account_popup_delete_button),
                EmDialog.ButtonConfig.PLAIN_TEXT_BLUE
        );
        dialog.show();

        TextView title = dialog.findViewById(R.id.title);
        title.setText(
                context.getString(R.string.settings_security_page_delete_account_confirmation_popup_title)
        );
    }

    /**
     * Cancelable not-permitted EmDialog whose message text comes from the caller, with one
     * light-red OK button and no callback.
     */
    public static void showSPPDisabledFacility(Context context, String message) {
        EmDialog dialog = new EmDialog(context, null);
        dialog.setCancelable(true);
        dialog.setTitle(
                context.getString(R.string.not_permitted_popup_title),
                EmDialog.TitleStyle.RED
        );
        dialog.setMessage(
                message
        );
        dialog.setButton(
                context.getString(R.string.popup_ok_button),
                EmDialog.ButtonConfig.BUTTON_LIGHT_RED
        );
        dialog.show();
    }

    public static void showAboutDialog(Context context) {
        // The about text's {version} and {build} placeholders are replaced with literal values
        // before the HTML is parsed. {build} gets "2" from Integer.toString(2).
        String aboutText = context.getString(R.string.products_page_menu_about_popup_content)
                .replace("{version}", "3.77.0 (build 2)")
                .replace("{build}", Integer.toString(2));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle(context.getString(R.string.products_page_menu_about_popup_title))
                .setMessage(HtmlCompat.fromHtml(aboutText, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(context.getString(R.string.popup_ok_button),
                        (dialog1, which) -> dialog1.dismiss())
                .create();
        dialog.show();

        // The message view is fetched after show, when it exists, and given LinkMovementMethod so
        // links in the about HTML respond to taps.
        TextView messageText = dialog.findViewById(android.R.id.message);
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the version recorded by the last successful showTermsDialog load, or the field's
     * initial value if none has happened yet in this process.
     */
    public static String getTermsVersion() {
        return termsVersion;
    }

    /**
     * Photo-source picker that reuses the dialog_emsns_attach layout with the upload-photo title.
     * Take photo maps to callback1 and gallery to callback2, each after dismissing.
     */
    public static Dialog getVVPhotoPicker(Context context, SimpleCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_emsns_attach);

        TextView title = dialog.findViewById(R.id.title);
        title.setText(context.getString(R.string.svc_photo_id_page_upload_photo_label));

        // The layout's descriptive text view is set to GONE, leaving only the title and the two
        // choice rows.
        View text = dialog.findViewById(R.id.text);
        text.setVisibility(View.GONE);

        // Camera
        LinearLayout ll_take_photo = dialog.findViewById(R.id.ll_take_photo);
        ll_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback1();
            }
        });
        STouchListener.setBackground(ll_take_photo, context.getResources().getColor(R.color.calrilor_light_grey), 0x00FFFFFF);

        // Gallery
        LinearLayout ll_gallery = dialog.findViewById(R.id.ll_gallery);
        ll_gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null)
                    callback.callback2();
            }
        });
        STouchListener.setBackground(ll_gallery, context.getResources().getColor(R.color.calrilor_light_grey), 0x00FFFFFF);

        return dialog;
    }

    /**
     * Writes the shared static version read by getTermsVersion. showTermsDialog calls it from its
     * pass listener once a response is validated.
     */
    public static void setTermsVersion(String termsVersion) {
        DialogUtil.termsVersion = termsVersion;
    }
}
