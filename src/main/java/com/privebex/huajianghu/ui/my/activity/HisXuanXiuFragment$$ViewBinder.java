/*
 * Binds HisXuanXiuFragment's refresh layout and recycler view from the inflated root view, and
 * nulls both on unbind.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class HisXuanXiuFragment$$ViewBinder<T extends HisXuanXiuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both ids are required, and a missing view makes binding fail with the given description.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment keeps no view references, so it can outlive its view.
    target.refreshLayout = null;
    target.recycleView = null;
  }
}
