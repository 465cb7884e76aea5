/*
 * Connects the annotated view fields of MyPowerActivity to the views of its layout and wires two
 * of them to the activity's click handler. bind looks up each id in source through the finder,
 * casts the view to the field's declared type and stores it on the target. unbind later sets the
 * same sixteen fields back to null. The text passed with each lookup only appears in the error
 * raised when a view is missing or has the wrong type. bind must therefore run after the layout is
 * set, as MyPowerActivity.onCreate does by calling setContentView before ButterKnife.bind.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.my.view.NiceProgressBar;
import com.privebex.huajianghu.views.AutoHeightImageView;
import com.privebex.huajianghu.views.CustomGridview;

public class MyPowerActivity$$ViewBinder<T extends MyPowerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed sequence and reuse the single view local. If any id is absent from the
   * layout, findRequiredView throws, and the fields after it stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // Clicks on the back button pass through a debouncing listener into the activity's onClick,
    // which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar1, "field 'progressbar1'");
    target.progressbar1 = finder.castView(view, R.id.progressbar1, "field 'progressbar1'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.grid_power_get, "field 'grid_power_get'");
    target.grid_power_get = finder.castView(view, R.id.grid_power_get, "field 'grid_power_get'");
    view = finder.findRequiredView(source, R.id.grid_power_unget, "field 'grid_power_unget'");
    target.grid_power_unget = finder.castView(view, R.id.grid_power_unget, "field 'grid_power_unget'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.tv_toptittle, "field 'tv_toptittle'");
    target.tv_toptittle = finder.castView(view, R.id.tv_toptittle, "field 'tv_toptittle'");
    view = finder.findRequiredView(source, R.id.tv_get_count, "field 'tv_get_count'");
    target.tv_get_count = finder.castView(view, R.id.tv_get_count, "field 'tv_get_count'");
    view = finder.findRequiredView(source, R.id.tv_unget_count, "field 'tv_unget_count'");
    target.tv_unget_count = finder.castView(view, R.id.tv_unget_count, "field 'tv_unget_count'");
    view = finder.findRequiredView(source, R.id.r_dengji, "field 'r_dengji'");
    target.r_dengji = finder.castView(view, R.id.r_dengji, "field 'r_dengji'");
    view = finder.findRequiredView(source, R.id.tv_xingwei, "field 'tv_xingwei'");
    target.tv_xingwei = finder.castView(view, R.id.tv_xingwei, "field 'tv_xingwei'");
    view = finder.findRequiredView(source, R.id.tv_dengji, "field 'tv_dengji'");
    target.tv_dengji = finder.castView(view, R.id.tv_dengji, "field 'tv_dengji'");
    view = finder.findRequiredView(source, R.id.tv_mycount, "field 'tv_mycount'");
    target.tv_mycount = finder.castView(view, R.id.tv_mycount, "field 'tv_mycount'");
    view = finder.findRequiredView(source, R.id.tv_allcount, "field 'tv_allcount'");
    target.tv_allcount = finder.castView(view, R.id.tv_allcount, "field 'tv_allcount'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // This field is declared as a plain View, so no cast is needed. The view is both stored and
    // made clickable, so the error panel can trigger a reload.
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds the
   * views. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.btn_back = null;
    target.progressbar1 = null;
    target.iv = null;
    target.grid_power_get = null;
    target.grid_power_unget = null;
    target.loadingView = null;
    target.tv_toptittle = null;
    target.tv_get_count = null;
    target.tv_unget_count = null;
    target.r_dengji = null;
    target.tv_xingwei = null;
    target.tv_dengji = null;
    target.tv_mycount = null;
    target.tv_allcount = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
  }
}
