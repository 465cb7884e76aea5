/*
 * Connects the view fields of FinishXiaoshuoFragment to views in an inflated layout, and later
 * clears them. bind looks up each required id in source, casts the view to the field's type and
 * assigns it. For the retry panel it also installs a click listener that forwards to
 * onViewClicked. unbind sets the same seven fields back to null, so the fields must be reachable
 * from this package.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

// Generated code from Butter Knife. Do not modify!
public class FinishXiaoshuoFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.FinishXiaoshuoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, naming the quoted field, when its id is absent from source.
   * The fragment therefore gets either all seven views or an error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_xiaoshuo_index, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_xiaoshuo_index, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
    // A single lookup serves both the loadnotsuccess field and the onViewClicked handler, which is
    // why the description names both.
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
    target.loadnotsuccess = finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap on the
    // retry panel does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listener set in bind stays attached to the retry view
   * itself.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
    target.mLoadingView = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.loadnotsuccess = null;
  }
}
