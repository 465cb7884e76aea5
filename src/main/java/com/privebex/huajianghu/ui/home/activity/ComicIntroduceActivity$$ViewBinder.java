/*
 * Connects an activity's annotated fields to the views in its layout. For each resource id it
 * looks the view up, casts it to the field's type and stores it on the activity. Two of the views
 * also get debounced click handlers that forward to onViewClicked. unbind clears the same set of
 * fields.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ComicIntroduceActivity$$ViewBinder<T extends ComicIntroduceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls finds a view and then casts it; the description string names the
        // field, so a missing id fails with a message that points to it.
        view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
        target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.loadingView, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
        target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
        view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
        target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
        view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
        target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
        view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
        target.loadnotsuccess = finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
        // A debouncing listener ignores quick repeat taps, so a double tap on the retry panel
        // calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
        // viewStatus is declared as a plain View, so no cast is needed.
        target.viewStatus = view;
        view = finder.findRequiredView(source, R.id.toolBarView, "field 'toolBarView'");
        target.toolBarView = finder.castView(view, R.id.toolBarView, "field 'toolBarView'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onViewClicked'");
        target.tvContinue = finder.castView(view, R.id.tv_continue, "field 'tvContinue'");
        // This is the same kind of handler as the retry panel's; onViewClicked tells the two apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recycleView = null;
        target.refreshLayout = null;
        target.mLoadingView = null;
        target.static_loading = null;
        target.tip1 = null;
        target.tip2 = null;
        target.loadnotsuccess = null;
        target.viewStatus = null;
        target.toolBarView = null;
        target.tvName = null;
        target.tvContinue = null;
    }
}
