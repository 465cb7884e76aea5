/*
 * Connects GonglueActivity's views to its fields and click handler. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on target. Five views (the two
 * tabs, back, register and login) forward clicks to target.onViewClicked, which switches on the
 * clicked view's id. unbind clears the nine view fields. The activity calls ButterKnife.bind only
 * after setContentView, because findRequiredView fails when an id is missing from the layout.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

/**
 * ButterKnife finds this binder by the activity's class name, so the class name must keep the
 * GonglueActivity$$ViewBinder form.
 */
public class GonglueActivity$$ViewBinder<T extends GonglueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and its description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_toptittle, "field 'tvToptittle'");
    target.tvToptittle = finder.castView(view, R.id.tv_toptittle, "field 'tvToptittle'");
    // The description names both the field and the method, so an error for a missing tvGameList
    // points at both places that use it.
    view = finder.findRequiredView(source, R.id.tvGameList, "field 'tvGameList' and method 'onViewClicked'");
    target.tvGameList = finder.castView(view, R.id.tvGameList, "field 'tvGameList'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's frame has
    // finished, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCollectionGonglue, "field 'tvCollectionGonglue' and method 'onViewClicked'");
    target.tvCollectionGonglue = finder.castView(view, R.id.tvCollectionGonglue, "field 'tvCollectionGonglue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lvGame, "field 'lvGame'");
    target.lvGame = finder.castView(view, R.id.lvGame, "field 'lvGame'");
    view = finder.findRequiredView(source, R.id.lvCollectedGonglue, "field 'lvCollectedGonglue'");
    target.lvCollectedGonglue = finder.castView(view, R.id.lvCollectedGonglue, "field 'lvCollectedGonglue'");
    view = finder.findRequiredView(source, R.id.viewLogin, "field 'viewLogin'");
    target.viewLogin = finder.castView(view, R.id.viewLogin, "field 'viewLogin'");
    view = finder.findRequiredView(source, R.id.viewCollectedGonglue, "field 'viewCollectedGonglue'");
    target.viewCollectedGonglue = finder.castView(view, R.id.viewCollectedGonglue, "field 'viewCollectedGonglue'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.refreshLayoutGonglue, "field 'refreshLayoutGonglue'");
    target.refreshLayoutGonglue = finder.castView(view, R.id.refreshLayoutGonglue, "field 'refreshLayoutGonglue'");
    // The back, register and login buttons have no field, so they only get a listener and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * unbind nulls only the fields; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvToptittle = null;
    target.tvGameList = null;
    target.tvCollectionGonglue = null;
    target.lvGame = null;
    target.lvCollectedGonglue = null;
    target.viewLogin = null;
    target.viewCollectedGonglue = null;
    target.loadingView = null;
    target.refreshLayoutGonglue = null;
  }
}
