/*
 * Connects XiaoshuoBalanceFragment's annotated fields and click handler to the views of its
 * inflated layout through ButterKnife. bind looks up each id with findRequiredView and casts the
 * view into the matching field. It also attaches debounced click listeners to the bottom button
 * and the refresh panel, and both listeners call onViewClicked. unbind nulls every field
 * afterwards, which lets the fragment's callbacks detect that the view has been destroyed.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import com.privebex.huajianghu.R;

public class XiaoshuoBalanceFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.XiaoshuoBalanceFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_tixian_count, "field 'tvTixianCount'");
    target.tvTixianCount = finder.castView(view, R.id.tv_tixian_count, "field 'tvTixianCount'");
    // The description names both the field and the handler, so if this view is missing, the error
    // from findRequiredView reports both uses.
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'onViewClicked'");
    target.btnBottom = finder.castView(view, R.id.btn_bottom, "field 'btnBottom'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap on the withdraw button produces one onViewClicked call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingView, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
    // The refresh panel shares the same handler as the bottom button, and onViewClicked tells the
    // two apart by view id.
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'tipRefreshview' and method 'onViewClicked'");
    target.tipRefreshview = finder.castView(view, R.id.tip_refreshview, "field 'tipRefreshview'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clearing the fields makes the fragment's null checks on tvBalance and btnBottom true once the
   * view is destroyed, and that is how late network responses are ignored.
   */
  @Override public void unbind(T target) {
    target.tvBalance = null;
    target.tvTips = null;
    target.tvTixianCount = null;
    target.btnBottom = null;
    target.loadingview = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.tipRefreshview = null;
  }
}
