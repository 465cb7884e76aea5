/*
 * Connects a QuanziHomeFragment to its layout. bind looks up the refresh layout, recycler view,
 * loading view and empty-state text in source by resource id, casts each one and stores it in the
 * matching field of target. Each lookup carries a field description, which Butter Knife puts in
 * its error when that id is missing, so bind fails for a layout that lacks any of the four views.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;

public class QuanziHomeFragment$$ViewBinder<T extends QuanziHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.textViewNull, "field 'textViewNull'");
    target.textViewNull = finder.castView(view, R.id.textViewNull, "field 'textViewNull'");
  }

  /**
   * Clears the same four fields that bind set, so the fragment keeps no view references after
   * unbinding. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.textViewNull = null;
  }
}
