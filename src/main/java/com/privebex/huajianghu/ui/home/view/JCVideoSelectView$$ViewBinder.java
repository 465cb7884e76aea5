/*
 * Binds JCVideoSelectView's gridView field and sends clicks on the viewRoot view to
 * target.onClick; unbind clears the field again.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class JCVideoSelectView$$ViewBinder<T extends JCVideoSelectView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.gridView = finder.castView(finder.<View>findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    View view;
    view = finder.findRequiredView(source, R.id.viewRoot, "method 'onClick'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
