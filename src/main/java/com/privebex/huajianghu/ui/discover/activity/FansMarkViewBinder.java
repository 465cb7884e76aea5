/*
 * Renders each FansMark as a list row showing the avatar, nickname and reward followed by a fixed
 * suffix, and a tap on the row opens that user's profile through the context passed to the
 * constructor. It follows the same steps as FansMarkRecordViewBinder but has no date field and
 * uses its own row layout.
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
import com.privebex.huajianghu.model.FansMark;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import me.drakeet.multitype.ItemViewBinder;

public class FansMarkViewBinder extends ItemViewBinder<FansMark,FansMarkViewBinder.ViewHolder> {

    private final Context context;

    public FansMarkViewBinder(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.item_fans_mark,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FansMark fansMark) {
        PicassoHelper.load(HuajianghuApplication.getContext(),fansMark.getAvatar(),holder.ivIcon,
                R.drawable.default_avator);
        holder.tvName.setText(fansMark.getNickname());
        // Joining with the literal suffix makes a String, so setText always gets text whatever
        // type getReward returns.
        holder.tvStr.setText(fansMark.getReward()+"打赏");
        // The listener is set again on every bind and captures this item, so a recycled row opens
        // the user it is now showing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HisDetailActivity.startInstance(context,fansMark.getUid());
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
