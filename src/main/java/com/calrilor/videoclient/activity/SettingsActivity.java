/*
 * Hosts a four-tab settings screen in which each tab swaps one fragment into the fl_fragment
 * container. selectTab is the path every tab change takes. It restyles the previous tab as
 * unselected, restyles the new one as selected and loads its fragment, so currentTab names the tab
 * whose fragment was last loaded. Unselected tabs are blue with a white icon and text and take
 * clicks. The selected tab is white with a blue icon and text and has its listeners removed, so
 * tapping it again does nothing. getProgressBar, setFragmentTitle and showInfoIcon give callers
 * access to views of the screen.
 */
package com.calrilor.videoclient.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.fragment.settings.NotificationsFragment;
import com.calrilor.videoclient.fragment.settings.ProfileFragment;
import com.calrilor.videoclient.fragment.settings.SecurityFragment;
import com.calrilor.videoclient.fragment.settings.SettingsFragment;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

  private LinearLayout tabProfile;
  private LinearLayout tabSettings;
  private LinearLayout tabAlerts;
  private LinearLayout tabSecurity;

  private LinearLayout tabBar;

  private ImageView ivProfile;
  private ImageView ivSettings;
  private ImageView ivAlerts;
  private ImageView ivSecurity;
  private TextView tvProfile;
  private TextView tvSettings;
  private TextView tvAlerts;
  private TextView tvSecurity;
  private TextView tvTitle;
  private ImageView info;
  private ProgressBar progressBar;


  /**
   * Null only until onCreate makes its first selectTab call.
   */
  private Tab currentTab = null;

  private enum Tab {PROFILE, SETTINGS, NOTIFICATIONS, SECURITY}

  /**
   * Each enum value creates a new fragment instance, so going back to a tab rebuilds its fragment
   * instead of restoring the old one.
   */
  private void loadTab(Tab tab) {

    Fragment fragment = null;
    switch (tab) {
      case PROFILE:
        fragment = ProfileFragment.newInstance();
        break;
      case SETTINGS:
        fragment = SettingsFragment.newInstance();
        break;
      case NOTIFICATIONS:
        fragment = NotificationsFragment.newInstance();
        break;
      case SECURITY:
        fragment = SecurityFragment.newInstance();
        break;
    }

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.fl_fragment, fragment);

    if (!this.isFinishing()) {
      fragmentTransaction.commitAllowingStateLoss();
    }
  }

  private void selectTab(Tab tab) {
    // Choosing the current tab again returns at once, which also keeps its fragment from being
    // loaded again.
    if (currentTab == tab) return;

    if (currentTab != null) {
      showTabSelected(currentTab, false);
    }
    currentTab = tab;
    showTabSelected(currentTab, true);

    loadTab(currentTab);
  }

  private void showTabSelected(Tab tab, boolean selected) {

    View container = null;
    ImageView iv = null;
    TextView lable = null;
    int imgDrawableId = 0;

    switch (tab) {
      case PROFILE:
        container = tabProfile;
        iv = ivProfile;
        imgDrawableId = R.drawable.profile_bb;
        lable = tvProfile;
        break;
      case SETTINGS:
        container = tabSettings;
        iv = ivSettings;
        imgDrawableId = R.drawable.settings_bb;
        lable = tvSettings;
        break;
      case NOTIFICATIONS:
        container = tabAlerts;
        iv = ivAlerts;
        imgDrawableId = R.drawable.alerts_bb;
        lable = tvAlerts;
        break;
      case SECURITY:
        container = tabSecurity;
        iv = ivSecurity;
        imgDrawableId = R.drawable.lock_bb;
        lable = tvSecurity;
        break;
    }

    // Removing the listeners on selection is what stops a selected tab from reacting; the else
    // branch puts them back when another tab is chosen.
    if (selected) {
      container.setBackgroundColor(Color.WHITE);
      container.setOnTouchListener(null);
      container.setOnClickListener(null);

      // A new drawable is loaded each time before tinting; SRC_ATOP keeps the icon's shape while
      // replacing its colour.
      Drawable d = getResources().getDrawable(imgDrawableId);
      d.setColorFilter(getResources().getColor(R.color.calrilor_blue), PorterDuff.Mode.SRC_ATOP);
      iv.setImageDrawable(d);

      lable.setTextColor(getResources().getColor(R.color.calrilor_blue));
    } else {
      container.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));
      STouchListener.setBackground(container, getResources().getColor(R.color.calrilor_blue_clicked),
              getResources().getColor(R.color.calrilor_blue));
      container.setOnClickListener(this);

      Drawable d = getResources().getDrawable(imgDrawableId);
      d.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
      iv.setImageDrawable(d);

      lable.setTextColor(Color.WHITE);
    }
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  @Override
  public void onClick(View view) {

    int id = view.getId();

    if (id == R.id.ll_profile) {
      selectTab(Tab.PROFILE);
    } else if (id == R.id.ll_settings) {
      selectTab(Tab.SETTINGS);
    } else if (id == R.id.ll_alerts) {
      selectTab(Tab.NOTIFICATIONS);
    } else if (id == R.id.ll_security) {
      selectTab(Tab.SECURITY);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_settings);
    displayToolBar((Toolbar) findViewById(R.id.settings_activity_toolbar), true, R.string.settings_tabs_page_navigation_bar_title);

    // The extra only hides the bar after setup is done, so the profile tab is still selected and
    // its fragment loaded.
    boolean hideTabBar = getIntent() != null && getIntent().getBooleanExtra("hideTabBar", false);

    progressBar = findViewById(R.id.progressBar);
    tvTitle = findViewById(R.id.headerText);
    tabBar = findViewById(R.id.tab_bar);

    // tabs
    tabProfile = findViewById(R.id.ll_profile);
    tabSettings = findViewById(R.id.ll_settings);
    tabAlerts = findViewById(R.id.ll_alerts);
    tabSecurity = findViewById(R.id.ll_security);

    ivProfile = findViewById(R.id.iv_profile);
    ivSettings = findViewById(R.id.iv_settings);
    ivAlerts = findViewById(R.id.iv_alerts);
    ivSecurity = findViewById(R.id.iv_security);

    tvProfile = findViewById(R.id.tv_profile);
    tvSettings = findViewById(R.id.tv_settings);
    tvAlerts = findViewById(R.id.tv_alerts);
    tvSecurity = findViewById(R.id.tv_security);

    info = findViewById(R.id.info);

    // The other three tabs are styled as unselected first, because only showTabSelected with false
    // attaches their click listeners. PROFILE then becomes current through selectTab, since
    // currentTab is still null.
    showTabSelected(Tab.SETTINGS, false);
    showTabSelected(Tab.NOTIFICATIONS, false);
    showTabSelected(Tab.SECURITY, false);

    selectTab(Tab.PROFILE);

    if (hideTabBar) {
      tabBar.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  public void setFragmentTitle(int resourceId) {
    // Does nothing if the header text view was not found.
    if (tvTitle != null) {
      tvTitle.setText(getResources().getString(resourceId));
    }
  }

  /**
   * Returns the info icon so the caller can attach behaviour to it, or null when the view was not
   * found.
   */
  public View showInfoIcon(boolean show) {
    View v = null;
    if (info != null) {
      info.setVisibility(show ? View.VISIBLE : View.GONE);
      v = info;
    }
    return v;
  }
}
