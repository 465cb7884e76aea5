/*
 * Binds the title, list, refresh layout, error view and loading image of MyZanActivity by resource
 * id, and routes clicks on the error view and the back button to target.onClick. Each view is
 * required, so a missing id makes bind fail. target is final so the anonymous listeners can
 * capture it.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;

public class MyZanActivity$$ViewBinder<T extends MyZanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitleMessage'");
    target.textViewTitleMessage = (TextView) finder.castView(view, R.id.textViewTitle, "field 'textViewTitleMessage'");
    view = (View) finder.findRequiredView(source, R.id.lv_mymessage, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.lv_mymessage, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    // The error view is both stored in a field and given a click listener.
    // DebouncingOnClickListener drops a click that arrives right after one it has already handled,
    // so rapid taps call onClick once.
    view = (View) finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = (ImageView) finder.castView(view, R.id.static_loading, "field 'static_loading'");
    // The back button is looked up only to attach its listener and has no field on the target.
    view = (View) finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.textViewTitleMessage = null;
    target.listView = null;
    target.refreshLayout = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
  }
}
