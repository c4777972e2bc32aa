/*
 * Stand-in for the BottomBar library's selection listener (com.roughike.bottombar.OnTabSelectListener),
 * which no registry serves.
 */
package com.roughike.bottombar;

public interface OnTabSelectListener {

    /**
     * @param tabId the id the tabs XML gave the newly selected tab
     */
    void onTabSelected(int tabId);
}
