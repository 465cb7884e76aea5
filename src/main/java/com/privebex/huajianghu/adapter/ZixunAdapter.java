/*
 * Inflates the given row layout and fills whichever of tv_title, tv_summary, tv_time and img the
 * layout has, so several list styles can share this adapter. Thumbnails load through Picasso, with
 * an optional placeholder resource set before the list is drawn.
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
import com.privebex.huajianghu.model.Zixun;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * News list rows: title, summary, time and thumbnail of each article. getItem gives the row's
 * index into the list, which the list screens read back on a click.
 */
public class ZixunAdapter extends BaseAdapter {
	private Context mContext;
	private List<Zixun> zixuns;
	private int layoutId;
	/**
	 * 0 means no placeholder: the thumbnail loads with none, and a row without a thumbnail shows
	 * nothing.
	 */
	private int default_ImageID;

	public ZixunAdapter(Context context, List<Zixun> zixuns, int layoutId) {
		this.mContext = context;
		this.zixuns = zixuns;
		this.layoutId = layoutId;
	}

	public void setDefault_ImageID(int default_ImageID) {
		this.default_ImageID = default_ImageID;
	}

	@Override
	public int getCount() {
		return zixuns == null ? 0 : zixuns.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the root's layout params from
			// the row XML.
			convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
		}
		Zixun zixun = zixuns.get(position);
		setText(convertView, R.id.tv_title, zixun.getTitle());
		setText(convertView, R.id.tv_summary, zixun.getSummary());
		setText(convertView, R.id.tv_time, zixun.getUpdatetime());
		View img = convertView.findViewById(R.id.img);
		// The instanceof check makes the image optional, so layouts with no img view, or a
		// non-ImageView under that id, still bind.
		if (img instanceof ImageView) {
			ImageView iv = (ImageView) img;
			// Null and empty urls both fall through to the no-thumbnail branch.
			if (zixun.getThumburl() != null && zixun.getThumburl().length() > 0) {
				if (default_ImageID != 0) {
					Picasso.with(mContext).load(zixun.getThumburl()).placeholder(default_ImageID).into(iv);
				} else {
					Picasso.with(mContext).load(zixun.getThumburl()).into(iv);
				}
			} else {
				// Cancels any load still pending for this recycled view, so an earlier row's
				// picture cannot arrive after this row's placeholder is set.
				Picasso.with(mContext).cancelRequest(iv);
				if (default_ImageID != 0) {
					iv.setImageResource(default_ImageID);
				} else {
					iv.setImageDrawable(null);
				}
			}
		}
		return convertView;
	}

	private void setText(View row, int id, String text) {
		// Ids that the layout lacks, or that are not TextViews, are skipped without error.
		View v = row.findViewById(id);
		if (v instanceof TextView) {
			((TextView) v).setText(text);
		}
	}
}
