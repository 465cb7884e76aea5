/*
 * Backs a ListView that lays out topics two per row, left and right, with each cell showing a
 * thumbnail, title, join count and comment count. getCount halves the list size, rounding up, and
 * getView maps row r to list indices 2r and 2r+1. The right cell is hidden when the list size is
 * odd and row r holds the last item. Cell clicks report the list index to the
 * ZhuantiItemClickListener given to the constructor. Views are recycled through the holder stored
 * as the row's tag, so each cell's visibility is set again on every bind.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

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
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiListAdapter extends BaseAdapter {

    /**
     * Topics in display order; two consecutive entries fill one row.
     */
    List<Zhuanti> zhuantis = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ZhuantiItemClickListener mItemClickListener;

    public interface ZhuantiItemClickListener {
        void onZhuantiItemClick(int position);
    }

    public ZhuantiListAdapter(Context context, List<Zhuanti> list, ZhuantiItemClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setData(list);
        mItemClickListener = listener;
    }

    public void setData(List<Zhuanti> list) {
        // Keeps the caller's list itself and swaps null for an empty list.
        zhuantis = list == null ? new ArrayList<Zhuanti>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rows = ceil(size / 2), computed as (size + 1) / 2 in integer math; 5 topics give 3 rows
        // and 4 give 2.
        if (zhuantis == null || zhuantis.size() <= 0)
            return 0;
        else
            return (zhuantis.size() + 1) / 2;
    }

    public Zhuanti getItem(int position) {
        return zhuantis.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder4towcolum {
        ImageView leftImage, rightImage;
        ImageView choice_topimgtitle_left_flag;
        ImageView choice_topimgtitle_right_flag;
        LinearLayout choice_topimg_left_tagll, choice_topimg_right_tagll;
        TextView choice_topimg_left_tag_playcount, choice_topimg_right_tag_playcount;
        TextView choice_topimg_left_tag_commentcount, choice_topimg_right_tag_commentcount;
        TextView leftTitle, rightTitle;
        TextView leftSubTitle, rightSubTitle;
        View leftItem, rightItem;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View equalView;
        ViewHolder4towcolum equalVh;
        if (convertView == null) {
            equalVh = new ViewHolder4towcolum();
            equalView = LayoutInflater.from(context).inflate(R.layout.view_choice_item_content_layout,
                    null);
            equalVh.leftItem = equalView.findViewById(R.id.choice_item_left);
            equalVh.rightItem = equalView.findViewById(R.id.choice_item_right);

            equalVh.leftImage = (ImageView) equalView.findViewById(R.id.choice_topimg_left);
            equalVh.rightImage = (ImageView) equalView.findViewById(R.id.choice_topimg_right);

            equalVh.choice_topimgtitle_left_flag=(ImageView) equalView.findViewById(R.id.choice_topimgtitle_left_flag);
            equalVh.choice_topimgtitle_right_flag=(ImageView) equalView.findViewById(R.id.choice_topimgtitle_right_flag);

            equalVh.choice_topimg_left_tagll = (LinearLayout) equalView.findViewById(R.id.choice_topimg_left_tagll);
            equalVh.choice_topimg_right_tagll = (LinearLayout) equalView.findViewById(R.id.choice_topimg_right_tagll);

            equalVh.choice_topimg_left_tag_playcount = (TextView) equalView.findViewById(R.id.choice_topimg_left_tag_playcount);
            equalVh.choice_topimg_right_tag_playcount = (TextView) equalView.findViewById(R.id.choice_topimg_right_tag_playcount);

            equalVh.choice_topimg_left_tag_commentcount = (TextView) equalView.findViewById(R.id.choice_topimg_left_tag_commentcount);
            equalVh.choice_topimg_right_tag_commentcount = (TextView) equalView.findViewById(R.id.choice_topimg_right_tag_commentcount);

            equalVh.leftTitle = (TextView) equalView.findViewById(R.id.choice_topimgtitle_left);
            equalVh.rightTitle = (TextView) equalView.findViewById(R.id.choice_topimgtitle_right);

            equalVh.leftSubTitle = (TextView) equalView.findViewById(R.id.choice_topimgtitle_left_subtitle);
            equalVh.rightSubTitle = (TextView) equalView.findViewById(R.id.choice_topimgtitle_right_subtitle);

            equalView.setTag(equalVh);
        } else {
            equalVh = (ViewHolder4towcolum) convertView.getTag();
            equalView = convertView;
        }

        final ViewHolder4towcolum viewHolder = equalVh;
        // Resets the tag bars and hides the flags on every bind, since a recycled row can still
        // carry the state from its earlier use.
        viewHolder.choice_topimg_left_tagll.setVisibility(View.VISIBLE);
        viewHolder.choice_topimg_right_tagll.setVisibility(View.VISIBLE);
        viewHolder.choice_topimgtitle_left_flag.setVisibility(View.GONE);
        viewHolder.choice_topimgtitle_right_flag.setVisibility(View.GONE);

        // Index of the left cell's topic; row 2 shows topics 4 and 5.
        final int realPosition = position * 2;
        // Only an odd count can make the left index the last one. With 5 topics, row 2 has
        // realPosition 4, which equals size - 1, so the right cell is hidden. INVISIBLE, unlike
        // GONE, keeps the space the cell takes.
        if (zhuantis.size() % 2 != 0) {
            if (realPosition == zhuantis.size() - 1) {
                viewHolder.rightItem.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.rightItem.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.rightItem.setVisibility(View.VISIBLE);
        }

        // 左边
        Zhuanti zhuanti = zhuantis.get(realPosition);
        viewHolder.leftTitle.setText(zhuanti.getTitle());
        // The context must be an Activity for this cast. Both cells use half the screen width, and
        // a height of that width divided by 1.725. A 1080 px screen gives 540 × 313, since 540 /
        // 1.725 = 313.04, which the cast truncates.
        int screenWidth = ScreenHelper.getScreenWidth((Activity) context);
        int imgwidth = screenWidth / 2;
        int leftImgHeight = (int) (screenWidth/2/1.725f);

        PicassoHelper.load(context, zhuanti.getThumburl(), viewHolder.leftImage, imgwidth, leftImgHeight, R.drawable.default_auto_icon);

        viewHolder.leftItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onZhuantiItemClick(realPosition);
                }
            }
        });

        // Counts arrive as strings. A null or non-numeric value makes parseLong throw, and the
        // catch shows the formatted 0 instead.
        try {
            viewHolder.choice_topimg_left_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(Long.parseLong(zhuanti.getJoin_count())));
        } catch (Exception e) {
            viewHolder.choice_topimg_left_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(0));
        }
        try {
            viewHolder.choice_topimg_left_tag_commentcount.setText(FileUtils.getShowNumWithFormateYiorWan(Long.parseLong(zhuanti.getComment_count())));
        } catch (Exception e) {
            viewHolder.choice_topimg_left_tag_commentcount.setText(FileUtils.getShowNumWithFormateYiorWan(0));
        }

        // Reads the visibility set earlier in this same bind, so the right cell is filled only
        // when index realPosition + 1 exists.
        if (viewHolder.rightItem.getVisibility() == View.VISIBLE) {
            int rightPos = realPosition + 1;
            Zhuanti zhuantiRight = zhuantis.get(rightPos);
            viewHolder.rightTitle.setText(zhuantiRight.getTitle());

            PicassoHelper.load(context, zhuantiRight.getThumburl(), viewHolder.rightImage, imgwidth, leftImgHeight, R.drawable.default_auto_icon);

            // Reports the list index of the right topic, realPosition + 1.
            viewHolder.rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null)
                        mItemClickListener.onZhuantiItemClick(realPosition + 1);
                }
            });

            try {
                viewHolder.choice_topimg_right_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(Long.parseLong(zhuantiRight.getJoin_count())));
            } catch (Exception e) {
                viewHolder.choice_topimg_right_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(0));
            }
            try {
                viewHolder.choice_topimg_right_tag_commentcount.setText(FileUtils.getShowNumWithFormateYiorWan(Long.parseLong(zhuantiRight.getComment_count())));
            } catch (Exception e) {
                viewHolder.choice_topimg_right_tag_commentcount.setText(FileUtils.getShowNumWithFormateYiorWan(0));
            }
        }

        // Applied on every bind, so each row gets single-line titles and hidden subtitles whatever
        // state it was recycled from.
        viewHolder.leftTitle.setSingleLine(true);
        viewHolder.rightTitle.setSingleLine(true);

        viewHolder.leftSubTitle.setVisibility(View.GONE);
        viewHolder.rightSubTitle.setVisibility(View.GONE);
        return equalView;
    }
}
