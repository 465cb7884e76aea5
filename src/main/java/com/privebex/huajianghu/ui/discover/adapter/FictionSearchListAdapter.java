/*
 * Lists search results for fictions, highlighting the current search text inside each book name
 * and author. setData replaces the list and search text; addData appends a page to the current
 * list and updates the text, which suits paged loading. Rows are recycled through a ViewHolder in
 * the view tag. onItemClick opens the detail screen for a row's story id.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class FictionSearchListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Fiction> fictions;
	private Context mContext;
	/**
	 * The term to highlight. It starts as the empty string passed by the constructor and is
	 * overwritten by each setData or addData call.
	 */
	private String searchtext;

	public FictionSearchListAdapter(Context context,
			List<Fiction> fictions) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		setData(fictions,"");
	}

	/**
	 * The list is kept by reference, and later addData calls append into this same list object.
	 */
	public void setData(List<Fiction> fictions,String msearchtext) {
		if(fictions == null) {
			fictions = new ArrayList<Fiction>();
		}
		this.fictions = fictions;
		this.searchtext = msearchtext;
		notifyDataSetChanged();
	}
	
	/**
	 * A null page is treated as empty, so only the search text changes and a redraw follows.
	 */
	public void addData(List<Fiction> list, String msearchtext) {
		if(list == null) {
			list = new ArrayList<Fiction>();
		}
		// Appends in place after existing rows, so row positions already shown stay the same.
		fictions.addAll(list);
		this.searchtext = msearchtext;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView iv_fiction;
		ImageView iv_flag_music_story;
		TextView tv_fiction_title;
		TextView tv_fiction_auther;
		TextView tv_fiction_summary;
	}
	@Override
	public int getCount() {
		return fictions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position; onItemClick below looks up the Fiction itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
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
		
		vh.iv_flag_music_story.setVisibility(fictions.get(position).isMusic()?View.VISIBLE:View.GONE);//判断是追血令还是原小说
		
		// The cover is requested only when the URL is non-empty.
		if(!TextUtils.isEmpty(fictions.get(position).getCoverurl())){
			PicassoHelper.load(mContext, fictions.get(position).getCoverurl(), vh.iv_fiction, R.drawable.default_auto_icon);
		}
		
		// The variable named stringAutherHeightlight holds the book name, coloured where it
		// matches searchtext with the hex colour shown; it fills the title view.
		SpannableStringBuilder stringAutherHeightlight = StringHelper.getColoringStr(fictions.get(position).getBookname(),searchtext,"#549ba6");
		
		// stringtitleHeightlight holds the author, highlighted the same way, and fills the author
		// view.
		SpannableStringBuilder stringtitleHeightlight = StringHelper.getColoringStr(fictions.get(position).getAuthor(),searchtext,"#549ba6");

		vh.tv_fiction_title.setText(stringAutherHeightlight);
		// The category is appended to the author's builder, giving "author/category" with only the
		// author part highlighted.
		vh.tv_fiction_auther.setText(stringtitleHeightlight.append("/"+fictions.get(position).getCategory_type()));
		vh.tv_fiction_summary.setText(fictions.get(position).getIntroduction());
		

		return convertView;
	}
	
	/**
	 * Opens XiaoshuoDetailActivity with the story id at that position in the current list.
	 */
	public void onItemClick(int position) {
		XiaoshuoDetailActivity.startInstance(mContext, fictions.get(position).getStory_id());
	}

}
