/*
 * Logs out from the products menu and checks both sides: the backend's session goes and the app's
 * stored login token is cleared.
 */
package com.calrilor.videoclient.session;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.utils.GlobalDataUtil;

import org.junit.Test;

/**
 * Log out from the products' menu.
 */
public class LogoutTest extends AppTest {

    @Test
    public void logoutEndsTheSessionAndShowsLogin() {
        login();
        // Exactly one session after login, so the later empty check shows that this one was ended.
        assertTrue(backend.state().sessions.size() == 1);
        clickMenu(R.id.logout);
        LoginActivity login = waitFor(LoginActivity.class);
        assertTrue(backend.state().sessions.isEmpty());
        assertNull(GlobalDataUtil.getInstance(login).getLoginToken());
    }
}
