/*
 * Binds the four required views of the all-groups list screen into the activity's fields on bind
 * and nulls those fields on unbind.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

public class AllQuanziListActivity$$ViewBinder<T extends AllQuanziListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView throws with the quoted description if the id is absent, so a
        // layout missing any of these views fails here rather than later.
        target.toolbar = (ToolBarView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'"), R.id.tvTips, "field 'tvTips'");
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        // The layout id is swipeRefresh but the field is refreshLayout, matching the @Bind
        // annotation in the activity.
        target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'"), R.id.swipeRefresh, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views; reading them after
        // unbind gives null.
        target.toolbar = null;
        target.tvTips = null;
        target.listView = null;
        target.refreshLayout = null;
    }
}
