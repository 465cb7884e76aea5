/*
 * Connects the ranking activity's annotated view fields to layout views by id and nulls them on
 * unbind.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class QuanziHuodongPaihangActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.QuanziHuodongPaihangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a layout lacking tvMyPaihang, listView or refreshLayout fails here,
    // naming the field, and castView converts each view to its declared field type.
    view = finder.findRequiredView(source, R.id.tvMyPaihang, "field 'tvMyPaihang'");
    target.tvMyPaihang = finder.castView(view, R.id.tvMyPaihang, "field 'tvMyPaihang'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.tvMyPaihang = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
