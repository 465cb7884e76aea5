/*
 * Binds WhoLookMeActivity's views for the ButterKnife library. bind finds each required view in
 * the source by resource id and casts it into the matching field of the target. It attaches
 * debounced click listeners to four views, and all of them call target.onClick, which tells them
 * apart by view id. unbind nulls the same nine fields. bind has to run before the activity reads
 * any of these fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class WhoLookMeActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.WhoLookMeActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if the id is not in the inflated layout, so
   * every one of these ten ids must be present in the content view.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textView'");
    target.textView = finder.castView(view, R.id.textViewTitle, "field 'textView'");
    view = finder.findRequiredView(source, R.id.imageButtonOption, "field 'imageButtonOption' and method 'onClick'");
    target.imageButtonOption = finder.castView(view, R.id.imageButtonOption, "field 'imageButtonOption'");
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_lookme, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_lookme, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // loadnotsuccess is declared as a plain View, so it is stored without castView.
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.rv_no_power, "field 'rv_no_power'");
    target.rv_no_power = finder.castView(view, R.id.rv_no_power, "field 'rv_no_power'");
    view = finder.findRequiredView(source, R.id.rv_no_look, "field 'rv_no_look'");
    target.rv_no_look = finder.castView(view, R.id.rv_no_look, "field 'rv_no_look'");
    view = finder.findRequiredView(source, R.id.ib_goto_renwu, "field 'ib_goto_renwu' and method 'onClick'");
    target.ib_goto_renwu = finder.castView(view, R.id.ib_goto_renwu, "field 'ib_goto_renwu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imageButtonBack is bound only to the click handler and has no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.textView = null;
    target.imageButtonOption = null;
    target.listView = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.rv_no_power = null;
    target.rv_no_look = null;
    target.ib_goto_renwu = null;
  }
}
