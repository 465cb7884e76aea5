/*
 * Binds the views of a JianghuquanFragment: bind looks each id up in source and stores the view in
 * the matching package-visible field of target, and unbind clears the same nine fields. The fields
 * must be reachable from this package, which is why the fragment declares them without private.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class JianghuquanFragment$$ViewBinder<T extends JianghuquanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error, so a layout missing any of these ids fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_jhq_index, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_jhq_index, "field 'listView'");
    view = finder.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    // No cast is needed here or for loadnotsuccess, because both fields are declared as plain
    // View.
    target.viewStatusBar = view;
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess'");
    target.loadnotsuccess = view;
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
    target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
    target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the fragment's views be released once it no longer needs them.
    target.refreshLayout = null;
    target.listView = null;
    target.viewStatusBar = null;
    target.loadingview = null;
    target.textViewTitle = null;
    target.loadnotsuccess = null;
    target.tip1 = null;
    target.tip2 = null;
    target.static_loading = null;
  }
}
