/*
 * Connects XiaoshuoDetailActivity's annotated views to the inflated layout and sends clicks from
 * five views to one handler. bind looks up each required view in source through the finder, casts
 * it and stores it in the target's field, then attaches a debouncing click listener that forwards
 * to target.onViewClicked. unbind sets the stored fields back to null. bind must run before the
 * activity uses those fields.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

/**
 * The type parameter lets any subclass of the activity reuse the same wiring.
 */
public class XiaoshuoDetailActivity$$ViewBinder<T extends XiaoshuoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of returning null when the id is missing from
    // source. The text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_add_collections, "field 'tvAddCollections' and method 'onViewClicked'");
    target.tvAddCollections = finder.castView(view, R.id.tv_add_collections, "field 'tvAddCollections'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'"), R.id.loadingview, "field 'mLoadingView'");
    target.static_loading = finder.castView(finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'"), R.id.static_loading, "field 'static_loading'");
    target.tip1 = finder.castView(finder.findRequiredView(source, R.id.tips_1, "field 'tip1'"), R.id.tips_1, "field 'tip1'");
    target.tip2 = finder.castView(finder.findRequiredView(source, R.id.tips_2, "field 'tip2'"), R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
    target.loadnotsuccess = finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onViewClicked'");
    target.tvRead = finder.castView(view, R.id.tv_read, "field 'tvRead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_vip and btn_share get a listener but no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvAddCollections = null;
    target.mLoadingView = null;
    target.static_loading = null;
    target.tip1 = null;
    target.tip2 = null;
    target.loadnotsuccess = null;
    target.tvRead = null;
  }
}
