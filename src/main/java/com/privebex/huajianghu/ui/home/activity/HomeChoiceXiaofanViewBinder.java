/*
 * Renders one Xiaofan card in a two-column grid of the home feed, using the same
 * item_choice_dongman layout as the store card. onBindViewHolder shows the tag row and fills the
 * title, the first line of the summary, and the formatted view and comment counts. It then loads
 * the thumbnail and makes the card log an analytics event and open XiaofanDetailActivity for the
 * article id. The isIsleft flag chooses which divider is visible, matching the store card's column
 * rule.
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
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.ItemViewBinder;

public class HomeChoiceXiaofanViewBinder extends ItemViewBinder<Xiaofan, HomeChoiceXiaofanViewBinder.ViewHolder> {


    /**
     * Used for resources, image loading, analytics and starting the detail activity.
     */
    private final Context mContext;
    public HomeChoiceXiaofanViewBinder(Context context) {
        mContext = context;
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Shares its layout with HomeChoiceStoreViewBinder. Every view that either binder hides or
        // shows is therefore set explicitly on each bind.
        View root = inflater.inflate(R.layout.item_choice_dongman, parent, false);
        return new ViewHolder(root);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Xiaofan xiaofan) {
        // Made visible because the store card sets this row to GONE on the same layout.
        holder.choiceTopimgTagll.setVisibility(View.VISIBLE);
        holder.choiceTopimgtitleFlag.setVisibility(View.GONE);
        holder.choiceTopimgtitle.setText(xiaofan.getTitle());
        // Only the text before the first newline is shown. For example, a summary of "Intro\nMore"
        // gives ["Intro", "More"] and the subtitle "Intro". A summary with no newline, or an empty
        // one, is shown whole, because split always returns at least one element. getSummary()
        // must not be null.
        String[] summarys = xiaofan.getSummary().split("\n");
        holder.choiceTopimgtitleSubtitle.setText(summarys[0]);
        holder.choiceTopimgTagPlaycount.setText(FileUtils.getShowNumWithFormateYiorWan(xiaofan.getViews()));
        holder.choiceTopimgTagCommentcount.setText(FileUtils.getShowNumWithFormateYiorWan(xiaofan.getComment_count()));
        // The flag image is set even though the flag view was just set to GONE, so it only appears
        // if some other code makes the view visible.
        holder.choiceTopimgtitleFlag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.home_pic_xiaofan));

        PicassoHelper.load(mContext, xiaofan.getThumburl(), holder.choiceTopimg, R.drawable.default_auto_icon);

        // The analytics event is sent before the activity starts. Both use the Xiaofan captured
        // for this bind.
        holder.choiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "main_home_jingpinxiaofan");
                XiaofanDetailActivity.startInstance(mContext, xiaofan.getAricleid());

            }
        });
        holder.choiceTopimgtitle.setSingleLine(true);
        // Both title and subtitle are kept to one line, so cards in the same row keep equal
        // height.
        holder.choiceTopimgtitleSubtitle.setSingleLine(true);

        // Left-column cards, where isIsleft is true, hide the left divider and show the right one.
        // Right-column cards do the reverse.
        if (xiaofan.isIsleft()) {
            holder.dividerleft.setVisibility(View.GONE);
            holder.dividerright.setVisibility(View.VISIBLE);
        } else {
            holder.dividerleft.setVisibility(View.VISIBLE);
            holder.dividerright.setVisibility(View.GONE);
        }

    }


    static  class ViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.choice_item)
        RelativeLayout choiceItem;
        @Bind(R.id.dividerright)
        View dividerright;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
