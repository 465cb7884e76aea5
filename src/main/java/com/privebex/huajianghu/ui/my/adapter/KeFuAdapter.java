/*
 * Feeds a chat-style list of KeFu messages into an AdapterView and picks one of two row layouts
 * for each message. getItemViewType maps each message's type string to 0 or 1. getView branches on
 * that value to inflate either view_kefu_left_item or view_kefu_right_item, and caches the
 * matching holder class in the row's tag. Both branches fill a formatted time, the content text
 * and an avatar loaded through PicassoHelper.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.KeFu;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KeFuAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;//布局装载器对象
    /**
     * Backing list. Only setData assigns it, and setData swaps in an empty list for null input, so
     * it is never null.
     */
    private List<KeFu> mKeFus;

    public KeFuAdapter(Context context, List<KeFu> KeFus) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        setData(KeFus);
    }

    /**
     * Keeps a reference to the caller's list instead of copying it, so later edits to that list
     * appear after the next notifyDataSetChanged.
     */
    public void setData(List<KeFu> list) {
        if (list == null) {
            mKeFus = new ArrayList<>();
        } else {
            mKeFus = list;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns (0 and 1). The list then only hands
        // getView a recycled row built in the same branch, so the tag cast finds the matching
        // holder class.
        return 2;
    }

    //根据消息类型返回不同的布局类型
    @Override
    public int getItemViewType(int position) {
        // "reply" selects type 0, the left item layout. "question" and any other string fall
        // through to type 1, the right item layout.
        if (mKeFus.get(position).getType().equals("reply")) {
            return 0;
        }
        if (mKeFus.get(position).getType().equals("question")) {
            return 1;
        }
        return 1;
    }

    @Override
    public int getCount() {
        return mKeFus.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the KeFu stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ViewHolder viewHolder;
                // A null convertView means there is no recycled row. The layout is inflated, its
                // views are looked up once and stored in the tag, so reuse skips findViewById.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_kefu_left_item, null);
                    viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                    viewHolder.imageView = (CircleImageView) convertView.findViewById(R.id.imageView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                String time = "";
                try {
                    SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    // The datetime string is read as seconds and scaled to milliseconds for Date,
                    // so "90" becomes 90000 ms. A non-numeric value throws NumberFormatException,
                    // which is caught below, and the time label is left blank.
                    long lcc_time = Long.valueOf(mKeFus.get(position).getDatetime());
                    time = sdf.format(new Date(lcc_time * 1000L));
                } catch (Exception e) {
                }

                viewHolder.tv_time.setText(time);//设置时间
                viewHolder.tv_content.setText(mKeFus.get(position).getContent());//设置内容
                PicassoHelper.load(context, mKeFus.get(position).getAvatar(), viewHolder.imageView, R.drawable.default_auto_icon);
                break;
            case 1:
                ViewHolder1 viewHolder1;
                if (convertView == null) {
                    viewHolder1 = new ViewHolder1();
                    // Same steps as case 0, but using view_kefu_right_item and ViewHolder1.
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_kefu_right_item, null);
                    viewHolder1.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder1.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                    viewHolder1.imageView = (CircleImageView) convertView.findViewById(R.id.imageView);
                    convertView.setTag(viewHolder1);
                } else {
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                }
                String time1 = "";
                try {
                    SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    long lcc_time = Long.valueOf(mKeFus.get(position).getDatetime());
                    time1 = sdf.format(new Date(lcc_time * 1000L));
                } catch (Exception e) {
                }
                viewHolder1.tv_time.setText(time1);//设置时间
                viewHolder1.tv_content.setText(mKeFus.get(position).getContent());//设置内容
                PicassoHelper.load(context, mKeFus.get(position).getAvatar(), viewHolder1.imageView, R.drawable.default_auto_icon);
                break;
            default:
                break;
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_time;
        TextView tv_content;
        CircleImageView imageView;
    }

    private class ViewHolder1 {
        TextView tv_time;
        TextView tv_content;
        CircleImageView imageView;
    }
}
