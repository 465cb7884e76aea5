/*
 * Binds a ZixunListFragment's listView and refreshLayout fields to views found by id in the
 * inflated layout, and sets both fields back to null on unbind.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class ZixunListFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.home.activity.ZixunListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, so a missing id
    // shows up at once rather than later as a null field.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, both fields are null; the fragment's network callbacks test refreshLayout for
    // null to spot this.
    target.listView = null;
    target.refreshLayout = null;
  }
}
