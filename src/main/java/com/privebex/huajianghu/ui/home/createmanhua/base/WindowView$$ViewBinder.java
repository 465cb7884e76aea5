/*
 * Connects a WindowView to its inflated layout through ButterKnife. It looks up ivClose and viewBg
 * by id; findRequiredView throws when a view is missing. The close icon gets a debouncing click
 * listener that calls onViewClicked. unbind clears both fields.
 */
package com.privebex.huajianghu.ui.home.createmanhua.base;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class WindowView$$ViewBinder<T extends WindowView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = (ImageView) finder.castView(view, R.id.ivClose, "field 'ivClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.viewBg = (View) finder.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    }


    @Override
    public void unbind(T target) {
        target.ivClose = null;
        target.viewBg = null;
    }
}
