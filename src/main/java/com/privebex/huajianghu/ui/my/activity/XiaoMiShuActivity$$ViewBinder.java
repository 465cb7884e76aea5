/*
 * Connects XiaoMiShuActivity's view fields and its onClick handler to the views found in the
 * source by id, and clears those fields again on unbind. bind looks up each required view through
 * the Finder and casts it to the field's type. For the title menu, the load-failure panel and the
 * back button, it also installs a DebouncingOnClickListener that forwards to target.onClick. The
 * description string passed with each lookup names the field or method that needs the view, and it
 * is used in the error raised when a required view is absent.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class XiaoMiShuActivity$$ViewBinder<T extends XiaoMiShuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textView'");
        target.textView = finder.castView(view, R.id.textViewTitle, "field 'textView'");
        view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
        target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on the
        // menu reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_xiaomishu, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_xiaomishu, "field 'listView'");
        view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
        // Assigned without castView because the loadnotsuccess field is declared as a plain View.
        target.loadnotsuccess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
        target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        // The back button has no field; it is looked up only so the click listener can be
        // attached.
        view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled here; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.textView = null;
        target.textViewMenu = null;
        target.listView = null;
        target.loadnotsuccess = null;
        target.static_loading = null;
        target.loadingView = null;
    }
}
