/*
 * Renders one XiaoshuoStatistics item in a MultiType list. onCreateViewHolder inflates the item
 * layout and wraps it in a ViewHolder whose constructor has ButterKnife fill the seven TextView
 * fields. onBindViewHolder then copies the item's amounts, formatted date and count into those
 * fields. Holders are reused across items, so binding sets every field, including the visibility
 * of tvTjz, each time.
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
import com.privebex.huajianghu.model.XiaoshuoStatistics;
import com.privebex.huajianghu.utils.DatetimeUtil;

import me.drakeet.multitype.ItemViewBinder;

public class XiaoshuoStatisticsViewBinder extends ItemViewBinder<XiaoshuoStatistics, XiaoshuoStatisticsViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself, while passing
        // parent still lets the layout's own layout params apply.
        View root = inflater.inflate(R.layout.item_xiaoshuo_statistics,parent,false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull XiaoshuoStatistics xiaoshuoStatistics) {
        // Each amount is the getter's value appended to a currency sign. Tax gets a leading minus,
        // so a tax of 12.5 reads -￥12.5.
        holder.tvYe.setText("￥"+xiaoshuoStatistics.getTotal());
        holder.tvSj.setText("-￥"+xiaoshuoStatistics.getTax());
        holder.tvVip.setText("￥"+xiaoshuoStatistics.getVip());
        holder.tvZj.setText("￥"+xiaoshuoStatistics.getBuy_article());
        holder.tvYp.setText("￥"+xiaoshuoStatistics.getMothly_ticket());

        // The date text comes from DatetimeUtil, given the record's datetime and a year-and-month
        // pattern.
        holder.tvTimegf.setText(DatetimeUtil.getShowTimeByFormat(xiaoshuoStatistics.getDatetime(),"yyyy年MM月稿费"));
        // tvTjz is visible only when getCount() is exactly 1. For 0, 2 or any other count it is
        // GONE and takes no space. Setting both states matters because a recycled holder keeps its
        // last visibility.
        holder.tvTjz.setVisibility(xiaoshuoStatistics.getCount() == 1?View.VISIBLE:View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_timegf)
        TextView tvTimegf;
        @Bind(R.id.tv_tjz)
        TextView tvTjz;
        @Bind(R.id.tv_zj)
        TextView tvZj;
        @Bind(R.id.tv_vip)
        TextView tvVip;
        @Bind(R.id.tv_yp)
        TextView tvYp;
        @Bind(R.id.tv_sj)
        TextView tvSj;
        @Bind(R.id.tv_ye)
        TextView tvYe;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
