/*
 * Connects the HisDetailActivity layout to the activity's fields. bind looks up each view by
 * resource id on the given source, casts it to the field's type and stores it on the target. It
 * also attaches click handlers to six of those views, and each handler forwards to the target's
 * single onClick, which then switches on the view id. unbind clears the same fourteen fields, so
 * the activity stops holding the views after teardown. bind can only work once the layout exists,
 * which is why the activity calls ButterKnife.bind right after setContentView.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

public class HisDetailActivity$$ViewBinder<T extends HisDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each click listener is attached to
        // whatever it holds at that moment, so a listener has to be set before the next lookup
        // overwrites it.
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so every view bound here must exist. castView reports a wrong view type the same
        // way.
        view = (View) finder.findRequiredView(source, R.id.toolBarView, "field 'toolBarView'");
        target.toolBarView = (ToolBarView) finder.castView(view, R.id.toolBarView, "field 'toolBarView'");
        // Kept as a plain View, so no cast step is needed.
        target.viewStatus = (View) finder.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.tvNoTiezi, "field 'tvNoTiezi'");
        target.tvNoTiezi = (TextView) finder.castView(view, R.id.tvNoTiezi, "field 'tvNoTiezi'");
        // The backdrop is stored uncast. Its click goes to onClick, where tapping it closes the
        // overflow menu.
        view = (View) finder.findRequiredView(source, R.id.viewTransBg, "field 'viewTransBg' and method 'onClick'");
        target.viewTransBg = view;
        // After one click, the debouncing listener ignores further clicks until the main thread
        // has run its posted re-enable. A double tap therefore cannot start two follow or
        // blacklist requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_guanzhu_2, "field 'tv_guanzhu_2' and method 'onClick'");
        target.tv_guanzhu_2 = (TextView) finder.castView(view, R.id.tv_guanzhu_2, "field 'tv_guanzhu_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu' and method 'onClick'");
        target.tv_guanzhu = (TextView) finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_black, "field 'tv_black' and method 'onClick'");
        target.tv_black = (TextView) finder.castView(view, R.id.tv_black, "field 'tv_black'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_post, "field 'tv_post' and method 'onClick'");
        target.tv_post = (TextView) finder.castView(view, R.id.tv_post, "field 'tv_post'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.menuContent, "field 'menuContent'");
        target.menuContent = (LinearLayout) finder.castView(view, R.id.menuContent, "field 'menuContent'");
        view = (View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = (CustomLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = (View) finder.findRequiredView(source, R.id.btnGuanzhu, "field 'btnGuanzhu'");
        target.btnGuanzhu = (TextView) finder.castView(view, R.id.btnGuanzhu, "field 'btnGuanzhu'");
        // The view with id viewGuanzhu is stored in the field bt_guanzhu. The activity's onClick
        // matches it by the id viewGuanzhu, not by the field name.
        view = (View) finder.findRequiredView(source, R.id.viewGuanzhu, "field 'bt_guanzhu' and method 'onClick'");
        target.bt_guanzhu = (RelativeLayout) finder.castView(view, R.id.viewGuanzhu, "field 'bt_guanzhu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners set in bind stay attached to
        // the views themselves.
        target.toolBarView = null;
        target.viewStatus = null;
        target.listView = null;
        target.refreshLayout = null;
        target.tvNoTiezi = null;
        target.viewTransBg = null;
        target.tv_guanzhu_2 = null;
        target.tv_guanzhu = null;
        target.tv_black = null;
        target.tv_post = null;
        target.menuContent = null;
        target.loadingView = null;
        target.btnGuanzhu = null;
        target.bt_guanzhu = null;
    }
}
