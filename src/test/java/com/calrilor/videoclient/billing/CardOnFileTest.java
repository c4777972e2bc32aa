package com.calrilor.videoclient.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.calrilor.backend.BillingApi;
import com.calrilor.backend.PaymentProcessor;
import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AgreementActivity;
import com.calrilor.videoclient.activity.MyVideoAccountActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACAddFundsActivity;
import com.calrilor.videoclient.activity.advanceconnect.AdvanceConnectActivity;
import com.calrilor.videoclient.activity.videovisit.VVManageAccountActivity;
import com.calrilor.videoclient.activity.videovisit.VVManageCreditCardActivity;

import org.junit.Test;

/**
 * The shared billing screens (BillingInfoFragment, CreditCardFragment, the card-on-file agreement)
 * as the product screens host them: Video Visit's manage account card and Advance Connect's add
 * funds.
 */
public class CardOnFileTest extends AppTest {
    private static final long CONTACT_ID = 100001;
    private static final String VIDEO_VISIT_ACCOUNT = "200001";

    /**
     * A new card replaces the card on file once the card-on-file agreement is accepted; the
     * bank's decline leaves the old card.
     */
    @Test
    public void replacingTheCardOnFileGoesThroughTheAgreement() {
        putCardOnFile("VIDEOVISIT", VIDEO_VISIT_ACCOUNT);
        openSavedCard();
        click(R.id.cb_update_card);
        click(R.id.tv_next);
        waitUntil("the card types", () -> visible(R.id.rb_visa) && visible(R.id.rb_mastercard));
        keys(R.id.et_credit_card_number, "5555555555554444");
        keys(R.id.et_expiration_date, "122039");
        type(R.id.et_cvv_code, "321");
        click(R.id.ll_mastercard);
        click(R.id.cb_save_cc);

        // The bank declines until the test lets payments through: the card stays as it was.
        agreeAndUpdate();
        assertTrue(waitForDialog(), dialogText().contains("Your card was declined."));
        assertTrue(card().number.endsWith("1111"));

        clickText("OK");
        backend.setPaymentProcessor(payment -> PaymentProcessor.Decision.approve());
        agreeAndUpdate();
        assertTrue(waitForDialog(), dialogText().contains("Billing Updated"));
        BillingApi.Card card = card();
        assertEquals("5555555555554444", card.number);
        assertEquals("COF-2.0", card.uses.get(card.uses.size() - 1).verbiageReferenceCode);
    }

    /**
     * CreditCardFragment's checks: number, expiry, security code and card type, all reported at
     * once; the number must start as its type does.
     */
    @Test
    public void cardEntryIsChecked() {
        putCardOnFile("VIDEOVISIT", VIDEO_VISIT_ACCOUNT);
        openSavedCard();
        click(R.id.cb_update_card);
        click(R.id.tv_next);
        waitUntil("the card types", () -> visible(R.id.rb_visa) && visible(R.id.rb_mastercard));

        type(R.id.et_credit_card_number, "4111111111111111");
        type(R.id.et_expiration_date, "13/2030");
        type(R.id.et_cvv_code, "12");
        click(R.id.tv_next);
        String errors = waitForDialog();
        assertTrue(errors, errors.contains("Please check your card details:\nPlease enter a valid card number."));
        assertTrue(errors, errors.contains("Please enter a valid expiration date."));
        assertTrue(errors, errors.contains("Please enter a valid security code."));
        assertTrue(errors, errors.contains("Please select a card type."));
        assertTrue(errors, errors.contains("Check the box to update the card"));
        dialog().dismiss();

        // A well-formed Mastercard number is still refused as a Visa.
        type(R.id.et_credit_card_number, "");
        keys(R.id.et_credit_card_number, "5555555555554444");
        assertEquals("5555-5555-5555-4444", text(R.id.et_credit_card_number));
        type(R.id.et_expiration_date, "");
        keys(R.id.et_expiration_date, "122039");
        type(R.id.et_cvv_code, "321");
        click(R.id.ll_visa);
        click(R.id.cb_save_cc);
        click(R.id.tv_next);
        errors = waitForDialog();
        assertTrue(errors, errors.contains("Please enter a valid card number."));
        assertTrue(errors, !errors.contains("valid expiration date") && !errors.contains("valid security code"));
    }

