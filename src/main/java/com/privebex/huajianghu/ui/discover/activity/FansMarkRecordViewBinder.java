/*
 * Turns each FansMarkRecord into a list row for the MultiTypeAdapter. onCreateViewHolder inflates
 * the row layout once per holder, and onBindViewHolder fills in the avatar, nickname, reward and
 * formatted date, then makes the whole row open that user's profile. The context passed to the
 * constructor starts the profile screen, while the avatar image loads with the application
 * context.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.FansMarkRecord;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import me.drakeet.multitype.ItemViewBinder;

public class FansMarkRecordViewBinder extends ItemViewBinder<FansMarkRecord,FansMarkRecordViewBinder.ViewHolder> {

    private final Context context;

    public FansMarkRecordViewBinder(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout params; the RecyclerView attaches
        // the row itself.
        View view=inflater.inflate(R.layout.item_fans_mark_record,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FansMarkRecord fansMarkRecord) {
        PicassoHelper.load(HuajianghuApplication.getContext(),fansMarkRecord.getAvatar(),holder.ivIcon,
                R.drawable.default_avator);
        holder.tvName.setText(fansMarkRecord.getNickname());
        holder.tvStr.setText(fansMarkRecord.getReward());
        holder.tvTime.setText(DatetimeUtil.getShowTimeByYear_Month_Day(fansMarkRecord.getDatetime()));
        // Holders are recycled, so the listener is set again on every bind. It captures this
        // bind's record, which makes a reused row open the right user.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HisDetailActivity.startInstance(context,fansMarkRecord.getUid());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        CircleImageView ivIcon;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_str)
        TextView tvStr;
        @Bind(R.id.tv_time)
        TextView tvTime;
        /**
         * This field is the same view as RecyclerView.ViewHolder's own itemView, which it hides
         * within this class.
         */
        View itemView;
        ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
