/*
 * Connects MyYuleActivity's annotated fields to views in its layout and forwards back-button
 * clicks to its onClick. bind finds each view by id, failing with the quoted field name if it is
 * absent, casts it to the field's type and assigns it. unbind clears the same four fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.privebex.huajianghu.R;

// Generated code from Butter Knife. Do not modify!
public class MyYuleActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyYuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    // The debouncing listener ignores rapid repeat taps, so a quick double tap on back reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the view references set in bind so that the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textViewTitle = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
