/*
 * Binds the views of CreateImageTieziActivity for ButterKnife. bind looks up each required view by
 * id in source, casts it where the field has a narrower type than View, and stores it on the
 * target. It then puts a debouncing click listener on tvQuanziName that forwards to the target's
 * onClick. unbind nulls the same nine fields, so the fields must stay reachable from this package
 * and keep the types the casts produce.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.DragSortGridView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

public class CreateImageTieziActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.CreateImageTieziActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is missing from the
        // inflated layout, so every bound id must exist there.
        view = finder.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
        target.viewRoot = view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.tvContentLength, "field 'tvContentLength'");
        target.tvContentLength = finder.castView(view, R.id.tvContentLength, "field 'tvContentLength'");
        view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
        // The id is gridView but the field is gridview; the description string names the field.
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridView, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
        target.viewBottom = view;
        view = finder.findRequiredView(source, R.id.tvQuanziName, "field 'tvQuanziName' and method 'onClick'");
        target.tvQuanziName = finder.castView(view, R.id.tvQuanziName, "field 'tvQuanziName'");
        // The debouncing listener ignores repeated taps in quick succession, so a burst of taps
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set in bind stays on the view.
        target.viewRoot = null;
        target.toolbar = null;
        target.etContent = null;
        target.tvContentLength = null;
        target.etTitle = null;
        target.gridview = null;
        target.loadingView = null;
        target.viewBottom = null;
        target.tvQuanziName = null;
    }
}
