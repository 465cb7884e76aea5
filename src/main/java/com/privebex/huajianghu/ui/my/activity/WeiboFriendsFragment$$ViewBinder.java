/*
 * Generated ButterKnife binder that, in bind, looks up the five views of WeiboFriendsFragment by
 * resource id, casts each one to its field's type and stores it on the target. unbind nulls the
 * same five fields, so the fragment holds no view references once it has been unbound.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class WeiboFriendsFragment$$ViewBinder<T extends WeiboFriendsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, citing the quoted field name, when the id is absent from the
        // source view, so every id listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.listView, "field 'listview'");
        target.listview = finder.castView(view, R.id.listView, "field 'listview'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
        view = finder.findRequiredView(source, R.id.btn_tips, "field 'btnTips'");
        target.btnTips = finder.castView(view, R.id.btn_tips, "field 'btnTips'");
        view = finder.findRequiredView(source, R.id.ll_centertips, "field 'llCentertips'");
        target.llCentertips = finder.castView(view, R.id.ll_centertips, "field 'llCentertips'");
    }

    @Override public void unbind(T target) {
        target.listview = null;
        target.loadingView = null;
        target.tvTips = null;
        target.btnTips = null;
        target.llCentertips = null;
    }
}
