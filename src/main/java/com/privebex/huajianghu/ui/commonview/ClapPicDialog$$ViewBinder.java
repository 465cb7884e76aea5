/*
 * Wires ClapPicDialog's views for ButterKnife. It finds iv_pic and stores it in ivPic, then sends
 * clicks on iv_pic and btn_close to the dialog's onViewClicked through debouncing listeners.
 * unbind clears the stored field.
 */
package com.privebex.huajianghu.ui.commonview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ClapPicDialog$$ViewBinder<T extends ClapPicDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_close is not kept in a field; only its click handler is attached.
        view = finder.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only ivPic is cleared; the click listeners stay attached to the views.
        target.ivPic = null;
    }
}
