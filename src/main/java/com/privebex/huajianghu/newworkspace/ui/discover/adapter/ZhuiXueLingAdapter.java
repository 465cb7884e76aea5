/*
 * Shows ZhuiXueLing tasks as image tiles with a task name, a power value and state markers. A tile
 * whose task_select is 1 shows a fixed highlight drawable and the rl_state overlay instead of the
 * task photo. The power value and the second tag show when the task is finished or has never been
 * touched. Otherwise they are hidden but keep their place in the layout.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.ZhuiXueLing;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.views.AutoHeightImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ZhuiXueLingAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ZhuiXueLing> zhuixuelings;
    private Context mContext;
    public ZhuiXueLingAdapter(Context context, List<ZhuiXueLing> data) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        setData(data);
    }

    public void setData(List<ZhuiXueLing> data) {
        this.zhuixuelings = data==null?new ArrayList<ZhuiXueLing>():data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return zhuixuelings.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_zhuixueling, null);
            holder = new ViewHolder();

            holder.iv_zhuixueling = (AutoHeightImageView) view.findViewById(R.id.iv_zhuixueling);
            holder.rl_state = (RelativeLayout) view.findViewById(R.id.rl_state);
            holder.tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
            holder.tv_tag2 = (TextView) view.findViewById(R.id.tv_tag2);
            holder.tv_zhanlizhi = (TextView) view.findViewById(R.id.tv_zhanlizhi);

            view.setTag(holder);
        }

        holder.tv_tag1.setText(zhuixuelings.get(position).getTask_name());
        // The power number is shown with a fixed text suffix.
        holder.tv_zhanlizhi.setText(zhuixuelings.get(position).getTask_power()+"战力值");
        // Both branches load through Picasso into the same ImageView. A new request therefore
        // replaces any earlier one still pending for a recycled tile, and an old photo cannot land
        // on a selected tile.
        if(zhuixuelings.get(position).getTask_select()==1){
            Picasso.with(mContext).load(R.drawable.zhui_click_bg).into(holder.iv_zhuixueling);
            holder.rl_state.setVisibility(View.VISIBLE);
        }else{
            PicassoHelper.load(mContext, zhuixuelings.get(position).getTask_photo(), holder.iv_zhuixueling, R.drawable.default_auto_icon);
            holder.rl_state.setVisibility(View.GONE);
        }
        // Cases: finish 1 shows both views. A finish other than 1 with touch_count 0 also shows
        // them. A finish other than 1 with any other touch_count hides them.
        if(zhuixuelings.get(position).getFinish()==1){
            holder.tv_tag2.setVisibility(View.VISIBLE);
            holder.tv_zhanlizhi.setVisibility(View.VISIBLE);
        }else{
            if(zhuixuelings.get(position).getTouch_count() == 0){
                holder.tv_tag2.setVisibility(View.VISIBLE);
                holder.tv_zhanlizhi.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the views' space, so the tile layout does not
                // shift when the values are hidden.
                holder.tv_tag2.setVisibility(View.INVISIBLE);
                holder.tv_zhanlizhi.setVisibility(View.INVISIBLE);
            }
        }




        return view;
    }

    private class ViewHolder {
        AutoHeightImageView iv_zhuixueling;
        RelativeLayout rl_state;
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_zhanlizhi;
    }
}
