/*
 * Shows HandGame thumbnails two per row, so list row n carries games 2n and 2n+1. Each side's tap
 * goes through an MListviewClickAdapter holding the game's index, not the row position. A list of
 * odd length leaves the right half of the final row hidden.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.model.HandGame;
import com.privebex.huajianghu.model.MListviewClickAdapter;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

import java.util.ArrayList;

public class HandgameAdapter extends BaseAdapter {
	private Context mContext;
	private MListviewOnItemClickListener mItemClickListener;
	private ArrayList<HandGame> mHandGames;

	public HandgameAdapter(Context context, MListviewOnItemClickListener itemClickListener,
			ArrayList<HandGame> handgames) {
		this.mContext = context;
		this.mItemClickListener = itemClickListener;
		this.mHandGames = handgames;

	}

	// 两列平铺，每行显示两个项目
	public int getCount() {
		// The count rounds up: 5 games give (5+1)/2 = 3 rows and 4 games give 2, while an empty or
		// null list gives 0.
		return (mHandGames != null && mHandGames.size() > 0) ? (mHandGames.size() + 1) / 2 : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		// The incoming view is kept in v so that the recycled case can read its tag even though
		// convertView is reassigned when a new row is inflated.
		final View v = convertView;
		ViewHolder4towcolum holder_towcolum = null;
		if (v == null) {
			holder_towcolum = new ViewHolder4towcolum();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_handgame_towcolumnlayout, null);
			holder_towcolum.leftItem = convertView.findViewById(R.id.game_item2_left);
			holder_towcolum.rightItem = convertView.findViewById(R.id.game_item2_right);
			holder_towcolum.leftImage = (AutoHeightImageView) convertView.findViewById(R.id.game_item2_img_left);
			holder_towcolum.rightImage = (AutoHeightImageView) convertView.findViewById(R.id.game_item2_img_right);
			convertView.setTag(holder_towcolum);
		} else {
			holder_towcolum = (ViewHolder4towcolum) v.getTag();
		}
		// 项目数为奇数时，最后一行隐藏右侧项目
		if (mHandGames.size() % 2 != 0) {
			// With 5 games the last row is 5/2 = 2, and it holds game 4 alone.
			if (position == mHandGames.size() / 2) {
				holder_towcolum.rightItem.setVisibility(View.INVISIBLE);
			} else {
				holder_towcolum.rightItem.setVisibility(View.VISIBLE);
			}
		} else {
			holder_towcolum.rightItem.setVisibility(View.VISIBLE);

		}

		holder_towcolum.leftItem.setOnClickListener(new MListviewClickAdapter(position * 2, mItemClickListener));

		// The default image is set first, so a recycled row does not show the old thumbnail while
		// the new one loads.
		holder_towcolum.leftImage.setImageResource(R.drawable.defaultxuanxiu);

		LoadImage.getInstance(mContext).addTask(mHandGames.get(position * 2).getThumUrl(), holder_towcolum.leftImage);
		// The visibility just set decides whether the right game is bound, so index 2n+1 is never
		// read past the end of the list.
		if (holder_towcolum.rightItem.getVisibility() == View.VISIBLE) {
			holder_towcolum.rightItem
					.setOnClickListener(new MListviewClickAdapter(position * 2 + 1, mItemClickListener));

			holder_towcolum.rightImage.setImageResource(R.drawable.defaultxuanxiu);
			LoadImage.getInstance(mContext).addTask(mHandGames.get(position * 2 + 1).getThumUrl(),
					holder_towcolum.rightImage);
		}

		return convertView;
	}

	private class ViewHolder4towcolum {
		View leftItem;
		View rightItem;
		AutoHeightImageView leftImage;
		AutoHeightImageView rightImage;
	}

}
