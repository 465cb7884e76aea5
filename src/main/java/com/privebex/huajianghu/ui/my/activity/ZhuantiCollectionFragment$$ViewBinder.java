/*
 * Binds the fragment's layout views to its fields and sends clicks on the delete button and the
 * load-failure view to the fragment's onClick, each through a debouncing listener. bind looks up
 * five views by id, fails with the quoted description if one is absent, and casts where the field
 * type needs it; unbind nulls the same five fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ZhuantiCollectionFragment$$ViewBinder<T extends ZhuantiCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both the delete button and the failure placeholder share one onClick, which tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.button_del, "field 'button_del' and method 'onClick'");
    target.button_del = finder.castView(view, R.id.button_del, "field 'button_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // No cast is needed because this field is declared as a plain View.
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.list_xuanxiu, "field 'listview'");
    target.listview = finder.castView(view, R.id.list_xuanxiu, "field 'listview'");
  }

  /**
   * Runs when ButterKnife.unbind is called, so the fragment stops holding references to views of a
   * destroyed layout.
   */
  @Override public void unbind(T target) {
    target.button_del = null;
    target.refreshLayout = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.listview = null;
  }
}
