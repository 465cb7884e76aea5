/*
 * Puts the views of a CommonListFragment layout into the fragment's package-visible fields and
 * sends taps on the retry area to the fragment's onViewClicked. bind looks up each id through the
 * ButterKnife finder as a required view and casts it to the field's type. unbind sets the same
 * seven fields back to null, so the fragment keeps no views once its view is gone. bind must run
 * after the layout is inflated, and unbind undoes it.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class CommonListFragment$$ViewBinder<T extends CommonListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup reports the quoted field description if the id is not found in the
    // layout.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.mLoadingView = (CustomLoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'"), R.id.loadingview, "field 'mLoadingView'");
    target.staticLoading = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'"), R.id.static_loading, "field 'staticLoading'");
    target.tips1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tips_1, "field 'tips1'"), R.id.tips_1, "field 'tips1'");
    target.tips2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tips_2, "field 'tips2'"), R.id.tips_2, "field 'tips2'");
    View view;
    // This view is kept in a local because it both fills a field and gets the click listener; the
    // description names both uses.
    view = (View) finder.findRequiredView(source, R.id.tip_refreshview, "field 'tipRefreshview' and method 'onViewClicked'");
    target.tipRefreshview = (LinearLayout) finder.castView(view, R.id.tip_refreshview, "field 'tipRefreshview'");
    // The debouncing listener drops taps that arrive before the previous tap is handled, so quick
    // repeat taps do not each start a reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listener set in bind stays on its view.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mLoadingView = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.tipRefreshview = null;
  }
}
