/*
 * Connects the recommendation list screen to its layout. bind looks up the toolbar, refresh
 * layout, list and loading view by id in the source, casts each to its field's type and stores it
 * on the target. It fails with the quoted description if any of them is missing. unbind clears all
 * four fields.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class XiaoshuoRecommedMoreActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.XiaoshuoRecommedMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.refreshLayout = null;
    target.listView = null;
    target.loadingView = null;
  }
}
