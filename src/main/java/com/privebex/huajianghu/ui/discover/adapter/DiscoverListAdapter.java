/*
 * Backs a list of discover entries: each row shows an icon, a name, a subtitle and an optional
 * divider line, taken from one Discover object. The list passed to setData is stored as is and
 * read by every later getView call, and each replacement triggers a redraw. Rows are recycled
 * through a ViewHolder stored as the row view's tag. The subtitle colour depends on whether the
 * entry's name equals one fixed string.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Discover;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class DiscoverListAdapter extends BaseAdapter {

	/**
	 * Never null after construction, because setData swaps a null argument for an empty list;
	 * getCount and getView rely on that.
	 */
	List<Discover> discovers = new ArrayList<Discover>();

	private Context context;
	private LayoutInflater inflater;


	public DiscoverListAdapter(Context context, List<Discover> discoverList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Goes through setData so that the null check applies to the initial list too.
		setData(discoverList);
	}

	/**
	 * Replaces the stored list with the caller's list object, or with a new empty list for null,
	 * and then asks attached views to redraw.
	 */
	public void setData(List<Discover> discoverList) {
		if(discoverList == null) {
			discoverList = new ArrayList<Discover>();
		}
		this.discovers = discoverList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return discovers.size();
	}

	@Override
	public Discover getItem(int position) {
		return discovers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids are only stable while the list is unchanged.
		return position;
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		ImageView iv_discover;
		TextView tv_discover_name;
		TextView tv_discover_subname;
		View iv_line;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means no row is available for reuse, so one is inflated and its
		// holder is attached as the tag; otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.view_discover_list_item, null);
			vh = new ViewHolder();
			vh.iv_discover = (ImageView) convertView
					.findViewById(R.id.iv_discover);
			vh.iv_line = convertView
					.findViewById(R.id.iv_line);
			vh.tv_discover_name = (TextView) convertView
					.findViewById(R.id.tv_discover_name);
			vh.tv_discover_subname = (TextView) convertView
					.findViewById(R.id.tv_discover_subname);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still carry the previous
		// item's state.
		if(discovers.get(position).isHasLine()) {
			vh.iv_line.setVisibility(View.VISIBLE);
		} else {
			vh.iv_line.setVisibility(View.GONE);
		}
		// The image is only requested when the icon string is non-null and non-empty, with
		// default_auto_icon as the placeholder.
		if (discovers.get(position).getIcon() != null
				&& discovers.get(position).getIcon().length() > 0) {
			PicassoHelper.load(context,
					discovers.get(position).getIcon(),
					vh.iv_discover, R.drawable.default_auto_icon);
		}
		vh.tv_discover_name.setText(discovers.get(position)
				.getName());
		
		// An exact match on this one name turns the subtitle red_zhuixueling; every other name
		// gets host_gray_two. Both branches set a colour so recycled rows do not keep the old one.
		if(discovers.get(position).getName().equals("追血令")){
			vh.tv_discover_subname.setTextColor(context.getResources().getColor(R.color.red_zhuixueling));
		}else{
			vh.tv_discover_subname.setTextColor(context.getResources().getColor(R.color.host_gray_two));
		}
		
		vh.tv_discover_subname.setText(discovers.get(position)
				.getSub_name());
		return convertView;
	}

}
