/*
 * Binds TieziListFragment's recyclerView and refreshLayout from the given source view, throwing if
 * either id is missing. unbind nulls both fields; the fragment's delayed task checks refreshLayout
 * for null.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class TieziListFragment$$ViewBinder<T extends TieziListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    /**
     * Called from onDestroyView, so both fields are null once the fragment's view is gone.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
