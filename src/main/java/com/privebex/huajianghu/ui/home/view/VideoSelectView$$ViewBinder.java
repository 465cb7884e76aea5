/*
 * Connects a VideoSelectView to its layout. bind stores the grid found by id in the target's
 * gridView field and routes debounced clicks on the root view to the target's onClick. unbind
 * nulls only gridView and leaves the root listener in place.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class VideoSelectView$$ViewBinder<T extends com.privebex.huajianghu.ui.home.view.VideoSelectView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    ((View) finder.findRequiredView(source, R.id.viewRoot, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
