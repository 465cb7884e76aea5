/*
 * Binds LevelRankFragment's listView and loadingView from the inflated layout by id and casts each
 * to its field type; unbind sets both back to null, so code running later must check them.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class LevelRankFragment$$ViewBinder<T extends LevelRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, so both views must exist in
    // the layout.
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (CustomLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.loadingView = null;
  }
}
