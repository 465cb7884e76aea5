/*
 * Turns a list of AtMeAdapterModel entries into an expandable list. Each group shows one reply
 * addressed to the user and the original post it sits under, and its children are further replies.
 * A per-group limit caps how many reply rows appear. getChildrenCount and getChildType add one
 * trailing "see more" row once the reply list reaches that limit. Taps on names, the avatar and
 * the post author compare the tapped uid with the stored signed-in user and open either
 * MyJianghuQunActivity or HisJianghuQunActivity, while the reply button hands the group to the
 * AtMeItemListener. The bottom divider shows only under the last row of each group other than the
 * final group.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.HisJianghuQunActivity;
import com.privebex.huajianghu.activity.MyJianghuQunActivity;
import com.privebex.huajianghu.custominterface.AtMeItemListener;
import com.privebex.huajianghu.model.AtMeAdapterModel;
import com.privebex.huajianghu.model.ReplayAtMeModel;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.BitmapHelp;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CircleImageView;

import java.util.ArrayList;

public class AtMeExpanableAdapter  extends BaseExpandableListAdapter {
	
	/**
	 * The caller's list is kept by reference, so changes to it show after notifyDataSetChanged.
	 * getGroupCount treats null as empty, but the other methods index it directly.
	 */
	private ArrayList<AtMeAdapterModel> mAtMeAdapterModels;
	private Context mContext;
	/**
	 * Loads the original post's thumbnail; avatars go through LoadImage instead.
	 */
	public BitmapUtils bitmapUtils;
	/**
	 * May be null; it is checked each time the reply button is tapped.
	 */
	private AtMeItemListener mListener;
	public AtMeExpanableAdapter(Context context,ArrayList<AtMeAdapterModel> atMeAdapterModels,AtMeItemListener listener){
		this.mContext = context;
		this.mAtMeAdapterModels = atMeAdapterModels;
		mListener = listener;
		bitmapUtils =  BitmapHelp.getBitmapUtils(mContext);
	}

	// type 1: a reply row, type 0: the "see more" row after the limit
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Example: with limit 3, children 0, 1 and 2 are type 1 and child 3 is type 0.
		return (childPosition<mAtMeAdapterModels.get(groupPosition).getLimit())?1:0;
	}

	@Override
	public int getChildTypeCount() {
		// Two types let the list recycle convertViews per type, so the tag casts in getChildView
		// always meet the holder class they expect.
		return 2;
	}

	@Override
	public ReplayAtMeModel getChild(int groupPosition, int childPosition) {
		// For the "see more" row there is no model, so callers get null and must check the type
		// first.
		if(getChildType(groupPosition, childPosition) == 1){
			return getGroup(groupPosition).getReplayAtMeModels().get(childPosition);
		}else{
			return null;
		}
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, matching hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		int childtype = getChildType(groupPosition, childPosition);
		if(childtype == 0){
			ViewHolder4child1 vh4c1 = null;
			if(convertView == null){
				vh4c1 = new ViewHolder4child1();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_atme_adapter_sub_hfpl1,null);
				vh4c1.tv_seemore = (TextView) convertView.findViewById(R.id.tv_seemore);
				vh4c1.bottomview = convertView.findViewById(R.id.item_commonbottomview);
				convertView.setTag(vh4c1);
			}else{
				vh4c1 = (ViewHolder4child1) convertView.getTag();
			}
			vh4c1.tv_seemore.setText("查看更多回复");
			// The "see more" row is always the last child, so only the group's position decides
			// the divider.
			if(groupPosition == getGroupCount()-1){
				vh4c1.bottomview.setVisibility(View.GONE);
			}else{
				vh4c1.bottomview.setVisibility(View.VISIBLE);
			}
		}else if(childtype == 1){
			final ReplayAtMeModel replyAtMeModel = getChild(groupPosition, childPosition);
			ViewHolder4child2 vh4c2 = null;
			if(convertView == null){
				vh4c2 = new ViewHolder4child2();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_atme_adapter_sub_hfpl, null);
				vh4c2.tv_pinglun_name1 = (TextView) convertView.findViewById(R.id.tv_item_hfpl_name1);
				vh4c2.tv_pinglun_name2 = (TextView) convertView.findViewById(R.id.tv_item_hfpl_name2);
				vh4c2.tv_pinglun_date = (TextView) convertView.findViewById(R.id.tv_item_hfpl_date);
				vh4c2.tv_pinglun_content = (TextView) convertView.findViewById(R.id.tv_item_hfpl_content);
				vh4c2.bottomview = convertView.findViewById(R.id.item_commonbottomview);
				convertView.setTag(vh4c2);
			}else{
				vh4c2 = (ViewHolder4child2) convertView.getTag();
			}
			
			// Listeners are set again on every bind because a recycled view may belong to another
			// position. The child is looked up afresh at tap time from the captured positions.
			vh4c2.tv_pinglun_name1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String uid = getChild(groupPosition, childPosition).getFromuid();
					XLUser user = UserHelper.readUserInfo(mContext);
					// The signed-in user is read on each tap; if none is stored, the tap always
					// opens the other-user page.
					if(user != null && uid.equals(user.getUid())){
						Intent jhq_myself = new Intent(mContext, MyJianghuQunActivity.class);
						mContext.startActivity(jhq_myself);
						// The context is cast to Activity for the slide transition, so the adapter
						// must be built with an Activity context.
						FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
					}else{
						Intent intent = new Intent(mContext,HisJianghuQunActivity.class);
						String nickname = getChild(groupPosition, childPosition).getUsername();
						intent.putExtra("jhq_user_uid_key", uid);
						intent.putExtra("jhq_user_nickname_key", nickname);
						mContext.startActivity(intent);
						FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
					}
				}
			});
			// Same routing as the first name, but for the addressee, using touid and toUserName.
			vh4c2.tv_pinglun_name2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					XLUser user = UserHelper.readUserInfo(mContext);
					String uid = getChild(groupPosition, childPosition).getTouid();
					if(user != null && uid.equals(user.getUid())){
						Intent jhq_myself = new Intent(mContext, MyJianghuQunActivity.class);
						mContext.startActivity(jhq_myself);
						FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
					}else{
						Intent intent = new Intent(mContext,HisJianghuQunActivity.class);
						String nickname = getChild(groupPosition, childPosition).getToUserName();
						intent.putExtra("jhq_user_uid_key", uid);
						intent.putExtra("jhq_user_nickname_key", nickname);
						mContext.startActivity(intent);
						FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
					}
				}
			});
			vh4c2.tv_pinglun_content.setText(replyAtMeModel.getContent());
			// Names go through Html.fromHtml so markup in them renders, while the reply content is
			// set as plain text.
			vh4c2.tv_pinglun_name1.setText(Html.fromHtml(replyAtMeModel.getUsername()));
			vh4c2.tv_pinglun_name2.setText(Html.fromHtml(replyAtMeModel.getToUserName()));
			vh4c2.tv_pinglun_date.setText(DatetimeUtil.getShowTime(replyAtMeModel.getDatetime()));
			// Setting visibility in every branch resets what a recycled view kept from its
			// previous row.
			if(isLastChild){
				if(groupPosition == getGroupCount()-1){
					vh4c2.bottomview.setVisibility(View.GONE);
				}else{
					vh4c2.bottomview.setVisibility(View.VISIBLE);
				}
			}else{
				vh4c2.bottomview.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int childcount = 0;
		// A null reply list counts as no children, so the group shows alone.
		if(getGroup(groupPosition).getReplayAtMeModels() == null){
			childcount =  0;
		}else{
			childcount = getGroup(groupPosition).getReplayAtMeModels().size();
			// Example: 5 replies with limit 3 gives 4 rows (3 replies plus "see more"); 2 replies
			// give 2 rows with no "see more"; exactly 3 replies also give 4 rows.
			if(childcount >= mAtMeAdapterModels.get(groupPosition).getLimit()){
				childcount  = mAtMeAdapterModels.get(groupPosition).getLimit()+1;
			}
		}
		return childcount;
	}

	@Override
	public AtMeAdapterModel getGroup(int groupPosition) {
		return mAtMeAdapterModels.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mAtMeAdapterModels!=null?mAtMeAdapterModels.size():0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		ViewHolder4group vh4g = null;
		AtMeAdapterModel atMeModel = getGroup(groupPosition);
		if(convertView ==  null){
			vh4g = new ViewHolder4group();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_atme_group, null);
			vh4g.iv_hf_icon = (CircleImageView) convertView.findViewById(R.id.iv_item_hf_icon);
			vh4g.tv_hf_name = (TextView) convertView.findViewById(R.id.tv_item_hf_name);
			vh4g.tv_hf_date =  (TextView) convertView.findViewById(R.id.tv_item_hf_date);
			vh4g.tv_hf_hf =  (TextView) convertView.findViewById(R.id.tv_item_hf_hf);
			vh4g.tv_hf_content = (TextView) convertView.findViewById(R.id.tv_item_hf_content);
			vh4g.iv_ytthum = (ImageView) convertView.findViewById(R.id.tiezithum);
			vh4g.tv_yt_name = (TextView) convertView.findViewById(R.id.tv_item_yt_name);
			vh4g.tv_yt_date = (TextView) convertView.findViewById(R.id.tv_item_yt_date);
			vh4g.tv_yt_content = (TextView) convertView.findViewById(R.id.tiezicontent);
			vh4g.bottomview = convertView.findViewById(R.id.item_commonbottomview);
			convertView.setTag(vh4g);
		}else{
			vh4g = (ViewHolder4group) convertView.getTag();
		}
		// The whole group model is passed, so the listener knows which reply is being answered.
		vh4g.tv_hf_hf.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onReplayClicked(getGroup(groupPosition));
				}
			}
		});
		// The avatar and the replier's name both route by the group's own reply model, using
		// fromuid and username.
		vh4g.iv_hf_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String uid = getGroup(groupPosition).getReplayAtMeModel().getFromuid();
				XLUser user = UserHelper.readUserInfo(mContext);
				if(user != null && uid.equals(user.getUid())){
					Intent jhq_myself = new Intent(mContext, MyJianghuQunActivity.class);
					mContext.startActivity(jhq_myself);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
				}else{
					Intent intent = new Intent(mContext,HisJianghuQunActivity.class);
					String nickname = getGroup(groupPosition).getReplayAtMeModel().getUsername();
					intent.putExtra("jhq_user_uid_key", uid);
					intent.putExtra("jhq_user_nickname_key", nickname);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
				}
			}
		});
		vh4g.tv_hf_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String uid = getGroup(groupPosition).getReplayAtMeModel().getFromuid();
				XLUser user = UserHelper.readUserInfo(mContext);
				if(user != null && uid.equals(user.getUid())){
					Intent jhq_myself = new Intent(mContext, MyJianghuQunActivity.class);
					mContext.startActivity(jhq_myself);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
				}else{
					Intent intent = new Intent(mContext,HisJianghuQunActivity.class);
					String nickname = getGroup(groupPosition).getReplayAtMeModel().getUsername();
					intent.putExtra("jhq_user_uid_key", uid);
					intent.putExtra("jhq_user_nickname_key", nickname);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
				}
			}
		});
		// The post author's name routes by the uid and username of getJiangHuQuan rather than the
		// reply.
		vh4g.tv_yt_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String uid = getGroup(groupPosition).getJiangHuQuan().getUid();
				XLUser user = UserHelper.readUserInfo(mContext);
				if(user != null && uid.equals(user.getUid())){
					Intent jhq_myself = new Intent(mContext, MyJianghuQunActivity.class);
					mContext.startActivity(jhq_myself);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
				}else{
					Intent intent = new Intent(mContext,HisJianghuQunActivity.class);
					String nickname = getGroup(groupPosition).getJiangHuQuan().getUsername();
					intent.putExtra("jhq_user_uid_key", uid);
					intent.putExtra("jhq_user_nickname_key", nickname);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity)mContext);
				}
			}
		});
		// Queues the avatar download into the round image view.
		LoadImage.getInstance(mContext).addTask(atMeModel.getReplayAtMeModel().getUserThumbicon(), vh4g.iv_hf_icon);
		vh4g.tv_hf_name.setText(atMeModel.getReplayAtMeModel().getUsername());
		vh4g.tv_hf_date.setText(DatetimeUtil.getShowTime(atMeModel.getReplayAtMeModel().getDatetime()));
		vh4g.tv_hf_content.setText(atMeModel.getReplayAtMeModel().getContent());
		// With an empty thumbnail URL the image is hidden; both branches set visibility so a
		// recycled row drops the previous state.
		if(TextUtils.isEmpty(atMeModel.getJiangHuQuan().getContentimagethum())){
			vh4g.iv_ytthum.setVisibility(View.GONE);
		}else{
			vh4g.iv_ytthum.setVisibility(View.VISIBLE);
			bitmapUtils.display(vh4g.iv_ytthum, atMeModel.getJiangHuQuan().getContentimagethum());
		}
		vh4g.tv_yt_name.setText(atMeModel.getJiangHuQuan().getUsername());
		vh4g.tv_yt_date.setText( DatetimeUtil.getShowTime(atMeModel.getJiangHuQuan().getDatetime()));
		// Posts without text hide the content view instead of showing an empty line.
		if(!TextUtils.isEmpty(atMeModel.getJiangHuQuan().getContent_text())){
			vh4g.tv_yt_content.setText((atMeModel.getJiangHuQuan().getContent_text()));
			vh4g.tv_yt_content.setVisibility(View.VISIBLE);
		}else{
			vh4g.tv_yt_content.setVisibility(View.GONE);
		}
		// A group with children leaves the divider to its last child; a childless group draws it
		// itself unless it is the final group.
		if(getChildrenCount(groupPosition) != 0 ){
			vh4g.bottomview.setVisibility(View.GONE);
		}else{
			if(groupPosition == getGroupCount()-1){
				vh4g.bottomview.setVisibility(View.GONE);
			}else{
				vh4g.bottomview.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports selectable, the "see more" row included.
		return true;
	}
	
	/**
	 * Holders cache findViewById results and are stored as each row view's tag.
	 */
	private class ViewHolder4group{
		TextView tv_hf_name;
		CircleImageView iv_hf_icon;
		TextView tv_hf_date;
		TextView tv_hf_content;
		TextView tv_hf_hf;
		TextView tv_yt_name;
		TextView tv_yt_date;
		TextView tv_yt_content;
		ImageView iv_ytthum;
		View bottomview;
	}
	private class ViewHolder4child1{
		TextView tv_seemore;
		View bottomview;
	}
	private class ViewHolder4child2{
		TextView tv_pinglun_name1;
		TextView tv_pinglun_name2;
		TextView tv_pinglun_date;
		TextView tv_pinglun_content;
		View bottomview;
	}
}
