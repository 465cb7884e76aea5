/*
 * Binds the activity's views for ButterKnife. bind() looks up each required view in the source by
 * id, casts it into the matching field of the target, and gives the back button a debounced
 * listener that forwards to the target's onClick. unbind() sets the four fields to null so the
 * target stops referring to those views; it does not remove the click listener.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;

public class FictionListActivity$$ViewBinder<T extends FictionListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when the id is not in the layout, so
        // a missing view fails at bind time.
        view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
        target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        // No field is kept for the back button, only its click listener.
        view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.textViewTitle = null;
        target.loadingView = null;
        target.listView = null;
    }
}
