/*
 * Binds the four view fields of a QuanziMemberFragment to views looked up by id in the given
 * source, and clears them again in unbind. ButterKnife's findRequiredView fails when an id is
 * missing from the layout, and the quoted field name is used in that error. bind has to run before
 * the fragment touches any of these fields.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class QuanziMemberFragment$$ViewBinder<T extends QuanziMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  /**
   * Only nulls the fields so the fragment stops referring to the old views; the views themselves
   * are left alone.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recycleView = null;
    target.loadingView = null;
    target.textViewNull = null;
  }
}
