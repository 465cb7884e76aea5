/*
 * Binds the seven view fields of XiaoshuoWithdrawalRecordFragment from the source by id and sends
 * clicks on the tip_refreshview container to the fragment's onViewClicked. Unbind clears the
 * fields, which the fragment's callbacks check before touching views.
 */
package com.privebex.huajianghu.ui.discover.activity;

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

public class XiaoshuoWithdrawalRecordFragment$$ViewBinder<T extends XiaoshuoWithdrawalRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when an id is missing from the inflated layout, so the
        // fragment's layout must carry all seven ids. castView checks each view against its
        // field's type.
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
        target.mLoadingView = (CustomLoadingView) finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
        view = (View) finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
        target.staticLoading = (ImageView) finder.castView(view, R.id.static_loading, "field 'staticLoading'");
        view = (View) finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
        target.tips1 = (TextView) finder.castView(view, R.id.tips_1, "field 'tips1'");
        view = (View) finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
        target.tips2 = (TextView) finder.castView(view, R.id.tips_2, "field 'tips2'");
        view = (View) finder.findRequiredView(source, R.id.tip_refreshview, "field 'tipRefreshview' and method 'onViewClicked'");
        target.tipRefreshview = (LinearLayout) finder.castView(view, R.id.tip_refreshview, "field 'tipRefreshview'");
        // target is final so the anonymous listener can capture it. The debouncing listener
        // ignores repeat clicks in quick succession, so a fast double tap on the retry panel
        // starts one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set in bind stays on tip_refreshview.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.mLoadingView = null;
        target.staticLoading = null;
        target.tips1 = null;
        target.tips2 = null;
        target.tipRefreshview = null;
    }
}
