/*
 * Feeds a ListView with the sections of a JianghuquanIndex: section title rows, two horizontal
 * strips of cards, and rows of posts and topics. The index object decides how many rows exist and
 * which view type each row has. getView switches on that type and reuses the holder stored in the
 * tag when the list passes back a recycled view. Types 0 to 3 are titles, types 4 and 5 rebuild
 * their strip of cards on every bind, and types 6 and 7 map the row position back to an index into
 * the post or topic list. Clicks are forwarded to a JhqChoiceListItemClicklistener as a view type
 * plus an index.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.model.JianghuquanIndex;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.jianghu.view.TieziItemView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

public class JianghuquanIndexListAdapter extends BaseAdapter {

    /**
     * Used for inflating and image loading. The card strips cast it to Activity to read the screen
     * width, so it must be an Activity whenever rows of type 4 or 5 are shown.
     */
    private Context mContext;

    /**
     * Single source for the row count, the view types and every section's content; null means an
     * empty list.
     */
    private JianghuquanIndex mData;

    /**
     * Optional; every click path checks it for null, so clicks do nothing while no listener is
     * set.
     */
    private JhqChoiceListItemClicklistener itemClickListener;

    public JianghuquanIndexListAdapter(Context mContext , JianghuquanIndex data){
        this.mContext = mContext;
        mData = data;
    }

    /**
     * Swaps in the new index by reference and makes the list query counts, types and rows again;
     * passing null empties the list.
     */
    public void setData(JianghuquanIndex data){
        mData = data;
        this.notifyDataSetChanged();
    }

    public void setJhqChoiceListItemClicklistener(JhqChoiceListItemClicklistener onChoiceListItemClicklistener){
        this.itemClickListener = onChoiceListItemClicklistener;
    }

    /**
     * Callbacks carry a view type instead of an item, because getItem returns null. Title rows
     * report their own type (0, 1 or 3), and content rows report 4 to 7 together with an index
     * into that section's list.
     */
    public interface JhqChoiceListItemClicklistener{
        //查看更多
        void onChoiceTitleMoreClick(int choiceContentType);
        /**
         * For types 4 and 5 the position is the card's index within its strip; for types 6 and 7
         * it is the row minus the section start row minus one.
         */
        void onChoiceContentClick(int choiceContentType , int position);

    }

    @Override
    public int getItemViewType(int position) {
        // A row's type is whatever the index assigns to that position; getView handles values 0 to
        // 7.
        return mData.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Returns 1 while there is no data, because a ListView adapter must report at least one
        // view type.
        return mData == null ? 1 : mData.getViewTypeCount();
    }

    @Override
    public int getCount() {
        if(mData == null){
            return 0;
        }else{
            // Total rows across all sections, as computed by the index.
            return mData.getRrowCount();
        }
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; listeners get the type and the index through the click
        // callbacks instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Captured as final so that the click listeners created below report the type of the row
        // being bound.
        final int currentType = getItemViewType(position);
        switch (currentType){
            //江湖传言 明猛王组 讨论传闻
            case 0:
            case 1:
            case 3:
                ViewHolder4title tviewHolder4title=null;
                View convertTitleView = null;
                // ListView only hands back a recycled view of the same type, so the tag here is
                // always a ViewHolder4title.
                if (convertView == null) {
                    tviewHolder4title = new ViewHolder4title();
                    convertTitleView = LayoutInflater.from(mContext).inflate(R.layout.view_common_item_title,
                            null);
                    tviewHolder4title.tv_title = (TextView) convertTitleView
                            .findViewById(R.id.choice_title);
                    tviewHolder4title.moreButton = (ImageButton) convertTitleView
                            .findViewById(R.id.moreinfo);
                    convertTitleView.setTag(tviewHolder4title);
                } else {
                    convertTitleView = convertView;
                    tviewHolder4title = (ViewHolder4title) convertTitleView.getTag();
                }
                // The first row sits flush with the top, and every later title gets a 10dp top gap
                // that separates it from the previous section.
                if(position == 0){
                    convertTitleView.setPadding(0, 0, 0, 0);
                }else{
                    convertTitleView.setPadding(0, ScreenHelper.dip2px(10), 0, 0);
                }

                setTitleData(currentType ,tviewHolder4title);
                // The listener is set on each bind, not at inflation, so a recycled title row
                // reports its current type. For example, a view first used for type 0 and then
                // rebound as type 3 reports 3.
                tviewHolder4title.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickListener != null){
                            itemClickListener.onChoiceTitleMoreClick(currentType);
                        }
                    }
                });

                return convertTitleView;

                //讨论热议
            case 2:
                ViewHolder4title tviewHolder4title2=null;
                View convertTitleView2 = null;
                if (convertView == null) {
                    tviewHolder4title2 = new ViewHolder4title();
                    convertTitleView2 = LayoutInflater.from(mContext).inflate(R.layout.view_common_item_title,
                            null);
                    tviewHolder4title2.tv_title = (TextView) convertTitleView2
                            .findViewById(R.id.choice_title);
                    tviewHolder4title2.moreButton = (ImageButton) convertTitleView2
                            .findViewById(R.id.moreinfo);
                    convertTitleView2.setTag(tviewHolder4title2);
                } else {
                    convertTitleView2 = convertView;
                    tviewHolder4title2 = (ViewHolder4title) convertTitleView2.getTag();
                }
                // The discussion title has no more button, and no click listener is attached for
                // this type.
                tviewHolder4title2.moreButton.setVisibility(View.GONE);
                if(position == 0){
                    convertTitleView2.setPadding(0, 0, 0, 0);
                }else{
                    convertTitleView2.setPadding(0, ScreenHelper.dip2px(10), 0, 0);
                }

                setTitleData(currentType ,tviewHolder4title2);

                return convertTitleView2;

                //江湖传言详情
            case 4:
                ViewHolder4Scrollview holder4ChuanyanItem;
                View chuanyanView = null;
                if (convertView == null) {
                    holder4ChuanyanItem = new ViewHolder4Scrollview();
                    chuanyanView = LayoutInflater.from(mContext).inflate(R.layout.jianghu_item_scroll_layout,
                            null);
                    holder4ChuanyanItem.ll_hor = (LinearLayout) chuanyanView
                            .findViewById(R.id.ll_hor);
                    chuanyanView.setTag(holder4ChuanyanItem);
                } else {
                    holder4ChuanyanItem = (ViewHolder4Scrollview) convertView.getTag();
                    chuanyanView = convertView;
                }
                // Cards are not recycled. The strip is emptied and every card is inflated again on
                // each bind, so a rebound row never keeps cards from earlier data.
                holder4ChuanyanItem.ll_hor.removeAllViews();
                    // The loop count comes from the chuanyan section's contents, while each card's
                    // image and title are read at the same index from getRumor_speak().
                    for(int i=0; i<mData.getJianghuChuanyan().getContents().size(); i++){
                        LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                R.layout.jhq_horscroll_item_layout , null);
                        LinearLayout ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                        ImageView iv_hsroll = (ImageView) ll_item.findViewById(R.id.iv_hsroll);
                        TextView tv_hsroll_title = (TextView) ll_item.findViewById(R.id.tv_hsroll_title);
                        // The card image is a third of the screen width at 16:9. For example, a
                        // 1080 px wide screen gives w = 360 and h = 9*360/16 = 202 after integer
                        // division.
                        int w = ScreenHelper.getScreenWidth((Activity)mContext)/3;
                        int h = 9*w/16;
                        PicassoHelper.load(mContext,mData.getRumor_speak().get(i).getThumburl(),iv_hsroll,w,h,R.drawable.default_auto_icon);
                        tv_hsroll_title.setText(mData.getRumor_speak().get(i).getTitle());
                        // A final copy of the loop index lets each card's listener report its own
                        // position in the strip.
                        final int index = i;
                        ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.onChoiceContentClick(4 , index);
                                }
                            }
                        });
                        holder4ChuanyanItem.ll_hor.addView(itemView);
                    }

                return chuanyanView;

                //明猛王组详情
            case 5:
                ViewHolder4Scrollview holder4MingmengwangzuItem;
                View mengzhuView = null;
                if (convertView == null) {
                    holder4MingmengwangzuItem = new ViewHolder4Scrollview();
                    mengzhuView = LayoutInflater.from(mContext).inflate(R.layout.jianghu_item_scroll_layout,
                            null);
                    holder4MingmengwangzuItem.ll_hor = (LinearLayout) mengzhuView
                            .findViewById(R.id.ll_hor);
                    mengzhuView.setTag(holder4MingmengwangzuItem);
                } else {
                    holder4MingmengwangzuItem = (ViewHolder4Scrollview) convertView.getTag();
                    mengzhuView = convertView;
                }
                holder4MingmengwangzuItem.ll_hor.removeAllViews();
                    // The loop count comes from the mingmengwangzu section's contents, while each
                    // card's icon, name, counts and rank are read at the same index from
                    // getGrp_list().
                    for(int j=0; j<mData.getMingmengwangzu().getContents().size(); j++){
                        LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                                R.layout.jhq_mmwz_item_layout , null);
                        TextView tv_paiming = (TextView)itemView.findViewById(R.id.tv_paiming);
                        LinearLayout ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                        ImageView iv_hsroll = (ImageView) ll_item.findViewById(R.id.iv_hsroll);
                        TextView tv_hsroll_title = (TextView) ll_item.findViewById(R.id.tv_hsroll_title);
                        TextView tv_hsroll_cy = (TextView) ll_item.findViewById(R.id.tv_hscroll_cy);
                        TextView tv_hsroll_tz = (TextView) ll_item.findViewById(R.id.tv_hscroll_tz);
                        // Group icons are square, a quarter of the screen width, for example 270
                        // px on a 1080 px screen.
                        int width = ScreenHelper.getScreenWidth((Activity)mContext)/4;
                        PicassoHelper.load(mContext,mData.getGrp_list().get(j).getGroup_icon(),iv_hsroll,width,width,R.drawable.default_auto_icon);
                        tv_hsroll_title.setText(mData.getGrp_list().get(j).getGroup_name());
                        // Member and topic counts go through FileUtils.getShowNumWithFormateWan
                        // before the label is put in front.
                        tv_hsroll_cy.setText("成员"+ FileUtils.getShowNumWithFormateWan(mData.getGrp_list().get(j).getMembers_count()));
                        tv_hsroll_tz.setText("帖子"+FileUtils.getShowNumWithFormateWan(mData.getGrp_list().get(j).getTopics_count()));
                        // group_act_rank排名
                        if(mData.getGrp_list().get(j).getGroup_act_rank() == 1){
                            tv_paiming.setText("1");
                            // Ranks 1, 2 and 3 each get their own badge background.
                            tv_paiming.setBackgroundResource(R.drawable.bg_remen_menghui_one_corner);
                        }else if(mData.getGrp_list().get(j).getGroup_act_rank() == 2){
                            tv_paiming.setText("2");
                            tv_paiming.setBackgroundResource(R.drawable.bg_remen_menghui_two_corner);
                        }else if(mData.getGrp_list().get(j).getGroup_act_rank() == 3){
                            tv_paiming.setText("3");
                            tv_paiming.setBackgroundResource(R.drawable.bg_remen_menghui_three_corner);
                        }else{
                            // Ranks other than 1 to 3 get no badge. Each card is freshly inflated,
                            // so hiding the badge cannot carry over to another card.
                            tv_paiming.setVisibility(View.GONE);
                        }
                        final int index = j;
                        ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onChoiceContentClick(5, index);
                                }
                            }
                        });
                        holder4MingmengwangzuItem.ll_hor.addView(itemView);
                    }

                return mengzhuView;

                //江湖热议详情
            case 6:
                ViewHolder4Jianghureyi holder4Jianghureyi;
                View jhreyiView = null;
                if (convertView == null) {
                    holder4Jianghureyi = new ViewHolder4Jianghureyi();
                    jhreyiView = LayoutInflater.from(mContext).inflate(R.layout.view_my_tiezi_item , null);
                    // The layout's root must be a TieziItemView for this cast to hold; the row
                    // itself is the holder's only member.
                    holder4Jianghureyi.tieziItemView = (TieziItemView) jhreyiView;
                    jhreyiView.setTag(holder4Jianghureyi);
                } else {
                    holder4Jianghureyi = (ViewHolder4Jianghureyi) convertView.getTag();
                    jhreyiView = convertView;
                }
                // Maps the list row to an index into getCommunity_list(), where the row right
                // after the section's start row is index 0. For example, if getStartRowPosition()
                // returns 10, row 11 gives 11 - 10 - 1 = 0 and row 13 gives 2.
                final int realPosition = (position - mData.getJianghureyi().getStartRowPosition() - 1);
                // Reassigned on each bind so that a recycled row reports its current index.
                holder4Jianghureyi.tieziItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickListener != null){
                            itemClickListener.onChoiceContentClick(6 , realPosition);
                        }
                    }
                });
                Tiezi tiezi = mData.getCommunity_list().get(realPosition);
                holder4Jianghureyi.tieziItemView.setData(mContext , tiezi, 1);
                return jhreyiView;

            //江湖论见详情
            case 7:
                ViewHolder4jianghulunjian holder4Jianghulunjian;
                View jhljView = null;
                if (convertView == null) {
                    jhljView = LayoutInflater.from(mContext).inflate(R.layout.view_huati_list_item, null);
                    holder4Jianghulunjian = new ViewHolder4jianghulunjian();
                    holder4Jianghulunjian.viewContent = jhljView.findViewById(R.id.viewContent);
                    holder4Jianghulunjian.imageViewContent = (ImageView) jhljView.findViewById(R.id.imageViewContent);
                    holder4Jianghulunjian.textViewTitle = (TextView) jhljView.findViewById(R.id.textViewTitle);
                    holder4Jianghulunjian.textViewPersonNum = (TextView) jhljView.findViewById(R.id.textViewPersonNum);
                    holder4Jianghulunjian.ll_remenhuyan = (LinearLayout)jhljView.findViewById(R.id.ll_remenhuyan);
                    // Hidden once at inflation. Recycled views of this type keep their holder and
                    // layout, so the block stays hidden without being reset on each bind.
                    holder4Jianghulunjian.ll_remenhuyan.setVisibility(View.GONE);
                    jhljView.setTag(holder4Jianghulunjian);
                } else {
                    holder4Jianghulunjian = (ViewHolder4jianghulunjian) convertView.getTag();
                    jhljView = convertView;
                }

                // Same mapping as the post rows, but counted from the lunjian section's start row
                // and applied to getTopic_list().
                final int realPosition2 = (position - mData.getJianghulunjian().getStartRowPosition() - 1);

                holder4Jianghulunjian.viewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickListener != null){
                            itemClickListener.onChoiceContentClick(7 , realPosition2);
                        }
                    }
                });
                Huati huati = mData.getTopic_list().get(realPosition2);
                PicassoHelper.load(mContext , huati.getThumburl() , holder4Jianghulunjian.imageViewContent , R.drawable.default_auto_icon);
                holder4Jianghulunjian.textViewTitle.setText(huati.getTopic_name());
                holder4Jianghulunjian.textViewPersonNum.setText(huati.getJoin_person_count()+"人参与");
                return jhljView;
            // Types outside 0 to 7 fall through, and the recycled view passed in is returned
            // unchanged.
            default:
                break;
        }

        return convertView;
    }

    /**
     * Takes the title from the section that matches the row type: 0 chuanyan, 1 mingmengwangzu, 2
     * reyi, 3 lunjian. Any other type leaves the text as it was.
     */
    private void setTitleData(int type, ViewHolder4title titleHolder) {
        switch (type) {
            case 0:
                titleHolder.tv_title.setText(mData.getJianghuChuanyan().getTitle());
                break;
            case 1:
                titleHolder.tv_title.setText(mData.getMingmengwangzu().getTitle());
                break;
            case 2://讨论热议
                titleHolder.tv_title.setText(mData.getJianghureyi().getTitle());
                break;
            case 3://讨论传闻
                titleHolder.tv_title.setText(mData.getJianghulunjian().getTitle());
                break;

        }
    }

    /**
     * Shared by all four title types. moreButton is hidden for type 2 and wired to
     * onChoiceTitleMoreClick for the others.
     */
    class ViewHolder4title {
        ImageButton moreButton;
        TextView tv_title;
    }

    /**
     * Holds the horizontal container whose children are rebuilt on every bind.
     */
    class ViewHolder4Scrollview{
        LinearLayout ll_hor;
    }

    /**
     * Holds only the row itself, which is the TieziItemView that binds a post.
     */
    private class ViewHolder4Jianghureyi{
        TieziItemView tieziItemView;
    }

    /**
     * viewContent is the click target for a topic row, while the image and the two texts are
     * rebound on every call.
     */
    private class ViewHolder4jianghulunjian{
        View viewContent;
        ImageView imageViewContent;
        TextView textViewTitle;
        TextView textViewPersonNum;
        LinearLayout ll_remenhuyan;
    }
}
