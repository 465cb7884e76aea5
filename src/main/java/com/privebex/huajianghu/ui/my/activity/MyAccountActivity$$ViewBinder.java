/*
 * Binds the account screen's views into the activity's fields by id, and clears them again. bind
 * looks up each required view and casts it to the field's declared type. For tvGift it also
 * attaches a click listener that calls the activity's onViewClicked. unbind sets the same seven
 * fields back to null.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MyAccountActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so every view bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    target.viewStatusBar = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tvTicketNum, "field 'tvTicketNum'");
    target.tvTicketNum = finder.castView(view, R.id.tvTicketNum, "field 'tvTicketNum'");
    view = finder.findRequiredView(source, R.id.tvCoinNum, "field 'tvCoinNum'");
    target.tvCoinNum = finder.castView(view, R.id.tvCoinNum, "field 'tvCoinNum'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvGift, "field 'tvGift' and method 'onViewClicked'");
    target.tvGift = finder.castView(view, R.id.tvGift, "field 'tvGift'");
    // The debouncing listener filters rapid repeat taps before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears each field that bind set, so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.viewStatusBar = null;
    target.toolbar = null;
    target.tvTicketNum = null;
    target.tvCoinNum = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvGift = null;
  }
}
