/*
 * Connects the fans screen's two tab labels to XiaoshuoFansActivity. bind looks up each label in
 * the source view, stores it in the activity's field and routes its clicks to onViewClicked with
 * the tapped view, and unbind clears both fields. Each lookup is required, so a layout that lacks
 * either id fails during bind rather than later.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class XiaoshuoFansActivity$$ViewBinder<T extends XiaoshuoFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvds, "field 'tvds' and method 'onViewClicked'");
    target.tvds = finder.castView(view, R.id.tvds, "field 'tvds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvrecord, "field 'tvrecord' and method 'onViewClicked'");
    target.tvrecord = finder.castView(view, R.id.tvrecord, "field 'tvrecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvds = null;
    target.tvrecord = null;
  }
}
