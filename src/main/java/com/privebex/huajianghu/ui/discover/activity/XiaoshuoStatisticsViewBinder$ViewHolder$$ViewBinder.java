/*
 * Binds the seven TextView fields of XiaoshuoStatisticsViewBinder.ViewHolder to views looked up by
 * id in the source item view, and clears them again on unbind so the holder no longer references
 * those views.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class XiaoshuoStatisticsViewBinder$ViewHolder$$ViewBinder<T extends XiaoshuoStatisticsViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, and castView checks that the view is a TextView, so any layout used with this
        // holder must contain all seven ids.
        view = (View) finder.findRequiredView(source, R.id.tv_timegf, "field 'tvTimegf'");
        target.tvTimegf = (TextView) finder.castView(view, R.id.tv_timegf, "field 'tvTimegf'");
        view = (View) finder.findRequiredView(source, R.id.tv_tjz, "field 'tvTjz'");
        target.tvTjz = (TextView) finder.castView(view, R.id.tv_tjz, "field 'tvTjz'");
        view = (View) finder.findRequiredView(source, R.id.tv_zj, "field 'tvZj'");
        target.tvZj = (TextView) finder.castView(view, R.id.tv_zj, "field 'tvZj'");
        view = (View) finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
        target.tvVip = (TextView) finder.castView(view, R.id.tv_vip, "field 'tvVip'");
        view = (View) finder.findRequiredView(source, R.id.tv_yp, "field 'tvYp'");
        target.tvYp = (TextView) finder.castView(view, R.id.tv_yp, "field 'tvYp'");
        view = (View) finder.findRequiredView(source, R.id.tv_sj, "field 'tvSj'");
        target.tvSj = (TextView) finder.castView(view, R.id.tv_sj, "field 'tvSj'");
        view = (View) finder.findRequiredView(source, R.id.tv_ye, "field 'tvYe'");
        target.tvYe = (TextView) finder.castView(view, R.id.tv_ye, "field 'tvYe'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is nulled here, so a field added to bind needs a matching
        // line in unbind.
        target.tvTimegf = null;
        target.tvTjz = null;
        target.tvZj = null;
        target.tvVip = null;
        target.tvYp = null;
        target.tvSj = null;
        target.tvYe = null;
    }
}
