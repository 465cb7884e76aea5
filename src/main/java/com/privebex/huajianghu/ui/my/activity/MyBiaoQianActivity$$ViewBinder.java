/*
 * Attaches the views of MyBiaoQianActivity's layout to its fields and wires its click handling.
 * bind looks up each view by id in source, casts it to the field's type and assigns it; unbind
 * clears the same fields. Two ids, loadnotsuccess and imageButtonBack, get debounced click
 * listeners that forward to target.onClick, which switches on the view id. bind must run before
 * the activity touches any of these fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MyBiaoQianActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyBiaoQianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitleMessage'");
    target.textViewTitleMessage = finder.castView(view, R.id.textViewTitle, "field 'textViewTitleMessage'");
    view = finder.findRequiredView(source, R.id.lv_mymessage, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_mymessage, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    // loadnotsuccess is kept as a plain View, so it needs no cast; it is both stored and made
    // clickable.
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    // imageButtonBack is not stored in a field; only its clicks are routed.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, so the target no longer holds these views; the click
   * listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.textViewTitleMessage = null;
    target.listView = null;
    target.refreshLayout = null;
    target.textViewMenu = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
  }
}
