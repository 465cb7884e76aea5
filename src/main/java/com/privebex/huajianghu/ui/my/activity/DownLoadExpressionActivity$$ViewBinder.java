/*
 * Connects DownLoadExpressionActivity's toolbar, title, list and loading view to its layout by id,
 * casting each to its field type, and sends back-button clicks to the activity's onClick.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class DownLoadExpressionActivity$$ViewBinder<T extends DownLoadExpressionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // The back button gets no field, only a listener; DebouncingOnClickListener ignores repeat
    // clicks in quick succession and forwards the rest to target.onClick.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * The back-button listener is left in place; only the four view fields are cleared.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textViewTitle = null;
    target.listView = null;
    target.loadingView = null;
  }
}
