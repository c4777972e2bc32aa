/*
 * Checks the rules the session rests on. After login the backend's session key is the token ID;
 * the app must store it in preferences in a form other than the raw ID and read it back across a
 * restart, and once the backend forgets the session, both a restart and a later backend call end
 * at login with the stored token cleared.
 */
package com.calrilor.videoclient.session;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.utils.GlobalDataUtil;

import org.junit.Test;

/**
 * The rules the session rests on: the stored token, and what an unknown token leads to.
 */
public class SessionRulesTest extends AppTest {

    @Test
    public void loginTokenIsStoredEncodedAndReadBack() {
        login();
        // After a single login the backend holds one session, whose key is taken as the token ID.
        String tokenId = backend.state().sessions.keySet().iterator().next();
        String stored = current().getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE).getString("SP_LOGIN_TOKEN", "");
        assertThat(stored, not(containsString(tokenId)));
        restartApp();
        assertEquals(tokenId, GlobalDataUtil.getInstance(current()).getLoginToken().getTokenId());
    }

    @Test
    public void unknownTokenAtStartLeadsToLogin() {
        login();
        // Forgetting every session on the backend makes the token the app still holds unknown.
        backend.state().sessions.clear();
        restartApp();
        waitFor(LoginActivity.class);
        assertNull(GlobalDataUtil.getInstance(current()).getLoginToken());
    }

    @Test
    public void unknownTokenDuringACallLeadsToLogin() {
        login();
        backend.state().sessions.clear();
        // Launching this product makes a backend call with the now unknown token, which must end
        // in the session-expired popup at login.
        click(R.id.ac_launch);
        waitFor(LoginActivity.class);
        assertThat(waitForDialog(), containsString(string(R.string.login_page_session_expired_popup_text)));
        assertNull(GlobalDataUtil.getInstance(current()).getLoginToken());
    }
}
