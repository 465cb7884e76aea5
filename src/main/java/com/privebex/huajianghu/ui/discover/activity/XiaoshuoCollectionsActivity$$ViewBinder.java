/*
 * Binds XiaoshuoCollectionsActivity's title bar, select-all and delete buttons, bottom bar and
 * grid to their views. Clicks on the menu label, both buttons and the back button go to
 * onViewClicked. The back button is looked up only for its click listener and has no field, so
 * unbind clears six fields and leaves it out.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import com.privebex.huajianghu.R;

public class XiaoshuoCollectionsActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.XiaoshuoCollectionsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    // textViewMenu is both stored and clickable; its click toggles selection mode in the activity.
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onViewClicked'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Select-all and delete share one handler, and the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_allselect, "field 'btnAllselect' and method 'onViewClicked'");
    target.btnAllselect = finder.castView(view, R.id.btn_allselect, "field 'btnAllselect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottomview, "field 'bottomview'");
    target.bottomview = finder.castView(view, R.id.bottomview, "field 'bottomview'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    // findRequiredView still fails if the back button is missing from the layout, even though no
    // field stores it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * The grid and bottom bar are cleared together with the buttons, so no view reference stays on
   * the activity after unbinding.
   */
  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewMenu = null;
    target.btnAllselect = null;
    target.btnDelete = null;
    target.bottomview = null;
    target.gridView = null;
  }
}
