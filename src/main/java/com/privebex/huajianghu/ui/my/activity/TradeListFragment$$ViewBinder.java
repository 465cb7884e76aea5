package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

/**
 * Fills a TradeListFragment's refresh layout, list view and loading view from the fragment's
 * inflated view. Each lookup fails if the id is missing; unbind clears the same three fields.
 */
public class TradeListFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.TradeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.loadingView = null;
  }
}
