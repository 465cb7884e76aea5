/*
 * Wires the collection screen's view fields and click handling from its layout. bind looks up each
 * required view by id through the ButterKnife Finder, casts it into the matching field of the
 * target, and attaches debouncing click listeners that all call the target's onClick. unbind nulls
 * the same nine fields so the activity no longer points at the views. bind must run after the
 * layout is set, because a required view that is absent makes the Finder throw with the
 * description string given for it.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;

public class MyCollectionTypeAcitivity$$ViewBinder<T extends MyCollectionTypeAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is only the text used in the error raised when the view cannot be found.
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
    // textViewMenu is both a field and a click source, so its description names both and its
    // listener is attached after the cast.
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    // DebouncingOnClickListener ignores further clicks until the current one has been posted
    // through, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button and the refresh tip have no field here; they are looked up only to attach
    // the shared click listener.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_refreshview, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the click listeners are left on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textViewTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.loadingview = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.textViewMenu = null;
  }
}
