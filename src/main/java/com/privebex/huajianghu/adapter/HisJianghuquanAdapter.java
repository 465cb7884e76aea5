/*
 * Binds one user's list of JiangHuQuan posts into list rows, each showing the author avatar, name,
 * time, like count, an optional thumbnail, the content, view and reply counts, and a line of
 * clickable liker names. getView reuses rows through ViewHolder and rebuilds every visible field
 * for each position from the shared mJiangHuQuans list. Tapping the hand icon calls clickShou,
 * which posts a signed like request. When the server answers with status "1", clickShou flips the
 * post's like flag, adjusts its count and liker lists in that same list, and calls
 * notifyDataSetChanged so getView redraws. Liker names and the trailing "查看更多" are MTouchableSpan
 * instances that open a profile screen or showZanpeopleDialog.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.HisJianghuQunActivity;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.activity.MyJianghuQunActivity;
import com.privebex.huajianghu.model.Dialog4MoreZanPeople;
import com.privebex.huajianghu.model.JiangHuQuan;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.model.LinkTouchMovementMethod;
import com.privebex.huajianghu.model.TouchableSpan;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某个人的江湖泉adapter
 */
public class HisJianghuquanAdapter extends BaseAdapter {
	
	/**
	 * Used for inflating rows, reading drawables, Toasts and starting activities; MTouchableSpan
	 * casts it to Activity, so clicking a liker name requires an Activity context.
	 */
	private Context mContext;
	/**
	 * The reference passed in is stored as is, so clickShou's in-place edits to its elements are
	 * the same objects the caller holds.
	 */
	private List<JiangHuQuan> mJiangHuQuans;
	
	// 显示对话框
	private Dialog4MoreZanPeople dlg;
	/**
	 * Only post thumbnails go through this loader; avatars are loaded with LoadImage instead.
	 */
	private BitmapUtils bitmapUtils;
	
	public HisJianghuquanAdapter(Context context, List<JiangHuQuan> jianghuquans) {
		this.mContext = context;
		this.mJiangHuQuans = jianghuquans;
		this.bitmapUtils = new BitmapUtils(mContext);
		// The same light grey is used while loading and after a failure, so a thumbnail slot looks
		// the same until a real bitmap arrives.
		bitmapUtils.configDefaultLoadingImage(new ColorDrawable(Color.argb(255, 240, 240, 240)));
		bitmapUtils.configDefaultLoadFailedImage(new ColorDrawable(Color.argb(255, 240, 240, 240)));
	}
	
