/*
 * Connects the music fiction list screen to its layout. bind looks up seven views by id in the
 * source, casts each one to its field's type and stores it on the target. It also wires clicks on
 * the retry panel to the target's onViewClicked. unbind clears the same seven fields again.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class XiaoshuoMusicActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.XiaoshuoMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup. Each findRequiredView fails with the quoted
    // description if its id is missing, so all seven views must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.lv_xiaoshuo_music, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_xiaoshuo_music, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
    target.loadnotsuccess = finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
    // Clicks on the retry panel go through a debouncing listener before they reach onViewClicked,
    // which reloads from page one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The activity's callbacks check refreshLayout for null because these assignments can clear it
    // while a request is still pending.
    target.listView = null;
    target.refreshLayout = null;
    target.mLoadingView = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.loadnotsuccess = null;
  }
}
