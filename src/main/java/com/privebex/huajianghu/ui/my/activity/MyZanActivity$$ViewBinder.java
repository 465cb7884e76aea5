/*
 * Binds the title, list, refresh layout, placeholder, placeholder image, menu text and loading
 * view of a MyZanActivity to its fields. It also routes clicks on the placeholder, the menu and
 * the back button to the activity's onClick. Every lookup is required, so a missing view fails at
 * bind time.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MyZanActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyZanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitleMessage'");
    target.textViewTitleMessage = finder.castView(view, R.id.textViewTitle, "field 'textViewTitleMessage'");
    view = finder.findRequiredView(source, R.id.lv_mymessage, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_mymessage, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    // The placeholder is stored as a plain View, with no cast, and it also gets a click handler.
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    // ButterKnife's debouncing listener drops rapid repeated taps before they reach
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // The back button is never stored in a field, and only its clicks are forwarded.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * This clears the stored view fields only, so the click listeners set during bind remain on the
   * views.
   */
  @Override public void unbind(T target) {
    target.textViewTitleMessage = null;
    target.listView = null;
    target.refreshLayout = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.textViewMenu = null;
    target.loadingView = null;
  }
}
