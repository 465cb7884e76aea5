/*
 * Binds HuatiListActivity's refresh layout, list and title fields by resource id through
 * ButterKnife's Finder, and routes debounced back-button clicks to target.onClick. unbind nulls
 * the three fields. Each id must be in the layout, or findRequiredView fails with the quoted
 * description.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;

public class HuatiListActivity$$ViewBinder<T extends HuatiListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
        target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
        // The back button has no field, so only its listener is attached.
        view = (View) finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.listView = null;
        target.textViewTitle = null;
    }
}
