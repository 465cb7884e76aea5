/*
 * Binds the list, the refresh layout and the button container of MyQuanZiFragment from the
 * fragment's view, and routes the find and create buttons to its onClick. The refreshLayout field
 * is filled from the swipeRefresh id. The two buttons have no fields, so unbind only nulls the
 * three stored views and leaves every listener in place.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;

public class MyQuanZiFragment$$ViewBinder<T extends MyQuanZiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.viewButton, "field 'viewButton'");
    target.viewButton = view;
    // Only a click listener is attached here; the button view itself is not kept.
    view = finder.findRequiredView(source, R.id.buttonFind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonCreate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
    target.viewButton = null;
  }
}
