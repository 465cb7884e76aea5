/*
 * Binds the views of a JCVideoCacheView to its fields and wires its clicks when ButterKnife.bind
 * runs on that view. bind looks up each id in the source with findRequiredView and casts the typed
 * fields with castView. It then gives viewCheckCache and ivClose debounced listeners that both
 * call the target's single onClick. unbind sets each bound field back to null.
 */
package com.privebex.huajianghu.ui.jiaocheng.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class JCVideoCacheView$$ViewBinder<T extends com.privebex.huajianghu.ui.jiaocheng.view.JCVideoCacheView> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the inflated layout, so every id here must exist
    // in that layout; the text names the field in the error.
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
    // The debounced listener ignores a quick second tap, so a double tap opens the cache screen or
    // closes the panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // ivClose is looked up only to attach its listener, so the target has no field for it.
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
    // Only fields are cleared here; the click listeners stay attached to their views.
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
