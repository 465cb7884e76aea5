/*
 * Connects BuyResultActivity's title, result icon, result text and confirm text to its fields.
 * Clicks on the confirm text and on the back button go to target.onClick through debouncing
 * listeners. unbind nulls the four stored fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class BuyResultActivity$$ViewBinder<T extends BuyResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = (TextView) finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.ivResult, "field 'ivResult'");
    target.ivResult = (ImageView) finder.castView(view, R.id.ivResult, "field 'ivResult'");
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = (TextView) finder.castView(view, R.id.tvResult, "field 'tvResult'");
    // The confirm text is both stored and clickable, so it gets a field and a listener.
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClick'");
    target.tvOk = (TextView) finder.castView(view, R.id.tvOk, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button gets only a listener; no field holds it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The listeners stay on the views; only field references are cleared.
   */
  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.ivResult = null;
    target.tvResult = null;
    target.tvOk = null;
  }
}
