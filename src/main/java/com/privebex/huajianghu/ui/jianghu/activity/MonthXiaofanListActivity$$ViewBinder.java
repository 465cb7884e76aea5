/*
 * Binds the seven required views of a MonthXiaofanListActivity by resource id into its fields,
 * casting each one to its field type, and forwards clicks on the retry panel to the activity's
 * onClick. unbind nulls those fields again.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MonthXiaofanListActivity$$ViewBinder<T extends MonthXiaofanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the description given, so the layout must
    // define every id bound here.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
    target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
    target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
    // The debouncing wrapper lets rapid repeated taps on the retry panel reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listener set in bind is not removed; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.refreshLayout = null;
    target.mLoadingView = null;
    target.static_loading = null;
    target.tip1 = null;
    target.tip2 = null;
    target.loadnotsuccess = null;
  }
}
