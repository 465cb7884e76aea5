/*
 * Binds MyVipActivity's view fields and click handling to its layout. bind looks up each id in
 * source, casts it when the field is narrower than View, and stores it on the target. For the
 * clickable ids it attaches a debounced listener that forwards to onViewClicked. Two ids, ibBack
 * and viewGoldBuy, get only a listener and no field. unbind clears every field that bind set.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

/**
 * Implements ButterKnife.ViewBinder for MyVipActivity and its subclasses; ButterKnife.bind(this)
 * in the activity's onCreate reaches this binder with the activity as both target and source.
 */
public class MyVipActivity$$ViewBinder<T extends MyVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each listener is attached to the view just found, before the next
    // lookup overwrites this variable.
    View view;
    view = finder.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    // Fields declared as plain View are assigned directly, since no cast is needed.
    target.viewStatusBar = view;
    // The text names both the field and onViewClicked because this id carries a field binding and
    // a click binding; it is used only in the error message.
    view = finder.findRequiredView(source, R.id.viewOption, "field 'viewOption' and method 'onViewClicked'");
    target.viewOption = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread has
    // finished dispatching the first one, so a double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view through, and onViewClicked switches on its id, so
        // all clickable ids share that one method.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    // castView checks the found view against the field's declared type and fails with the quoted
    // description when the layout uses a different widget class.
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.ivAvatarBg, "field 'ivAvatarBg'");
    target.ivAvatarBg = finder.castView(view, R.id.ivAvatarBg, "field 'ivAvatarBg'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tvLevel, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tvSubline, "field 'tvSubline'");
    target.tvSubline = finder.castView(view, R.id.tvSubline, "field 'tvSubline'");
    view = finder.findRequiredView(source, R.id.ivLogin, "field 'ivLogin' and method 'onViewClicked'");
    target.ivLogin = finder.castView(view, R.id.ivLogin, "field 'ivLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAD, "field 'ivAD' and method 'onViewClicked'");
    target.ivAD = finder.castView(view, R.id.ivAD, "field 'ivAD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCDKNum, "field 'tvCDKNum'");
    target.tvCDKNum = finder.castView(view, R.id.tvCDKNum, "field 'tvCDKNum'");
    // The container that setVipItems in the activity clears and refills with one card per product.
    view = finder.findRequiredView(source, R.id.viewVipItems, "field 'viewVipItems'");
    target.viewVipItems = finder.castView(view, R.id.viewVipItems, "field 'viewVipItems'");
    view = finder.findRequiredView(source, R.id.ivGoldBuy, "field 'ivGoldBuy'");
    target.ivGoldBuy = finder.castView(view, R.id.ivGoldBuy, "field 'ivGoldBuy'");
    view = finder.findRequiredView(source, R.id.goldNum, "field 'goldNum'");
    target.goldNum = finder.castView(view, R.id.goldNum, "field 'goldNum'");
    // Kept as a plain View with a listener; the activity hides it for logged-out users and opens
    // the grade page on tap.
    view = finder.findRequiredView(source, R.id.viewLevels, "field 'viewLevels' and method 'onViewClicked'");
    target.viewLevels = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLevelNum, "field 'tvLevelNum'");
    target.tvLevelNum = finder.castView(view, R.id.tvLevelNum, "field 'tvLevelNum'");
    view = finder.findRequiredView(source, R.id.tvLevelCurrent, "field 'tvLevelCurrent'");
    target.tvLevelCurrent = finder.castView(view, R.id.tvLevelCurrent, "field 'tvLevelCurrent'");
    view = finder.findRequiredView(source, R.id.viewLevelBg, "field 'viewLevelBg'");
    target.viewLevelBg = view;
    view = finder.findRequiredView(source, R.id.viewLevelProgress, "field 'viewLevelProgress'");
    target.viewLevelProgress = view;
    view = finder.findRequiredView(source, R.id.ivProgressArrow, "field 'ivProgressArrow'");
    target.ivProgressArrow = finder.castView(view, R.id.ivProgressArrow, "field 'ivProgressArrow'");
    view = finder.findRequiredView(source, R.id.tvLevelNext, "field 'tvLevelNext'");
    target.tvLevelNext = finder.castView(view, R.id.tvLevelNext, "field 'tvLevelNext'");
    view = finder.findRequiredView(source, R.id.tvNeedNum, "field 'tvNeedNum'");
    target.tvNeedNum = finder.castView(view, R.id.tvNeedNum, "field 'tvNeedNum'");
    view = finder.findRequiredView(source, R.id.tvGrowUpSpeed, "field 'tvGrowUpSpeed'");
    target.tvGrowUpSpeed = finder.castView(view, R.id.tvGrowUpSpeed, "field 'tvGrowUpSpeed'");
    view = finder.findRequiredView(source, R.id.ivPowers, "field 'ivPowers'");
    target.ivPowers = finder.castView(view, R.id.ivPowers, "field 'ivPowers'");
    view = finder.findRequiredView(source, R.id.viewVIPPower, "field 'viewVIPPower' and method 'onViewClicked'");
    target.viewVIPPower = finder.castView(view, R.id.viewVIPPower, "field 'viewVIPPower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewRecord, "field 'viewRecord' and method 'onViewClicked'");
    target.viewRecord = finder.castView(view, R.id.viewRecord, "field 'viewRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewProtocal, "field 'viewProtocal' and method 'onViewClicked'");
    target.viewProtocal = finder.castView(view, R.id.viewProtocal, "field 'viewProtocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewAutoPay, "field 'viewAutoPay' and method 'onViewClicked'");
    target.viewAutoPay = finder.castView(view, R.id.viewAutoPay, "field 'viewAutoPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewManageAutoPay, "field 'viewManageAutoPay' and method 'onViewClicked'");
    target.viewManageAutoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewManageAutoPayLine, "field 'viewManageAutoPayLine'");
    target.viewManageAutoPayLine = view;
    view = finder.findRequiredView(source, R.id.viewQuestions, "field 'viewQuestions' and method 'onViewClicked'");
    target.viewQuestions = finder.castView(view, R.id.viewQuestions, "field 'viewQuestions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewLevel, "field 'viewLevel'");
    target.viewLevel = finder.castView(view, R.id.viewLevel, "field 'viewLevel'");
    view = finder.findRequiredView(source, R.id.tvPayNumUnit, "field 'tvPayNumUnit'");
    target.tvPayNumUnit = finder.castView(view, R.id.tvPayNumUnit, "field 'tvPayNumUnit'");
    view = finder.findRequiredView(source, R.id.tvPayNum, "field 'tvPayNum'");
    target.tvPayNum = finder.castView(view, R.id.tvPayNum, "field 'tvPayNum'");
    view = finder.findRequiredView(source, R.id.tvPaySubline, "field 'tvPaySubline'");
    target.tvPaySubline = finder.castView(view, R.id.tvPaySubline, "field 'tvPaySubline'");
    view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
    target.viewBottom = view;
    // A tap on the failure view reaches onViewClicked, which reloads the data with the spinner
    // shown.
    view = finder.findRequiredView(source, R.id.viewLoadFaild, "field 'viewLoadFaild' and method 'onViewClicked'");
    target.viewLoadFaild = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // No field exists for ibBack or for viewGoldBuy below, so only the lookup and the listener are
    // set up; the lookup still fails if the id is missing.
    view = finder.findRequiredView(source, R.id.ibBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks here toggle stamps payment in onViewClicked, and the ivGoldBuy field bound above
    // shows that state.
    view = finder.findRequiredView(source, R.id.viewGoldBuy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order, so the target stops holding the
   * views; the click listeners set in bind stay attached to those views.
   */
  @Override
  public void unbind(T target) {
    target.viewStatusBar = null;
    target.viewOption = null;
    target.ivAvatar = null;
    target.ivAvatarBg = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvSubline = null;
    target.ivLogin = null;
    target.ivAD = null;
    target.tvCDKNum = null;
    target.viewVipItems = null;
    target.ivGoldBuy = null;
    target.goldNum = null;
    target.viewLevels = null;
    target.tvLevelNum = null;
    target.tvLevelCurrent = null;
    target.viewLevelBg = null;
    target.viewLevelProgress = null;
    target.ivProgressArrow = null;
    target.tvLevelNext = null;
    target.tvNeedNum = null;
    target.tvGrowUpSpeed = null;
    target.ivPowers = null;
    target.viewVIPPower = null;
    target.viewRecord = null;
    target.viewProtocal = null;
    target.viewAutoPay = null;
    target.viewManageAutoPay = null;
    target.viewManageAutoPayLine = null;
    target.viewQuestions = null;
    target.viewLevel = null;
    target.tvPayNumUnit = null;
    target.tvPayNum = null;
    target.tvPaySubline = null;
    target.tvPay = null;
    target.viewBottom = null;
    target.viewLoadFaild = null;
    target.loadingView = null;
  }
}
