/*
 * Shows a ranking of circles in a ListView. Each row shows the rank, icon, name, active score and
 * owner. The first three positions show medal images and later ones show the rank number as text.
 * The row order is the order of the list given to setData.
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
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class QuanziPaihangAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list; callers' lists are copied into it.
     */
    private List<Quanzi> items = new ArrayList<>();

    public QuanziPaihangAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list clears the ranking.
     */
    public void setData(List<Quanzi> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Quanzi getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows store their holder in the view tag, and reused rows read it back so lookups
        // happen only once.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_quanzi_paihang_list_item, null);
            holder = new ViewHolder();
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            holder.ivNum = (ImageView) convertView.findViewById(R.id.ivNum);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            holder.tvOwnerName = (TextView) convertView.findViewById(R.id.tvOwnerName);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Quanzi quanzi = getItem(position);

        // Rank comes from position, not from any field of the circle. Example: position 0 shows
        // the first medal, and position 3 shows the text "4".
        if (position < 3) {
            // Both views are set each time because a reused row may have shown the other kind of
            // rank.
            holder.tvNum.setVisibility(View.GONE);
            holder.ivNum.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    holder.ivNum.setImageResource(R.drawable.month_result_num1);
                    break;
                case 1:
                    holder.ivNum.setImageResource(R.drawable.month_result_num2);
                    break;
                case 2:
                    holder.ivNum.setImageResource(R.drawable.month_result_num3);
                    break;
            }
        } else {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.ivNum.setVisibility(View.GONE);
            holder.tvNum.setText((position + 1) + "");
        }

        // A null entry keeps whatever name, score and icon the reused row had.
        if(quanzi != null){
            holder.tvName.setText(quanzi.getGroup_name());
            holder.tvScore.setText("活跃战力值：" + quanzi.getGroup_score());
            holder.tvOwnerName.setText("盟主：" + quanzi.getUsername());
            String groupIcon = quanzi.getGroup_icon();
            // Falls back to the default icon when the circle icon is missing or fails to load.
            PicassoHelper.load(context,groupIcon,holder.ivAvatar,R.drawable.default_little_icon);
        }
        return convertView;
    }


    private class ViewHolder {
        TextView tvNum;
        ImageView ivNum;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvScore;
        TextView tvOwnerName;
    }
}
