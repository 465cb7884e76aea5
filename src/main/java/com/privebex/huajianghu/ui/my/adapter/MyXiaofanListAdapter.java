/*
 * Lists posts with author details, with no click handling of its own. Each row shows the author's
 * avatar frame, avatar, optional VIP mark, name, level image and relative time, followed by the
 * post's title, summary, thumbnail, comment count and play count. Views are cached in a ViewHolder
 * kept as the row's tag. A null list is accepted and shows as empty, since getCount then reports
 * zero rows.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;

public class MyXiaofanListAdapter extends BaseAdapter {

    private ArrayList<Xiaofan> xiaofaninfos;
    private Context mContext;

    public MyXiaofanListAdapter(Context context, ArrayList<Xiaofan> xiaofaninfos) {
        mContext = context;
        this.xiaofaninfos = xiaofaninfos;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0, so getView is never asked for a row of a null list.
        return xiaofaninfos != null && xiaofaninfos.size() > 0 ? xiaofaninfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Xiaofan at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_myxiaofan_item_layout, null);
            holder.ivAvatarBg = (ImageView) convertView.findViewById(R.id.ivAvatarBg);
            holder.ivVip = (ImageView) convertView.findViewById(R.id.ivVip);
            holder.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
            holder.imageViewLevel = (ImageView) convertView.findViewById(R.id.imageViewLevel);
            holder.textViewOnlineTime = (TextView) convertView.findViewById(R.id.textViewOnlineTime);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);//头像
            holder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);//蜂团标题
            holder.textViewContent = (TextView) convertView.findViewById(R.id.textViewContent);//蜂团内容
            holder.textViewPingLunNum = (TextView) convertView.findViewById(R.id.textViewPingLunNum);//评论数
            holder.textViewPlayNum = (TextView) convertView.findViewById(R.id.textViewPlayNum);//播放数
            holder.thumb_icon = (ImageView) convertView.findViewById(R.id.thumb_icon);//缩略图
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //头像框
        holder.ivAvatarBg.setVisibility(View.VISIBLE);
        // Each item's user_info must be non-null, because it is dereferenced here and in the lines
        // below without a check.
        PicassoHelper.load(mContext, xiaofaninfos.get(position).getUser_info().getVip_avatar_frame(), holder.ivAvatarBg);

        //vip
        if (xiaofaninfos.get(position).getUser_info().getIsvip()==2){
            // Only an Isvip value of 2 shows the VIP mark; other values hide it, so a recycled row
            // does not keep an earlier user's mark.
            holder.ivVip.setVisibility(View.VISIBLE);
            PicassoHelper.load(mContext,xiaofaninfos.get(position).getUser_info().getVip_grade_mark(),holder.ivVip);
        }else {
            holder.ivVip.setVisibility(View.GONE);
        }
        //用户名
        holder.textViewName.setText(xiaofaninfos.get(position).getUser_info().getUsername());
        //等级
        PicassoHelper.load(mContext, xiaofaninfos.get(position).getUser_info().getLv_img(), holder.imageViewLevel);
        //时间差
        holder.textViewOnlineTime.setText(DatetimeUtil.getShowTime(xiaofaninfos.get(position).getDatetime_str()));
        //用户名头像
        PicassoHelper.load(mContext, xiaofaninfos.get(position).getUser_info().getAvatar(), holder.imageView,
                R.drawable.default_little_icon);

        //蜂团标题
        holder.textViewTitle.setText(xiaofaninfos.get(position).getTitle());
        //蜂团内容
        holder.textViewContent.setText(xiaofaninfos.get(position).getSummary());
        // The thumbnail load passes the same default icon resource as the avatar load above.
        PicassoHelper.load(mContext, xiaofaninfos.get(position).getThumburl(), holder.thumb_icon,
                R.drawable.default_little_icon);

        //评论数
        holder.textViewPingLunNum.setText(FileUtils.getShowNumWithFormateWan(xiaofaninfos.get(position).getComment_count()));
        //播放数
        holder.textViewPlayNum.setText(FileUtils.getShowNumWithFormateWan(xiaofaninfos.get(position).getViews()));
        return convertView;
    }

    private class ViewHolder {

        ImageView ivAvatarBg;
        ImageView ivVip;
        TextView textViewName;
        ImageView imageViewLevel;
        TextView textViewOnlineTime;
        ImageView imageView;

        TextView textViewTitle;//蜂团标题
        TextView textViewContent;//蜂团内容
        ImageView thumb_icon;
        TextView textViewPingLunNum;//评论数
        TextView textViewPlayNum;//播放数

    }
}
