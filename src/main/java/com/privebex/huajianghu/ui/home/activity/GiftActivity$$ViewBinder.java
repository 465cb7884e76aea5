/*
 * Connects the GiftActivity layout to the activity's fields and click handler. bind looks up
 * eleven views by id, casts each to its field's type and stores it on the target. The two buttons
 * and three text views that act as controls get debounced listeners that all forward to the one
 * onViewClicked method, which tells them apart by view id. unbind sets every bound field back to
 * null so the activity stops holding those views.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class GiftActivity$$ViewBinder<T extends GiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup, so every cast must happen before the next
    // findRequiredView overwrites it.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // only names the field and method for that error message.
    view = finder.findRequiredView(source, R.id.tv_toptittle, "field 'tvToptittle'");
    target.tvToptittle = finder.castView(view, R.id.tv_toptittle, "field 'tvToptittle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap on back or a
    // tab calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tabs share the back button's handler, so adding a clickable view means adding a case to
    // onViewClicked's switch.
    view = finder.findRequiredView(source, R.id.tvGiftList, "field 'tvGiftList' and method 'onViewClicked'");
    target.tvGiftList = finder.castView(view, R.id.tvGiftList, "field 'tvGiftList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyGift, "field 'tvMyGift' and method 'onViewClicked'");
    target.tvMyGift = finder.castView(view, R.id.tvMyGift, "field 'tvMyGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lists and container layouts are bound without listeners because the activity only fills
    // them or toggles their visibility.
    view = finder.findRequiredView(source, R.id.lvGift, "field 'lvGift'");
    target.lvGift = finder.castView(view, R.id.lvGift, "field 'lvGift'");
    view = finder.findRequiredView(source, R.id.lvMyGift, "field 'lvMyGift'");
    target.lvMyGift = finder.castView(view, R.id.lvMyGift, "field 'lvMyGift'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewLogin, "field 'viewLogin'");
    target.viewLogin = finder.castView(view, R.id.viewLogin, "field 'viewLogin'");
    view = finder.findRequiredView(source, R.id.viewMyGift, "field 'viewMyGift'");
    target.viewMyGift = finder.castView(view, R.id.viewMyGift, "field 'viewMyGift'");
  }

  @Override
  public void unbind(T target) {
    target.tvToptittle = null;
    target.btnBack = null;
    target.tvGiftList = null;
    target.tvMyGift = null;
    target.lvGift = null;
    target.lvMyGift = null;
    target.loadingView = null;
    target.btnRegister = null;
    target.btnLogin = null;
    target.viewLogin = null;
    target.viewMyGift = null;
  }
}
