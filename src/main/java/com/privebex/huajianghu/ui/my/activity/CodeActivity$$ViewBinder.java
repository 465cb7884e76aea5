/*
 * Binds the verification-code screen's widgets to a CodeActivity instance and clears them again.
 * Each bind step looks up a view by id in the source, casts it to the field's declared type and
 * stores it on the target. The resend label and the back button both route clicks to the
 * activity's single onClick, which tells them apart by view id. unbind must run after the views go
 * away so the activity stops holding them.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.view.SecurityCodeView;

public class CodeActivity$$ViewBinder<T extends CodeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout without one of these ids fails here, and the quoted
     * description names the field or method that needed it. The views are bound in a fixed order,
     * so later fields are not set if an earlier one fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitleMessage'");
        target.textViewTitleMessage = finder.castView(view, R.id.textViewTitle, "field 'textViewTitleMessage'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_sendcode' and method 'onClick'");
        target.tv_sendcode = finder.castView(view, R.id.tv_time, "field 'tv_sendcode'");
        // The resend label is both a field and a click source, so the same looked-up view is
        // reused for its listener; the debouncing wrapper drops rapid repeat taps before they
        // reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'tv_phonenum'");
        target.tv_phonenum = finder.castView(view, R.id.tv_phonenum, "field 'tv_phonenum'");
        view = finder.findRequiredView(source, R.id.scv_edittext, "field 'editText'");
        target.editText = finder.castView(view, R.id.scv_edittext, "field 'editText'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        // The back button only needs a click handler, so no field is assigned for it.
        view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the five fields set in bind are cleared; the back button has no field, so nothing is
     * kept for it.
     */
    @Override public void unbind(T target) {
        target.textViewTitleMessage = null;
        target.tv_sendcode = null;
        target.tv_phonenum = null;
        target.editText = null;
        target.loadingView = null;
    }
}
