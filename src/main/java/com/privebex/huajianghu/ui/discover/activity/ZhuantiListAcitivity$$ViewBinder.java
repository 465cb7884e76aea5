/*
 * Binds ZhuantiListAcitivity's title and back views to its fields, and sends back-button clicks to
 * onViewClicked, which finishes the activity. unbind clears both fields.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ZhuantiListAcitivity$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.ZhuantiListAcitivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_toptittle, "field 'tvToptittle'");
        target.tvToptittle = (TextView) finder.castView(view, R.id.tv_toptittle, "field 'tvToptittle'");
        // The back view must exist in the layout. Its clicks go through a debouncing listener, so
        // a quick double tap leads to a single finish call.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = (TextView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvToptittle = null;
        target.btnBack = null;
    }
}
