/*
 * ButterKnife binder that connects ComicCollectionFragment's view fields and clicks. bind looks up
 * each required view by id in the source, casts it to the field's type and assigns it. unbind
 * clears the same eight fields. The retry panel and the delete button both send their clicks to
 * the fragment's single onViewClicked handler, which tells them apart by view id.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ComicCollectionFragment$$ViewBinder<T extends ComicCollectionFragment>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingview, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
    target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
    target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
    target.loadnotsuccess = finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click is handled,
    // so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.button_del, "field 'buttonDel' and method 'onViewClicked'");
    target.buttonDel = finder.castView(view, R.id.button_del, "field 'buttonDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned, so the fragment holds no views after its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.recycleView = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.static_loading = null;
    target.tip1 = null;
    target.tip2 = null;
    target.loadnotsuccess = null;
    target.buttonDel = null;
  }
}
