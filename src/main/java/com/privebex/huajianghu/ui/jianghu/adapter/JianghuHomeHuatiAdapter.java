/*
 * Feeds a home-page topic preview that shows at most four topics and gives each of the four slots
 * its own background and icon. setData copies the given topics into an internal list that starts
 * empty, so the adapter can be shown before any data arrives.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Huati;

import java.util.ArrayList;
import java.util.List;

/**
 * 江湖话题adapter
 *
 */


public class JianghuHomeHuatiAdapter extends BaseAdapter {
    /**
     * List owned by the adapter and filled by copying in setData; it is never null.
     */
    private List<Huati> datas = new ArrayList<>();
    private Context context;

    public JianghuHomeHuatiAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Huati> huatis) {
        // A null or empty list leaves the current topics in place, so an empty result cannot clear
        // what is shown. Only a non-empty list replaces them, and the view is refreshed in either
        // case.
        if (huatis != null && huatis.size() > 0) {
            datas.clear();
            datas.addAll(huatis);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count at 4. With 7 topics only indices 0 to 3 are shown; with 2 topics
        // there are 2 rows.
        if (datas.size() <= 4)
            return datas.size();
        else
            return 4;
    }

    @Override
    public Huati getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_jianghu_home_huati,
                    null);
            holder = new ViewHolder();
            holder.tvContent = (TextView) view.findViewById(R.id.tvContent);
            holder.tvJoinNum = (TextView) view.findViewById(R.id.tvJoinNum);
            holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        Huati topic = datas.get(i);
        holder.tvContent.setText(topic.getTitle());
        // The join line reads the topic name, a colon, the join count and "人参加".
        holder.tvJoinNum.setText(topic.getName() + ":" + topic.getJoin_count() + "人参加");
        // Styling depends on the position: slots 0, 1 and 2 each get their own background and
        // icon, and the default pair is used for any other position. Since getCount caps at 4,
        // that default only serves slot 3.
        switch (i) {
            case 0:
                holder.tvContent.setBackgroundResource(R.drawable.bg_jianghu_home_huati_item1);
                holder.ivIcon.setImageResource(R.drawable.icon_jianghu_home_huati1);
                break;
            case 1:
                holder.tvContent.setBackgroundResource(R.drawable.bg_jianghu_home_huati_item2);
                holder.ivIcon.setImageResource(R.drawable.icon_jianghu_home_huati2);
                break;
            case 2:
                holder.tvContent.setBackgroundResource(R.drawable.bg_jianghu_home_huati_item3);
                holder.ivIcon.setImageResource(R.drawable.icon_jianghu_home_huati3);
                break;
            default:
                holder.tvContent.setBackgroundResource(R.drawable.bg_jianghu_home_huati_item4);
                holder.ivIcon.setImageResource(R.drawable.icon_jianghu_home_huati4);
                break;
        }
        return view;
    }

    private class ViewHolder {

        public TextView tvContent;
        public TextView tvJoinNum;
        public ImageView ivIcon;

    }

}
