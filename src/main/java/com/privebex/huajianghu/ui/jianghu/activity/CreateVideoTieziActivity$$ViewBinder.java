/*
 * Binds the activity's layout views by id to its fields and sends clicks on the video thumbnail
 * and the group name to the activity's onClick. unbind later clears the same fields.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class CreateVideoTieziActivity$$ViewBinder<T extends CreateVideoTieziActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is missing from the layout, so a renamed or removed
   * view fails here at bind time rather than as a null field later. castView checks the view
   * against the field's declared type, and the quoted string names the field in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tvContentLength, "field 'tvContentLength'");
    target.tvContentLength = finder.castView(view, R.id.tvContentLength, "field 'tvContentLength'");
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.imageViewVideo, "field 'imageViewVideo' and method 'onClick'");
    target.imageViewVideo = finder.castView(view, R.id.imageViewVideo, "field 'imageViewVideo'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so one
    // quick double tap cannot open the video picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
    target.viewBottom = view;
    view = finder.findRequiredView(source, R.id.tvQuanziName, "field 'tvQuanziName' and method 'onClick'");
    target.tvQuanziName = finder.castView(view, R.id.tvQuanziName, "field 'tvQuanziName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.viewRoot = null;
    target.toolbar = null;
    target.etContent = null;
    target.tvContentLength = null;
    target.etTitle = null;
    target.imageViewVideo = null;
    target.loadingView = null;
    target.viewBottom = null;
    target.tvQuanziName = null;
  }
}
