/*
 * Serves banner pages of image URLs to a pager through RecyclingPagerAdapter, which passes a
 * recycled view to getView. With looping on, getCount reports Integer.MAX_VALUE, and getPosition
 * folds each page index back into the list with a modulo so the pager can keep scrolling forward.
 * Clicks report the folded index to the listener.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.List;

public class NewComicChoiceHdpPagerAdapter extends RecyclingPagerAdapter {
	private Context context;
	private List<String> hdpList;
	private boolean isInfiniteLoop;

	private OnPagerItemClickListener mListener;

	public NewComicChoiceHdpPagerAdapter(Context context,
			List<String> hdpList, OnPagerItemClickListener listener) {
		super();
		this.context = context;
		this.mListener = listener;
		isInfiniteLoop = false;
		this.hdpList = hdpList;
	}

	@Override
	public int getCount() {
		// Looping mode needs a non-empty hdpList, since getPosition divides by its size.
		return isInfiniteLoop ? Integer.MAX_VALUE
				: ListUtils.getSize(hdpList);
	}

	/**
	 * get real position in the list
	 */
	private int getPosition(int position) {
		// For example, with 3 URLs, page 7 gives 7 % 3 = 1, the second URL.
		return isInfiniteLoop ? position % ListUtils.getSize(hdpList) : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.view_choice_hdp_pager_item, null);
			holder.imageView = (ImageView) view.findViewById(R.id.hdp_img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The click listener is replaced on every bind so a recycled view reports the page it now
		// shows.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onItemClicked(getPosition(position));
			}
		});
		// Resetting to the default icon first clears any image left over from the page this view
		// showed before.
		holder.imageView.setImageResource(R.drawable.default_auto_icon);
		// context must be an Activity for this cast. The height keeps a width-to-height ratio of
		// 2.206, so a width of 1080 px gives 489 px.
		int width = ScreenHelper.getScreenWidth((Activity) context);
		 int height = (int)(width/2.206f);
		 String url = hdpList.get(getPosition(position));
		PicassoHelper.load(context, url,
				holder.imageView, width, height);
		return view;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public NewComicChoiceHdpPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

	public interface OnPagerItemClickListener {
		public void onItemClicked(int position);
	}
}
