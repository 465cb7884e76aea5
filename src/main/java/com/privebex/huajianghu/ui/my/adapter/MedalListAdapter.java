/*
 * Lists medal classes, one row each with an icon, an extra indicator image, a class name and a
 * description. The adapter owns its own ArrayList and setData refills it, so the caller's list is
 * copied element by element and never shared. Each row's isFirst flag decides both whether the
 * indicator shows and which icon URL is loaded.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Medal;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class MedalListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Medal> mData = new ArrayList<>();

    public MedalListAdapter(Context context, List<Medal> mData) {
        mContext = context;
        this.mData = new ArrayList<>();
        setData(mData);
    }

    /**
     * Clears the list and then copies into it. Later edits to the passed list reach the adapter
     * only when setData is called again, and null simply leaves the list empty.
     */
    public void setData(List<Medal> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_medallist_item, null);
            holder.iv_item_icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.iv_item_right = (ImageView) convertView.findViewById(R.id.iv_item_right);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tv_item_content = (TextView) convertView.findViewById(R.id.tv_item_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When isFirst is true, the indicator is VISIBLE and media_img is loaded. When it is
        // false, the indicator is GONE and black_icon is loaded. Both branches set visibility, so
        // a recycled row never keeps the previous row's state.
        if (mData.get(position).isFirst()) {
            holder.iv_item_right.setVisibility(View.VISIBLE);
            PicassoHelper.load(mContext, mData.get(position).getMedia_img(), holder.iv_item_icon, R.drawable.default_auto_icon);
        } else {
            holder.iv_item_right.setVisibility(View.GONE);
            PicassoHelper.load(mContext, mData.get(position).getBlack_icon(), holder.iv_item_icon, R.drawable.default_auto_icon);
        }
        holder.tv_item_name.setText(mData.get(position).getMedal_class_name());
        holder.tv_item_content.setText(mData.get(position).getText_desc());
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_item_icon;
        ImageView iv_item_right;
        TextView tv_item_name;
        TextView tv_item_content;
    }
}
