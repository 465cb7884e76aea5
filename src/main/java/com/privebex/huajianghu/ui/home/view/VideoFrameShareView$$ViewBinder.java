/*
 * Wires a VideoFrameShareView to its layout. bind stores the cancel label, the frame image and the
 * root view into the target's fields. It also attaches a debouncing click listener to six views:
 * cancel, QQ, Weixin, friend, Weibo and tiezi. Each listener calls the same target.onClick, which
 * tells the views apart by id. unbind nulls the three stored fields.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class VideoFrameShareView$$ViewBinder<T extends VideoFrameShareView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cancel view is both stored and clickable, so one lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.<TextView>castView(view, R.id.tvCancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivFrame, "field 'ivFrame'");
    target.ivFrame = finder.<ImageView>castView(view, R.id.ivFrame, "field 'ivFrame'");
    view = finder.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    // viewRoot is kept as a plain View, so it needs no cast.
    target.viewRoot = view;
    // The five share views are looked up only to attach listeners and are not kept in fields, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tvQQ, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWeixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFriend, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWeibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTiezi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.ivFrame = null;
    target.viewRoot = null;
  }
}
