/*
 * Binds MyPublishActivity's toolbar, two tab labels and fragment container into its fields. Clicks
 * on both labels go through debounced listeners to onViewClicked, and unbind clears the four
 * fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class MyPublishActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyPublishActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // Each tab label is both a field and a click target, so it is cast into its field and then
        // given a listener; both labels share one handler that switches on the view id.
        view = finder.findRequiredView(source, R.id.tvTiezi, "field 'tvTiezi' and method 'onViewClicked'");
        target.tvTiezi = finder.castView(view, R.id.tvTiezi, "field 'tvTiezi'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvXiaofan, "field 'tvXiaofan' and method 'onViewClicked'");
        target.tvXiaofan = finder.castView(view, R.id.tvXiaofan, "field 'tvXiaofan'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.viewContainer, "field 'viewContainer'");
        target.viewContainer = finder.castView(view, R.id.viewContainer, "field 'viewContainer'");
    }

    /**
     * Listeners are left on the views; only the activity's references are cleared.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tvTiezi = null;
        target.tvXiaofan = null;
        target.viewContainer = null;
    }
}
