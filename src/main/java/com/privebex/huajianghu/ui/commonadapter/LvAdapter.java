/*
 * Lists image folders for a picker with an extra first row for all images, so row p above 0 shows
 * folder p−1. Each row loads a square cover with Picasso from a local file, sized to a third of
 * the screen width, center-cropped and kept out of Picasso's memory cache for both reading and
 * writing.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ImageBucket;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class LvAdapter extends BaseAdapter {

	private Context mContext;
	private List<com.privebex.huajianghu.model.ImageBucket> mImageFolders;
	private String mAllIamgeThum;
	public LvAdapter(Context mContext,
			List<ImageBucket> mImageFolders,String mAllIamgeThum) {
		super();
		this.mContext = mContext;
		this.mImageFolders = mImageFolders;
		this.mAllIamgeThum= mAllIamgeThum;
	}

	@Override
	public int getCount() {
		// One more than the folder count because of the all-images row.
		return mImageFolders.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not a folder.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView cover;
		TextView tvName;
		TextView tvNum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_dir_item, null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.id_dir_item_image);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.id_dir_item_name);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.id_dir_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// mContext must be an Activity for this cast; e.g. a 1080-pixel-wide screen gives 360 by
		// 360 covers.
		int imageSize=ScreenHelper.getScreenWidth((Activity) mContext)/3;
		if(position==0){
			// The all-images cover prefers the supplied thumbnail path and falls back to the first
			// image of the first folder.
			if(!TextUtils.isEmpty(mAllIamgeThum)){
				Log.d("path:",mAllIamgeThum);
				Picasso.with(mContext).load(new File(mAllIamgeThum))
						.resize(imageSize, imageSize).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.placeholder(R.drawable.default_auto_icon).into(holder.cover);
			}else if(!mImageFolders.isEmpty() && !TextUtils.isEmpty(mImageFolders.get(0).imageList.get(0).getImagePath())){
				Log.d("path:",mImageFolders.get(0).imageList.get(0).getImagePath());
				Picasso.with(mContext).load(new File(mImageFolders.get(0).imageList.get(0).getImagePath()))
						.resize(imageSize, imageSize).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.placeholder(R.drawable.default_auto_icon).into(holder.cover);
			}
			holder.tvName.setText("全部图片");
			// Cleared because a recycled row may still show a folder count.
			holder.tvNum.setText("");
		}else{
			if (!TextUtils.isEmpty(mImageFolders.get(position-1).imageList.get(0)
					.getImagePath())) {
				Log.d("path:",mImageFolders.get(position-1).imageList.get(0).getImagePath());
				Picasso.with(mContext).load(new File(mImageFolders.get(position-1).imageList.get(0).getImagePath()))
						.resize(imageSize, imageSize).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.placeholder(R.drawable.default_auto_icon).into(holder.cover);
			}
			holder.tvName.setText(mImageFolders.get(position-1).bucketName);
			// Appends the count followed by 张, e.g. 12 becomes "12张".
			holder.tvNum.setText(mImageFolders.get(position-1).count + "张");
		}

		return convertView;
	}
}
