/*
 * Feeds a folder picker list whose row 0 is a fixed "全部图片" entry and whose later rows each show
 * one ImageBucket, with its first image as cover, its name and its count. Positions are shifted by
 * one against the folder list, which is why getCount adds one and folder rows read index
 * position-1.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.ImageBucket;
import com.privebex.huajianghu.utils.LoadLocalImage;

import java.util.List;

/**
 * 照片列表文件夹显示界面的Adapter
 * 
 */
public class LvAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageBucket> mImageFolders;
	private String mAllIamgeThum;
	public LvAdapter(Context context, List<ImageBucket> contentList, String alliamgethum) {
		mContext = context;
		mImageFolders = contentList;
		mAllIamgeThum = alliamgethum;
	}

	@Override
	public int getCount() {
		// One extra row is added for the all-images entry, so an empty folder list still yields
		// one row.
		return mImageFolders.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not an ImageBucket.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static int temp = -1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_dir_item, null);
			viewHolder.cover = (ImageView) convertView
					.findViewById(R.id.id_dir_item_image);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.id_dir_item_name);
			viewHolder.tvNum = (TextView) convertView
					.findViewById(R.id.id_dir_item_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {
			// A given thumbnail path wins. Otherwise the cover falls back to the first image of
			// the first folder, which must then exist and hold at least one image.
			if(!TextUtils.isEmpty(mAllIamgeThum)){
				LoadLocalImage.getInstance(mContext).addTask(mAllIamgeThum,
						viewHolder.cover);
			}else{
				LoadLocalImage.getInstance(mContext).addTask(mImageFolders.get(0).imageList.get(0).getImagePath(),
						viewHolder.cover);
			}
			viewHolder.tvName.setText("全部图片");
			viewHolder.tvNum.setText("");
		} else {
			// Row 1 reads folder 0, row 2 reads folder 1, and so on. Each folder's cover is its
			// first image, so every listed bucket needs a non-empty imageList.
			LoadLocalImage.getInstance(mContext).addTask(mImageFolders.get(position-1).imageList.get(0).getImagePath(),
					viewHolder.cover);
			viewHolder.tvName.setText(mImageFolders.get(position-1).bucketName);
			// A bucket whose count is 12 shows "12张".
			viewHolder.tvNum.setText(mImageFolders.get(position-1).count + "张");
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView cover;
		TextView tvName;
		TextView tvNum;
	}
}
