/*
 * Binds a MultiImageView's viewContent field to the view with id viewContent found through the
 * Finder, which requires that view to exist. unbind sets the field back to null.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class MultiImageView$$ViewBinder<T extends MultiImageView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
    target.viewContent = (RelativeLayout) finder.castView(view, R.id.viewContent, "field 'viewContent'");
  }

  @Override public void unbind(T target) {
    target.viewContent = null;
  }
}
