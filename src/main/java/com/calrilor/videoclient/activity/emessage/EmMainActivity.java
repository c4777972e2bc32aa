/*
 * Runs the e-messaging home screen, where a bottom bar switches between inbox, sent, drafts,
 * contacts and stamps. Each tab choice sets the toolbar title and replaces the fragment in
 * fl_fragment. While the screen is resumed, a local broadcast receiver takes badge updates and
 * sets the inbox badge from the "unreadMessageCount" extra. The receiver is registered in onResume
 * and removed in onPause. A result with request code 123 that asks for the drafts tab selects it
 * as if the user had tapped it. Back presses pop the fragment back stack before closing the
 * screen.
 */
package com.calrilor.videoclient.activity.emessage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.domain.emessage.EmStampHistory;
import com.calrilor.videoclient.domain.emessage.EmStampsCallback;
import com.calrilor.videoclient.domain.emessage.EmType;
import com.calrilor.videoclient.domain.emessage.EmUserDetail;
import com.calrilor.videoclient.domain.emessage.EmUtility;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.emessage.EmDraftsFragment;
import com.calrilor.videoclient.fragment.emessage.EmInboxFragment;
import com.calrilor.videoclient.fragment.emessage.EmInmatesFragment;
import com.calrilor.videoclient.fragment.emessage.EmSentFragment;
import com.calrilor.videoclient.fragment.emessage.EmStampsFragment;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public class EmMainActivity extends BaseActivity {

    public static final String TAG = EmMainActivity.class.getSimpleName();

    private BottomBar bottomBar;
    private ProgressBar progressBar;

    private Toolbar toolbar;

    /**
     * One receiver per activity instance, so the same object is registered and unregistered across
     * resume and pause.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBadges(intent);
        }
    };

    private void handleOnBackPressed() {

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    // fragment list not empty so pop the last one off
                    fragmentManager.popBackStack();
                } else {
                    // otherwise close this screen
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void setInboxBadgeCount(int count) {

        BottomBarTab tab = bottomBar.getTabWithId(R.id.tab_inbox);
        // A count of zero or less removes the badge instead of showing zero.
        if (count > 0) {
            tab.setBadgeCount(count);
        } else {
            tab.removeBadge();
        }
    }

    private void setupBottomBar() {

        bottomBar.setActiveTabColor(Color.WHITE);
        // White with alpha 0xBF (191 of 255, about 75% opacity), so inactive tabs look dimmed next
        // to the pure white active tab.
        bottomBar.setInActiveTabColor(0xBFFFFFFF);
        // Badges stay visible on the selected tab too.
        bottomBar.setBadgesHideWhenActive(false);

        bottomBar.setOnTabSelectListener(tabId -> {
            SupportFragment fragment = null;

            // The title view is looked up inside the toolbar each time, so the toolbar layout must
            // contain tool_bar_title_text_view.
            AppCompatTextView toolbarTitle = toolbar.findViewById(R.id.tool_bar_title_text_view);
            // pick the title and fragment for the selected tab
            if (tabId == R.id.tab_inbox) {
                toolbarTitle.setText(R.string.emessaging_tabs_page_inbox_tab);
                fragment = EmInboxFragment.newInstance();
            } else if (tabId == R.id.tab_sent) {
                toolbarTitle.setText(R.string.emessaging_message_details_sent_top_label);
                fragment = EmSentFragment.newInstance();
            } else if (tabId == R.id.tab_draft) {
                toolbarTitle.setText(R.string.emessaging_draft_page_top_label);
                fragment = EmDraftsFragment.newInstance();
            } else if (tabId == R.id.tab_contacts) {
                toolbarTitle.setText(R.string.emessaging_inmates_page_in_tab_top_label);
                fragment = EmInmatesFragment.newInstance(EmType.INMATESLIST);
            } else if (tabId == R.id.tab_stamps) {
                toolbarTitle.setText(R.string.emessaging_stamps_page_top_label);
                // The stamps fragment's factory sits on a Kotlin companion object, hence the
                // Companion access.
                fragment = EmStampsFragment.Companion.newInstance();
            }

            // Replace the current fragment with the tab's fragment
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            // Replace removes whatever fragment the container held, so only one tab fragment
            // exists at a time.
            fragmentTransaction.replace(R.id.fl_fragment, fragment);
            if (!isFinishing()) {
                fragmentTransaction.commit();
            }
        });
    }

    private void updateBadges(Intent intent) {

        // The badge changes only when the broadcast carries the count; for example 3 shows a badge
        // of 3, while 0 removes it.
        if (intent.hasExtra("unreadMessageCount")) {
            setInboxBadgeCount(intent.getIntExtra("unreadMessageCount", 0));
        }

    }

    private void updateInboxBadgeCount() {

        EmUtility.getStampBalance(this, null, new EmStampsCallback() {
            @Override
            public void getStampBalance(EmUserDetail emUserDetail) {
            }

            @Override
            public void getStampHistory(List<EmStampHistory> stampHistory) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Logs each returned request code and result code.
        LogUtil.debug(TAG, "onActivityResult " + requestCode + " : " + resultCode);

        // RESULT_OK
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 123)) {
            // Switch to the drafts tab when asked to
            if (data.getBooleanExtra("showDraftsTab", false)) {
                // Clicking the tab runs the normal tab selection path, so the drafts title and
                // fragment are set the same way as on a user tap.
                bottomBar.getTabWithId(R.id.tab_draft).performClick();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.debug(TAG, "Starting EmInboxActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emessage_main);

        // The toolbar field is assigned before setupBottomBar, because the tab listener reads the
        // title view from it.
        toolbar = findViewById(R.id.emessage_main_activity_toolbar);
        displayToolBar(toolbar, true, R.string.emessaging_tabs_page_inbox_tab);

        progressBar = findViewById(R.id.progressBar);

        bottomBar = findViewById(R.id.bottomBar);
        setupBottomBar();

        // Only the presence of "buyStamps" matters; when present, the stamp purchase screen opens
        // on top, flagged as a new user.
        if (getIntent().hasExtra("buyStamps")) {
            Intent intent = new Intent(this, EmBuyStampsActivity.class);
            intent.putExtra("newUser", true);
            startActivity(intent);
        }

        // Register the back handler
        handleOnBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Let the current fragment handle the up action first, otherwise go back
            try {

                SupportFragment fragment = (SupportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                // A missing fragment or one that is not a SupportFragment throws here, and the
                // catch sends control on to the normal back path.
                if (fragment.onBackPressed()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so badge broadcasts are only received while the
        // screen is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        // Senders must use exactly this action string for the badge to update.
        intentFilter.addAction("com.calrilor.videoclient.BROADCAST_BADGES_UPDATE");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

        // Runs on every resume, after the receiver is registered.
        updateInboxBadgeCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is emptied after super fills it, so a recreated activity restores no fragment
        // or view state and builds everything again in onCreate.
        outState.clear();
    }
}
