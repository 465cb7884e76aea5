/*
 * Lays out a list of XuanxiuModel entries in a ListView as a ranked grid. Row 0 shows the first
 * entry alone, row 1 shows the next two, and every later row shows up to three, with each cell
 * numbered from 1 in list order. getCount turns the entry count into a row count, and
 * getItemViewType picks the layout from the row position. getView maps each row back to entry
 * indexes and hides cells past the end of the list on the last row. Each cell gets a click
 * listener built with its entry index, and its thumbnail is queued on LoadImage with
 * Const.IMAGE_BASIC_HOST as the prefix.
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
public class HuodongXuanxiuAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Entries in display order. The list may be null, in which case getCount returns 0 and no row
	 * is bound. The adapter keeps the reference it is given.
	 */
	private ArrayList<XuanxiuModel> mXuanxiuModels;
	/**
	 * Shared by every cell; each MListviewClickAdapter wraps it together with that cell's entry
	 * index.
	 */
	private MListviewOnItemClickListener mItemClickListener;

	/** 类型 *********start */
	private final static int TYPE_ONECOLUMN = 0;
	private final static int TYPE_TOWCOLUMN = 1;
	private final static int TYPE_THREECOLUMN = 2;

	/** 类型 *********end */

	public HuodongXuanxiuAdapter(Context cxt,
			MListviewOnItemClickListener itemClickListener,
			ArrayList<XuanxiuModel> xuanxiuModels) {
		mContext = cxt;
		mItemClickListener = itemClickListener;
		mXuanxiuModels = xuanxiuModels;
	}

	/**
	 * 
	 * 方法说明:替换数据源
	 * 
	 * @param list
	 * @return void
	 */
	public void setmXuanxiuModels(ArrayList<XuanxiuModel> list) {
		// Only the reference is swapped; notifyDataSetChanged makes the ListView ask for getCount
		// and getView again.
		mXuanxiuModels = list;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Row 0 is one column, row 1 is two columns and every later row is three columns, so the
		// initial value is always overwritten.
		int type = TYPE_TOWCOLUMN;

		if (position == 0) {
			type = TYPE_ONECOLUMN;
		} else if (position == 1) {
			type = TYPE_TOWCOLUMN;
		} else {
			type = TYPE_THREECOLUMN;
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the three TYPE_ values 0 to 2, because the ListView keeps recycled views
		// apart per type.
		return 3;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		// One row holds entry 0, one holds entries 1 and 2, then one row per three remaining
		// entries. For n = 2 or 3, n / 2 + 1 gives 2. For larger n, (n - 1) / 3 + 2 gives 3 for n
		// = 4 to 6 and 4 for n = 7, i.e. two fixed rows plus ceil((n - 3) / 3).
		int size = 0;
		if (null != mXuanxiuModels && mXuanxiuModels.size() > 0) {
			if (mXuanxiuModels.size() == 1) {
				size = 1;
			} else {
				if (mXuanxiuModels.size() <= 3) {
					size = mXuanxiuModels.size() / 2 + 1;
				} else {
					size = (mXuanxiuModels.size() - 1) / 3 + 1 + 1;

				}
			}
		} else {
			size = 0;
		}
		return size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The ListView hands back only a convertView of the same type, so the tag casts below
		// match the holder class of that layout.
		int currentType = getItemViewType(position);
		ViewHolder4threecolum holder_three = null;
		ViewHolder4towcolum holder_tow = null;
		ViewHolder4onecolum holder_one = null;
		switch (currentType) {
		case TYPE_ONECOLUMN:
			if (null == convertView) {
				convertView = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.item_xuanxiu_onecollumnlayout, null);
				holder_one = new ViewHolder4onecolum();
				holder_one.item = convertView.findViewById(R.id.xuanxiu_item1);
				holder_one.image = (AutoHeightImageView) convertView
						.findViewById(R.id.xuanxiu_item1_image);
				holder_one.tvname = (TextView) holder_one.item
						.findViewById(R.id.xuanxiu_username);
				holder_one.top = (TextView) holder_one.item
						.findViewById(R.id.xuanxiu_zannum);
				holder_one.instruction = (TextView) holder_one.item
						.findViewById(R.id.xuanxiu_summary);

				convertView.setTag(holder_one);
			} else {
				holder_one = (ViewHolder4onecolum) convertView.getTag();
			}
			// Row 0 always shows entry 0, labelled "1、".
			holder_one.tvname.setText("1、" + mXuanxiuModels.get(0).getNickname());
			holder_one.top.setText(mXuanxiuModels.get(0).getTopWithFormate());
			holder_one.instruction.setText(mXuanxiuModels.get(0)
					.getDescription());

			holder_one.item.setOnClickListener(new MListviewClickAdapter(0,
					mItemClickListener));
			// Resets to the default picture before queuing the load, so a recycled view does not
			// keep the previous entry's image.
			holder_one.image.setImageResource(R.drawable.defaultxuanxiu);
			LoadImage
					.getInstance(mContext)
					.addTask(
							new StringBuilder(Const.IMAGE_BASIC_HOST)
									.append(mXuanxiuModels.get(0).getThumUrl())
									.toString(), holder_one.image);

			break;

		case TYPE_TOWCOLUMN:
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
			// With an even n, entries 1 to n - 1 are an odd count. Only n = 2 ends inside row 1,
			// where (n + 1) / 2 = 1, so its right cell is hidden. For larger even n, (n + 1) / 2
			// is at least 2, which is never a two-column row.
			if ((mXuanxiuModels.size() - 1) % 2 != 0) {
				if (position == (mXuanxiuModels.size() + 1) / 2) {
					holder_tow.rightItem.setVisibility(View.INVISIBLE);
				} else {
					holder_tow.rightItem.setVisibility(View.VISIBLE);

				}
			} else {
				// Visibility is set on every bind because a recycled row may still have the right
				// cell hidden from an earlier list.
				holder_tow.rightItem.setVisibility(View.VISIBLE);
			}

			// Row 1 holds entries 1 and 2: the left index is position * 2 - 1 = 1, and the label
			// position * 2 = 2 is that index plus one.
			holder_tow.lefttvname.setText(position * 2
					+ "、"
					+ mXuanxiuModels.get(position * 2 - 1).getNickname());
			holder_tow.lefttop.setText(mXuanxiuModels.get(position * 2 - 1)
					.getTopWithFormate());
			holder_tow.leftinstruction.setText(mXuanxiuModels
					.get(position * 2 - 1).getDescription());
			holder_tow.leftItem.setOnClickListener(new MListviewClickAdapter(
					position * 2 - 1, mItemClickListener));
			holder_tow.leftImage.setImageResource(R.drawable.defaultxuanxiu);
			LoadImage
					.getInstance(mContext)
					.addTask(
							new StringBuilder(Const.IMAGE_BASIC_HOST)
									.append(mXuanxiuModels
											.get(position * 2 - 1).getThumUrl())
									.toString(), holder_tow.leftImage);
			// The right cell is bound only when visible, which keeps index position * 2 inside the
			// list when n = 2. The sum position * 2 + 1 is computed as an int before "、" is
			// appended, giving 3.
			if (holder_tow.rightItem.getVisibility() == View.VISIBLE) {
				holder_tow.righttvname.setText(position * 2
						+ 1
						+ "、"
						+ mXuanxiuModels.get(position * 2).getNickname());
				holder_tow.righttop.setText(mXuanxiuModels
						.get(position * 2).getTopWithFormate());
				holder_tow.rightinstruction.setText(mXuanxiuModels.get(
						position * 2).getDescription());
				holder_tow.rightItem
						.setOnClickListener(new MListviewClickAdapter(
								position * 2, mItemClickListener));
				holder_tow.rightImage
						.setImageResource(R.drawable.defaultxuanxiu);
				LoadImage
						.getInstance(mContext)
						.addTask(
								new StringBuilder(Const.IMAGE_BASIC_HOST)
										.append(mXuanxiuModels.get(position * 2)
												.getThumUrl()).toString(),
								holder_tow.rightImage);
			}

			break;
		case TYPE_THREECOLUMN:
			if (null == convertView) {
				convertView = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.item_xuanxiu_threecolumnlayout, null);
				holder_three = new ViewHolder4threecolum();
				holder_three.leftItem = convertView
						.findViewById(R.id.xuanxiu_item3_left);
				holder_three.middleItem = convertView
						.findViewById(R.id.xuanxiu_item3_middle);
				holder_three.rightItem = convertView
						.findViewById(R.id.xuanxiu_item3_right);
				holder_three.leftImage = (AutoHeightImageView) convertView
						.findViewById(R.id.xuanxiu_item3_img_left);
				holder_three.middleImage = (AutoHeightImageView) convertView
						.findViewById(R.id.xuanxiu_item3_img_middle);
				holder_three.rightImage = (AutoHeightImageView) convertView
						.findViewById(R.id.xuanxiu_item3_img_right);
				holder_three.lefttvname = (TextView) holder_three.leftItem
						.findViewById(R.id.xuanxiu_username);
				holder_three.lefttop = (TextView) holder_three.leftItem
						.findViewById(R.id.xuanxiu_zannum);
				holder_three.leftinstruction = (TextView) holder_three.leftItem
						.findViewById(R.id.xuanxiu_summary);
				holder_three.righttvname = (TextView) holder_three.rightItem
						.findViewById(R.id.xuanxiu_username);
				holder_three.righttop = (TextView) holder_three.rightItem
						.findViewById(R.id.xuanxiu_zannum);
				holder_three.rightinstruction = (TextView) holder_three.rightItem
						.findViewById(R.id.xuanxiu_summary);
				holder_three.middletvname = (TextView) holder_three.middleItem
						.findViewById(R.id.xuanxiu_username);
				holder_three.middletop = (TextView) holder_three.middleItem
						.findViewById(R.id.xuanxiu_zannum);
				holder_three.middleinstruction = (TextView) holder_three.middleItem
						.findViewById(R.id.xuanxiu_summary);

				convertView.setTag(holder_three);
			} else {
				holder_three = (ViewHolder4threecolum) convertView.getTag();
			}
			// Three-column rows start at entry 3, so the last row is partial when n % 3 != 0, and
			// that row's position is n / 3 + 1. For n = 7, row 3 holds only entry 6, so the middle
			// and right cells are hidden. For n = 8, n % 3 == 2 keeps the middle cell (entry 7)
			// visible.
			if (mXuanxiuModels.size() % 3 != 0) {
				if (position == mXuanxiuModels.size() / 3 + 1) {
					holder_three.rightItem.setVisibility(View.INVISIBLE);
					if (mXuanxiuModels.size() % 3 == 2) {
						holder_three.middleItem.setVisibility(View.VISIBLE);
					} else {
						holder_three.middleItem.setVisibility(View.INVISIBLE);
					}
				} else {
					// Both cells are set visible again, since this recycled row may have been a
					// partial last row before.
					holder_three.middleItem.setVisibility(View.VISIBLE);
					holder_three.rightItem.setVisibility(View.VISIBLE);

				}
			} else {
				holder_three.middleItem.setVisibility(View.VISIBLE);
				holder_three.rightItem.setVisibility(View.VISIBLE);
			}

			// Row p holds entries (p - 1) * 3, p * 3 - 2 and p * 3 - 1. For p = 2 these are 3, 4
			// and 5, labelled 4、, 5、 and 6、.
			holder_three.lefttvname.setText((position - 1) * 3
					+ 1
					+ "、"
					+ mXuanxiuModels.get((position - 1) * 3).getNickname());
			holder_three.lefttop.setText(mXuanxiuModels
					.get((position - 1) * 3).getTopWithFormate());
			holder_three.leftinstruction.setText(mXuanxiuModels.get(
					(position - 1) * 3).getDescription());
			// The listener gets the entry index, not the row position, so a click maps straight to
			// mXuanxiuModels.
			holder_three.leftItem.setOnClickListener(new MListviewClickAdapter(
					(position - 1) * 3, mItemClickListener));
			holder_three.leftImage.setImageResource(R.drawable.defaultxuanxiu);
			LoadImage
					.getInstance(mContext)
					.addTask(
							new StringBuilder(Const.IMAGE_BASIC_HOST)
									.append(mXuanxiuModels.get((position - 1) * 3)
											.getThumUrl()).toString(),
							holder_three.leftImage);
			// The arithmetic before "、" runs left to right as ints, so the label is the entry
			// index plus one. The visibility check stops a hidden slot from reading past the end
			// of the list.
			if (holder_three.middleItem.getVisibility() == View.VISIBLE) {
				holder_three.middletvname.setText(position
						* 3
						- 2
						+ 1
						+ "、"
						+ mXuanxiuModels.get(position * 3 - 2).getNickname());
				holder_three.middletop.setText(mXuanxiuModels
						.get(position * 3 - 2).getTopWithFormate());
				holder_three.middleinstruction.setText(mXuanxiuModels.get(
						position * 3 - 2).getDescription());
				holder_three.middleItem
						.setOnClickListener(new MListviewClickAdapter(
								position * 3 - 2, mItemClickListener));
				holder_three.middleImage
						.setImageResource(R.drawable.defaultxuanxiu);
				LoadImage
						.getInstance(mContext)
						.addTask(
								new StringBuilder(Const.IMAGE_BASIC_HOST)
										.append(mXuanxiuModels
												.get(position * 3 - 2)
												.getThumUrl()).toString(),
								holder_three.middleImage);
			}
			// Bound only when visible; on a partial last row, index position * 3 - 1 would be past
			// the end.
			if (holder_three.rightItem.getVisibility() == View.VISIBLE) {
				holder_three.righttvname.setText(position
						* 3
						- 1
						+ 1
						+ "、"
						+ mXuanxiuModels.get(position * 3 - 1).getNickname());
				holder_three.righttop.setText(mXuanxiuModels
						.get(position * 3 - 1).getTopWithFormate());
				holder_three.rightinstruction.setText(mXuanxiuModels.get(
						position * 3 - 1).getDescription());
				holder_three.rightItem
						.setOnClickListener(new MListviewClickAdapter(
								position * 3 - 1, mItemClickListener));

				holder_three.rightImage
						.setImageResource(R.drawable.defaultxuanxiu);
				LoadImage
						.getInstance(mContext)
						.addTask(
								new StringBuilder(Const.IMAGE_BASIC_HOST)
										.append(mXuanxiuModels
												.get(position * 3 - 1)
												.getThumUrl()).toString(),
								holder_three.rightImage);
			}

			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * Caches the child views found once when a one-column row is inflated; it is stored as the
	 * row's tag so later binds skip findViewById.
	 */
	private class ViewHolder4onecolum {

		View item;
		TextView tvname;
		TextView instruction;
		TextView top;
		AutoHeightImageView image;

	}

	/**
	 * Same caching for the two-column row, with one set of views per cell.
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

	/**
	 * Same caching for three-column rows, with one set of views for each of the left, middle and
	 * right cells.
	 */
	private class ViewHolder4threecolum {

		View leftItem;
		View middleItem;
		View rightItem;
		TextView lefttvname;
		TextView leftinstruction;
		TextView lefttop;
		AutoHeightImageView leftImage;
		TextView rightinstruction;
		TextView righttop;
		AutoHeightImageView rightImage;
		TextView middletvname;
		TextView middleinstruction;
		TextView middletop;
		AutoHeightImageView middleImage;
		TextView righttvname;

	}

}
