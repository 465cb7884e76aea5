/*
 * Shows a row of color swatches and marks one as selected by showing a background image behind it.
 * setData must be called before the list asks for its count, because the list field starts out
 * null. setSelect later moves the mark and redraws the list.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.DanmuColor;

import java.util.List;

public class DanmuColorAdapter extends BaseAdapter {
	private final Context mContext;
	private List<DanmuColor> danmuColorList;
	/**
	 * Index into danmuColorList of the swatch drawn with its background visible.
	 */
	private int selectColorIndex;

	public DanmuColorAdapter(Context context) {
		super();
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return danmuColorList.size();
	}

	@Override
	public DanmuColor getItem(int position) {
		return danmuColorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_danmucolor_list_item, null);
			holder.ivBg = (ImageView) convertView.findViewById(R.id.iv_bg);
			holder.ivColor = (ImageView) convertView.findViewById(R.id.iv_color);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The highlight is set on every bind so a recycled view does not keep the highlight of
		// another position.
		if(position == selectColorIndex) {
			holder.ivBg.setVisibility(View.VISIBLE);
		}else {
			holder.ivBg.setVisibility(View.GONE);
		}
		// Each bind fills the swatch with a new ColorDrawable built from the item's color.
		holder.ivColor.setImageDrawable(new ColorDrawable(getItem(position).getColor()));
		
		return convertView;
	}
	
	public void setData(List<DanmuColor> danmuColorList,int selectColorIndex) {
		this.danmuColorList = danmuColorList;
		this.selectColorIndex = selectColorIndex;
		notifyDataSetChanged();
	}

	public void setSelect(int colorIndex) {
		this.selectColorIndex = colorIndex;
		notifyDataSetChanged();
	}
	
	private class ViewHolder{
		ImageView ivColor;
		ImageView ivBg;
	}
}
