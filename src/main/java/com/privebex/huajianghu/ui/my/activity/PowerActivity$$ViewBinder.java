/*
 * Binds PowerActivity's toolbar, its two tab labels and its fragment container from source into
 * target's fields. Clicks on both tabs are routed to target.onViewClicked, which tells them apart
 * by view id. unbind nulls the four fields but leaves the tab listeners attached.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

public class PowerActivity$$ViewBinder<T extends PowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Each tab view both fills a field and receives a debounced listener, so a quick double tap
    // reaches onViewClicked once.
    view = finder.findRequiredView(source, R.id.tvQuanziPower, "field 'tvQuanziPower' and method 'onViewClicked'");
    target.tvQuanziPower = finder.castView(view, R.id.tvQuanziPower, "field 'tvQuanziPower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLevelPower, "field 'tvLevelPower' and method 'onViewClicked'");
    target.tvLevelPower = finder.castView(view, R.id.tvLevelPower, "field 'tvLevelPower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewContainer is the FrameLayout that PowerActivity adds both of its fragments into.
    view = finder.findRequiredView(source, R.id.viewContainer, "field 'viewContainer'");
    target.viewContainer = finder.castView(view, R.id.viewContainer, "field 'viewContainer'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvQuanziPower = null;
    target.tvLevelPower = null;
    target.viewContainer = null;
  }
}
