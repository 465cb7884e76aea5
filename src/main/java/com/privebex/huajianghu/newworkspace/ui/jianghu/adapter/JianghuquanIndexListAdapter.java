/*
 * Feeds a ListView whose rows all come from one JianghuquanIndex. The model decides the row count
 * and each row's type, and getView binds the row for that type. Types 0 to 3 are section title
 * rows with a more button, and 4 and 5 are horizontal strips rebuilt from lists on every bind.
 * Type 6 binds one Tiezi into a TieziItemView, and type 7 binds one Huati. Taps go to the optional
 * JhqChoiceListItemClicklistener as a section type, plus an index for content rows, rather than as
 * item objects. With a null model the list is empty.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.adapter;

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
import com.privebex.huajianghu.custominterface.JianghuquanListener;
import com.privebex.huajianghu.newworkspace.model.Huati;
import com.privebex.huajianghu.newworkspace.model.JianghuquanIndex;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.ui.jianghu.view.TieziItemView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ScreenHelper;

/**
 * Description: 江湖圈首页 列表的 adapter
 */

public class JianghuquanIndexListAdapter extends BaseAdapter {
    /**
     * Used for every layout inflation and every image load in getView.
     */
    private Context mContext;
    /**
     * The single source for row count, row types and row content; the adapter reads it at each
     * bind and keeps no copy of its lists.
     */
    private JianghuquanIndex mData;
    /**
     * Handed to each 江湖热议 TieziItemView on bind; when it is null, setCallBack is not called at
     * all.
     */
    private TieziItemView.TieziItemCallBack mTieziCallback;

    public JianghuquanIndexListAdapter(Context context, JianghuquanIndex data, TieziItemView.TieziItemCallBack tiezicallback) {
        this.mContext = context;
        this.mData = data;
        this.mTieziCallback = tiezicallback;
    }

    /**
     * May stay null; every click handler checks it before calling, so taps are then ignored.
     */
    private JianghuquanListener.JhqChoiceListItemClicklistener itemClickListener;

    /**
     * Can be set after the list is shown, because the click handlers read the field when tapped,
     * not when bound.
     */
    public void setJhqChoiceListItemClicklistener(JianghuquanListener.JhqChoiceListItemClicklistener jhqc) {
        this.itemClickListener = jhqc;
    }

    @Override
    public int getItemViewType(int position) {
        // The model maps a row position to one of the types 0 to 7 handled in getView; ListView
        // requires each value to be below getViewTypeCount().
        return mData.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // One type when there is no model, since ListView needs a view type count of at least one.
        return mData == null ? 1 : mData.getViewTypeCount();
    }

