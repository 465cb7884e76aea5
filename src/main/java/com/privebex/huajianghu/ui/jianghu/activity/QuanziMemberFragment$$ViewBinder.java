/*
 * Binds the member fragment's refresh layout, recycler view, loading view and empty-text view from
 * the root view by id. Each lookup is required, so binding fails if any id is missing from the
 * layout, and unbind nulls the four fields again.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class QuanziMemberFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.QuanziMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.textViewNull, "field 'textViewNull'");
    target.textViewNull = finder.castView(view, R.id.textViewNull, "field 'textViewNull'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.recycleView = null;
    target.loadingView = null;
    target.textViewNull = null;
  }
}
