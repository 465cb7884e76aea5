/*
 * A Fragment page for the anime with id 7, shown inside a ViewPager. It fetches that anime's data
 * from the server and fills a list header above a comment list run by CommentGroupView. The header
 * holds a scrolling notice, season tiles with unseen-episode badges, four intro images and a
 * description that wraps beside a cover image. Loading starts from initData or onPageScrollOver.
 * If the views do not exist yet, it is deferred to onActivityCreated. getAndSetData parses the
 * response into fields in onSuccess, and onFinish pushes them into the views. The description is
 * split across two TextViews by drawImageViewDone, measureText and handler message 6409.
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

public class FragmentBuliangren extends Fragment implements View.OnClickListener,
		IViewPagerItemListener, AbsListView.OnScrollListener {
	/**
	 * Set once onActivityCreated has run. Until then the view fields are null, so the pager
	 * callbacks must not load.
	 */
	private boolean hascreated;
	/**
	 * Set when a pager callback arrives before the views exist, so onActivityCreated knows to
	 * start the load.
	 */
	private boolean waittoload;
	private CustomLoadingView mLoadingView;
	private RelativeLayout buliangren_toplayout;
	/**
	 * Seasons parsed from "movies.quarter". It stays null unless the response had that array.
	 * onFinish reads null as a failed load, and the pager callbacks read null or empty as "not
	 * loaded yet".
	 */
	private ArrayList<DongmanJuji> dongmanJujis;
	/**
	 * Also hidden until a load succeeds. onFinish makes it visible.
	 */
	private CommentGroupView commentGroupView;// 评论pulltorefrsh控件
	private CommonBottomSendView sendView;
	private TextView pinglunEdit;
	private ExpandableListView lv_comment;
	private View renwu, shijieguan, zhenying, baike;
	private TextView tv_pinglunnum;
	private String comment_category_id;
	private View loadnotsuccess;
	private TextView tip1, tip2;
	private ImageView static_loading;
	private MarqueeText tv_message_content;
	private RollInfo rollinfo;
	private View rlayout_message;
	private TextView tv_ziliao_title,tv_jqjj;

	private AutoHeightImageView sjgiv, rwiv, mpiv, wqiv;
	/**
	 * Image URLs for the four intro tiles, taken from response keys "1" to "4" of "info".
	 */
	private String sjgurl, rwurl, mpurl, wqurl;

	private AutoHeightImageView autoHeightImageView;
	private String iconurl;
	/**
	 * Plain-text description, or null until the response supplies "desc.anime_desc". Every layout
	 * step that substrings it runs only when it is non-empty.
	 */
	private String text = null;
	private int imagewidth;
	private TextView tv_right;
	private TextView tv_bottom;
	/**
	 * Line limit for the collapsed description. It is 0 until drawImageViewDone sets it, and while
	 * it is 0 the toggle and the handler fall back to 3 lines.
	 */
	private int maxLinesCanshow;

	private int screenWidth = 0;
	/**
	 * Number of description characters placed beside the image. It is estimated in
	 * drawImageViewDone, grown in measureText and trimmed in the 6409 handler.
	 */
	private int count = 0;
	private int imageHeight;
	private float textTotalWidth = 0f;
	/**
	 * The text size in pixels, used as an estimate of one character's width.
	 */
	private float textWidth = 0f;
	private int lineHeight;
	/**
	 * True from the request's onStart until onFinish, so a second getAndSetData call made while a
	 * request is in flight returns at once.
	 */
	private boolean isStartGetData;
	/**
	 * How many lines of tv_right fit in the image height. It caps the text beside the image.
	 */
	private int lineCount;
	private long timm,timm1;
	private ToggleButton toggleButtondetail;
	private Button toTopBtn;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onPageScrollOver or initData may run before the views exist. In that case they only set
		// waittoload, and the load is done here instead. Data already received is also reloaded
		// into newly created views.
		if (waittoload || dongmanJujis != null) {
			// This runs before hascreated is set, so a pager callback arriving during this call
			// still takes the deferred path.
			getAndSetData();
		}
		hascreated = true;
	}

	/**
	 * Paint holding tv_right's text size, so measureText can measure strings the way the view
	 * would draw them.
	 */
	private Paint paint = new Paint();

	/**
	 * Sends one POST for anime 7 and keeps the parsed fields. onFinish applies them to the views,
	 * so the views must already exist. The error panel is hidden first, even when the call then
	 * returns because a request is running or the Fragment is detached.
	 */
	private void getAndSetData() {
		loadnotsuccess.setVisibility(View.GONE);
		if (isStartGetData || getActivity() == null) {
			return;
		}
		if (!NetworkUtils.dataConnected(getActivity())) {
			doNoNetwork();
			return;
		}
		mLoadingView.show();
		AsyncHttp http = new AsyncHttp();
		// Timeout in milliseconds.
		http.setTimeout(3000);
		RequestParams requestParams = new RequestParams();
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
		// The token is the MD5 of "7&<timestamp>&<versionCode>", hashed again with a fixed string
		// appended, so it changes with every second and every app version.
		String tmpstr = FileUtils.getMD5Str("7&" + datetime + "&" + ver);
		String token = FileUtils.getMD5Str(tmpstr
				+ "TOKEN_SALT_PLACEHOLDER");
		requestParams.put("animeid", "7");
		requestParams.put("datetime", datetime);
		requestParams.put("ver", ver);
		requestParams.put("token", token);
		http.post("https://api.example/anime/get_anime", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable t,
							String strMsg) {
						super.onFailure(t, strMsg);
						// Only shows the failure panel. onFinish still runs afterwards and hides
						// the loading view.
						doLoadfailed();
					}

					@Override
					public void onStart() {
						super.onStart();
						isStartGetData = true;
					}

					@Override
					public void onFinish() {
						super.onFinish();
						isStartGetData = false;
						if (mLoadingView != null && mLoadingView.isShowing()) {
							mLoadingView.hide();
						}
						// Success is judged only by whether the season list was parsed. A response
						// with every other field but no "movies.quarter" still shows "no content".
						if (dongmanJujis == null) {
							doLoadfailed();
						} else {
							commentGroupView.setVisibility(View.VISIBLE);
							// The notice text is rendered as HTML in the marquee. With no notice,
							// the whole notice row is hidden.
							if (rollinfo != null && !TextUtils.isEmpty(rollinfo.getRolltext())) {
								tv_message_content
								.setText(Html.fromHtml(rollinfo
										.getRolltext()));
							}else {
								rlayout_message.setVisibility(View.GONE);
							}
							// Comments are requested only when the response named a comment
							// category.
							if (!TextUtils.isEmpty(comment_category_id)) {
								commentGroupView.setCommentRequestInfo(
										comment_category_id, "7");
								commentGroupView.setPinlunItems();
							}

							if (getActivity() != null) {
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
											.addTask(iconurl, autoHeightImageView);
								}
								// The description split needs the image size from onCreateView, so
								// it runs only here, after the views exist and text is set.
								if (!TextUtils.isEmpty(text)) {
									drawImageViewDone(imagewidth, imageHeight);
								}
								setJujis();
								
							}

						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Each early return leaves dongmanJujis as it was, so onFinish shows the
						// failure panel unless an earlier load filled it.
						if (TextUtils.isEmpty(content)) {
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (!jsonObject.has("status")) {
								return;
							}
							String status = jsonObject.getString("status");
							// Any status other than "1" is ignored, so the fields keep their
							// previous values.
							if ("1".equals(status)) {
								if (jsonObject.has("roll")) {
									setRollInfo(jsonObject);
								}
								if (jsonObject.has("comment_category_id")) {
									comment_category_id = jsonObject
											.getString("comment_category_id");
								}
								if (jsonObject.has("info")) {
									JSONObject info = jsonObject
											.getJSONObject("info");
									// getString throws JSONException when a key is missing. The
									// catch then logs the content and skips all later sections of
									// this response, while fields set before the throw are kept.
									sjgurl = info.getString("1");
									rwurl = info.getString("2");
									mpurl = info.getString("3");
									wqurl = info.getString("4");
								}
								if (jsonObject.has("desc")) {
									JSONObject jsondesc = jsonObject
											.getJSONObject("desc");
									if (jsondesc.has("anime_icon")) {
										iconurl = jsondesc
												.getString("anime_icon");
									}
									if (jsondesc.has("anime_desc")) {
										text = jsondesc.getString("anime_desc");
										// Tags and entities are stripped so that character counts
										// and substrings in the layout code match the visible
										// text.
										text = Html.fromHtml(text).toString();
									}
								}
								if (jsonObject.has("movies")) {
									JSONObject moviesjson = jsonObject
											.getJSONObject("movies");
									if (moviesjson.has("quarter")) {
										// The list is replaced, not appended to, so a reload holds
										// only the latest seasons.
										dongmanJujis = new ArrayList<DongmanJuji>();
										JSONArray quarterArray = moviesjson
												.getJSONArray("quarter");
										for (int i = 0; i < quarterArray
												.length(); i++) {
											JSONObject json = quarterArray
													.getJSONObject(i);
											String jdID = json.getString("id");
											String title = json
													.getString("title");
											String animeid = json
													.getString("parent");
											String coverurl = json
													.getString("coverurl");
											String allpart = json
													.getString("allpart");
											DongmanJuji dongmanJuji = new DongmanJuji(
													animeid, jdID + "", title,
													coverurl, allpart);
											dongmanJujis.add(dongmanJuji);
										}
										return;
									}
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
							LogHelper.trace(content + "内容错误!!!!!!!");
						}

					}
				});

	}

	/**
	 * Builds the season tiles into buliangren_toplayout. Exactly one season gets a single
	 * full-width item, and more than one get a horizontal scroller with one item each. Every tile
	 * shows its cover, its name and a badge with its unseen count from VideoUpdateRecordsDB. A
	 * click reports an analytics event, opens TVVideoPlayerActivity and then clears that badge and
	 * marks the season as seen.
	 */
	private void setJujis() {
		if (dongmanJujis == null || dongmanJujis.size() == 0) {
			return;
		}
		if (dongmanJujis.size() == 1) {
			if (getActivity() != null) {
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

				// 加载红点点数据
				VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
						HuajianghuApplication.getContext());
				// The badge number is the stored unseen count for this anime id and season id.
				int curJDcount = db.getdongmanjdredpointcount(
						dongmanJujis.get(0).getDongManID(), dongmanJujis.get(0)
								.getJiID());
				final BadgeView badgenum = new BadgeView(getActivity());
				badgenum.setBackgroundResource(R.drawable.rednumbg);
				badgenum.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
				badgenum.setBadgeCount(curJDcount);
				badgenum.setTargetView(oneTopPlayitem);
				
				oneTopPlayitem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Analytics failures are swallowed so that they never block playback.
						try {
							Properties properties = new Properties();
							properties.setProperty("movieListTitle", "不良人");
							properties.setProperty(
									"albumTitle",
									"不良人_"
											+ dongmanJujis.get(0)
													.getJiName());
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

						// The badge is cleared and the season is recorded as seen after the player
						// is started. On the next load the DB count shown for this season comes
						// from the record written here.
						badgenum.setBadgeCount(0);
						// 看过的动漫记录到数据库
						VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
								HuajianghuApplication.getContext());
						db.setDongmanJDHasSee(dongmanJujis.get(0)
								.getDongManID(), dongmanJujis.get(0).getJiID());

					}
				});
			}

		} else {
			if (getActivity() != null) {
				HorizontalScrollView multiTopPlayitem = (HorizontalScrollView) LayoutInflater
						.from(getActivity()).inflate(
								R.layout.layout_multi_toplalyitem, null);
				buliangren_toplayout.addView(multiTopPlayitem);
				LinearLayout toplalyitems = (LinearLayout) multiTopPlayitem
						.findViewById(R.id.toplalyitems);

				for (int i = 0; i < dongmanJujis.size(); i++) {
					// Each listener captures its own final season, so a tile always opens the
					// season it was built for.
					final DongmanJuji curDongmanJuji = dongmanJujis.get(i);

					LinearLayout layout = (LinearLayout) LayoutInflater.from(
							getActivity()).inflate(R.layout.item_multi_govideo,
							null);
					toplalyitems.addView(layout);
					ImageView iv4cover = (ImageView) layout
							.findViewById(R.id.img_cover);
					LoadImage.getInstance(getActivity()).addTask(
							curDongmanJuji.getJiCoverUrl(), iv4cover);
					TextView tv4jd = (TextView) layout
							.findViewById(R.id.text_title);
					tv4jd.setText(curDongmanJuji.getJiName());

					// 加载红点点数据
					VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
							HuajianghuApplication.getContext());
					int curJDcount = db.getdongmanjdredpointcount(
							curDongmanJuji.getDongManID(),
							curDongmanJuji.getJiID());
					final BadgeView badgenum = new BadgeView(getActivity());
					badgenum.setBackgroundResource(R.drawable.rednumbg);
					badgenum.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
					badgenum.setBadgeCount(curJDcount);
					badgenum.setTargetView(layout);
					
					// 设置点击事件
					layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								Properties properties = new Properties();
								properties.setProperty("movieListTitle", "不良人");
								properties.setProperty("albumTitle",
										"不良人_" + curDongmanJuji.getJiName());
								TencentEventHelper.sendEvent(getActivity(),
										"home_movies_album", properties);
							} catch (Exception e) {

							}
							Intent playintent = new Intent(getActivity(),
									TVVideoPlayerActivity.class);
							playintent.putExtra("dongmanid",
									curDongmanJuji.getDongManID());
							playintent.putExtra("currentJDid",
									curDongmanJuji.getJiID());
							startActivity(playintent);

							badgenum.setBadgeCount(0);
							// 看过的动漫记录到数据库
							VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
									HuajianghuApplication.getContext());
							db.setDongmanJDHasSee(
									curDongmanJuji.getDongManID(),
									curDongmanJuji.getJiID());
						}
					});
				}
			}
		}
	}

	/**
	 * Shows the error panel with the no-network image. A tap on the panel calls getAndSetData
	 * again through onClick.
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
	 * Same panel as doNoNetwork, but with the no-content image and text.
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
	 * Fills rollinfo from "roll". If a key is missing the exception is swallowed, and rollinfo
	 * keeps whatever was set before the throw: for example, content but a null article_id.
	 */
	private void setRollInfo(JSONObject json) {
		try {
			JSONObject roll_json = json.getJSONObject("roll");
			rollinfo = new RollInfo();
			rollinfo.setRolltext(roll_json.getString("content"));
			rollinfo.setAnimetype(roll_json.getString("animetype"));
			rollinfo.setArticle_id(roll_json.getString("article_id"));
		}catch (Exception e) {
			
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// timm and timm1 only time view creation for the trace log.
		timm = System.currentTimeMillis();
		final View layout = inflater.inflate(
				R.layout.activity_buliangren, container, false);
		// The header is inflated with no parent because it is later attached to the comment list
		// with addHeaderView.
		final View headerview = inflater.inflate(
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
		
		// wh is 17dp in pixels. Icon widths are scaled by 33/27 and 33/26, with the multiplication
		// done first. At wh = 51 this gives 51*33/27 = 62 and 51*33/26 = 64 in integer division.
		int wh = ScreenHelper.dip2px(17, getActivity());
		tv_jqjj = (TextView) headerview
				.findViewById(R.id.tv_jqjj);
		Drawable drawable = getActivity().getResources().getDrawable(R.drawable.jjicon);
		drawable.setBounds(0, 0, wh*33/27, wh);
		tv_jqjj.setCompoundDrawables(drawable, null, null, null);
		tv_ziliao_title = (TextView) headerview
				.findViewById(R.id.tv_ziliao_title);
		tv_ziliao_title.setText("不良人资料");
		Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.zlicon);
		drawable1.setBounds(0, 0, wh*33/26, wh);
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
		// The declared layout width is read because the view has not been measured yet. Every
		// later size calculation assumes this is a fixed pixel value.
		imagewidth = autoHeightImageView.getLayoutParams().width;
		paint.setTextSize(textWidth);

		// The cover height comes from a fixed width-to-height ratio. For example, a width of 160
		// gives 160/0.727 = 220.08, truncated to 220.
		imageHeight = (int) (imagewidth / 0.727);
		toggleButtondetail = (ToggleButton) headerview
				.findViewById(R.id.togglebtn_vediodetail_description);
		toggleButtondetail
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Expanded shows the whole first part and the overflow TextView, but the
						// overflow only when it has text. Collapsed uses the computed line limit,
						// or 3 lines before one exists.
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
		lv_comment = (ExpandableListView) layout.findViewById(R.id.lv_comment);
		// isSelectable is false, so the header scrolls with the comments as list item 0 and cannot
		// be picked.
		lv_comment.addHeaderView(headerview, null, false);
		lv_comment.setOnScrollListener(this);
		pinglunEdit = (TextView) headerview.findViewById(R.id.et_pinglun);
		pinglunEdit.setOnClickListener(this);
		
		tv_pinglunnum = (TextView) headerview.findViewById(R.id.tv_pinglunnum);

		sendView = new CommonBottomSendView(getActivity());
		((ViewGroup) layout).addView(sendView);
		commentGroupView
				.setcommentCountListener(new CommentGroupView.IcommentCountListener() {

					@Override
					public void onCommentCountChanged(int newCommentCount) {
						// Keeps the header's comment count in step with CommentGroupView whenever
						// that count changes.
						tv_pinglunnum.setText(newCommentCount + "");
					}
				});
		commentGroupView.init(lv_comment);
		
		timm1 = System.currentTimeMillis();
		LogHelper.trace("timm1-timm:"+(timm1-timm));
		// Hidden until onFinish confirms a successful load.
		commentGroupView.setVisibility(View.GONE);
		return layout;
	}

	/**
	 * Works out how much description fits beside the cover. Example: height 220 and lineHeight 40
	 * give ceil(5.5) = 6 lines and a collapsed limit of 4. Take screenWidth 1080, width 160, right
	 * padding 10 and textWidth 40. Then rowWidth = 1080-160-30 = 890, there are 22.25 characters
	 * per row, and count = (int)(6*22.25) = 133. measureText then adjusts count against measured
	 * widths.
	 */
	private void drawImageViewDone(int width, int height) {

		lineHeight = tv_right.getLineHeight();
		lineCount = (int) Math.ceil(height / (double) lineHeight);

		// 设置右侧文本的最大行数
		maxLinesCanshow = lineCount - 2;
		float rowWidth = screenWidth - width - tv_right.getPaddingRight() * 3;

		float columnCount = rowWidth / textWidth;

		count = (int) (lineCount * columnCount);
		LogHelper.trace("RRR:drawImageViewDone "+count);

		// The pixel budget for the text beside the image, which measureText fills: 133*40 = 5320
		// in the example.
		textTotalWidth = count * textWidth;

		measureText();
		// Safe because measureText has already clamped count to the text length.
		tv_right.setText(text.substring(0, count));
		// This thread waits until tv_right reports a line count, which it only does after layout,
		// or until its text is empty. Then it posts 6409 after 50 ms so that the trimming runs on
		// the main thread.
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
	 * Grows count while the measured width of text.substring(0, count) leaves room for at least
	 * one more estimated character. Example: if the first 133 characters measure 4800 of a 5320
	 * budget, (5320-4800)/40 = 13, so count becomes 146 and the check repeats. Text shorter than
	 * count ends the recursion with count set to its length.
	 */
	private void measureText() {
		if (count >= text.length()) {
			count = text.length();
			return;
		}
		String string = text.substring(0, count);
		float size = paint.measureText(string);
		int remainCount = (int) ((textTotalWidth - size) / textWidth);
		if (remainCount > 0) {
			count += remainCount;
			LogHelper.trace("RRR:measureText "+count);
			measureText();
		}

	}

	/**
	 * Runs on the main thread. It handles 6409 for the description split, and 777 and 888 to show
	 * or hide the back-to-top button.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 6409) {
				try {
					// The estimate can overflow because characters differ in width, so one
					// character is dropped at a time until tv_right fits in lineCount lines.
					while (tv_right.getLineCount() > lineCount) {
						count = count - 1;
						LogHelper.trace("RRR:handleMessage "+count);
						tv_right.setText(text.substring(0, count));
					}
					// Top padding lines the overflow text up with the end of the lines beside the
					// image: 6*40 - 220 = 20 in the example.
					tv_bottom.setPadding(
							0,
							lineCount * lineHeight - imageHeight,
							0, 0);
					tv_bottom.setText(text.substring(count));
					// Applies the toggle's current state, since the user may have toggled it
					// before the split finished.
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
			}else if (msg.what == 777) {
				toTopBtn.setVisibility(View.VISIBLE);
			}else if (msg.what == 888) {
				toTopBtn.setVisibility(View.GONE);
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetData();

			break;
		case R.id.btn_gobacktop:
			// Item 0 is the header, so this jumps to the top of the page.
			lv_comment.setSelection(0);
			toTopBtn.setVisibility(View.GONE);
			break;
		case R.id.rlayout_message:
			// article_id selects the target. "url|" opens the rest in a WebView. "vedio|a|b" plays
			// with currentJDid a and currentJid b, and needs at least two parts. An id already in
			// RollinfoHelper.roinfos opens its detail page. Any other id is fetched and opened by
			// getAndgo2Zixun.
			if (rollinfo.getArticle_id() == null) {
				break;
			}
			if (rollinfo.getArticle_id().startsWith("url|")) {
				// 跳到webview
				Intent intent4 = new Intent(getActivity(),
						WebviewBrowserActivity.class);
				intent4.putExtra("url",
						rollinfo.getArticle_id().substring(4));
				getActivity().startActivity(intent4);
			} else if (rollinfo.getArticle_id().startsWith("vedio|")) {
				// 跳到视频播放界面
				String[] aa = rollinfo.getArticle_id()
						.substring(6).split("\\|");
				if (aa.length > 1) {
					Intent playintent = new Intent(getActivity(),
							TVVideoPlayerActivity.class);
					playintent.putExtra("currentJDid", aa[0]);
					playintent.putExtra("currentJid", aa[1]);
					startActivity(playintent);
					FlingActivity
							.startPrepare(
									FlingActivity.DIRECTION_RIGHT,
									getActivity());
				}
			} else if (RollinfoHelper.roinfos
					.containsKey(rollinfo
							.getArticle_id())) {
				
				try {
					Intent zixunintent = new Intent();
					// Text-and-image items travel as an Intent extra. Video items are passed
					// through TempObjectHelper instead.
					if (ZixunHelper.isTuwenZixun(RollinfoHelper.roinfos.get(
							rollinfo.getArticle_id()).getClassid())) {
						zixunintent.setClass(
								getActivity(),
								ZixunTuWenDetailActivity.class);
						zixunintent.putExtra("zixun", RollinfoHelper.roinfos.get(rollinfo
								.getArticle_id()));
						getActivity()
								.startActivity(zixunintent);
						FlingActivity
								.startPrepare(
										FlingActivity.DIRECTION_RIGHT,
										getActivity());
					} else {
						zixunintent.setClass(
								getActivity(),
								ZixunVideoDetailActivity.class);
						TempObjectHelper.setObject(RollinfoHelper.roinfos.get(rollinfo
								.getArticle_id()));
						getActivity()
								.startActivity(zixunintent);
					}
				} catch (Exception e) {

				}

			} else {
				try {
					RollinfoHelper.getAndgo2Zixun(getActivity(), rollinfo.getArticle_id());
				} catch (Exception e) {
					
				}
			}
			break;
		case R.id.et_pinglun:
			commentGroupView.showCommentEditDialog(sendView);
			break;
		case R.id.buliangren_shijieguan:
			// The four intro tiles open IntroduceActivity for anime 7 on pages 0 to 3.
			Intent intent = new Intent(getActivity(), IntroduceActivity.class);
			intent.putExtra("pageIndex", 0);
			intent.putExtra("dongmanid", 7);
			startActivity(intent);
			break;
		case R.id.buliangren_renwu:
			Intent intent1 = new Intent(getActivity(), IntroduceActivity.class);
			intent1.putExtra("pageIndex", 1);
			intent1.putExtra("dongmanid", 7);
			startActivity(intent1);
			break;
		case R.id.buliangren_zhenying:
			Intent intent2 = new Intent(getActivity(), IntroduceActivity.class);
			intent2.putExtra("pageIndex", 2);
			intent2.putExtra("dongmanid", 7);
			startActivity(intent2);
			break;
		case R.id.buliangren_wuqi:
			Intent intent3 = new Intent(getActivity(), IntroduceActivity.class);
			intent3.putExtra("pageIndex", 3);
			intent3.putExtra("dongmanid", 7);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollOver() {
		if (!hascreated) {
			waittoload = true;
			return;
		}
		if ((dongmanJujis == null || dongmanJujis.size() == 0)) {
			getAndSetData();
		}

	}

	@Override
	public void initData() {
		if (!hascreated) {
			waittoload = true;
			return;
		}
		if ((dongmanJujis == null || dongmanJujis.size() == 0)) {
			getAndSetData();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Sent on every scroll callback. The button shows once the header, item 0, is no longer
		// first.
		if (firstVisibleItem > 0) {
			handler.sendEmptyMessage(777);
		}else {
			handler.sendEmptyMessage(888);
		}
	}

}
