/*
 * Binds the four view fields of a QuanziSearchActivity by id and routes clicks on the back button
 * and the search icon to its onClick. Any missing id makes findRequiredView fail during bind. Both
 * buttons share one handler, which tells them apart by view id.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class QuanziSearchActivity$$ViewBinder<T extends QuanziSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_search, "field 'editText'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingview, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable post runs
    // on the main thread, so a quick double tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the field references only; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.editText = null;
    target.loadingView = null;
  }
}
