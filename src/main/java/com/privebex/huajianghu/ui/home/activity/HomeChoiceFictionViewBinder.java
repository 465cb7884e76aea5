/*
 * Renders one Fiction as a card in a multitype RecyclerView list. onCreateViewHolder inflates
 * item_fiction, and onBindViewHolder fills title, author, cover and a music flag, wires the click
 * and sizes two side dividers. A click opens XiaoshuoDetailActivity for the story id and logs an
 * analytics event. The item's isIsleft and isIsright flags decide which divider is hidden and how
 * wide the other one is.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.ItemViewBinder;

public class HomeChoiceFictionViewBinder extends ItemViewBinder<Fiction, HomeChoiceFictionViewBinder.ViewHolder> {

    /**
     * Used for cover loading through PicassoHelper, for starting the detail screen and for
     * analytics events.
     */
    private final Context mContext;

    public HomeChoiceFictionViewBinder(Context context) {
        super();
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_fiction, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Fiction fiction) {
        holder.tvBookName.setText(fiction.getBookname());
        holder.tvBookAuthor.setText(fiction.getAuthor());
        PicassoHelper.load(mContext, fiction.getCoverurl(), holder.ivBook,
                R.drawable.default_auto_icon);
        // Visibility is set in both cases because a recycled holder keeps whatever state its
        // previous item left.
        holder.ivFlagMusicStory.setVisibility(fiction.isMusic() ? View.VISIBLE : View.GONE);
        // Each bind installs a new listener that replaces the old one, so a recycled card opens
        // the story it now shows.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XiaoshuoDetailActivity.startInstance(mContext, fiction.getStory_id());
                MobclickAgent.onEvent(mContext, "main_home_tuijianxiaoshuo");
            }
        });
        // Both flag checks run in order, and the second branch sets the left divider's width,
        // overriding the first. Traced: left-only gives left gone, right visible at 2dp; neither
        // flag gives both visible at 1dp; right-only gives left visible at 2dp, right gone; both
        // flags give both gone.
        if(fiction.isIsleft()){
            holder.dividerleft.setVisibility(View.GONE);
            holder.dividerright.getLayoutParams().width = ScreenHelper.dip2px(2);
        }
        else{
            holder.dividerleft.setVisibility(View.VISIBLE);
            holder.dividerright.getLayoutParams().width = ScreenHelper.dip2px(1);
        }
        if(fiction.isIsright()){
            holder.dividerright.setVisibility(View.GONE);
            holder.dividerleft.getLayoutParams().width = ScreenHelper.dip2px(2);
        }
        else{
            holder.dividerright.setVisibility(View.VISIBLE);
            holder.dividerleft.getLayoutParams().width = ScreenHelper.dip2px(1);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching $$ViewBinder class, so each
     * annotated id must exist in item_fiction.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivBook)
        ImageView ivBook;
        @Bind(R.id.tvBookName)
        TextView tvBookName;
        @Bind(R.id.tvBookAuthor)
        TextView tvBookAuthor;
        @Bind(R.id.view)
        LinearLayout view;
        @Bind(R.id.dividerleft)
        View dividerleft;
        @Bind(R.id.dividerright)
        View dividerright;
        @Bind(R.id.iv_flag_music_story)
        ImageView ivFlagMusicStory;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
