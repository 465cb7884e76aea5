/*
 * Inflates one row layout for each user in the list and fills in the avatar through PicassoHelper
 * and the nickname. It owns no copy of the data, so whatever holds the list decides what the rows
 * show.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;

/**
 * Rows of the people who liked a post: avatar and nickname. The list is kept by reference, so the
 * dialog adds to it and calls notifyDataSetChanged.
 */
public class ZanPeopleAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Must not be null: getCount and getView read it without checking.
	 */
	private ArrayList<JianghuquanUser> mPeoples;

	public ZanPeopleAdapter(Context context, ArrayList<JianghuquanUser> peoples) {
		mContext = context;
		mPeoples = peoples;
	}

	@Override
	public int getCount() {
		return mPeoples.size();
	}

	@Override
	public Object getItem(int position) {
		return mPeoples.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated once per recycled view; later binds reuse it and only replace the avatar
			// and the name.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_zan_list_item, null);
		}
		JianghuquanUser user = mPeoples.get(position);
		// Passes default_little_icon to PicassoHelper along with the user's icon url.
		PicassoHelper.load(mContext, user.getIconUrl(), (ImageView) convertView.findViewById(R.id.ivAvatar),
				R.drawable.default_little_icon);
		((TextView) convertView.findViewById(R.id.tvName)).setText(user.getNickName());
		return convertView;
	}
}
