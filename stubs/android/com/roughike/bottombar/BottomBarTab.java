/*
 * Stand-in for the BottomBar library's tab (com.roughike.bottombar.BottomBarTab), which no registry
 * serves. A title with a badge count beside it; a click selects the tab in its BottomBar.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab is a title beside a badge. The badge's tag holds its count, and null means there is no
 * badge. updateBadge shows the badge only when a count is set and the tab is not both active and
 * set to hide its badge when active.
 */
public class BottomBarTab extends LinearLayout {

    private final TextView title;
    private final TextView badge;
    private boolean active;
    private boolean badgeHiddenWhenActive;

    BottomBarTab(Context context, int id, CharSequence titleText) {
        super(context);
        setId(id);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        title = new TextView(context);
        title.setText(titleText);
        addView(title);

        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        badge.setBackground(background);
        badge.setVisibility(View.GONE);
        addView(badge);
    }

    public void setBadgeCount(int count) {
        badge.setText(String.valueOf(count));
        badge.setTag(count);
        updateBadge();
    }

    public void removeBadge() {
        badge.setTag(null);
        updateBadge();
    }

    void setActive(boolean active, int color) {
        this.active = active;
        title.setTextColor(color);
        updateBadge();
    }

    void setBadgeHiddenWhenActive(boolean hidden) {
        badgeHiddenWhenActive = hidden;
        updateBadge();
    }

    private void updateBadge() {
        boolean shown = badge.getTag() != null && !(active && badgeHiddenWhenActive);
        badge.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
