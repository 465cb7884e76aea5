/*
 * Connects a VideoResolutionView to its inflated layout. bind looks up the list by id, casts it
 * and stores it in the target's field. It then puts a debounced click listener on the root view
 * that forwards to the target's onClick. unbind clears only the list field and leaves the root
 * listener attached.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class VideoResolutionView$$ViewBinder<T extends com.privebex.huajianghu.ui.home.view.VideoResolutionView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if the layout lacks this id, so the
    // view can't bind to a layout without it.
    target.mResolutionSelector = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mResolutionSelector'"), R.id.listView, "field 'mResolutionSelector'");
    ((View) finder.findRequiredView(source, R.id.viewRoot, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mResolutionSelector = null;
  }
}
