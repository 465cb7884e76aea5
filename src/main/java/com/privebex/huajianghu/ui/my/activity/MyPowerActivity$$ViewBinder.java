/*
 * Binds the power-level screen. bind looks up each required view by id in the given source, casts
 * it to the field's type and stores it on the target activity. unbind sets the same fields back to
 * null. Three of the views (the back button, the load-failure panel and the grow button) also get
 * a DebouncingOnClickListener that forwards to target.onClick, which tells them apart by view id.
 * The description strings passed to the finder name the field and method, and they appear in the
 * error raised when a required id is absent from the layout.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomGridview;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

/**
 * The type bound T lets bind write the package-visible fields of MyPowerActivity or a subclass
 * directly, so those fields cannot be private.
 */
public class MyPowerActivity$$ViewBinder<T extends MyPowerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the activity's content view is set, because each lookup fails for an id not
   * found in source. One shared local is reused for every lookup, and the fields are assigned in
   * declaration order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageButtonBack, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.imageButtonBack, "field 'btn_back'");
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // main thread, so a quick double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_power_get, "field 'grid_power_get'");
    target.grid_power_get = finder.castView(view, R.id.grid_power_get, "field 'grid_power_get'");
    view = finder.findRequiredView(source, R.id.grid_power_unget, "field 'grid_power_unget'");
    target.grid_power_unget = finder.castView(view, R.id.grid_power_unget, "field 'grid_power_unget'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'tv_toptittle'");
    target.tv_toptittle = finder.castView(view, R.id.textViewTitle, "field 'tv_toptittle'");
    view = finder.findRequiredView(source, R.id.tv_get_count, "field 'tv_get_count'");
    target.tv_get_count = finder.castView(view, R.id.tv_get_count, "field 'tv_get_count'");
    view = finder.findRequiredView(source, R.id.r_dengji, "field 'r_dengji'");
    target.r_dengji = finder.castView(view, R.id.r_dengji, "field 'r_dengji'");
    view = finder.findRequiredView(source, R.id.tv_dengji, "field 'tv_dengji'");
    target.tv_dengji = finder.castView(view, R.id.tv_dengji, "field 'tv_dengji'");
    view = finder.findRequiredView(source, R.id.tv_dengji1, "field 'tv_dengji1'");
    target.tv_dengji1 = finder.castView(view, R.id.tv_dengji1, "field 'tv_dengji1'");
    view = finder.findRequiredView(source, R.id.tv_dengji_next, "field 'tv_dengji_next'");
    target.tv_dengji_next = finder.castView(view, R.id.tv_dengji_next, "field 'tv_dengji_next'");
    view = finder.findRequiredView(source, R.id.tv_mycount, "field 'tv_mycount'");
    target.tv_mycount = finder.castView(view, R.id.tv_mycount, "field 'tv_mycount'");
    view = finder.findRequiredView(source, R.id.tv_allcount, "field 'tv_allcount'");
    target.tv_allcount = finder.castView(view, R.id.tv_allcount, "field 'tv_allcount'");
    view = finder.findRequiredView(source, R.id.tv_yesterday, "field 'tv_yesterday'");
    target.tv_yesterday = finder.castView(view, R.id.tv_yesterday, "field 'tv_yesterday'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // The failure panel is declared as a plain View, so it is stored without a cast.
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.togogrow, "field 'togogrow' and method 'onClick'");
    target.togogrow = finder.castView(view, R.id.togogrow, "field 'togogrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // progress_bg and progress are two separate image views, and the activity animates only
    // progress.
    view = finder.findRequiredView(source, R.id.progress_bg, "field 'progress_bg'");
    target.progress_bg = finder.castView(view, R.id.progress_bg, "field 'progress_bg'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.ll_unget, "field 'll_unget'");
    target.ll_unget = finder.castView(view, R.id.ll_unget, "field 'll_unget'");
  }

  /**
   * Clears every field that bind set, including those whose views got listeners; the listeners
   * themselves stay on the views.
   */
  @Override public void unbind(T target) {
    target.btn_back = null;
    target.grid_power_get = null;
    target.grid_power_unget = null;
    target.loadingView = null;
    target.tv_toptittle = null;
    target.tv_get_count = null;
    target.r_dengji = null;
    target.tv_dengji = null;
    target.tv_dengji1 = null;
    target.tv_dengji_next = null;
    target.tv_mycount = null;
    target.tv_allcount = null;
    target.tv_yesterday = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.togogrow = null;
    target.progress_bg = null;
    target.progress = null;
    target.ll_unget = null;
  }
}
