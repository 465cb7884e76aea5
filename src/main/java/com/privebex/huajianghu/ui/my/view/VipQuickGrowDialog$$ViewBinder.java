/*
 * Wires the views of a VipQuickGrowDialog's inflated layout into its fields and sends every click
 * to its single onViewClicked handler. bind looks up five fields by id and attaches click
 * listeners to four views. Two of those views, ivClose and tvGrow, get only a listener and no
 * field. unbind clears the five fields but leaves the listeners attached.
 */
package com.privebex.huajianghu.ui.my.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class VipQuickGrowDialog$$ViewBinder<T extends VipQuickGrowDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source has no view with this id; the quoted text only labels
        // that error message.
        view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
        target.tvLevel = finder.castView(view, R.id.tvLevel, "field 'tvLevel'");
        view = finder.findRequiredView(source, R.id.tvGoldNum, "field 'tvGoldNum'");
        target.tvGoldNum = finder.castView(view, R.id.tvGoldNum, "field 'tvGoldNum'");
        view = finder.findRequiredView(source, R.id.tvGrow1, "field 'tvGrow1' and method 'onViewClicked'");
        target.tvGrow1 = finder.castView(view, R.id.tvGrow1, "field 'tvGrow1'");
        // DebouncingOnClickListener swallows a repeat click that arrives before it re-enables
        // itself on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvGrow5, "field 'tvGrow5' and method 'onViewClicked'");
        target.tvGrow5 = finder.castView(view, R.id.tvGrow5, "field 'tvGrow5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvNeedGold, "field 'tvNeedGold'");
        target.tvNeedGold = finder.castView(view, R.id.tvNeedGold, "field 'tvNeedGold'");
        // Listener-only binding: the dialog keeps no field for this view, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvGrow, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvLevel = null;
        target.tvGoldNum = null;
        target.tvGrow1 = null;
        target.tvGrow5 = null;
        target.tvNeedGold = null;
    }
}
