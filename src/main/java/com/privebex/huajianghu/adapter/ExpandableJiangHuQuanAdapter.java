/*
 * Shows a feed of community posts in an expandable list where every post takes two group
 * positions: the even one draws the post (a one-or-no-image layout or an image grid), the odd one
 * right after it draws a reply-entry row. The post's comments and replies are children of the even
 * group only, so when expanded they sit between the post and its reply row. getGroup halves the
 * position to find the post, and getGroupType, getChildrenCount and getGroupView all branch on the
 * position's parity. Tapping the thumb icon sends a signed like request through clickShou, which
 * updates the post and redraws the list. Avatars and names open a profile page.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.custominterface.ReplyOnClickListener;
import com.privebex.huajianghu.model.JHQComment;
import com.privebex.huajianghu.model.JHQCommentReply;
import com.privebex.huajianghu.model.JiangHuQuan;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpandableJiangHuQuanAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * Posts backing the adapter, stored by reference. getGroupCount treats null as empty and
	 * doubles the size, so post index i backs group positions 2i and 2i+1.
	 */
	private List<JiangHuQuan> mJiangHuQuans;
	/**
	 * Shared by the single-image view and every CustomGridAdapter. Both the loading and the failed
	 * placeholder are an opaque light gray.
	 */
	public BitmapUtils bitmapUtils;
	/**
	 * Smallest side, in pixels, that a single post image may shrink to (50 dp).
	 */
	private int mMinWorH;
	/**
	 * Longest side, in pixels, of a single post image.
	 */
	private int mMaxWorH;
	private int mGridviewSpacing;
	/**
	 * Side length of one square grid cell, also used to size the whole grid.
	 */
	private int mGridviewItemWidth;
	/**
	 * Receives taps on the reply-entry row. It may be null, in which case no listener is attached
	 * there.
	 */
	private ReplyOnClickListener mReplyOnClickListener;

	public ExpandableJiangHuQuanAdapter(Context context,
			List<JiangHuQuan> jianghuquans,
			ReplyOnClickListener replyOnClickListener) {
		mContext = context;
		mJiangHuQuans = jianghuquans;
		mReplyOnClickListener = replyOnClickListener;
		bitmapUtils = new BitmapUtils(mContext);
		ColorDrawable defaultDrawable = new ColorDrawable(Color.argb(255, 240,
				240, 240));
		bitmapUtils.configDefaultLoadingImage(defaultDrawable);
		bitmapUtils.configDefaultLoadFailedImage(new ColorDrawable(Color.argb(
				255, 240, 240, 240)));
		// The context is cast to Activity here and in the click handlers, so it must be an
		// Activity. The longest side of a single image is five ninths of the screen width; a 1080
		// px wide screen gives 1080 * 5 / 9 = 600.
		mMaxWorH = ScreenHelper.getScreenWidth((Activity) mContext) * 5 / 9;
		mMinWorH = ScreenHelper.dip2px(50, mContext);
		mGridviewSpacing = ScreenHelper.dip2px(2, mContext);
		// Three cells share what is left after 45 dp of margins and two gaps. With a 1080 px
		// screen, 45 dp of 135 px and a 6 px spacing this gives (1080 - 135 - 12) / 3 = 311 px per
		// cell.
		mGridviewItemWidth = (ScreenHelper.getScreenWidth((Activity) mContext)
				- ScreenHelper.dip2px(15 + 15 + 15, mContext) - 2
				* mGridviewSpacing) / 3;
	}

	@Override
	public int getGroupTypeCount() {
		// The three layouts are 0 for a post with at most one image, 1 for a post with an image
		// grid, and 2 for the reply-entry row.
		return 3;
	}

	@Override
	public int getGroupType(int groupPosition) {
		int length = 0;
		// Odd positions are always the reply row of the post before them.
		if (groupPosition % 2 != 0) {
			length = 2;
		} else {
			// An even position picks layout 0 when the thumb list is null or has at most one
			// entry, otherwise 1. Three thumbs give type 1 and a grid.
			if (getGroup(groupPosition).getContent_thumb_images() == null
					|| getGroup(groupPosition).getContent_thumb_images()
							.size() <= 1) {
				length = 0;
			} else {
				length = 1;
			}
		}
		return length;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The children list mixes JHQComment and JHQCommentReply objects, which getChildView tells
		// apart with instanceof.
		return getGroup(groupPosition).getAdapterComments().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Bound once per call to fill the row. The click handlers below look the item up again at
		// click time.
		Object object = getGroup(groupPosition).getAdapterComments().get(
				childPosition);
		ViewHolder3 holder;
		if (convertView == null) {
			holder = new ViewHolder3();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_jhq_adapter_hfpl, null);
			holder.tv_pinglun_name1 = (TextView) convertView
					.findViewById(R.id.tv_item_jhq_hfpl_name1);
			holder.tv_pinglun_name2 = (TextView) convertView
					.findViewById(R.id.tv_item_jhq_hfpl_name2);
			holder.tv_pinglun_content = (TextView) convertView
					.findViewById(R.id.tv_item_jhq_hfpl_content);
			holder.iv_pinglun_icon = (CircleImageView) convertView
					.findViewById(R.id.iv_item_jhq_hfpl_icon);
			holder.imagejiao = (LinearLayout) convertView
					.findViewById(R.id.iv_jiao);
			holder.bottomview = convertView.findViewById(R.id.bottomview);
			holder.bottomview2 = convertView.findViewById(R.id.bottomview2);
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder3) convertView.getTag());
		}
		// Avatar tap opens the profile of the comment's author (from_uid).
		holder.iv_pinglun_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String uid = null;
				String nickname = null;

				Object object = getGroup(groupPosition).getAdapterComments()
						.get(childPosition);
				if (object instanceof JHQComment) {
					uid = ((JHQComment) object).getFrom_uid();
					nickname = ((JHQComment) object).getUsername();
				} else if (object instanceof JHQCommentReply) {
					uid = ((JHQCommentReply) object).getFrom_uid();
					nickname = ((JHQCommentReply) object).getUsername();
				}
				XLUser curuser = UserHelper
						.readUserInfo(mContext);

				// If a user is logged in and the uid is theirs, their own page opens with no
				// extras. Otherwise, including when nobody is logged in, HisJianghuQunActivity
				// opens with the uid and nickname extras. Both paths then call
				// FlingActivity.startPrepare with the right-hand direction.
				if (curuser != null && uid.equals(curuser.getUid())) {
					Intent intent = new Intent(mContext,
							MyJianghuQunActivity.class);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
							(Activity) mContext);
				} else {
					// 进入个人页面查看
					Intent intent = new Intent(mContext,
							HisJianghuQunActivity.class);
					intent.putExtra("jhq_user_uid_key", uid);
					intent.putExtra("jhq_user_nickname_key", nickname);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
							(Activity) mContext);

				}

			}
		});
		// The first name opens the author's profile, using the same rule as the avatar.
		holder.tv_pinglun_name1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String uid = null;
				String nickname = null;

				Object object = getGroup(groupPosition).getAdapterComments()
						.get(childPosition);
				if (object instanceof JHQComment) {
					uid = ((JHQComment) object).getFrom_uid();
					nickname = ((JHQComment) object).getUsername();
				} else if (object instanceof JHQCommentReply) {
					uid = ((JHQCommentReply) object).getFrom_uid();
					nickname = ((JHQCommentReply) object).getUsername();
				}
				XLUser curuser = UserHelper
						.readUserInfo(mContext);

				if (curuser != null && uid.equals(curuser.getUid())) {
					Intent intent = new Intent(mContext,
							MyJianghuQunActivity.class);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
							(Activity) mContext);
				} else {
					// 进入个人页面查看
					Intent intent = new Intent(mContext,
							HisJianghuQunActivity.class);
					intent.putExtra("jhq_user_uid_key", uid);
					intent.putExtra("jhq_user_nickname_key", nickname);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
							(Activity) mContext);

				}
			}
		});
		// The second name is the person being answered, so it reads to_uid and toUserName instead
		// of from_uid.
		holder.tv_pinglun_name2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String uid = null;
				String nickname = null;

				Object object = getGroup(groupPosition).getAdapterComments()
						.get(childPosition);
				if (object instanceof JHQComment) {
					uid = ((JHQComment) object).getTo_uid();
					nickname = ((JHQComment) object).getToUserName();
				} else if (object instanceof JHQCommentReply) {
					uid = ((JHQCommentReply) object).getTo_uid();
					nickname = ((JHQCommentReply) object).getToUserName();
				}
				XLUser curuser = UserHelper
						.readUserInfo(mContext);

				if (curuser != null && uid.equals(curuser.getUid())) {
					Intent intent = new Intent(mContext,
							MyJianghuQunActivity.class);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
							(Activity) mContext);
				} else {
					// 进入个人页面查看
					Intent intent = new Intent(mContext,
							HisJianghuQunActivity.class);
					intent.putExtra("jhq_user_uid_key", uid);
					intent.putExtra("jhq_user_nickname_key", nickname);
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
							(Activity) mContext);

				}
			}
		});
		// The corner view appears only on the first child and the two bottom views only on the
		// last. With three comments, child 0 gets the corner and child 2 the bottom; a single
		// comment gets both. Both states are set on every bind because rows are recycled.
		if (childPosition == 0) {
			holder.imagejiao.setVisibility(View.VISIBLE);
		} else {
			holder.imagejiao.setVisibility(View.GONE);
		}

		if (childPosition == getChildrenCount(groupPosition) - 1) {
			holder.bottomview.setVisibility(View.VISIBLE);
			holder.bottomview2.setVisibility(View.VISIBLE);
		} else {
			holder.bottomview.setVisibility(View.GONE);
			holder.bottomview2.setVisibility(View.GONE);
		}
		// Only a JHQComment loads an avatar. Anything else is cast to JHQCommentReply, so the
		// children list must hold only these two types.
		if (object instanceof JHQComment) {
			holder.iv_pinglun_icon.setVisibility(View.VISIBLE);
			holder.tv_pinglun_content.setText(((JHQComment) object)
					.getContent());
			holder.tv_pinglun_name1
					.setText(Html.fromHtml(((JHQComment) object).getUsername()));
			holder.tv_pinglun_name2
					.setText(Html.fromHtml(((JHQComment) object)
							.getToUserName()));
			// The avatar is reset to the default before the async load so a recycled row does not
			// show the previous person while loading.
			holder.iv_pinglun_icon
					.setImageResource(R.drawable.comment_default_icon);
			LoadImage.getInstance(mContext).addTask(
					((JHQComment) object).getUserThumbicon(),
					holder.iv_pinglun_icon);
		} else {
			// A reply hides its avatar with INVISIBLE rather than GONE, so the icon keeps its
			// space and the layout does not shift.
			holder.iv_pinglun_icon.setVisibility(View.INVISIBLE);
			holder.tv_pinglun_content.setText(((JHQCommentReply) object)
					.getContent());
			holder.tv_pinglun_name1
					.setText(Html.fromHtml(((JHQCommentReply) object)
							.getUsername()));
			holder.tv_pinglun_name2
					.setText(Html.fromHtml(((JHQCommentReply) object)
							.getToUserName()));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reply-entry rows never expand. Even rows expand to the post's full adapterComments list.
		if (groupPosition % 2 != 0) {
			return 0;
		} else {
			return getGroup(groupPosition).getAdapterComments().size();
		}
	}

	@Override
	public JiangHuQuan getGroup(int groupPosition) {
		// Integer halving maps both positions of a pair to one post; positions 4 and 5 both return
		// post 2.
		return mJiangHuQuans.get(groupPosition / 2);
	}

	@Override
	public int getGroupCount() {
		return mJiangHuQuans == null ? 0 : mJiangHuQuans.size() * 2;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// The list only hands back a convertView that was built for the same group type, so each
		// branch can cast the tag to its own holder.
		int itemtype = getGroupType(groupPosition);
		JiangHuQuan curjhq = getGroup(groupPosition);
		if (itemtype == 0) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_jianghuquan_content_oneornoimage, null);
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
				holder.tv_yt_content = (TextView) convertView
						.findViewById(R.id.tv_yt_content);
				holder.iv_yt_image_one = (ImageView) convertView
						.findViewById(R.id.iv_yt_image_one);
				holder.tv_item_yt_seenum = (TextView) convertView
						.findViewById(R.id.tv_item_yt_seenum);
				holder.tv_item_yt_seemore = (TextView) convertView
						.findViewById(R.id.tv_item_yt_seemore);
				convertView.setTag(holder);
			} else {
				holder = ((ViewHolder) convertView.getTag());
			}

			// The view and reply counts are formatted by FileUtils before the surrounding labels
			// are added.
			holder.tv_item_yt_seenum.setText("浏览"
					+ FileUtils.getShowNumWithFormateWan(curjhq.getSeenum())
					+ "次");
			holder.tv_item_yt_seemore.setText("查看更多回复"
					+ FileUtils.getShowNumWithFormateWan(curjhq.getCommentnum())
					+ "条");

			// Listeners are set again on every bind so that a recycled row acts on its current
			// position, not the one it was built for.
			holder.iv_item_yt_shou.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickShou(groupPosition);
				}
			});

			// s6_03 is shown while is_agree is false and s7_03 once it is true. clickShou flips
			// that flag and redraws.
			if (!curjhq.isIs_agree()) {
				holder.iv_item_yt_shou.setImageDrawable(mContext
						.getResources().getDrawable(R.drawable.s6_03));
			} else {
				holder.iv_item_yt_shou.setImageDrawable(mContext
						.getResources().getDrawable(R.drawable.s7_03));
			}

			// Tapping the poster's avatar or name goes to their own page or to
			// HisJianghuQunActivity, using the same uid check as the comment rows.
			holder.iv_item_yt_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String uid = getGroup(groupPosition).getUid();
					XLUser curuser = com.privebex.huajianghu.utils.UserHelper
							.readUserInfo(mContext);
					if (curuser != null && uid.equals(curuser.getUid())) {
						Intent intent = new Intent(mContext,
								MyJianghuQunActivity.class);
						mContext.startActivity(intent);
						FlingActivity.startPrepare(
								FlingActivity.DIRECTION_RIGHT,
								(Activity) mContext);
					} else {
						// 进入个人页面查看
						Intent intent = new Intent(mContext,
								HisJianghuQunActivity.class);
						String nickname = getGroup(groupPosition).getUsername();
						intent.putExtra("jhq_user_uid_key", uid);
						intent.putExtra("jhq_user_nickname_key",
								nickname);
						mContext.startActivity(intent);
						FlingActivity.startPrepare(
								FlingActivity.DIRECTION_RIGHT,
								(Activity) mContext);

					}

				}
			});

			holder.tv_item_yt_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String uid = getGroup(groupPosition).getUid();
					XLUser curuser = com.privebex.huajianghu.utils.UserHelper
							.readUserInfo(mContext);
					if (curuser != null && uid.equals(curuser.getUid())) {
						Intent intent = new Intent(mContext,
								MyJianghuQunActivity.class);
						mContext.startActivity(intent);
						FlingActivity.startPrepare(
								FlingActivity.DIRECTION_RIGHT,
								(Activity) mContext);
					} else {
						// 进入个人页面查看
						Intent intent = new Intent(mContext,
								HisJianghuQunActivity.class);
						String nickname = getGroup(groupPosition).getUsername();
						intent.putExtra("jhq_user_uid_key", uid);
						intent.putExtra("jhq_user_nickname_key",
								nickname);
						mContext.startActivity(intent);
						FlingActivity.startPrepare(
								FlingActivity.DIRECTION_RIGHT,
								(Activity) mContext);
					}
				}
			});

			holder.tv_item_yt_name.setText(curjhq.getUsername());
			holder.tv_item_yt_date.setText(DatetimeUtil.getShowTime(curjhq
					.getDatetime()));
			// top is the like count that clickShou adjusts. At zero the count view is hidden
			// rather than showing 0.
			if (curjhq.getTop() == 0) {
				holder.tv_item_yt_zannum.setVisibility(View.GONE);
			} else {
				holder.tv_item_yt_zannum.setText(FileUtils
						.getShowNumWithFormateWan(curjhq.getTop()));
				holder.tv_item_yt_zannum.setVisibility(View.VISIBLE);
			}

			// Newlines in the text are flattened to spaces before display.
			if (TextUtils.isEmpty(curjhq.getContent_text())) {
				holder.tv_yt_content.setVisibility(View.GONE);
			} else {
				holder.tv_yt_content.setVisibility(View.VISIBLE);
				holder.tv_yt_content.setText(curjhq.getContent_text()
						.replaceAll("\n", " "));
			}
			// The default icon is set before the async load so a recycled row does not flash the
			// old avatar.
			holder.iv_item_yt_icon
					.setImageResource(R.drawable.comment_default_icon);
			LoadImage.getInstance(mContext).addTask(
					curjhq.getUserThumbicon(), holder.iv_item_yt_icon);

			// Layout 0 also covers posts with no images, which hides the image view. Otherwise
			// only the first thumb is shown.
			if (curjhq.getContent_thumb_images() == null
					|| curjhq.getContent_thumb_images().size() == 0) {
				holder.iv_yt_image_one.setVisibility(View.GONE);
			} else {
				holder.iv_yt_image_one.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = null;
				// The longer image side becomes mMaxWorH. The shorter side is mMaxWorH times the
				// quotient of the smaller dimension over the larger one, then raised to at least
				// mMinWorH.
				if (curjhq.getImagewidth() >= curjhq.getImageheight()) {
					// 宽高比
					float bwAndH = curjhq.getImageheight()
							/ curjhq.getImagewidth();
					int measureHeight = (int) (mMaxWorH * bwAndH);
					layoutParams = new RelativeLayout.LayoutParams(mMaxWorH,
							Math.max(measureHeight, mMinWorH));

				} else {
					// 宽高比
					float bwAndH = curjhq.getImagewidth()
							/ curjhq.getImageheight();
					int measureWidth = (int) (mMaxWorH * bwAndH);
					layoutParams = new RelativeLayout.LayoutParams(Math.max(
							measureWidth, mMinWorH), mMaxWorH);

				}

				holder.iv_yt_image_one.setLayoutParams(layoutParams);
				// The thumb is displayed, while a tap opens the full-size list.
				bitmapUtils.display(holder.iv_yt_image_one, curjhq
						.getContent_thumb_images().get(0));
				// 图片点击跳转到大图看图界面
				holder.iv_yt_image_one
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext,
										SeePicGalleryActivity.class);
								// The gallery opens at index 0 of the full-size image list.
								intent.putExtra("ID", 0);
								intent.putExtra("paths", getGroup(groupPosition)
										.getContent_iamges());
								mContext.startActivity(intent);
								((Activity) mContext).overridePendingTransition(
										R.anim.activity_zoom_enter,
										R.anim.abc_fade_out);
							}
						});
			}
		} else if (itemtype == 1) {

			ViewHolder1 holder;
			if (convertView == null) {
				holder = new ViewHolder1();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_jianghuquan_content_moreimage, null);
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
				holder.tv_yt_content = (TextView) convertView
						.findViewById(R.id.tv_yt_content);
				holder.gv_yt_image_more = (GridView) convertView
						.findViewById(R.id.gv_yt_image_more);
				holder.tv_item_yt_seenum = (TextView) convertView
						.findViewById(R.id.tv_item_yt_seenum);
				holder.tv_item_yt_seemore = (TextView) convertView
						.findViewById(R.id.tv_item_yt_seemore);
				convertView.setTag(holder);
			} else {
				holder = ((ViewHolder1) convertView.getTag());
			}

			holder.tv_item_yt_seenum.setText("浏览"
					+ FileUtils.getShowNumWithFormateWan(curjhq.getSeenum())
					+ "次");
			holder.tv_item_yt_seemore.setText("查看更多回复"
					+ FileUtils.getShowNumWithFormateWan(curjhq.getCommentnum())
					+ "条");

			holder.iv_item_yt_shou.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickShou(groupPosition);

				}
			});

			if (!curjhq.isIs_agree()) {
				holder.iv_item_yt_shou.setImageDrawable(mContext
						.getResources().getDrawable(R.drawable.s6_03));
			} else {
				holder.iv_item_yt_shou.setImageDrawable(mContext
						.getResources().getDrawable(R.drawable.s7_03));
			}
			holder.iv_item_yt_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String uid = getGroup(groupPosition).getUid();
					XLUser curuser = com.privebex.huajianghu.utils.UserHelper
							.readUserInfo(mContext);
					if (curuser != null && uid.equals(curuser.getUid())) {
						Intent intent = new Intent(mContext,
								MyJianghuQunActivity.class);
						mContext.startActivity(intent);
						FlingActivity.startPrepare(
								FlingActivity.DIRECTION_RIGHT,
								(Activity) mContext);
					} else {
						// 进入个人页面查看
						Intent intent = new Intent(mContext,
								HisJianghuQunActivity.class);
						String nickname = getGroup(groupPosition).getUsername();
						intent.putExtra("jhq_user_uid_key", uid);
						intent.putExtra("jhq_user_nickname_key",
								nickname);
						mContext.startActivity(intent);
						FlingActivity.startPrepare(
								FlingActivity.DIRECTION_RIGHT,
								(Activity) mContext);

					}

				}
			});
			holder.tv_item_yt_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String uid = getGroup(groupPosition).getUid();
					XLUser curuser = com.privebex.huajianghu.utils.UserHelper
							.readUserInfo(mContext);
					if (curuser != null && uid.equals(curuser.getUid())) {
						Intent intent = new Intent(mContext,
								MyJianghuQunActivity.class);
						mContext.startActivity(intent);
						FlingActivity.startPrepare(
								FlingActivity.DIRECTION_RIGHT,
								(Activity) mContext);
					} else {
						// 进入个人页面查看
						Intent intent = new Intent(mContext,
								HisJianghuQunActivity.class);
						String nickname = getGroup(groupPosition).getUsername();
						intent.putExtra("jhq_user_uid_key", uid);
						intent.putExtra("jhq_user_nickname_key",
								nickname);
						mContext.startActivity(intent);
						FlingActivity.startPrepare(
								FlingActivity.DIRECTION_RIGHT,
								(Activity) mContext);

					}
				}
			});

			holder.tv_item_yt_name.setText(curjhq.getUsername());
			holder.tv_item_yt_date.setText(DatetimeUtil.getShowTime(curjhq
					.getDatetime()));
			if (curjhq.getTop() == 0) {
				holder.tv_item_yt_zannum.setVisibility(View.GONE);
			} else {
				holder.tv_item_yt_zannum.setText(FileUtils
						.getShowNumWithFormateWan(curjhq.getTop()));
				holder.tv_item_yt_zannum.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(curjhq.getContent_text())) {
				holder.tv_yt_content.setVisibility(View.GONE);
			} else {
				holder.tv_yt_content.setVisibility(View.VISIBLE);
				holder.tv_yt_content.setText(curjhq.getContent_text()
						.replaceAll("\n", " "));
			}
			holder.iv_item_yt_icon
					.setImageResource(R.drawable.comment_default_icon);
			LoadImage.getInstance(mContext).addTask(
					curjhq.getUserThumbicon(), holder.iv_item_yt_icon);

			// Type 1 is only chosen with more than one thumb, so the list here is non-null. Two or
			// four images use two columns (2x1, 2x2); any other count uses three.
			int numcolumns = 0;
			if (curjhq.getContent_thumb_images().size() == 2
					|| curjhq.getContent_thumb_images().size() == 4) {
				numcolumns = 2;
			} else {
				numcolumns = 3;
			}

			// Not focusable, so the grid does not take focus from the list row it sits in.
			holder.gv_yt_image_more.setFocusable(false);
			holder.gv_yt_image_more.setNumColumns(numcolumns);
			// A new grid adapter is made on every bind, holding this post's thumb and full-size
			// lists.
			holder.gv_yt_image_more.setAdapter(new CustomGridAdapter(mContext,
					curjhq.getContent_thumb_images(), curjhq
							.getContent_iamges()));
			// The grid is exactly as wide as its columns plus the gaps between them; four images
			// give 2 * 311 + 6 = 628 px with the sizes from the constructor.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					numcolumns * mGridviewItemWidth + mGridviewSpacing
							* (numcolumns - 1),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			holder.gv_yt_image_more.setLayoutParams(layoutParams);
		} else if (itemtype == 2) {
			ViewHolder2 holder;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_jhq_wysyj, null);
				holder.et_pinglun = (TextView) convertView
						.findViewById(R.id.et_pinglun);
				holder.dividerview = convertView.findViewById(R.id.dividerwwws);
				convertView.setTag(holder);
			} else {
				holder = ((ViewHolder2) convertView.getTag());
			}

			// The listener is attached only when a callback was given, and it passes the post
			// whose reply row was tapped.
			if (mReplyOnClickListener != null) {
				holder.et_pinglun.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mReplyOnClickListener != null) {
							mReplyOnClickListener
									.onReplyClicked(getGroup(groupPosition));
						}
					}
				});
			}

			// The final group is always the last post's reply row, where the divider is hidden.
			// With 3 posts the count is 6, so only group 5 loses it.
			if ((getGroupCount() - 1) == groupPosition) {
				holder.dividerview.setVisibility(View.GONE);
			} else {
				holder.dividerview.setVisibility(View.VISIBLE);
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
		return true;
	}

	/**
	 * 点赞
	 * 
	 * @param groupPosition
	 */
	private void clickShou(final int groupPosition) {
		// This post supplies the request fields. The response handler looks the post up again by
		// position.
		final JiangHuQuan curjhq = getGroup(groupPosition);
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(3000);
		RequestParams params = new RequestParams();

		XLUser user = com.privebex.huajianghu.utils.UserHelper
				.readUserInfo(mContext);
		// Without a logged-in user nothing is sent and no message is shown.
		if (user == null) {
			return;
		}

		// 参加communnity的id
		String community_id = curjhq.getCommunityId() + "";

		// id
		String id = curjhq.getId();

		// code
		String ver = FileUtils.getCurrentVersionCode(
				HuajianghuApplication.getContext()) + "";

		// datetime
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";

		// guid
		String guid = user.getGuID();

		// Both serial_number and device_uuid come from the same device id call.
		String serial_number = FileUtils.getDeviceID(mContext);

		String security = user.getSecurity();

		String device_uuid = FileUtils.getDeviceID(mContext);

		// token
		String s = FileUtils.getMD5Str(guid + "&" + device_uuid + "&"
				+ security + "&" + datetime + "&" + community_id + "&" + id);
		// The token is the MD5 of guid, device id, security, datetime, community id and post id
		// joined by "&" in that order, hashed again with the app key appended. Changing the order
		// or any field changes the token.
		String token = FileUtils.getMD5Str(s + "&"
				+ "YOUR_APP_PRIVATE_KEY");

		// Every field used in the token is also sent, except the device id, which goes as
		// serial_number.
		params.put("community_id", community_id);
		params.put("id", id);
		params.put("datetime", datetime);
		params.put("token", token);
		params.put("guid", guid);
		params.put("serial_number", serial_number);
		params.put("security", security);
		params.put("ver", ver);
		// The request uses the 3000 ms timeout set above.
		http.post("https://community.app.example/community/set_agree", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable t, String strMsg) {
						// On failure a retry message is shown and the post is left unchanged.
						super.onFailure(t, strMsg);
						Toast.makeText(mContext, "操作失败，请重新操作",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Redraws every row so the thumb icon and the like count match the post's
						// current state.
						notifyDataSetChanged();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// Only a response whose status is the string "1" changes anything. Any
						// other status is ignored silently.
						if (!TextUtils.isEmpty(t)) {
							try {
								JSONObject jsonObject = new JSONObject(t);
								if (jsonObject.has("status")) {
									String status = jsonObject
											.getString("status");
									if (status.equals("1")) {
										// The flag is flipped first, and the count then follows
										// the new state. With top 5 and is_agree false, success
										// sets is_agree true and top 6; a second success sets them
										// back to false and 5.
										getGroup(groupPosition)
												.setIs_agree(
														!getGroup(groupPosition)
																.isIs_agree());
										String note = jsonObject
												.optString("message");
										if (!TextUtils.isEmpty(note)) {
											Toast.makeText(mContext, note,
													Toast.LENGTH_SHORT).show();
										}
										if (!getGroup(groupPosition).isIs_agree()) {
											getGroup(groupPosition).setTop(
													getGroup(groupPosition)
															.getTop() - 1);
										} else {
											getGroup(groupPosition).setTop(
													getGroup(groupPosition)
															.getTop() + 1);
										}

									}
								}
							} catch (JSONException e) {
								// Malformed JSON is only logged, and the post keeps its old state.
								e.printStackTrace();
							}

						}
					}
				});
	}

	/**
	 * Fills the image grid of one post. It shows thumbs in square cells of mGridviewItemWidth and
	 * opens the full-size gallery at the tapped index.
	 */
	public class CustomGridAdapter extends BaseAdapter {
		private ArrayList<String> mThumbIamgeUrls;
		private ArrayList<String> mIamgeUrls;
		private Context mContext;

		public CustomGridAdapter(Context context,
				ArrayList<String> thumbimageurls, ArrayList<String> imageurls) {
			mContext = context;
			mIamgeUrls = imageurls;
			mThumbIamgeUrls = thumbimageurls;
		}

		@Override
		public int getCount() {
			// The cell count follows the thumb list. The full-size list is used only when a cell
			// is tapped.
			return mThumbIamgeUrls.size();
		}

		@Override
		public Object getItem(int position) {
			// The item is just its position; the URLs are read straight from the lists in getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder4gv holder;
			if (convertView == null) {
				holder = new ViewHolder4gv();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_jhq_gridview_image, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_jhq_gv_image);
				// The square size is applied only when a cell is inflated, and recycled cells keep
				// it.
				holder.image.setLayoutParams(new RelativeLayout.LayoutParams(
						mGridviewItemWidth, mGridviewItemWidth));
				convertView.setTag(holder);
			} else {
				holder = ((ViewHolder4gv) convertView.getTag());
			}
			String url = mThumbIamgeUrls.get(position);
			bitmapUtils.display(holder.image, url);
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							SeePicGalleryActivity.class);
					// The gallery starts at the tapped cell's index within the full-size list.
					intent.putExtra("ID", position);
					intent.putExtra("paths", mIamgeUrls);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.activity_zoom_enter, R.anim.abc_fade_out);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the views of layout 0. ViewHolder1 serves layout 1, ViewHolder2 the reply row,
	 * ViewHolder3 the child rows and ViewHolder4gv a grid cell.
	 */
	private class ViewHolder {
		CircleImageView iv_item_yt_icon;
		TextView tv_item_yt_name;
		TextView tv_item_yt_date;
		TextView tv_item_yt_zannum;
		ImageView iv_item_yt_shou;
		TextView tv_yt_content;
		ImageView iv_yt_image_one;
		TextView tv_item_yt_seenum;
		TextView tv_item_yt_seemore;
	}

	private class ViewHolder1 {
		CircleImageView iv_item_yt_icon;
		TextView tv_item_yt_name;
		TextView tv_item_yt_date;
		TextView tv_item_yt_zannum;
		ImageView iv_item_yt_shou;
		TextView tv_yt_content;
		GridView gv_yt_image_more;
		TextView tv_item_yt_seenum;
		TextView tv_item_yt_seemore;
	}

	private class ViewHolder2 {
		TextView et_pinglun;
		View dividerview;
	}

	private class ViewHolder3 {
		TextView tv_pinglun_name1;
		TextView tv_pinglun_name2;
		TextView tv_pinglun_content;
		CircleImageView iv_pinglun_icon;
		LinearLayout imagejiao;
		View bottomview;
		View bottomview2;
	}

	private class ViewHolder4gv {
		ImageView image;
	}
}
