/*
 * Stand-in for the BottomBar library's bar (com.roughike.bottombar.BottomBar), which no registry
 * serves. A row of BottomBarTabs read from a tabs XML resource, one of them selected, which reports
 * each new selection to its OnTabSelectListener.
 *
 * The tabs XML is the app's res/xml/bottombar_tabs.xml:
 *   <tabs>
 *       <tab id="@+id/tab_inbox" title="@string/..."/>
 *       ...
 *   </tabs>
 * The first tab starts selected.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads its tabs once, at construction, from an XML resource looked up by name; each tab's click
 * selects it by its list position. updateTabs colours every tab as active or inactive, and the
 * listener is given the selected tab's view id.
 */
public class BottomBar extends LinearLayout {

    private static final String DEFAULT_TABS = "bottombar_tabs";

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectListener onTabSelectListener;
    private int activeTabColor = Color.WHITE;
    private int inActiveTabColor = Color.GRAY;
    private int selectedIndex;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The resource is looked up only by the name bottombar_tabs, so a missing resource leaves
        // the bar with no tabs. The real bar takes its tabs XML from its bb_tabXmlResource
        // attribute.
        int tabsXml = context.getResources().getIdentifier(DEFAULT_TABS, "xml", context.getPackageName());
        if (tabsXml != 0) {
            readTabs(context, tabsXml);
        }
        updateTabs();
    }

    private void readTabs(Context context, int tabsXml) {
        try (XmlResourceParser parser = context.getResources().getXml(tabsXml)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                int id = parser.getAttributeResourceValue(null, "id", 0);
                int titleId = parser.getAttributeResourceValue(null, "title", 0);
                CharSequence title = titleId != 0 ? context.getText(titleId) : parser.getAttributeValue(null, "title");
                final BottomBarTab tab = new BottomBarTab(context, id, title);
                final int index = tabs.size();
                tab.setOnClickListener(view -> select(index));
                tabs.add(tab);
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the BottomBar tabs XML", e);
        }
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public BottomBarTab getTabWithId(int id) {
        for (BottomBarTab tab : tabs) {
            if (tab.getId() == id) {
                return tab;
            }
        }
        return null;
    }

    public void setActiveTabColor(int color) {
        activeTabColor = color;
        updateTabs();
    }

    public void setInActiveTabColor(int color) {
        inActiveTabColor = color;
        updateTabs();
    }

    public void setBadgesHideWhenActive(boolean hideWhenActive) {
        for (BottomBarTab tab : tabs) {
            tab.setBadgeHiddenWhenActive(hideWhenActive);
        }
    }

    /**
     * The listener hears the tab selected now at once, then every change of selection (a click on
     * the tab already selected changes nothing).
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onTabSelected(tabs.get(selectedIndex).getId());
        }
    }

    private void select(int index) {
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        updateTabs();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabs.get(index).getId());
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setActive(i == selectedIndex, i == selectedIndex ? activeTabColor : inActiveTabColor);
        }
    }
}
