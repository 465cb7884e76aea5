/*
 * A ranking header that shows a title and the top three entries of two rank lists. Each entry has
 * an avatar and a name; entries in the second list also get a score and, for one type, an icon.
 * The constructor inflates the layout and binds the fields with ButterKnife. setData then fills
 * every slot in one pass and makes each avatar tap open that user's HisDetailActivity. The type
 * argument decides both the title text and which score the second list shows.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Rank;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

public class RankHeaderView extends LinearLayout {
    @Bind(R.id.tvRankTitle)
    TextView tvRankTitle;
    @Bind(R.id.ivForwardAvatar1)
    CircleImageView ivForwardAvatar1;
    @Bind(R.id.tvForwardName1)
    TextView tvForwardName1;
    @Bind(R.id.ivForwardAvatar2)
    CircleImageView ivForwardAvatar2;
    @Bind(R.id.tvForwardName2)
    TextView tvForwardName2;
    @Bind(R.id.ivForwardAvatar3)
    CircleImageView ivForwardAvatar3;
    @Bind(R.id.tvForwardName3)
    TextView tvForwardName3;
    @Bind(R.id.ivWeekAvatar2)
    CircleImageView ivWeekAvatar2;
    @Bind(R.id.ivWeekIcon2)
    ImageView ivWeekIcon2;
    @Bind(R.id.tvWeekName2)
    TextView tvWeekName2;
    @Bind(R.id.tvWeekNum2)
    TextView tvWeekNum2;
    @Bind(R.id.ivWeekAvatar1)
    CircleImageView ivWeekAvatar1;
    @Bind(R.id.ivWeekIcon1)
    ImageView ivWeekIcon1;
    @Bind(R.id.tvWeekName1)
    TextView tvWeekName1;
    @Bind(R.id.tvWeekNum1)
    TextView tvWeekNum1;
    @Bind(R.id.ivWeekAvatar3)
    CircleImageView ivWeekAvatar3;
    @Bind(R.id.ivWeekIcon3)
    ImageView ivWeekIcon3;
    @Bind(R.id.tvWeekName3)
    TextView tvWeekName3;
    @Bind(R.id.tvWeekNum3)
    TextView tvWeekNum3;
    /**
     * The context is kept for image loading and for starting the detail screen from avatar taps.
     */
    private Context context;

    public RankHeaderView(Context context) {
        this(context, null);
    }

    public RankHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // bind(this, view) looks up the ids inside the inflated tree. That tree is attached to
        // this view just before.
        View view = LayoutInflater.from(context).inflate(R.layout.view_rank_header, null);
        addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * With type 1, the title is the first text and week scores come from getRickvalue. With type
     * 2, the title is the second text, the icons are shown and scores come from getPower_value.
     * Any other type gets the second title but still shows getRickvalue scores.
     */
    public void setData(List<Rank> forwardList, List<Rank> weekList,int type) {
        if(type==1){
            tvRankTitle.setText("财富总榜");
        }else{
            tvRankTitle.setText("等级总榜");
        }
        // The list needs at least three entries, and only the first three are read. If it is null
        // or has two or fewer entries, the forward slots keep whatever they showed before.
        if (forwardList != null && forwardList.size() > 2) {
            // Each entry is held in a final local so its click listener captures that entry. The
            // uid is turned into a string by appending "".
            final Rank finalRank =  forwardList.get(0);
            tvForwardName1.setText(finalRank.getNickname());
            PicassoHelper.load(context, finalRank.getAvatar(), ivForwardAvatar1, R.drawable.default_little_icon);
            ivForwardAvatar1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HisDetailActivity.startInstance(context, finalRank.getUid()+"");
                }
            });
            final Rank finalRank1 = forwardList.get(1);
            tvForwardName2.setText(finalRank1.getNickname());
            PicassoHelper.load(context, finalRank1.getAvatar(), ivForwardAvatar2, R.drawable.default_little_icon);
            ivForwardAvatar2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HisDetailActivity.startInstance(context, finalRank1.getUid()+"");
                }
            });
            final Rank finalRank2 = forwardList.get(2);
            tvForwardName3.setText(finalRank2.getNickname());
            PicassoHelper.load(context, finalRank2.getAvatar(), ivForwardAvatar3, R.drawable.default_little_icon);
            ivForwardAvatar3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HisDetailActivity.startInstance(context, finalRank2.getUid()+"");
                }
            });

        }
        // The week list follows the same three-entry rule. Entry 0 fills slot 1, entry 1 fills
        // slot 2 and entry 2 fills slot 3.
        if (weekList != null && weekList.size() > 2) {
            final Rank finalRank =  weekList.get(0);
            PicassoHelper.load(context, finalRank.getAvatar(), ivWeekAvatar1, R.drawable.default_little_icon);
            ivWeekAvatar1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HisDetailActivity.startInstance(context, finalRank.getUid()+"");
                }
            });
            tvWeekName1.setText(finalRank.getNickname());
            // Only type 2 changes the icon's visibility. Other types leave it as the layout or an
            // earlier call left it.
            if(type==2){
                ivWeekIcon1.setVisibility(VISIBLE);
                PicassoHelper.load(context,finalRank.getR_img(),ivWeekIcon1);
                // The score text is a fixed label followed by the value, so a power value of 1200
                // shows as the label then 1200.
                tvWeekNum1.setText("战力值" + finalRank.getPower_value());
            }
            else {
                tvWeekNum1.setText("财富值"+finalRank.getRickvalue());
            }


            // Slot 2 repeats slot 1's steps for entry 1.
            final Rank finalRank1 = weekList.get(1);
            PicassoHelper.load(context, finalRank1.getAvatar(), ivWeekAvatar2, R.drawable.default_little_icon);
            ivWeekAvatar2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HisDetailActivity.startInstance(context, finalRank1.getUid()+"");
                }
            });
            tvWeekName2.setText(finalRank1.getNickname());
            if(type==2){
                ivWeekIcon2.setVisibility(VISIBLE);
                PicassoHelper.load(context,finalRank1.getR_img(),ivWeekIcon2);
                tvWeekNum2.setText("战力值" + finalRank1.getPower_value());
            }
            else {
                tvWeekNum2.setText("财富值"+finalRank1.getRickvalue());
            }

            // Slot 3 repeats the same steps for entry 2.
            final Rank finalRank2 = weekList.get(2);
            PicassoHelper.load(context, finalRank2.getAvatar(), ivWeekAvatar3, R.drawable.default_little_icon);
            ivWeekAvatar3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HisDetailActivity.startInstance(context, finalRank2.getUid()+"");
                }
            });
            tvWeekName3.setText(finalRank2.getNickname());

            if(type==2){
                ivWeekIcon3.setVisibility(VISIBLE);
                PicassoHelper.load(context,finalRank2.getR_img(),ivWeekIcon3);
                tvWeekNum3.setText("战力值" + finalRank2.getPower_value());
            }
            else {
                tvWeekNum3.setText("财富值"+finalRank2.getRickvalue());
            }

        }
    }
}
