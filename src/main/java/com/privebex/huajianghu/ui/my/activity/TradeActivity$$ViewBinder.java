/*
 * Connects the views of the trade screen layout to the fields of a TradeActivity. Taps on the
 * charge tab, the pay tab and the dimmed background all go to its single onViewClicked handler,
 * which tells them apart by view id. unbind clears the same six fields that bind fills.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class TradeActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.TradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field and method in that failure message.
    view = finder.findRequiredView(source, R.id.tvCharge, "field 'tvCharge' and method 'onViewClicked'");
    target.tvCharge = finder.castView(view, R.id.tvCharge, "field 'tvCharge'");
    // The debouncing listener drops a second click that arrives before the first one is handled,
    // so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPay = finder.castView(finder.findRequiredView(source, R.id.tvPay, "field 'tvPay'"), R.id.tvPay, "field 'tvPay'");
    target.ivTypeDown = finder.castView(finder.findRequiredView(source, R.id.ivTypeDown, "field 'ivTypeDown'"), R.id.ivTypeDown, "field 'ivTypeDown'");
    view = finder.findRequiredView(source, R.id.viewPay, "field 'viewPay' and method 'onViewClicked'");
    target.viewPay = finder.castView(view, R.id.viewPay, "field 'viewPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvType = finder.castView(finder.findRequiredView(source, R.id.gvType, "field 'gvType'"), R.id.gvType, "field 'gvType'");
    view = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg' and method 'onViewClicked'");
    // viewBg is held as a plain View, so no cast is needed.
    target.viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling every bound field leaves the activity with no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.tvCharge = null;
    target.tvPay = null;
    target.ivTypeDown = null;
    target.viewPay = null;
    target.gvType = null;
    target.viewBg = null;
  }
}
