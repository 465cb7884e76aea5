/*
 * Lists the user's own comments, each row pairing the user's comment (avatar, trimmed text,
 * display time) with the comment it answered (avatar, nickname, trimmed text). The type string
 * passed to the constructor decides whether any fields are filled. "comment" and
 * "community_comment" fill the same views the same way.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.MyComment;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.LoadImage;

import java.util.ArrayList;

public class MyCommentAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MyComment> mMyComments;
	/**
	 * Compared with equals on every bind, so it must not be null.
	 */
	private String mLeiXing;

	public MyCommentAdapter(Context context, ArrayList<MyComment> comments, String leixing) {
		mContext = context;
		mMyComments = comments;
		mLeiXing = leixing;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than failing.
		return mMyComments != null ? mMyComments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the MyComment object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mycomment, null);
			holder.iv_myicon = (ImageView) convertView.findViewById(R.id.iv_item_myicon);
			holder.iv_toicon = (ImageView) convertView.findViewById(R.id.iv_item_toicon);
			holder.tv_mycommentcontent = (TextView) convertView.findViewById(R.id.mycomment_content);
			holder.tv_mycommenttime = (TextView) convertView.findViewById(R.id.mycomment_time);
			holder.tv_tocommentcontent = (TextView) convertView.findViewById(R.id.tocomment_content);
			holder.tv_tocommentnickname = (TextView) convertView.findViewById(R.id.tocomment_nickname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both avatars are reset to the default before any load, so a recycled row does not keep
		// showing the previous row's pictures while the new ones are fetched. For a type other
		// than the two handled below, these defaults are the only views changed.
		holder.iv_myicon.setImageResource(R.drawable.default_little_icon);
		holder.iv_toicon.setImageResource(R.drawable.default_little_icon);

		// Content strings are trimmed, so getMycontent and getTocontent must return non-null
		// values. The time goes through DatetimeUtil.getShowTime before display.
		if (mLeiXing.equals("comment")) {
			LoadImage.getInstance(mContext).addTask(mMyComments.get(position).getMyiconurl(), holder.iv_myicon);
			LoadImage.getInstance(mContext).addTask(mMyComments.get(position).getToiconurl(), holder.iv_toicon);
			holder.tv_mycommentcontent.setText(mMyComments.get(position).getMycontent().trim());
			holder.tv_tocommentcontent.setText(mMyComments.get(position).getTocontent().trim());
			holder.tv_mycommenttime.setText(DatetimeUtil.getShowTime(mMyComments.get(position).getMydatetime()));
			holder.tv_tocommentnickname.setText(mMyComments.get(position).getTonickname());
		} else if (mLeiXing.equals("community_comment")) {
			LoadImage.getInstance(mContext).addTask(mMyComments.get(position).getMyiconurl(), holder.iv_myicon);
			LoadImage.getInstance(mContext).addTask(mMyComments.get(position).getToiconurl(), holder.iv_toicon);
			holder.tv_mycommentcontent.setText(mMyComments.get(position).getMycontent().trim());
			holder.tv_tocommentcontent.setText(mMyComments.get(position).getTocontent().trim());
			holder.tv_mycommenttime.setText(DatetimeUtil.getShowTime(mMyComments.get(position).getMydatetime()));
			holder.tv_tocommentnickname.setText(mMyComments.get(position).getTonickname());
		}

		return convertView;
	}

	/**
	 * Subviews of one row, found once at inflation and reused through setTag.
	 */
	private class ViewHolder {
		private ImageView iv_myicon;
		private ImageView iv_toicon;
		private TextView tv_mycommentcontent;
		private TextView tv_mycommenttime;
		private TextView tv_tocommentcontent;
		private TextView tv_tocommentnickname;
	}

}
