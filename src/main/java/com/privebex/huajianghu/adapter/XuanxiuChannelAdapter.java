/*
 * Shows a list of Channel entries three per row in a ListView. Each slot shows the channel's name
 * and drawable resource and gets a click handler carrying the channel's list index. getCount
 * rounds the channel count up to whole rows, and getView reuses a tagged holder, hides empty slots
 * on a short last row and fills only the visible slots.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.model.Channel;
import com.privebex.huajianghu.model.MListviewClickAdapter;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

import java.util.ArrayList;

public class XuanxiuChannelAdapter extends BaseAdapter
{
    
    /**
     * When null or empty, getCount returns 0, so getView never reads it.
     */
    private ArrayList<Channel> mChannels;
    
    private Context mContext;
    
    private MListviewOnItemClickListener mItemClickListener;
    
    public XuanxiuChannelAdapter(Context context, ArrayList<Channel> channels,
        MListviewOnItemClickListener itemClickListener)
    {
        super();
        this.mChannels = channels;
        this.mContext = context;
        this.mItemClickListener = itemClickListener;
    }
    
    /**
     * 每行显示三个频道
     */
    @Override
    public int getCount()
    {
        // Ceiling of size / 3 in integer math: 4 channels give 3 / 3 + 1 = 2 rows, 6 give 5 / 3 +
        // 1 = 2, and 7 give 3.
        return mChannels == null || mChannels.isEmpty() ? 0 : (mChannels.size() - 1) / 3 + 1;
    }
    
    @Override
    public Object getItem(int position)
    {
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            // Child views are looked up once and cached in the tag, so reused row views skip this.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.xuanxiu_item_channel, null);
            holder.leftItem = convertView.findViewById(R.id.itemleft);
            holder.middleItem = convertView.findViewById(R.id.itemmiddle);
            holder.rightItem = convertView.findViewById(R.id.itemright);
            
            holder.leftImage = (AutoHeightImageView)convertView.findViewById(R.id.commenimage_left);
            holder.middleImage = (AutoHeightImageView)convertView.findViewById(R.id.commenimage_middle);
            holder.rightImage = (AutoHeightImageView)convertView.findViewById(R.id.commenimage_right);
            
            holder.leftDes = (TextView)convertView.findViewById(R.id.commendiscription_left);
            holder.middleDes = (TextView)convertView.findViewById(R.id.commendiscription_middle);
            holder.rightDes = (TextView)convertView.findViewById(R.id.commendiscription_right);
            // Its visibility follows the middle slot on a short last row and it is shown on every
            // full row.
            holder.lineright = convertView.findViewById(R.id.lineright);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // 最后一行不满三个时隐藏空缺的位置
        if (mChannels.size() % 3 != 0)
        {
            // When size is not a multiple of 3, the last row sits at position size / 3. Example: 5
            // channels puts channels 3 and 4 at position 1, so only the right slot hides, while 4
            // channels leaves channel 3 alone there, so the middle slot and lineright hide too.
            if (position == mChannels.size() / 3)
            {
                holder.rightItem.setVisibility(View.INVISIBLE);
                if (mChannels.size() % 3 == 2)
                {
                    holder.middleItem.setVisibility(View.VISIBLE);
                    holder.lineright.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.middleItem.setVisibility(View.INVISIBLE);
                    holder.lineright.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                // Full rows reset every slot to visible, since the row view may be recycled from a
                // short last row.
                holder.middleItem.setVisibility(View.VISIBLE);
                holder.lineright.setVisibility(View.VISIBLE);
                holder.rightItem.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            holder.middleItem.setVisibility(View.VISIBLE);
            holder.lineright.setVisibility(View.VISIBLE);
            holder.rightItem.setVisibility(View.VISIBLE);
        }
        // Row p maps to channels 3p, 3p + 1 and 3p + 2; the left slot always has a channel because
        // no row is empty.
        holder.leftItem.setOnClickListener(new MListviewClickAdapter(position * 3, mItemClickListener));
        holder.leftDes.setText(mChannels.get(position * 3).getChannelName());
        holder.leftImage.setImageResource(mChannels.get(position * 3).getXuanxiuimageid());
        
        // Middle and right are filled only when visible, so indexes past the end of the list are
        // never read.
        if (holder.middleItem.getVisibility() == View.VISIBLE)
        {
            holder.middleItem.setOnClickListener(new MListviewClickAdapter(position * 3 + 1, mItemClickListener));
            holder.middleImage.setImageResource(R.drawable.defaultusericon);
            holder.middleDes.setText(mChannels.get(position * 3 + 1).getChannelName());
            holder.middleImage.setImageResource(mChannels.get(position * 3 + 1).getXuanxiuimageid());
        }
        if (holder.rightItem.getVisibility() == View.VISIBLE)
        {
            holder.rightItem.setOnClickListener(new MListviewClickAdapter(position * 3 + 2, mItemClickListener));
            holder.rightImage.setImageResource(R.drawable.defaultusericon);
            holder.rightDes.setText(mChannels.get(position * 3 + 2).getChannelName());
            holder.rightImage.setImageResource(mChannels.get(position * 3 + 2).getXuanxiuimageid());
        }
        return convertView;
    }
    
    /**
     * Caches one row's child views as that row view's tag.
     */
    private class ViewHolder
    {
        public View leftItem;
        
        public View middleItem;
        
        public View rightItem;
        
        public AutoHeightImageView leftImage;
        
        public AutoHeightImageView middleImage;
        
        public AutoHeightImageView rightImage;
        
        public TextView leftDes;
        
        public TextView middleDes;
        
        public TextView rightDes;
        
        public View lineright;
    }
}
