/*
 * Lists Fiction entries, binding cover, title, author, status and introduction into a reused
 * fiction_item_layout row. Taps on the cover, the title or the start button all report the row
 * position to FictionReadClickListener. Tapping the introduction flips that Fiction's expandable
 * flag and refreshes the list, so the expanded state lives in the data, not in the view.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.FictionReadClickListener;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.ui.commonview.CustomMoreOrMinTextview;

import java.util.ArrayList;

public class FictionAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Fiction> mFictions;
	private FictionReadClickListener mListener;

	public FictionAdapter(Context context, ArrayList<Fiction> fiction, FictionReadClickListener listener) {
		this.mContext = context;
		this.mFictions = fiction;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, and getView is only called for positions below this count.
		return mFictions != null ? mFictions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Fiction, as getItemId does too.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fiction_item_layout, null);

			holder.iv_fiction = (AutoHeightImageView) convertView.findViewById(R.id.iv_fiction);
			holder.tv_fiction_title = (TextView) convertView.findViewById(R.id.tv_fiction_title);
			holder.tv_fiction_auther = (TextView) convertView.findViewById(R.id.tv_fiction_auther);
			holder.tv_fiction_state = (TextView) convertView.findViewById(R.id.tv_fiction_state);
			holder.tv_yt_content = (CustomMoreOrMinTextview) convertView.findViewById(R.id.tv_yt_content);
			holder.bt_start_read = (Button) convertView.findViewById(R.id.bt_start_read);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The cover is loaded from its URL as given, with no host prefix.
		LoadImage.getInstance(mContext).addTask(mFictions.get(position).getCoverurl(), holder.iv_fiction);
		holder.tv_fiction_title.setText(mFictions.get(position).getBookname());
		holder.tv_fiction_auther.setText("作者：" + mFictions.get(position).getAuthor());
		holder.tv_fiction_state.setText("状态：" + mFictions.get(position).getProgress());
		
		
		// Line breaks are stripped and the [收起] marker is appended before the text reaches the
		// view, so getIntroduction must not return null here.
		holder.tv_yt_content.setText(mFictions.get(position).getIntroduction().replace("\n", "").concat("[收起]") );
		// All three click targets call the same callback, using the position captured at this
		// bind.
		holder.iv_fiction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mListener != null) {
					mListener.onReadClickClicked(position);
				}

			}
		});
		holder.tv_fiction_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mListener != null) {
					mListener.onReadClickClicked(position);
				}

			}
		});

		holder.bt_start_read.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mListener != null) {
					mListener.onReadClickClicked(position);
				}

			}
		});
		// 设置介绍的展开与收起
		if (mFictions.get(position).isExpandable()) {

			// Expanded entries show up to 100 lines, while collapsed ones cap the text at three
			// lines.
			holder.tv_yt_content.setMaxLines(100);
		} else {
			holder.tv_yt_content.setMaxLines(3);
		}
		holder.tv_yt_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggling the model and calling notifyDataSetChanged rebinds every row, which
				// applies the max-lines rule above again. Changing only the view would be lost
				// once the row is recycled.
				mFictions.get(position).setExpandable(!mFictions.get(position).isExpandable());
				notifyDataSetChanged();

			}
		});
		 
		
		return convertView;
	}

	private class ViewHolder {
		private AutoHeightImageView iv_fiction;
		private TextView tv_fiction_title;
		private TextView tv_fiction_auther;
		private TextView tv_fiction_state;
		private CustomMoreOrMinTextview tv_yt_content;
		private Button bt_start_read;

	}

}
