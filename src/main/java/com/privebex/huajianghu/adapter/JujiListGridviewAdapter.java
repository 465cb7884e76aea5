/*
 * Binds a list of XLVedio episodes into equal-size grid cells and highlights the cell whose vId
 * matches the episode given to the constructor. Each cell is sized once when it is inflated. On
 * every bind, its colors, label, "new" badge and cache-finished mark are all reset from that row's
 * episode, so a recycled cell never keeps another episode's state.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

public class JujiListGridviewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<XLVedio> mData;
    /**
     * Only this episode's vId is read, to decide which cell gets the highlighted background and
     * text color.
     */
    private XLVedio mXLvedio;// 直接保存起来

    public JujiListGridviewAdapter(Context context, ArrayList<XLVedio> data, XLVedio currentVedio) {
        mContext = context;
        mData = data;
        mXLvedio = currentVedio;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jujilist_gridview_layout, null);
            holder.iv_jibg = (RelativeLayout) convertView.findViewById(R.id.iv_jibg);
            // The context must be an Activity because of this cast. A cell is a fifth of the
            // screen wide and two thirds of that high, so on a 1080-pixel-wide screen it is 216 by
            // 144.
            int wh = ScreenHelper.getScreenWidth((Activity) mContext);
            wh = wh / 5;
            holder.iv_jibg.setLayoutParams(new RelativeLayout.LayoutParams(wh, (int) (wh / 1.5)));
            holder.tv_ji = (TextView) convertView.findViewById(R.id.tv_ji);
            holder.iv_yg = (ImageView) convertView.findViewById(R.id.iv_yg);
            holder.iv_new = (ImageView) convertView.findViewById(R.id.iv_new);
            holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text color, since a recycled cell may have been
        // the highlighted one. The row's vId must be non-null for this equals call.
        if (mData.get(position).getvId().equals(mXLvedio.getvId())) {
            holder.iv_jibg.setBackgroundResource(R.drawable.lk); // 当前选中集数的背景色
            holder.tv_ji.setTextColor(mContext.getResources().getColor(R.color.custom_blue_kuang));
        } else {
            holder.iv_jibg.setBackgroundResource(R.drawable.common_white_item_bg);
            holder.tv_ji.setTextColor(mContext.getResources().getColor(R.color.custom_blacktext));
        }

        if (mData.get(position).isshowNew()) {
            holder.iv_new.setVisibility(View.VISIBLE);
        } else {
            holder.iv_new.setVisibility(View.GONE);
        }

        XLVedio vedio = mData.get(position);
        // A subtitle that is empty or is the literal text "null" counts as absent, so the label
        // falls back to the episode number; episode 3 then shows as "3".
        if (!TextUtils.isEmpty(vedio.getSubTitle()) && !vedio.getSubTitle().equals("null")) {
            holder.tv_ji.setText(mData.get(position).getSubTitle());
        } else {
            // 没有副标题时显示集数
            holder.tv_ji.setText("" + mData.get(position).getvNum());
        }

        // 设置是否缓存完成标志
        switch (vedio.getCacheState()) {
            // Only a finished cache shows the cache-end drawable. Every other state hides the
            // view, so a recycled cell loses a mark it showed before.
            case CacheState_END://缓存完成
                holder.iv_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vedio_cache_end));
                holder.iv_right.setVisibility(View.VISIBLE);
                break;
            default:
                holder.iv_right.setVisibility(View.GONE);
                break;

        }

        return convertView;
    }

    /**
     * Holds the subviews found once at inflation and kept on the cell through setTag, so later
     * binds skip findViewById.
     */
    private class ViewHolder {
        RelativeLayout iv_jibg;
        TextView tv_ji;
        ImageView iv_yg;
        ImageView iv_new;
        ImageView iv_right;
    }

}
