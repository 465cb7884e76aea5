/*
 * Binds the child views of a VideoCacheView. bind looks up each required child in source by id and
 * stores it in the target's matching field, casting it when the field has a specific type. It also
 * connects viewCheckCache and ivClose to the target's onClick through debouncing listeners. unbind
 * clears the stored fields again.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class VideoCacheView$$ViewBinder<T extends com.privebex.huajianghu.ui.home.view.VideoCacheView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so every listed id
    // must exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gvPortrait, "field 'gvPortrait'");
    target.gvPortrait = finder.castView(view, R.id.gvPortrait, "field 'gvPortrait'");
    view = finder.findRequiredView(source, R.id.tvResidue, "field 'tvResidue'");
    target.tvResidue = finder.castView(view, R.id.tvResidue, "field 'tvResidue'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvDownLoadNum, "field 'tvDownLoadNum'");
    target.tvDownLoadNum = finder.castView(view, R.id.tvDownLoadNum, "field 'tvDownLoadNum'");
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.viewCheckCache, "field 'viewCheckCache' and method 'onClick'");
    target.viewCheckCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ivClose only gets a click listener and is never stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listeners set in bind stay attached to
    // their views.
    target.viewRoot = null;
    target.tvTitle = null;
    target.gvPortrait = null;
    target.tvResidue = null;
    target.progressBar = null;
    target.tvDownLoadNum = null;
    target.viewLine = null;
    target.viewCheckCache = null;
  }
}
