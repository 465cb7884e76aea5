/*
 * Shows watch-history records mixed with section title rows, and manages a delete-selection mode
 * over the non-title rows. The constructor counts the content rows into mAllCount. onItemClick,
 * selectAlltodel, clearSelect and doDelete keep mSelect2del in step with each model's delete flag,
 * and report both counts to the listener after each change. getView picks one of two layouts by
 * row type, so the ListView only recycles a row into a row of the same kind.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.JJPModel;
import com.privebex.huajianghu.model.VideoRecordItem;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.JJPHelper;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;

public class CustomRecordAdapter extends BaseAdapter {
	private ArrayList<VideoRecordItem> mData;
	private Context mContext;
	private Select2delChangedListener mListener;

	/**
	 * When true, content rows show their delete checkbox and clicks toggle selection instead of
	 * opening playback.
	 */
	private boolean mIsShowSelect = false;
	/**
	 * Number of content rows flagged for deletion; canAllSelect2del and canSelect2del compare it
	 * with mAllCount and with zero.
	 */
	private int mSelect2del = 0;
	private int mAllCount = 0;

	public CustomRecordAdapter(Context context,
			ArrayList<VideoRecordItem> data, Select2delChangedListener listener) {
		super();
		mContext = context;
		mData = data;
		mListener = listener;

		// Title rows are left out so the total matches the rows that can be selected; for example,
		// 2 titles and 5 records give 5.
		mAllCount = 0;
		for (VideoRecordItem item : mData) {
			if (!item.isTitle()) {
				mAllCount++;
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values returned by getItemViewType, which the ListView uses to pick a
		// recycle bin.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return mData.get(position).isTitle() ? 0 : 1;
	}

	@Override
	public int getCount() {
		return mData.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// 设置ListView每条item的布局
		int type = getItemViewType(position);
		ViewHolder4title holdertitle = null;
		ViewHolder4content holdercontent = null;
		switch (type) {
		case 0:
			if (convertView == null) {
				holdertitle = new ViewHolder4title();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.record_item_title_layout, null);
				holdertitle.tv_title = (TextView) view.findViewById(R.id.title);
				view.setTag(holdertitle);
			} else {
				// 如果存在可以复用的对象
				holdertitle = (ViewHolder4title) convertView.getTag();
				view = convertView;
			}

			// 设置当前的数据
			holdertitle.tv_title.setText(mData.get(position).getmTitle());

			break;

		case 1:
			if (convertView == null) {
				holdercontent = new ViewHolder4content();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.record_item_content_layout, null);
				holdercontent.tv_name = (TextView) view
						.findViewById(R.id.contentname);
				holdercontent.tv_playTime = (TextView) view
						.findViewById(R.id.showplaytime);
				holdercontent.cb_delete = (CheckBox) view
						.findViewById(R.id.cb_delete);
				holdercontent.recordcover = (ImageView) view
						.findViewById(R.id.recordcover);
				holdercontent.v_dipline = (View) view
						.findViewById(R.id.v_dipline);
				holdercontent.v_pxline = (View) view.findViewById(R.id.v_pxline);
				view.setTag(holdercontent);
			} else {
				// 如果存在可以复用的对象
				holdercontent = (ViewHolder4content) convertView.getTag();
				view = convertView;
			}

			// 设置当前的数据
			JJPModel model = mData.get(position).getmJpModel();
			// When the subtitle is empty or the literal text "null", the episode number is
			// appended in the 第N集 form; otherwise the subtitle follows the show name.
			String name = model.getjD_name();
			if (TextUtils.isEmpty(model.getJsubname())
					|| model.getJsubname().equals("null")) {
				name += " 第" + model.getJnum() + "集";
			} else {
				name += " " + model.getJsubname();
			}
			holdercontent.tv_name.setText(name);
			// Play time is kept in milliseconds; dividing by 1000 gives seconds, passed to
			// DatetimeUtil as a string.
			String showupdatetime = DatetimeUtil.getShowTime(model
					.getPlaytime() / 1000 + "");
			holdercontent.tv_playTime.setText("更新时间："
					+ showupdatetime);
			// The 播放至 label is built only when playback stopped before the end and at least one
			// minute in. At one hour or more it is h:mm:ss, so 3,725,000 ms gives 1:02:05; below
			// that it is mm:ss, so 125,000 ms gives 02:05.
			if (model.getjDuration() != model.getjPosition()) {
				if (model.getjPosition() >= 60 * 1000) {
					String pascent = "";
					if (model.getjPosition() / (60 * 60 * 1000) >= 1) {
						pascent = "播放至"
								+ model.getjPosition() / (60 * 60 * 1000)
								+ ":"
								+ String.format("%02d", model.getjPosition()
										/ (60 * 1000) % 60)
								+ ":"
								+ String.format("%02d", model.getjPosition()
										/ 1000 % 60);
					} else {
						pascent = "播放至"
								+ String.format("%02d", model.getjPosition()
										/ (60 * 1000))
								+ ":"
								+ String.format("%02d", model.getjPosition()
										/ 1000 % 60);
					}
				}
			}
			// Visibility is set on every bind because a recycled row may still show the state of
			// the other mode.
			if (mIsShowSelect) {
				holdercontent.cb_delete.setVisibility(View.VISIBLE);
			} else {
				holdercontent.cb_delete.setVisibility(View.GONE);
			}
			// The checked state is read from the model on each bind so a recycled checkbox does
			// not keep another row's tick.
			holdercontent.cb_delete.setChecked(model.ischeckdel());

			// 设置当前数据
			PicassoHelper.load(mContext, model.getJcoverurl(),
					holdercontent.recordcover, R.drawable.default_auto_icon);
			break;

		default:
			view = convertView;
			break;
		}

		return view;
	}

	public void setShowSelect(boolean showSelect) {
		mIsShowSelect = showSelect;
		notifyDataSetChanged();
	}

	public boolean isShowSelect() {
		return mIsShowSelect;
	}

	/**
	 * Title rows are ignored. In select mode the model flag flips and the counter moves by one to
	 * match. Otherwise playback starts at the saved position and the hosting screen closes, so
	 * mContext must be an Activity.
	 */
	public void onItemClick(int position) {
		int type = getItemViewType(position);
		if (type == 1) {

			if (mIsShowSelect) {
				boolean checked = mData.get(position).getmJpModel().ischeckdel();
				mData.get(position).getmJpModel().setCheckdel(!checked);
				mSelect2del += checked ? -1 : 1;
				notifyDataSetChanged();
				mListener.onDelCheckChanged(mSelect2del, mAllCount);
			} else {
				JJPModel model = mData.get(position).getmJpModel();
				TVVideoPlayerActivity.startInstance(mContext, mData.get(position).getmJpModel().getjD_ID(), model.getjID(), model.getjPosition());
				((Activity)mContext).finish();
			}
		}
	}

	/**
	 * Flags every content row and recounts from zero, so afterwards mSelect2del equals mAllCount.
	 */
	public void selectAlltodel() {
		mSelect2del = 0;
		for (int i = 0; i < mData.size(); i++) {
			if (getItemViewType(i) == 1) {
				mData.get(i).getmJpModel().setCheckdel(true);
				mSelect2del++;
			}
		}
		mListener.onDelCheckChanged(mSelect2del, mAllCount);
		notifyDataSetChanged();
	}

	/**
	 * Leaves select mode; clearSelect then refreshes the list, which hides the checkboxes.
	 */
	public void clearAndHidSelect() {
		mIsShowSelect = false;
		clearSelect();
	}

	public void clearSelect() {
		mSelect2del = 0;
		for (int i = 0; i < mData.size(); i++) {
			if (getItemViewType(i) == 1) {
				mData.get(i).getmJpModel().setCheckdel(false);
			}
		}
		mListener.onDelCheckChanged(mSelect2del, mAllCount);
		notifyDataSetChanged();
	}

	public boolean canAllSelect2del() {
		return mSelect2del != mAllCount;
	}

	public boolean canSelect2del() {
		return mSelect2del != 0;
	}

	/**
	 * Each flagged record is cleared through JJPHelper and removed from the shared list. i steps
	 * back after a removal because the next row has shifted into index i. For example, with
	 * flagged rows at 3 and 4, removing 3 moves 4 to index 3, and the decrement makes the loop
	 * check index 3 again.
	 */
	public void doDelete() {
		for (int i = 0; i < mData.size(); i++) {
			if( getItemViewType(i) == 1&& mData.get(i).getmJpModel().ischeckdel()){
				JJPHelper.clearJjpmodel(mContext, mData.get(i).getmJpModel().getjD_ID());
				mData.remove(mData.get(i));
				mAllCount--;
				mSelect2del--;
				i-- ;
			}
	}
		mListener.onDelCheckChanged(mSelect2del, mAllCount);
		notifyDataSetChanged();
	}
	private class ViewHolder4title {
		TextView tv_title;
	}

	private class ViewHolder4content {
		TextView tv_name;
		TextView tv_playTime;
		CheckBox cb_delete;
		ImageView recordcover;
		View v_dipline;
		View v_pxline;
	}

	/**
	 * onDelCheckChanged receives the selected count and the total content-row count after every
	 * selection change.
	 */
	public interface Select2delChangedListener {
		void onDelCheckChanged(int selcount, int allcount);

		void onNextClicked(JJPModel model);
	}
}
