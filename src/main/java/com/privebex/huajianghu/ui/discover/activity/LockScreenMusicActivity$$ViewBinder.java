/*
 * Connects the general lock-screen music layout to LockScreenMusicActivity. bind resolves each
 * required view by id from source and assigns five of them to the target's fields. It also
 * attaches debouncing click listeners to the play, previous and next views, all forwarding to
 * onViewClicked. unbind clears those five fields.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class LockScreenMusicActivity$$ViewBinder<T extends LockScreenMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the description string, so the layout must
    // contain all six ids used here.
    view = finder.findRequiredView(source, R.id.ivUnlock, "field 'ivunlock'");
    target.ivunlock = finder.castView(view, R.id.ivUnlock, "field 'ivunlock'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music_name, "field 'tvMusicName'");
    target.tvMusicName = finder.castView(view, R.id.tv_music_name, "field 'tvMusicName'");
    view = finder.findRequiredView(source, R.id.tv_curTime, "field 'tvCurTime'");
    target.tvCurTime = finder.castView(view, R.id.tv_curTime, "field 'tvCurTime'");
    view = finder.findRequiredView(source, R.id.tv_curTime2, "field 'tvCurTime2'");
    target.tvCurTime2 = finder.castView(view, R.id.tv_curTime2, "field 'tvCurTime2'");
    // Previous and next are reached only through their listeners and are never stored in fields.
    view = finder.findRequiredView(source, R.id.iv_play_pre, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * The listeners added in bind remain on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.ivunlock = null;
    target.ivPlay = null;
    target.tvMusicName = null;
    target.tvCurTime = null;
    target.tvCurTime2 = null;
  }
}
