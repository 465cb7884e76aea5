/*
 * Lists Fiction entries, each shown with a cover, a music flag, title, "author/category" and
 * introduction text. setData keeps the caller's list, or an empty one for null, and triggers a
 * redraw. Rows are recycled through a ViewHolder saved as the view tag.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class FictionListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Fiction> fictions;
	private Context mContext;

	public FictionListAdapter(Context context,
			List<Fiction> fictions) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		// Routing through setData applies the null-to-empty rule to the initial list as well.
		setData(fictions);
	}

	/**
	 * Stores the caller's list object directly, so later changes to that list show up after the
	 * next notifyDataSetChanged.
	 */
	public void setData(List<Fiction> fictions) {
		if(fictions == null) {
			fictions = new ArrayList<Fiction>();
		}
		this.fictions = fictions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fictions.size();
	}

	@Override
	public Fiction getItem(int position) {
		// Returns the Fiction model, so click handlers can read fields such as the story id.
		return fictions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the five child views of view_xiaoshuo_list_item so recycled rows skip the lookups.
	 */
	private class ViewHolder {
		ImageView iv_fiction;
		ImageView iv_flag_music_story;
		TextView tv_fiction_title;
		TextView tv_fiction_auther;
		TextView tv_fiction_summary;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// The holder is created only together with a newly inflated row; reused rows read it back
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.view_xiaoshuo_list_item, null);
			vh = new ViewHolder();
			vh.iv_fiction = (ImageView) convertView.findViewById(R.id.iv_fiction);
			vh.iv_flag_music_story = (ImageView) convertView.findViewById(R.id.iv_flag_music_story);//追血令和原小说的标志
			vh.tv_fiction_title = (TextView) convertView
					.findViewById(R.id.tv_fiction_title);
			vh.tv_fiction_auther = (TextView) convertView
					.findViewById(R.id.tv_fiction_auther);
			vh.tv_fiction_summary = (TextView) convertView
					.findViewById(R.id.tv_fiction_summary);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The flag image is visible for music entries and gone for the rest, and it is set on
		// every bind.
		vh.iv_flag_music_story.setVisibility(fictions.get(position).isMusic()?View.VISIBLE:View.GONE);//判断是追血令还是原小说
		
		// The cover request is skipped when the URL is null or empty, because TextUtils.isEmpty
		// covers both.
		if(!TextUtils.isEmpty(fictions.get(position).getCoverurl())){
			PicassoHelper.load(mContext, fictions.get(position).getCoverurl(), vh.iv_fiction, R.drawable.default_auto_icon);
		}
		vh.tv_fiction_title.setText(fictions.get(position).getBookname());

		// Builds the "author/category" line by concatenation; a null field becomes the text "null"
		// under Java string rules.
		vh.tv_fiction_auther.setText(fictions.get(position).getAuthor()+"/"+fictions.get(position).getCategory_type());

		vh.tv_fiction_summary.setText(fictions.get(position).getIntroduction());

		return convertView;
	}

}
