/*
 * Binds Xiaofan items into recommendation tiles showing a title, a thumbnail, a view count and a
 * comment count. The row count comes from ListUtils.getSize. getView inflates the tile layout once
 * per recycled view and caches its four child views in a ViewHolder stored as the tag, so later
 * binds only reset text and image.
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
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.ui.commonview.RoundedAutoHeightImageView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

public class HorizontalListViewXiaoFanTuijianAdapter extends BaseAdapter {
	private List<Xiaofan> mquarterArraylist;

	private Context mContext;

	public HorizontalListViewXiaoFanTuijianAdapter(Context context,
			List<Xiaofan> quarterArraylist) {
		mquarterArraylist = quarterArraylist;
		mContext = context;

	}

	public int getCount() {
		return ListUtils.getSize(mquarterArraylist);
	}

	/**
	 * Returns the position itself; callers read mquarterArraylist directly for the item.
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
					R.layout.item_video_xiaofan_tuijian, null);
			holder.tuijian_text = (TextView) convertView
					.findViewById(R.id.tuijian_text);
			holder.tuijian_img = (RoundedAutoHeightImageView) convertView
					.findViewById(R.id.tuijian_img);
			// The two count labels exist only in this layout, not in the plain tuijian tile.
			holder.choice_topimg_left_tag_playcount = (TextView) convertView
					.findViewById(R.id.choice_topimg_left_tag_playcount);
			holder.choice_topimg_left_tag_commentcount = (TextView) convertView
					.findViewById(R.id.choice_topimg_left_tag_commentcount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tuijian_text.setText(getFormateText(mquarterArraylist.get(
				position).getTitle()));
		PicassoHelper.load(mContext, mquarterArraylist.get(position)
				.getThumburl(), holder.tuijian_img, R.drawable.default_auto_icon);

		// Both counts pass through the same FileUtils helper, so the play count and comment count
		// labels are formatted alike.
		holder.choice_topimg_left_tag_playcount.setText(FileUtils
				.getShowNumWithFormateWan(mquarterArraylist.get(position)
						.getViews()));
		holder.choice_topimg_left_tag_commentcount.setText(FileUtils
				.getShowNumWithFormateWan(mquarterArraylist.get(position)
						.getComment_count()));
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
		TextView choice_topimg_left_tag_playcount;
		TextView choice_topimg_left_tag_commentcount;
	}
}
