/*
 * Fills CommonWifitipView's back and continue buttons from its layout by id. It fails with the
 * quoted description when an id is missing. unbind clears both fields.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class CommonWifitipView$$ViewBinder<T extends CommonWifitipView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Uses the same btn_login_back id as the pay tip view, each bound against its own layout.
        view = finder.findRequiredView(source, R.id.btn_login_back, "field 'btnLoginBack'");
        target.btnLoginBack = finder.castView(view, R.id.btn_login_back, "field 'btnLoginBack'");
        view = finder.findRequiredView(source, R.id.btn_play_goon, "field 'btn_play_goon'");
        target.btn_play_goon = finder.castView(view, R.id.btn_play_goon, "field 'btn_play_goon'");
    }

    @Override
    public void unbind(T target) {
        target.btnLoginBack = null;
        target.btn_play_goon = null;
    }
}
