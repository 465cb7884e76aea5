/*
 * Lays out a list of XuanxiuModel entries two per row for a ListView-style host. getCount turns
 * the model count into a row count, and getView maps row p to models 2p and 2p+1. It fills a left
 * and a right cell with the title, the uploader name, a formatted play count and a thumbnail
 * loaded through PicassoHelper. Taps on either cell are reported to the XuanxiuItemClickListener
 * with the model index, not the row index. Rows are recycled, so every per-row setting is
 * reassigned on each bind.
 */
package com.privebex.huajianghu.ui.show.adapter;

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
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

public class XuanxiuAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; getView indexes into it directly.
	 */
	private ArrayList<XuanxiuModel> mXuanxiuModels;
	private Context mContext;
	private int imageWidth, imageHeight;
	private XuanxiuItemClickListener mItemClickListener;

	public XuanxiuAdapter(Context context,
			XuanxiuItemClickListener itemClickListener,
			ArrayList<XuanxiuModel> xuanxius) {
		mContext = context;
		this.mItemClickListener = itemClickListener;
		this.mXuanxiuModels = xuanxius;
		// The context must be an Activity, or this cast throws ClassCastException. Example: a
		// 1080-pixel-wide screen gives imageWidth 540 and imageHeight (int) 696.6 = 696.
		imageWidth = ScreenHelper.getScreenWidth((Activity) context) / 2;
		imageHeight = (int) (imageWidth * 1.29);
	}

	/**
	 * Caches the view lookups for one two-cell row; it is stored as the row view's tag so recycled
	 * rows skip findViewById.
	 */
	private class ViewHolder4towcolum {
		View leftItem, rightItem;
		AutoHeightImageView leftImage, rightImage;
		TextView leftTitle, rightTitle, leftSubTitle, rightSubTitle,
				choice_topimg_left_tag_playcount,
				choice_topimg_right_tag_playcount;
		ImageView choice_topimgtitle_left_flag, choice_topimgtitle_right_flag;
		LinearLayout choice_topimg_left_tagll, choice_topimg_right_tagll;
		View linealphaleft, linealpharight;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		if (mXuanxiuModels != null && mXuanxiuModels.size() > 0) {
			// Rounds up so an odd last model still gets a row: 5 models give (5+1)/2 = 3 rows, and
			// 4 give 2.
			return (mXuanxiuModels.size() + 1) / 2;
		} else {
			return 0;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int realPosition;
		ViewHolder4towcolum holder = null;
		// Only a fresh row is inflated and scanned; a recycled convertView already carries its
		// holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder4towcolum();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_xuanxiu_item, null);
			holder.leftItem = convertView.findViewById(R.id.choice_item_left);
			holder.rightItem = convertView.findViewById(R.id.choice_item_right);

			holder.leftImage = (AutoHeightImageView) convertView
					.findViewById(R.id.choice_topimg_left);
			holder.rightImage = (AutoHeightImageView) convertView
					.findViewById(R.id.choice_topimg_right);
			holder.choice_topimgtitle_left_flag = (ImageView) convertView
					.findViewById(R.id.choice_topimgtitle_left_flag);
			holder.choice_topimgtitle_right_flag = (ImageView) convertView
					.findViewById(R.id.choice_topimgtitle_right_flag);

			holder.choice_topimg_left_tagll = (LinearLayout) convertView
					.findViewById(R.id.choice_topimg_left_tagll);
			holder.choice_topimg_right_tagll = (LinearLayout) convertView
					.findViewById(R.id.choice_topimg_right_tagll);

			holder.choice_topimg_left_tag_playcount = (TextView) convertView
					.findViewById(R.id.choice_topimg_left_tag_playcount);

			holder.choice_topimg_right_tag_playcount = (TextView) convertView
					.findViewById(R.id.choice_topimg_right_tag_playcount);

			holder.leftTitle = (TextView) convertView
					.findViewById(R.id.choice_topimgtitle_left);
			holder.rightTitle = (TextView) convertView
					.findViewById(R.id.choice_topimgtitle_right);
			holder.leftSubTitle = (TextView) convertView
					.findViewById(R.id.choice_topimgtitle_left_subtitle);
			holder.rightSubTitle = (TextView) convertView
					.findViewById(R.id.choice_topimgtitle_right_subtitle);
			holder.linealphaleft = convertView
					.findViewById(R.id.linealphaleft);
			holder.linealpharight = convertView
					.findViewById(R.id.linealpharight);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder4towcolum) convertView.getTag();
		}
		// Reset on every bind because a recycled row may carry visibilities set for another
		// position.
		holder.choice_topimg_left_tagll.setVisibility(View.VISIBLE);
		holder.choice_topimg_right_tagll.setVisibility(View.VISIBLE);
		holder.choice_topimgtitle_left_flag.setVisibility(View.GONE);
		holder.choice_topimgtitle_right_flag.setVisibility(View.GONE);
		// Example: row 2 maps to models 4 and 5.
		realPosition = position * 2;

		// With an odd count only the last row lacks a right model. Example: with 5 models, row 2
		// gives realPosition 4 = size - 1, so the right cell is hidden. INVISIBLE rather than GONE
		// keeps its space, so the left cell stays as wide as in other rows.
		if (mXuanxiuModels.size() % 2 != 0) {// 奇数个
			if (realPosition == mXuanxiuModels.size() - 1) {
				holder.rightItem.setVisibility(View.INVISIBLE);
			} else {
				holder.rightItem.setVisibility(View.VISIBLE);
			}
		} else {// 偶数个
			holder.rightItem.setVisibility(View.VISIBLE);
		}
		holder.linealphaleft.setVisibility(View.GONE);
		holder.linealpharight.setVisibility(View.GONE);
		XuanxiuModel leftcontent = mXuanxiuModels.get(realPosition);
		holder.leftTitle.setText(leftcontent.getInstruction());
		holder.leftSubTitle.setText("上传者: " + leftcontent.getNickname());
		try {
			// getTop holds the play count as a string; null or non-numeric text makes parseLong
			// throw, and the cell then shows "0".
			long playcount = Long.parseLong(leftcontent.getTop());

			holder.choice_topimg_left_tag_playcount
					.setText(FileUtils.getShowNumWithFormateYiorWan(playcount));
		} catch (Exception e) {
			holder.choice_topimg_left_tag_playcount.setText("0");
		}
		PicassoHelper.load(mContext, leftcontent.getThumburl(),
				holder.leftImage, R.drawable.default_auto_icon);

		// A new listener is bound each time so a recycled row reports its current index;
		// realPosition is final so the anonymous class can capture it.
		holder.leftItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mItemClickListener != null) {
					mItemClickListener.onMListviewItemClick(realPosition);
				}

			}
		});

		// Decided by the visibility set above, so realPosition + 1 is only read when it exists in
		// the list.
		if (holder.rightItem.getVisibility() == View.VISIBLE) {
			XuanxiuModel rightcontent = mXuanxiuModels.get(realPosition + 1);
			holder.rightTitle.setText(rightcontent.getInstruction());
			holder.rightSubTitle.setText("上传者: "
					+ rightcontent.getNickname());
			try {
				long playcount = Long.parseLong(rightcontent.getTop());

				holder.choice_topimg_right_tag_playcount
						.setText(FileUtils
								.getShowNumWithFormateYiorWan(playcount));
			} catch (Exception e) {
				holder.choice_topimg_right_tag_playcount.setText("0");
			}
			PicassoHelper.load(mContext, rightcontent.getThumburl(),
					holder.rightImage, R.drawable.default_auto_icon);

			holder.rightItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mItemClickListener != null) {
						mItemClickListener.onMListviewItemClick(realPosition+1);
					}

				}
			});

		}

		// Applied on every bind to keep titles and uploader lines to a single line.
		holder.leftTitle.setSingleLine(true);
		holder.rightTitle.setSingleLine(true);
		holder.leftSubTitle.setSingleLine(true);
		holder.rightSubTitle.setSingleLine(true);
		return convertView;
	}

	/**
	 * Receives the index into the model list passed to the constructor.
	 */
	public static interface XuanxiuItemClickListener {
		void onMListviewItemClick(int realPosition);
	}

}
