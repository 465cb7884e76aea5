/*
 * Lays out Xiaofan entries two per row in view_choice_item_content_layout, so the row count is
 * half the list rounded up. getView maps row n to list indices 2n and 2n+1 and hides the right
 * cell in the last row of an odd-length list. Each cell gets a title, the first summary line, play
 * and comment counts, and a thumbnail sized to half the screen width. A tap on a cell reports the
 * list index, not the row, to the XiaofanItemClickListener given at construction, which may be
 * null.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

/**
 * 笑翻 适配器
 *
 */
public class XiaofanListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Xiaofan> xiaofaninfos;
	/**
	 * Optional callback for cell taps; when it is null, taps do nothing.
	 */
	private XiaofanItemClickListener mItemClickListener;
	
	public XiaofanListAdapter(Context context,ArrayList<Xiaofan> list,XiaofanItemClickListener itemClickListener) {
		mContext = context;
		xiaofaninfos = list;
		mItemClickListener = itemClickListener;
		
	}

	public int getCount() {
		if(xiaofaninfos!=null&&xiaofaninfos.size()>0){
			// Adding 1 before halving rounds up: 5 entries give (5+1)/2 = 3 rows, and 4 entries
			// give 2.
			return (xiaofaninfos.size()+1)/2;
		}else{
			return 0;
		}
	}

	/**
	 * Returns the row index, not a Xiaofan, since each row holds two entries.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder4towcolum holder4towcolum;
		// Views are found once per inflated row and cached in the holder via setTag. Recycled rows
		// reuse that holder, so all the state below must be set again on each bind.
		if (convertView == null) {
			holder4towcolum= new ViewHolder4towcolum();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_choice_item_content_layout, null);
			holder4towcolum.leftItem=convertView.findViewById(R.id.choice_item_left);
			holder4towcolum.rightItem=convertView.findViewById(R.id.choice_item_right);
			holder4towcolum.leftImage = (ImageView) convertView.findViewById(R.id.choice_topimg_left);
			holder4towcolum.rightImage = (ImageView) convertView.findViewById(R.id.choice_topimg_right);
			
			holder4towcolum.choice_topimgtitle_left_flag = (ImageView) convertView.findViewById(R.id.choice_topimgtitle_left_flag);
			holder4towcolum.choice_topimgtitle_right_flag = (ImageView) convertView.findViewById(R.id.choice_topimgtitle_right_flag);
			holder4towcolum.choice_topimg_left_tagll =(LinearLayout) convertView.findViewById(R.id.choice_topimg_left_tagll);
			holder4towcolum.choice_topimg_right_tagll = (LinearLayout)convertView.findViewById(R.id.choice_topimg_right_tagll);
			holder4towcolum.choice_topimg_left_tag_playcount = (TextView)convertView.findViewById(R.id.choice_topimg_left_tag_playcount);
			holder4towcolum.choice_topimg_right_tag_playcount = (TextView)convertView.findViewById(R.id.choice_topimg_right_tag_playcount);
			holder4towcolum.choice_topimg_left_tag_commentcount = (TextView)convertView.findViewById(R.id.choice_topimg_left_tag_commentcount);
			holder4towcolum.choice_topimg_right_tag_commentcount = (TextView)convertView.findViewById(R.id.choice_topimg_right_tag_commentcount);
			
			
			holder4towcolum.leftTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_left);
			holder4towcolum.rightTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_right);
			holder4towcolum.leftSubTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_left_subtitle);
			holder4towcolum.rightSubTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_right_subtitle);
			convertView.setTag(holder4towcolum);
		}else {
			holder4towcolum = (ViewHolder4towcolum) convertView.getTag();
		}
		
		// The tag bars are made visible and the flag icons hidden on every bind, so recycled rows
		// start from the same state.
		holder4towcolum.choice_topimg_left_tagll.setVisibility(View.VISIBLE);
		holder4towcolum.choice_topimg_right_tagll.setVisibility(View.VISIBLE);
		holder4towcolum.choice_topimgtitle_left_flag.setVisibility(View.GONE);
		holder4towcolum.choice_topimgtitle_right_flag.setVisibility(View.GONE);
		// Index of the left cell's entry; row 2, for example, shows entries 4 and 5.
		final int realPosition =2*position;
		/**
		 *  列表奇数处理，最后一个右侧得隐藏掉
		 */
		if(xiaofaninfos.size()%2!=0){
			// With an odd size such as 5, the last row has realPosition 4 == size-1 and no
			// partner. Its right cell is made INVISIBLE, which keeps its space so the left cell
			// keeps its width. Every other row shows both cells.
			if(realPosition==xiaofaninfos.size()-1){
				holder4towcolum.rightItem.setVisibility(View.INVISIBLE);
			}else{
				holder4towcolum.rightItem.setVisibility(View.VISIBLE);
			}
		}else{
			holder4towcolum.rightItem.setVisibility(View.VISIBLE);
		}
		/**
		 * 左侧数据
		 */
		Xiaofan xiaofaninfo = xiaofaninfos.get(realPosition);
		holder4towcolum.leftTitle.setText(xiaofaninfo.getTitle());
		// Only the text before the first newline of the summary becomes the subtitle.
		String desc[]= xiaofaninfo.getSummary().split("\n");
		holder4towcolum.leftSubTitle.setText(desc[0]);
		// If reading or formatting the view count throws, the cell shows 0 instead of failing the
		// bind.
		try {
			long playcount = xiaofaninfo.getViews();
			holder4towcolum.choice_topimg_left_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(playcount));
		} catch (Exception e) {
			holder4towcolum.choice_topimg_left_tag_playcount.setText("0");
		}
		holder4towcolum.choice_topimg_left_tag_commentcount.setText(FileUtils.getShowNumWithFormateYiorWan(xiaofaninfo.getComment_count()));
		// Width is half the screen and height keeps a 16:9 ratio, so a 1080-pixel screen gives 540
		// by 303 after integer division. The cast requires the adapter's context to be an
		// Activity.
		int width = ScreenHelper.getScreenWidth((Activity)mContext)/2;
		int height = (9*width)/16;
		PicassoHelper.load(mContext, xiaofaninfo.getThumburl(), holder4towcolum.leftImage, width, height, R.drawable.default_auto_icon);
		// The listener is replaced on each bind, so a recycled cell reports the index of its
		// current entry, captured through the final realPosition.
		holder4towcolum.leftItem.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(mItemClickListener!=null){
					mItemClickListener.onXiaofanItemClick(realPosition);
				}
			}
		});
		/**
		 * 右侧数据
		 */
		if(holder4towcolum.rightItem.getVisibility()==View.VISIBLE){
			// Index realPosition+1 is read only when the right cell is visible. That excludes the
			// unpaired last entry, whose partner index would be past the end of the list.
			Xiaofan rightxiaofaninfo = xiaofaninfos.get(realPosition+1);
			holder4towcolum.rightTitle.setText(rightxiaofaninfo.getTitle());
			String rightdesc[]= rightxiaofaninfo.getSummary().split("\n");
			holder4towcolum.rightSubTitle.setText(rightdesc[0]);
			try {
				long playcountright = rightxiaofaninfo.getViews();
				holder4towcolum.choice_topimg_right_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(playcountright));
			} catch (Exception e) {
				holder4towcolum.choice_topimg_right_tag_playcount.setText("0");
			}
			holder4towcolum.choice_topimg_right_tag_commentcount.setText(FileUtils.getShowNumWithFormateYiorWan(rightxiaofaninfo.getComment_count()));
			// Reuses the left cell's width and height, so both thumbnails load at the same size.
			PicassoHelper.load(mContext, rightxiaofaninfo.getThumburl(), holder4towcolum.rightImage, width, height, R.drawable.default_auto_icon);
			holder4towcolum.rightItem.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if(mItemClickListener!=null){
						mItemClickListener.onXiaofanItemClick(realPosition+1);
					}
				}
			});
		}
		// Single-line mode is set on every bind for both titles and subtitles, after their texts
		// are assigned.
		holder4towcolum.leftTitle.setSingleLine(true);
		holder4towcolum.rightTitle.setSingleLine(true);
		holder4towcolum.leftSubTitle.setSingleLine(true);
		holder4towcolum.rightSubTitle.setSingleLine(true);
		return convertView;
	}
	/**
	 * Caches the child views of one two-cell row, so findViewById runs only at inflation.
	 */
	private class ViewHolder4towcolum{
		View leftItem;
		View rightItem;
		ImageView leftImage;
		ImageView rightImage;
		TextView leftTitle;
		TextView rightTitle;
		TextView leftSubTitle;
		TextView rightSubTitle;
		ImageView choice_topimgtitle_left_flag;
		ImageView choice_topimgtitle_right_flag;
		LinearLayout choice_topimg_left_tagll;
		LinearLayout choice_topimg_right_tagll;
		TextView choice_topimg_left_tag_playcount;
		TextView choice_topimg_right_tag_playcount;
		TextView choice_topimg_left_tag_commentcount;
		TextView choice_topimg_right_tag_commentcount;
	}
	/**
	 * Receives the index in the Xiaofan list of the tapped cell: 2n for the left cell and 2n+1 for
	 * the right cell of row n.
	 */
	public interface XiaofanItemClickListener{
		public void onXiaofanItemClick(int position);
	}
}
