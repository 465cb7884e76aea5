/*
 * Connects NewXiaoshuoFragment's seven view fields to the views of its inflated layout and clears
 * them again. bind looks up each id with findRequiredView, which throws using the quoted
 * description if the view is missing, then casts the view to the field's declared type. The retry
 * panel also gets a debouncing click listener that forwards taps to onViewClicked. unbind nulls
 * the same seven fields, which is why the fragment's server callbacks check for null before
 * touching them.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

/**
 * T is NewXiaoshuoFragment or a subclass, so the package-private fields can be assigned directly
 * from this same package.
 */
public class NewXiaoshuoFragment$$ViewBinder<T extends NewXiaoshuoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_xiaoshuo_index, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_xiaoshuo_index, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
    // One lookup serves both the field and the click binding, so the description names both for
    // the error message.
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
    target.loadnotsuccess = finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
    // The debouncing listener drops repeated taps in quick succession, so a fast double tap on the
    // retry panel does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener attached in bind stays on the view.
    target.listView = null;
    target.refreshLayout = null;
    target.mLoadingView = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.loadnotsuccess = null;
  }
}
