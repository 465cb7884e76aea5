/*
 * Connects BuyPropertyView to its inflated layout. bind looks up each required view by id and
 * casts it into the matching field. It routes the close, buy and VIP buttons to the target's
 * single onViewClicked handler, which tells them apart by view id. unbind clears the four view
 * fields again.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class BuyPropertyView$$ViewBinder<T extends BuyPropertyView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if source lacks the id, so a
        // layout that drops one of these ids breaks at binding time rather than later.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_yue_count, "field 'tvYueCount'");
        target.tvYueCount = finder.castView(view, R.id.tv_yue_count, "field 'tvYueCount'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        // The debouncing listener ignores further clicks until the first has been handled, so a
        // quick double tap on close reaches onViewClicked once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_buy, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.ivBuyVip, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the listeners set in bind remain on their views.
        target.tv_title = null;
        target.tvPrice = null;
        target.tvYueCount = null;
        target.loadingView = null;
    }
}
