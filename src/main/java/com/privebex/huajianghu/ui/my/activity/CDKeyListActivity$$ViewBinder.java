/*
 * Binds the redeem-code screen's views to the activity's fields by resource id and sends taps on
 * the convert button to the activity's onViewClicked. bind looks up each view through
 * findRequiredView and casts it to the field's type, and unbind sets those fields back to null.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class CDKeyListActivity$$ViewBinder<T extends CDKeyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etCDKey, "field 'etCDKey'");
    target.etCDKey = finder.castView(view, R.id.etCDKey, "field 'etCDKey'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // The convert button is looked up only to attach its click listener and is not stored in a
    // field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvConvert, "method 'onViewClicked'");
    // ButterKnife's debouncing listener drops taps that arrive before it re-enables itself on the
    // main thread, so a quick double tap opens only one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five bound fields are cleared here; the click listener stays attached to the
    // convert button's view.
    target.etCDKey = null;
    target.tvName = null;
    target.refreshLayout = null;
    target.listView = null;
    target.loadingView = null;
  }
}
