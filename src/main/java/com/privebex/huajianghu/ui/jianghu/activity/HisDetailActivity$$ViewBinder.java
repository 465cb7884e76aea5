/*
 * Binds every annotated view field of the detail activity to its view in the inflated layout, and
 * wires twelve of those views to the activity's single onClick handler. bind looks up each id
 * through the Finder, type-checks it with castView, stores it in the target's field and, for
 * clickable views, attaches a debouncing listener that forwards the clicked view. unbind clears
 * the same fields in the same order. bind must run before any code reads the fields, which the
 * activity does right after setContentView.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

/**
 * The generic bound lets the binder serve any subclass of the activity, since it only writes
 * fields and calls onClick declared on the activity itself.
 */
public class HisDetailActivity$$ViewBinder<T extends HisDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each assignment overwrites the previous view,
        // so a listener must be attached before the next findRequiredView call replaces it.
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the source, so a layout missing any of these ids stops binding at that point instead of
        // leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
        // castView checks that the found view really is the declared widget type and reports the
        // same field description if it is not, rather than letting a bare ClassCastException
        // surface.
        target.tv_nickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
        // The description names both the field and the onClick method because this id serves both;
        // the text only shows up in the error when the view is missing.
        view = (View) finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu' and method 'onClick'");
        target.tv_guanzhu = (TextView) finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
        // ButterKnife's debouncing listener drops a further click that arrives before the previous
        // one has been handled, which keeps quick double taps from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through, so onClick can tell the twelve sources apart by
                // id.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_declare_desc, "field 'tv_declare_desc'");
        target.tv_declare_desc = (TextView) finder.castView(view, R.id.tv_declare_desc, "field 'tv_declare_desc'");
        view = (View) finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.iv_bg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
        view = (View) finder.findRequiredView(source, R.id.personicon, "field 'personicon' and method 'onClick'");
        target.personicon = (CircleImageView) finder.castView(view, R.id.personicon, "field 'personicon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
        target.iv_sex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
        view = (View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = (CustomLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = (View) finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
        // Fields declared as plain View, such as this one, viewTransBg and viewToolBar, are
        // assigned directly because no cast is needed.
        target.loadnotsuccess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
        target.static_loading = (ImageView) finder.castView(view, R.id.static_loading, "field 'static_loading'");
        view = (View) finder.findRequiredView(source, R.id.bt_guanzhu, "field 'bt_guanzhu' and method 'onClick'");
        target.bt_guanzhu = (Button) finder.castView(view, R.id.bt_guanzhu, "field 'bt_guanzhu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imageViewLevel, "field 'imageViewLevel'");
        target.imageViewLevel = (ImageView) finder.castView(view, R.id.imageViewLevel, "field 'imageViewLevel'");
        view = (View) finder.findRequiredView(source, R.id.menuContent, "field 'menuContent'");
        target.menuContent = (LinearLayout) finder.castView(view, R.id.menuContent, "field 'menuContent'");
        view = (View) finder.findRequiredView(source, R.id.viewTransBg, "field 'viewTransBg' and method 'onClick'");
        target.viewTransBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_black, "field 'tv_black' and method 'onClick'");
        target.tv_black = (TextView) finder.castView(view, R.id.tv_black, "field 'tv_black'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_guanzhu_2, "field 'tv_guanzhu_2' and method 'onClick'");
        target.tv_guanzhu_2 = (TextView) finder.castView(view, R.id.tv_guanzhu_2, "field 'tv_guanzhu_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pager and tab strip are only stored here; the activity connects them later, after it
        // has set the pager's adapter.
        view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_guanzhu_count, "field 'tv_guanzhu_count' and method 'onClick'");
        target.tv_guanzhu_count = (TextView) finder.castView(view, R.id.tv_guanzhu_count, "field 'tv_guanzhu_count'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_fansi_count, "field 'tv_fansi_count' and method 'onClick'");
        target.tv_fansi_count = (TextView) finder.castView(view, R.id.tv_fansi_count, "field 'tv_fansi_count'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_menghui_count, "field 'tv_menghui_count' and method 'onClick'");
        target.tv_menghui_count = (TextView) finder.castView(view, R.id.tv_menghui_count, "field 'tv_menghui_count'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back and option buttons get their icons swapped by the activity as the app bar
        // scrolls; binding only stores them and attaches clicks.
        view = (View) finder.findRequiredView(source, R.id.imageButtonBack, "field 'imageButtonBack' and method 'onClick'");
        target.imageButtonBack = (ImageButton) finder.castView(view, R.id.imageButtonBack, "field 'imageButtonBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imageButtonAdd, "field 'imageButtonAdd' and method 'onClick'");
        target.imageButtonAdd = (ImageButton) finder.castView(view, R.id.imageButtonAdd, "field 'imageButtonAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
        target.textViewTitle = (TextView) finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // This is the view whose background alpha the activity changes while the app bar scrolls.
        view = (View) finder.findRequiredView(source, R.id.viewToolBar, "field 'viewToolBar'");
        target.viewToolBar = view;
        view = (View) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
        target.collapsing_toolbar = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
        // The app bar's offset changes drive the toolbar fading once the activity registers itself
        // as their listener.
        view = (View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
        view = (View) finder.findRequiredView(source, R.id.iv_winner, "field 'iv_winner'");
        target.iv_winner = (ImageView) finder.castView(view, R.id.iv_winner, "field 'iv_winner'");
    }

    /**
     * Sets every field bound above back to null so the activity no longer references the views;
     * the click listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tv_nickname = null;
        target.tv_guanzhu = null;
        target.tv_declare_desc = null;
        target.iv_bg = null;
        target.personicon = null;
        target.iv_sex = null;
        target.loadingView = null;
        target.loadnotsuccess = null;
        target.static_loading = null;
        target.bt_guanzhu = null;
        target.imageViewLevel = null;
        target.menuContent = null;
        target.viewTransBg = null;
        target.tv_black = null;
        target.tv_guanzhu_2 = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.tv_guanzhu_count = null;
        target.tv_fansi_count = null;
        target.tv_menghui_count = null;
        target.imageButtonBack = null;
        target.imageButtonAdd = null;
        target.textViewTitle = null;
        target.toolbar = null;
        target.viewToolBar = null;
        target.collapsing_toolbar = null;
        target.appbar = null;
        target.iv_winner = null;
    }
}
