/*
 * Binds the two tab labels of the screen and routes clicks on either one to the activity's single
 * onViewClicked(View). That method tells the labels apart by the clicked view's id, and unbind
 * clears both fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MyActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing tvMyDress view makes binding fail with the quoted description instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.tvMyDress, "field 'tvMyDress' and method 'onViewClicked'");
    target.tvMyDress = finder.castView(view, R.id.tvMyDress, "field 'tvMyDress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyTicket, "field 'tvMyTicket' and method 'onViewClicked'");
    target.tvMyTicket = finder.castView(view, R.id.tvMyTicket, "field 'tvMyTicket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMyDress = null;
    target.tvMyTicket = null;
  }
}
