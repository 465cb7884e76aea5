/*
 * Binds the six list, loading and refresh-panel views of GameDetailGonglueFragment onto its
 * fields, then clears them again. bind looks up each view by resource id in source and casts it to
 * the field's type. unbind sets the same six fields back to null, so the fragment's code must
 * check for null once its view is gone.
 */
package com.privebex.huajianghu.ui.game.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class GameDetailGonglueFragment$$ViewBinder<T extends GameDetailGonglueFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails when the id is absent from the layout, and
   * castView fails when the view is not of the field's type; the quoted string names the field in
   * that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_game_detail_subfragment, "field 'lvGameGonglues'");
    target.lvGameGonglues = (RecyclerView) finder.castView(view, R.id.lv_game_detail_subfragment, "field 'lvGameGonglues'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = (CustomLoadingView) finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = (ImageView) finder.castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = (TextView) finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = (TextView) finder.castView(view, R.id.tips_2, "field 'tips2'");
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'tipRefreshview'");
    target.tipRefreshview = (LinearLayout) finder.castView(view, R.id.tip_refreshview, "field 'tipRefreshview'");
  }

  @Override public void unbind(T target) {
    target.lvGameGonglues = null;
    target.loadingview = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.tipRefreshview = null;
  }
}
