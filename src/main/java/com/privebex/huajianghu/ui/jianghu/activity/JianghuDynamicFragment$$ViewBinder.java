/*
 * Binds the two tab labels by id and sends clicks on either one to the fragment's onViewClicked
 * through debouncing listeners; onViewClicked tells them apart by view id. unbind clears both
 * fields but leaves the listeners attached.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class JianghuDynamicFragment$$ViewBinder<T extends JianghuDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.tvGuanzhu, "field 'tvGuanzhu' and method 'onViewClicked'");
    target.tvGuanzhu = (TextView) finder.castView(view, R.id.tvGuanzhu, "field 'tvGuanzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each label gets its own listener instance, but both forward the clicked view to the same
    // method.
    View viewAll = (View) finder.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = (TextView) finder.castView(viewAll, R.id.tvAll, "field 'tvAll'");
    viewAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvGuanzhu = null;
    target.tvAll = null;
  }
}
