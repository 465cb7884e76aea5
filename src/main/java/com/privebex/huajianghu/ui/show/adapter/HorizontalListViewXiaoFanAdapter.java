/*
 * Shows each TongrenXiaofaninfo as a rounded thumbnail with a title, loaded through PicassoHelper
 * with a default icon, and recycles rows through a ViewHolder kept in the tag.
 */
package com.privebex.huajianghu.ui.show.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.TongrenXiaofan;
import com.privebex.huajianghu.ui.commonview.RoundedAutoHeightImageView;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

public class HorizontalListViewXiaoFanAdapter extends BaseAdapter
{
	private List<TongrenXiaofan.TongrenXiaofaninfo> mquarterArraylist;
	private Context mContext;
	
	public HorizontalListViewXiaoFanAdapter(Context context,List<TongrenXiaofan.TongrenXiaofaninfo> quarterArraylist)
	{
		mquarterArraylist = quarterArraylist;
		mContext = context;
	}
	
	@Override
	public int getCount()
	{
		// The row count comes from ListUtils.getSize rather than a direct size() call on the list.
		return ListUtils.getSize(mquarterArraylist);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position rather than the TongrenXiaofaninfo.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_tuijian, null);
			holder.tuijian_text = (TextView) convertView.findViewById(R.id.tuijian_text);
			holder.tuijian_img = (RoundedAutoHeightImageView) convertView.findViewById(R.id.tuijian_img);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// A null or empty title is shown as empty text, by way of getFormateText.
		holder.tuijian_text.setText(getFormateText(mquarterArraylist.get(position).getTitle()));
		// The default icon is passed to the load call for display in place of a thumbnail.
		PicassoHelper.load(mContext, mquarterArraylist.get(position).getThumburl(),holder.tuijian_img,R.drawable.default_auto_icon);
		return convertView;
	}

	/**
	 * Maps null or "" to "" and returns any other string unchanged.
	 */
	private String getFormateText(String s){
		if (TextUtils.isEmpty(s))
		{
			return "";
		}
		return s;
	}

	private class ViewHolder
	{
		RoundedAutoHeightImageView tuijian_img;
		TextView tuijian_text;
	}

}
