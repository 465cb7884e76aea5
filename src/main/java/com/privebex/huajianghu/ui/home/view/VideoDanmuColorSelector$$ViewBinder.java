/*
 * Connects a VideoDanmuColorSelector to its inflated layout. bind looks up the grid and header
 * views by id, casts them into the target's fields and sends clicks on the root view to the
 * target's onClick through a debouncing listener. unbind clears both fields.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class VideoDanmuColorSelector$$ViewBinder<T extends VideoDanmuColorSelector> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description, when source has no view with that id, so
    // the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.<GridView>castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.<RelativeLayout>castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.viewRoot, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.rl = null;
  }
}
