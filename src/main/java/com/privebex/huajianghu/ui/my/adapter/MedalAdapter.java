/*
 * Shows each Medal as a cell with an icon and its medal name, reusing inflated cells through a
 * ViewHolder kept in the view tag. For every bind, getView chooses which icon URL to load from the
 * medal's getHas value.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Medal;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class MedalAdapter extends BaseAdapter {

    private Context mContext;
    private List<Medal> mData;

    public MedalAdapter(Context context, List<Medal> mData) {
        mContext = context;
        this.mData = mData;
        // setData makes the final assignment, substituting an empty list for null so that getCount
        // never dereferences null.
        setData(mData);
    }

    /**
     * Holds the caller's list by reference, without copying it.
     */
    public void setData(List<Medal> list) {
        if (list == null) {
            mData = new ArrayList<>();
        } else {
            mData = list;
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Medal object itself, so callers can cast the result to Medal.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_medal_item, null);
            holder.power_icon = (AutoHeightImageView) convertView.findViewById(R.id.power_icon);
            holder.power_content = (TextView) convertView.findViewById(R.id.power_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A getHas value of exactly 1 loads media_img. Any other value, 0 included, loads
        // black_icon. Both branches fall back to default_auto_icon.
        if (mData.get(position).getHas() == 1) {
            PicassoHelper.load(mContext, mData.get(position).getMedia_img(), holder.power_icon, R.drawable.default_auto_icon);
        } else {
            PicassoHelper.load(mContext, mData.get(position).getBlack_icon(), holder.power_icon, R.drawable.default_auto_icon);
        }
        holder.power_content.setText(mData.get(position).getMedal_name());
        return convertView;
    }

    private class ViewHolder {
        AutoHeightImageView power_icon;
        TextView power_content;
    }
}
