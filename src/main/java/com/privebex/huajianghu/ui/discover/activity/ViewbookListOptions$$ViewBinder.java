/*
 * Connects a ViewbookListOptions to its inflated layout. bind looks up the list and background
 * views by id and stores them in the target's fields, and sends clicks on the background and on
 * the close text to the target's onViewClicked through debouncing listeners. unbind clears only
 * the two fields.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ViewbookListOptions$$ViewBinder<T extends ViewbookListOptions> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg' and method 'onViewClicked'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close view is looked up only to attach its listener, and no field keeps it.
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.bg = null;
  }
}