    @Override
    public int getCount() {
        // With no model the count is 0, so getView is never asked for a row while mData is null.
        return mData == null ? 0 : mData.getRrowCount();
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; the listener identifies rows by section type and index
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only passes back a convertView of the same type, so each case can cast the
        // holder from getTag() without checking.
        int currentType = getItemViewType(position);
        switch (currentType) {
            case 0:  //传言
            case 1:  //江湖名门望族
            case 2: //江湖热议
            case 3: //江湖论剑
                ViewHolder4title viewHolder4title;
                if (convertView == null) {
                    viewHolder4title = new ViewHolder4title();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_common_item_title, null);
                    viewHolder4title.tv_title = (TextView) convertView.findViewById(R.id.choice_title);
                    viewHolder4title.moreButton = (ImageButton) convertView.findViewById(R.id.moreinfo);
                    convertView.setTag(viewHolder4title);
                } else {
                    viewHolder4title = (ViewHolder4title) convertView.getTag();
                }
                // The first list row gets no top gap and every later title row gets dip2px(10);
                // both branches set padding because a recycled view may carry the other value.
                if (position == 0){
                    convertView.setPadding(0,0,0,0);
                }else {
                    convertView.setPadding(0, ScreenHelper.dip2px(10),0,0);
                }
                // The listener is replaced on every bind so a recycled title view reports its
                // current section, e.g. 2 for the 江湖热议 title.
                final int finalCurrentType1 = currentType;
                setTitleData(currentType, viewHolder4title);
                viewHolder4title.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onChoiceTitleMoreClick(finalCurrentType1);
                        }
                    }
                });
                break;
            case 4:  //传言
                ViewHolder4Scrollview viewHolder4Scrollview;
                if (convertView == null) {
                    viewHolder4Scrollview = new ViewHolder4Scrollview();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.jianghu_item_scroll_layout, null);
                    viewHolder4Scrollview.ll_hor = (LinearLayout) convertView.findViewById(R.id.ll_hor);
                    convertView.setTag(viewHolder4Scrollview);
                } else {
                    viewHolder4Scrollview = (ViewHolder4Scrollview) convertView.getTag();
                }
                viewHolder4Scrollview.ll_hor.removeAllViews();
                    // The scroll items are rebuilt on every bind, so a recycled row shows the
                    // current data.
                    for (int i = 0; i < mData.getJianghuChuanyan().getContents().size(); i++) {
                        // Each strip item is a fresh inflation, with image and title read from
                        // getRumor_speak() at index i, while the loop bound comes from
                        // getJianghuChuanyan().getContents(), so getRumor_speak() must hold at
                        // least that many entries.
                        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.jhq_horscroll_item_layout, null);
                        LinearLayout ll_item = (LinearLayout) ll.findViewById(R.id.ll_item);
                        ImageView iv_hsroll = (ImageView) ll_item.findViewById(R.id.iv_hsroll);
                        TextView tv_hsroll_title = (TextView) ll_item.findViewById(R.id.tv_hsroll_title);
                        PicassoHelper.load(mContext, mData.getRumor_speak().get(i).getThumburl(), iv_hsroll, R.drawable.default_auto_icon);
                        tv_hsroll_title.setText(mData.getRumor_speak().get(i).getTitle());  //传言未单独定义对象bean，用的Zhuanti对象
                        // Copied into a final local so each item's click reports its own index,
                        // e.g. the third item calls onChoiceContentClick(4, 2).
                        final int finalI = i;
                        ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.onChoiceContentClick(4, finalI);
                                }
                            }
                        });
                        viewHolder4Scrollview.ll_hor.addView(ll);
                    }
                break;
            case 5:  //名门望族
                ViewHolder4Scrollview viewHolder4Scrollview1;
                if (convertView == null) {
                    viewHolder4Scrollview1 = new ViewHolder4Scrollview();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.jianghu_item_scroll_layout, null);
                    viewHolder4Scrollview1.ll_hor = (LinearLayout) convertView.findViewById(R.id.ll_hor);
                    convertView.setTag(viewHolder4Scrollview1);
                } else {
                    viewHolder4Scrollview1 = (ViewHolder4Scrollview) convertView.getTag();
                }
                viewHolder4Scrollview1.ll_hor.removeAllViews();
                    // Rebuilt on every bind like the 传言 row. The click reports type 5 and the group's
                    // index in getGrp_list().
                    for (int i = 0; i < mData.getMingmengwangzu().getContents().size(); i++) {
                        // Same pattern as the 传言 strip but with the group layout; icon, name and
                        // counts come from getGrp_list() at index i while the bound comes from
                        // getMingmengwangzu().getContents(), so getGrp_list() must be at least
                        // that long.
                        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.jhq_mmwz_item_layout, null);
                        LinearLayout ll_item = (LinearLayout) ll.findViewById(R.id.ll_item);
                        ImageView iv_hsroll = (ImageView) ll_item.findViewById(R.id.iv_hsroll);
                        TextView tv_hsroll_title = (TextView) ll_item.findViewById(R.id.tv_hsroll_title);
                        TextView tv_hscroll_cy = (TextView) ll_item.findViewById(R.id.tv_hscroll_cy);
                        TextView tv_hscroll_tz = (TextView) ll_item.findViewById(R.id.tv_hscroll_tz);
                        PicassoHelper.load(mContext, mData.getGrp_list().get(i).getGroup_icon(), iv_hsroll, R.drawable.default_auto_icon);
                        tv_hsroll_title.setText(mData.getGrp_list().get(i).getGroup_name());
                        // Both counts pass through FileUtils.getShowNumWithFormateWan before being
                        // prefixed with 成员 and 帖子.
                        tv_hscroll_cy.setText("成员" + FileUtils.getShowNumWithFormateWan(mData.getGrp_list().get(i).getMembers_count()));
                        tv_hscroll_tz.setText("帖子" + FileUtils.getShowNumWithFormateWan(mData.getGrp_list().get(i).getTopics_count()));
                        final int finalI = i;
                        ll_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.onChoiceContentClick(5, finalI);
                                }
                            }
                        });
                        viewHolder4Scrollview1.ll_hor.addView(ll);
                    }
                break;
            case 6:  //江湖热议
                ViewHolder4Jianghureyi viewHolder4Jianghureyi;
                if (convertView == null) {
                    viewHolder4Jianghureyi = new ViewHolder4Jianghureyi();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_my_tiezi_item, null);
                    // The root of the inflated layout is itself the TieziItemView, so the holder
                    // keeps a cast reference to it instead of looking up a child.
                    viewHolder4Jianghureyi.tieziItemView = (TieziItemView) convertView;
                    convertView.setTag(viewHolder4Jianghureyi);
                } else {
                    viewHolder4Jianghureyi = (ViewHolder4Jianghureyi) convertView.getTag();
                }

                // Maps the list row to an index in getCommunity_list() by skipping one row after
                // the section start; e.g. with getStartRowPosition() at 8, row 9 gives 0 and row
                // 11 gives 2.
                final int realPosition1 = position - mData.getJianghureyi().getStartRowPosition() - 1;
                viewHolder4Jianghureyi.tieziItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onChoiceContentClick(6, realPosition1);
                        }
                    }
                });
                Tiezi tiezi = mData.getCommunity_list().get(realPosition1);
                viewHolder4Jianghureyi.tieziItemView.setData(mContext, tiezi, 1, realPosition1);
                // Reapplied on each bind because the view may be recycled from another 江湖热议 row.
                if (mTieziCallback != null) {
                    viewHolder4Jianghureyi.tieziItemView.setCallBack(mTieziCallback);
                }
                break;
            case 7:  //江湖论剑
                ViewHolder4jianghulunjian viewHolder4jianghulunjian;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_huati_list_item, null);
                    viewHolder4jianghulunjian = new ViewHolder4jianghulunjian();
                    viewHolder4jianghulunjian.viewContent = convertView.findViewById(R.id.viewContent);
                    viewHolder4jianghulunjian.imageViewContent = (ImageView) convertView.findViewById(R.id.imageViewContent);
                    viewHolder4jianghulunjian.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
                    viewHolder4jianghulunjian.textViewPersonNum = (TextView) convertView.findViewById(R.id.textViewPersonNum);
                    viewHolder4jianghulunjian.ll_remenhuyan = (LinearLayout) convertView.findViewById(R.id.ll_remenhuyan);
                    // Hidden once, when the view is created; no later bind shows it, so recycled
                    // views keep it hidden.
                    viewHolder4jianghulunjian.ll_remenhuyan.setVisibility(View.GONE);
                    convertView.setTag(viewHolder4jianghulunjian);
                } else {
                    viewHolder4jianghulunjian = (ViewHolder4jianghulunjian) convertView.getTag();
                }

                // Same offset rule as the 江湖热议 rows, indexing getTopic_list() from the 江湖论剑 start
                // row.
                final int realPosition = position - mData.getJianghulunjian().getStartRowPosition() - 1;
                viewHolder4jianghulunjian.viewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onChoiceContentClick(7, realPosition);
                        }
                    }
                });
                Huati huati = mData.getTopic_list().get(realPosition);
                PicassoHelper.load(mContext, huati.getThumburl(), viewHolder4jianghulunjian.imageViewContent, R.drawable.default_auto_icon);
                viewHolder4jianghulunjian.textViewTitle.setText(huati.getTopic_name());
                // The join count is followed by 人参与, e.g. 35 gives 35人参与.
                viewHolder4jianghulunjian.textViewPersonNum.setText(huati.getJoin_person_count() + "人参与");
                break;
        }
        // A type outside 0 to 7 falls through the switch and returns convertView unchanged.
        return convertView;
    }

    /**
     * Picks the section title from the model by title type; any other type leaves the text as it
     * was.
     */
    private void setTitleData(int currentType, ViewHolder4title viewHolder4title) {
        switch (currentType) {
            case 0:
                viewHolder4title.tv_title.setText(mData.getJianghuChuanyan().getTitle());
                break;
            case 1:
                viewHolder4title.tv_title.setText(mData.getMingmengwangzu().getTitle());
                break;
            case 2:
                viewHolder4title.tv_title.setText(mData.getJianghureyi().getTitle());
                break;
            case 3:
                viewHolder4title.tv_title.setText(mData.getJianghulunjian().getTitle());
                break;
        }
    }


    /**
     * Holder for 江湖论剑 rows; viewContent takes the tap, and ll_remenhuyan is kept only so it can be
     * hidden at creation.
     */
    private class ViewHolder4jianghulunjian {
        View viewContent;
        ImageView imageViewContent;
        TextView textViewTitle;
        TextView textViewPersonNum;
        LinearLayout ll_remenhuyan;
    }

    private class ViewHolder4Jianghureyi {
        TieziItemView tieziItemView;
    }

    /**
     * Shared by types 4 and 5, which inflate the same outer layout; ll_hor is the container that
     * the strip items are added to.
     */
    class ViewHolder4Scrollview {
        LinearLayout ll_hor;
    }

    class ViewHolder4title {
        TextView tv_title;
        ImageButton moreButton;
    }
}
