/*
 * Fills a VipLevelUpDialog's level field and three power text fields from its layout and sends
 * clicks on ivClose to onViewClicked; unbind clears the four fields. Each id must be present, or
 * findRequiredView fails.
 */
package com.privebex.huajianghu.ui.my.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class VipLevelUpDialog$$ViewBinder<T extends VipLevelUpDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvLevelName, "field 'tvLevelName'");
    target.tvLevelName = finder.castView(view, R.id.tvLevelName, "field 'tvLevelName'");
    view = finder.findRequiredView(source, R.id.tvPower1, "field 'tvPower1'");
    target.tvPower1 = finder.castView(view, R.id.tvPower1, "field 'tvPower1'");
    view = finder.findRequiredView(source, R.id.tvPower2, "field 'tvPower2'");
    target.tvPower2 = finder.castView(view, R.id.tvPower2, "field 'tvPower2'");
    view = finder.findRequiredView(source, R.id.tvPower3, "field 'tvPower3'");
    target.tvPower3 = finder.castView(view, R.id.tvPower3, "field 'tvPower3'");
    // ivClose has no field, so only its debounced click route is set, and unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvLevelName = null;
    target.tvPower1 = null;
    target.tvPower2 = null;
    target.tvPower3 = null;
  }
}
