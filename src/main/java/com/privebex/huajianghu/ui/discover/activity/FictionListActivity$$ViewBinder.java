/*
 * Connects the fiction list screen's toolbar, title, loading view and list to the activity's
 * fields, and sends back-button taps to its onClick. bind has to run before any of those fields
 * are read, and unbind nulls them again afterwards.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class FictionListActivity$$ViewBinder<T extends FictionListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required view is looked up by id and then cast, so a missing view or a wrong type fails
     * here with the quoted field name in the message. Layout ids and field types must stay in
     * step.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
        target.textViewTitle = (TextView) finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = (CustomLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
        // The debouncing listener filters out rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the four view fields are cleared; the click listener stays on the back button view.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.textViewTitle = null;
        target.loadingView = null;
        target.listView = null;
    }
}
