/*
 * Lists Tiezi items with an optional delete-selection mode. With the mode off, an item click is
 * passed on as onTiaoZhuan(position). With it on, a click toggles the item's checkdel flag,
 * adjusts the selected count and reports (selected, total) through onDelCheckChanged. doDelete
 * removes every checked item from the backing list, and clearSelect unchecks them all. The
 * counters mSelect2del and mAllCount are updated step by step by these methods instead of being
 * recounted.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Tiezi;

import java.util.ArrayList;
import java.util.List;

public class TieZiCollectionAdapter extends BaseAdapter {

	private List<Tiezi> mLists;
	private Context mContext;
	private boolean mIsShowSelect = false;// 现在是否显示选择了
	/**
	 * Number of items currently checked for deletion. onBlackItemClick, clearSelect,
	 * resetShowCount and doDelete change it.
	 */
	private int mSelect2del = 0;

	/**
	 * Item count kept alongside mLists. setData sets it, and doDelete lowers it by one for each
	 * removed item.
	 */
	private int mAllCount = 0;

	private TieziCollectionDelChangedListener mListener;

	public interface TieziCollectionDelChangedListener {
		void onDelCheckChanged(int selectCount, int allCount);

		void onTiaoZhuan(int position);
	}

	public TieZiCollectionAdapter(Context context, List<Tiezi> lists,
								  TieziCollectionDelChangedListener listener) {
		mContext = context;
		mAllCount = 0;
		mListener = listener;
		setData(lists);
	}

	/**
	 * setData recomputes only mAllCount. mSelect2del keeps its previous value.
	 */
	public void setData(List<Tiezi> lists) {
		if (lists == null) {
			mLists = new ArrayList<Tiezi>();
		} else {
			mLists = lists;
		}
		mAllCount = 0;
		// Counts by iterating, so mAllCount equals mLists.size() once the loop ends.
		for (Tiezi tiezi : mLists) {
			mAllCount++;
		}

		notifyDataSetChanged();
	}

	public void setShowSelect(boolean isOpen) {
		mIsShowSelect = isOpen;
		notifyDataSetChanged();
	}

	/**
	 * Leaves selection mode and unchecks everything. clearSelect already notifies the listener and
	 * refreshes the list.
	 */
	public void clearAndHidSelect() {
		mIsShowSelect = false;
		clearSelect();
	}

	public void onBlackItemClick(int position) {
		if (mIsShowSelect) {
			boolean ischeck = mLists.get(position).isCheckdel();

			mLists.get(position).setCheckdel(!ischeck);
			// For example, with 2 items checked, clicking an unchecked one sets the count to 3,
			// and the listener receives (3, mAllCount).
			mSelect2del += ischeck ? -1 : 1;

			notifyDataSetChanged();
			mListener.onDelCheckChanged(mSelect2del, mAllCount);
		} else {
			mListener.onTiaoZhuan(position);
		}

	}

	/**
	 * Zeroes the counter without touching the items' checkdel flags or notifying the listener.
	 */
	public void resetShowCount() {
		mSelect2del = 0;

	}

	public void clearSelect() {
		mSelect2del = 0;
		for (int i = 0; i < mLists.size(); i++) {
			mLists.get(i).setCheckdel(false);
		}
		mListener.onDelCheckChanged(mSelect2del, mAllCount);
		notifyDataSetChanged();

	}

	public boolean isShowSelect() {
		return mIsShowSelect;
	}

	public void doDelete() {

		// Stepping i back after each removal makes the loop look again at the element that shifted
		// into slot i. With [A checked, B checked, C], both A and B are removed and C stays.
		for (int i = 0; i < mLists.size(); i++) {
			if (mLists.get(i).isCheckdel()) {
				mLists.remove(mLists.get(i));
				mAllCount--;
				mSelect2del--;
				i--;
			}
		}
		mListener.onDelCheckChanged(mSelect2del, mAllCount);
		notifyDataSetChanged();

	}

	/**
	 * True while the counter is non-zero. Callers can use it to decide whether a delete action
	 * applies.
	 */
	public boolean canSelect2del() {
		return mSelect2del != 0;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Tiezi at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_tiezi_collection_item, null);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_quanzi = (TextView) convertView
					.findViewById(R.id.tv_quanzi);
			viewHolder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			viewHolder.cb_delete = (CheckBox) convertView
					.findViewById(R.id.cb_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mIsShowSelect) {
			viewHolder.cb_delete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.cb_delete.setVisibility(View.INVISIBLE);
		}
		// The checkbox is set from the model on every bind, because the row may be recycled from
		// another item.
		viewHolder.cb_delete.setChecked(mLists.get(position).isCheckdel());

		// Falls back from the title to the content and then to empty text, so a recycled row never
		// keeps an earlier item's text.
		if (!TextUtils.isEmpty(mLists.get(position).getTitle())) {
			viewHolder.tv_title.setText(mLists.get(position).getTitle());
		} else if (!TextUtils.isEmpty(mLists.get(position).getContent())) {
			viewHolder.tv_title.setText(mLists.get(position).getContent());
		} else {
			viewHolder.tv_title.setText("");
		}
		// An is_new of 1 enables tv_count, and any other value disables it.
		if(mLists.get(position).getIs_new() == 1){
			viewHolder.tv_count.setEnabled(true);
		}else{
			viewHolder.tv_count.setEnabled(false);
		}
		viewHolder.tv_quanzi.setText(mLists.get(position).getGroup_name());
		viewHolder.tv_count.setText(mLists.get(position).getCommunity_allcount());
		return convertView;
	}

	/**
	 * The cached child views of one row, kept in the row view's tag.
	 */
	private class ViewHolder {
		TextView tv_title;
		TextView tv_quanzi;
		TextView tv_count;
		CheckBox cb_delete;
	}
}
