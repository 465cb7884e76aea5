/*
 * Connects GrowCenterActivity's annotated fields to views found in the given source by id, casting
 * each view to its field's type. Clicks on the retry panel and on the back button go to the
 * activity's onClick through debouncing listeners. unbind later clears the field references.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class GrowCenterActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.GrowCenterActivity> implements ButterKnife.ViewBinder<T> {
  // Every lookup is required, so a layout lacking any of these ids fails during binding rather
  // than leaving a field null. The description string names the field or method in that failure.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The retry panel is both stored in a field and made clickable; its field is a plain View, so
    // no cast is needed.
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
    target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
    target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    // The back button is looked up only to attach its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  // Only field references are cleared; the click listeners stay on their views.
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textViewTitle = null;
    target.loadingView = null;
    target.listView = null;
    target.loadnotsuccess = null;
    target.tip1 = null;
    target.tip2 = null;
    target.static_loading = null;
  }
}
