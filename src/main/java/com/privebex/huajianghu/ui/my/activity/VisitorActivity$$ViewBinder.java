/*
 * Attaches the VisitorActivity layout views to the activity's fields by resource id, sends clicks
 * on three of them to the activity's onClick, and clears those fields again on unbind. bind looks
 * up each view with findRequiredView and casts it to the field's type. It adds a
 * DebouncingOnClickListener to loadnotsuccess, ib_goto_renwu and tvShare. unbind sets the same ten
 * fields back to null.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class VisitorActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.VisitorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so if the layout lacks one of these ids, binding fails
     * at this point with a description that names the field. The click listeners keep a reference
     * to target and forward each accepted click to its single onClick, which tells the views apart
     * by id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_lookme, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_lookme, "field 'listView'");
        view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
        // loadnotsuccess is declared as a plain View, so it is stored without a castView call.
        target.loadnotsuccess = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
        target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.rv_no_power, "field 'rv_no_power'");
        target.rv_no_power = finder.castView(view, R.id.rv_no_power, "field 'rv_no_power'");
        view = finder.findRequiredView(source, R.id.rv_no_look, "field 'rv_no_look'");
        target.rv_no_look = finder.castView(view, R.id.rv_no_look, "field 'rv_no_look'");
        view = finder.findRequiredView(source, R.id.ib_goto_renwu, "field 'ib_goto_renwu' and method 'onClick'");
        target.ib_goto_renwu = finder.castView(view, R.id.ib_goto_renwu, "field 'ib_goto_renwu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbarView, "field 'toolbarView'");
        target.toolbarView = finder.castView(view, R.id.toolbarView, "field 'toolbarView'");
        view = finder.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onClick'");
        target.tvShare = finder.castView(view, R.id.tvShare, "field 'tvShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the fields bind assigned, so the activity no longer holds the views. The
     * listeners set in bind are not removed and stay on the views.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.loadnotsuccess = null;
        target.static_loading = null;
        target.refreshLayout = null;
        target.loadingView = null;
        target.rv_no_power = null;
        target.rv_no_look = null;
        target.ib_goto_renwu = null;
        target.toolbarView = null;
        target.tvShare = null;
    }
}
