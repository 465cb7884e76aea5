/*
 * Shows a video's episodes as grid cells for choosing what to cache. The episode whose vId matches
 * the video given at construction is highlighted. Each cell is labelled with the episode's
 * subtitle, or with its number when there is none, and carries an icon for its cache state. Cells
 * are inflated once and reused through a ViewHolder stored as the view tag.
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

/**
 * 缓存列表GridView的adapter
 *
 */
public class CacheListGridviewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<XLVedio> mData;
    /**
     * Episode compared against every item in getView to decide which cell gets the highlighted
     * background and text colour.
     */
    private XLVedio mXLvedio;

    public CacheListGridviewAdapter(Context mContext, ArrayList<XLVedio> mData, XLVedio mXLvedio) {
        this.mContext = mContext;
        this.mData = mData;
        this.mXLvedio = mXLvedio;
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
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cache_item_content, null);
            viewHolder.iv_jibg_cache = (RelativeLayout) convertView.findViewById(R.id.iv_jibg_cache);
            // The context is cast to Activity, so this adapter must be built with an Activity
            // context or a ClassCastException is thrown here.
            int wh = ScreenHelper.getScreenWidth((Activity)mContext);
            wh = wh/5;
            // Cell size comes from the screen width: a 1080-pixel screen gives 1080/5 = 216 wide
            // and (int)(216/1.5) = 144 high.
            viewHolder.iv_jibg_cache.setLayoutParams(new RelativeLayout.LayoutParams(wh,(int)(wh/1.5)));
            viewHolder.tv_ji_cache = (TextView) convertView.findViewById(R.id.tv_ji_cache);
            viewHolder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // highlight from its previous position. Each item's vId must be non-null, or equals
        // throws.
        if(mData.get(position).getvId().equals(mXLvedio.getvId())){
            viewHolder.iv_jibg_cache.setBackgroundResource(R.drawable.lk);
            viewHolder.tv_ji_cache.setTextColor(mContext.getResources().getColor(R.color.custom_blue_kuang));
        }else {
            viewHolder.iv_jibg_cache.setBackgroundResource(R.drawable.common_white_item_bg);
            viewHolder.tv_ji_cache.setTextColor(mContext.getResources().getColor(R.color.custom_blacktext));
        }
        //text
        XLVedio vedio = mData.get(position);
        // A subtitle that is empty, or is the literal text "null", falls back to the episode
        // number.
        if (!(TextUtils.isEmpty(vedio.getSubTitle()) || vedio.getSubTitle().equals("null"))) {
            viewHolder.tv_ji_cache.setText(mData.get(position).getSubTitle());
        } else {
            // Concatenating with an empty string turns the number into a String, so setText shows
            // it as text.
            viewHolder.tv_ji_cache.setText("" + mData.get(position).getvNum());
        }
        //State
        switch (vedio.getCacheState()){
            case CacheState_STARTED:
                viewHolder.iv_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vedio_cache_started));
                viewHolder.iv_right.setVisibility(View.VISIBLE);
                break;
            case CacheState_END:
                viewHolder.iv_right.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vedio_cache_end));
                viewHolder.iv_right.setVisibility(View.VISIBLE);
                break;
            case CacheState_NONE:
            default:
                // Hiding the icon for NONE and for any unlisted state clears an icon left on a
                // recycled cell.
                viewHolder.iv_right.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout iv_jibg_cache;
        TextView tv_ji_cache;
        ImageView iv_right;

    }
}
