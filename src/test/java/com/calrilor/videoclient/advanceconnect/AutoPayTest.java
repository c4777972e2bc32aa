/*
 * Walks auto-pay enrollment from Manage account. The steps are the amount with the email checkbox,
 * the stored card, the confirmation, and the card-on-file agreement. The enabled dialog comes
 * last.
 */
package com.calrilor.videoclient.advanceconnect;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AgreementActivity;
import com.calrilor.videoclient.activity.advanceconnect.APTPActivity;

import org.junit.Test;

/**
 * Turn on auto-pay with the card on file.
 */
public class AutoPayTest extends PhoneAppTest {

    @Test
    public void autoPayWithTheStoredCardIsEnabled() {
        openManageSettings();
        click(R.id.rl_autopay_textpay);
        waitFor(APTPActivity.class);
        waitUntil("the auto-pay form", () -> current().findViewById(R.id.et_autopay_amount) != null);
        type(R.id.et_autopay_amount, "25");
        ((CheckBox) view(R.id.checkbox_email)).setChecked(true);
        click(R.id.tv_next);
        // The wait also needs tv_next to have a click listener, so the second tap does not land
        // before the button responds.
        waitUntil("the stored card", () -> screenText().contains("XXXX-XXXX-XXXX-1111") && view(R.id.tv_next).hasOnClickListeners());
        click(R.id.tv_next);
        // The confirm button is looked up with findViewById first because view() is then called on
        // it, and the screen may not have it yet.
        waitUntil("the confirmation", () -> current().findViewById(R.id.tv_confirm) != null && view(R.id.tv_confirm).hasOnClickListeners());
        click(R.id.tv_confirm);
        waitFor(AgreementActivity.class);
        click(R.id.viewAgreement);
        waitUntil("the agreement", () -> current().findViewById(R.id.agree) != null && view(R.id.agree).hasOnClickListeners());
        click(R.id.agree);
        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("Auto Pay Enabled"));
    }
}
