/*
 * Looks up the list view and refresh layout in the fragment's inflated view by id and stores them
 * in the fragment's fields. unbind clears both fields, so the fragment stops referencing the views
 * once its view is torn down.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class HuatiListMoreFragment$$ViewBinder<T extends HuatiListMoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
