/*
 * Connects the black-list screen's layout views to the activity's fields and sends clicks to the
 * activity's single onClick, which switches on the view id. bind finds each view by id in the
 * given source, casts it to the field's type, and attaches a click listener to the four clickable
 * views. unbind clears the nine fields again, so the activity holds no views afterwards. bind has
 * to run after the layout is set, because every lookup is required.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class QuanZiBlackPeopleActivity$$ViewBinder<T extends QuanZiBlackPeopleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing, so a layout
        // without any of these ids stops binding at that point.
        view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textView'");
        target.textView = finder.castView(view, R.id.textViewTitle, "field 'textView'");
        view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
        target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
        // The debouncing listener ignores a second click that arrives before the first has
        // finished being dispatched, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
        // This field is a plain View, so no cast is needed.
        target.loadnotsuccess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
        target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.button_del, "field 'button_del' and method 'onClick'");
        target.button_del = finder.castView(view, R.id.button_del, "field 'button_del'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_no, "field 'tv_no'");
        target.tv_no = finder.castView(view, R.id.tv_no, "field 'tv_no'");
        // The back button is bound only for its click and has no field, which is why unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.textView = null;
        target.textViewMenu = null;
        target.listView = null;
        target.loadnotsuccess = null;
        target.static_loading = null;
        target.refreshLayout = null;
        target.loadingView = null;
        target.button_del = null;
        target.tv_no = null;
    }
}
