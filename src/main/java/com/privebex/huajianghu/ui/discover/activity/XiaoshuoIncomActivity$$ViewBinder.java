/*
 * Connects the income screen's three tab labels (balance, record and statistics) to
 * XiaoshuoIncomActivity. Each label is stored in its field, and its clicks go to onViewClicked
 * with the tapped view, which the activity switches on by id. unbind clears all three fields.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class XiaoshuoIncomActivity$$ViewBinder<T extends XiaoshuoIncomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These lookups are required, so bind fails at once if any of the three ids is missing from
    // the activity's layout; the tvrecord id is the same one the fans screen uses.
    view = finder.findRequiredView(source, R.id.tvbalance, "field 'tvbalance' and method 'onViewClicked'");
    target.tvbalance = finder.castView(view, R.id.tvbalance, "field 'tvbalance'");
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
    view = finder.findRequiredView(source, R.id.tvstatistics, "field 'tvstatistics' and method 'onViewClicked'");
    target.tvstatistics = finder.castView(view, R.id.tvstatistics, "field 'tvstatistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvbalance = null;
    target.tvrecord = null;
    target.tvstatistics = null;
  }
}
