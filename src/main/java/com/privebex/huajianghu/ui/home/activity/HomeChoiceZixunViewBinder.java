/*
 * Renders a news (Zixun) item in a multi-type RecyclerView list. onCreateViewHolder inflates
 * item_zixun, and the holder binds its views through ButterKnife. onBindViewHolder picks a large
 * or a small cover from the item's flag, fills in the title, the view count and the formatted
 * time, and makes the row open the item's detail screen. The stored Context serves both image
 * loading and the activity launch.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.ui.discover.activity.ZixunDetailActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 精选资讯
 */
public class HomeChoiceZixunViewBinder extends ItemViewBinder<Zixun, HomeChoiceZixunViewBinder.ViewHolder> {

    private final Context mContext;

    public HomeChoiceZixunViewBinder(Context context) {
        mContext = context;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent's
        // layout params still apply.
        View view = inflater.inflate(R.layout.item_zixun, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeChoiceZixunViewBinder.ViewHolder holder,
                                    @NonNull final Zixun zixun) {

        // Only a big_thumb value of exactly 1 uses the large cover container; any other value
        // loads the small cover instead. Both branches set both visibilities, because a recycled
        // holder keeps the previous item's state.
        if (zixun.getBig_thumb() == 1) {
            PicassoHelper.load(mContext, zixun.getThumburl(), holder.ivCoverBig, R.drawable.default_auto_icon);
            holder.viewImageBig.setVisibility(View.VISIBLE);
            holder.ivCover.setVisibility(View.GONE);
        } else {
            PicassoHelper.load(mContext, zixun.getThumburl(), holder.ivCover, R.drawable.default_auto_icon);
            holder.viewImageBig.setVisibility(View.GONE);
            holder.ivCover.setVisibility(View.VISIBLE);
        }

        //在这里设置数据
        holder.tvTitle.setText(zixun.getTitle());
        // Appends the 浏览 label directly to the view count, so a count of 120 displays as "120浏览".
        holder.tvCommentNum.setText(zixun.getViews() + "浏览");
        holder.tvTime.setText(DatetimeUtil.getShowTime(zixun.getDatetime()));

        // The listener is replaced on each bind and captures the current zixun, so a recycled row
        // opens the item it currently displays.
        holder.viewZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZixunDetailActivity.startInstance(mContext, zixun);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.ivCoverBig)
        ImageView ivCoverBig;
        @Bind(R.id.viewImageBig)
        RelativeLayout viewImageBig;
        @Bind(R.id.tvHot)
        TextView tvHot;
        @Bind(R.id.tvCommentNum)
        TextView tvCommentNum;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.ivCover)
        ImageView ivCover;
        @Bind(R.id.viewZixun)
        LinearLayout viewZixun;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
