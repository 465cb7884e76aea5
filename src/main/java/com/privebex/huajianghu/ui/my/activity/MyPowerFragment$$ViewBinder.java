/*
 * Wires the power fragment's views and click handlers. bind looks up each required view in the
 * source and casts it into the matching field of the target. It also attaches debounced listeners
 * that forward to target.onClick, and unbind nulls the same thirteen fields. bind must run after
 * the layout holding these ids exists. The fragment relies on unbind having nulled loadingView to
 * tell that its view is gone.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class MyPowerFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyPowerFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming this description string when the id is
        // absent, so a layout missing any of these views fails at bind time rather than leaving a
        // null field behind.
        view = finder.findRequiredView(source, R.id.grid_power_get, "field 'grid_power_get'");
        target.grid_power_get = finder.castView(view, R.id.grid_power_get, "field 'grid_power_get'");
        view = finder.findRequiredView(source, R.id.grid_power_unget, "field 'grid_power_unget'");
        target.grid_power_unget = finder.castView(view, R.id.grid_power_unget, "field 'grid_power_unget'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        // loadnotsuccess is both a field and a click target; its field type is plain View, so it
        // is assigned directly without castView.
        view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
        target.loadnotsuccess = view;
        // The debouncing listener ignores a click that follows too closely on an earlier one, so a
        // rapid double tap on the retry area starts one reload rather than two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
        target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.ll_unget, "field 'll_unget'");
        target.ll_unget = finder.castView(view, R.id.ll_unget, "field 'll_unget'");
        view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.ivLevel, "field 'ivLevel'");
        target.ivLevel = finder.castView(view, R.id.ivLevel, "field 'ivLevel'");
        view = finder.findRequiredView(source, R.id.progress_bg, "field 'progressBg'");
        target.progressBg = finder.castView(view, R.id.progress_bg, "field 'progressBg'");
        view = finder.findRequiredView(source, R.id.tvNexNeed, "field 'tvNexNeed'");
        target.tvNexNeed = finder.castView(view, R.id.tvNexNeed, "field 'tvNexNeed'");
        view = finder.findRequiredView(source, R.id.tvPower, "field 'tvPower'");
        target.tvPower = finder.castView(view, R.id.tvPower, "field 'tvPower'");
        // togogrow and tvQuickGrow get only listeners and no field, so the fragment cannot reach
        // these views after binding; both clicks land in the same onClick, which switches on the
        // view id.
        view = finder.findRequiredView(source, R.id.togogrow, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvQuickGrow, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls only the fields; the listeners stay attached to the views themselves. Network
     * callbacks still in flight see null fields after this runs, which is what the fragment's null
     * checks on loadingView test for.
     */
    @Override
    public void unbind(T target) {
        target.grid_power_get = null;
        target.grid_power_unget = null;
        target.loadingView = null;
        target.loadnotsuccess = null;
        target.static_loading = null;
        target.progress = null;
        target.ll_unget = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.ivLevel = null;
        target.progressBg = null;
        target.tvNexNeed = null;
        target.tvPower = null;
    }
}
