/*
 * Looks up the list view and the refresh layout by resource id in the given source and assigns
 * them straight into the fragment's fields. Both views are required, so a layout missing either id
 * makes bind fail. unbind sets both fields back to null.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;

public class MyTieziFragment$$ViewBinder<T extends MyTieziFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.refreshLayout = null;
    }
}
