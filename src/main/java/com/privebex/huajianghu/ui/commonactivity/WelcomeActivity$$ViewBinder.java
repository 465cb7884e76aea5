/*
 * Connects the six view fields of a WelcomeActivity to views in its inflated layout, and later
 * clears them. bind looks up each resource id through the Finder, casts the view to the field's
 * type and assigns it. unbind sets the same fields back to null, so it pairs with an earlier bind
 * on the same target.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.view.Mvideo;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field description is what
    // ButterKnife puts in that error message. castView reports a view of the wrong type the same
    // way.
    view = finder.findRequiredView(source, R.id.ad_rl, "field 'mRlAd'");
    target.mRlAd = (RelativeLayout) finder.castView(view, R.id.ad_rl, "field 'mRlAd'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_tag = (LinearLayout) finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view = finder.findRequiredView(source, R.id.welcome_image, "field 'mIvWelcome'");
    target.mIvWelcome = (ImageView) finder.castView(view, R.id.welcome_image, "field 'mIvWelcome'");
    view = finder.findRequiredView(source, R.id.ad_image, "field 'mIvAd'");
    target.mIvAd = (ImageView) finder.castView(view, R.id.ad_image, "field 'mIvAd'");
    view = finder.findRequiredView(source, R.id.ad_tv_countdown, "field 'mTvCountDown'");
    target.mTvCountDown = (TextView) finder.castView(view, R.id.ad_tv_countdown, "field 'mTvCountDown'");
    view = finder.findRequiredView(source, R.id.ad_video, "field 'adVideo'");
    target.adVideo = (Mvideo) finder.castView(view, R.id.ad_video, "field 'adVideo'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so after unbind the target no longer holds references to
    // the views.
    target.mRlAd = null;
    target.ll_tag = null;
    target.mIvWelcome = null;
    target.mIvAd = null;
    target.mTvCountDown = null;
    target.adVideo = null;
  }
}
