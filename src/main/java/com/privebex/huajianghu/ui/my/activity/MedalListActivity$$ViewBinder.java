/*
 * Binds MedalListActivity's views. bind finds each required view, casts it into its target field,
 * and routes clicks on the back button and the load-failure panel to target.onClick through
 * debouncing listeners. unbind nulls the six fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MedalListActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MedalListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field and id names differ here: btn_back is bound to imageButtonBack, and tv_toptittle below
    // to textViewTitle.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.imageButtonBack, "field 'btn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_medallist = finder.castView(finder.findRequiredView(source, R.id.lv_medallist, "field 'lv_medallist'"), R.id.lv_medallist, "field 'lv_medallist'");
    target.loadingView = finder.castView(finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
    target.tv_toptittle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'tv_toptittle'"), R.id.textViewTitle, "field 'tv_toptittle'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // loadnotsuccess is kept as a plain View, so no cast is done. Its click listener is what lets
    // a tap on the error panel retry the load.
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.static_loading = finder.castView(finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'"), R.id.static_loading, "field 'static_loading'");
  }

  @Override
  public void unbind(T target) {
    target.btn_back = null;
    target.lv_medallist = null;
    target.loadingView = null;
    target.tv_toptittle = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
  }
}
