/*
 * Copies the list view and refresh layout out of a MyTieziFragment's inflated layout into its
 * fields, failing through the finder if either view is missing. Unbinding nulls both fields again.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class MyTieziFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyTieziFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Only the fragment's references are cleared here, and the views themselves are left as they
   * are.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
