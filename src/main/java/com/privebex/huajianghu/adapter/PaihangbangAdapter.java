/*
 * Lays out a flat list of ranking entries as rows of three cells (left, middle, right). Each cell
 * shows an image, a name and a name colour. The row count is the entry count divided by three,
 * rounded up. On a partly filled last row, the unused cells are hidden and left unbound. Each cell
 * reports taps through the supplied listener using its flat index, position * 3 plus 0, 1 or 2.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.model.MListviewClickAdapter;
import com.privebex.huajianghu.model.Paihangbang;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

import java.util.ArrayList;

public class PaihangbangAdapter extends BaseAdapter {

    private ArrayList<Paihangbang> mPhbs;
    private Context mContext;
    /**
     * Receives the flat list index of the tapped cell, not the row position.
     */
    private MListviewOnItemClickListener mItemClickListener;

    public PaihangbangAdapter(Context context, ArrayList<Paihangbang> paihangbangs, MListviewOnItemClickListener itemClickListener) {
        this.mPhbs = paihangbangs;
        this.mContext = context;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // Rounds up: 7 entries give (7 - 1) / 3 + 1 = 3 rows, and 6 give 2. A null or empty list
        // gives 0.
        return (mPhbs == null || mPhbs.isEmpty()) ? 0 : (((mPhbs.size() - 1) / 3 + 1));
    }

    @Override
    public long getItemId(int position) {
        // Items are not identified by id or object here; the flat index passed to the click
        // listener does that job.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A new row is inflated without a parent, and its three cells plus the right divider are
        // cached in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_paihangbang, null);
            holder.leftItem = convertView.findViewById(R.id.itemleft);
            holder.middleItem = convertView.findViewById(R.id.itemmiddle);
            holder.rightItem = convertView.findViewById(R.id.itemright);

            holder.leftImage = (AutoHeightImageView) convertView.findViewById(R.id.phbimage_left);
            holder.middleImage = (AutoHeightImageView) convertView.findViewById(R.id.phbimage_middle);
            holder.rightImage = (AutoHeightImageView) convertView.findViewById(R.id.phbimage_right);

            holder.leftDes = (TextView) convertView.findViewById(R.id.phbdiscription_left);
            holder.middleDes = (TextView) convertView.findViewById(R.id.phbdiscription_middle);
            holder.rightDes = (TextView) convertView.findViewById(R.id.phbdiscription_right);

            holder.lineright = convertView.findViewById(R.id.lineright);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 计算页面左中右的显示时机，
        if (mPhbs.size() % 3 != 0) {
            if (position == (mPhbs.size() / 3)) { // 最后一行
                holder.rightItem.setVisibility(View.INVISIBLE);
                if (mPhbs.size() % 3 == 2) {
                    holder.middleItem.setVisibility(View.VISIBLE);
                    holder.lineright.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, not GONE, keeps the hidden cells' space in the row. The right
                    // divider follows the middle cell's visibility.
                    holder.middleItem.setVisibility(View.INVISIBLE);
                    holder.lineright.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.middleItem.setVisibility(View.VISIBLE);
                holder.lineright.setVisibility(View.VISIBLE);
                holder.rightItem.setVisibility(View.VISIBLE);
            }
        } else {
            // All rows are full here, but every cell is made visible again because a recycled row
            // may have had cells hidden.
            holder.middleItem.setVisibility(View.VISIBLE);
            holder.lineright.setVisibility(View.VISIBLE);
            holder.rightItem.setVisibility(View.VISIBLE);
        }

        // 左边的item总是显示
        holder.leftItem.setOnClickListener(new MListviewClickAdapter(position * 3, mItemClickListener));
        // Resets to the default icon before queueing the load, so a recycled view does not keep
        // the previous entry's image.
        holder.leftImage.setImageResource(R.drawable.defaultusericon);
        holder.leftDes.setText(mPhbs.get(position * 3).getPhbName());
        holder.leftDes.setTextColor(mPhbs.get(position * 3).getPhbNameColor());
        LoadImage.getInstance(mContext).addTask(mPhbs.get(position * 3).getImgUrl(), holder.leftImage);

        // 中间、右边的item
        if (holder.middleItem.getVisibility() == View.VISIBLE) {
            holder.middleItem.setOnClickListener(new MListviewClickAdapter(position * 3 + 1, mItemClickListener));
            holder.middleImage.setImageResource(R.drawable.defaultusericon);
            holder.middleDes.setText(mPhbs.get(position * 3 + 1).getPhbName());
            holder.middleDes.setTextColor(mPhbs.get(position * 3 + 1).getPhbNameColor());
            LoadImage.getInstance(mContext).addTask(mPhbs.get(position * 3 + 1).getImgUrl(), holder.middleImage);
        }
        if (holder.rightItem.getVisibility() == View.VISIBLE) {
            holder.rightItem.setOnClickListener(new MListviewClickAdapter(position * 3 + 2, mItemClickListener));
            holder.rightImage.setImageResource(R.drawable.defaultusericon);
            holder.rightDes.setText(mPhbs.get(position * 3 + 2).getPhbName());
            holder.rightDes.setTextColor(mPhbs.get(position * 3 + 2).getPhbNameColor());
            LoadImage.getInstance(mContext).addTask(mPhbs.get(position * 3 + 2).getImgUrl(), holder.rightImage);
        }
        return convertView;
    }

    /**
     * Cached views for one row of three cells and the divider on the right.
     */
    private class ViewHolder {
        public View leftItem, middleItem, rightItem;
        public AutoHeightImageView leftImage, middleImage, rightImage;
        public TextView leftDes, middleDes, rightDes;

        public View lineright;
    }

}
