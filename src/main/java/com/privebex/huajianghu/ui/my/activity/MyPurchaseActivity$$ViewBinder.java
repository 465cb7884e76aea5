/*
 * Binds MyPurchaseActivity's three tab labels and gives each a debounced listener that calls
 * onViewClicked; unbind clears the three fields. The container the activity's fragments go into is
 * only referenced by id in its transactions, so it has no field here.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class MyPurchaseActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyPurchaseActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description when the layout lacks the id, so all three
        // labels must exist in the layout.
        view = finder.findRequiredView(source, R.id.tvManhua, "field 'tvManhua' and method 'onViewClicked'");
        target.tvManhua = finder.castView(view, R.id.tvManhua, "field 'tvManhua'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvFiction, "field 'tvFiction' and method 'onViewClicked'");
        target.tvFiction = finder.castView(view, R.id.tvFiction, "field 'tvFiction'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvJiaocheng, "field 'tvJiaocheng' and method 'onViewClicked'");
        target.tvJiaocheng = finder.castView(view, R.id.tvJiaocheng, "field 'tvJiaocheng'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the label references are cleared; listeners remain on the views.
     */
    @Override
    public void unbind(T target) {
        target.tvManhua = null;
        target.tvFiction = null;
        target.tvJiaocheng = null;
    }
}
