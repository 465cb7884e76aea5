/*
 * Renders one XiaoshuoWithdrawalRecord row in the list of XiaoshuoWithdrawalRecordFragment.
 * onCreateViewHolder inflates item_xiaoshuo_withdrawal_record into a ViewHolder that ButterKnife
 * fills, and onBindViewHolder writes the record's date and cash into its two TextViews.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.XiaoshuoWithdrawalRecord;
import com.privebex.huajianghu.utils.DatetimeUtil;

import me.drakeet.multitype.ItemViewBinder;

public class XiaoshuoWithdrawalRecordViewBinder extends ItemViewBinder<XiaoshuoWithdrawalRecord, XiaoshuoWithdrawalRecordViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_xiaoshuo_withdrawal_record,parent,false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull XiaoshuoWithdrawalRecord xiaoshuoWithdrawalRecord) {
        // The date is formatted by DatetimeUtil.getShowTimeByYear_Month_Day; this row only places
        // its result.
        holder.tvTime.setText(DatetimeUtil.getShowTimeByYear_Month_Day(xiaoshuoWithdrawalRecord.getDatetime()));
        // The cash value is appended after a fixed label and currency sign, so a cash of 50 shows
        // as 提现：￥50.
        holder.tvWithdrawalRecord.setText("提现：￥"+xiaoshuoWithdrawalRecord.getCash());
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_withdrawal_record)
        TextView tvWithdrawalRecord;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor looks the views up once per holder rather than on every
            // bind.
            ButterKnife.bind(this,itemView);
        }
    }
}
