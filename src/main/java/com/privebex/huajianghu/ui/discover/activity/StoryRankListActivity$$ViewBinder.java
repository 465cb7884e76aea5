/*
 * Binds StoryRankListActivity's title text and radio group fields by id, throwing with the quoted
 * description if a view is missing, and sends back-button taps to onViewClicked through a
 * debouncing listener. unbind clears both fields but leaves the back button's listener attached.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class StoryRankListActivity$$ViewBinder<T extends StoryRankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_toptittle, "field 'tvToptittle'");
    target.tvToptittle = finder.castView(view, R.id.tv_toptittle, "field 'tvToptittle'");
    view = finder.findRequiredView(source, R.id.rocen_ranklist_radiogroup, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.rocen_ranklist_radiogroup, "field 'mRadioGroup'");
    // The back button is looked up only to attach the listener; no field holds it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvToptittle = null;
    target.mRadioGroup = null;
  }
}
