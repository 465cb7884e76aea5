/*
 * Connects a MainCreateView to its inflated layout. bind finds each required child by id and casts
 * it into the matching field of the target. Clicks on the five image buttons and on the background
 * all go to the target's single onClick, and unbind clears every field again. bind must run before
 * any field is used, because findRequiredView throws when an id is missing rather than leaving a
 * field null.
 */
package com.privebex.huajianghu.ui.commonview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MainCreateView$$ViewBinder<T extends MainCreateView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onClick'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    // DebouncingOnClickListener drops a second click that arrives in the same frame, so a double
    // tap reaches onClick only once. Each clickable view passes itself in, which lets onClick
    // switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onClick'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3' and method 'onClick'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4' and method 'onClick'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMainCreate, "field 'ivMainCreate' and method 'onClick'");
    target.ivMainCreate = finder.castView(view, R.id.ivMainCreate, "field 'ivMainCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg' and method 'onClick'");
    // viewBg and viewText are plain View fields, so no cast is needed for them.
    target.viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewText gets no click listener; MainCreateView only shows or hides it.
    view = finder.findRequiredView(source, R.id.viewText, "field 'viewText'");
    target.viewText = view;
  }

  /**
   * Nulls exactly the seven fields that bind set. The target has no usable views until it is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.ivMainCreate = null;
    target.viewBg = null;
    target.viewText = null;
  }
}
