/*
 * Binds the activity's annotated view fields and click handlers to views from the inflated layout,
 * then clears those fields again on unbind. `bind` looks up each id from `source` through the
 * `Finder` and casts it to the field's type. For `textViewMenu`, the back button and `rl_select`,
 * it also installs a debounced listener that forwards the click to `target.onViewClicked`.
 * `unbind` resets only the eight fields that `bind` assigned.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

/**
 * The type bound `T extends UploadMyficitionArticleActivity` lets `bind` write the activity's
 * package-private fields and call `onViewClicked` directly.
 */
public class UploadMyficitionArticleActivity$$ViewBinder<T extends UploadMyficitionArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local `view` is reused for every lookup, so each listener is attached to whatever `view`
    // holds right after its `findRequiredView` call.
    View view;
    // `findRequiredView` fails if the id is absent from the layout; the description string names
    // the field or method involved in that failure.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onViewClicked'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    // The debouncing listener suppresses rapid repeated clicks, so one tap on this view runs
    // `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_before_upload, "field 'llBeforeUpload'");
    target.llBeforeUpload = finder.castView(view, R.id.ll_before_upload, "field 'llBeforeUpload'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_upload_over, "field 'llUploadOver'");
    target.llUploadOver = finder.castView(view, R.id.ll_upload_over, "field 'llUploadOver'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    // The back button and `rl_select` get no field, only a click listener, because the activity
    // only reacts to their clicks.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in `bind` stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewMenu = null;
    target.llBeforeUpload = null;
    target.tvTitle = null;
    target.llUploadOver = null;
    target.tips = null;
    target.listView = null;
    target.mLoadingView = null;
  }
}
