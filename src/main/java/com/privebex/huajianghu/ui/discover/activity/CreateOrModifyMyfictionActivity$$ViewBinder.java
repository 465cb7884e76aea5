/*
 * Connects the fields of CreateOrModifyMyfictionActivity to views in its content and routes its
 * clickable views to the activity. bind must run after the layout is set, because every lookup
 * goes through the Finder against the given source. It fills the fields, and the five clickable
 * views (the submit menu, the cover placeholder, the cover image, the refresh panel and the back
 * button) all call the single onViewClicked handler. unbind clears the fields afterwards.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class CreateOrModifyMyfictionActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.CreateOrModifyMyfictionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field or method in that error. So a layout without any of these ids fails as soon as bind
    // runs, not later at first use.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onViewClicked'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    // DebouncingOnClickListener drops a click that follows the previous one too quickly, so a fast
    // double tap reaches onViewClicked only once. This matters most for the submit menu, which
    // sends a network request.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_bookname, "field 'etBookname'");
    target.etBookname = finder.castView(view, R.id.et_bookname, "field 'etBookname'");
    view = finder.findRequiredView(source, R.id.grid_type1, "field 'gridStoryType'");
    target.gridStoryType = finder.castView(view, R.id.grid_type1, "field 'gridStoryType'");
    view = finder.findRequiredView(source, R.id.grid_type2, "field 'categoryStoryType'");
    target.categoryStoryType = finder.castView(view, R.id.grid_type2, "field 'categoryStoryType'");
    view = finder.findRequiredView(source, R.id.ll_cover, "field 'llCover' and method 'onViewClicked'");
    target.llCover = finder.castView(view, R.id.ll_cover, "field 'llCover'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_summary, "field 'et_summary'");
    target.et_summary = finder.castView(view, R.id.et_summary, "field 'et_summary'");
    view = finder.findRequiredView(source, R.id.ll_cover_default, "field 'llCoverDefault'");
    target.llCoverDefault = finder.castView(view, R.id.ll_cover_default, "field 'llCoverDefault'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
    // Needs no castView, because the field is declared as a plain View.
    target.loadnotsuccess = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
    target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
    target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.grid_status, "field 'gridStatusType'");
    target.gridStatusType = finder.castView(view, R.id.grid_status, "field 'gridStatusType'");
    view = finder.findRequiredView(source, R.id.tishilink, "field 'tishilink'");
    target.tishilink = finder.castView(view, R.id.tishilink, "field 'tishilink'");
    // The back button has no field and is only given a click listener, so unbind has nothing to
    // clear for it.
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
   * Nulls only the sixteen fields. The click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewMenu = null;
    target.etBookname = null;
    target.gridStoryType = null;
    target.categoryStoryType = null;
    target.llCover = null;
    target.ivCover = null;
    target.et_summary = null;
    target.llCoverDefault = null;
    target.mLoadingView = null;
    target.loadnotsuccess = null;
    target.tip1 = null;
    target.tip2 = null;
    target.static_loading = null;
    target.gridStatusType = null;
    target.tishilink = null;
  }
}
