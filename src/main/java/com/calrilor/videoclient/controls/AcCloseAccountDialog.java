/*
 * Dialog that asks the user to confirm closing an account. The constructor inflates the view
 * binding, gives the root a rounded white background and wires the cancel and close buttons. It
 * then fills the top text with the account number, phone and balance, and the bottom text with the
 * mailing address from the shared contact info. Every button calls the optional `Callback` first
 * and then dismisses the dialog.
 */
package com.calrilor.videoclient.controls;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.DialogAcCloseAccountBinding;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.utils.ButtonUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PhoneUtil;

public class AcCloseAccountDialog extends EmDialog {
    public static final String TAG = AcCloseAccountDialog.class.getSimpleName();

    /**
     * Each method is called at most once per dialog, just before `dismiss()`, and only when a
     * callback was supplied.
     */
    public interface Callback {
        void updateMyAddress();
        void closeAccount ();
        void cancel();
    }
    private Context context;
    private DialogAcCloseAccountBinding binding;
    private AccountDetail acDetails;
    private Callback callback;


    /**
     * The order of steps matters: the content view is set and the buttons are wired before the
     * contact-info check, which can end the constructor early.
     */
    public AcCloseAccountDialog (Context context, AccountDetail acDetails, Callback callback) {
        super (context);
        this.context = context;
        this.acDetails = acDetails;
        this.callback = callback;

        binding = DialogAcCloseAccountBinding.inflate(LayoutInflater.from(context));
        View view = binding.getRoot();
        setContentView(view);

        // Plain white fill with a 3dp corner radius, converted to pixels for this device.
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(0xffffffff);
        backgroundDrawable.setCornerRadius (ButtonUtil.dpToPixel(context, 3));
        binding.rl.setBackgroundDrawable(backgroundDrawable);

        // Buttons are wired before any possible early return, so Cancel and Close Account still
        // work when contact info is missing.
        setButtons();

        String accountNumber = String.valueOf(acDetails.getAccountId());
        String phoneNumber = PhoneUtil.Companion.formatPhoneNumber(acDetails.getDialedCountryCode(), acDetails.getPhoneNumber());
        String balanceStr = acDetails.getDisplayBalance();

        // `String.replace` throws NullPointerException on a null replacement, so null values
        // become empty strings.
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        if (balanceStr == null) {
            balanceStr = "";
        }

        // Each `{name}` placeholder in the resource string is replaced literally, every
        // occurrence. The result is then parsed as HTML in legacy mode, so the resource can carry
        // markup such as bold text around the values.
        String strHtml = context.getString(R.string.adco_close_account_page_text_1)
                .replace("{accountNumber}", accountNumber)
                .replace("{phoneNumber}", phoneNumber)
                .replace("{balance}", balanceStr);
        binding.topText.setText(Html.fromHtml(strHtml, Html.FROM_HTML_MODE_LEGACY));



        // If contact info is null, the constructor returns here, leaving the bottom text unfilled
        // and the update-address link without a listener.
        ContactInfo contactInfo = GlobalDataUtil.getInstance (context).getContactInfo();
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null");
            return;
        }

        String firstName = contactInfo.getFirstName();
        String lastName = contactInfo.getLastName();
        String address1 = contactInfo.getAddress();
        String address2 = contactInfo.getDisplayAddress2();
        String city = contactInfo.getCity();
        String state = contactInfo.getState();
        String zipCode = contactInfo.getPostalCode();
        String countryCode = contactInfo.getIsoCountryCode();

        // Same guard as above: each null field becomes empty so the chained `replace` calls cannot
        // throw.
        if (firstName == null) { firstName = ""; }
        if (lastName == null) { lastName = ""; }
        if (address1 == null) { address1 = ""; }
        if (address2 == null) { address2 = ""; }
        if (city == null) { city = ""; }
        if (state == null) { state = ""; }
        if (zipCode == null) { zipCode = ""; }
        if (countryCode == null) { countryCode = ""; }

        strHtml = context.getString(R.string.adco_close_account_page_text_2)
                .replace("{firstName}", firstName)
                .replace("{lastName}", lastName)
                .replace("{address1}", address1)
                .replace("{address2}", address2)
                .replace("{city}", city)
                .replace("{state}", state)
                .replace("{zipCode}", zipCode)
                .replace("{isoCountryCode}", countryCode);
        binding.bottomText.setText(Html.fromHtml(strHtml, Html.FROM_HTML_MODE_LEGACY));

        // The callback is invoked before the dialog dismisses itself.
        binding.updateAddress.setOnClickListener(v -> {
            if(callback != null) callback.updateMyAddress();
            dismiss();
        });
    }

    /**
     * The left button is cancel, styled as plain blue text. The right button confirms the close,
     * styled as a filled blue button.
     */
    private void setButtons () {
        binding.btnLeft.setOnClickListener (view -> {
            if(callback != null) callback.cancel();
            dismiss();
        });

        binding.btnRight.setOnClickListener (view -> {
            if(callback != null) callback.closeAccount();
            dismiss();
        });

        ButtonConfig bdt = ButtonConfig.PLAIN_TEXT_BLUE;
        setupButton (binding.btnLeft, context.getString(R.string.popup_cancel_button), bdt);

        bdt = ButtonConfig.BUTTON_BLUE;
        setupButton (binding.btnRight, context.getString(R.string.adco_close_account_page_close_account_button), bdt);
    }


    /**
     * Makes the button visible and sets its label. PLAIN styles colour the text and background
     * directly and register the click and normal colours with `STouchListener`. Other styles get a
     * drawable from `ButtonUtil` built with the background colour for both arguments, and a
     * SRC_ATOP colour filter using the click colour.
     */
    private void setupButton (TextView button, String text, ButtonConfig buttonDetailType) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);

        if (buttonDetailType.getButtonStyle() == ButtonStyle.PLAIN) {
            button.setTextColor(buttonDetailType.getTextColor());
            button.setBackgroundColor(buttonDetailType.getBgColor());
            STouchListener.setBackground(button, buttonDetailType.getBgClickColor(), buttonDetailType.getBgColor());

        } else {
            button.setBackgroundDrawable(ButtonUtil.getButton(context, buttonDetailType.getBgColor(),
                    buttonDetailType.getBgColor()));
            STouchListener.setColorFilter(button, buttonDetailType.getBgClickColor(),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }
}
