/*
 * Connects the views of an inflated group-creation screen to the fields of the activity passed as
 * target, and routes taps on the avatar image, the create button and the back button to that
 * activity's single onClick method. bind looks up each view by resource id, casts it to the
 * field's type and assigns it. unbind clears the same fields afterwards.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class CreateQuanziActivity$$ViewBinder<T extends com.privebex.huajianghu.newworkspace.ui.jianghu.activity.CreateQuanziActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so if any of these ids is missing from the layout,
    // binding fails with an exception that names the field instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // The description string names both the field and the click method, so an error for this id
    // shows both of its uses.
    view = finder.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewAvatar' and method 'onClick'");
    target.imageViewAvatar = finder.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'");
    // DebouncingOnClickListener drops a tap that comes right after another one, which keeps a
    // quick double tap from running onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All three listeners forward the same view to target.onClick, which picks its action
          // from v.getId(), so a new clickable id needs a branch there as well.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.editTextName, "field 'editTextName'");
    target.editTextName = finder.castView(view, R.id.editTextName, "field 'editTextName'");
    view = finder.findRequiredView(source, R.id.textViewNameIntro, "field 'textViewNameIntro'");
    target.textViewNameIntro = finder.castView(view, R.id.textViewNameIntro, "field 'textViewNameIntro'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.editTextContent, "field 'editTextContent'");
    target.editTextContent = finder.castView(view, R.id.editTextContent, "field 'editTextContent'");
    view = finder.findRequiredView(source, R.id.radioGroupType, "field 'radioGroupType'");
    target.radioGroupType = finder.castView(view, R.id.radioGroupType, "field 'radioGroupType'");
    view = finder.findRequiredView(source, R.id.textViewType, "field 'textViewType'");
    target.textViewType = finder.castView(view, R.id.textViewType, "field 'textViewType'");
    view = finder.findRequiredView(source, R.id.textViewTypeIntro, "field 'textviewTypeIntro'");
    target.textviewTypeIntro = finder.castView(view, R.id.textViewTypeIntro, "field 'textviewTypeIntro'");
    view = finder.findRequiredView(source, R.id.horizontalViewRadioGroup, "field 'horizontalViewRadioGroup'");
    target.horizontalViewRadioGroup = finder.castView(view, R.id.horizontalViewRadioGroup, "field 'horizontalViewRadioGroup'");
    view = finder.findRequiredView(source, R.id.buttonCreate, "field 'buttonCreate' and method 'onClick'");
    target.buttonCreate = finder.castView(view, R.id.buttonCreate, "field 'buttonCreate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back button is only looked up to attach a listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are set to null; the click listeners set in bind stay on the
    // views.
    target.loadingView = null;
    target.imageViewAvatar = null;
    target.editTextName = null;
    target.textViewNameIntro = null;
    target.textViewName = null;
    target.editTextContent = null;
    target.radioGroupType = null;
    target.textViewType = null;
    target.textviewTypeIntro = null;
    target.horizontalViewRadioGroup = null;
    target.buttonCreate = null;
  }
}
