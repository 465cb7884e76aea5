/*
 * Copies six views from the gift fragment's inflated layout into its package-visible fields, and
 * clears them again. bind looks up each id through the finder, which requires the view to exist,
 * then casts it to the field's type; the quoted field name is the description used when either
 * step fails. unbind nulls the same six fields, so the fragment stops holding the view tree.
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

public class GameDetailGiftFragment$$ViewBinder<T extends GameDetailGiftFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup and cast pair must match the fragment's @Bind annotations: the same id,
        // field and view type.
        view = finder.findRequiredView(source, R.id.lv_game_detail_subfragment, "field 'lvGameGifts'");
        target.lvGameGifts = (RecyclerView) finder.castView(view, R.id.lv_game_detail_subfragment, "field 'lvGameGifts'");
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

    @Override
    public void unbind(T target) {
        // Reached through ButterKnife.unbind in the fragment's onDestroyView; the fragment's later
        // null checks on loadingview and staticLoading depend on this.
        target.lvGameGifts = null;
        target.loadingview = null;
        target.staticLoading = null;
        target.tips1 = null;
        target.tips2 = null;
        target.tipRefreshview = null;
    }
}
