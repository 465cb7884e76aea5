/*
 * Fills CommonPaytipView's back button, pay button and tip text fields from its layout by id. It
 * fails with the quoted field description if any id is missing. unbind sets the same three fields
 * back to null.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class CommonPaytipView$$ViewBinder<T extends CommonPaytipView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The target declares btnLoginBack as a TextView, so castView accepts any view of that
        // type under this id.
        view = finder.findRequiredView(source, R.id.btn_login_back, "field 'btnLoginBack'");
        target.btnLoginBack = finder.castView(view, R.id.btn_login_back, "field 'btnLoginBack'");
        view = finder.findRequiredView(source, R.id.btn_gopay, "field 'btn_gopay'");
        target.btn_gopay = finder.castView(view, R.id.btn_gopay, "field 'btn_gopay'");
        view = finder.findRequiredView(source, R.id.tv_tipspay, "field 'tv_tipspay'");
        target.tv_tipspay = finder.castView(view, R.id.tv_tipspay, "field 'tv_tipspay'");
    }

    @Override
    public void unbind(T target) {
        target.btnLoginBack = null;
        target.btn_gopay = null;
        target.tv_tipspay = null;
    }
}
