/*
 * Binds the fragment's views when the layout is ready. Each required view is looked up by id in
 * the inflated layout, cast to its field type and stored on the target. The retry area and the
 * delete button also get click listeners that forward to the fragment's onClick. unbind nulls the
 * same five fields so the fragment drops its view references.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class XiaofanCollectionFragment$$ViewBinder<T extends XiaofanCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.list_xuanxiu, "field 'listview'");
    target.listview = finder.<ListView>castView(view, R.id.list_xuanxiu, "field 'listview'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    // The debouncing listener drops clicks that follow too closely, so a quick double tap runs
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.<RefreshLayout>castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.<ImageView>castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.button_del, "field 'button_del' and method 'onClick'");
    target.button_del = finder.<Button>castView(view, R.id.button_del, "field 'button_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.loadnotsuccess = null;
    target.refreshLayout = null;
    target.static_loading = null;
    target.button_del = null;
  }
}
