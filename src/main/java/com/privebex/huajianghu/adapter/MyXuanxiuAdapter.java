/*
 * Lays out a list of XuanxiuModel items two per row, each row holding a left card and a right
 * card. Row position p maps to items 2p and 2p+1, and when the item count is odd the last row
 * hides its right card. Each card shows the nickname, the formatted top value, the description and
 * a thumbnail loaded in the background. Taps and delete taps are passed to the listeners given to
 * the constructor, together with the item's index in the list rather than the row position. A
 * delete button appears only for items that pass a time check on their datetime.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.custominterface.MOndeleteClickListener;
import com.privebex.huajianghu.model.MListviewClickAdapter;
import com.privebex.huajianghu.model.MListviewInItemViewClickAdapter;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

import java.util.ArrayList;

public class MyXuanxiuAdapter extends BaseAdapter {
	private MListviewOnItemClickListener mItemClickListener;
	private MOndeleteClickListener mDeleteClickListener;

	private Context mContext;
	private ArrayList<XuanxiuModel> mXuanxiuModels;

	/**
	 * The adapter keeps the caller's list itself rather than a copy, so getView reads whatever the
	 * caller later puts in it.
	 */
	public MyXuanxiuAdapter(Context context, MListviewOnItemClickListener itemClickListener,
			ArrayList<XuanxiuModel> xuanxius, MOndeleteClickListener deleteListener) {
		mContext = context;
		mItemClickListener = itemClickListener;
		mXuanxiuModels = xuanxius;
		mDeleteClickListener = deleteListener;
	}

	// Each row shows two items.
	@Override
	public int getCount() {
		// The count rounds up: 5 items give (5+1)/2 = 3 rows, 4 items give 2, and a null or empty
		// list gives 0.
		return (mXuanxiuModels != null && mXuanxiuModels.size() > 0) ? (mXuanxiuModels.size() + 1) / 2 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Every position returns 0, so click handling depends on the item indexes bound in
		// getView, not on list view items or ids.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Each row is inflated once and its lookups are kept in the holder. A recycled row keeps
		// its old visibility and listeners, so every branch below sets them again.
		ViewHolder4towcolum holder;
		if ((convertView == null)) {
			holder = new ViewHolder4towcolum();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_xuanxiu_towcolumnlayout, null);
			holder.leftItem = convertView.findViewById(R.id.xuanxiu_item2_left);
			holder.rightItem = convertView.findViewById(R.id.xuanxiu_item2_right);
			holder.leftImage = (AutoHeightImageView) convertView.findViewById(R.id.xuanxiu_item2_img_left);
			holder.rightImage = (AutoHeightImageView) convertView.findViewById(R.id.xuanxiu_item2_img_right);
			holder.lefttvname = (TextView) holder.leftItem.findViewById(R.id.xuanxiu_username);
			holder.lefttop = (TextView) holder.leftItem.findViewById(R.id.xuanxiu_zannum);
			holder.leftinstruction = (TextView) holder.leftItem.findViewById(R.id.xuanxiu_summary);
			holder.righttvname = (TextView) holder.rightItem.findViewById(R.id.xuanxiu_username);
			holder.righttop = (TextView) holder.rightItem.findViewById(R.id.xuanxiu_zannum);
			holder.rightinstruction = (TextView) holder.rightItem.findViewById(R.id.xuanxiu_summary);
			holder.leftdeletebtn = holder.leftItem.findViewById(R.id.xuanxiu_delete_left);
			holder.rightdeletebtn = holder.rightItem.findViewById(R.id.xuanxiu_delete_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder4towcolum) convertView.getTag();
		}
		// With an odd item count, the last row hides its right item.
		if (mXuanxiuModels.size() % 2 != 0) {
			// For 5 items the last row is position 5/2 = 2, and it holds only item 4.
			if (position == mXuanxiuModels.size() / 2) {
				holder.rightItem.setVisibility(View.INVISIBLE);
			} else {
				// Restored explicitly because a recycled row may have been hidden when it was the
				// last row of an odd list.
				holder.rightItem.setVisibility(View.VISIBLE);
			}
		} else {
			holder.rightItem.setVisibility(View.VISIBLE);
		}
		// The delete button shows only when FileUtils.isLessthen(300L, datetime) holds for the
		// item. Its listener carries the item index 2p.
		if (FileUtils.isLessthen(300L, mXuanxiuModels.get(position * 2).getDatetime())) {
			holder.leftdeletebtn.setVisibility(View.VISIBLE);
			holder.leftdeletebtn.setOnClickListener(new MListviewInItemViewClickAdapter(position * 2,
					mDeleteClickListener));
		} else {
			holder.leftdeletebtn.setVisibility(View.GONE);
		}
		holder.lefttvname.setText(mXuanxiuModels.get(position * 2).getNickname());
		holder.lefttop.setText(mXuanxiuModels.get(position * 2).getTopWithFormate());
		holder.leftinstruction.setText(mXuanxiuModels.get(position * 2).getDescription());
		holder.leftItem.setOnClickListener(new MListviewClickAdapter(position * 2, mItemClickListener));
		// The default image is set first so that a recycled row does not show its previous
		// thumbnail while the new one loads.
		holder.leftImage.setImageResource(R.drawable.defaultxuanxiu);
		LoadImage.getInstance(mContext).addTask(
				"http://img1.images.example/" + mXuanxiuModels.get(position * 2).getThumUrl(), holder.leftImage);

		// The right card is filled only when visible, so index 2p+1 is never read past the end of
		// an odd-length list.
		if (holder.rightItem.getVisibility() == View.VISIBLE) {
			if (FileUtils.isLessthen(300L, mXuanxiuModels.get(position * 2 + 1).getDatetime())) {
				holder.rightdeletebtn.setVisibility(View.VISIBLE);
				holder.rightdeletebtn.setOnClickListener(new MListviewInItemViewClickAdapter(position * 2 + 1,
						mDeleteClickListener));
			} else {
				holder.rightdeletebtn.setVisibility(View.GONE);
			}
			holder.righttvname.setText(mXuanxiuModels.get(position * 2 + 1).getNickname());
			holder.righttop.setText(mXuanxiuModels.get(position * 2 + 1).getTopWithFormate());
			holder.rightinstruction.setText(mXuanxiuModels.get(position * 2 + 1).getDescription());
			holder.rightItem.setOnClickListener(new MListviewClickAdapter(position * 2 + 1, mItemClickListener));
			holder.rightImage.setImageResource(R.drawable.defaultxuanxiu);
			LoadImage.getInstance(mContext).addTask(
					"http://img1.images.example/" + mXuanxiuModels.get(position * 2 + 1).getThumUrl(), holder.rightImage);
		}
		return convertView;
	}

	/**
	 * The left and right cards share child ids, so their views are told apart by searching under
	 * leftItem or rightItem.
	 */
	private class ViewHolder4towcolum {
		View leftItem;
		View rightItem;
		AutoHeightImageView leftImage;
		AutoHeightImageView rightImage;
		TextView lefttvname;
		TextView lefttop;
		TextView leftinstruction;
		View leftdeletebtn;
		TextView righttvname;
		TextView righttop;
		TextView rightinstruction;
		View rightdeletebtn;
	}

}
