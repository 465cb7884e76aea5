/*
 * Binds a VideoLockwindowView's touch layer and lock button to its fields by id and nulls them on
 * unbind. It attaches no click listeners, because the view sets its own in its constructor.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class VideoLockwindowView$$ViewBinder<T extends VideoLockwindowView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups must succeed before the constructor can attach its listeners.
    view = finder.findRequiredView(source, R.id.rl_emptytouch, "field 'rlEmptytouch'");
    target.rlEmptytouch = finder.<RelativeLayout>castView(view, R.id.rl_emptytouch, "field 'rlEmptytouch'");
    view = finder.findRequiredView(source, R.id.iv_lockwindow, "field 'ivLockwindow'");
    target.ivLockwindow = finder.<ImageView>castView(view, R.id.iv_lockwindow, "field 'ivLockwindow'");
  }

  @Override public void unbind(T target) {
    target.rlEmptytouch = null;
    target.ivLockwindow = null;
  }
}