    /**
     * BillingInfoFragment's delete of the saved card.
     */
    @Test
    public void removingTheSavedCard() {
        putCardOnFile("VIDEOVISIT", VIDEO_VISIT_ACCOUNT);
        openSavedCard();
        click(R.id.deleteCard);
        waitForDialog();
        clickText("Remove");
        assertTrue(waitForDialog(), dialogText().contains("Your card was removed."));
        assertNull(backend.state().billing.card(CONTACT_ID, VIDEO_VISIT_ACCOUNT));
    }

    /**
     * BillingInfoFragment's address checks, then CreditCardFragment's fees, limits and sales tax
     * rate reaching the product's amount screen.
     */
    @Test
    public void newCardBringsTheFeesLimitsAndSalesTax() {
        login();
        click(R.id.ac_launch);
        waitFor(AdvanceConnectActivity.class);
        waitUntil("the account", () -> view(R.id.tv_add_funds).hasOnClickListeners());
        click(R.id.tv_add_funds);
        waitFor(ACAddFundsActivity.class);
        // The seeded card on file: its address fills the form; a new card takes a checked box.
        waitUntil("the saved card", () -> screenText().contains("XXXX-XXXX-XXXX-1111") && "Texas".equals(text(R.id.tv_state)));
        click(R.id.cb_update_card);
        assertEquals("Austin", text(R.id.et_city));

        type(R.id.et_city, "");
        click(R.id.tv_next);
        assertEquals("Please enter your city.", toastText());
        type(R.id.et_city, "Austin");
        type(R.id.et_zip, "787#1");
        click(R.id.tv_next);
        assertEquals("Please enter a valid ZIP or postal code.", toastText());
        type(R.id.et_zip, "78701");
        click(R.id.tv_next);

        waitUntil("the card types", () -> visible(R.id.rb_visa) && visible(R.id.rb_mastercard));
        keys(R.id.et_credit_card_number, "4111111111111111");
        keys(R.id.et_expiration_date, "032039");
        type(R.id.et_cvv_code, "123");
        click(R.id.ll_visa);
        click(R.id.tv_next);

        waitUntil("the deposit form", () -> visible(R.id.et_deposit_amount));
        String text = screenText();
        assertTrue(text, text.contains("10.00") && text.contains("100.00"));
        assertEquals("$3.00", text(R.id.tv_transaction_fees));
        assertEquals(View.VISIBLE, view(R.id.ll_sales_tax).getVisibility());
        type(R.id.et_deposit_amount, "20");
        assertEquals("$1.65", text(R.id.tv_sales_tax));
    }

    /**
     * Video Visit → Manage Account → Credit Card, with a card on file.
     */
    private void openSavedCard() {
        login();
        click(R.id.vv_launch);
        waitFor(MyVideoAccountActivity.class);
        waitUntil("the account", () -> text(R.id.tv_status).length() > 0 && !view(R.id.progressBar).isShown());
        click(R.id.rl_manage_account);
        waitFor(VVManageAccountActivity.class);
        click(R.id.creditCard);
        waitFor(VVManageCreditCardActivity.class);
        waitUntil("the saved card and its address", () -> screenText().contains("XXXX-XXXX-XXXX-")
                && "Texas".equals(text(R.id.tv_state)));
    }

    /**
     * Taps Update Card, reads the agreement and accepts it; back on the card screen.
     */
    private void agreeAndUpdate() {
        click(R.id.tv_next);
        waitFor(AgreementActivity.class);
        click(R.id.viewAgreement);
        waitUntil("the agreement", () -> visible(R.id.agree));
        click(R.id.agree);
        waitFor(VVManageCreditCardActivity.class);
    }


    /**
     * Types as a keyboard does, one character at a time (the fields format as they are typed).
     */
    private void keys(int id, String text) {
        EditText field = view(id);
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /**
     * The view is on the current screen and shown (views appear as the screen's requests answer).
     */
    private boolean visible(int id) {
        View view = current().findViewById(id);
        return view != null && view.isShown();
    }

    private BillingApi.Card card() {
        return backend.state().billing.card(CONTACT_ID, VIDEO_VISIT_ACCOUNT);
    }
}
