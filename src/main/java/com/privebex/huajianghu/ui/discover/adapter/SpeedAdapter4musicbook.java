/*
 * Offers a fixed list of playback speeds from 0.5 to 2 in steps of 0.25 and marks the one that
 * matches the stored speed. The constructor takes the current speed, setSelectorder changes it by
 * list index and redraws, and getView gives the matching row a highlight color and a checked icon
 * while the other rows get the plain look.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Speed4music;

import java.util.ArrayList;

public class SpeedAdapter4musicbook extends BaseAdapter {
	
	private ArrayList<Speed4music> mList;
	private Context mContext;
	/**
	 * The selected speed, compared with each item's speed by exact float equality, so a value that
	 * is not in the list marks no row.
	 */
	private float speed;
	
	public SpeedAdapter4musicbook(Context context, float selectspeed) {
		mList = new ArrayList<Speed4music>();
		mList.add(new Speed4music(0.5f));
		mList.add(new Speed4music(0.75f));
		mList.add(new Speed4music(1));
		mList.add(new Speed4music(1.25f));
		mList.add(new Speed4music(1.5f));
		mList.add(new Speed4music(1.75f));
		mList.add(new Speed4music(2));
		mContext = context;
		speed = selectspeed;
	}

	/**
	 * Takes an index into the seven-entry list, so 0 selects 0.5 and 6 selects 2; an index outside
	 * 0 to 6 throws.
	 */
	public void setSelectorder(int selectorder) {
		this.speed = mList.get(selectorder).getSpeed();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null?mList.size():0;
	}
	@Override
	public Speed4music getItem(int position) {
		return mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private class ViewHolder{
		private TextView tv_title;
		private ImageView iv_checked;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_alarm_content_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_alarm_title);
			holder.iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both the color and the icon are set in each branch, so a recycled row never keeps the
		// other state.
		if(speed == this.getItem(position).getSpeed()){
			holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.golden));
			holder.iv_checked.setImageResource(R.drawable.alarm_checked);
		}else{
			holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.custom_blacktext));
			holder.iv_checked.setImageResource(R.drawable.alarm_uncheck);
		}
		holder.tv_title.setText(this.getItem(position).getSpeed()+"X");
		return convertView;
	}

}
