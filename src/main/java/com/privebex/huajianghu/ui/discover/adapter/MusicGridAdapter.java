/*
 * Feeds a grid of music categories. Each cell shows a cover image loaded through PicassoHelper
 * with a default drawable, the track count in the form "共N首", and the category name. Cells are
 * inflated once and then reused through the ViewHolder kept in the view tag. The list is held by
 * reference, so a caller that changes it must call notifyDataSetChanged to refresh the grid.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.MusicAndStory;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;

public class MusicGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MusicAndStory> mData;

    public MusicGridAdapter(Context context, ArrayList<MusicAndStory> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_music_grid_item, null);

            holder.music_topimg = (AutoHeightImageView) convertView.findViewById(R.id.music_topimg);
            holder.tv_topshou = (TextView) convertView.findViewById(R.id.tv_topshou);
            holder.music_topimgtitle_left =  (TextView) convertView.findViewById(R.id.music_topimgtitle_left);
            holder.music_item_left = (RelativeLayout) convertView.findViewById(R.id.music_item_left);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cover is loaded again on each bind because a recycled cell may still hold another
        // category's image.
        PicassoHelper.load(mContext, mData.get(position).getCoverurl(), holder.music_topimg, R.drawable.default_auto_icon);
        // For a total of 12 this shows "共12首".
        holder.tv_topshou.setText("共"+mData.get(position).getTotal()+"首");
        holder.music_topimgtitle_left.setText(mData.get(position).getClassname());
        return convertView;
    }

    private class ViewHolder {
        AutoHeightImageView music_topimg;
        TextView music_topimgtitle_left;
        RelativeLayout music_item_left;
        TextView tv_topshou;
    }

}
