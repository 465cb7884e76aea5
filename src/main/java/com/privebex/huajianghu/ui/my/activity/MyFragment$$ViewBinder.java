/*
 * Fills MyFragment's three view fields from its inflated layout and clears them again. bind looks
 * up each id as a required view and casts it where the field type needs that. unbind nulls the
 * same three fields, so the fragment drops its view references after its view is gone.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
    target.viewStatus = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.viewStatus = null;
    target.loadingView = null;
  }
}
