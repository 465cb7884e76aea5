/*
 * Looks up the fragment's list, refresh layout and loading view by id in the source view, casts
 * each to its field's type and stores it on the target. unbind clears the same three fields, so
 * the fragment keeps no view references once its view is gone.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class XiaoshuoRespoFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.XiaoshuoRespoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. After this, reply
   * callbacks that test these fields for null skip their view updates.
   */
  @Override
  public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}
