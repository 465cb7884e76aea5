/*
 * Builds one title's detail page: a header with a cover image, a description that wraps beside and
 * then below that image, four info images, a scrolling notice, episode tiles, and a comment list
 * under the header. One POST request, started by getAndSetData, fills the page: onSuccess stores
 * parsed values in fields, and onFinish then pushes those fields into the views. initData and
 * onPageScrollOver only set waittoload until onActivityCreated has run, and isStartGetData stops a
 * second request while one is in flight. The description split runs drawImageViewDone, then
 * measureText, then message 6409 on the handler.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.activity.IntroduceActivity;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunTuWenDetailActivity;
import com.privebex.huajianghu.activity.ZixunVideoDetailActivity;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.db.VideoUpdateRecordsDB;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.TencentEventHelper;
import com.privebex.huajianghu.utils.ZixunHelper;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.ui.commonview.BadgeView;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.MarqueeText;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click handler for the header and the failure view, as a pager page that loads on
 * demand, and as scroll listener that toggles the back-to-top button.
 */
public class FragmentLingzhu extends Fragment implements View.OnClickListener,
		IViewPagerItemListener, AbsListView.OnScrollListener {
	/**
	 * Shown when a request starts; hidden by onFinish, doLoadfailed or doNoNetwork.
	 */
	private CustomLoadingView mLoadingView;
	/**
	 * Stays null until a response with movies.quarter is parsed, so onFinish, initData and
	 * onPageScrollOver use it as the marker of a successful load.
	 */
	private ArrayList<DongmanJuji> dongmanJujis;
	/**
	 * Set at the end of onActivityCreated; before that, load requests only set waittoload.
	 */
	private boolean hascreated;
	private boolean waittoload;
	/**
	 * Taken from the response; the comment list is only pointed at a category when this is
	 * non-empty.
	 */
	private String comment_category_id;
	private RelativeLayout buliangren_toplayout;
	private TextView tv_jqjj;
	private TextView tv_ziliao_title;
	private AutoHeightImageView sjgiv;
	private AutoHeightImageView rwiv;
	private AutoHeightImageView mpiv;
	private AutoHeightImageView wqiv;
	/**
	 * The info images come from keys "1" to "4" of the response's info object, in this order, and
	 * are drawn into sjgiv, rwiv, mpiv and wqiv.
	 */
	private String sjgurl;
	private String rwurl;
	private String mpurl;
	private String wqurl;
	private AutoHeightImageView autoHeightImageView;
    private String iconurl;
	private ToggleButton toggleButtondetail;
	private MarqueeText tv_message_content;
	private TextView pinglunEdit;
	/**
	 * True from the request's onStart to its onFinish; getAndSetData does nothing while it is set.
	 */
	private boolean isStartGetData;

	private View loadnotsuccess;
	private View rlayout_message;
	private RollInfo rollinfo;
	private ExpandableListView lv_comment;
	private TextView tip1;
	private TextView tip2;
	private ImageView static_loading;
	private Button toTopBtn;
	private TextView tv_pinglunnum;
	private int lineCount;// 内容显示几行
	private int lineHeight;// 内容中每一行的高度
	/**
	 * Plain-text description after HTML markup is removed; the part up to count goes into tv_right
	 * and the remainder into tv_bottom.
	 */
	private String text = null;
	private TextView tv_right;
	private TextView tv_bottom;
	private CommentGroupView commentGroupView;
	private CommonBottomSendView sendView;
	private int screenWidth = 0;
	// 从哪个字符开始,在右侧排列
	private int count = 0;
	private float textTotalWidth = 0;// 右侧文字的总宽度
	/**
	 * Holds the text size in pixels, used as the width of one character, which fits full-width
	 * glyphs.
	 */
	private float textWidth = 0;// 每个字的宽度
	private int imageHeight;// 图片高度
	private int imagewidth;
	/**
	 * Lines tv_right keeps while collapsed: lineCount minus 2, or 3 when that result is 0.
	 */
	private int maxLinesCanshow;

	private View shijieguan;

	private View renwu;

	private View zhenying;

	private View baike;

	/**
	 * Set to tv_right's text size so that measureText measures strings as tv_right draws them.
	 */
	private Paint paint = new Paint();

	/**
	 * timm and timm1 bracket onCreateView so that its duration can be logged.
	 */
	private long timm;

	private long timm1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the page and its list header and connects their views and listeners; the
		// comment list stays hidden until a load succeeds.
		timm = System.currentTimeMillis();
		View layout = inflater.inflate(R.layout.activity_buliangren, container,
				false);
		View headerview = inflater.inflate(
				R.layout.layout_buliangren_headerview, null, false);
		toTopBtn = (Button) layout.findViewById(R.id.btn_gobacktop);
		toTopBtn.setOnClickListener(this);

		rlayout_message = headerview.findViewById(R.id.rlayout_message);
		rlayout_message.setOnClickListener(this);

		mLoadingView = (CustomLoadingView) layout
				.findViewById(R.id.loadingview);
		buliangren_toplayout = (RelativeLayout) headerview
				.findViewById(R.id.buliangren_toplayout);
		autoHeightImageView = (AutoHeightImageView) headerview
				.findViewById(R.id.icon_image);

		// Icon bounds are wh high and wider by a fixed ratio; at 51 px, 51 * 33 / 27 = 62 px wide.
		int wh = ScreenHelper.dip2px(17, getActivity());

		tv_jqjj = (TextView) headerview.findViewById(R.id.tv_jqjj);
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.jjicon);
		drawable.setBounds(0, 0, wh * 33 / 27, wh);
		tv_jqjj.setCompoundDrawables(drawable, null, null, null);

		tv_ziliao_title = (TextView) headerview
				.findViewById(R.id.tv_ziliao_title);
		tv_ziliao_title.setText("灵主资料");
		Drawable drawable1 = getActivity().getResources().getDrawable(
				R.drawable.zlicon);
		drawable1.setBounds(0, 0, wh * 33 / 26, wh);
		tv_ziliao_title.setCompoundDrawables(drawable1, null, null, null);

		
		sjgiv = (AutoHeightImageView) headerview.findViewById(R.id.sjgiv);
		rwiv = (AutoHeightImageView) headerview.findViewById(R.id.rwiv);
		mpiv = (AutoHeightImageView) headerview.findViewById(R.id.mpiv);
		wqiv = (AutoHeightImageView) headerview.findViewById(R.id.wqiv);
		loadnotsuccess = layout.findViewById(R.id.loadnotsuccess);
		tip1 = (TextView) layout.findViewById(R.id.tips_1);
		tip2 = (TextView) layout.findViewById(R.id.tips_2);
		static_loading = (ImageView) layout.findViewById(R.id.static_loading);
		loadnotsuccess.setOnClickListener(this);

		tv_message_content = (MarqueeText) headerview
				.findViewById(R.id.tv_message_content);
		screenWidth = ScreenHelper.getScreenWidth(getActivity());
		tv_right = (TextView) headerview.findViewById(R.id.content_tv_right);
		tv_bottom = (TextView) headerview.findViewById(R.id.content_tv_bottom);
		textWidth = tv_right.getTextSize();
		// Reads the width set in the layout params directly, so the icon needs a fixed pixel width
		// in its layout; the height then follows from the 0.727 ratio, e.g. 200 / 0.727 = 275 px.
		imagewidth = autoHeightImageView.getLayoutParams().width;
		paint.setTextSize(textWidth);
		imageHeight = (int) (imagewidth / 0.727);

		toggleButtondetail = (ToggleButton) headerview
				.findViewById(R.id.togglebtn_vediodetail_description);

		toggleButtondetail
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Expanded, the right column may grow to 1000 lines, and the overflow text
						// below the image appears only when there is some. Collapsed, it returns
						// to the computed line limit and hides the overflow.
						if (isChecked) {
							tv_right.setMaxLines(1000);
							if (!TextUtils.isEmpty(tv_bottom.getText()
									.toString())) {
								tv_bottom.setVisibility(View.VISIBLE);
							}

						} else {
							if (maxLinesCanshow != 0) {
								tv_right.setMaxLines(maxLinesCanshow);
							} else {
								tv_right.setMaxLines(3);
							}
							tv_bottom.setVisibility(View.GONE);
						}
					}
				});

		shijieguan = headerview.findViewById(R.id.buliangren_shijieguan);
		renwu = headerview.findViewById(R.id.buliangren_renwu);
		zhenying = headerview.findViewById(R.id.buliangren_zhenying);
		baike = headerview.findViewById(R.id.buliangren_wuqi);
		shijieguan.setOnClickListener(this);
		renwu.setOnClickListener(this);
		zhenying.setOnClickListener(this);
		baike.setOnClickListener(this);

		commentGroupView = (CommentGroupView) layout
				.findViewById(R.id.pullToRefresh);
		lv_comment = (ExpandableListView) layout
				.findViewById(R.id.lv_comment);
		// The header is not selectable, and it is row 0 of the list, which onScroll relies on.
		lv_comment.addHeaderView(headerview, null, false);

		lv_comment.setOnScrollListener(this);

		pinglunEdit = (TextView) headerview.findViewById(R.id.et_pinglun);
		pinglunEdit.setOnClickListener(this);
		tv_pinglunnum = (TextView) headerview.findViewById(R.id.tv_pinglunnum);

		sendView = new CommonBottomSendView(getActivity());
		((ViewGroup) layout).addView(sendView);
		// Keeps the header's comment count in step with the comment list.
		commentGroupView
				.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
					@Override
					public void onCommentCountChanged(int newCommentCount) {
						tv_pinglunnum.setText(newCommentCount + "");
					}
				});
		commentGroupView.init(lv_comment);
		timm1 = System.currentTimeMillis();
		
		
		LogHelper.trace("timm1-timm:"+(timm1-timm));
		// Shown again only by onFinish after episodes have been parsed.
		commentGroupView.setVisibility(View.GONE);

		return layout;
	}

	/**
	 * Estimates how many characters fit beside the image. Example: with height 275 and line height
	 * 40, lineCount = ceil(6.875) = 7 and maxLinesCanshow = 5. With screen 1080, image 200, right
	 * padding 10 and text size 40, rowWidth = 1080 - 200 - 30 = 850 and columnCount = 21.25, so
	 * count = (int) 148.75 = 148. measureText then widens this guess, and the handler trims it
	 * once tv_right has been laid out.
	 */
	private void drawImageViewDone(int width, int hight) {

		// 单行文本的高度
		lineHeight = tv_right.getLineHeight();
		// hight的高度可以放几个单行文本的高度
		lineCount = (int) Math.ceil((double) hight / (double) lineHeight);

		maxLinesCanshow = lineCount - 2;

		float rowWidth = screenWidth - width - tv_right.getPaddingRight() * 3;
		float columnCount = rowWidth / textWidth;
		// 在右侧显示的字的个数
		count = (int) (lineCount * columnCount);
		LogHelper.trace("RRR:drawImageViewDone " + count);
		textTotalWidth = count * textWidth;
		measureText();
		// Needs count to be no larger than text.length(); measureText clamps it first.
		tv_right.setText(text.substring(0, count));
		// A background thread waits until tv_right reports a line count, or its text is empty, and
		// then posts message 6409 after 50 ms so that trimming runs on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (tv_right.getLineCount() == 0
						&& !tv_right.getText().toString().isEmpty()) {
				}
				handler.sendEmptyMessageDelayed(6409, 50);
			}
		}).start();

	}

	/**
	 * Grows count while the first count characters measure narrower than count full-width
	 * characters. Example: if 148 characters with Latin letters measure 5000 px against 5920,
	 * remainCount = 920 / 40 = 23, count becomes 171, and the method repeats. It stops once there
	 * is no whole-character gap, or when count reaches the text length.
	 */
	private void measureText() {
		if (count >= text.length()) {
			count = text.length();
		} else {
			String string = text.substring(0, count);
			// 总长度和右边字的长度差
			float size = paint.measureText(string);
			int remainCount = (int) ((textTotalWidth - size) / textWidth);

			if (remainCount > 0) {
				count += remainCount;
				LogHelper.trace("RRR:measureText " + count);
				measureText();
			}

		}
	}

	/**
	 * Runs on the main thread: 6409 finishes the description split, and 777 and 888 show and hide
	 * the back-to-top button.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 6409) {
				try {
					// Drops one character at a time until the right column fits in lineCount
					// lines, which corrects the width estimate.
					while (tv_right.getLineCount() > lineCount) {
						count = count - 1;
						LogHelper.trace("RRR:handleMessage " + count);
						tv_right.setText(text.substring(0, count));
					}
					// Top padding aligns the overflow text with the image bottom: 7 * 40 - 275 = 5
					// px.
					tv_bottom.setPadding(0, lineCount * lineHeight - imageHeight, 0, 0);
					tv_bottom.setText(text.substring(count));
					// Applies the same line limit and overflow visibility as the toggle, so the
					// split respects the current expanded state.
					if (toggleButtondetail.isChecked()) {
						tv_right.setMaxLines(1000);
						tv_bottom.setVisibility(View.VISIBLE);
					} else {
						if (maxLinesCanshow != 0) {
							tv_right.setMaxLines(maxLinesCanshow);
						} else {
							tv_right.setMaxLines(3);
						}
						tv_bottom.setVisibility(View.GONE);

					}
				} catch (Exception e) {

				}
			} else if (msg.what == 777) {// 显示
				toTopBtn.setVisibility(View.VISIBLE);
			} else if (msg.what == 888) {// 隐藏
				toTopBtn.setVisibility(View.GONE);
			}
		};
	};

	/**
	 * Builds episode tiles in the header: nothing for a null or empty list, one fixed tile for a
	 * single episode, and a horizontal strip with one tile each for more. Each tile shows an
	 * unseen badge count from VideoUpdateRecordsDB. A click sends an analytics event, opens the
	 * player with dongmanid and currentJDid, sets the badge to 0 and marks the episode seen in the
	 * database.
	 */
	private void setJujis() {

		if (dongmanJujis == null || dongmanJujis.size() == 0) {

		} else if (dongmanJujis.size() == 1) {
			RelativeLayout oneTopPlayitem = (RelativeLayout) LayoutInflater
					.from(getActivity()).inflate(
							R.layout.layout_one_toplalyitem, null);
			buliangren_toplayout.addView(oneTopPlayitem);
			ImageView iv4cover = (ImageView) oneTopPlayitem
					.findViewById(R.id.img_cover);
			LoadImage.getInstance(getActivity()).addTask(
					dongmanJujis.get(0).getJiCoverUrl(), iv4cover);
			TextView tv4jd = (TextView) oneTopPlayitem
					.findViewById(R.id.text_title);
			tv4jd.setText(dongmanJujis.get(0).getJiName());

			VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
					HuajianghuApplication.getContext());
			int curJDcount = db.getdongmanjdredpointcount(dongmanJujis.get(0)
					.getDongManID(), dongmanJujis.get(0).getJiID());
			final BadgeView badgenum = new BadgeView(getActivity());
			badgenum.setBackgroundResource(R.drawable.rednumbg);
			badgenum.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
			badgenum.setBadgeCount(curJDcount);
			badgenum.setTargetView(oneTopPlayitem);

			oneTopPlayitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A failure in the analytics event is ignored, so the click still opens the
					// player.
					try {
						Properties properties = new Properties();
						properties.setProperty("movieListTitle", "灵主");
						properties.setProperty("albumTitle",
								("灵主_" + dongmanJujis.get(0).getJiName()));
						TencentEventHelper.sendEvent(getActivity(),
								"home_movies_album", properties);

					} catch (Exception e) {
					}
					Intent playintent = new Intent(getActivity(),
							TVVideoPlayerActivity.class);
					playintent.putExtra("dongmanid", dongmanJujis.get(0)
							.getDongManID());
					playintent.putExtra("currentJDid", dongmanJujis.get(0)
							.getJiID());

					startActivity(playintent);
					badgenum.setBadgeCount(0);
					VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
							HuajianghuApplication.getContext());
					db.setDongmanJDHasSee(dongmanJujis.get(0).getDongManID(),
							dongmanJujis.get(0).getJiID());
				}
			});

		} else {
			HorizontalScrollView multiTopPlayitem = (HorizontalScrollView) LayoutInflater
					.from(getActivity()).inflate(
							R.layout.layout_multi_toplalyitem, null);
			buliangren_toplayout.addView(multiTopPlayitem);
			LinearLayout toplalyitems = (LinearLayout) multiTopPlayitem
					.findViewById(R.id.toplalyitems);

			for (int i = 0; i < dongmanJujis.size(); i++) {
				// Copied into a final local so each click listener keeps its own episode.
				final DongmanJuji curDongmanJuji = dongmanJujis.get(i);
				LinearLayout layout = (LinearLayout) LayoutInflater.from(
						getActivity()).inflate(R.layout.item_multi_govideo,
						null);
				toplalyitems.addView(layout);
				ImageView iv4cover = (ImageView) layout
						.findViewById(R.id.img_cover);
				LoadImage.getInstance(getActivity()).addTask(
						curDongmanJuji.getJiCoverUrl(), iv4cover);
				TextView tv4jd = (TextView) layout.findViewById(R.id.text_title);
				tv4jd.setText(curDongmanJuji.getJiName());

				VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
						HuajianghuApplication.getContext());
				int curJDcount = db.getdongmanjdredpointcount(curDongmanJuji
						.getDongManID(), curDongmanJuji.getJiID());
				final BadgeView badgenum = new BadgeView(getActivity());
				badgenum.setBackgroundResource(R.drawable.rednumbg);
				badgenum.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
				badgenum.setBadgeCount(curJDcount);
				badgenum.setTargetView(layout);

				layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							Properties properties = new Properties();
							properties.setProperty("movieListTitle", "灵主");
							properties.setProperty("albumTitle", ("灵主_" + curDongmanJuji.getJiName()));
							TencentEventHelper.sendEvent(getActivity(),
									"home_movies_album", properties);

						} catch (Exception e) {
						}
						Intent playintent = new Intent(getActivity(),
								TVVideoPlayerActivity.class);
						playintent.putExtra("dongmanid", curDongmanJuji
								.getDongManID());
						playintent
								.putExtra("currentJDid", curDongmanJuji.getJiID());

						startActivity(playintent);
						badgenum.setBadgeCount(0);
						VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
								HuajianghuApplication.getContext());
						db
								.setDongmanJDHasSee(curDongmanJuji
										.getDongManID(), curDongmanJuji.getJiID());
					}
				});
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData or onPageScrollOver may have asked for data before the views existed. The
		// deferred request runs here, as does a reload of data already received into newly
		// created views, and hascreated is set only after it.
		if (waittoload || dongmanJujis != null) {
			getAndSetData();
		}
		hascreated = true;
	}

	/**
	 * Loads the page data unless a request is already running. With no data connection it shows
	 * the offline view; otherwise it posts with a 3000 ms timeout. The token is the MD5 of
	 * "9&datetime&ver", with a fixed suffix appended and the whole hashed again, so datetime and
	 * ver must be sent exactly as they were hashed.
	 */
	private void getAndSetData() {
		// Hides the failure view first, so a retry starts from a clean state.
		loadnotsuccess.setVisibility(View.GONE);
		if (!isStartGetData) {
			if (!NetworkUtils.dataConnected(getActivity())) {
				doNoNetwork();
			} else {
				mLoadingView.show();

				AsyncHttp http = new AsyncHttp();
				http.setTimeout(3000);

				RequestParams requestParams = new RequestParams();
				String datetime = new StringBuilder().append(
						FileUtils.getCurrentUnixtimestamp()).toString();
				String ver = new StringBuilder().append(
						FileUtils.getCurrentVersionCode(getActivity()))
						.toString();
				String ary_str = FileUtils.getMD5Str("9&" + datetime + "&"
						+ ver)
						+ "TOKEN_SALT_PLACEHOLDER";
				String token = FileUtils.getMD5Str(ary_str);
				requestParams.put("animeid", "9");
				requestParams.put("datetime", datetime);
				requestParams.put("ver", ver);
				requestParams.put("token", token);

				http.post("https://api.app.example/anime/get_anime",
						requestParams, new AsyncHttpResponseHandler() {
							// 响应失败后 回调
							@Override
							public void onFailure(Throwable t,
									String strMsg) {
								super.onFailure(t, strMsg);
								doLoadfailed();
							}

							// 请求开始
							@Override
							public void onStart() {
								super.onStart();
								isStartGetData = true;
							}

							// 请求结束
							@Override
							public void onFinish() {
								super.onFinish();
								isStartGetData = false;
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
								if (dongmanJujis == null) {
									doLoadfailed();
								} else {
									commentGroupView.setVisibility(View.VISIBLE);
									if (rollinfo != null
											&& !TextUtils.isEmpty(rollinfo
													.getRolltext())) {
										tv_message_content
												.setText(Html.fromHtml(rollinfo
														.getRolltext()));
									} else {
										// With no notice text the notice row is hidden entirely.
										rlayout_message.setVisibility(View.GONE);
									}
									if (!TextUtils
											.isEmpty(comment_category_id)) {
										commentGroupView
												.setCommentRequestInfo(
														comment_category_id,
														"9");
										commentGroupView.setPinlunItems();
									}
									if (!TextUtils.isEmpty(sjgurl)) {
										LoadImage.getInstance(getActivity())
												.addTask(sjgurl, sjgiv);
									}

									if (!TextUtils.isEmpty(rwurl)) {
										LoadImage.getInstance(getActivity())
												.addTask(rwurl, rwiv);
									}
									if (!TextUtils.isEmpty(mpurl)) {
										LoadImage.getInstance(getActivity())
												.addTask(mpurl, mpiv);
									}
									if (!TextUtils.isEmpty(wqurl)) {
										LoadImage.getInstance(getActivity())
												.addTask(wqurl, wqiv);
									}
									if (!TextUtils.isEmpty(iconurl)) {
										LoadImage.getInstance(getActivity())
												.addTask(iconurl,
														autoHeightImageView);
									}

									// The description split runs only when there is text, because
									// drawImageViewDone takes substrings of it.
									if (!TextUtils.isEmpty(text)) {
										drawImageViewDone(imagewidth,
												imageHeight);
									}
									// 设置集数
									setJujis();
								}
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								JSONObject json = null;
								// Only a response with status "1" is parsed. If a JSONException is
								// thrown partway, fields parsed before it keep their values, and a
								// partly filled episode list still counts as loaded.
								if (!TextUtils.isEmpty(content)) {
									try {
										json = new JSONObject(content);
										if (json.has("status")) {
											String status = json
													.getString("status");
											if ("1".equals(status)) {
												JSONObject jsondesc = null;
												if (json.has("roll")) {
													setRollInfo(json);
												}
												if (json
														.has("comment_category_id")) {
													comment_category_id = json
															.getString("comment_category_id");
												}
												if (json.has("desc")) {
													jsondesc = json
															.getJSONObject("desc");
													if (jsondesc
															.has("anime_icon")) {
														iconurl = jsondesc
																.getString("anime_icon");
													}
													if (jsondesc
															.has("anime_desc")) {
														text = jsondesc.getString("anime_desc");
														// Strips HTML markup, so the character counts used
														// for the split apply to the visible text.
														text =	Html.fromHtml(text).toString();
														
													}
												}
												if (json.has("info")) {
													JSONObject info = json
															.getJSONObject("info");
													sjgurl = info
															.getString("1");
													rwurl = info
															.getString("2");
													mpurl = info
															.getString("3");
													wqurl = info
															.getString("4");
												}

												if (json.has("movies")) {
													JSONObject moviesjson = json
															.getJSONObject("movies");
													if (moviesjson
															.has("quarter")) {
														// A new list is built on each successful parse,
														// replacing any earlier one.
														dongmanJujis = new ArrayList<DongmanJuji>();
														JSONArray quarterArray = moviesjson
																.getJSONArray("quarter");
														for (int i = 0; i < quarterArray
																.length(); i++) {
															JSONObject json1 = quarterArray
																	.getJSONObject(i);
															String jdID = json1
																	.getString("id");
															String title = json1
																	.getString("title");
															String animeid = json1
																	.getString("parent");
															String coverurl = json1
																	.getString("coverurl");
															String allpart = json1
																	.getString("allpart");
															DongmanJuji dongmanJuji = new DongmanJuji(
																	animeid,
																	new StringBuilder()
																			.append(
																					jdID)
																			.toString(),
																	title,
																	coverurl,
																	allpart);
															dongmanJujis
																	.add(dongmanJuji);
														}
													}
												}

											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
										LogHelper.trace(content
												+ "内容错误!!!!!!!");
									}

								}
							}
						});
			}
		}
	}

	/**
	 * Shows the offline message in the failure view; a click on that view calls getAndSetData
	 * again.
	 */
	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
		static_loading.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Same failure view as doNoNetwork, with the no-content icon and message.
	 */
	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}

		static_loading.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Any missing key or parse error ends this quietly. rollinfo can then be null, or have only
	 * some fields set, and onClick checks article_id before using it.
	 */
	private void setRollInfo(JSONObject json) {
		try {
			JSONObject roll_json = json.getJSONObject("roll");
			rollinfo = new RollInfo();
			rollinfo.setRolltext(roll_json.getString("content"));
			rollinfo.setAnimetype(roll_json.getString("animetype"));
			rollinfo.setArticle_id(roll_json.getString("article_id"));
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetData();
			break;
		case R.id.btn_gobacktop:
			// Jumps back to the header and hides the button at once, instead of waiting for the
			// next onScroll.
			lv_comment.setSelection(0);
			toTopBtn.setVisibility(View.GONE);
			break;
		case R.id.rlayout_message:
			// 滚动消息尚未加载时不响应
			if (rollinfo == null || rollinfo.getArticle_id() == null) {
				break;
			}
			// Article ids carry a routing prefix: "url|" opens the rest in the web view.
			if (rollinfo.getArticle_id().startsWith("url|")) {
				Intent intent4 = new Intent(getActivity(),
						WebviewBrowserActivity.class);
				intent4.putExtra("url", rollinfo.getArticle_id().substring(4));
				getActivity().startActivity(intent4);
			} else if (rollinfo.getArticle_id().startsWith("vedio|")) {
				// "vedio|" must be followed by at least two "|"-separated parts. For
				// "vedio|12|34", 12 goes to currentJDid and 34 to currentJid; a single part does
				// nothing.
				String[] aa = rollinfo.getArticle_id().substring(6).split(
						"\\|");
				if (aa.length > 1) {
					Intent playintent = new Intent(getActivity(),
							TVVideoPlayerActivity.class);
					playintent.putExtra("currentJDid", aa[0]);
					playintent.putExtra("currentJid", aa[1]);
					startActivity(playintent);
					FlingActivity
							.startPrepare(FlingActivity.DIRECTION_RIGHT,
									getActivity());
				}
			} else {
				// Other ids are looked up in the cached RollinfoHelper.roinfos map first. The
				// cached object goes to the picture-and-text detail as the "zixun" extra, and to the
				// video detail through TempObjectHelper.
				if (RollinfoHelper.roinfos.containsKey(rollinfo
						.getArticle_id())) {
					try {
						Intent zixunintent = new Intent();
						if (ZixunHelper.isTuwenZixun(RollinfoHelper.roinfos
								.get(rollinfo.getArticle_id()).getClassid())) {
							zixunintent.setClass(getActivity(),
									ZixunTuWenDetailActivity.class);
							zixunintent.putExtra("zixun", RollinfoHelper.roinfos
									.get(rollinfo.getArticle_id()));
							getActivity().startActivity(zixunintent);
							FlingActivity.startPrepare(
									FlingActivity.DIRECTION_RIGHT,
									getActivity());
						} else {
							zixunintent.setClass(getActivity(),
									ZixunVideoDetailActivity.class);
							TempObjectHelper
									.setObject(RollinfoHelper.roinfos
											.get(rollinfo.getArticle_id()));
							getActivity().startActivity(zixunintent);
						}
					} catch (Exception e) {

					}

				} else {
					try {
						RollinfoHelper.getAndgo2Zixun(getActivity(), rollinfo
								.getArticle_id());
					} catch (Exception e) {

					}
				}
			}
			break;
		case R.id.et_pinglun:
			commentGroupView.showCommentEditDialog(sendView);
			break;
		case R.id.buliangren_shijieguan: {
			Intent intent = new Intent(getActivity(), IntroduceActivity.class);
			intent.putExtra("pageIndex", 0);
			intent.putExtra("dongmanid", 9);
			startActivity(intent);
		}

			break;
		case R.id.buliangren_renwu: {
			Intent intent = new Intent(getActivity(), IntroduceActivity.class);
			intent.putExtra("pageIndex", 1);
			intent.putExtra("dongmanid", 9);
			startActivity(intent);
		}
			break;
		case R.id.buliangren_zhenying: {
			Intent intent = new Intent(getActivity(), IntroduceActivity.class);
			intent.putExtra("pageIndex", 2);
			intent.putExtra("dongmanid", 9);
			startActivity(intent);
		}
			break;
		case R.id.buliangren_wuqi: {
			Intent intent = new Intent(getActivity(), IntroduceActivity.class);
			intent.putExtra("pageIndex", 3);
			intent.putExtra("dongmanid", 9);
			startActivity(intent);
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollOver() {
		if (!hascreated) {
			waittoload = true;
		} else {
			if (dongmanJujis == null || dongmanJujis.size() == 0) {
				getAndSetData();
			}
		}
	}

	@Override
	public void initData() {
		if (!hascreated) {
			waittoload = true;
		} else {
			if (dongmanJujis == null || dongmanJujis.size() == 0) {
				getAndSetData();
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Row 0 is the header, so the button shows once any later row is at the top; each scroll
		// callback posts a show or hide message.
		if (firstVisibleItem > 0) {
			handler.sendEmptyMessage(777);
		} else {
			handler.sendEmptyMessage(888);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
