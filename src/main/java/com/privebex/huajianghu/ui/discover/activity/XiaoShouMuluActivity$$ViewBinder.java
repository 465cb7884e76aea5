/*
 * Binds the views of XiaoShouMuluActivity to its fields and click handler. bind looks up each view
 * by id in the given source, casts it and stores it on the target. The option button, the refresh
 * tip view and the back button all send their clicks to the target's single onViewClicked, which
 * switches on the view id. unbind clears the stored fields again.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class XiaoShouMuluActivity$$ViewBinder<T extends XiaoShouMuluActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is not found in the
   * source, so every listed id must exist in the target's content view before bind runs.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_toptittle, "field 'tvToptittle'");
    target.tvToptittle = finder.castView(view, R.id.tv_toptittle, "field 'tvToptittle'");
    view = finder.findRequiredView(source, R.id.imageButtonOption, "field 'imageButtonOption' and method 'onViewClicked'");
    target.imageButtonOption = finder.castView(view, R.id.imageButtonOption, "field 'imageButtonOption'");
    // DebouncingOnClickListener drops a repeated click that arrives in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_xiaoshuo_mulu, "field 'lvXiaoshuoMulu'");
    target.lvXiaoshuoMulu = finder.castView(view, R.id.lv_xiaoshuo_mulu, "field 'lvXiaoshuoMulu'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'tipRefreshview' and method 'onViewClicked'");
    target.tipRefreshview = finder.castView(view, R.id.tip_refreshview, "field 'tipRefreshview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button gets only a listener and the target keeps no field for it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvToptittle = null;
    target.imageButtonOption = null;
    target.lvXiaoshuoMulu = null;
    target.loadingview = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.tipRefreshview = null;
  }
}
