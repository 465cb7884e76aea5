/*
 * Binds a list of JiangHuQuan posts into list rows showing author, time, like count, an optional
 * thumbnail, view and reply counts, and a comma-separated line of liker nicknames. Row controls
 * hand work elsewhere: the delete icon reports the row position to the supplied listener, the like
 * icon sends a signed request through clickShou, and spans in the liker line open a user page or
 * the full liker dialog. On a successful like request, clickShou changes the shared mJiangHuQuans
 * entries (flag, count, liker lists) and then calls notifyDataSetChanged, so getView redraws the
 * rows from that changed state.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.privebex.huajianghu.custominterface.MyJHQItemBtnClickListener;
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

public class MyJianghuquanAdapter extends BaseAdapter {

	private Context mContext;
	private BitmapUtils bitmapUtils;
	/**
	 * The caller's list is kept by reference, so changes made here by clickShou are seen by the
	 * caller, and changes made by the caller show up on the next redraw.
	 */
	private List<JiangHuQuan> mJiangHuQuans;
	private MyJHQItemBtnClickListener mListener;
	/**
	 * Holds only the most recent dialog; each call to showZanpeopleDialog replaces it.
	 */
	private Dialog4MoreZanPeople dlg;

	public MyJianghuquanAdapter(Context context,
			List<JiangHuQuan> jianghuquans, MyJHQItemBtnClickListener listener) {
		this.mContext = context;
		this.mJiangHuQuans = jianghuquans;
		this.mListener = listener;

		// Used only for post thumbnails; avatars go through LoadImage instead. The loading and
		// load-failed placeholders are the same opaque light gray, so a failed load looks like one
		// that has not finished yet.
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(new ColorDrawable(Color.argb(255,
				240, 240, 240))); // 默认背景图片
		bitmapUtils.configDefaultLoadFailedImage(new ColorDrawable(Color.argb(
				255, 240, 240, 240)));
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once; recycled rows reuse the
		// ViewHolder stored as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myjianghuquan_content, null);
			holder.iv_item_yt_icon = (CircleImageView) convertView
					.findViewById(R.id.iv_item_yt_icon);
			holder.tv_item_yt_name = (TextView) convertView
					.findViewById(R.id.tv_item_yt_name);
			holder.tv_item_yt_date = (TextView) convertView
					.findViewById(R.id.tv_item_yt_date);
			holder.tv_item_yt_zannum = (TextView) convertView
					.findViewById(R.id.tv_item_yt_zannum);
			holder.iv_item_yt_shou = (ImageView) convertView
					.findViewById(R.id.iv_item_yt_shou);
			holder.tv_tiezicontent = (TextView) convertView
					.findViewById(R.id.tiezicontent);
			holder.iv_tiezithum = (ImageView) convertView
					.findViewById(R.id.tiezithum);

			holder.tv_item_yt_seenum = (TextView) convertView
					.findViewById(R.id.tv_item_yt_seenum);
			holder.tv_item_yt_hfnum = (TextView) convertView
					.findViewById(R.id.tv_item_yt_hfnum);

			holder.iv_deletemyjhq = (ImageView) convertView
					.findViewById(R.id.deletemyjhq);
			holder.ll_zanpeople = (LinearLayout) convertView
					.findViewById(R.id.zanpeople);
			holder.tv_zanpeople = (TextView) convertView
					.findViewById(R.id.tv_zanpeople);
			holder.dividerview = convertView.findViewById(R.id.dividerwwws);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are set again on every bind because a recycled row may have belonged to
		// another position; each new listener captures the current final position.
		holder.iv_deletemyjhq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mListener != null) {

					Log.d("wdy", "position dd:" + position);
					// The adapter removes nothing itself; deleting the entry and refreshing are
					// left to the listener.
					mListener.onDelBtnClicked(position);
				}
			}
		});

		final JiangHuQuan curjhq = mJiangHuQuans.get(position);

		holder.iv_item_yt_shou.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				clickShou(position);
			}
		});

		// The like icon follows isIs_agree, which clickShou flips after the server confirms the
		// change.
		if (!curjhq.isIs_agree()) {
			holder.iv_item_yt_shou.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.s6_03));
		} else {
			holder.iv_item_yt_shou.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.s7_03));
		}

		LoadImage.getInstance(mContext).addTask(curjhq.getUserThumbicon(),
				holder.iv_item_yt_icon);

		holder.tv_item_yt_name.setText(curjhq.getUsername());

		holder.tv_item_yt_date.setText(DatetimeUtil.getShowTime(curjhq
				.getDatetime()));
		holder.tv_item_yt_zannum.setText(FileUtils
				.getShowNumWithFormateWan(curjhq.getTop()));

		// TextUtils.isEmpty treats null and "" alike, so either one hides the thumbnail. The
		// visibility is reset in both branches because the row may be recycled.
		if (TextUtils.isEmpty(curjhq.getContentimagethum())) {
			holder.iv_tiezithum.setVisibility(View.GONE);

		} else {
			holder.iv_tiezithum.setVisibility(View.VISIBLE);
			bitmapUtils.display(holder.iv_tiezithum,
					curjhq.getContentimagethum());
		}

		holder.tv_tiezicontent.setText(curjhq.getContent_text());

		holder.tv_item_yt_seenum.setText("浏览"
				+ FileUtils.getShowNumWithFormateWan(curjhq.getSeenum()) + "次");
		holder.tv_item_yt_hfnum.setText("回复"
				+ FileUtils.getShowNumWithFormateWan(curjhq.getCommentnum())
				+ "条");

		// With no likers the line is hidden, so a recycled row cannot keep showing the previous
		// post's names.
		if (curjhq.getJhqZanPeople().size() != 0) {

			holder.ll_zanpeople.setVisibility(View.VISIBLE);

			SpannableStringBuilder zanpeoplestr = new SpannableStringBuilder("");

			for (int i = 0; i < curjhq.getJhqZanPeople().size(); i++) {

				JianghuquanUser zanpeople = curjhq.getJhqZanPeople().get(i);
				zanpeoplestr.append(zanpeople.getNickName());

				MTouchableSpan touchableSpan = new MTouchableSpan(mContext,
						curjhq, zanpeople, Color.argb(255, 9, 141, 225),
						Color.argb(255, 9, 141, 225), Color.argb(255, 213, 213,
								213));

				// The span covers the nickname just appended: with "Ann," already built (length
				// 4), appending "Bo" gives length 6, so the span runs from 6 - 2 = 4 to 6.
				zanpeoplestr
						.setSpan(
								touchableSpan,
								zanpeoplestr.length()
										- zanpeople.getNickName().length(),
								zanpeoplestr.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// Names are separated by commas. After the last name, the total from getTop and a
				// separate see-more span are appended, so the shown total can be larger than the
				// number of names listed.
				if (i != curjhq.getJhqZanPeople().size() - 1)
					zanpeoplestr.append(",");
				else {

					zanpeoplestr.append("...共"
							+ FileUtils.getShowNumWithFormateWan(curjhq
									.getTop()) + "个赞");

					String seemore = "查看更多";
					zanpeoplestr.append(seemore);
					MTouchableSpan seemoretouch = new MTouchableSpan(mContext,
							curjhq, Color.argb(255, 9, 141, 225), Color.argb(
									255, 9, 141, 225), Color.argb(255, 213,
									213, 213));

					zanpeoplestr.setSpan(seemoretouch,
							zanpeoplestr.length() - seemore.length(),
							zanpeoplestr.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
			holder.tv_zanpeople.setText(zanpeoplestr);
			// Setting a movement method makes the TextView focusable. Turning focus off again lets
			// the list row still take its own clicks while the spans keep their taps.
			holder.tv_zanpeople.setMovementMethod(new LinkTouchMovementMethod());
			holder.tv_zanpeople.setFocusable(false);

		} else {

			holder.ll_zanpeople.setVisibility(View.GONE);
		}

		return convertView;

	}

	/**
	 * The dialog closes with Back but not with a touch outside it.
	 */
	public void showZanpeopleDialog(Context context, JiangHuQuan jhq) {

		dlg = new Dialog4MoreZanPeople(context, jhq);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}

	/**
	 * Sends a signed POST that toggles the current user's like on the post at position. The local
	 * state changes only after a successful reply, never optimistically. The 3000 ms timeout leads
	 * to onFailure and its toast.
	 */
	private void clickShou(final int position) {
		final JiangHuQuan curjhq = mJiangHuQuans.get(position);
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		XLUser user = UserHelper.readUserInfo(mContext);
		String community_id = "" + curjhq.getCommunityId();
		String id = curjhq.getId();
		String ver = ""
				+ FileUtils.getCurrentVersionCode(HuajianghuApplication
						.getContext());
		String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		String guid = user.getGuID();
		// serial_number and device_uuid come from the same call, so they carry the same value;
		// device_uuid is used only inside the token.
		String serial_number = FileUtils.getDeviceID(mContext);
		String security = user.getSecurity();
		String device_uuid = FileUtils.getDeviceID(mContext);

		// Token is MD5 of guid, device_uuid, security, datetime, community_id and id joined by
		// "&", then hashed again with a constant suffix; the field order and separators must stay
		// exactly as written for the token to match.
		final String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&"
				+ device_uuid + "&" + security + "&" + datetime + "&"
				+ community_id + "&" + id)
				+ "&" + "YOUR_APP_SECRET"
				+ "-COMMENT");

		requestParams.put("community_id", community_id);
		requestParams.put("id", id);
		requestParams.put("datetime", datetime);
		requestParams.put("token", token);
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("ver", ver);
		http.post("https://community.app.example/community/set_agree",
				requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable e, String content) {

						super.onFailure(e, content);
						Toast.makeText(mContext, "操作失败，请重新操作",
								Toast.LENGTH_SHORT).show();

					}

					public void onStart() {
						super.onStart(); // 开始
					};

					public void onFinish() {
						super.onFinish();
					};

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						// An empty body, a missing status, or a status other than the string "1"
						// changes nothing and shows no message.
						if (!TextUtils.isEmpty(content))
							try {

								JSONObject jsonObject = new JSONObject(content);

								if (jsonObject.has("status")
										&& jsonObject.getString("status")
												.equals("1")) {

									// The flag is flipped first, and the branch below reads the
									// new value: false means the like was just removed.
									mJiangHuQuans.get(position).setIs_agree(
											!mJiangHuQuans.get(position)
													.isIs_agree());
									String message = jsonObject
											.optString("message");

									if (!TextUtils.isEmpty(message))
										Toast.makeText(mContext, message,
												Toast.LENGTH_SHORT).show();

									if (!mJiangHuQuans.get(position).isIs_agree()) {

										// Removing a like lowers the count by one and drops the
										// first entry with the user's uid from both the shown list
										// and the full list; the break stops removal after one
										// match.
										mJiangHuQuans.get(position).setTop(
												mJiangHuQuans.get(position)
														.getTop() - 1);

										ArrayList<JianghuquanUser> zanpeoples = mJiangHuQuans
												.get(position)
												.getJhqZanPeople();
										for (int i = 0; i < zanpeoples.size(); i++) {

											if (zanpeoples.get(i).getUid()
													.equals(user.getUid())) {

												zanpeoples.remove(i);
												break;
											}
										}

										ArrayList<JianghuquanUser> morezanpeoples = mJiangHuQuans
												.get(position)
												.getJhqMoreZanPeople();
										for (int i = 0; i < morezanpeoples
												.size(); i++) {

											if (morezanpeoples.get(i).getUid()
													.equals(user.getUid())) {

												morezanpeoples.remove(i);
												break;
											}
										}

									} else {
										// Adding a like raises the count and puts an entry built
										// from the stored user's icon, nickname and uid at the
										// front, so the user's name appears first in the liker
										// line.
										mJiangHuQuans.get(position).setTop(
												mJiangHuQuans.get(position)
														.getTop() + 1);

										JianghuquanUser zanpeople = new JianghuquanUser();
										zanpeople.setIconUrl(user.getIconUrl());
										zanpeople.setNickName(user
												.getJHQNickName());
										zanpeople.setUid(user.getUid());

										mJiangHuQuans.get(position)
												.getJhqZanPeople()
												.add(0, zanpeople);

										// The full list is extended only when it already holds
										// entries; an empty full list stays empty.
										if (mJiangHuQuans.get(position)
												.getJhqMoreZanPeople().size() != 0) {

											mJiangHuQuans.get(position)
													.getJhqMoreZanPeople()
													.add(0, zanpeople);
										}

									}
									// Redraws the visible rows so the icon, count and liker line
									// all reflect the changes made above.
									MyJianghuquanAdapter.this
											.notifyDataSetChanged();

								}
							} catch (JSONException e) {
								// A reply that is not valid JSON is only logged; the user gets no
								// feedback.
								e.printStackTrace();
							}

					}
				});
	}

	/**
	 * Caches the row's child views so getView avoids repeated findViewById calls;
	 * ll_yt_comment_container and dividerview are never read in getView.
	 */
	private class ViewHolder {
		CircleImageView iv_item_yt_icon;
		TextView tv_item_yt_name;
		TextView tv_item_yt_date;
		TextView tv_item_yt_zannum;
		ImageView iv_item_yt_shou;
		TextView tv_tiezicontent;

		ImageView iv_tiezithum;

		TextView tv_item_yt_seenum;
		TextView tv_item_yt_hfnum;

		ImageView iv_deletemyjhq;
		LinearLayout ll_yt_comment_container;

		LinearLayout ll_zanpeople;
		TextView tv_zanpeople;
		View dividerview;

	}

	/**
	 * One span type with two modes: the first constructor ties the span to one liker, and the
	 * second (with mZanPeople null) marks the see-more link.
	 */
	class MTouchableSpan extends TouchableSpan {

		private JianghuquanUser mZanPeople;
		private JiangHuQuan mJiangHuQuan;
		private Context mContext;
		private boolean mIsSeeMore;

		MTouchableSpan(Context context, JiangHuQuan jhq,
				JianghuquanUser zanpeople, int normalTextColor,
				int pressedTextColor, int pressedBackgroundColor) {
			super(normalTextColor, pressedTextColor, pressedBackgroundColor);
			mContext = context;
			mZanPeople = zanpeople;
			mIsSeeMore = false;
			mJiangHuQuan = jhq;
		}

		MTouchableSpan(Context context, JiangHuQuan jhq, int normalTextColor,
				int pressedTextColor, int pressedBackgroundColor) {
			super(normalTextColor, pressedTextColor, pressedBackgroundColor);
			mContext = context;
			mZanPeople = null;
			mIsSeeMore = true;
			mJiangHuQuan = jhq;

		}

		@Override
		public void onClick(View widget) {

			// Reads the stored user on every tap, so the result depends on who is signed in at
			// that moment.
			XLUser user = UserHelper.readUserInfo(mContext);

			if (!mIsSeeMore) {

				String uid = mZanPeople.getUid();

				// Tapping one's own name does nothing; any other name, or any tap when no user is
				// stored, opens that liker's page with uid and nickname extras. The cast below
				// requires mContext to be an Activity.
				if (user == null || !uid.equals(user.getUid())) {

					Intent intent = new Intent(mContext,
							HisJianghuQunActivity.class);

					String nickname = mZanPeople.getNickName();
					intent.putExtra("jhq_user_uid_key", uid);
					intent.putExtra("jhq_user_nickname_key", nickname);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
							(Activity) mContext);

				}
			} else {

				// show more list
				showZanpeopleDialog(mContext, mJiangHuQuan);

			}

		}

	}

}
