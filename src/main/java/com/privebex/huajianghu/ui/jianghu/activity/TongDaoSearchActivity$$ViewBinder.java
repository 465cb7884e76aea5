/*
 * Binds the search screen's views into the activity's fields and connects two taps to its onClick.
 * bind looks up each id in source through finder, which fails at once if a required view is
 * missing. castView converts each view to the field's declared type. DebouncingOnClickListener
 * suppresses rapid repeat taps. unbind clears the fields again.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class TongDaoSearchActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.TongDaoSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field or method in the error raised when the id is not
    // found, so it must match the activity's member names.
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
    target.edit_search = finder.castView(view, R.id.edit_search, "field 'edit_search'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // The search icon is bound both as a field and as a click source, and its taps go to the same
    // onClick as the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.lv_tdzrlist, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.lv_tdzrlist, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess'");
    // No castView here because the activity declares this field as a plain View.
    target.loadnotsuccess = view;
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
    target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
    target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    // The back button has no field, so only its listener is set, and unbind has nothing to clear
    // for it.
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
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.refreshLayout = null;
    target.edit_search = null;
    target.iv_search = null;
    target.mLoadingView = null;
    target.mListview = null;
    target.loadnotsuccess = null;
    target.tip1 = null;
    target.tip2 = null;
    target.static_loading = null;
  }
}
