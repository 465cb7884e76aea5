/*
 * Connects GuanzhuListFragment to its layout through ButterKnife. bind looks up nine views by
 * resource id and stores each one in a field of the fragment. It gives three of those views,
 * tip_refreshview, btn_login and btn_register, a DebouncingOnClickListener that forwards the click
 * to onViewClicked. unbind sets the nine fields back to null. It does not touch the listeners.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class GuanzhuListFragment$$ViewBinder<T extends GuanzhuListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is not in the inflated
        // layout. castView then converts the found View to the type of the target field.
        view = finder.findRequiredView(source, R.id.lv_jhq_index, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_jhq_index, "field 'listView'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.empty_asklogin, "field 'emptyAsklogin'");
        target.emptyAsklogin = finder.castView(view, R.id.empty_asklogin, "field 'emptyAsklogin'");
        view = finder.findRequiredView(source, R.id.empty_askaddguanzhu, "field 'empty_askaddguanzhu'");
        target.empty_askaddguanzhu = finder.castView(view, R.id.empty_askaddguanzhu, "field 'empty_askaddguanzhu'");
        view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
        target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
        view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
        target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
        view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
        target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
        // tip_refreshview is both stored as loadnotsuccess and wired to onViewClicked, so the same
        // view lookup serves both.
        view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
        target.loadnotsuccess = finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The login and register buttons are only wired for clicks. No field keeps them.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Called from ButterKnife.unbind in onDestroyView. The fragment's null checks on listView and
     * refreshLayout depend on these assignments.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.refreshLayout = null;
        target.emptyAsklogin = null;
        target.empty_askaddguanzhu = null;
        target.mLoadingView = null;
        target.staticLoading = null;
        target.tips1 = null;
        target.tips2 = null;
        target.loadnotsuccess = null;
    }
}
