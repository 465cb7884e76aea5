/*
 * Connects HisQuanZiActivity to its layout. bind fetches the list, loading and toolbar views by id
 * and stores each in the matching field. unbind sets all three back to null. No click handlers are
 * attached here, so row taps reach the activity through its adapter callback instead.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class HisQuanZiActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.HisQuanZiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.loadingView = null;
    target.toolbar = null;
  }
}
