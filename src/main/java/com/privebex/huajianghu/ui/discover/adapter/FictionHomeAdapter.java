/*
 * Builds a mixed home feed from two sources: single Fiction rows and three-book recommendation
 * groups. setData merges the two lists into one FictionHomeItem sequence, placing a group in every
 * fourth slot and after the fictions run out. The adapter declares two view types so that recycled
 * rows only come back to the matching layout. Clicks on covers, rows and "more" are forwarded to
 * the CallBack together with the row position.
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
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.FictionHomeItem;
import com.privebex.huajianghu.model.XiaoshuoHomeItemData;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FictionHomeAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private CallBack callBack;
	/**
	 * Receives user actions: onMoreClick with a group's recommend id and name, and onBookClick
	 * with a story id and the adapter row position.
	 */
	public interface CallBack {
		void onMoreClick(int recommendId,String recommendName);
		void onBookClick(String story_id,int position);
	}
	
	/**
	 * The merged sequence produced by setData. It is cleared and refilled on each call, never
	 * replaced.
	 */
	private List<FictionHomeItem> itemDatas = new ArrayList<FictionHomeItem>();
	
	public FictionHomeAdapter(Context context, CallBack callBack){
		this.context = context;
		this.callBack = callBack;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Interleaves the two lists in a single pass. Slot i takes the next group when (i+1)%4==0 or
	 * when no fictions remain, provided a group remains; otherwise it takes the next fiction. For
	 * example, 5 fictions and 2 groups give F F F G F F G: slot 3 is the fourth slot, and slot 6
	 * takes a group because the fictions are used up. Each slot consumes exactly one element, and
	 * the loop runs once per element of both lists, so next() is never called on an exhausted
	 * iterator.
	 */
	public void setData(List<Fiction> fictions,List<XiaoshuoHomeItemData> fictionListDatas){
		if(fictions == null){
			fictions = new ArrayList<Fiction>();
		}
		if(fictionListDatas == null){
			fictionListDatas = new ArrayList<XiaoshuoHomeItemData>();
		}
		itemDatas.clear();
		Iterator<Fiction> it1 = fictions.iterator();
		Iterator<XiaoshuoHomeItemData> it2 = fictionListDatas.iterator();
		for (int i = 0; i < fictions.size()+fictionListDatas.size(); i++) {
			FictionHomeItem item = new FictionHomeItem();
			// When the slot is due for a group but no groups are left, control falls through to a
			// fiction instead.
			if(((i+1)%4==0||!it1.hasNext())&&it2.hasNext()){
				item.setThreeItem(true);
				item.setData(it2.next());
			}else{
				item.setThreeItem(false);
				item.setFiction(it1.next());
			}
			itemDatas.add(item);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType can return (0 and 1). The list
		// view uses it to keep separate recycle pools per layout.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
	    // Type 1 is a three-book group and type 0 is a single fiction, based on the flag setData
	    // stored.
	    return itemDatas.get(position).isThreeItem() ? 1:0;
	}
	
	
	@Override
	public int getCount() {
		return itemDatas.size();
	}

	@Override
	public FictionHomeItem getItem(int position) {
		return itemDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		FictionHomeItem itemData = getItem(position);
		View v ;
		// Because of the two view types, a non-null convertView here was inflated from the same
		// layout as this branch.
		if(getItemViewType(position)==1){ //三个item的布局
			final XiaoshuoHomeItemData data = itemData.getData();
			if(convertView == null){
				v = inflater.inflate(R.layout.view_xiaoshuo_three_item, null);
			}else{
				v = convertView;
			}
			
			// Binding only happens when the group holds at least three books, since indices 0 to 2
			// are read below. Only the first three are shown.
			if(data.getInfo() != null&&data.getInfo().size()>=3){
				TextView tvTitle ;
				TextView tvMore;
				ImageView ivCover1;
				ImageView ivCover2;
				ImageView ivCover3;
				ImageView iv_flag_music1 ;
				ImageView iv_flag_music2 ;
				ImageView iv_flag_music3 ;
				TextView tvName1;
				TextView tvName2;
				TextView tvName3;
				tvTitle = (TextView)v.findViewById(R.id.tvTitle);
				tvMore = (TextView)v.findViewById(R.id.tvMore);
				ivCover1 = (ImageView)v.findViewById(R.id.ivCover1);
				ivCover2 = (ImageView)v.findViewById(R.id.ivCover2);
				ivCover3 = (ImageView)v.findViewById(R.id.ivCover3);
				iv_flag_music1 = (ImageView) v.findViewById(R.id.iv_flag_music_story1);//追血令和原小说的标志
				iv_flag_music2 = (ImageView) v.findViewById(R.id.iv_flag_music_story2);
				iv_flag_music3 = (ImageView) v.findViewById(R.id.iv_flag_music_story3);
				tvName1 = (TextView)v.findViewById(R.id.tvName1);
				tvName2 = (TextView)v.findViewById(R.id.tvName2);
				tvName3 = (TextView)v.findViewById(R.id.tvName3);
				
				tvTitle.setText(data.getRecommend_name());
				// Each cover's flag image is shown or hidden from that book's isMusic value.
				iv_flag_music1.setVisibility(data.getInfo().get(0).isMusic()?View.VISIBLE:View.GONE);
				iv_flag_music2.setVisibility(data.getInfo().get(1).isMusic()?View.VISIBLE:View.GONE);
				iv_flag_music3.setVisibility(data.getInfo().get(2).isMusic()?View.VISIBLE:View.GONE);
				PicassoHelper.load(context, data.getInfo().get(0).getCoverurl(),
						ivCover1, R.drawable.default_auto_icon);
				PicassoHelper.load(context, data.getInfo().get(1).getCoverurl(),
						ivCover2, R.drawable.default_auto_icon);
				PicassoHelper.load(context, data.getInfo().get(2).getCoverurl(),
						ivCover3, R.drawable.default_auto_icon);
				tvName1.setText(data.getInfo().get(0).getBookname());
				tvName2.setText(data.getInfo().get(1).getBookname());
				tvName3.setText(data.getInfo().get(2).getBookname());
				
				// Listeners are reattached on every bind so that the captured data and position
				// belong to the current row and not to the row this view showed before.
				ivCover1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(callBack!=null)
							callBack.onBookClick(data.getInfo().get(0).getStory_id(), position);
					}
				});
				
				ivCover2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(callBack!=null)
							callBack.onBookClick(data.getInfo().get(1).getStory_id(), position);
					}
				});
				
				ivCover3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(callBack!=null)
							callBack.onBookClick(data.getInfo().get(2).getStory_id(), position);
					}
				});
				tvMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(callBack!=null)
							callBack.onMoreClick(data.getRecommend_id(), data.getRecommend_name());
					}
				});
			}

		}else{
			final Fiction fiction = itemData.getFiction();
			if(convertView == null){
				// Type 0 rows have no ViewHolder, so every bind repeats the findViewById lookups.
				v = inflater.inflate(R.layout.view_xiaoshuo_list_item, null);
			}else{
				v = convertView;
			}

			ImageView iv_fiction;
			ImageView iv_flag_music_story ;
			TextView tv_fiction_title;
			TextView tv_fiction_auther;
			TextView tv_fiction_summary;
			iv_fiction = (ImageView) v.findViewById(R.id.iv_fiction);
			iv_flag_music_story = (ImageView) v.findViewById(R.id.iv_flag_music_story);//追血令和原小说的标志
			tv_fiction_title = (TextView) v.findViewById(R.id.tv_fiction_title);
			tv_fiction_auther = (TextView) v.findViewById(R.id.tv_fiction_auther);
			tv_fiction_summary = (TextView) v.findViewById(R.id.tv_fiction_summary);
			iv_flag_music_story.setVisibility(fiction.isMusic()?View.VISIBLE:View.GONE);//判断是追血令还是原小说
			PicassoHelper.load(context, fiction.getCoverurl(), iv_fiction, R.drawable.default_auto_icon);
			tv_fiction_title.setText(fiction.getBookname());
			// The author and category are joined with a slash; for example, author "A" and
			// category "B" show as "A/B".
			tv_fiction_auther.setText(fiction.getAuthor()+"/"+fiction.getCategory_type());
			tv_fiction_summary.setText(fiction.getIntroduction());
			// The whole row is clickable and reports the story id with the row position.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(callBack!=null)
						callBack.onBookClick(fiction.getStory_id(), position);
				}
			});
			
		}
		return v;
	}
}
