/*
 * Feeds a list view from a Xuanxiu3Model whose adapter-model list gives each position a row type:
 * 0 draws a title, 1 draws a content entry with cover, counts, summary and publish time, and 2 or
 * 3 draw a tappable more row. Content rows choose their bottom divider from the type of the row
 * after them. Share, entry, delete and more taps go to the listeners given at construction. They
 * carry the row position, or the row type for more rows.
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
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.MOndeleteClickListener;
import com.privebex.huajianghu.custominterface.Xuanxiu3ItemClicklistener;
import com.privebex.huajianghu.model.Xuanxiu3Model;
import com.privebex.huajianghu.utils.LoadImage;

public class CustomXuanxiu3Adapter extends BaseAdapter {
	/**
	 * The single source for row count, view-type count and each row's data. It is read on every
	 * getView, so changes show only after the list is refreshed.
	 */
	private Xuanxiu3Model mData;
	private Context mContext;
	private Xuanxiu3ItemClicklistener mXuanxiu3ItemClicklistener;
	private MOndeleteClickListener mDeleteClickListener;
	/**
	 * True only with the four-argument constructor. It decides whether content rows show the
	 * delete icon and whether a tap on it is forwarded.
	 */
	private boolean mShowDelete;

	public CustomXuanxiu3Adapter(Context context, Xuanxiu3Model data, Xuanxiu3ItemClicklistener xuanxiu3itemclicklistener,
			MOndeleteClickListener deleteClickListener) {
		this.mContext = context;
		this.mData = data;
		this.mXuanxiu3ItemClicklistener = xuanxiu3itemclicklistener;
		this.mDeleteClickListener = deleteClickListener;
		this.mShowDelete = true;

	}

	public CustomXuanxiu3Adapter(Context context, Xuanxiu3Model data, Xuanxiu3ItemClicklistener xuanxiu3itemclicklistener) {
		this.mContext = context;
		this.mData = data;
		this.mXuanxiu3ItemClicklistener = xuanxiu3itemclicklistener;
		this.mDeleteClickListener = null;
		this.mShowDelete = false;

	}

	@Override
	public int getCount() {
		return mData.getRrowCount();
	}

	@Override
	public int getItemViewType(int position) {
		// The model's type value is passed straight through, so it must lie between 0 and
		// getViewTypeCount() - 1 for the list's view recycling to work.
		return mData.getmAdapterModels().get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		return mData.getViewTypeCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// The list recycles views per type, so each case can safely cast the recycled view's tag
		// to its own holder class.
		final int currentType = getItemViewType(position);
		switch (currentType) {
		case 1:// 一般项目的
			View v1 = convertView;

			ViewHolder4xuanxiu holder = null;
			if (v1 == null) {
				holder = new ViewHolder4xuanxiu();
				v1 = LayoutInflater.from(mContext).inflate(R.layout.item_xuanxiu3xuanxiu, null);
				holder.item = v1.findViewById(R.id.xuanxiu3item);
				holder.iv_cover = (ImageView) v1.findViewById(R.id.xuanxiu_3cover);
				holder.iv_delete = (ImageView) v1.findViewById(R.id.deletexuanxiuhh);
				holder.iv_share = (ImageView) v1.findViewById(R.id.sharexuanxiuhh);
				holder.tv_commentcount = (TextView) v1.findViewById(R.id.xuanxiu_commentcount);
				holder.tv_publishtime = (TextView) v1.findViewById(R.id.tv_publishtttime);
				holder.tv_zannum = (TextView) v1.findViewById(R.id.xuanxiu_zannum);
				holder.tv_summery = (TextView) v1.findViewById(R.id.xuanxiu3summery);
				holder.v_dipline = v1.findViewById(R.id.v_dipline);
				holder.v_pxline = v1.findViewById(R.id.v_pxline);
				v1.setTag(holder);
			} else {
				holder = (ViewHolder4xuanxiu) v1.getTag();
			}
			// 设置底部的线不同样式
			if (position == mData.getmAdapterModels().size() - 1) {
				holder.v_pxline.setVisibility(View.GONE);
				holder.v_dipline.setVisibility(View.VISIBLE);
			} else {
				// Example: a content row followed by a title row (type 0) shows only v_dipline.
				// One followed by a more row (2 or 3) shows neither line. One followed by another
				// content row shows only v_pxline.
				int nexttype = getItemViewType(position + 1);

				switch (nexttype) {
				case 0:
					holder.v_pxline.setVisibility(View.GONE);
					holder.v_dipline.setVisibility(View.VISIBLE);
					break;
				case 2:
				case 3:
					holder.v_pxline.setVisibility(View.GONE);
					holder.v_dipline.setVisibility(View.GONE);
					break;
				default:
					holder.v_pxline.setVisibility(View.VISIBLE);
					holder.v_dipline.setVisibility(View.GONE);
					break;
				}
			}
			// The cover is reset to the default drawable first, so a recycled row does not keep
			// the previous entry's image while the new one loads.
			holder.iv_cover.setImageResource(R.drawable.defaultxuanxiu);
			// The thumbnail path is appended to Const.IMAGE_BASIC_HOST to form the address handed
			// to LoadImage.
			LoadImage.getInstance(mContext).addTask(
					Const.IMAGE_BASIC_HOST + mData.getmAdapterModels().get(position).getmXuanxiuModel().getThumUrl(),
					holder.iv_cover);
			// Listeners are set again on every bind so that the captured position matches the row
			// now shown, not the row the view was first built for.
			holder.iv_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mXuanxiu3ItemClicklistener != null) {
						mXuanxiu3ItemClicklistener.onXuanxiuShareClick(position);
					}

				}
			});
			if (mShowDelete) {
				holder.iv_delete.setVisibility(View.VISIBLE);
				holder.iv_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This is checked together with mShowDelete, so no delete callback fires
						// for adapters built with the three-argument constructor.
						if (mDeleteClickListener != null && mShowDelete) {
							mDeleteClickListener.onMdeleteClick(position);
						}

					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the icon's space, so the row lays out the same
				// way whether delete is offered or not.
				holder.iv_delete.setVisibility(View.INVISIBLE);

			}
			holder.tv_zannum.setText(mData.getmAdapterModels().get(position).getmXuanxiuModel().getTopWithFormate());
			holder.tv_summery.setText(mData.getmAdapterModels().get(position).getmXuanxiuModel().getDescription());
			holder.tv_publishtime.setText("发布时间："
					+ mData.getmAdapterModels().get(position).getmXuanxiuModel().getTimeWithFormate());
			holder.tv_commentcount.setText(mData.getmAdapterModels().get(position).getmXuanxiuModel().getCommentCount());
			holder.item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mXuanxiu3ItemClicklistener != null) {
						mXuanxiu3ItemClicklistener.onXuanxiuClick(position);
					}
				}
			});
			convertView = v1;
			break;
		case 0:// 标题的
			View v0 = convertView;
			ViewHolder4title holder0 = null;
			if (v0 == null) {
				holder0 = new ViewHolder4title();
				v0 = LayoutInflater.from(mContext).inflate(R.layout.item_xuanxiu3title, null);
				holder0.tv_title = (TextView) v0.findViewById(R.id.tv_title_xuanxiu);
				v0.setTag(holder0);
			} else {
				holder0 = (ViewHolder4title) v0.getTag();
			}
			holder0.tv_title.setText(mData.getmAdapterModels().get(position).getMtitle());

			convertView = v0;
			break;

		case 2:
		case 3:
			View vm = convertView;
			ViewHolder4more holder_more = null;
			if (vm == null) {
				holder_more = new ViewHolder4more();
				vm = LayoutInflater.from(mContext).inflate(R.layout.item_xuanxiu3more, null);
				holder_more.ll_more_xuanxiu = vm.findViewById(R.id.ll_more_xuanxiu);
				vm.setTag(holder_more);
			} else {
				holder_more = (ViewHolder4more) vm.getTag();
			}
			// The more row reports its own type (2 or 3) rather than its position, so the listener
			// can tell the two kinds of more row apart.
			holder_more.ll_more_xuanxiu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mXuanxiu3ItemClicklistener != null) {
						mXuanxiu3ItemClicklistener.onMoreClick(currentType);
					}

				}
			});
			convertView = vm;
			break;
		}

		return convertView;
	}

	private class ViewHolder4title {
		private TextView tv_title;
	}

	private class ViewHolder4xuanxiu {
		private View item;
		private ImageView iv_cover; // 封面
		private View v_pxline;
		private View v_dipline;
		private TextView tv_zannum;
		private TextView tv_commentcount;
		private TextView tv_summery;
		private TextView tv_publishtime;
		private ImageView iv_share;
		private ImageView iv_delete;

	}

	private class ViewHolder4more {
		private View ll_more_xuanxiu;
	}

}
