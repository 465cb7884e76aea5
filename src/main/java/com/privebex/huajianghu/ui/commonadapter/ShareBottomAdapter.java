/*
 * Shows share targets as a list of icon and title cells, one per ShareBottom in mData.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ShareBottom;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareBottomAdapter extends BaseAdapter {

    private List<ShareBottom> mData;
    private Context mContext;

    /**
     * Null becomes an empty list, so getCount and getView never see null; otherwise the caller's
     * list is kept by reference, not copied.
     */
    public void setData(List<ShareBottom> newData) {
        if (newData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData = newData;
        }
        notifyDataSetChanged();
    }

    public ShareBottomAdapter(Context mContext, List<ShareBottom> mData) {

        this.mContext = mContext;
        this.mData = mData;

        // Goes through setData so that a null argument is replaced by an empty list before any
        // count is asked.
        setData(mData);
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
        return position;
    }

    private class ViewHolder {
        ImageView imageview;
        TextView tv_title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_sharebottom_item_layout, null);
            holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The path is empty and the size fixed at 143 by 143; the item's getDrable_id value is the
        // only per-item image data passed.
        PicassoHelper.load(mContext, "", holder.imageview, 143, 143, mData.get(position).getDrable_id());

        // Set on every bind because a recycled cell still shows the previous item's title.
        holder.tv_title.setText(mData.get(position).getTitle());

        return convertView;
    }

}
