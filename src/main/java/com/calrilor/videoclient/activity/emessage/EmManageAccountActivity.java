/*
 * Shows a static help screen for managing the e-messaging account: a toolbar with a back arrow and
 * a body text built from an HTML string resource. Any links in that text can be tapped.
 */
package com.calrilor.videoclient.activity.emessage;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;

public class EmManageAccountActivity extends BaseActivity {

    private TextView body;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vv_manageother);

        Toolbar toolbar = findViewById(R.id.vv_manage_other_activity_toolbar);
        displayToolBar(toolbar, true, R.string.emessaging_navigation_bar_title);

        // Body text is HTML and may contain links
        body = findViewById(R.id.body);

        // Legacy mode keeps the older block spacing when the HTML is turned into styled text.
        Spanned content = HtmlCompat.fromHtml(getString(R.string.emessaging_manage_settings_page_text), HtmlCompat.FROM_HTML_MODE_LEGACY);
        body.setText(content);
        // Without LinkMovementMethod the links would be drawn but would not respond to taps.
        body.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
