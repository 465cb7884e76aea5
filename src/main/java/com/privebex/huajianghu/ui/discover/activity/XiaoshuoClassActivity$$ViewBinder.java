/*
 * Binds XiaoshuoClassActivity's two tab labels to the fields tvNew and tvFinish. Clicks on both go
 * through debounced listeners to onViewClicked, which tells them apart by view id, and unbind
 * clears both fields.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import com.privebex.huajianghu.R;

public class XiaoshuoClassActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.XiaoshuoClassActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNew, "field 'tvNew' and method 'onViewClicked'");
    target.tvNew = finder.castView(view, R.id.tvNew, "field 'tvNew'");
    // Debouncing ignores a second tap that comes before the first has been handled, so one tap
    // makes one fragment transaction.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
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
   * Nulls the fields once the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.tvNew = null;
    target.tvFinish = null;
  }
}
