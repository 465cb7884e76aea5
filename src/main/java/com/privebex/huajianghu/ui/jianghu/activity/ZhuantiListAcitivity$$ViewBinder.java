/*
 * Binds the topic list screen's refresh layout, list, toolbar and title into the activity's fields
 * and routes back-button taps to its onClick. Each lookup goes through finder and fails at once if
 * the id is missing. unbind clears the four fields.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ZhuantiListAcitivity$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.ZhuantiListAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    // The back button is bound only for its click, so it has no field to clear in unbind.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.toolbar = null;
    target.textViewTitle = null;
  }
}
