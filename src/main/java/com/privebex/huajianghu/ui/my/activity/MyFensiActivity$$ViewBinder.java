/*
 * Binds the MyFensiActivity toolbar and title fields to views looked up in the given source, and
 * sends taps on the back button through a debouncing listener to the activity's onClick. Unbind
 * clears the two fields but leaves the click listener on the back button.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MyFensiActivity$$ViewBinder<T extends MyFensiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field for the error ButterKnife raises when the view id is
    // absent from the source.
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that follow too quickly after one already handled, so
    // a double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textViewTitle = null;
  }
}
