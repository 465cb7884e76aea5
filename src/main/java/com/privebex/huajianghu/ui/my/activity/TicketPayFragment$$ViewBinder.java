/*
 * Attaches TicketPayFragment's three bound fields and its click handler to views under a given
 * root. bind finds each required view by id, then casts and stores gridView, loadingView and
 * tvVipLevel on the target. It gives viewMyPay and viewTrade debounced click listeners that both
 * forward to onViewClicked, which tells them apart by view id. unbind nulls only the three fields
 * and leaves the listeners on the views.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class TicketPayFragment$$ViewBinder<T extends TicketPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.tvVipLevel, "field 'tvVipLevel'");
    target.tvVipLevel = finder.castView(view, R.id.tvVipLevel, "field 'tvVipLevel'");
    // This view is looked up only to get its listener and is not stored. Its description names the
    // method, so a missing id is reported against onViewClicked.
    view = finder.findRequiredView(source, R.id.viewMyPay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewTrade, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the fragment sees null in these fields, which is why its network callbacks check
    // them before use.
    target.gridView = null;
    target.loadingView = null;
    target.tvVipLevel = null;
  }
}
