/*
 * Connects the fiction repository screen to its layout. bind looks up the two tab labels and the
 * fragment container by id in the source and stores them on the target, failing with the quoted
 * description if any is missing. Both tabs forward debounced clicks to the same onViewClicked,
 * which tells them apart by view id. unbind clears the three fields.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class XiaoshuoRespoActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.XiaoshuoRespoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvVip, "field 'tvVip' and method 'onViewClicked'");
    target.tvVip = finder.castView(view, R.id.tvVip, "field 'tvVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFree, "field 'tvFree' and method 'onViewClicked'");
    target.tvFree = finder.castView(view, R.id.tvFree, "field 'tvFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.viewContainer, "field 'viewContainer'");
    target.viewContainer = finder.castView(view, R.id.viewContainer, "field 'viewContainer'");
  }

  @Override
  public void unbind(T target) {
    target.tvVip = null;
    target.tvFree = null;
    target.viewContainer = null;
  }
}
