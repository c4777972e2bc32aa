package com.calrilor.videoclient.videovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.videovisit.VVManageOtherActivity;

import org.junit.Test;

/**
 * Where the backend does not offer managing the account in the app, the video visit home
 * sends the visitor to the account pages online.
 */
public class LegacyAccountInfoTest extends VideoVisitTest {

    @Test
    public void manageAccountLinksToTheAccountOnline() {
        backend.state().constants.addProperty("enableSVVManageAccount", false);
        openVideoVisits();
        click(R.id.rl_manage_account);
        waitFor(VVManageOtherActivity.class);

        TextView body = view(R.id.body);
        assertTrue(screenText(), body.getText().toString().contains("your account online"));
        URLSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class);
        assertEquals("http://127.0.0.1:18080/account/", links[0].getURL());
    }
}
