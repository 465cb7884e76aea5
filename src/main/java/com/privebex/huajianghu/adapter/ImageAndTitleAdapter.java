/*
 * Shows a flat list of image-and-title models as a two-column grid inside a list, with each
 * adapter row holding two consecutive models: row p shows model 2p on the left and model 2p+1 on
 * the right. getCount sets the row count, and getView maps each row back to model indices. Clicks
 * on either half report the model index, not the row index, to the MOnItemClickListener passed in.
 * Images are queued with LoadImage, after an optional placeholder set through setDefault_ImageID.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ImageAndTitleBaseModel;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

import java.util.ArrayList;

public class ImageAndTitleAdapter extends BaseAdapter{
	private Context mContext;
	private MOnItemClickListener mItemClickListener;
	private ArrayList<ImageAndTitleBaseModel> mImageAndTitleBaseModels;
	private int layout_id;
	/**
	 * -1 means no placeholder. Any other value is used as a drawable resource for both image views
	 * before each load.
	 */
	private int default_ImageID=-1;
	public ImageAndTitleAdapter(Context context,MOnItemClickListener itemClickListener,ArrayList<ImageAndTitleBaseModel> imageAndTitleBaseModels,int layoutid) {
		this.mContext = context;
		this.mItemClickListener = itemClickListener;
		this.mImageAndTitleBaseModels = imageAndTitleBaseModels;
		this.layout_id = layoutid;
	}

	public void setDefault_ImageID(int defaultimageid){
		default_ImageID = defaultimageid;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogHelper.trace("555555555555555555555555555");
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(layout_id,null);
			holder.bottom_white_line = convertView.findViewById(R.id.bottom_white_line);
			holder.ttitem = convertView.findViewById(R.id.llbasehh);
			holder.leftItem = convertView.findViewById(R.id.choice_item_left);
			holder.rightItem = convertView.findViewById(R.id.choice_item_right);
			holder.leftImage =(AutoHeightImageView)convertView.findViewById(R.id.choice_topimg_left);
			holder.rightImage = (AutoHeightImageView)convertView.findViewById(R.id.choice_topimg_right);
			holder.leftText = (TextView)convertView.findViewById(R.id.choice_topimgtitle_left);
			holder.rightText = (TextView)convertView.findViewById(R.id.choice_topimgtitle_right);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Only the first row gets the bg_linewhite1 background. Every other row is reset to white,
		// because recycled views keep their previous background.
		if(position==0){
			holder.ttitem.setBackgroundResource(R.drawable.bg_linewhite1);
		}else{
			holder.ttitem.setBackgroundResource(R.drawable.white);
		}
	
		// Each row shows two items; with an odd count the last row has only the left one
		if(mImageAndTitleBaseModels.size()%2!=0){
			// With an odd count, the last row is size/2. For 5 models there are 3 rows, and row 2
			// shows only model 4. INVISIBLE keeps the right half's space, so the left item keeps
			// its width.
			if(position==(mImageAndTitleBaseModels.size()/2)){
				holder.rightItem.setVisibility(View.INVISIBLE);
				holder.bottom_white_line.setVisibility(View.VISIBLE);
			}else{
				holder.rightItem.setVisibility(View.VISIBLE);
				holder.bottom_white_line.setVisibility(View.GONE);
			}
		}else{
			holder.rightItem.setVisibility(View.VISIBLE);
			// With an even count, the last row is size/2-1. For 4 models that is row 1, which gets
			// the bottom line.
			if(position==(mImageAndTitleBaseModels.size()/2-1)){
				holder.bottom_white_line.setVisibility(View.VISIBLE);
			}else{
				holder.bottom_white_line.setVisibility(View.GONE);
			}
		}
		holder.leftItem.setOnClickListener(new MOnClickListener(position*2));
		if(default_ImageID!=-1){
			// Without this, a recycled image view keeps the previous row's picture until the new
			// load replaces it.
			holder.leftImage.setImageResource(default_ImageID);
		}
		LoadImage.getInstance(mContext).addTask(mImageAndTitleBaseModels.get(position*2).getThumUrl(), holder.leftImage);
		holder.leftText.setText(mImageAndTitleBaseModels.get(position*2).getDescription());
		
		// This reads the visibility set just above, so on a hidden right half it skips model 2p+1,
		// which does not exist there.
		if(holder.rightItem.getVisibility()==View.VISIBLE){
			holder.rightItem.setOnClickListener(new MOnClickListener(position*2+1));
			if(default_ImageID!=-1){
				holder.rightImage.setImageResource(default_ImageID);
			}
			LoadImage.getInstance(mContext).addTask(mImageAndTitleBaseModels.get(position*2+1).getThumUrl(), holder.rightImage);
			holder.rightText.setText(mImageAndTitleBaseModels.get(position*2+1).getDescription());
		}
		return convertView;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index itself rather than a model.
		return position;
	}
	@Override
	public int getCount() {
		// Rounds up so an odd leftover model still gets a row: 5 models give 3 rows, 4 give 2, and
		// 0 gives 0.
		return (mImageAndTitleBaseModels.size()+1)/2;
	}
	private class ViewHolder{
		View ttitem;
		View bottom_white_line;
		AutoHeightImageView leftImage;
		AutoHeightImageView rightImage;
		TextView leftText;
		TextView rightText;
		View  leftItem;
		View  rightItem;
	}
	public static interface MOnItemClickListener{
		public void onItemClick(int position);
	}
	/**
	 * Holds the model index fixed when the listener is created, so each bind attaches a new
	 * listener with the current index.
	 */
	private class MOnClickListener implements View.OnClickListener{
		int mItemPosition;
		public MOnClickListener(int itemposition){
			mItemPosition = itemposition;
		}
		@Override
		public void onClick(View v) {
			if(mItemClickListener!=null){
				mItemClickListener.onItemClick(mItemPosition);
			}
		}
	}
}
