/*
 * Binds the views of a FloatMusicView for ButterKnife. bind looks up each required view by id on
 * the source and casts it into the target's field. The toggle, next, close and cover views also
 * get a debouncing click listener that forwards every click to target.onViewClicked. ll and
 * roundProgressBar are bound without listeners, and unbind nulls all six fields.
 */
package com.privebex.huajianghu.ui.commonview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jmolsmobile.landscapevideocapture.view.RoundProgressBar;
import com.privebex.huajianghu.R;

public class FloatMusicView$$ViewBinder<T extends FloatMusicView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the inflated
    // layout must contain every id.
    view = finder.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = finder.castView(view, R.id.iv_toggle, "field 'ivToggle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover' and method 'onViewClicked'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.roundProgressBar = finder.castView(finder.findRequiredView(source, R.id.roundProgressBar, "field 'roundProgressBar'"), R.id.roundProgressBar, "field 'roundProgressBar'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivToggle = null;
    target.ivNext = null;
    target.ivClose = null;
    target.ll = null;
    target.cover = null;
    target.roundProgressBar = null;
  }
}
