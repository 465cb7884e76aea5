/*
 * Renders a featured-topic (Zhuanti) item in a multi-type RecyclerView list. onCreateViewHolder
 * inflates the row layout, and the ViewHolder constructor binds its views through ButterKnife.
 * onBindViewHolder then fills those views from one Zhuanti: it sets a click that picks a detail
 * screen, shows formatted join and comment counts, and chooses which side divider to show. The
 * binder's single Context is shared by image loading, analytics, drawable lookup and activity
 * launches.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.ui.jianghu.activity.CommentZhuantiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.H5ZhuantiDetailActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 精选专题
 */

public class HomeChoiceZhuantiViewBinder extends ItemViewBinder<Zhuanti, HomeChoiceZhuantiViewBinder.ViewHolder> {

    /**
     * Used to load images, log the click event, fetch the join icon and start detail activities,
     * so it must stay valid for as long as rows can be bound or clicked.
     */
    private final Context mContext;

    public HomeChoiceZhuantiViewBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent's layout params still apply.
        View view = inflater.inflate(R.layout.item_choice_dongman, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeChoiceZhuantiViewBinder.ViewHolder holder,
                                    @NonNull final Zhuanti zhuanti) {
        // Every visibility and text is set on each bind because holders are recycled; leaving one
        // out would carry over the previous item's state.
        holder.choiceTopimgTagll.setVisibility(View.VISIBLE);
        holder.choiceTopimgtitleFlag.setVisibility(View.GONE);
        holder.choiceTopimgtitle.setText(zhuanti.getTitle());
        PicassoHelper.load(mContext, zhuanti.getThumburl(),
                holder.choiceTopimg, R.drawable.default_auto_icon);
        // A new listener is set on every bind and captures this item's zhuanti, so a recycled row
        // opens the topic it currently shows.
        holder.choiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "main_home_tuijian_zhuanti_click");
                // Only an is_can_review value of exactly 1 opens the comment detail screen; 0 or
                // any other value opens the H5 screen.
                if (zhuanti.getIs_can_review() != 1) {
                    H5ZhuantiDetailActivity.startInstance(mContext, zhuanti);
                } else {
                    CommentZhuantiDetailActivity.startInstance(mContext, zhuanti);
                }
            }
        });
        long commentCount = 0;
        long count = 0;
        // A null or non-numeric join count makes parseLong throw, and the exception is swallowed
        // so count stays 0; for example "35000" gives 35000, while "abc" gives 0.
        try {
            count = Long.parseLong(zhuanti.getJoin_count());
        } catch (Exception e) {
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.pic_join);
        // setCompoundDrawables draws the icon using its bounds, which default to zero size, so
        // they are set to the drawable's minimum size first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        holder.choiceTopimgTagPlaycount.setCompoundDrawables(drawable, null, null, null);
        holder.choiceTopimgTagPlaycount
                .setText(FileUtils.getShowNumWithFormateYiorWan(count));
        // Same fallback as the join count: an unparsable comment count is shown as 0.
        try {
            commentCount = Long.parseLong(zhuanti.getComment_count());
        } catch (Exception e) {
        }
        holder.choiceTopimgTagCommentcount
                .setText(FileUtils.getShowNumWithFormateYiorWan(commentCount));
        holder.choiceTopimgtitle.setSingleLine(true);
        holder.choiceTopimgtitleSubtitle.setVisibility(View.GONE);
        // When isIsleft is true the left divider is hidden and the right one shown, and otherwise
        // the reverse, so exactly one divider is visible per item.
        if (zhuanti.isIsleft()) {
            holder.dividerleft.setVisibility(View.GONE);
            holder.dividerright.setVisibility(View.VISIBLE);
        } else {
            holder.dividerleft.setVisibility(View.VISIBLE);
            holder.dividerright.setVisibility(View.GONE);
        }
    }

    /**
     * Field names and types must match the ids and casts used by the companion binder, which
     * assigns them during ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.choice_item)
        RelativeLayout choiceItem;
        @Bind(R.id.dividerleft)
        View dividerleft;
        @Bind(R.id.choice_topimg)
        AutoHeightImageView choiceTopimg;
        @Bind(R.id.choice_topimgtitle_flag)
        ImageView choiceTopimgtitleFlag;
        @Bind(R.id.choice_topimg_tag_playcount)
        TextView choiceTopimgTagPlaycount;
        @Bind(R.id.choice_topimg_tag_commentcount)
        TextView choiceTopimgTagCommentcount;
        @Bind(R.id.choice_topimg_tagll)
        LinearLayout choiceTopimgTagll;
        @Bind(R.id.choice_topimgtitle)
        TextView choiceTopimgtitle;
        @Bind(R.id.choice_topimgtitle_subtitle)
        TextView choiceTopimgtitleSubtitle;
        @Bind(R.id.dividerright)
        View dividerright;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
