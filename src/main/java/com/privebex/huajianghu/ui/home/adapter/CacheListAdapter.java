/*
 * Builds episode cells for a video series in two modes: cache mode shows each episode's cache
 * state, and plain mode is an episode picker. Either mode can be shown in or out of full screen.
 * setData supplies the episodes and the one now playing. setType chooses the mode and, in full
 * screen, records whether the screen is landscape. getView makes every cell square, with a size
 * taken from the mode and screen width, and it shows a playing icon in place of the number for the
 * current episode. mData starts null and getCount calls size on it, so setData must run before the
 * list asks for rows. mContext is cast to Activity to measure the screen, so it must be one.
 */
package com.privebex.huajianghu.ui.home.adapter;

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
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

/**
 * 视频缓存/选集列表适配器
 */
public class CacheListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<XLVedio> mData;
    private boolean isCache;
    private boolean isFullScreen;

    //是否是全屏时的横屏显示
    private boolean isLanscape;

    /**
     * The current episode. Cells are compared with it by vId, so it must be non-null whenever
     * getView runs.
     */
    private XLVedio mXLvedio;

    public CacheListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear after the next
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<XLVedio> data, XLVedio xlv) {
        this.mData = data;
        this.mXLvedio = xlv;
        notifyDataSetChanged();
    }

    public void setType(boolean isCache, boolean isFullScreen) {
        this.isCache = isCache;
        this.isFullScreen = isFullScreen;
        // Landscape is measured only in full screen. For example, a screen 1920 wide and 1080 high
        // gives true; outside full screen the flag is always false.
        if (isFullScreen)
            isLanscape = ScreenHelper.getScreenWidth((Activity) mContext) > ScreenHelper
                    .getScreenHeight((Activity) mContext) ? true : false;
        else {
            isLanscape = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public XLVedio getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder poder;
        if (convertView == null) {
            poder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_cache_list_item, null);
            poder.iv_jibg_cache = (RelativeLayout) convertView
                    .findViewById(R.id.iv_jibg_cache);
            poder.tv_ji_cache = (TextView) convertView
                    .findViewById(R.id.tv_ji_cache);
            poder.iv_right = (ImageView) convertView
                    .findViewById(R.id.iv_right);
            poder.ivPlaying = (ImageView) convertView
                    .findViewById(R.id.ivPlaying);
            convertView.setTag(poder);
        } else {
            poder = (ViewHolder) convertView.getTag();
        }

        // Picks the cell side from the mode. Landscape full screen splits a fixed 320 minus 70
        // dip2px width into 5; portrait full screen splits the screen width minus dip2px(80) into
        // 6; otherwise the screen width minus dip2px(100) is split into 5. Example: a 1080-pixel
        // screen with dip2px(100) returning 300 gives (1080 - 300) / 5 = 156.
        int width = 0;
        if (isFullScreen) {
            if (isLanscape) {
                width = (ScreenHelper.dip2px(320) - ScreenHelper.dip2px(70)) / 5;
            } else {
                width = (ScreenHelper.getScreenWidth((Activity) mContext) - ScreenHelper
                        .dip2px(80)) / 6;
            }
        } else {
            width = (ScreenHelper.getScreenWidth((Activity) mContext) - ScreenHelper
                    .dip2px(100)) / 5;
        }
        // Setting both height and width to the same value keeps every cell square.
        poder.iv_jibg_cache.getLayoutParams().width = width;
        poder.iv_jibg_cache.getLayoutParams().height = width;

        // getvId is called with equals on each item, so every item needs a non-null vId. The
        // playing cell hides its number text and shows the playing icon.
        if (mData.get(position).getvId().equals(mXLvedio.getvId())) {
            poder.ivPlaying.setVisibility(View.VISIBLE);
            poder.tv_ji_cache.setVisibility(View.GONE);
        } else {
            poder.ivPlaying.setVisibility(View.GONE);
            poder.tv_ji_cache.setVisibility(View.VISIBLE);
        }

        XLVedio vedio = mData.get(position);
        // An episode number of 0 is labelled "序" instead of "0".
        if (vedio.getvNum() == 0) {
            poder.tv_ji_cache.setText("序");
        } else {
            poder.tv_ji_cache.setText(vedio.getvNum() + "");
        }

        // In cache mode every branch sets both the text colour and the icon visibility, because a
        // recycled cell keeps whatever the previous item left. Finished episodes get grey
        // 0xff999999 text, and any state not listed falls to the same look as CacheState_NONE.
        if (isCache) {
            poder.iv_jibg_cache.setBackgroundResource(R.drawable.bg_cache_item);
            switch (vedio.getCacheState()) {
                case CacheState_NONE:
                    poder.tv_ji_cache.setTextColor(Color.BLACK);
                    poder.iv_right.setVisibility(View.GONE);
                    break;
                case CacheState_STARTED:
                    poder.tv_ji_cache.setTextColor(Color.BLACK);
                    poder.iv_right.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.vedio_cache_started));
                    poder.iv_right.setVisibility(View.VISIBLE);
                    break;
                case CacheState_END:
                    poder.tv_ji_cache.setTextColor(0xff999999);
                    poder.iv_right.setImageDrawable(mContext.getResources()
                            .getDrawable(R.drawable.vedio_cache_end));
                    poder.iv_right.setVisibility(View.VISIBLE);
                    break;
                default:
                    poder.tv_ji_cache.setTextColor(Color.BLACK);
                    poder.iv_right.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Plain picker mode never shows the cache icon. Full screen uses the selection
            // background with white text; otherwise the cache background is used with black text.
            if (isFullScreen) {
                poder.iv_jibg_cache
                        .setBackgroundResource(R.drawable.bg_video_select_item);
                poder.tv_ji_cache.setTextColor(Color.WHITE);
                poder.iv_right.setVisibility(View.GONE);
            } else {
                poder.iv_jibg_cache
                        .setBackgroundResource(R.drawable.bg_cache_item);
                poder.tv_ji_cache.setTextColor(Color.BLACK);
                poder.iv_right.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout iv_jibg_cache;
        TextView tv_ji_cache;
        ImageView iv_right, ivPlaying;
    }
}
