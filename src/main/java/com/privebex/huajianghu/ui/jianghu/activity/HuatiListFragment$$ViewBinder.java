/*
 * Stores the refreshLayout and listView of HuatiListFragment by resource id through ButterKnife,
 * and unbind sets both back to null.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class HuatiListFragment$$ViewBinder<T extends HuatiListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.refreshLayout = null;
        target.listView = null;
    }
}
