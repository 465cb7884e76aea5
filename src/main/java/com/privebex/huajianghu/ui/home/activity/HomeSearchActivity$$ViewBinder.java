/*
 * Looks up each bound view of a HomeSearchActivity layout, stores it in the matching activity
 * field, and routes taps on ivClear, tvCancel, ivDel and viewMore to onViewClicked; unbind nulls
 * the same eleven fields. Every lookup uses findRequiredView, so a layout that lacks one of these
 * ids makes bind fail instead of leaving a null field. castView converts each found view to the
 * declared field type, and the quoted text is used in its error message if the type does not
 * match.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.MeasureHeightGridview;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;

public class HomeSearchActivity$$ViewBinder<T extends HomeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewSearch is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.viewSearch, "field 'viewSearch'");
    target.viewSearch = view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    // The description names both the field and the click method because this one view serves both
    // roles; the text only appears in the failure message.
    view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'");
    // ButterKnife's debouncing listener ignores further taps until the main thread has processed
    // the current one, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = finder.castView(view, R.id.ivDel, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gridViewHistory, "field 'gridViewHistory'");
    target.gridViewHistory = finder.castView(view, R.id.gridViewHistory, "field 'gridViewHistory'");
    view = finder.findRequiredView(source, R.id.viewMore, "field 'viewMore' and method 'onViewClicked'");
    target.viewMore = finder.castView(view, R.id.viewMore, "field 'viewMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gridViewHot, "field 'gridViewHot'");
    target.gridViewHot = finder.castView(view, R.id.gridViewHot, "field 'gridViewHot'");
    view = finder.findRequiredView(source, R.id.viewTitleHistory, "field 'viewTitleHistory'");
    target.viewTitleHistory = finder.castView(view, R.id.viewTitleHistory, "field 'viewTitleHistory'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the click listeners set in
    // bind stay on the views themselves.
    target.viewSearch = null;
    target.etSearch = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.ivDel = null;
    target.gridViewHistory = null;
    target.viewMore = null;
    target.gridViewHot = null;
    target.viewTitleHistory = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
