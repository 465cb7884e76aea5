/*
 * ListView adapter for a list of VedioChannel rows. Each row shows the title, the last-update
 * text, an update time that is hidden for completed channels, a banner image, and a red badge with
 * the channel's count. Text fields go through getFormateText so that null never reaches setText.
 * The adapter keeps the caller's list as given.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.VedioChannel;
import com.privebex.huajianghu.ui.commonview.BadgeView;
import com.privebex.huajianghu.ui.commonview.RoundedAutoHeightImageView;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {
    private ArrayList<VedioChannel> mChannels;
    private Context mContext;
    public ChannelAdapter(Context context, ArrayList<VedioChannel> channels) {
        this.mChannels = channels;
        mContext = context;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(mChannels);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the channel, so callers that need the
        // channel must index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_channel_item, null);
            holder.iv_vedioicon = (RoundedAutoHeightImageView) convertView.findViewById(R.id.channelicon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_updatetime = (TextView) convertView.findViewById(R.id.tv_updatetime);
            holder.channellayout = (ViewGroup) convertView.findViewById(R.id.channellayoutfront);
            // The BadgeView is created once per inflated row and kept in the holder, so each
            // recycled row reuses its own badge.
            holder.badgenum = new BadgeView(mContext);
            holder.badgenum.setBackgroundResource(R.drawable.rednumbg);
            holder.badgenum.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(getFormateText(mChannels.get(position).getTitle()));

        // 是否已完结
        if (mChannels.get(position).is_complete()) {
            // Both branches set visibility, because a recycled row may come from a channel with
            // the other completion state.
            holder.tv_updatetime.setVisibility(View.GONE);
        } else {
            holder.tv_updatetime.setVisibility(View.VISIBLE);
            holder.tv_updatetime.setText(getFormateText(mChannels.get(position).getUpdate_time()));
        }

        holder.tv_state.setText(getFormateText(mChannels.get(position)
                .getLast_update_time()) + "");

        // 加载图标
        PicassoHelper.load(mContext, mChannels.get(position).getAnime_banner(), holder.iv_vedioicon, R.drawable.default_auto_icon);
        // The badge count is set on every bind so that a recycled row drops the previous channel's
        // count.
        holder.badgenum.setBadgeCount(mChannels.get(position).getBadgenum());
        holder.badgenum.setTargetView(holder.channellayout);

        return convertView;
    }

    // 格式化字符串
    private String getFormateText(String text) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one becomes
        // "".
        return TextUtils.isEmpty(text) ? "" : text;
    }

    private class ViewHolder {
        RoundedAutoHeightImageView iv_vedioicon;
        TextView tv_name;
        TextView tv_state;
        ViewGroup channellayout;
        BadgeView badgenum;
        TextView tv_updatetime;
    }
}
