/*
 * Shows a list of XiaoMiShu notices as rows with a formatted time, the notice text and an icon,
 * plus a tag area that appears only when a notice has something to open. setData swaps in the
 * backing list and refreshes, and getView binds each row, reusing inflated views through
 * ViewHolder. Clicking a visible tag area passes the row position to the listener given at
 * construction.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Extend;
import com.privebex.huajianghu.model.XiaoMiShu;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XiaoMiShuAdapter extends BaseAdapter {
	private XiaoMiShulistener mxiaoMiShulistener;
	private Context context;
	private List<XiaoMiShu> xiaoMiShus;
	private LayoutInflater inflater;
	public XiaoMiShuAdapter(Context context, List<XiaoMiShu> list,XiaoMiShulistener xiaoMiShulistener) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		this.mxiaoMiShulistener = xiaoMiShulistener;
		setData(list);
	}

	/**
	 * A null list becomes an empty one, so getCount and getView never see null. A non-null list is
	 * kept by reference, not copied.
	 */
	public void setData(List<XiaoMiShu>xiaoMiShus) {
		if(xiaoMiShus == null){
			this.xiaoMiShus = new ArrayList<>();
		}else{
			this.xiaoMiShus = xiaoMiShus;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return xiaoMiShus.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_xiaomishu_item, null);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.v_tag = convertView.findViewById(R.id.v_tag);
			viewHolder.rl_tag = (RelativeLayout) convertView.findViewById(R.id.rl_tag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String time = "";
		try {
			// Formats as year年month月day日 followed by 24-hour time.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			// notice_time is read as seconds and scaled to milliseconds, e.g. "1" becomes 1000.
			// Any parse or lookup failure is swallowed and leaves the time text empty.
			long currentTime = Long.valueOf(xiaoMiShus.get(position).getNotice_time()) * 1000L;
			time = formatter.format(new Date(currentTime));
		}catch (Exception e){}
		// An "html" notice shows the tag only when its first Extend has a non-empty url. A
		// "native" notice shows it only when its native extend type is non-zero. Any other type
		// hides it.
		if (xiaoMiShus.get(position).getNotice_type().equals("html")){
			if (!TextUtils.isEmpty(((Extend) xiaoMiShus.get(position).getExtend().get(0)).getUrl())){
				viewHolder.rl_tag.setVisibility(View.VISIBLE);
				viewHolder.v_tag.setVisibility(View.VISIBLE);
			}else{
				viewHolder.rl_tag.setVisibility(View.GONE);
				viewHolder.v_tag.setVisibility(View.GONE);
			}
		}else if (xiaoMiShus.get(position).getNotice_type().equals("native")){
			if (xiaoMiShus.get(position).getNative_extend().getType()!=0){
				viewHolder.rl_tag.setVisibility(View.VISIBLE);
				viewHolder.v_tag.setVisibility(View.VISIBLE);
			}else{
				viewHolder.rl_tag.setVisibility(View.GONE);
				viewHolder.v_tag.setVisibility(View.GONE);
			}
		}else{
			viewHolder.rl_tag.setVisibility(View.GONE);
			viewHolder.v_tag.setVisibility(View.GONE);
		}
		// The listener is set again on every bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		viewHolder.rl_tag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mxiaoMiShulistener.onTiaoZhuanClick(position);
			}
		});
		viewHolder.tv_time.setText(time);
		viewHolder.tv_content.setText(xiaoMiShus.get(position).getNotice_content());
		PicassoHelper.load(context,xiaoMiShus.get(position).getNotice_sort_icon(),viewHolder.imageView,R.drawable.default_auto_icon);
		return convertView;
	}

	public interface XiaoMiShulistener {
		void onTiaoZhuanClick(int position);

	}

	private class ViewHolder {
		TextView tv_time,tv_content;
		ImageView imageView;
		View v_tag;
		RelativeLayout rl_tag;
	}
}
