/*
 * Fills a grid of PowerItem cells with an icon, a name and a description; the tag given at
 * construction decides which icon URL every cell loads.
 */
package com.privebex.huajianghu.newworkspace.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.PowerItem;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.views.AutoHeightImageView;

import java.util.ArrayList;
import java.util.List;

public class PowerGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<PowerItem> mData;
    /**
     * Fixed for the adapter's life: 1 selects icon_url, and any other value selects
     * black_icon_url.
     */
    private int tag;

    public PowerGridAdapter(Context context, List<PowerItem> data, int mtag) {
        this.mContext = context;
        this.mData = data;
        this.tag = mtag;
        // Repeats the assignment above, but also turns a null list into an empty one, so getCount
        // returns 0 instead of failing.
        setData(data);
    }

    public void setData(List<PowerItem> data) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.power_item_layout, null);
            holder.power_icon = (AutoHeightImageView) view.findViewById(R.id.power_icon);
            holder.power_count = (TextView) view.findViewById(R.id.power_count);
            holder.power_content = (TextView) view.findViewById(R.id.power_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A tag of 2, for example, loads getBlack_icon_url; both branches fall back to
        // default_auto_icon.
        if (tag == 1) {
            PicassoHelper.load(mContext,mData.get(i).getIcon_url(), holder.power_icon, R.drawable.default_auto_icon);
        } else {
            PicassoHelper.load(mContext,mData.get(i).getBlack_icon_url(), holder.power_icon, R.drawable.default_auto_icon);
        }
        // The item's name goes into power_count and its des into power_content, as those view ids
        // stand.
        holder.power_count.setText(mData.get(i).getName());
        holder.power_content.setText(mData.get(i).getDes());
        return view;
    }

    private class ViewHolder {
        AutoHeightImageView power_icon;
        TextView power_count, power_content;
    }
}
