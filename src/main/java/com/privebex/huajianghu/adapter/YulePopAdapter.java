/*
 * Builds a popup list with one centered TextView per XuanxiuM title. The row whose position equals
 * selectorder is drawn in the highlight color and every other row in dark gray. The caller sets
 * the selected position and reads it back when the popup closes.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.model.XuanxiuM;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.List;

/**
 * The entertainment tab's category popup list: one title a row, the chosen row highlighted.
 */
public class YulePopAdapter extends BaseAdapter {
	private Context mContext;
	private List<XuanxiuM> mList;
	/**
	 * Position of the highlighted row; it starts at 0, so the first row is highlighted until
	 * setSelectorder is called.
	 */
	private int selectorder;

	public YulePopAdapter(Context context, List<XuanxiuM> list) {
		mContext = context;
		mList = list;
	}

	public void setSelectorder(int order) {
		selectorder = order;
		// Triggers a redraw so the highlight moves at once.
		notifyDataSetChanged();
	}

	public int getSelectorder() {
		return selectorder;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public XuanxiuM getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		// Gravity and padding are set only when a view is first created; a recycled view keeps
		// them from then on.
		if (view == null) {
			view = new TextView(mContext);
			view.setGravity(Gravity.CENTER);
			view.setPadding(0, ScreenHelper.dip2px(10), 0, ScreenHelper.dip2px(10));
		}
		view.setText(mList.get(position).getTitle());
		// The color is set on every bind because a recycled view still carries the color of the
		// row it showed before.
		view.setTextColor(position == selectorder ? Color.rgb(0xff, 0x80, 0x00) : Color.DKGRAY);
		return view;
	}
}
