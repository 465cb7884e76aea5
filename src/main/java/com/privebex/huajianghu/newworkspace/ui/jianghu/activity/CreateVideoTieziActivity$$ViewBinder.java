/*
 * Wires CreateVideoTieziActivity's annotated fields to its views. bind looks up each view by id in
 * source through the finder, casts it to the field's type and stores it on target. For the three
 * clickable views it also attaches a debouncing listener that forwards the click to
 * target.onClick. unbind only nulls the fields, so the listeners stay attached to the views.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class CreateVideoTieziActivity$$ViewBinder<T extends com.privebex.huajianghu.newworkspace.ui.jianghu.activity.CreateVideoTieziActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the finder reports if no view with this id exists, so a
    // layout lacking any of these ids fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.textInputIntro, "field 'textInputIntro'");
    target.textInputIntro = finder.castView(view, R.id.textInputIntro, "field 'textInputIntro'");
    view = finder.findRequiredView(source, R.id.imageViewVideo, "field 'imageViewVideo' and method 'onClick'");
    target.imageViewVideo = finder.castView(view, R.id.imageViewVideo, "field 'imageViewVideo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.progressBarView, "field 'progressBarView'");
    // progressBarView is declared as a plain View, so it is stored without a cast.
    target.progressBarView = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The back button has no field and only its click is routed, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.textViewMenu = null;
    target.textViewTitle = null;
    target.textInputIntro = null;
    target.imageViewVideo = null;
    target.progressBarView = null;
    target.progressBar = null;
  }
}
