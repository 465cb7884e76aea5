/*
 * Backs a chapter-title list in which one row, the selected order, is drawn in orange and the rest
 * in custom_blacktext. The caller's list is kept by reference, and setSelectorder moves the
 * highlight and redraws. Rows reuse a one-field ViewHolder stored as the view's tag.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.MyfictionArticle;

import java.util.ArrayList;

public class FictionContentAdapter4Myfiction extends BaseAdapter{
	
	private ArrayList<MyfictionArticle> mList;
	private Context mContext;
	/**
	 * Position of the highlighted row. It starts at 0, so the first row is highlighted until
	 * setSelectorder is called.
	 */
	private int selectorder;
	
	public FictionContentAdapter4Myfiction(Context context,ArrayList<MyfictionArticle> list){
		this.mContext = context;
		this.mList = list;
	}
	
	public void setSelectorder(int selectorder){
		this.selectorder = selectorder;
		notifyDataSetChanged();
	}
	
	public int getSelectorder(){
		return selectorder;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as zero rows, so the adapter can be built before data arrives.
		if(mList!=null){
			return mList.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the MyfictionArticle, so callers must index the list
		// themselves.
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
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		
		// A row whose title is null keeps the text and colour of whatever item last used that
		// recycled view.
		if(mList.get(position).getTitle()!=null){
			
			// The match is against the adapter position; for example, after setSelectorder(2) only
			// the third row turns orange.
			if(selectorder==position){
				//小说目录选中项的颜色
				vh.tv_item_fiction_list.setTextColor(mContext.getResources().getColor(R.color.orange));
			}else{
				vh.tv_item_fiction_list.setTextColor(mContext.getResources().getColor(R.color.custom_blacktext));
			}
			
			vh.tv_item_fiction_list.setText(mList.get(position).getTitle());
		}
		return convertView;
	}
	
	private class ViewHolder{
		private TextView tv_item_fiction_list;
	}

}
