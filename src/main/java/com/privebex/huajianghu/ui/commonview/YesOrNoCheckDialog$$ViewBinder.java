/*
 * Looks up the dialog's tip text, checkbox and two buttons by id in the given source and assigns
 * them to its fields. Each lookup is required, so a missing id fails with the quoted field name in
 * the message. unbind sets the same four fields back to null.
 */
package com.privebex.huajianghu.ui.commonview;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class YesOrNoCheckDialog$$ViewBinder<T extends YesOrNoCheckDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Only the view is found here; the next line casts it to the field's type and reports the
        // same field name if the cast fails.
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tvTips'");
        view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
        target.checkBox = (CheckBox) finder.castView(view, R.id.checkBox, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.btn_bottom_cancel, "field 'btnBottomCancel'");
        target.btnBottomCancel = (Button) finder.castView(view, R.id.btn_bottom_cancel, "field 'btnBottomCancel'");
        view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom'");
        target.btnBottom = (Button) finder.castView(view, R.id.btn_bottom, "field 'btnBottom'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any setter on the dialog that touches these fields would throw a
        // NullPointerException.
        target.tvTips = null;
        target.checkBox = null;
        target.btnBottomCancel = null;
        target.btnBottom = null;
    }
}
