/*
 * Lists comment replies, showing for each one the sender name, the receiver name and the content,
 * all parsed as HTML. Tapping either name passes the whole reply object to the listener's
 * from-user or to-user callback. setJHQCommentReplys swaps in a new list and refreshes the view.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.JhqMoreCommentItemNameClickedListener;
import com.privebex.huajianghu.model.JHQCommentReply;

import java.util.ArrayList;

public class JhqMoreCommentAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<JHQCommentReply> mCommentReplys;
	private JhqMoreCommentItemNameClickedListener mListener;
	public JhqMoreCommentAdapter(Context context,ArrayList<JHQCommentReply> commentreplays,JhqMoreCommentItemNameClickedListener listener){
		this.mContext = context;
		mCommentReplys = commentreplays;
		mListener = listener;
	}
	/**
	 * Replaces the reference rather than copying entries, so later changes to the passed list show
	 * up after the next notify.
	 */
	public void setJHQCommentReplys(ArrayList<JHQCommentReply> commentReplys){
		mCommentReplys  = commentReplys;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mCommentReplys.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the reply.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jhq_more_comment,null);
			holder.tv_pinglun_name1 = (TextView) convertView.findViewById(R.id.tv_item_jhq_hfpl_name1);
			holder.tv_pinglun_name2 = (TextView)convertView.findViewById(R.id.tv_item_jhq_hfpl_name2);
			holder.tv_pinglun_content = (TextView) convertView.findViewById(R.id.tv_item_jhq_hfpl_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Html.fromHtml turns markup in the reply fields into styled text, so tags are rendered
		// and not shown as literal characters.
		holder.tv_pinglun_content.setText(Html.fromHtml(mCommentReplys.get(position).getContent()));
		holder.tv_pinglun_name1.setText(Html.fromHtml(mCommentReplys.get(position).getUsername()));
		holder.tv_pinglun_name2.setText(Html.fromHtml(mCommentReplys.get(position).getToUserName()));
		holder.tv_pinglun_name1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					// The reply is looked up in mCommentReplys when the tap happens, not when the
					// row is bound. After a list swap, the same position can refer to a different
					// reply.
					mListener.onFromUserNameClicked(mCommentReplys.get(position));
				}
			}
		});
		holder.tv_pinglun_name2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					// A null listener means taps on the receiver name do nothing.
					mListener.onToUserNameClicked(mCommentReplys.get(position));
				}
			}
		});
		return convertView;
	}
	private class ViewHolder{
		TextView tv_pinglun_name1;
		TextView tv_pinglun_name2;
		TextView tv_pinglun_content;
	}
}
