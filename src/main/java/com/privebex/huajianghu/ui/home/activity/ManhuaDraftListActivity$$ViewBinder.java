/*
 * Binds ManhuaDraftListActivity's views from a source by resource id and clears them again. For
 * each view, bind looks it up through the Finder and casts it into the matching target field.
 * Select-all, delete and the option view each get a click listener that forwards to
 * target.onClick. unbind nulls the six stored fields.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ManhuaDraftListActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.home.activity.ManhuaDraftListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a missing id makes the lookup report using the quoted
    // description rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.toolBarView, "field 'toolBarView'");
    target.toolBarView = finder.castView(view, R.id.toolBarView, "field 'toolBarView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onClick'");
    target.tvSelectAll = finder.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'");
    // DebouncingOnClickListener swallows rapid repeat taps before doClick runs, so one quick
    // double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tvDelete, "field 'tvDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewSelect, "field 'viewSelect'");
    target.viewSelect = finder.castView(view, R.id.viewSelect, "field 'viewSelect'");
    // The option view gets only a click listener; no field of the target receives it.
    view = finder.findRequiredView(source, R.id.tvOption, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; listeners set during bind stay on their views.
    target.toolBarView = null;
    target.gridView = null;
    target.loadingView = null;
    target.tvSelectAll = null;
    target.tvDelete = null;
    target.viewSelect = null;
  }
}
