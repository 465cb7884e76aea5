/*
 * Connects HuatiListActivity to its layout through ButterKnife. It stores tvNew, tvHot and
 * viewpager in fields and gives both text views a debounced listener that forwards to
 * onViewClicked.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class HuatiListActivity$$ViewBinder<T extends HuatiListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvNew, "field 'tvNew' and method 'onViewClicked'");
        target.tvNew = finder.castView(view, R.id.tvNew, "field 'tvNew'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvHot, "field 'tvHot' and method 'onViewClicked'");
        target.tvHot = finder.castView(view, R.id.tvHot, "field 'tvHot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    }

    /**
     * Nulls the three bound fields. The click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.tvNew = null;
        target.tvHot = null;
        target.viewpager = null;
    }
}
