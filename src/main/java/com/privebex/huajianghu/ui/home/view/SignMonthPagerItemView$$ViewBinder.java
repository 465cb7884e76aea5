/*
 * ButterKnife binder for SignMonthPagerItemView: bind looks up the grid, loading view and failure
 * text by id in the source view and stores them in the target's package-visible fields, and unbind
 * sets them back to null.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class SignMonthPagerItemView$$ViewBinder<T extends SignMonthPagerItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView converts the found View to each
    // field's declared type.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.tvFailure, "field 'tvFailure'");
    target.tvFailure = finder.castView(view, R.id.tvFailure, "field 'tvFailure'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
    target.loadingView = null;
    target.tvFailure = null;
  }
}
