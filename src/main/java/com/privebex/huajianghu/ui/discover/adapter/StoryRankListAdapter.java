/*
 * Shows fiction books as a ranked list, with the rank taken from the row position rather than from
 * the data. setData stores the list, swapping null for an empty list, and redraws; getView fills
 * in the cover, title, author with category and summary, and gives the top three ranks their own
 * backgrounds.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class StoryRankListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null after construction, because the constructor goes through setData.
     */
    private List<Fiction> fictions;
    private LayoutInflater inflater;

    public StoryRankListAdapter(Context mContext, List<Fiction> data) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        setData(data);
    }

    public void setData(List<Fiction> data) {
        this.fictions = data == null ? new ArrayList<Fiction>() : data;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return fictions.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.view_xiaoshuo_rank_list_item, null);
            holder = new ViewHolder();
            holder.iv_fiction = convertView.findViewById(R.id.iv_fiction);
            holder.tv_fiction_title = convertView.findViewById(R.id.tv_fiction_title);
            holder.tv_fiction_auther = convertView.findViewById(R.id.tv_fiction_auther);
            holder.tv_fiction_summary = convertView.findViewById(R.id.tv_fiction_summary);
            holder.tv_fiction_ranknum = convertView.findViewById(R.id.tv_rank_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The cover is loaded only when its URL is not empty.
        if (!TextUtils.isEmpty(fictions.get(position).getCoverurl())) {
            PicassoHelper.load(mContext, fictions.get(position).getCoverurl(), holder.iv_fiction, R.drawable.default_auto_icon);
        }
        holder.tv_fiction_title.setText(fictions.get(position).getBookname());
        // Author and category are joined with a slash.
        holder.tv_fiction_auther.setText(fictions.get(position).getAuthor() + "/" + fictions.get(position).getCategory_type());
        holder.tv_fiction_summary.setText(fictions.get(position).getIntroduction());
        // The rank is one-based: position 0 shows 1 and position 9 shows 10.
        holder.tv_fiction_ranknum.setText((position + 1) + "");

        // Positions 0, 1 and 2 get the first, second and third badge backgrounds; position 3 and
        // beyond share the plain one, which is still set so a recycled row loses an earlier badge.
        if (position < 1) {
            holder.tv_fiction_ranknum.setBackgroundResource(R.drawable.img_rank_bg1);
        } else if (position < 2) {
            holder.tv_fiction_ranknum.setBackgroundResource(R.drawable.img_rank_bg2);
        } else if (position < 3) {
            holder.tv_fiction_ranknum.setBackgroundResource(R.drawable.img_rank_bg3);
        } else {
            holder.tv_fiction_ranknum.setBackgroundResource(R.drawable.img_rank_bg);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_fiction;
        TextView tv_fiction_title;
        TextView tv_fiction_auther;
        TextView tv_fiction_summary;
        TextView tv_fiction_ranknum;
    }
}
