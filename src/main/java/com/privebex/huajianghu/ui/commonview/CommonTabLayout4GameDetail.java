/*
 * Builds the fixed tab row from a list of tab entities: setTabData makes one title per entity, and
 * every refresh of the base strip also repaints each title's background with its entity's selected
 * or unselected picture. Taps go through the base strip's click handling; with no pager attached,
 * a tap only changes the current tab and notifies the listener.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Fixed tab row (game detail, courses, my comics) made from tab entities, not a pager: each tab
 * shows its title on the entity's selected or unselected picture; taps reach the
 * OnTabSelectListener.
 */
public class CommonTabLayout4GameDetail extends SlidingTabLayoutTitleSizeCanChange {

    private ArrayList<CustomTabEntity> tabData;

    public CommonTabLayout4GameDetail(Context context) {
        this(context, null);
    }

    public CommonTabLayout4GameDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This matches the base strip's unselected size, so the current tab stands out by its
        // picture and color rather than by growing.
        selectSizeSp = 15;
    }

    public void setTabData(ArrayList<CustomTabEntity> data) {
        tabData = data;
        clearTabs();
        for (int i = 0; i < data.size(); i++) {
            addTab(newTitle(data.get(i).getTabTitle()));
        }
        // Keeps the current tab inside the new list; for example, currentTab 3 with two entities
        // falls back to 0. A null list fails earlier, at data.size().
        if (currentTab >= data.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    @Override
    protected void updateTabs() {
        // tabData is null until setTabData runs, yet setTextSelectColor can call this earlier. The
        // two size bounds stop the loop at the shorter of titles and entities.
        for (int i = 0; tabData != null && i < titles.size() && i < tabData.size(); i++) {
            TextView tv = titles.get(i);
            tv.setBackgroundResource(i == currentTab ? tabData.get(i).getTabSelectedIcon()
                    : tabData.get(i).getTabUnselectedIcon());
        }
        super.updateTabs();
    }
}
