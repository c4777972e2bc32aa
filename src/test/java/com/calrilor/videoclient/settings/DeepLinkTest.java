/*
 * Covers deep links from two sides: taps on the assistant's chat page, which the web client
 * handles by opening mail, the browser, an about dialog or an app screen, and "deeplink" extras
 * given to ParseDeepLinkActivity, which opens the screen for the link or returns to the products.
 * Each test changes the backend's products before logging in, which decides where a link leads.
 */
package com.calrilor.videoclient.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.calrilor.backend.AccountApi;
import com.calrilor.backend.State;
import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AmeliaActivity;
import com.calrilor.videoclient.activity.ParseDeepLinkActivity;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACAddFundsActivity;
import com.calrilor.videoclient.activity.emessage.EmBuyStampsActivity;
import com.calrilor.videoclient.activity.emessage.EmTransferStampsActivity;
import com.calrilor.videoclient.activity.textconnect.StcBuyMessagesActivity;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;

import org.junit.Test;

import java.util.Map;

/**
 * Links in the assistant's chat page (AmeliaActivity) and the screens ParseDeepLinkActivity
 * opens for each DeepLinkType of its "deeplink" extra; it only closes when the account lacks the
 * product or its phone account takes no funds, and a closed Text Connect account is offered to be
 * reopened (REOPEN_ACCOUNT) first.
 */
public class DeepLinkTest extends AppTest {

    private void follow(ProductActivity products, String deepLink) {
        // ParseDeepLinkActivity reads the link from its "deeplink" extra.
        products.startActivity(new Intent(products, ParseDeepLinkActivity.class).putExtra("deeplink", deepLink));
    }

    /**
     * A tap on a link of the chat page.
     */
    private static boolean tap(AmeliaActivity chat, String url) {
        // Calls the chat's web client as a tap would, with a main-frame GET that has a user
        // gesture, and returns whether the client took the link over.
        WebView webView = chat.findViewById(R.id.amelia_activity_web_view);
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    @Test
    public void chatLinksOpenTheirScreensOrTheBrowser() {
        backend.state().constants.addProperty("showChat", true);
        ProductActivity products = login();
        shadowOf(products).clickMenuItem(R.id.menu_amelia);
        AmeliaActivity chat = waitFor(AmeliaActivity.class);

        // A mailto link is handed to another app with the same address as its data.
        assertTrue(tap(chat, "mailto:help@calrilor.test"));
        assertEquals("mailto:help@calrilor.test", shadowOf(chat).getNextStartedActivity().getDataString());
        assertTrue(tap(chat, "http://127.0.0.1/faq/"));
        // A plain web link is opened outside the app with a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(chat).getNextStartedActivity().getAction());

        // A fragment link to about is kept in the app and shows the version dialog.
        assertTrue(tap(chat, "http://127.0.0.1/#/about"));
        assertTrue(waitForDialog().contains("Version 3.77.0 (build 2)"));
        clickText(chat.getString(R.string.popup_ok_button));

        assertTrue(tap(chat, "http://127.0.0.1/#/products/phone/200002/add-funds"));
        ACAddFundsActivity addFunds = waitFor(ACAddFundsActivity.class);
        AccountDetail details = (AccountDetail) addFunds.getIntent().getSerializableExtra("acDetails");
        // The account ID in the link reaches the add-funds screen in its account details.
        assertEquals(200002, details.getAccountId());
    }

    @Test
    public void linksToProductsTheAccountLacksOnlyClose() {
        // Removes every product with account code C, the code the closed-account test uses for
        // Text Connect.
        backend.state().accountByEmail(EMAIL).products.removeIf(product -> product.accountCode.equals("C"));
        ProductActivity products = login();
        for (String link : new String[] {"/#/products/emessage/stamps/purchase", "/#/products/emessage/stamps/transfer",
                "/#/products/stc/messages/purchase", "/#/products/unknown"}) {
            follow(products, link);
            // Each link must end back at the products, whether the product is missing or the link
            // is unknown.
            waitFor(ProductActivity.class);
        }
    }

    @Test
    public void addFundsLinkToAClosedPhoneAccountOnlyCloses() {
        // A closed phone account takes no funds, so its link only closes.
        backend.state().accountByEmail(EMAIL).product("P").accountStatusId = AccountApi.CLOSED;
        ProductActivity products = login();
        follow(products, "/#/products/phone");
        waitFor(ProductActivity.class);
    }

    @Test
    public void stampLinksOpenTheStampScreens() {
        // An open, signed-up product with code W is added so the stamp links have an account to
        // open.
        State.Product eMessaging = new State.Product();
        eMessaging.accountCode = "W";
        eMessaging.accountId = 200003;
        eMessaging.accountStatusId = AccountApi.OPEN;
        eMessaging.signedUp = true;
        backend.state().accountByEmail(EMAIL).products.add(eMessaging);
        ProductActivity products = login();
        follow(products, "/#/products/emessage/stamps/purchase");
        // Finished so the products screen returns before the next link is followed.
        waitFor(EmBuyStampsActivity.class).finish();
        follow(waitFor(ProductActivity.class), "/#/products/emessage/stamps/transfer");
        waitFor(EmTransferStampsActivity.class);
    }

    @Test
    public void closedTextAccountIsReopenedBeforeBuyingMessages() {
        State.Product textConnect = backend.state().accountByEmail(EMAIL).product("C");
        textConnect.accountStatusId = AccountApi.CLOSED;
        ProductActivity products = login();
        follow(products, "/#/products/stc/messages/purchase");

        assertTrue(waitForDialog().contains(products.getString(R.string.stc_closed_account_popup_text_from_purchase)));
        clickText(products.getString(R.string.stc_closed_account_popup_reopen_button));
        clickText(products.getString(R.string.stc_reopen_account_popup_continue_button));
        String reopened = products.getString(R.string.stc_reopen_account_success_popup_text);
        // The success text is awaited in the dialog, as the reopen call returns after a backend
        // round trip.
        waitUntil("the reopened account", () -> dialogText().contains(reopened));
        // Back leaves the dialog up: only OK goes on.
        dialog().onBackPressed();
        clickText(products.getString(R.string.popup_ok_button));

        waitFor(StcBuyMessagesActivity.class);
        // The product object is the backend's own, so the reopen shows on it directly.
        assertEquals(AccountApi.OPEN, textConnect.accountStatusId);
    }
}
