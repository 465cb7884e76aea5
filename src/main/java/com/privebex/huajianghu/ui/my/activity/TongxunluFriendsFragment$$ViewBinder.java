/*
 * Looks up each of the five views the contacts-friends fragment uses in its inflated layout by
 * resource id and assigns them to the fragment's package-private fields; unbind sets the same
 * fields back to null.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

// Generated code from Butter Knife. Do not modify!
public class TongxunluFriendsFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.TongxunluFriendsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and castView fails when the view
   * type does not match; each failure message names the target field. The layout must therefore
   * contain all five ids with these view types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listView, "field 'listview'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (CustomLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.btn_tips, "field 'btnTips'");
    target.btnTips = (Button) finder.castView(view, R.id.btn_tips, "field 'btnTips'");
    view = finder.findRequiredView(source, R.id.ll_centertips, "field 'llCentertips'");
    target.llCentertips = (LinearLayout) finder.castView(view, R.id.ll_centertips, "field 'llCentertips'");
  }

  /**
   * After this runs, fragment callbacks that arrive later see these fields as null, which is why
   * they check loadingView and llCentertips for null.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.loadingView = null;
    target.tvTips = null;
    target.btnTips = null;
    target.llCentertips = null;
  }
}
