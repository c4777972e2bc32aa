/*
 * Shows a static direct-bill information page: a toolbar over a body text built from an HTML
 * string resource, with its links made tappable.
 */
package com.calrilor.videoclient.activity.advanceconnect;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;

public class ACDirectBillActivity extends BaseActivity {

    private TextView body;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_directbill);

        displayToolBar(
                this.findViewById(R.id.ac_direct_bill_activity_toolbar),
                true,
                R.string.calrilor_navigation_bar_title);

        body = findViewById(R.id.body);

        // The flag 0 is HtmlCompat's legacy mode, which separates block elements with blank lines.
        Spanned text = HtmlCompat.fromHtml(getString(R.string.products_page_existing_direct_bill_text), 0);
        body.setText(text);
        // Without LinkMovementMethod the anchor spans from the HTML would render but not respond
        // to taps.
        body.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
