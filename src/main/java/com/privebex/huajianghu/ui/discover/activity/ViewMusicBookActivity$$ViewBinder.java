/*
 * Wires ViewMusicBookActivity's view fields to views found in its layout and routes clicks on nine
 * controls to its onViewClicked method. bind looks up each resource id in source through the
 * Finder, casts the view to the field's declared type and stores it on the target. unbind sets the
 * same seventeen fields back to null. The quoted description passed with each lookup names the
 * field or method being served, and ButterKnife puts it in the error it throws when a required
 * view is missing or has the wrong type.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ViewMusicBookActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.ViewMusicBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, and every lookup below overwrites it, so a view
    // must be stored on the target or given its listener before the next lookup.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, so every
    // field assigned here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.bgview, "field 'bgview'");
    target.bgview = finder.castView(view, R.id.bgview, "field 'bgview'");
    view = finder.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
    // viewStatus is declared as a plain View, so the found view is stored without a cast.
    target.viewStatus = view;
    view = finder.findRequiredView(source, R.id.toolBarView, "field 'toolBarView'");
    target.toolBarView = finder.castView(view, R.id.toolBarView, "field 'toolBarView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivcover, "field 'ivcover'");
    target.ivcover = finder.castView(view, R.id.ivcover, "field 'ivcover'");
    view = finder.findRequiredView(source, R.id.tv_playcount, "field 'tvPlaycount'");
    target.tvPlaycount = finder.castView(view, R.id.tv_playcount, "field 'tvPlaycount'");
    view = finder.findRequiredView(source, R.id.iv_timing, "field 'ivTiming'");
    target.ivTiming = finder.castView(view, R.id.iv_timing, "field 'ivTiming'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.tv_playingtime, "field 'tvPlayingtime'");
    target.tvPlayingtime = finder.castView(view, R.id.tv_playingtime, "field 'tvPlayingtime'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    // iv_musictoggle is both kept as a field and given a click listener, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.iv_musictoggle, "field 'ivMusictoggle' and method 'onViewClicked'");
    target.ivMusictoggle = finder.castView(view, R.id.iv_musictoggle, "field 'ivMusictoggle'");
    // DebouncingOnClickListener passes a click to doClick and ignores clicks that arrive in quick
    // succession. target is final so the anonymous listener can call onViewClicked on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_buy, "field 'dialog_buy'");
    target.dialog_buy = finder.castView(view, R.id.dialog_buy, "field 'dialog_buy'");
    view = finder.findRequiredView(source, R.id.dialog_login, "field 'loginView'");
    target.loginView = finder.castView(view, R.id.dialog_login, "field 'loginView'");
    view = finder.findRequiredView(source, R.id.dialog_list_list, "field 'dialogListList'");
    target.dialogListList = finder.castView(view, R.id.dialog_list_list, "field 'dialogListList'");
    view = finder.findRequiredView(source, R.id.dialog_alarm, "field 'dialogAlarm'");
    target.dialogAlarm = finder.castView(view, R.id.dialog_alarm, "field 'dialogAlarm'");
    view = finder.findRequiredView(source, R.id.dialog_speed, "field 'dialogSpeed'");
    target.dialogSpeed = finder.castView(view, R.id.dialog_speed, "field 'dialogSpeed'");
    // From here on the views are not kept as fields. Each is looked up only to attach a listener,
    // and all of them share onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_timing, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_speed, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_list, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pre15s, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_premusic, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_nextmusic, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next15s, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on their views, and the
   * views themselves are not touched.
   */
  @Override
  public void unbind(T target) {
    target.bgview = null;
    target.viewStatus = null;
    target.toolBarView = null;
    target.tvTitle = null;
    target.ivcover = null;
    target.tvPlaycount = null;
    target.ivTiming = null;
    target.tvSpeed = null;
    target.tvPlayingtime = null;
    target.seekbar = null;
    target.tvDuration = null;
    target.ivMusictoggle = null;
    target.dialog_buy = null;
    target.loginView = null;
    target.dialogListList = null;
    target.dialogAlarm = null;
    target.dialogSpeed = null;
  }
}
