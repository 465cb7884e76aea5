/*
 * Shows a list of users as rows with avatar, name, level image, last-login text, sex icon, an
 * optional winner icon and a state label. getView reuses rows through a tag-held ViewHolder, finds
 * each view only when a row is inflated, and rebinds every field from the JianghuquanUser at that
 * position on each call. Each field is set or hidden on every path where a value could be absent,
 * so recycled rows do not show the previous user's data.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;

public class GuanZhuOrFengsiAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<JianghuquanUser> mPeoples;

	/**
	 * Keeps the caller's list object itself rather than a copy, so later edits to it show up once
	 * the adapter is notified.
	 */
	public GuanZhuOrFengsiAdapter(Context mContext,
			ArrayList<JianghuquanUser> mPeoples) {
		this.mContext = mContext;
		this.mPeoples = mPeoples;
	}

	@Override
	public int getCount() {
		return mPeoples.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_guanzhuorfengsi_item, null);
			holder.iv_item_icon = (CircleImageView) convertView
					.findViewById(R.id.iv_item_icon);
			holder.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			holder.imageViewLevel = (ImageView) convertView
					.findViewById(R.id.imageViewLevel);
			holder.tv_item_time = (TextView) convertView
					.findViewById(R.id.tv_item_time);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.iv_item_right = (ImageView) convertView
					.findViewById(R.id.iv_item_right);
			holder.iv_item_sex = (ImageView) convertView
					.findViewById(R.id.iv_item_sex);
			holder.iv_winner = (ImageView) convertView
					.findViewById(R.id.iv_winner);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String winnerIcon = mPeoples.get(position).getWinner_icon();
		// A null or empty winner icon hides the view; otherwise a recycled row would keep showing
		// the previous user's icon.
		if (!TextUtils.isEmpty(winnerIcon)) {
			holder.iv_winner.setVisibility(View.VISIBLE);
			PicassoHelper.load(mContext, winnerIcon, holder.iv_winner);
		} else {
			holder.iv_winner.setVisibility(View.GONE);
		}
		// With no avatar URL the default icon is set directly; with one, the same default is
		// passed to the loader as well.
		if (mPeoples.get(position).getAvatar() != null) {
			PicassoHelper.load(mContext, mPeoples.get(position).getAvatar(),
					holder.iv_item_icon, R.drawable.default_auto_icon);
		} else {
			holder.iv_item_icon.setImageResource(R.drawable.default_auto_icon);
		}
		holder.tv_item_name.setText(mPeoples.get(position).getUsername());
		PicassoHelper.load(mContext, mPeoples.get(position).getR_img(),
				holder.imageViewLevel);
		// A null time is written as an empty string so a recycled row drops the previous user's
		// time.
		if (mPeoples.get(position).getLast_login_time() != null) {
			holder.tv_item_time.setText(mPeoples.get(position)
					.getLast_login_time());
		} else {
			holder.tv_item_time.setText("");
		}
		String sex = mPeoples.get(position).getSex();
		// Sex codes map as "1" to boy_little, "2" to girl_little, and "0" or null to baomi_little;
		// any other code sets no image, so the row keeps whatever icon it already had.
		if (sex != null) {
			if (sex.equals("1")) {
				holder.iv_item_sex.setImageResource(R.drawable.boy_little);
			} else if (sex.equals("2")) {
				holder.iv_item_sex.setImageResource(R.drawable.girl_little);
			} else if (sex.equals("0")) {
				holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
			}

		} else {
			holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
		}

		// tv_state is visible only when is_new equals 0 and hidden for any other value.
		if (mPeoples.get(position).getIs_new() == 0) {
			holder.tv_state.setVisibility(View.VISIBLE);
		} else {
			holder.tv_state.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		CircleImageView iv_item_icon;
		TextView tv_item_name;
		TextView tv_item_time;
		TextView tv_state;
		ImageView iv_item_right;
		ImageView iv_item_sex;
		ImageView iv_winner;
		ImageView imageViewLevel;
	}
}
