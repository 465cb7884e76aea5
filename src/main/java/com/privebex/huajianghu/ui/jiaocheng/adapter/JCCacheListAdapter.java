/*
 * Shows one numbered square cell for each section of the chapter that mBuId keys in the
 * EduPlayBean section map, marking the section whose id equals mJieId as playing. setData(bu_id,
 * second_bu_id, model) supplies the rows and the playing id. setType picks the styling mode and,
 * in full screen, fixes the orientation once from the screen size. getView derives each cell's
 * width from that mode and the screen width. The ArrayList/XLVedio overload only stores its
 * arguments and refreshes.
 */
package com.privebex.huajianghu.ui.jiaocheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.EduPlayBean;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

public class JCCacheListAdapter extends BaseAdapter {
    private ArrayList<XLVedio> mData;
    private Context mContext;
    private XLVedio mXLvedio;
    private boolean isFullScreen;
    private boolean isCache;
    private EduPlayBean mModel;
    private String mBuId, mJieId;
    private boolean isLanscape;

    public JCCacheListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Supplies everything getCount, getItem, getView and getPosition read: the chapter key into
     * the section map, the id of the playing section, and the model itself.
     */
    public void setData(String bu_id, String second_bu_id, EduPlayBean model) {
        this.mBuId = bu_id;
        this.mModel = model;
        this.mJieId = second_bu_id;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<XLVedio> mData, XLVedio mXLvedio) {
        this.mData = mData;
        this.mXLvedio = mXLvedio;
        notifyDataSetChanged();
    }

    /**
     * mContext must be an Activity, because the screen size is read through a cast. Orientation is
     * sampled only here, so a later rotation changes the cell widths only after setType is called
     * again.
     */
    public void setType(boolean isCache, boolean isFullScreen) {
        this.isCache = isCache;
        this.isFullScreen = isFullScreen;
        if (isFullScreen)
            isLanscape = ScreenHelper.getScreenWidth((Activity) mContext) > ScreenHelper.getScreenHeight((Activity) mContext);
        else
            isLanscape = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 if the model, its section map or the entry for mBuId is missing, so getView
        // and getItem are not reached for absent data.
        if (mModel == null || mModel.getSection_list() == null || mModel.getSection_list().get(mBuId) == null)
            return 0;
        return mModel.getSection_list().get(mBuId).size();
    }

    @Override
    public Object getItem(int i) {
        // No null checks here; this relies on getCount having returned a nonzero count for the
        // same state.
        return mModel.getSection_list().get(mBuId).get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_cache_list_item, null);
            holder.iv_jibg_cache = view.findViewById(R.id.iv_jibg_cache);
            holder.tv_ji_cache = view.findViewById(R.id.tv_ji_cache);
            holder.iv_right = view.findViewById(R.id.iv_right);
            holder.ivPlaying = view.findViewById(R.id.ivPlaying);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        // 计算宽度
        int itemWidth;
        // Landscape full screen divides a fixed 320dp panel minus 70dp into 5 columns: if dip2px
        // gives 640 and 140, each cell is 100px. Portrait full screen splits the screen width
        // minus 80dp into 6 columns. Otherwise the width minus 100dp is split into 5: 1080px minus
        // 300 gives 156px.
        if (isFullScreen) {
            if (isLanscape)
                itemWidth = (ScreenHelper.dip2px(320) - ScreenHelper.dip2px(70)) / 5;
            else
                itemWidth = (ScreenHelper.getScreenWidth((Activity) mContext) - ScreenHelper.dip2px(80)) / 6;
        } else
            itemWidth = (ScreenHelper.getScreenWidth((Activity) mContext) - ScreenHelper.dip2px(100)) / 5;
        // Height is set equal to width, so cells are square. The values go into the existing
        // LayoutParams, so recycled views are resized too.
        holder.iv_jibg_cache.getLayoutParams().width = itemWidth;
        holder.iv_jibg_cache.getLayoutParams().height = itemWidth;
        // 是否正在播放
        if (i == getPosition()) {
            holder.ivPlaying.setVisibility(View.VISIBLE);
            holder.tv_ji_cache.setVisibility(View.GONE);
        } else {
            holder.ivPlaying.setVisibility(View.GONE);
            holder.tv_ji_cache.setVisibility(View.VISIBLE);
        }
        // Labels are one-based: position 0 shows "1".
        holder.tv_ji_cache.setText(String.valueOf(i + 1));
        // Background, text colour and arrow visibility are set only outside cache mode. Full
        // screen uses the video-select background with white text; otherwise it is the cache
        // background with black text.
        if (!isCache) {
            if (isFullScreen) {
                holder.iv_jibg_cache.setBackgroundResource(R.drawable.bg_video_select_item);
                holder.tv_ji_cache.setTextColor(Color.WHITE);
                holder.iv_right.setVisibility(View.GONE);
            } else {
                holder.iv_jibg_cache.setBackgroundResource(R.drawable.bg_cache_item);
                holder.tv_ji_cache.setTextColor(Color.BLACK);
                holder.iv_right.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * 返回正在播放的位置
     */
    private int getPosition() {
        for (int i = 0; i < mModel.getSection_list().get(mBuId).size(); i++) {
            // A section whose getSection_id() is null would throw here, because equals is called
            // on that id.
            if (mModel.getSection_list().get(mBuId).get(i).getSection_id().equals(mJieId))
                return i;
        }
        // Falls back to 0 when nothing matches, including when mJieId is null, so the first cell
        // is then shown as playing.
        return 0;
    }

    /**
     * Cached in the row view's tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        RelativeLayout iv_jibg_cache;
        TextView tv_ji_cache;
        ImageView iv_right;
        ImageView ivPlaying;
    }
}
