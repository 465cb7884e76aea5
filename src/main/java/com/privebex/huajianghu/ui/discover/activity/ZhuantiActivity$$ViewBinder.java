/*
 * Binds tvToptittle on ZhuantiActivity and sends clicks on btn_back to its onViewClicked. btn_back
 * gets a listener but no field, so unbind has only the title to clear.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ZhuantiActivity$$ViewBinder<T extends ZhuantiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_toptittle, "field 'tvToptittle'");
        target.tvToptittle = (TextView) finder.castView(view, R.id.tv_toptittle, "field 'tvToptittle'");
        // The back button must exist in the layout even though no field keeps it, because
        // findRequiredView fails otherwise. The debouncing listener ignores rapid repeat taps.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvToptittle = null;
    }
}
