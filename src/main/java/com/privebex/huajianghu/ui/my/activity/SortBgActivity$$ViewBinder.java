/*
 * ButterKnife view binder for SortBgActivity. bind finds gridView, toolbarView and loadingView by
 * id in source and casts each one onto the target's field. A missing required view fails the bind.
 * unbind sets the three fields back to null.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.DragSortGridView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

public class SortBgActivity$$ViewBinder<T extends SortBgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (DragSortGridView) finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.toolbarView, "field 'toolbarView'");
    target.toolbarView = (ToolBarView) finder.castView(view, R.id.toolbarView, "field 'toolbarView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (CustomLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  /**
   * Drops all three view references so the target no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.toolbarView = null;
    target.loadingView = null;
  }
}
