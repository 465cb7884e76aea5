/*
 * Connects the views of PassWordActivity's layout to its fields and sends clicks to its onClick
 * method. bind looks up each view by resource id and casts it to the field's type. It gives the
 * back button, the visibility icon and the next button debounced click listeners. unbind sets
 * every field it assigned back to null.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class PassWordActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.PassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so a renamed or removed id
    // fails at bind time rather than with a null field later.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitleMessage'");
    target.textViewTitleMessage = finder.castView(view, R.id.textViewTitle, "field 'textViewTitleMessage'");
    view = finder.findRequiredView(source, R.id.text_code_register, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.text_code_register, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.iv_iscansee, "field 'iv_iscansee' and method 'onClick'");
    target.iv_iscansee = finder.castView(view, R.id.iv_iscansee, "field 'iv_iscansee'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_whacher, "field 'tv_whacher'");
    target.tv_whacher = finder.castView(view, R.id.tv_whacher, "field 'tv_whacher'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
    // The field is declared as a plain View, so the result is assigned without castView.
    target.v_line = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // The back button has no field; it is looked up only to attach the click listener.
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
    // Only fields are cleared; the click listeners stay on their views.
    target.textViewTitleMessage = null;
    target.mPasswordEditText = null;
    target.iv_iscansee = null;
    target.tv_next = null;
    target.tv_whacher = null;
    target.v_line = null;
    target.loadingView = null;
  }
}
