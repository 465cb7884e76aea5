/*
 * Connects the fragment's annotated fields to the views of its inflated layout, and routes three
 * views' clicks to the fragment's onClick. bind finds each view by id in source, casts it to the
 * field's type and assigns it, so the fragment can only use its fields after bind has run. unbind
 * sets the same fields back to null.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MyQuanziPowerFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyQuanziPowerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each required lookup fails with the quoted description
    // if the id is absent from source.
    View view;
    view = finder.findRequiredView(source, R.id.grid_power_get, "field 'grid_power_get'");
    target.grid_power_get = finder.castView(view, R.id.grid_power_get, "field 'grid_power_get'");
    view = finder.findRequiredView(source, R.id.grid_power_unget, "field 'grid_power_unget'");
    target.grid_power_unget = finder.castView(view, R.id.grid_power_unget, "field 'grid_power_unget'");
    view = finder.findRequiredView(source, R.id.ll_unget, "field 'll_unget'");
    target.ll_unget = finder.castView(view, R.id.ll_unget, "field 'll_unget'");
    view = finder.findRequiredView(source, R.id.ll_get, "field 'll_get'");
    target.ll_get = finder.castView(view, R.id.ll_get, "field 'll_get'");
    view = finder.findRequiredView(source, R.id.tvGet, "field 'tvGet' and method 'onClick'");
    target.tvGet = finder.castView(view, R.id.tvGet, "field 'tvGet'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one tap cannot run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
    target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
    target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = finder.castView(view, R.id.loadnotsuccess, "field 'loadnotsuccess'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_get_count, "field 'tv_get_count'");
    target.tv_get_count = finder.castView(view, R.id.tv_get_count, "field 'tv_get_count'");
    // viewBuy is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.viewBuy, "field 'viewBuy'");
    target.viewBuy = view;
    view = finder.findRequiredView(source, R.id.lvBuy, "field 'lvBuy'");
    target.lvBuy = finder.castView(view, R.id.lvBuy, "field 'lvBuy'");
    view = finder.findRequiredView(source, R.id.tvTest, "field 'tvTest'");
    target.tvTest = finder.castView(view, R.id.tvTest, "field 'tvTest'");
    // tvRule has no matching field, so it is looked up only to attach its click listener.
    view = finder.findRequiredView(source, R.id.tvRule, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared here. The click listeners stay on the views, which are dropped along
   * with the layout.
   */
  @Override
  public void unbind(T target) {
    target.grid_power_get = null;
    target.grid_power_unget = null;
    target.ll_unget = null;
    target.ll_get = null;
    target.tvGet = null;
    target.loadingView = null;
    target.static_loading = null;
    target.tip1 = null;
    target.tip2 = null;
    target.loadnotsuccess = null;
    target.tv_get_count = null;
    target.viewBuy = null;
    target.lvBuy = null;
    target.tvTest = null;
  }
}
