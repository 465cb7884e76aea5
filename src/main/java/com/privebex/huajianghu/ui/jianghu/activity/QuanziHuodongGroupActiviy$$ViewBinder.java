/*
 * Connects the group-selection activity's annotated view fields to the views in its layout by id,
 * and clears them on unbind so the activity stops holding those views.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class QuanziHuodongGroupActiviy$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.QuanziHuodongGroupActiviy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and names the field in its message; castView
    // then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.viewNull, "field 'viewNull'");
    // viewNull is declared as a plain View, so no cast is needed.
    target.viewNull = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listView = null;
    target.viewNull = null;
    target.loadingView = null;
  }
}
