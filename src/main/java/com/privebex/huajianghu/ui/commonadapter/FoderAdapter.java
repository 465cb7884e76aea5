/*
 * Fills a photo-picking grid where position 0 is a take-photo cell and every later position p
 * shows image p−1 of mData. Selection lives in the static set ChoicePicActivity.tempSelectBitmap,
 * shared with that activity. Each bind reads it to draw the check mark and tint, and the
 * check-mark click adds or removes the item, refusing additions once getMaxCanChoice is reached.
 * Each change that goes through is reported to the optional OnImageItemSelectChangedListener.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.OnImageItemSelectChangedListener;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.utils.ImageLoaderHH;

import java.util.ArrayList;

public class FoderAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ImageItem> mData;
	private OnImageItemSelectChangedListener mListener;

	public FoderAdapter(Context mContext, ArrayList<ImageItem> mData, OnImageItemSelectChangedListener onImageItemSelectChangedListener) {
		this.mContext = mContext;
		this.mData = mData;
		this.mListener=onImageItemSelectChangedListener;
	}


	@Override
	public int getCount() {
		return mData.size() + 1; // 第一位是拍照项，所以数量要加1
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not an ImageItem; use mData at position−1 for the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView keeps a separate recycle pool per type, so this count must cover both values 0
		// and 1 returned below.
		return 2; // 重点方法；类型的数量是2种，不要计多了
	}

	@Override
	public int getItemViewType(int position) {
		if (0 == position) // 规定：第一位就是 第一子项的类型
			return 0;
		return 1;
	}

	private class ViewHolder {
		AutoHeightImageView iv_cover;
		ImageView btn_item_select;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// For position 0 this is −1, but it is only used in the image branch, where position is at
		// least 1.
		final int realposition = position - 1;//数据从position为1处开始，减1然后去获取数据
		if (getItemViewType(position) == 1) {

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_choicepic_gridview_layout, null);
				holder.iv_cover = (AutoHeightImageView) convertView
						.findViewById(R.id.iv_cover);
				holder.btn_item_select = (ImageView) convertView
						.findViewById(R.id.id_item_select);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.btn_item_select.setVisibility(View.VISIBLE);

			// Reset to the placeholder first, since a recycled view still holds the previous image
			// until the new load finishes.
			holder.iv_cover.setImageResource(R.drawable.default_auto_icon);
			ImageItem item = mData.get(realposition);
			if (!TextUtils.isEmpty(item.getImagePath())) {
				Log.d("path:",item.getImagePath());
                ImageLoaderHH.getInstance(6, ImageLoaderHH.TypeHH.LIFO)
                        .loadImageResize(item.getImagePath(), holder.iv_cover);
			}
			// The bind-time state is taken from tempSelectBitmap because the view may be recycled
			// from another item.
			if (ChoicePicActivity.tempSelectBitmap.contains(item)) {
				holder.btn_item_select.setImageResource(R.drawable.ar9);
				holder.iv_cover.setColorFilter(Color.parseColor("#77000000"));
			} else {
				holder.btn_item_select.setImageResource(R.drawable.ar8);
				holder.iv_cover.setColorFilter(null);
			}
			final ViewHolder finalHolder = holder;
			holder.btn_item_select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The holder is updated directly, without notifyDataSetChanged, so only this
					// cell redraws.
					if (ChoicePicActivity.tempSelectBitmap
							.contains(mData.get(realposition))) {
						ChoicePicActivity.tempSelectBitmap.remove(mData
								.get(realposition));
						finalHolder.btn_item_select.setImageResource(R.drawable.ar8);
						finalHolder.iv_cover.setColorFilter(null);
						if(mListener!=null){
							mListener.OnImageItemSelectChanged();
						}
					} else {
						// Example: with a maximum of 9 and 9 already chosen, tapping an unselected
						// image only shows the toast and the listener is not called.
						if (ChoicePicActivity.tempSelectBitmap.size() < ChoicePicActivity.getMaxCanChoice()) {
							ChoicePicActivity.tempSelectBitmap.add(mData
									.get(realposition));
							finalHolder.btn_item_select.setImageResource(R.drawable.ar9);
							finalHolder.iv_cover.setColorFilter(Color.parseColor("#77000000"));
							if(mListener!=null){
								mListener.OnImageItemSelectChanged();
							}
						} else {
							Toast.makeText(mContext,
									"最多只能选择"+ChoicePicActivity.getMaxCanChoice()+"张图片哦，亲！",
									Toast.LENGTH_SHORT).show();
						}
					}

				}
			});
		} else {
			// The take-photo layout has no bound data, so a recycled view is returned unchanged.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_choicepic_gridview_takephoto_layout, null);
			}
		}

		return convertView;
	}

}
