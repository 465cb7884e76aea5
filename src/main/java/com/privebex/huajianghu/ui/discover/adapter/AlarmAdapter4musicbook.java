/*
 * Lists fixed sleep-timer choices (off, stop after some episodes, or stop after some minutes) and
 * marks the row whose index equals selectorder with golden text and a checked icon. The caller
 * picks a row by passing its index to the constructor or to setSelectorder, which redraws the
 * list.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.AlarmType;

import java.util.ArrayList;

public class AlarmAdapter4musicbook extends BaseAdapter {
    private Context mContext;
    private ArrayList<AlarmType> mList = new ArrayList<AlarmType>();
    /**
     * Index into mList of the chosen row; any value outside 0 to 8 matches no row, so nothing is
     * marked.
     */
    private int selectorder;

    public AlarmAdapter4musicbook(Context context, int order) {
        // Each entry holds a title, a duration in milliseconds (10 * 60 * 1000 = 600000 for ten
        // minutes) and a count. -1 fills whichever of the two does not apply, and the first entry
        // has -1 in both.
        mList.add(new AlarmType("不开启", -1, -1));
        mList.add(new AlarmType("播完当前声音", -1, 1));
        mList.add(new AlarmType("播完2集声音", -1,2));
        mList.add(new AlarmType("播完3集声音", -1,3));
        mList.add(new AlarmType("10分钟", 10 * 60 * 1000, -1));
        mList.add(new AlarmType("20分钟", 20 * 60 * 1000, -1));
        mList.add(new AlarmType("30分钟", 30 * 60 * 1000, -1));
        mList.add(new AlarmType("60分钟", 60 * 60 * 1000, -1));
        mList.add(new AlarmType("90分钟", 90 * 60 * 1000, -1));

        mContext = context;
        selectorder = order;
    }

    public void setSelectorder(int selectorder) {
        this.selectorder = selectorder;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public AlarmType getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int selectorder, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_alarm_content_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_alarm_title);
            holder.iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (this.selectorder == selectorder) {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.golden));
            holder.iv_checked.setImageResource(R.drawable.alarm_checked);
        } else {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.custom_blacktext));
            holder.iv_checked.setImageResource(R.drawable.alarm_uncheck);
        }


        holder.tv_title.setText(mList.get(selectorder).getTitle());
        return convertView;
    }


    private class ViewHolder {
        private TextView tv_title;
        private ImageView iv_checked;
    }


}