	@Override
	public int getCount() {
		return mJiangHuQuans.size();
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
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		// Child views are looked up only when a row is first inflated. A recycled row brings its
		// holder back through the tag, so every field below must be set again for the new position
		// or old content would show.
		if (view == null) {
			viewHolder = new ViewHolder();			
			view = LayoutInflater.from(mContext).inflate(R.layout.item_hisjianghuquan_content, null);
			
			viewHolder.iv_item_yt_icon = (CircleImageView) view.findViewById(R.id.iv_item_yt_icon);
			viewHolder.tv_item_yt_name = (TextView) view.findViewById(R.id.tv_item_yt_name);
			viewHolder.tv_item_yt_date = (TextView) view.findViewById(R.id.tv_item_yt_date);
			viewHolder.tv_item_yt_zannum = (TextView) view.findViewById(R.id.tv_item_yt_zannum);
			viewHolder.iv_item_yt_shou = (ImageView) view.findViewById(R.id.iv_item_yt_shou);
			
			viewHolder.tv_tiezicontent = (TextView) view.findViewById(R.id.tiezicontent);
			viewHolder.iv_tiezithum = (ImageView) view.findViewById(R.id.tiezithum);
			viewHolder.tv_item_yt_seenum = (TextView) view.findViewById(R.id.tv_item_yt_seenum);
			viewHolder.tv_item_yt_hfnum = (TextView) view.findViewById(R.id.tv_item_yt_hfnum);
			
			viewHolder.ll_zanpeople = (LinearLayout) view.findViewById(R.id.zanpeople);
			viewHolder.tv_zanpeople = (TextView) view.findViewById(R.id.tv_zanpeople);
			viewHolder.dividerview = view.findViewById(R.id.dividerwwws);
		
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// 头像（点击不做处理）
		viewHolder.iv_item_yt_icon.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
			}
		});
		// 点赞
		viewHolder.iv_item_yt_shou.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// position is captured per bind, and a recycled row gets a new listener, so a tap
				// targets the post currently bound to that row.
				clickShou(position);
			}
		});
		
    	// 根据某个跟贴是否被我赞了，来显示我当前赞的状态
    	JiangHuQuan curjhq = mJiangHuQuans.get(position);
        // The icon is set in both branches so a recycled row never keeps the previous post's like
        // state.
        if (!curjhq.isIs_agree()) { // 没有赞
        	viewHolder.iv_item_yt_shou.setImageDrawable(mContext.getResources().getDrawable(R.drawable.s6_03));
        } else {    // 已经赞
        	viewHolder.iv_item_yt_shou.setImageDrawable(mContext.getResources().getDrawable(R.drawable.s7_03));
        }
        
		LoadImage.getInstance(mContext).addTask(curjhq.getUserThumbicon(), viewHolder.iv_item_yt_icon);
		
		viewHolder.tv_item_yt_name.setText(curjhq.getUsername());
		viewHolder.tv_item_yt_date.setText(DatetimeUtil.getShowTime(curjhq.getDatetime()));
		viewHolder.tv_item_yt_zannum.setText(FileUtils.getShowNumWithFormateWan(curjhq.getTop()));
		
		// 帖子的缩略图
		// 没有缩略图
		if (TextUtils.isEmpty(curjhq.getContentimagethum())) {
			// GONE also removes the slot's space, and it keeps a recycled row from showing an
			// earlier post's thumbnail.
			viewHolder.iv_tiezithum.setVisibility(View.GONE);
		} else {	// 有缩略图
			viewHolder.iv_tiezithum.setVisibility(View.VISIBLE);
			bitmapUtils.display(viewHolder.iv_tiezithum, curjhq.getContentimagethum());
		}

		// 帖子内容
		viewHolder.tv_tiezicontent.setText(curjhq.getContent_text());
		viewHolder.tv_item_yt_seenum.setText("浏览" + FileUtils.getShowNumWithFormateWan(curjhq.getSeenum()) + "次");
		viewHolder.tv_item_yt_hfnum.setText("回复" + FileUtils.getShowNumWithFormateWan(curjhq.getCommentnum()) + "条");

		// 点赞的人：没有时隐藏，有时拼接可点击的名字
		if (curjhq.getJhqZanPeople().size() == 0) {
			viewHolder.ll_zanpeople.setVisibility(View.GONE);
		} else {
			viewHolder.ll_zanpeople.setVisibility(View.VISIBLE);
			// For likers "A" and "Bo" the text becomes "A,Bo...共N个赞查看更多". "A" gets span [0,1),
			// "Bo" gets span [2,4), and the last four characters get the see-more span.
			SpannableStringBuilder zanpeoplestr = new SpannableStringBuilder("");
			for (int i=0; i<curjhq.getJhqZanPeople().size(); i++) {
				JianghuquanUser zanpeople = curjhq.getJhqZanPeople().get(i);
				zanpeoplestr.append(zanpeople.getNickName());
			    MTouchableSpan touchableSpan = new MTouchableSpan(mContext, curjhq, zanpeople, Color.argb(255, 9, 141, 225), 
			    		Color.argb(255, 9, 141, 225), Color.argb(255, 213, 213, 213));
			    // The span covers exactly the name just appended, found by measuring back from the
			    // current end of the builder.
			    zanpeoplestr.setSpan(touchableSpan, zanpeoplestr.length() - zanpeople.getNickName().length(), zanpeoplestr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// Names are separated by commas, and only after the last one the total count and
				// the see-more link are added.
				if (i != (curjhq.getJhqZanPeople().size() - 1)) {
					zanpeoplestr.append(",");
				} else {
					zanpeoplestr.append("...共" + FileUtils.getShowNumWithFormateWan(curjhq.getTop()) + "个赞");
					String seemore = "查看更多";
					zanpeoplestr.append(seemore);
					MTouchableSpan seemoretouch = new MTouchableSpan(mContext, curjhq, Color.argb(255, 9, 141, 225), 
				    		Color.argb(255, 9, 141, 225), Color.argb(255, 213, 213, 213));
					zanpeoplestr.setSpan(seemoretouch, zanpeoplestr.length() - seemore.length(), zanpeoplestr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			viewHolder.tv_zanpeople.setText(zanpeoplestr);
			
			// LinkTouchMovementMethod delivers touches on the text to the spans, so their pressed
			// colours and onClick work.
			viewHolder.tv_zanpeople.setMovementMethod(new LinkTouchMovementMethod());  
			// setMovementMethod makes a TextView focusable. Turning focus off again keeps this
			// text from taking focus away from the list row.
			viewHolder.tv_zanpeople.setFocusable(false);
		}
		
		return view;
	}
	
	/**
	 * A new dialog replaces dlg on every call. It closes with Back but not by touching outside it.
	 */
	public void showZanpeopleDialog(final Context context, JiangHuQuan jhq) {
		
		dlg = new Dialog4MoreZanPeople(context, jhq);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
    }

    //触发“手”赞个跟贴
    private void clickShou(final int position) {
    	// The post is taken at request time. The callback below indexes the list again by the same
    	// position when the answer arrives.
    	final JiangHuQuan curjhq = mJiangHuQuans.get(position);
    	
    	AsyncHttp http = new AsyncHttp();
    	http.setTimeout(3000);
    	
        RequestParams requestParams = new RequestParams();
        final XLUser user = UserHelper.readUserInfo(mContext);
        // Without a stored user the method returns and no request is sent.
        if (user == null) {
        	return;
        }
        
        String community_id = curjhq.getCommunityId() + "";
        String thread_id = curjhq.getId();
        String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
        // The timestamp is part of the signed string, so each request carries a different token.
        String datetime = FileUtils.getCurrentUnixtimestamp() + "";
        String guid = user.getGuID();
        // serial_number and device_uuid both come from getDeviceID. Only serial_number is sent,
        // while device_uuid enters the token.
        String serial_number = FileUtils.getDeviceID(mContext);	// 设备串号
        String security = user.getSecurity();
        String device_uuid = FileUtils.getDeviceID(mContext);	// 设备UUID

        /* guid&device_uuid&security&datetime&community_id&thread_id */
        String tokentemp = guid + "&" + device_uuid + "&" + security + "&" + datetime + "&" + community_id + "&" + thread_id;
        // token = MD5(MD5(tokentemp)&密钥)
        String token = FileUtils.getMD5Str(FileUtils.getMD5Str(tokentemp) + "&" + "YOUR_API_SECRET");
        // The server receives the same community_id, thread_id, datetime, guid and security values
        // used to build the token, so they must stay identical to the ones signed above.
        requestParams.put("community_id", community_id);
        requestParams.put("id", thread_id);
        requestParams.put("datetime", datetime);
        requestParams.put("token", token);
        requestParams.put("guid", guid);
        requestParams.put("serial_number", serial_number);
        requestParams.put("security", security);
        requestParams.put("ver", ver);
        
        http.post("https://community.example/community/set_agree", requestParams, new AsyncHttpResponseHandler() {
            
    		@Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // Any transport failure only shows a Toast; the local like state is not touched.
                Toast.makeText(mContext, "操作失败，请重新操作", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String strMsg) {
                super.onSuccess(strMsg);
                
                // An empty body, a missing status, or any status other than "1" leaves the data
                // unchanged. A body that is not valid JSON is only printed.
                if (!TextUtils.isEmpty(strMsg)) {
                	try {
    					JSONObject jsonObject = new JSONObject(strMsg);
    					if (jsonObject.has("status")) {
    						// The local flag is flipped rather than read from the response, so the
    						// branch below is chosen by the new state after the toggle.
    						if (jsonObject.getString("status").equals("1")) {
    							// 成功
    							mJiangHuQuans.get(position).setIs_agree(!(mJiangHuQuans.get(position).isIs_agree()));
    							String message = jsonObject.optString("message");
    							if (!TextUtils.isEmpty(message)) {
    								// 弹出Toast
    								Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    							}
    							
    							// 进行数据更新
    							if (!mJiangHuQuans.get(position).isIs_agree()) {	// 点赞的状态变成了不赞，需要在这儿取消这个赞的状态
    								// Unliking lowers the count, for example from 5 to 4. It then
    								// removes the first entry with the user's uid from each liker
    								// list, and break stops there, before any index shift could
    								// skip items.
    								mJiangHuQuans.get(position).setTop(mJiangHuQuans.get(position).getTop() - 1);
    								ArrayList<JianghuquanUser> zanpeoples = mJiangHuQuans.get(position).getJhqZanPeople();
    								for (int i=0; i<zanpeoples.size(); i++) {
    									if (zanpeoples.get(i).getUid().equals(user.getUid())) {
    										// 删除本条信息
    										zanpeoples.remove(i);
    										break;
    									}
    								}
    								ArrayList<JianghuquanUser> morezanpeoples = mJiangHuQuans.get(position).getJhqMoreZanPeople();
    								for (int i=0; i<morezanpeoples.size(); i++) {
    									if (morezanpeoples.get(i).getUid().equals(user.getUid())) {
    										// 删除本条信息
    										morezanpeoples.remove(i);
    										break;
    									}
    								}
    							} else {	// 点赞的状态变成了赞，需要添加到点赞人列表的最前面
    								// Liking raises the count and puts an entry built from the
    								// stored user at index 0, so the user's name shows first in
    								// the liker line.
    								mJiangHuQuans.get(position).setTop(mJiangHuQuans.get(position).getTop() + 1);
    								JianghuquanUser zanpeople = new JianghuquanUser();
    								zanpeople.setIconUrl(user.getIconUrl());
    								zanpeople.setNickName(user.getJHQNickName());
    								zanpeople.setUid(user.getUid());
    								
    								mJiangHuQuans.get(position).getJhqZanPeople().add(0, zanpeople);
    								// 更多赞中有元素的时候才进行添加
    								if (mJiangHuQuans.get(position).getJhqMoreZanPeople().size() != 0) {
    									mJiangHuQuans.get(position).getJhqMoreZanPeople().add(0, zanpeople);
    								}
    							}
    							// Redraws the rows from the updated list, refreshing the hand
    							// icon, the count and the liker line.
    							HisJianghuquanAdapter.this.notifyDataSetChanged();
    							
    						}
    					}
    					
    				} catch (JSONException e) {
    					e.printStackTrace();
    				}
                }
            }
        });
    }
    
    /**
     * 点赞人名字或“查看更多”的点击
     *
     */
    class MTouchableSpan extends TouchableSpan {
    	
    	private Context mContext;
    	private JianghuquanUser mZanPeople;	// 顾名思义，就是某用户，可能为空
    	private boolean mIsSeeMore;	// 表示是否是“查看更多”
    	private JiangHuQuan mJiangHuQuan;	// 点击查看更多时，需要用到
    	
    	/**
    	 * 某个点赞人点击时
    	 * @param context
    	 * @param jhq
    	 * @param zanpeople
    	 * @param normalTextColor
    	 * @param pressedTextColor
    	 * @param pressedBackgroundColor
    	 */
        MTouchableSpan(Context context, JiangHuQuan jhq, JianghuquanUser zanpeople, int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
            // Used for a single liker name: mZanPeople is set and the click opens a profile.
            super(normalTextColor, pressedTextColor, pressedBackgroundColor);
            this.mContext = context;
            mZanPeople = zanpeople;
            mIsSeeMore = false;
            mJiangHuQuan = jhq;
        }
        
        /**
         * 查看更多时
         * @param context
         * @param jhq
         * @param normalTextColor
         * @param pressedTextColor
         * @param pressedBackgroundColor
         */
        MTouchableSpan(Context context, JiangHuQuan jhq, int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
        	// Used for the "查看更多" link: mZanPeople stays null, and mIsSeeMore makes onClick open
        	// the dialog instead.
        	super(normalTextColor, pressedTextColor, pressedBackgroundColor);
            this.mContext = context;
            mZanPeople = null;
            mIsSeeMore = true;
            mJiangHuQuan = jhq;
        }
        
        @Override
        public void onClick(View widget) {
        	
        	// For a liker name, the user's own uid opens MyJianghuQunActivity. Another uid opens
        	// HisJianghuQunActivity with uid and nickname extras, unless it is the post author's
        	// uid, in which case nothing happens. Each launch is followed by
        	// FlingActivity.startPrepare with DIRECTION_RIGHT on the casted Activity.
        	if (!mIsSeeMore) {
            	// 不是查看更多
            	String uid = mZanPeople.getUid();
            	XLUser user = UserHelper.readUserInfo(mContext);
            	// 点击时有两种情况：点击的是自己和点击的是别人
            	if (user != null) {
            		// 点击的是自己
            		if (uid.equals(user.getUid())) {
            			Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                		mContext.startActivity(intent);
						FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
            		// 点击的是别人
            		} else {
            			// 点击的是帖子作者时不跳转
            			if (!mJiangHuQuan.getUid().equals(uid)) {
            				Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                    		String nickname = mZanPeople.getNickName();
                    		intent.putExtra("jhq_user_uid_key", uid);
                    		intent.putExtra("jhq_user_nickname_key", nickname);
                    		mContext.startActivity(intent);
    						FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
            			}
            		}
            	} else {
            		// With no stored user, any liker other than the post author opens that liker's
            		// profile.
            		if (!mJiangHuQuan.getUid().equals(uid)) {
            			Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                		String nickname = mZanPeople.getNickName();
                		intent.putExtra("jhq_user_uid_key", uid);
                		intent.putExtra("jhq_user_nickname_key", nickname);
                		mContext.startActivity(intent);
						FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
            		}
            	}
            	
            } else {
            	// 查看更多
            	showZanpeopleDialog(mContext, mJiangHuQuan);
            }
        }
    }
	
	
	/**
	 * Keeps the child views found when a row is inflated, stored in the row's tag so getView
	 * avoids repeated findViewById calls.
	 */
	private class ViewHolder {
		
		// 头像、名字、时间、赞
		CircleImageView iv_item_yt_icon;	// 头像
		TextView tv_item_yt_name;	// 名字
		TextView tv_item_yt_date;	// 创建时间
		TextView tv_item_yt_zannum;	// 赞的数量
		ImageView iv_item_yt_shou;	// “手”的点击
		
		// 几个文本信息
		TextView tv_tiezicontent;	// 帖子的内容
		ImageView iv_tiezithum;		// 帖子的缩略图
		TextView tv_item_yt_seenum;	// 帖子被浏览的次数
		TextView tv_item_yt_hfnum;	// 帖子被回复的次数
		
		// 点赞的人
		LinearLayout ll_yt_comment_container;
		LinearLayout ll_zanpeople;	// 点赞人的总布局
		TextView tv_zanpeople;
		View dividerview;
	}

}
