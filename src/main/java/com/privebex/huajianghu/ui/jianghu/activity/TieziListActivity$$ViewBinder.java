/*
 * Binds TieziListActivity's views to its fields and wires its clicks. bind finds each view by id
 * in the source, casts it to the field's type and stores it. The load-failure panel and the back
 * button get listeners that forward to the activity's onClick. unbind nulls the same fields, so
 * the activity stops holding references to the views.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class TieziListActivity$$ViewBinder<T extends TieziListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // in that error, so every one of these ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
        target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
        view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
        // The field is a plain View, so no cast is needed; this one view is both stored and made
        // clickable, which is why its description names a field and a method.
        view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
        target.loadnotsuccess = view;
        // ButterKnife's debouncing listener lets only one tap through when several arrive in quick
        // succession, then calls the activity's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
        target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
        view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
        target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
        view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
        target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.lv_tiezi, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_tiezi, "field 'mListView'");
        // The back button has no field: it is only looked up so its clicks can reach onClick, and
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears every field that bind assigned, in the same order.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.textViewTitle = null;
        target.mLoadingView = null;
        target.loadnotsuccess = null;
        target.tip1 = null;
        target.tip2 = null;
        target.static_loading = null;
        target.refreshLayout = null;
        target.mListView = null;
    }
}
