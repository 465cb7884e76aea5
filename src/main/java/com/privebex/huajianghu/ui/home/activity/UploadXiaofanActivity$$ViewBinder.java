/*
 * Connects the activity's layout to its fields and its click handler. bind looks up each view by
 * id in the source and casts it onto the matching field of the target. For the menu text, the
 * video image and the back button, it also attaches a debouncing listener that forwards the click
 * to target.onClick. unbind clears the same fields so the target no longer holds the views.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.NoScrollGridView;

public class UploadXiaofanActivity$$ViewBinder<T extends UploadXiaofanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. Its description names both
    // the field and the method, so that failure says what needed the view. The looked-up view is
    // kept in view so the same instance gets the listener.
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.imageViewVideo, "field 'imageViewVideo' and method 'onClick'");
    target.imageViewVideo = finder.castView(view, R.id.imageViewVideo, "field 'imageViewVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTitle = finder.castView(finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'"), R.id.etTitle, "field 'etTitle'");
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.etContent, "field 'etContent'"), R.id.etContent, "field 'etContent'");
    target.tvContentLength = finder.castView(finder.findRequiredView(source, R.id.tvContentLength, "field 'tvContentLength'"), R.id.tvContentLength, "field 'tvContentLength'");
    target.singleChoiceViewTypes = finder.castView(finder.findRequiredView(source, R.id.single_choice_view_types, "field 'singleChoiceViewTypes'"), R.id.single_choice_view_types, "field 'singleChoiceViewTypes'");
    // The back button gets only a click listener and has no field on the target, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.textViewMenu = null;
    target.textViewTitle = null;
    target.imageViewVideo = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvContentLength = null;
    target.singleChoiceViewTypes = null;
  }
}
