/*
 * Fills recommendation tiles from one of two lists, chosen by the constructor used: Xiaofan items
 * or TongrenxiaofanInfo4Tuijian entries. Each constructor sets the other list to null. getCount
 * and getView both test mtuijianArraylist for null to decide which list to read, so each adapter
 * reads a single source. Every tile shows a title and a thumbnail loaded through PicassoHelper.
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
import com.privebex.huajianghu.model.TongrenxiaofanInfo4Tuijian;
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.ui.commonview.RoundedAutoHeightImageView;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewXiaoFanAdapter extends BaseAdapter {
	private List<Xiaofan> mquarterArraylist;
	private List<TongrenxiaofanInfo4Tuijian> mtuijianArraylist;

	private Context mContext;

	public HorizontalListViewXiaoFanAdapter(Context context,
			List<Xiaofan> quarterArraylist) {
		mquarterArraylist = quarterArraylist;
		mtuijianArraylist = null;
		mContext = context;

	}

	/**
	 * The boolean only selects this overload. The raw ArrayList goes into the typed field
	 * unchecked, so its elements must be TongrenxiaofanInfo4Tuijian, or the casts in getView throw
	 * ClassCastException.
	 */
	public HorizontalListViewXiaoFanAdapter(Context context,
			ArrayList tuijianarrtayList, boolean header) {
		mtuijianArraylist = tuijianarrtayList;
		mquarterArraylist = null;
		mContext = context;

	}

	/**
	 * A non-null tuijian list is counted; otherwise the Xiaofan list is counted.
	 */
	public int getCount() {
		if (mtuijianArraylist != null)
			return ListUtils.getSize(mtuijianArraylist);
		else
			return ListUtils.getSize(mquarterArraylist);
	}

	/**
	 * Returns the position, not the item; callers index the active list themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_video_tuijian, null);
			holder.tuijian_text = (TextView) convertView
					.findViewById(R.id.tuijian_text);
			holder.tuijian_img = (RoundedAutoHeightImageView) convertView
					.findViewById(R.id.tuijian_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Uses the same null test as getCount, so the count and the bound data come from the same
		// list.
		if (mtuijianArraylist != null) {
			holder.tuijian_text.setText(getFormateText(mtuijianArraylist.get(
					position).getTitle()));
			PicassoHelper.load(mContext, mtuijianArraylist.get(position)
					.getThumburl(), holder.tuijian_img,
					R.drawable.default_auto_icon);
		} else {
			holder.tuijian_text.setText(getFormateText(mquarterArraylist.get(
					position).getTitle()));
			PicassoHelper.load(mContext, mquarterArraylist.get(position)
					.getThumburl(), holder.tuijian_img,
					R.drawable.default_auto_icon);
		}

		return convertView;
	}

	/**
	 * Maps null or empty titles to "" and returns other text unchanged.
	 */
	private String getFormateText(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		return str;
	}

	private class ViewHolder {
		RoundedAutoHeightImageView tuijian_img;
		TextView tuijian_text;
	}
}
