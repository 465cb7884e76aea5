/*
 * Renders each XuanxiuModel as a row showing a cover, like and comment counts, a summary and the
 * publish time. Taps on the row, its share icon and its delete icon go to a
 * XuanxiuMoreItemClicklistener, identified by position. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.privebex.huajianghu.ui.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;

public class CustomXuanxiuMoreAdapter extends BaseAdapter
{
	/**
	 * Stores the caller's list reference as given, and getCount calls size() on it, so a null list
	 * throws.
	 */
	private ArrayList<XuanxiuModel> mData;
    private Context mContext;
    /**
     * May be null; every click handler checks it before calling.
     */
    private XuanxiuMoreItemClicklistener mXuanxiuItemClicklistener;
    
	public CustomXuanxiuMoreAdapter(Context context,ArrayList<XuanxiuModel> xuanxiumodels,XuanxiuMoreItemClicklistener xuanxiuItemclicklistener )
	{
		mContext = context;
		mData = xuanxiumodels;
		mXuanxiuItemClicklistener = xuanxiuItemclicklistener;
	}
	
	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself rather than the XuanxiuModel at that position.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Every callback receives the adapter position, which is also the index into the data list.
	 */
	public static interface XuanxiuMoreItemClicklistener
    {
        void onXuanxiuClick(int position);
        void onXuanxiuShareClick(int position);
        void onXuanxiudeleteClick(int position);
    }

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder4xuanxiu holder4xuanxiu;
		if(convertView == null)
		{
			holder4xuanxiu = new ViewHolder4xuanxiu();
			convertView  = LayoutInflater.from(mContext).inflate(R.layout.view_custom_xuanxiu_more_item, null);
			holder4xuanxiu.item = convertView.findViewById(R.id.xuanxiu3item);
			holder4xuanxiu.iv_cover = (ImageView) convertView.findViewById(R.id.xuanxiu_3cover);
			holder4xuanxiu.iv_delete = (ImageView) convertView.findViewById(R.id.deletexuanxiuhh);
			holder4xuanxiu.iv_share = (ImageView) convertView.findViewById(R.id.sharexuanxiuhh);
			holder4xuanxiu.tv_commentcount = (TextView) convertView.findViewById(R.id.xuanxiu_commentcount);
			holder4xuanxiu.tv_publishtime = (TextView) convertView.findViewById(R.id.tv_publishtttime);
			holder4xuanxiu.tv_zannum = (TextView) convertView.findViewById(R.id.xuanxiu_zannum);
			holder4xuanxiu.tv_summery = (TextView) convertView.findViewById(R.id.xuanxiu3summery);
			holder4xuanxiu.v_pxline = convertView.findViewById(R.id.v_pxline);
			convertView.setTag(holder4xuanxiu);
		}else
		{
			holder4xuanxiu = (ViewHolder4xuanxiu) convertView.getTag();
		}

		// Resets the cover to the placeholder before loading, so a recycled row does not show the
		// previous item's image while the new one loads.
		holder4xuanxiu.iv_cover.setImageResource(R.drawable.default_auto_icon);
		PicassoHelper.load(mContext, mData.get(position).getThumburl(), holder4xuanxiu.iv_cover);

		// Listeners are attached again on every bind because a recycled view's old listeners
		// captured an earlier position.
		holder4xuanxiu.iv_share.setOnClickListener(new View.OnClickListener()
		{	@Override
		public void onClick(View v)
		{
			if (mXuanxiuItemClicklistener !=null)
			{
				mXuanxiuItemClicklistener.onXuanxiuShareClick(position);
			}
		}
		});

		// The delete icon is made visible for every row.
		holder4xuanxiu.iv_delete.setVisibility(View.VISIBLE);
		holder4xuanxiu.iv_delete.setOnClickListener(new View.OnClickListener()
		{	@Override
		public void onClick(View v)
		{
			if (mXuanxiuItemClicklistener != null)
			{
				mXuanxiuItemClicklistener.onXuanxiudeleteClick(position);
			}
		}
		});
		holder4xuanxiu.tv_zannum.setText(mData.get(position).getTopWithFormate());
		holder4xuanxiu.tv_summery.setText(mData.get(position).getInstruction());
		holder4xuanxiu.tv_publishtime.setText("发布时间："+mData.get(position).getTimeWithFormate());
		holder4xuanxiu.tv_commentcount.setText(mData.get(position).getComment_count());
		// The whole row reports onXuanxiuClick, while share and delete report through their own
		// callbacks.
		holder4xuanxiu.item.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mXuanxiuItemClicklistener != null)
				{
					mXuanxiuItemClicklistener.onXuanxiuClick(position);
				}
			}
		});
		
		return convertView;
	}

	private class ViewHolder4xuanxiu 
	{
		ImageView iv_cover;
		ImageView iv_share;
		ImageView iv_delete;
		TextView tv_commentcount;
		TextView tv_summery;
		TextView tv_zannum;
		TextView tv_publishtime;
		View item;
		View v_pxline;
	}
}
