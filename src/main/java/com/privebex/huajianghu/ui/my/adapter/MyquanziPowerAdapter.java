/*
 * Shows MyQuanziPower.Privileges entries as rows of R.layout.view_pover_item, each with an icon
 * and two text lines, and reuses row views through a ViewHolder. The tag passed to the constructor
 * never changes afterwards. It picks which of two icon URLs every row loads. setData replaces the
 * backing list, turns null into an empty list and refreshes the view.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.MyQuanziPower;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class MyquanziPowerAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Selects the icon set used for every row. It is read in getView and set only in the
     * constructor.
     */
    private int tag;
    private List<MyQuanziPower.Privileges> mData;

    public MyquanziPowerAdapter(Context context, List<MyQuanziPower.Privileges> data, int tag) {
        mContext = context;
        this.mData = data;
        this.tag = tag;
        // setData runs after the direct assignment, so a null list still ends up as an empty list
        // and getCount returns 0 instead of throwing.
        setData(data);
    }

    public void setData(List<MyQuanziPower.Privileges> data) {
        if (data == null) {
            mData = new ArrayList<MyQuanziPower.Privileges>();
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
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated only when there is no recycled row. A recycled row brings its
        // holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_pover_item, null);
            //初始化
            holder.power_icon = (AutoHeightImageView) convertView.findViewById(R.id.power_icon);
            holder.power_count = (TextView) convertView.findViewById(R.id.power_count);
            holder.power_content = (TextView) convertView.findViewById(R.id.power_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // For example, a tag of 1 loads getIcon(), while a tag of 0 or 2 loads getBlack_icon().
        // Both show default_auto_icon as the placeholder.
        if (tag == 1) {
            PicassoHelper.load(mContext,mData.get(position).getIcon(),holder.power_icon,R.drawable.default_auto_icon);
        } else {
            PicassoHelper.load(mContext,mData.get(position).getBlack_icon(),holder.power_icon,R.drawable.default_auto_icon);
        }
        // power_count shows the item's content and power_content shows its title.
        holder.power_count.setText(mData.get(position).getContent());
        holder.power_content.setText(mData.get(position).getTitle());


        return convertView;
    }

    /**
     * The three child views of one row, kept in the row's tag.
     */
    private class ViewHolder {
        AutoHeightImageView power_icon;
        TextView power_count;
        TextView power_content;
    }


}
