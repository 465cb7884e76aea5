/*
 * Binds the upload screen's views after its layout is set. bind looks up each required view by id,
 * casts it into the matching field of the target and attaches debounced click listeners that all
 * call the target's single onClick, where a switch on the view id picks the action. unbind clears
 * the six view fields afterward.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class UploadXiaofanActivity$$ViewBinder<T extends UploadXiaofanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what Butter Knife reports if this id is absent from the inflated
    // layout, so every view looked up here must exist in it.
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, which
    // keeps a quick double tap on the submit text from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.imageViewVideo, "field 'imageViewVideo' and method 'onClick'");
    target.imageViewVideo = finder.castView(view, R.id.imageViewVideo, "field 'imageViewVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_can_edit_count, "field 'tv_can_edit_count'");
    target.tv_can_edit_count = finder.castView(view, R.id.tv_can_edit_count, "field 'tv_can_edit_count'");
    // The back button is bound only for its listener; no field receives it, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once binding is torn down.
    target.textViewMenu = null;
    target.textViewTitle = null;
    target.imageViewVideo = null;
    target.etTitle = null;
    target.etContent = null;
    target.tv_can_edit_count = null;
  }
}
