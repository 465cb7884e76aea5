/*
 * Binds a list of XLJD entries into recommendation tiles, each with a name and a cover image
 * loaded through PicassoHelper. The row count is delegated to ListUtils.getSize. getView reuses
 * row views through a ViewHolder kept in the view's tag.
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
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.ui.commonview.RoundedAutoHeightImageView;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;

public class HorizontalListViewAdapter extends BaseAdapter {
	private ArrayList<XLJD> mquarterArraylist;

	private Context mContext;

	public HorizontalListViewAdapter(Context context,
			ArrayList<XLJD> quarterArraylist) {
		mquarterArraylist = quarterArraylist;
		mContext = context;
	}

	public int getCount() {
		return ListUtils.getSize(mquarterArraylist);
	}

	public Object getItem(int position) {
		// Returns the position itself, not the XLJD entry, so callers must index mquarterArraylist
		// to reach the data.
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

		// The name goes through getFormateText, so a null or empty name shows as an empty string.
		holder.tuijian_text.setText(getFormateText(mquarterArraylist.get(position).getJD_name()));
		// The cover URL is passed to PicassoHelper together with R.drawable.default_auto_icon.
		PicassoHelper.load(mContext, mquarterArraylist.get(position).getCoverURL(), holder.tuijian_img, R.drawable.default_auto_icon);
		return convertView;
	}
	/**
	 * Maps null or empty input to "" and returns any other text unchanged.
	 */
	private String getFormateText(String str) {
		if(TextUtils.isEmpty(str)){
			return "";
		}
		return str;
	}
	private class ViewHolder {
		RoundedAutoHeightImageView tuijian_img;
		TextView tuijian_text;
	}
}
