/*
 * Binds a list of HuodongModel events into rows showing a cover image, title, summary and a status
 * badge with a date range. Taps on the detail text and on the clickable row area are forwarded by
 * position to an HdxqClicklistener supplied by the caller.
 */
package com.privebex.huajianghu.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.HdxqClicklistener;
import com.privebex.huajianghu.model.HuodongModel;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

import java.util.ArrayList;

/**
 * setBackground(Drawable) used in getView is available from API 16, the JELLY_BEAN level.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HuodongAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<HuodongModel> mHuodongModels;
	/**
	 * May be null; the click handlers then ignore taps.
	 */
	private HdxqClicklistener mHdxqClicklistener;
	
	public HuodongAdapter(Context context, ArrayList<HuodongModel> huodongs, HdxqClicklistener hdxqClicklistener) {
		this.mContext = context;
		this.mHuodongModels = huodongs;
		this.mHdxqClicklistener = hdxqClicklistener;
	}

	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mHuodongModels.size();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		
		ViewHolder viewHolder = null;
		// Views are looked up once per inflated row. Recycled rows reuse the holder from the tag,
		// so every field below is set again each time.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_huodong_list, null);
			viewHolder.itemhdcanclick = convertView.findViewById(R.id.itemhdcanclick);
			viewHolder.huodongcover = (AutoHeightImageView) convertView.findViewById(R.id.img);
			viewHolder.timeleft = (TextView) convertView.findViewById(R.id.tv_timeleft);
			viewHolder.timeright = (TextView) convertView.findViewById(R.id.tv_timeright);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.summary = (TextView) convertView.findViewById(R.id.tv_hdsummary);
			viewHolder.tv_hdsummarydd = (TextView) convertView.findViewById(R.id.tv_hdsummarydd);
			viewHolder.rrll = (RelativeLayout) convertView.findViewById(R.id.rell_bg_hditem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The default picture is set before the load is queued, so a recycled row does not show
		// the previous event's cover while the new one loads.
		viewHolder.huodongcover.setImageResource(R.drawable.defaulthjh2);
		LoadImage.getInstance(mContext).addTask(mHuodongModels.get(position).getCoverurl(), viewHolder.huodongcover);
		
		viewHolder.title.setText(mHuodongModels.get(position).getTitle());
		viewHolder.summary.setText(mHuodongModels.get(position).getSummery());
		// Statuses 0 and 1 show "start至end" over the hdtimebg background, with different badges.
		// Status 2 clears the range and uses a transparent background. Any other value only clears
		// the badge text.
		switch (mHuodongModels.get(position).getStatus()) {
		case 0:
			viewHolder.timeright.setText("未开启");
			viewHolder.timeright.setBackground(mContext.getResources().getDrawable(R.drawable.action_wound));
			viewHolder.rrll.setBackground(mContext.getResources().getDrawable(R.drawable.hdtimebg));
			viewHolder.timeleft.setText(mHuodongModels.get(position).getStarttime() + "至" + mHuodongModels.get(position).getEndtime());
			break;
		case 1:
			viewHolder.timeright.setText("进行中");
			viewHolder.timeright.setBackground(mContext.getResources().getDrawable(R.drawable.action_ing));
			viewHolder.rrll.setBackground(mContext.getResources().getDrawable(R.drawable.hdtimebg));
			viewHolder.timeleft.setText(mHuodongModels.get(position).getStarttime() + "至" + mHuodongModels.get(position).getEndtime());
			break;
		case 2:
			viewHolder.timeright.setText("已结束");
			viewHolder.timeright.setBackground(mContext.getResources().getDrawable(R.drawable.action_over));
			viewHolder.rrll.setBackground(mContext.getResources().getDrawable(R.drawable.transparent));
			viewHolder.timeleft.setText("");
			break;
		default:
			viewHolder.timeright.setText("");
			break;
		}
		
		// The detail text reports onHdxqClick and the larger clickable area reports onHdClick.
		// Both use the position captured at this bind, and the listener is replaced when the row
		// is reused.
		viewHolder.tv_hdsummarydd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (mHdxqClicklistener != null) {
					mHdxqClicklistener.onHdxqClick(position);
				}
			}
		});

		viewHolder.itemhdcanclick.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if (mHdxqClicklistener != null) {
					mHdxqClicklistener.onHdClick(position);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Holds the views found when a row is inflated, kept in the row's tag for reuse.
	 */
	private class ViewHolder {
		AutoHeightImageView huodongcover;
		TextView timeleft;
		TextView timeright;
		TextView title;
		TextView summary;
		TextView tv_hdsummarydd;
		View itemhdcanclick;
		RelativeLayout rrll;
	}

}
