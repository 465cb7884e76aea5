/*
 * Binds the activity's year, lunar-date and month labels and its pager to their fields. bind looks
 * up each view by id in the source and casts it to the field's type, failing through ButterKnife
 * if a view is missing. unbind clears the same four fields so the activity no longer holds its
 * views.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class SignMonthActivity$$ViewBinder<T extends SignMonthActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvYear, "field 'tvYear'");
        target.tvYear = (TextView) finder.castView(view, R.id.tvYear, "field 'tvYear'");
        view = finder.findRequiredView(source, R.id.tvLunarDate, "field 'tvLunarDate'");
        target.tvLunarDate = (TextView) finder.castView(view, R.id.tvLunarDate, "field 'tvLunarDate'");
        view = finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth'");
        target.tvMonth = (TextView) finder.castView(view, R.id.tvMonth, "field 'tvMonth'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets, so any field added to bind needs a matching
        // line here.
        target.tvYear = null;
        target.tvLunarDate = null;
        target.tvMonth = null;
        target.viewPager = null;
    }
}
