/*
 * ButterKnife binder that fills the search activity's @Bind fields from the inflated views and
 * sends clicks on the search icon and the back button to target.onClick. findRequiredView fails
 * when a view id is missing from the layout, so the layout must contain all nine ids. unbind
 * clears only the fields; the click listeners stay on the views.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class TongDaoOrGroupSearchActivity$$ViewBinder<T extends TongDaoOrGroupSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
    target.edit_search = finder.castView(view, R.id.edit_search, "field 'edit_search'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.lv_tdzrlist, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.lv_tdzrlist, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.rbtn_group, "field 'rbtnGroup'");
    target.rbtnGroup = finder.castView(view, R.id.rbtn_group, "field 'rbtnGroup'");
    view = finder.findRequiredView(source, R.id.rbtn_tongdao, "field 'rbtnTongdao'");
    target.rbtnTongdao = finder.castView(view, R.id.rbtn_tongdao, "field 'rbtnTongdao'");
    view = finder.findRequiredView(source, R.id.ll_tempview, "field 'llTempview'");
    target.llTempview = finder.castView(view, R.id.ll_tempview, "field 'llTempview'");
    // The back button has no field, only a click handler, which is why unbind has nothing of its
    // own to clear.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.edit_search = null;
    target.iv_search = null;
    target.mLoadingView = null;
    target.mListview = null;
    target.rbtnGroup = null;
    target.rbtnTongdao = null;
    target.llTempview = null;
  }
}
