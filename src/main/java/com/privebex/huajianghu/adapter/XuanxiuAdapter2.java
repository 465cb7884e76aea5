/*
 * Lays out XuanxiuModel items two per row from item_xuanxiu_towcolumnlayout: row r shows item 2r
 * on the left and item 2r+1 on the right. The constructor derives the thumbnail size from half the
 * screen width, and that size is passed with each PicassoHelper load. getView hides the right half
 * of the last row when the item count is odd. It then fills names, formatted top counts,
 * thumbnails and click listeners. Each listener is an MListviewClickAdapter that hands
 * mItemClickListener the item's index in the flat list, not the row position.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.model.MListviewClickAdapter;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

import java.util.ArrayList;

public class XuanxiuAdapter2 extends BaseAdapter {
    private Context mContext;
    private int imageWidth;
    private int imageHeight;
    private MListviewOnItemClickListener mItemClickListener;
    private ArrayList<XuanxiuModel> mXuanxiuModels;

    public XuanxiuAdapter2(Context context, MListviewOnItemClickListener itemClickListener, ArrayList<XuanxiuModel> xuanxius) {
        mContext = context;
        mItemClickListener = itemClickListener;
        mXuanxiuModels = xuanxius;
        // The context must be an Activity, or the cast throws ClassCastException. Each thumbnail
        // is half the screen wide and 1.29 times that tall: a 1080-pixel screen gives 540 by 696
        // after the int cast.
        imageWidth = ScreenHelper.getScreenWidth((Activity) context) / 2;
        imageHeight = (int) (imageWidth * 1.29);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    /**
     * The row count rounds up: 5 items give (5 + 1) / 2 = 3 rows and 4 items give 2. A null or
     * empty list gives 0.
     */
    @Override
    public int getCount() {
        // two items per row
        return (mXuanxiuModels != null && mXuanxiuModels.size() > 0) ? (mXuanxiuModels.size() + 1) / 2 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder4towcolum holder;
        // Both halves are inflated and cached once. The name and summary views are looked up
        // inside each half because both halves use the same child ids.
        if (convertView == null) {
            holder = new ViewHolder4towcolum();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xuanxiu_towcolumnlayout, null);
            holder.leftItem = (View) convertView.findViewById(R.id.xuanxiu_item2_left);
            holder.rightItem = (View) convertView.findViewById(R.id.xuanxiu_item2_right);
            holder.leftImage = (AutoHeightImageView) convertView.findViewById(R.id.xuanxiu_item2_img_left);
            holder.rightImage = (AutoHeightImageView) convertView.findViewById(R.id.xuanxiu_item2_img_right);
            holder.lefttvname = (TextView) holder.leftItem.findViewById(R.id.xuanxiu_username);
            holder.leftinstruction = (TextView) holder.leftItem.findViewById(R.id.xuanxiu_summary);
            holder.righttvname = (TextView) holder.rightItem.findViewById(R.id.xuanxiu_username);
            holder.rightinstruction = (TextView) holder.rightItem.findViewById(R.id.xuanxiu_summary);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder4towcolum) convertView.getTag();
        }

        // with an odd count, the last row has only a left item
        if (mXuanxiuModels.size() % 2 != 0) {
            // size / 2 is the last row only when the count is odd; for example, with 5 items, row
            // 2 holds item 4 alone. Other rows set the right half back to VISIBLE because holders
            // are reused across positions.
            if (position == mXuanxiuModels.size() / 2) {
                holder.rightItem.setVisibility(View.INVISIBLE);
            } else {
                holder.rightItem.setVisibility(View.VISIBLE);
            }
        } else {
            holder.rightItem.setVisibility(View.VISIBLE);
        }

        holder.lefttvname.setText(mXuanxiuModels.get(position * 2).getNickname());
        // getTop must hold a decimal long, or Long.parseLong throws NumberFormatException. The
        // parsed number is shown through FileUtils.getShowNumWithFormateYiorWan.
        long templeft = Long.parseLong(mXuanxiuModels.get(position * 2).getTop());
        holder.leftinstruction.setText(FileUtils.getShowNumWithFormateYiorWan(templeft));
        // A new click adapter is made on each bind so that a recycled half reports its current
        // flat index, here 2 * position.
        holder.leftItem.setOnClickListener(new MListviewClickAdapter(position * 2, mItemClickListener));
        // The default image is set before the load request, so a recycled cell starts from the
        // placeholder rather than its previous thumbnail.
        holder.leftImage.setImageResource(R.drawable.default_auto_icon);
        PicassoHelper.load(mContext, mXuanxiuModels.get(position * 2).getThumburl(), holder.leftImage, imageWidth, imageHeight, R.drawable.default_auto_icon);
        // This reads the visibility set above. The hidden right half of an odd last row therefore
        // never reads index 2 * position + 1, which would be past the end of the list.
        if (holder.rightItem.getVisibility() == View.VISIBLE) {
            holder.righttvname.setText(mXuanxiuModels.get(position * 2 + 1).getNickname());
            long tempright = Long.parseLong(mXuanxiuModels.get(position * 2 + 1).getTop());
            holder.rightinstruction.setText(FileUtils.getShowNumWithFormateYiorWan(tempright));
            holder.rightItem.setOnClickListener(new MListviewClickAdapter(position * 2 + 1, mItemClickListener));
            holder.rightImage.setImageResource(R.drawable.default_auto_icon);
            PicassoHelper.load(mContext, mXuanxiuModels.get(position * 2 + 1).getThumburl(), holder.rightImage, imageWidth, imageHeight, R.drawable.default_auto_icon);
        }

        if (position == mXuanxiuModels.size() / 2) {
        }

        return convertView;
    }

    /**
     * Caches the two halves of one row, with the image, name and summary views of each.
     */
    private class ViewHolder4towcolum {
        View leftItem;
        View rightItem;
        AutoHeightImageView leftImage;
        AutoHeightImageView rightImage;
        TextView lefttvname;
        TextView righttvname;
        TextView leftinstruction;
        TextView rightinstruction;
    }
}
