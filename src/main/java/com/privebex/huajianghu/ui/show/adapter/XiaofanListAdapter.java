/*
 * Lays out the TongrenXiaofaninfo list two items to a row: row n shows item 2n on the left and
 * item 2n+1 on the right, so the row count is half the item count, rounded up. For an odd count,
 * the last row hides its right half. A tap on either half reports that item's index in the full
 * list, not the row index, to XiaofanItemClickListener. Both thumbnails load at screen width with
 * a 16:9 height, and view counts are formatted by FileUtils, with "0" shown if that throws.
 */
package com.privebex.huajianghu.ui.show.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.TongrenXiaofan;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

public class XiaofanListAdapter extends BaseAdapter{

    private Context mContext;
    private ArrayList<TongrenXiaofan.TongrenXiaofaninfo> xiaofaninfos;
    private XiaofanItemClickListener mItemClickListener;
    public XiaofanListAdapter(Context context,ArrayList<TongrenXiaofan.TongrenXiaofaninfo> infos,XiaofanItemClickListener listener){
        mContext=context;
        xiaofaninfos=infos;
        mItemClickListener=listener;
    }

    @Override
    public int getCount() {
        // Examples: 5 items give (5+1)/2 = 3 rows, the last holding only item 4; 4 items give 2
        // rows; a null or empty list gives 0.
        return xiaofaninfos!=null && xiaofaninfos.size()>0?(xiaofaninfos.size()+1)/2:0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewgroup) {
        ViewHolder4towcolum holder4towcolums;
        if (convertView == null)
        {
            holder4towcolums = new ViewHolder4towcolum();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_choice_item_content_layout, null);
            holder4towcolums.leftItem = convertView.findViewById(R.id.choice_item_left);
            holder4towcolums.rightItem = convertView.findViewById(R.id.choice_item_right);
            holder4towcolums.leftImage = (AutoHeightImageView) convertView.findViewById(R.id.choice_topimg_left);
            holder4towcolums.rightImage = (AutoHeightImageView) convertView.findViewById(R.id.choice_topimg_right);
            holder4towcolums.choice_topimgtitle_left_flag = (ImageView) convertView.findViewById(R.id.choice_topimgtitle_left_flag);
            holder4towcolums.choice_topimgtitle_right_flag = (ImageView) convertView.findViewById(R.id.choice_topimgtitle_right_flag);
            holder4towcolums.choice_topimg_left_tagll = (LinearLayout) convertView.findViewById(R.id.choice_topimg_left_tagll);
            holder4towcolums.choice_topimg_right_tagll = (LinearLayout) convertView.findViewById(R.id.choice_topimg_right_tagll);
            holder4towcolums.choice_topimg_left_tag_playcount = (TextView) convertView.findViewById(R.id.choice_topimg_left_tag_playcount);
            holder4towcolums.choice_topimg_right_tag_playcount = (TextView) convertView.findViewById(R.id.choice_topimg_right_tag_playcount);
            holder4towcolums.leftTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_left);
            holder4towcolums.rightTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_right);
            holder4towcolums.leftSubTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_left_subtitle);
            holder4towcolums.rightSubTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_right_subtitle);
            holder4towcolums.linealphaleft = convertView.findViewById(R.id.linealphaleft);
            holder4towcolums.linealpharight = convertView.findViewById(R.id.linealpharight);
            convertView.setTag(holder4towcolums);
        }else
        {
            holder4towcolums = (ViewHolder4towcolum) convertView.getTag();
        }
        
        // These resets run on every bind, so a recycled row starts from the same state: tag bars
        // shown, flag icons and alpha lines hidden.
        holder4towcolums.choice_topimg_left_tagll.setVisibility(View.VISIBLE);
        holder4towcolums.choice_topimg_right_tagll.setVisibility(View.VISIBLE);
        holder4towcolums.choice_topimgtitle_left_flag.setVisibility(View.GONE);
        holder4towcolums.choice_topimgtitle_right_flag.setVisibility(View.GONE);
        // Maps a row to its left item, e.g. row 2 covers items 4 and 5.
        final int realPosition=position*2;

        // Hides the right half only on the final row of an odd list, where realPosition is the
        // last index. With 5 items, row 2 gives realPosition 4 == 5-1. INVISIBLE keeps the half's
        // space in the layout.
        if (xiaofaninfos.size()%2!=0)
        {
            if (realPosition==(xiaofaninfos.size()-1))
            {
                holder4towcolums.rightItem.setVisibility(View.INVISIBLE);
            }else
            {
                holder4towcolums.rightItem.setVisibility(View.VISIBLE);
            }
        }else
        {
            // Set explicitly because a recycled row may still have its right half hidden from an
            // earlier bind.
            holder4towcolums.rightItem.setVisibility(View.VISIBLE);
        }
        holder4towcolums.linealphaleft.setVisibility(View.GONE);
        holder4towcolums.linealpharight.setVisibility(View.GONE);
        TongrenXiaofan.TongrenXiaofaninfo leftcontent=xiaofaninfos.get(realPosition);
        holder4towcolums.leftTitle.setText(leftcontent.getTitle());
        holder4towcolums.leftSubTitle.setText("上传者: "+leftcontent.getAuthor());
        // Any exception while reading or formatting the count leaves the label at "0".
        try {
            long playcount = leftcontent.getViews();
            holder4towcolums.choice_topimg_left_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(playcount));
        } catch (Exception e) {
            holder4towcolums.choice_topimg_left_tag_playcount.setText("0");
        }
        // Casts mContext to Activity, so the adapter needs an Activity context. Height is
        // width*9/16 in integer math, e.g. 1080 gives 607.
        int imageWidth= ScreenHelper.getScreenWidth((Activity)mContext);
        int imageHeight=imageWidth*9/16;
        PicassoHelper.load(mContext, leftcontent.getThumburl(), holder4towcolums.leftImage, imageWidth, imageHeight, R.drawable.default_auto_icon);
        holder4towcolums.leftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener!=null){
                    // realPosition is final and captured, so the listener reports the item index
                    // rather than the row.
                    mItemClickListener.onXiaofanItemClick(realPosition);
                }
            }
        });

        // The right item is read only when its half is visible; on the last row of an odd list,
        // index realPosition+1 would be past the end.
        if (holder4towcolums.rightItem.getVisibility()==View.VISIBLE){
            TongrenXiaofan.TongrenXiaofaninfo rightcontent=xiaofaninfos.get(realPosition+1);
            holder4towcolums.rightTitle.setText(rightcontent.getTitle());
            holder4towcolums.rightSubTitle.setText("上传者: "+rightcontent.getAuthor());
            try {
                long playcount = rightcontent.getViews();
                holder4towcolums.choice_topimg_right_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(playcount));
            } catch (Exception e) {
                holder4towcolums.choice_topimg_right_tag_playcount.setText("0");
            }
            PicassoHelper.load(mContext, rightcontent.getThumburl(), holder4towcolums.rightImage, imageWidth, imageHeight, R.drawable.default_auto_icon);
            holder4towcolums.rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener!=null){
                        // Reports the right item's index, one past the left.
                        mItemClickListener.onXiaofanItemClick(realPosition+1);
                    }
                }
            });
        }
        // Titles and uploader lines are forced to a single line on every bind.
        holder4towcolums.leftTitle.setSingleLine(true);
        holder4towcolums.rightTitle.setSingleLine(true);
        holder4towcolums.leftSubTitle.setSingleLine(true);
        holder4towcolums.rightSubTitle.setSingleLine(true);

        return convertView;
    }

    private class ViewHolder4towcolum
    {
        View rightItem;
        View leftItem;
        View linealpharight;
        View linealphaleft;
        AutoHeightImageView leftImage;
        AutoHeightImageView rightImage;
        LinearLayout choice_topimg_left_tagll;
        LinearLayout choice_topimg_right_tagll;
        ImageView choice_topimgtitle_left_flag;
        ImageView choice_topimgtitle_right_flag;
        TextView choice_topimg_left_tag_playcount;
        TextView choice_topimg_right_tag_playcount;
        TextView leftTitle;
        TextView rightTitle;
        TextView leftSubTitle;
        TextView rightSubTitle;
    }

    public static interface XiaofanItemClickListener {
        /**
         * pos is an index into the list passed to the constructor.
         */
        void onXiaofanItemClick(int pos);
    }
}
