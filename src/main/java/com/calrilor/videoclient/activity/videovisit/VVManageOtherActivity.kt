/*
 * Shows a fixed settings text built from an HTML string resource, with its links made tappable.
 */
package com.calrilor.videoclient.activity.videovisit

import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.core.text.HtmlCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.databinding.ActivityVvManageotherBinding

class VVManageOtherActivity : BaseActivity() {

    lateinit var binding: ActivityVvManageotherBinding


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVvManageotherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.vvManageOtherActivityToolbar.root
        displayToolBar(toolbar, true, R.string.svc_navigation_bar_short_title)

        val body = getString(R.string.svc_old_manage_settings_page_text_label)
        // Legacy mode turns the resource's HTML tags into spans. Setting LinkMovementMethod below
        // is what lets taps on link spans open them; setText alone would show the links but not
        // react to taps.
        val spannedOtherBody: Spanned = HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.body.setText(spannedOtherBody)
        binding.body.movementMethod = LinkMovementMethod.getInstance()
    }
}
