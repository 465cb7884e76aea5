/*
 * Finds the refresh layout, list and loading view in the fragment's inflated root by id and
 * assigns them to its fields; findRequiredView fails if any of them is missing. unbind sets the
 * same three fields back to null.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class ChargeListFragment$$ViewBinder<T extends ChargeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  /**
   * The fragment's response callbacks null-check these fields, so a reply that arrives after
   * unbind skips the view updates.
   */
  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.loadingView = null;
  }
}
