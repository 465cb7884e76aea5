/*
 * Connects the holder's single viewContant field to the HorizontalScrollView in the inflated
 * layout, and unbind clears it.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class HomeChoiceOfficialTuijianViewBinder$ViewHolder$$ViewBinder<T extends HomeChoiceOfficialTuijianViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewContant, "field 'viewContant'");
    target.viewContant = finder.castView(view, R.id.viewContant, "field 'viewContant'");
  }

  @Override public void unbind(T target) {
    target.viewContant = null;
  }
}
