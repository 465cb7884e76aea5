/*
 * Wires three clickable views of a LoginView layout (the close button, the login button and the
 * background) to the target's onViewClicked through ButterKnife's finder. Each listener is a
 * DebouncingOnClickListener, which ButterKnife uses to drop rapid repeat taps. unbind has nothing
 * to clear because no fields of the target are assigned.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class LoginView$$ViewBinder<T extends LoginView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is not found under source,
        // so all three ids must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bg, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
