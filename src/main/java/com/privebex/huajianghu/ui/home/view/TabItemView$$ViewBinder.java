/*
 * ButterKnife binder for TabItemView: bind fills tvName, cast to TextView, and viewIndicator, kept
 * as a plain View, from ids in the source, and unbind sets both to null.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class TabItemView$$ViewBinder<T extends TabItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.viewIndicator, "field 'viewIndicator'");
    target.viewIndicator = view;
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.viewIndicator = null;
  }
}
