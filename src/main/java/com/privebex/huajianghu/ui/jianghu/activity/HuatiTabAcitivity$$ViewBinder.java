/*
 * Binds the tab screen's seven views by id into its fields and routes clicks on the retry area to
 * the activity's onClick through a debouncing listener. unbind clears the fields but leaves the
 * listener attached to the view.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class HuatiTabAcitivity$$ViewBinder<T extends HuatiTabAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tabLayout = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.loadingview = (CustomLoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'"), R.id.loadingview, "field 'loadingview'");
    target.staticLoading = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'"), R.id.static_loading, "field 'staticLoading'");
    target.tips1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tips_1, "field 'tips1'"), R.id.tips_1, "field 'tips1'");
    target.tips2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tips_2, "field 'tips2'"), R.id.tips_2, "field 'tips2'");
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised when the id is missing from the layout.
    View view = (View) finder.findRequiredView(source, R.id.tip_refreshview, "field 'tipRefreshview' and method 'onClick'");
    target.tipRefreshview = (LinearLayout) finder.castView(view, R.id.tip_refreshview, "field 'tipRefreshview'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a fast double tap triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The activity's null checks on loadingview guard against these cleared fields.
    target.tabLayout = null;
    target.viewPager = null;
    target.loadingview = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.tipRefreshview = null;
  }
}
