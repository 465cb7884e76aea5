/*
 * Connects KeFuActivity to its layout. bind looks up eight views by id and stores them in the
 * activity's fields. It attaches a debouncing click listener to four views (the menu text, the
 * failure overlay, the back button and the bottom bar). Each listener forwards to the activity's
 * single onClick, which tells them apart by id. unbind nulls the eight fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class KeFuActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.KeFuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title id is stored in the field named textView, so here the id name and the field name
    // differ.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textView'");
    target.textView = finder.castView(view, R.id.textViewTitle, "field 'textView'");
    // This view is both a field and a click target. One lookup serves both roles, and the
    // description names both for the error message.
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_kefu, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_kefu, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // loadnotsuccess is declared as a plain View, so the found view is assigned without a cast.
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.view_dialog_send_bottom, "field 'view_dialog_send_bottom'");
    target.view_dialog_send_bottom = finder.castView(view, R.id.view_dialog_send_bottom, "field 'view_dialog_send_bottom'");
    view = finder.findRequiredView(source, R.id.frame_close, "field 'frame_close'");
    target.frame_close = finder.castView(view, R.id.frame_close, "field 'frame_close'");
    // The back button and the bottom bar are click targets only. Their views are looked up but not
    // kept in any field.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
    target.textViewMenu = null;
    target.listView = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.loadingView = null;
    target.view_dialog_send_bottom = null;
    target.frame_close = null;
  }
}
