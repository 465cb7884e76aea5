/*
 * Binds the time and amount TextViews of XiaoshuoWithdrawalRecordViewBinder.ViewHolder from the
 * item view by id, failing with the quoted field name if either is missing or not a TextView, and
 * nulls both on unbind.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class XiaoshuoWithdrawalRecordViewBinder$ViewHolder$$ViewBinder<T extends XiaoshuoWithdrawalRecordViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord'");
        target.tvWithdrawalRecord = (TextView) finder.castView(view, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord'");
    }

    @Override
    public void unbind(T target) {
        // Both fields assigned in bind are cleared here, so the two lists must stay in step.
        target.tvTime = null;
        target.tvWithdrawalRecord = null;
    }
}
