/*
 * Looks up each view field of a JianghuQuanziFragment in its inflated layout by resource id, casts
 * it to the field's type, and wires click handling for the two month options and the backdrop.
 * bind fills the fields and attaches the listeners. unbind sets every field back to null, so the
 * fragment holds no references to a view hierarchy it has dropped.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

/**
 * The type bound lets this binder serve the fragment or any subclass, because it only touches
 * fields and the onViewClicked method declared on JianghuQuanziFragment.
 */
public class JianghuQuanziFragment$$ViewBinder<T extends JianghuQuanziFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws instead of returning null when the id is absent, and the quoted
        // description names the field in that message; castView then checks the view against the
        // field's type.
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.loadingView = (CustomLoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
        target.viewThisPoint = (View) finder.findRequiredView(source, R.id.viewThisPoint, "field 'viewThisPoint'");
        target.tvThisWeek = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvThisWeek, "field 'tvThisWeek'"), R.id.tvThisWeek, "field 'tvThisWeek'");
        // The lookup is kept in a local so the one view receives both the field assignment and the
        // click listener, which is why the description names the method too.
        View view = (View) finder.findRequiredView(source, R.id.viewThisWeek, "field 'viewThisWeek' and method 'onViewClicked'");
        target.viewThisWeek = (RelativeLayout) finder.castView(view, R.id.viewThisWeek, "field 'viewThisWeek'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable posted
        // to the main thread runs, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.viewLastPoint = (View) finder.findRequiredView(source, R.id.viewLastPoint, "field 'viewLastPoint'");
        target.tvLastWeek = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvLastWeek, "field 'tvLastWeek'"), R.id.tvLastWeek, "field 'tvLastWeek'");
        view = (View) finder.findRequiredView(source, R.id.viewLastWeek, "field 'viewLastWeek' and method 'onViewClicked'");
        target.viewLastWeek = (RelativeLayout) finder.castView(view, R.id.viewLastWeek, "field 'viewLastWeek'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.viewWeekSelect = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.viewWeekSelect, "field 'viewWeekSelect'"), R.id.viewWeekSelect, "field 'viewWeekSelect'");
        // viewBg is a plain View, so it needs no cast; it shares the click handler, which closes
        // the month popup.
        view = (View) finder.findRequiredView(source, R.id.viewBg, "field 'viewBg' and method 'onViewClicked'");
        target.viewBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.refreshLayout = null;
        target.loadingView = null;
        target.viewThisPoint = null;
        target.tvThisWeek = null;
        target.viewThisWeek = null;
        target.viewLastPoint = null;
        target.tvLastWeek = null;
        target.viewLastWeek = null;
        target.viewWeekSelect = null;
        target.viewBg = null;
    }
}
