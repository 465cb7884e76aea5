/*
 * Butter Knife binder for ZhuantiTougaoActivity. It finds the toolbar, title text and back button
 * in the source, stores each in the activity's fields, and routes back-button clicks to
 * onViewClicked. findRequiredView fails with the quoted description if an id is absent, and unbind
 * clears all three stored fields.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ZhuantiTougaoActivity$$ViewBinder<T extends ZhuantiTougaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = (TextView) finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    // Unlike ZanListActivity's binder, the back button here is both stored in a field and given
    // the click listener, so unbind nulls it as well.
    view = (View) finder.findRequiredView(source, R.id.imageButtonBack, "field 'imageButtonBack' and method 'onViewClicked'");
    target.imageButtonBack = (ImageButton) finder.castView(view, R.id.imageButtonBack, "field 'imageButtonBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.textViewTitle = null;
    target.imageButtonBack = null;
  }
}
