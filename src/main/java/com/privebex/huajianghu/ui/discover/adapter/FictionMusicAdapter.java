/*
 * Backs a chapter list in which each row shows a title and, depending on a three-way purchase
 * value, either a VIP label, a needs-purchase icon or neither. The selected order is drawn in
 * golden and the other rows in custom_blacktext. The list is held by reference, and setSelectorder
 * redraws to move the highlight.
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
import com.privebex.huajianghu.model.MyDirectory;

import java.util.ArrayList;

public class FictionMusicAdapter extends BaseAdapter{
	
	private ArrayList<MyDirectory> mList;
	private Context mContext;
	/**
	 * The highlighted position. It defaults to 0, so the first row is golden until it is changed.
	 */
	private int selectorder;
	
	public FictionMusicAdapter(Context context, ArrayList<MyDirectory> list){
		this.mContext = context;
		this.mList = list;
	}
	
	/**
	 * Changing the highlight calls notifyDataSetChanged so that both the old and the new rows get
	 * recoloured.
	 */
	public void setSelectorder(int selectorder){
		this.selectorder = selectorder;
		notifyDataSetChanged();
	}
	
	public int getSelectorder(){
		return selectorder;
	}
	
	@Override
	public int getCount() {
		if(mList!=null){
			return mList.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the MyDirectory, so callers index mList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView==null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_fiction_content_item, null);
			vh.tv_item_fiction_list = (TextView) convertView.findViewById(R.id.tv_item_fiction_list);
			vh.iv_needbuy = (ImageView) convertView.findViewById(R.id.iv_needbuy);//是否需要VIP标志
			vh.tvvip = (TextView)convertView.findViewById(R.id.tv_vip);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		
		// When the title is null, the text view keeps its recycled content and colour.
		if(mList.get(position).getTitle()!=null){
			
			if(selectorder==position){
				//小说目录选中项的颜色
				vh.tv_item_fiction_list.setTextColor(mContext.getResources().getColor(R.color.golden));
			}else{
				vh.tv_item_fiction_list.setTextColor(mContext.getResources().getColor(R.color.custom_blacktext));
			}
			
			vh.tv_item_fiction_list.setText(mList.get(position).getTitle());
		}
		// isNeedBuy is an int: -1 hides the icon and shows the VIP label; 1 shows the icon and
		// hides the label; any other value hides both. Both views are set in every case so
		// recycled rows start clean.
		if(mList.get(position).isNeedBuy()==-1){//判断有没有购买付费追血令的权限
			vh.iv_needbuy.setVisibility(View.GONE);
			vh.tvvip.setVisibility(View.VISIBLE);
		}else{
			vh.iv_needbuy.setVisibility(mList.get(position).isNeedBuy()==1?View.VISIBLE:View.GONE);
			vh.tvvip.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class ViewHolder{
		private TextView tv_item_fiction_list;
		private ImageView iv_needbuy;
		public TextView tvvip;
	}

}
