/*
 * Shows HTML text passed in the "html" extra in a TextView with tappable links, under a toolbar
 * titled "Help", and closes at once when the extra is missing or empty.
 */
package com.calrilor.videoclient.activity

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.calrilor.videoclient.R
import com.calrilor.videoclient.databinding.ActivityHelpBinding

class HelpActivity : BaseActivity() {
    private lateinit var binding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.displayToolBar(
            binding.helpActivityToolbar.root,
            true,
            "Help"
        )

        val innerHtml: String? = intent.getStringExtra("html")

        if (innerHtml == null || innerHtml.isEmpty()) {
            finish()
            // The return keeps the view setup below from running on an activity that is already
            // finishing.
            return
        }

        val text: TextView = findViewById(R.id.text)
        // FROM_HTML_MODE_LEGACY separates block elements with blank lines.
        text.text = HtmlCompat.fromHtml(innerHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod, links in the rendered HTML would show but not respond to
        // taps.
        text.movementMethod = LinkMovementMethod.getInstance()
    }
}
