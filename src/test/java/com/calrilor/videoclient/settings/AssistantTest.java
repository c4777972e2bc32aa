/*
 * Tests the online assistant: its menu item opens a web page and, once the page finishes, injects
 * a script carrying the account's contact ID and the session's ID token. An ID token whose expiry
 * has passed makes the menu ask for a new login instead, and with the delayed offer switched on,
 * the pop-up appears after the delay and leads into the chat.
 */
package com.calrilor.videoclient.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.AmeliaActivity;
import com.calrilor.videoclient.activity.AmeliaPopUpActivity;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.utils.GlobalDataUtil;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The online assistant (AmeliaActivity on the chat page of amelia_url, which the backend
 * stand-in serves as a plain page), the login it asks for once the session's ID token has
 * expired, and the pop-up (AmeliaPopUpActivity) that AmeliaBroadcastReceiver brings up after the
 * server's delay.
 */
public class AssistantTest extends AppTest {

    /**
     * Runs before each test so every test starts with the chat offered by the backend.
     */
    @Before
    public void offerTheChat() {
        backend.state().constants.addProperty("showChat", true);
        // a new process: the chat has not been opened nor offered yet
        GlobalDataUtil.isAmeliaOpen = false;
        // These flags are static and so outlive each test; without the reset a previous test's
        // chat could block the next one's.
        GlobalDataUtil.isAmeliaPopUpShown = false;
    }

    private WebView chat() {
        // Waits for the chat screen and returns its web view.
        return waitFor(AmeliaActivity.class).findViewById(R.id.amelia_activity_web_view);
    }

    @Test
    public void assistantOpensTheChatPageWithTheSession() {
        ProductActivity products = login();
        assertTrue(((Toolbar) view(R.id.products_activity_toolbar)).getMenu().findItem(R.id.menu_amelia).isVisible());
        shadowOf(products).clickMenuItem(R.id.menu_amelia);

        WebView chat = chat();
        // The page URL is the amelia_url string formatted with the language code "en".
        String page = products.getString(R.string.amelia_url, "en");
        assertEquals(page, shadowOf(chat).getLastLoadedUrl());
        // Robolectric does not finish loading by itself, so the client's page-finished call is
        // made by hand to trigger the script.
        shadowOf(chat).getWebViewClient().onPageFinished(chat, page);
        String script = shadowOf(chat).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript: ") && script.contains("contactId: '100001'")
                && script.contains(GlobalDataUtil.getInstance(products).getLoginToken().getIdToken()));
    }

    @Test
    public void expiredSessionAsksForANewLogin() {
        ProductActivity products = login();
        long now = System.currentTimeMillis() / 1000;
        // Expiry an hour before now and issue two hours before: with now at 10000 seconds, iat is
        // 2800 and exp is 6400.
        String claims = "{\"unique_name\":\"100001\",\"iat\":" + (now - 7200) + ",\"exp\":" + (now - 3600) + "}";
        // The claims are encoded as URL-safe Base64 without padding or line breaks and placed
        // between a fixed first segment and an empty last segment.
        GlobalDataUtil.getInstance(products).getLoginToken().setIdToken("eyJhbGciOiJub25lIn0."
                + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".");
        shadowOf(products).clickMenuItem(R.id.menu_amelia);

        assertTrue(waitForDialog().contains(products.getString(R.string.products_page_menu_amelia_relogin_popup_text)));
        clickText(products.getString(R.string.popup_ok_button));
        waitFor(LoginActivity.class);
    }

    @Test
    public void popUpInvitesToTheChatAfterTheServersDelay() {
        backend.state().constants.addProperty("showChatAfterDelay", true);
        login();
        // Advances the main looper's clock by ten seconds, which the test expects to cover the
        // server's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        waitFor(AmeliaPopUpActivity.class);
        // The invitation greets the account holder by first name.
        assertTrue(dialogText(), dialogText().startsWith("Hi Jordan,"));
        clickText("Let's chat");
        chat();
    }
}
