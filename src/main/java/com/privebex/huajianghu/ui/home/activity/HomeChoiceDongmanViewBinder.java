/*
 * Renders ChoiceDongman items in a multitype RecyclerView list. onCreateViewHolder inflates
 * item_choice_dongman, and the ViewHolder binds its child views through ButterKnife.
 * onBindViewHolder then fills in the title, counts, cover and flag image, picks which divider to
 * show, and sets a click handler. The click logs an analytics event typed by recommend_type and
 * opens TVVideoPlayerActivity with the item's class id and id. The context passed to the
 * constructor is used for image loading, drawables, analytics and starting the player.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.privebex.huajianghu.model.ChoiceDongman;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class HomeChoiceDongmanViewBinder extends ItemViewBinder<ChoiceDongman,HomeChoiceDongmanViewBinder.ViewHolder> {
    private final Context mContext;

    public HomeChoiceDongmanViewBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected HomeChoiceDongmanViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing the parent with false applies the parent's layout params without attaching the
        // view, because RecyclerView attaches it itself.
        View itemView = inflater.inflate(R.layout.item_choice_dongman, parent, false);
        return new HomeChoiceDongmanViewBinder.ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull final HomeChoiceDongmanViewBinder.ViewHolder holder, @NonNull final ChoiceDongman choiceDongman) {
        // The tag row is shown and the flag is hidden on every bind, so the flag image set further
        // down stays hidden.
        holder.choiceTopimgTagll.setVisibility(View.VISIBLE);
        holder.choiceTopimgtitleFlag.setVisibility(View.GONE);
        holder.choiceTopimgtitleSubtitle.setText(choiceDongman.getClassname());
        try {
            // An empty titlesub, or the literal text "null", selects the episode form. For
            // example, titlenum 5 and title "X" give "第5集 X", while titlesub "上" gives "上 X". If
            // an exception is thrown, the title is not updated on this bind.
            if (!TextUtils.isEmpty(choiceDongman.getTitlesub()) && !choiceDongman.getTitlesub().equals("null")) {
                holder.choiceTopimgtitle.setText( choiceDongman.getTitlesub()+ " " + choiceDongman.getTitle());
            } else {
                holder.choiceTopimgtitle.setText("第" + choiceDongman.getTitlenum() + "集 " + choiceDongman.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // playcount arrives as a string. When it is null or not a number, parsing throws and
            // "0" is shown.
            long playcount = Long.parseLong(choiceDongman.getPlaycount());
            holder.choiceTopimgTagPlaycount.setText(FileUtils.getShowNumWithFormateYiorWan(playcount));
        }catch (Exception e){
            holder.choiceTopimgTagPlaycount.setText("0");
        }
        holder.choiceTopimgTagCommentcount.setText(FileUtils.getShowNumWithFormateYiorWan(choiceDongman.getComment_count()));
        PicassoHelper.load(mContext, choiceDongman.getPicurl(), holder.choiceTopimg, R.drawable.default_auto_icon);
        holder.choiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map =new HashMap<String, String>();
                // recommend_type "1" sends type "动画"; every other value sends "独家". The same test
                // picks the flag drawable below.
                if(choiceDongman.getRecommend_type().equals("1")){
                    map.put("type", "动画");
                }else{
                    map.put("type", "独家");
                }
                MobclickAgent.onEvent(mContext,"main_home_zhongbangrebo",map);
                TVVideoPlayerActivity.startInstance(mContext, choiceDongman.getClassid(), choiceDongman.getId());
            }
        });
        if (choiceDongman.getRecommend_type().equals("1")){
            holder.choiceTopimgtitleFlag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.home_pic_donghua));
        }else{
            holder.choiceTopimgtitleFlag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.home_pic_dujia));
        }
        holder.choiceTopimgtitle.setSingleLine(true);
        holder.choiceTopimgtitleSubtitle.setSingleLine(true);
        // An item marked isleft shows only its right divider; any other item shows only its left
        // divider.
        if(choiceDongman.isIsleft()){
            holder.dividerleft.setVisibility(View.GONE);
            holder.dividerright.setVisibility(View.VISIBLE);
        }else{
            holder.dividerleft.setVisibility(View.VISIBLE);
            holder.dividerright.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views. The fields are filled once, when the holder is constructed.
     */
    static  class  ViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.dividerleft)
        View dividerleft;
       ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means each recycled holder looks up its views only once,
            // not on every onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
