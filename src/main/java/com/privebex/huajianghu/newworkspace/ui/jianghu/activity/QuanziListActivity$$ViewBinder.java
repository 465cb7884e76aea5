/*
 * Connects a QuanziListActivity to its layout. bind looks up the toolbar, title text, list view
 * and refresh layout by id and stores each in the matching field, then gives the back button a
 * listener that forwards clicks to target.onClick. unbind clears the four fields but not the back
 * button's listener.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class QuanziListActivity$$ViewBinder<T extends QuanziListActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {

        target.onClick(p0);

      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textViewTitle = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
