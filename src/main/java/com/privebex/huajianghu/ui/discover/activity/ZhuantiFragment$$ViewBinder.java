/*
 * Wires ZhuantiFragment's fields to the views of its inflated layout. bind looks up each view by
 * resource id in source, casts it to the field's type and stores it, and sends clicks on the retry
 * tip container to onViewClicked. unbind clears the same seven fields, and ButterKnife.unbind in
 * the fragment's onDestroyView leads to it. The fragment's network callbacks test these fields for
 * null to tell whether the view is already gone.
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

public class ZhuantiFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.ZhuantiFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, so every id bound here
        // must exist in the fragment's layout; the quoted text only names the field in that error.
        view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
        target.loadingview = (CustomLoadingView) finder.castView(view, R.id.loadingview, "field 'loadingview'");
        view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
        target.staticLoading = (ImageView) finder.castView(view, R.id.static_loading, "field 'staticLoading'");
        view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
        target.tips1 = (TextView) finder.castView(view, R.id.tips_1, "field 'tips1'");
        view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
        target.tips2 = (TextView) finder.castView(view, R.id.tips_2, "field 'tips2'");
        view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'tipRefreshview' and method 'onViewClicked'");
        target.tipRefreshview = (LinearLayout) finder.castView(view, R.id.tip_refreshview, "field 'tipRefreshview'");
        // Clicks pass through a debouncing listener, so clicks in quick succession on the retry
        // tip start one reload rather than several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the fragment's field references are cleared here; the click listener set in bind
        // stays on the view.
        target.loadingview = null;
        target.staticLoading = null;
        target.tips1 = null;
        target.tips2 = null;
        target.tipRefreshview = null;
        target.listView = null;
        target.refreshLayout = null;
    }
}
