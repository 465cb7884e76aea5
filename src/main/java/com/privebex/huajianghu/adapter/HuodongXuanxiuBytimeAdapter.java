/*
 * Lays out a list of XuanxiuModel entries in a ListView two per row, in plain list order and
 * without numbering in the name text. getCount gives ceil(n / 2) rows. getView binds entries
 * position * 2 and position * 2 + 1 into the left and right cells of one reused two-column layout,
 * and hides the right cell when an odd-sized list ends on it. Each thumbnail is queued on
 * LoadImage with Const.IMAGE_BASIC_HOST as the prefix, and cell clicks reach the shared listener
 * through MListviewClickAdapter with the entry index.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.model.MListviewClickAdapter;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

import java.util.ArrayList;

/**
 * 看点-花江湖照片参赛仙秀列表信息适配器
 * 
 */
public class HuodongXuanxiuBytimeAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Entries in display order; a null or empty list gives no rows. Only the reference passed to
	 * the constructor is kept.
	 */
	private ArrayList<XuanxiuModel> mXuanxiuModels;
	private MListviewOnItemClickListener mItemClickListener;

	public HuodongXuanxiuBytimeAdapter(Context cxt,
			MListviewOnItemClickListener itemClickListener,
			ArrayList<XuanxiuModel> xuanxiuModels) {
		mContext = cxt;
		mItemClickListener = itemClickListener;
		mXuanxiuModels = xuanxiuModels;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		int size = 0;
		if (null != mXuanxiuModels && mXuanxiuModels.size() > 0) {
			// (n + 1) / 2 rounds up: n = 5 gives 3 rows, and the last row has one entry.
			size = (mXuanxiuModels.size() + 1) / 2;
		} else {
			size = 0;
		}
		return size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder4towcolum holder_tow;

		// Only one view type exists, so any recycled convertView carries a ViewHolder4towcolum
		// tag.
		if (null == convertView) {
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_xuanxiu_towcolumnlayout, null);
			holder_tow = new ViewHolder4towcolum();
			holder_tow.leftItem = convertView
					.findViewById(R.id.xuanxiu_item2_left);
			holder_tow.rightItem = convertView
					.findViewById(R.id.xuanxiu_item2_right);
			holder_tow.leftImage = (AutoHeightImageView) convertView
					.findViewById(R.id.xuanxiu_item2_img_left);
			holder_tow.rightImage = (AutoHeightImageView) convertView
					.findViewById(R.id.xuanxiu_item2_img_right);
			holder_tow.lefttvname = (TextView) holder_tow.leftItem
					.findViewById(R.id.xuanxiu_username);
			holder_tow.lefttop = (TextView) holder_tow.leftItem
					.findViewById(R.id.xuanxiu_zannum);
			holder_tow.leftinstruction = (TextView) holder_tow.leftItem
					.findViewById(R.id.xuanxiu_summary);
			holder_tow.righttvname = (TextView) holder_tow.rightItem
					.findViewById(R.id.xuanxiu_username);
			holder_tow.righttop = (TextView) holder_tow.rightItem
					.findViewById(R.id.xuanxiu_zannum);
			holder_tow.rightinstruction = (TextView) holder_tow.rightItem
					.findViewById(R.id.xuanxiu_summary);

			convertView.setTag(holder_tow);
		} else {
			holder_tow = (ViewHolder4towcolum) convertView.getTag();
		}
		// With an odd n, the last row is n / 2 (row 2 for n = 5) and holds only entry n - 1 on the
		// left, so its right cell is hidden. Other binds set the cell visible again because rows
		// are recycled.
		if (mXuanxiuModels.size() % 2 != 0) {
			if (position == mXuanxiuModels.size() / 2) {
				holder_tow.rightItem.setVisibility(View.INVISIBLE);
			} else {
				holder_tow.rightItem.setVisibility(View.VISIBLE);

			}
		} else {
			holder_tow.rightItem.setVisibility(View.VISIBLE);
		}

		holder_tow.lefttvname.setText(mXuanxiuModels.get(position * 2)
				.getNickname());
		holder_tow.lefttop.setText(mXuanxiuModels.get(position * 2)
				.getTopWithFormate());
		holder_tow.leftinstruction.setText(mXuanxiuModels.get(position * 2)
				.getDescription());
		holder_tow.leftItem.setOnClickListener(new MListviewClickAdapter(
				position * 2, mItemClickListener));
		// Resets to the default picture before queuing the load, so a recycled row does not keep
		// the previous entry's image.
		holder_tow.leftImage.setImageResource(R.drawable.defaultxuanxiu);
		LoadImage
				.getInstance(mContext)
				.addTask(
						new StringBuilder(Const.IMAGE_BASIC_HOST)
								.append(mXuanxiuModels.get(position * 2)
										.getThumUrl()).toString(),
						holder_tow.leftImage);
		// Binding only a visible right cell keeps index position * 2 + 1 inside the list.
		if (holder_tow.rightItem.getVisibility() == View.VISIBLE) {
			holder_tow.righttvname.setText(mXuanxiuModels.get(position * 2 + 1)
					.getNickname());
			holder_tow.righttop.setText(mXuanxiuModels.get(position * 2 + 1)
					.getTopWithFormate());
			holder_tow.rightinstruction.setText(mXuanxiuModels.get(
					position * 2 + 1).getDescription());
			holder_tow.rightItem.setOnClickListener(new MListviewClickAdapter(
					position * 2 + 1, mItemClickListener));
			holder_tow.rightImage.setImageResource(R.drawable.defaultxuanxiu);
			LoadImage
					.getInstance(mContext)
					.addTask(
							new StringBuilder(Const.IMAGE_BASIC_HOST)
									.append(mXuanxiuModels.get(position * 2 + 1)
											.getThumUrl()).toString(),
							holder_tow.rightImage);
		}
		return convertView;
	}

	/**
	 * Caches the child views of an inflated row as its tag so recycled rows skip findViewById.
	 */
	private class ViewHolder4towcolum {

		View leftItem;
		View rightItem;
		TextView lefttvname;
		TextView leftinstruction;
		TextView lefttop;
		AutoHeightImageView leftImage;
		TextView righttvname;
		TextView rightinstruction;
		TextView righttop;
		AutoHeightImageView rightImage;

	}

}
