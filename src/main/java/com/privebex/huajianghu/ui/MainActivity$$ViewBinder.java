/*
 * Fills MainActivity's view fields from the inflated layout and wires up the back button's click,
 * for ButterKnife to run when MainActivity calls ButterKnife.bind(this). bind looks up each id in
 * the given source, casts the view to the field's type and stores it on the target. unbind clears
 * the same nine fields. Views that MainActivity finds itself with findViewById are not handled
 * here.
 */
package com.privebex.huajianghu.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.MainCreateView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.MediaController;

public class MainActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each cast reads it right after the
    // lookup that set it, so each lookup must stay paired with its cast.
    View view;
    // findRequiredView throws when the id is missing, naming the field from the description
    // string, and castView throws when the view has the wrong type, so a layout change fails here
    // at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.main_radio, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.main_radio, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radio_home, "field 'radioButton'");
    target.radioButton = (RadioButton) finder.castView(view, R.id.radio_home, "field 'radioButton'");
    view = finder.findRequiredView(source, R.id.my_image_point, "field 'ivRedPoint'");
    target.ivRedPoint = (ImageView) finder.castView(view, R.id.my_image_point, "field 'ivRedPoint'");
    view = finder.findRequiredView(source, R.id.message_image_point, "field 'ivMsgRedPoint'");
    target.ivMsgRedPoint = (ImageView) finder.castView(view, R.id.message_image_point, "field 'ivMsgRedPoint'");
    view = finder.findRequiredView(source, R.id.mainCreateView, "field 'mainCreateView'");
    target.mainCreateView = (MainCreateView) finder.castView(view, R.id.mainCreateView, "field 'mainCreateView'");
    view = finder.findRequiredView(source, R.id.full_screen_vediocontainer, "field 'full_screen_vediocontainer'");
    target.full_screen_vediocontainer = (RelativeLayout) finder.castView(view, R.id.full_screen_vediocontainer, "field 'full_screen_vediocontainer'");
    view = finder.findRequiredView(source, R.id.full_screen_vedioview, "field 'fullScreenVedioview'");
    target.fullScreenVedioview = (RelativeLayout) finder.castView(view, R.id.full_screen_vedioview, "field 'fullScreenVedioview'");
    view = finder.findRequiredView(source, R.id.imageButtonBack, "field 'imageButtonBack' and method 'onViewClicked'");
    target.imageButtonBack = (ImageButton) finder.castView(view, R.id.imageButtonBack, "field 'imageButtonBack'");
    // The listener goes on the view just stored as imageButtonBack. The debouncing base class
    // drops clicks that arrive before its posted re-enable runs, so a rapid double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.mediacontroller, "field 'mediacontroller'");
    target.mediacontroller = (MediaController) finder.castView(view, R.id.mediacontroller, "field 'mediacontroller'");
  }

  /**
   * Nulls exactly the fields bind set, so the target no longer references these views. The click
   * listener on the back button stays in place.
   */
  @Override
  public void unbind(T target) {
    target.radioGroup = null;
    target.radioButton = null;
    target.ivRedPoint = null;
    target.ivMsgRedPoint = null;
    target.mainCreateView = null;
    target.full_screen_vediocontainer = null;
    target.fullScreenVedioview = null;
    target.imageButtonBack = null;
    target.mediacontroller = null;
  }
}
