/*
 * Connects the views of MyEditActivity's layout to its fields and sends clicks on five row views
 * to its onClick method, which ButterKnife reaches from ButterKnife.bind. bind looks up each id
 * through the given finder on the source and casts it to the field's type. Every lookup is
 * required, so a missing id stops binding with an error. unbind later clears the view fields but
 * does not detach the click listeners.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.MeasureHeightGridview;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

public class MyEditActivity$$ViewBinder<T extends MyEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this) in the activity's onCreate. The description string
   * passed with each id names the field or method in the error raised when that id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.gridViewPic, "field 'gridViewPic'");
    target.gridViewPic = finder.castView(view, R.id.gridViewPic, "field 'gridViewPic'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvGender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tvGender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tvBirthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tvXuanyan, "field 'tvXuanyan'");
    target.tvXuanyan = finder.castView(view, R.id.tvXuanyan, "field 'tvXuanyan'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.viewAvatar, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap opens one popup or dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All five rows share one onClick handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.viewName, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewGender, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewBirthday, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewXuanyan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight bound fields are nulled; the listeners set in bind still hold the target
   * through their views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.gridViewPic = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvXuanyan = null;
    target.toolbar = null;
    target.loadingView = null;
  }
}
