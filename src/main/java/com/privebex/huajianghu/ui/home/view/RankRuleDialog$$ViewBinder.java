/*
 * Routes clicks on RankRuleDialog's btnOk to onViewClicked through a debouncing listener. No
 * fields are bound, so unbind has nothing to clear.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class RankRuleDialog$$ViewBinder<T extends RankRuleDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
