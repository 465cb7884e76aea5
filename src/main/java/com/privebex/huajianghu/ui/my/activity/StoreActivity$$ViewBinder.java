/*
 * Connects each view field of a StoreActivity to the view with the matching id in the given
 * source, and clears those fields again on unbind. bind looks up each id and then casts the view
 * to the field's type; the description string names the field for error reporting. unbind nulls
 * the same six fields, so the target stops holding its views.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class StoreActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.StoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field set
    // here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bannerVp, "field 'bannerVp'");
    target.bannerVp = finder.castView(view, R.id.bannerVp, "field 'bannerVp'");
    view = finder.findRequiredView(source, R.id.pageindicator, "field 'pageindicator'");
    target.pageindicator = finder.castView(view, R.id.pageindicator, "field 'pageindicator'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.bannerVp = null;
    target.pageindicator = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.loadingView = null;
  }
}
