/*
 * ButterKnife binder for the fragment below. bind looks up nine required views and assigns them to
 * the target's fields. It also attaches click listeners to three views, and all three forward to
 * target.onViewClicked, which switches on the view id. unbind nulls the nine fields, and the
 * fragment's asynchronous callbacks check those fields to tell whether the view still exists.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class JianghuquanGuanzhuFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.JianghuquanGuanzhuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_jhq_index, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_jhq_index, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_asklogin, "field 'emptyAsklogin'");
    target.emptyAsklogin = finder.castView(view, R.id.empty_asklogin, "field 'emptyAsklogin'");
    view = finder.findRequiredView(source, R.id.empty_askaddguanzhu, "field 'empty_askaddguanzhu'");
    target.empty_askaddguanzhu = finder.castView(view, R.id.empty_askaddguanzhu, "field 'empty_askaddguanzhu'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
    // tip_refreshview is both a field and a click target, so its error text names both.
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
    target.loadnotsuccess = finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login and register buttons are bound only for clicks; no field keeps them.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
    target.emptyAsklogin = null;
    target.empty_askaddguanzhu = null;
    target.mLoadingView = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.loadnotsuccess = null;
  }
}
