/*
 * Binds a list of DongHuaJD entries to rows of view_vedio_jd_list_item for an AdapterView. getView
 * reuses rows through a ViewHolder stored as the view's tag. It then fills the banner, title,
 * optional tag, status, counts and badge from the entry at that position. The list is held by
 * reference, so changes to it appear only after the adapter is refreshed.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.DongHuaJD;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

/**
 *  动画片 列表 适配器
 *
 */
public class VedioJDListAdapter extends BaseAdapter {

	private Context mContext;
	private List<DongHuaJD> mDongHuaJDs;
	
	public VedioJDListAdapter(Context context,List<DongHuaJD> list) {
		mDongHuaJDs = list;
		this.mContext = context;
	}

	/**
	 * Row count comes from ListUtils.getSize on the held list, one row per entry.
	 */
	public int getCount() {
		return ListUtils.getSize(mDongHuaJDs);
	}

	/**
	 * Returns the index itself rather than the DongHuaJD entry, so callers must read the data from
	 * their own list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Child views are looked up only when a new row is inflated. Recycled rows reuse the
		// holder saved with setTag, which is why every field below is reassigned on each call.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.view_vedio_jd_list_item, null);
			holder.iv_vedioicon =((AutoHeightImageView)convertView.findViewById(R.id.channelicon));
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_commentcount=(TextView)convertView.findViewById(R.id.tv_commentcount);
			holder.tv_state =(TextView)convertView.findViewById(R.id.tv_state);
			holder.tv_tag=(TextView)convertView.findViewById(R.id.tv_tag);
			holder.tv_viewcount=(TextView)convertView.findViewById(R.id.tv_viewcount);
			holder.badgenum=(TextView)convertView.findViewById(R.id.badgenum);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PicassoHelper.load(mContext, mDongHuaJDs.get(position).getAnime_banner(), holder.iv_vedioicon, R.drawable.default_auto_icon);
		holder.tv_name.setText(mDongHuaJDs.get(position).getTitle());
		String taggstring = mDongHuaJDs.get(position).getTag_text();
		// Visibility is set in both branches because a recycled row may still carry the tag state
		// of a previous entry.
		if(!TextUtils.isEmpty(taggstring)){
			holder.tv_tag.setVisibility(View.VISIBLE);
			holder.tv_tag.setText(taggstring);
		}else
		{
			holder.tv_tag.setVisibility(View.GONE);
		}
		holder.tv_state.setText(mDongHuaJDs.get(position).getStatus());
		boolean isend = mDongHuaJDs.get(position).isEnd();
		// Finished entries show comment and play counts. Other entries show the update time in the
		// comment slot and clear the view count.
		if(isend){
			holder.tv_commentcount.setText(mDongHuaJDs.get(position).getAll_count()+"条湖言");
			holder.tv_viewcount.setText(mDongHuaJDs.get(position).getPlaycount()+"次播放");
		}else{
			holder.tv_commentcount.setText(mDongHuaJDs.get(position).getUpdate_time());
			holder.tv_viewcount.setText("");
		}
		
		// A badge of 0 hides the view; any other value, including a negative one, is shown as
		// text.
		if(mDongHuaJDs.get(position).getBadgenum()!=0){
			holder.badgenum.setVisibility(View.VISIBLE);
			holder.badgenum.setText(""+mDongHuaJDs.get(position).getBadgenum());
		}else{
			holder.badgenum.setVisibility(View.GONE);
		}
		return convertView;
	}
	private class ViewHolder{
		AutoHeightImageView  iv_vedioicon;
		TextView tv_name;
		TextView tv_commentcount;
		TextView tv_state;
		TextView tv_tag;
		TextView tv_viewcount;
		TextView badgenum;
	}

}
