/*
 * Gives activities a shared toolbar setup. Each displayToolBar overload installs the given Toolbar
 * as the action bar, sets the chevron up indicator and custom-view display mode, and optionally
 * enables back navigation. It then routes the title through the overridden setTitle methods. Those
 * overrides also write the text into the layout's tool_bar_title_text_view, so a subclass must set
 * a content view that contains that view before any displayToolBar or setTitle call.
 */
package com.calrilor.videoclient.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.calrilor.videoclient.R

abstract class ToolbarBaseActivity : AppCompatActivity() {

    private lateinit var toolbarTitle: TextView
    /**
     * Holds the last value passed to the four-argument displayToolBar; only that overload changes
     * it, so it stays false otherwise.
     */
    var showHomeIcon: Boolean = false
        private set

    fun displayToolBar(toolbar: Toolbar, showBackButton: Boolean,
                       titleRes: Int) {
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.chevron_left)
        }

        if (supportActionBar != null) {
            // 16 is ActionBar.DISPLAY_SHOW_CUSTOM, and setDisplayOptions(int) replaces every flag,
            // so this call must come before the home and up calls below or it would clear them.
            supportActionBar!!.setDisplayOptions(16)
        }

        if (showBackButton) {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setIcon(android.R.color.transparent)
            }
        }
        setTitle(titleRes)
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        // The view is looked up again on each call rather than cached, so the lateinit field is
        // always assigned here before it is read.
        toolbarTitle = findViewById(R.id.tool_bar_title_text_view)
        toolbarTitle.text = title
    }

    override fun setTitle(titleRes: Int) {
        super.setTitle(titleRes)
        toolbarTitle = findViewById(R.id.tool_bar_title_text_view)
        toolbarTitle.text = getString(titleRes)
    }

    fun displayToolBar(toolbar: Toolbar, showBackButton: Boolean,
                       titleId: String) {
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.chevron_left)
        }

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayOptions(16)
        }

        if (showBackButton) {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setIcon(android.R.color.transparent)
            }
        }
        // A plain string goes through setTitle(CharSequence), while the Int overload resolves a
        // resource first.
        setTitle(titleId)
    }


    fun displayToolBar(toolbar: Toolbar, showBackButton: Boolean,
                       titleRes: Int, showHomeIcon: Boolean) {
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.chevron_left)
        }

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayOptions(16)
        }
        // Unlike the other overloads, setDisplayShowHomeEnabled here follows showHomeIcon rather than showBackButton.
        this.showHomeIcon = showHomeIcon
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(showHomeIcon)
        }

        if (showBackButton) {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setIcon(android.R.color.transparent)
            }
        }
        val title: String = getString(titleRes)
        setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
    }
}
