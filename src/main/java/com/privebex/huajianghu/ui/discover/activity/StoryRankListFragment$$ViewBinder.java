/*
 * Wires the views of the rank-list fragment's inflated layout into its fields, and removes them
 * again. bind looks up each required view by id, casts it to the field's type and stores it on the
 * target. The view with id tip_refreshview also gets a debouncing click listener that calls the
 * target's onViewClicked. unbind sets the same seven fields back to null, so the fragment must not
 * touch them after unbinding until bind runs again.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class StoryRankListFragment$$ViewBinder<T extends StoryRankListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call puts the field name in its error text, so a missing id can be
   * traced to the field it was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_xiaoshuo_rank, "field 'lvXiaoshuoRank'");
    target.lvXiaoshuoRank = finder.<ListView>castView(view, R.id.lv_xiaoshuo_rank, "field 'lvXiaoshuoRank'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.<RefreshLayout>castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.<CustomLoadingView>castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = finder.<ImageView>castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.<TextView>castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.<TextView>castView(view, R.id.tips_2, "field 'tips2'");
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
    target.loadnotsuccess = finder.<LinearLayout>castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
    // The listener captures target, so clicks reach the fragment instance passed to this bind
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvXiaoshuoRank = null;
    target.refreshLayout = null;
    target.mLoadingView = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.loadnotsuccess = null;
  }
}
