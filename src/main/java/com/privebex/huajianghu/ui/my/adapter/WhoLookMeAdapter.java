/*
 * Binds LookMePeople records to rows of R.layout.view_guanzhuorfengsi_item and reuses row views
 * through a ViewHolder kept in each row's tag. On every call getView sets the winner badge,
 * avatar, name, r_img image, visit time, sex icon and tv_state visibility from the record at the
 * row's position. setData swaps in the backing list, turns null into an empty list and refreshes
 * the view.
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
import com.privebex.huajianghu.model.LookMePeople;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class WhoLookMeAdapter extends BaseAdapter {

	/**
	 * Backing list, never null after construction because setData replaces null with an empty
	 * list.
	 */
	private List<LookMePeople> mLookMePeoples;
	private Context mContext;

	public WhoLookMeAdapter(Context context, List<LookMePeople> lookMePeoples) {
		mContext = context;
		setData(lookMePeoples);
	}

	/**
	 * Keeps the caller's list object rather than copying it.
	 */
	public void setData(List<LookMePeople> lookMePeoples) {
		if (lookMePeoples == null) {
			mLookMePeoples = new ArrayList<LookMePeople>();
		} else {
			mLookMePeoples = lookMePeoples;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLookMePeoples.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the LookMePeople at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for a new row. Recycled rows get their holder
		// back from the tag.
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

		String frm_url = mLookMePeoples.get(position).getWinner_icon();
		// A null or empty winner URL hides the badge with GONE. Otherwise the badge is shown and
		// loaded with no placeholder.
		if (!TextUtils.isEmpty(frm_url)) {
			holder.iv_winner.setVisibility(View.VISIBLE);
			PicassoHelper.load(mContext,frm_url,holder.iv_winner);
		} else {
			holder.iv_winner.setVisibility(View.GONE);
		}

		// With a null avatar nothing is loaded, and the view shows the default icon.
		if (mLookMePeoples.get(position).getAvatar() != null) {
            PicassoHelper.load(mContext,mLookMePeoples.get(position).getAvatar(),holder.iv_item_icon,R.drawable.default_auto_icon);
		} else {
			holder.iv_item_icon.setImageResource(R.drawable.default_auto_icon);
		}
		holder.tv_item_name.setText(mLookMePeoples.get(position).getUsername());
		// The r_img image is loaded on every bind with no placeholder image.
		PicassoHelper.load(mContext,mLookMePeoples.get(position).getR_img(),holder.imageViewLevel);
		// With a null time the text is cleared.
		if (mLookMePeoples.get(position).getVisited_time() != null) {
			holder.tv_item_time.setText(mLookMePeoples.get(position).getVisited_time());
		} else {
			holder.tv_item_time.setText("");
		}
		//设置性别
		String sex = mLookMePeoples.get(position).getSex();
		// Sex "1" selects boy_little, "2" girl_little and "0" baomi_little. A null sex also shows
		// baomi_little.
		if (sex != null) {
			if (sex.equals("1")) {
				holder.iv_item_sex.setImageResource(R.drawable.boy_little);
			} else if (sex.equals("2")) {
				holder.iv_item_sex.setImageResource(R.drawable.girl_little);
			} else if(sex.equals("0")){
				holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
			}
		} else {
			holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
		}
		// tv_state is visible only when is_new is 0 and is_click() is false. For example, is_new 0
		// with is_click false shows it, while is_new 1 hides it whatever is_click returns.
		if (mLookMePeoples.get(position).getIs_new() == 0) {
			if (mLookMePeoples.get(position).is_click()){
				holder.tv_state.setVisibility(View.GONE);
			}else {
				holder.tv_state.setVisibility(View.VISIBLE);
			}

		} else {
			holder.tv_state.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * The cached child views of one row, stored as the row view's tag.
	 */
	private class ViewHolder {
		CircleImageView iv_item_icon;
		TextView tv_item_name;
		ImageView imageViewLevel;
		TextView tv_item_time;
		TextView tv_state;
		ImageView iv_item_right;
		ImageView iv_item_sex;
		ImageView iv_winner;
	}
}
