/*
 * Shows one anime's detail page: a scrolling notice, a cover icon with the description text
 * wrapped around it, four introduction tiles, a row of episode entries, and a comment list under
 * all of these. Loading starts only once the views exist and initData or onPageScrollOver asks for
 * it. getAndSetData then posts a signed request, onSuccess parses the reply into fields, and
 * onFinish reads those fields and pushes them into the views. drawImageViewDone and measureText
 * estimate how much description fits beside the icon. The handler then trims that estimate on the
 * main thread, shows the rest below, and also shows or hides the back-to-top button for onScroll.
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
 * The whole header view is added to lv_comment as a list header, so the header and the comments
 * scroll as one list. commentGroupView drives the comment part.
 */
public class XialanFragment extends Fragment implements View.OnClickListener,
		IViewPagerItemListener,AbsListView.OnScrollListener {
	private RelativeLayout xialan_toplayout;
	private RollInfo rollinfo;
	private TextView tv_right;
	private TextView tv_bottom;
	/**
	 * Plain-text description with HTML already removed. Its first count characters go in tv_right
	 * beside the icon and the remainder goes in tv_bottom.
	 */
	private String text = null;

	private int screenWidth = 0;
	/**
	 * Number of characters of text placed in tv_right. drawImageViewDone estimates it, measureText
	 * raises it, and the handler lowers it until the text fits.
	 */
	private int count = 0;
	/**
	 * The font size in pixels, used as the assumed width of one character in every fit estimate.
	 */
	private float textWidth = 0;
	/**
	 * Pixel budget for the estimate, equal to the first count times textWidth; measureText fills
	 * the gap up to it.
	 */
	private float textTotalWidth = 0;
	private Paint pt = new Paint();
	/**
	 * lineCount is the number of text lines that span the icon height. maxLinesCanshow, equal to
	 * lineCount minus 2, is the collapsed line limit.
	 */
	int lineCount;
	int lineHeight;
	int maxLinesCanshow;
	private TextView pinglunEdit;
	/**
	 * Becomes true at the end of onActivityCreated; before that, load requests only set
	 * waittoload.
	 */
	private boolean hascreated;
	private View rlayout_message;
	private MarqueeText tv_message_content;
	/**
	 * True from onStart to onFinish of a request, so getAndSetData ignores calls while one is in
	 * flight.
	 */
	private boolean isStartGetData;
	private CustomLoadingView mLoadingView;
	private View loadnotsuccess;
	private ArrayList<DongmanJuji> dongmanJujis;
	private ToggleButton toggleButtondetail;
	private TextView tv_zltitle;
	private TextView tv_jqjj;
	private View shijieguan;
	private View renwu;
	private View zhenying;
	private View baike;
	private AutoHeightImageView sjgiv;
	private AutoHeightImageView rwiv;
	private AutoHeightImageView zyiv;
	private AutoHeightImageView bkiv;
	private String sjgurl;
	private String rwurl;
	private String zyurl;
	private String bkurl;
	private String iconurl;
	private String comment_category_id;
	private ExpandableListView lv_comment;
	/**
	 * Records a load request made before the views existed; onActivityCreated honours it.
	 */
	private boolean waittoload;
	/**
	 * Icon height derived from its layout width in onCreateView; both values drive the text wrap.
	 */
	private int imageHeight;
	private TextView tv_pinglunnum;
	private Button toTopBtn;
	/**
	 * timm and timm1 bracket onCreateView only to log how long building the views took.
	 */
	private long timm;
	private long timm1;
	private AutoHeightImageView autoHeightImageView;
	private CommentGroupView commentGroupView;
	private CommonBottomSendView sendView;
	private int imagewidth;
	private ImageView static_loading;
	private TextView tip1;
	private TextView tip2;
	/**
	 * Runs on the main thread. Message 6409 finishes the text wrap after drawImageViewDone, and
	 * messages 777 and 888, posted from onScroll, show and hide the back-to-top button.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 6409) {
				try {
					// Removes one character at a time from the end of tv_right until its line
					// count no longer exceeds the lines beside the icon. For example, an estimate
					// that wraps to 8 lines when lineCount is 7 is trimmed back.
					while (tv_right.getLineCount() > lineCount) {
						count--;
						LogHelper.trace("RRR:handleMessage " + count);
						tv_right.setText(text.substring(0, count));
					}
					// Pushes the overflow text down past whatever part of the last side line
					// reaches below the icon. With lineHeight 40 and imageHeight 275, lineCount is
					// 7 and the padding is 280 − 275 = 5.
					tv_bottom.setPadding(0, lineCount * lineHeight
							- imageHeight, 0, 0);
					tv_bottom.setText(text.substring(count));
					// Applies the current toggle state, just as the toggle listener does, so the
					// result matches whether the description is expanded or collapsed.
					if(toggleButtondetail.isChecked()){
						tv_right.setMaxLines(1000);
						tv_bottom.setVisibility(View.VISIBLE);
					}else{
						// maxLinesCanshow is still 0 if no wrap has been computed, and 3 lines is
						// the fallback for that case.
						if(maxLinesCanshow==0){
							tv_right.setMaxLines(3);
						}else{
							tv_right.setMaxLines(maxLinesCanshow);
						}
						tv_bottom.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			}else if(msg.what==777){//显示回到顶部按钮
				toTopBtn.setVisibility(View.VISIBLE);
			}else if(msg.what==888){//隐藏回到顶部按钮
				toTopBtn.setVisibility(View.GONE);
			}
		};
	};

	/**
	 * 给剧集布局加页面数据
	 */
	private void setJujis() {
		// A null or empty list adds nothing. A single episode gets one standalone item, and two or
		// more are laid out in a horizontal scroll row.
		if (dongmanJujis != null && dongmanJujis.size() != 0) {
			if (dongmanJujis.size() == 1) {
				RelativeLayout oneTopPlayitem = (RelativeLayout) LayoutInflater
						.from(getActivity()).inflate(
								R.layout.layout_one_toplalyitem, null);
				xialan_toplayout.addView(oneTopPlayitem);
				ImageView iv4cover = (ImageView) oneTopPlayitem
						.findViewById(R.id.img_cover);
				LoadImage.getInstance(getActivity()).addTask(
						dongmanJujis.get(0).getJiCoverUrl(), iv4cover);
				TextView tv4jd = (TextView) oneTopPlayitem
						.findViewById(R.id.text_title);
				tv4jd.setText(dongmanJujis.get(0).getJiName());

				VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
						HuajianghuApplication.getContext());
				// The count stored in VideoUpdateRecordsDB for this anime and episode id is shown
				// as a badge on the item.
				int curJDcount = db
						.getdongmanjdredpointcount(dongmanJujis.get(0)
								.getDongManID(), dongmanJujis.get(0).getJiID());
				final BadgeView badgenum = new BadgeView(getActivity());
				badgenum.setBackgroundResource(R.drawable.rednumbg);
				badgenum.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
				badgenum.setBadgeCount(curJDcount);
				badgenum.setTargetView(oneTopPlayitem);
				oneTopPlayitem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The analytics event is wrapped so that any failure in it is swallowed
						// and the player still opens.
						try {
							Properties properties = new Properties();
							properties.setProperty("movieListTitle", "侠岚");
							properties.setProperty("albumTitle", "侠岚_"
									+ dongmanJujis.get(0).getJiName());
							TencentEventHelper.sendEvent(getActivity(),
									"home_movies_album", properties);
						} catch (Exception e) {
						}
						Intent playintent = new Intent(getActivity(),
								TVVideoPlayerActivity.class);
						playintent
								.putExtra("dongmanid", dongmanJujis.get(0).getDongManID());
						playintent.putExtra("currentJDid", dongmanJujis.get(0)
								.getJiID());
						startActivity(playintent);
						// Clears the badge at once and records the episode as seen in the same
						// database the count came from.
						badgenum.setBadgeCount(0);
						VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
								HuajianghuApplication.getContext());
						db.setDongmanJDHasSee(dongmanJujis.get(0)
								.getDongManID(), dongmanJujis.get(0).getJiID());
					}
				});
			} else {
				HorizontalScrollView multiTopPlayitem = (HorizontalScrollView) LayoutInflater
						.from(getActivity()).inflate(
								R.layout.layout_multi_toplalyitem, null);
				xialan_toplayout.addView(multiTopPlayitem);
				LinearLayout toplalyitems = (LinearLayout) multiTopPlayitem
						.findViewById(R.id.toplalyitems);
				for (int i = 0; i < dongmanJujis.size(); i++) {
					// Each iteration's entry is captured in a final local, so every item's click
					// listener opens its own episode.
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

					VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
							HuajianghuApplication.getContext());
					int curJDcount = db.getdongmanjdredpointcount(
							curDongmanJuji.getDongManID(), curDongmanJuji
									.getJiID());
					final BadgeView badgenum = new BadgeView(getActivity());
					badgenum.setBackgroundResource(R.drawable.rednumbg);
					badgenum.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
					badgenum.setBadgeCount(curJDcount);
					badgenum.setTargetView(layout);
					layout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								Properties properties = new Properties();
								properties.setProperty("movieListTitle", "侠岚");
								properties.setProperty("albumTitle", "侠岚_"
										+ curDongmanJuji.getJiName());
								TencentEventHelper.sendEvent(getActivity(),
										"home_movies_album", properties);
							} catch (Exception e) {
							}
							Intent playintent = new Intent(getActivity(),
									TVVideoPlayerActivity.class);
							playintent
									.putExtra("dongmanid",curDongmanJuji.getDongManID());
							playintent.putExtra("currentJDid", curDongmanJuji
									.getJiID());
							startActivity(playintent);
							badgenum.setBadgeCount(0);
							VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
									HuajianghuApplication.getContext());
							db.setDongmanJDHasSee(curDongmanJuji
									.getDongManID(), curDongmanJuji.getJiID());
						}
					});
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A load requested before the views existed was deferred through waittoload; data already
		// received is reloaded into newly created views. hascreated is set afterwards, so later
		// requests load directly.
		if(waittoload || dongmanJujis != null){
			getAndSetData();
		}
		hascreated = true;
	}

	/**
	 * Hides the failure panel first, so a retry from that panel removes it; does nothing while
	 * isStartGetData is set.
	 */
	private void getAndSetData() {
		loadnotsuccess.setVisibility(View.GONE);
		if (!isStartGetData) {
			if (!NetworkUtils.dataConnected(getActivity())) {
				doNoNetwork();
			} else {
				mLoadingView.show();
				AsyncHttp http = new AsyncHttp();
				// The request times out after 3000 ms, and a timeout goes to onFailure and then to
				// the failure panel.
				http.setTimeout(3000);
				RequestParams requestParams = new RequestParams();
				// datetime is the current Unix timestamp and ver is the app's version code, both
				// sent as strings and both included in the token.
				String datetime = new StringBuilder(String.valueOf(FileUtils
						.getCurrentUnixtimestamp())).toString();
				String ver = new StringBuilder(String.valueOf(FileUtils
						.getCurrentVersionCode(getActivity()))).toString();
				String appkey = "1";
				String secretkey = "YOUR_SECRET_KEY";
				// The token is MD5 of ("MD5 of appkey&datetime&ver" followed by the secret key),
				// so it changes with every timestamp.
				String toEncode = appkey + "&" + datetime + "&" + ver;
				String token = FileUtils
						.getMD5Str(FileUtils.getMD5Str(toEncode) + secretkey);
				requestParams.put("animeid", "1");
				requestParams.put("datetime", datetime);
				requestParams.put("ver", ver);
				requestParams.put("token", token);
				http.post("https://api.mobile.example/anime/get_anime", requestParams,
						new AsyncHttpResponseHandler() {

							public void onFailure(Throwable t,
									String strMsg) {
								super.onFailure(t, strMsg);
								doLoadfailed();
							}

							@Override
							public void onStart() {
								super.onStart();
								// Set here and not before posting, so a second call in the short
								// window before onStart can still start another request.
								isStartGetData = true;
							}

							public void onFinish() {
								super.onFinish();
								// Cleared whatever the outcome, so the failure panel's click can
								// retry afterwards.
								isStartGetData = false;
								if (mLoadingView != null
										&& mLoadingView.isShowing()) {
									mLoadingView.hide();
								}
								// dongmanJujis stays null unless a reply has carried
								// movies.quarter. In that case the page counts as failed even if
								// other fields were parsed.
								if (dongmanJujis == null) {
									doLoadfailed();
								} else {
									commentGroupView.setVisibility(View.VISIBLE);
									// With no notice text, the notice bar is hidden instead of
									// showing empty.
									if (rollinfo != null
											&& !TextUtils.isEmpty(rollinfo
													.getRolltext())) {
										tv_message_content
												.setText((Html
														.fromHtml(rollinfo
																.getRolltext())));
									} else {
										rlayout_message.setVisibility(View.GONE);
									}
									// The comment list is only set up when the reply supplied a
									// category id.
									if (!TextUtils
											.isEmpty(comment_category_id)) {
										commentGroupView
												.setCommentRequestInfo(
														comment_category_id,
														"1");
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
									if (!TextUtils.isEmpty(zyurl)) {
										LoadImage.getInstance(getActivity())
												.addTask(zyurl, zyiv);
									}
									if (!TextUtils.isEmpty(bkurl)) {
										LoadImage.getInstance(getActivity())
												.addTask(bkurl, bkiv);
									}
									if(!TextUtils.isEmpty(iconurl)){
										LoadImage.getInstance(getActivity()).addTask(iconurl, autoHeightImageView);
									}
									// Uses the icon size computed in onCreateView, not its size as
									// drawn, to lay out the description around it.
									if(!TextUtils.isEmpty(text)){
										drawImageViewDone(imagewidth,imageHeight);
									}
									// Episodes are built last, after the header views have been
									// filled.
									setJujis();
								}
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								// An empty body leaves every field unchanged, so onFinish decides
								// from earlier data.
								if (!TextUtils.isEmpty(content)) {
									try {
										JSONObject jsonObject = new JSONObject(
												content);
										if (jsonObject.has("status")) {
											String status = jsonObject
													.getString("status");
											// Only status "1" is parsed; any other status leaves
											// the fields as they were.
											if ("1".equals(status)) {
												if (jsonObject.has("roll")) {
													setRollInfo(jsonObject);
												}
												if (jsonObject
														.has("comment_category_id")) {
													comment_category_id = jsonObject
															.getString("comment_category_id");
												}
												if (jsonObject.has("desc")) {
													JSONObject jsondesc = jsonObject
															.getJSONObject("desc");
													if (jsondesc.has("anime_icon")) {
														iconurl = jsondesc.getString("anime_icon");
													}
													if (jsondesc
															.has("anime_desc")) {
														text = jsondesc
																.getString("anime_desc");
														// Converted from HTML to plain text, so that
														// character counts and substrings in the wrap code
														// refer to visible characters.
														text = Html.fromHtml(
																text)
																.toString();
													}
												}
												if (jsonObject.has("info")) {
													JSONObject info = jsonObject
															.getJSONObject("info");
													// The keys "1" to "4" fill the four tiles in order.
													// getString throws if a key is missing, which jumps
													// to the catch and skips the episode parse below.
													sjgurl = info.getString("1");
													rwurl = info.getString("2");
													zyurl = info.getString("3");
													bkurl = info.getString("4");
												}
												if (jsonObject.has("movies")) {
													JSONObject moviesjson = jsonObject
															.getJSONObject("movies");
													if (moviesjson
															.has("quarter")) {
														// A new list replaces any earlier one. A JSON error
														// partway through leaves the episodes parsed up to
														// that point.
														dongmanJujis = new ArrayList<DongmanJuji>();
														JSONArray quarterArray = moviesjson
																.getJSONArray("quarter");
														for (int i = 0; i < quarterArray
																.length(); i++) {
															JSONObject json = quarterArray
																	.getJSONObject(i);
															String jdID = json
																	.getString("id");
															String title = json
																	.getString("title");
															String animeid = json
																	.getString("parent");
															String coverurl = json
																	.getString("coverurl");
															String allpart = json
																	.getString("allpart");
															// The constructor takes the parent anime id first,
															// then the episode id, title, cover URL and part
															// count.
															DongmanJuji dongmanJuji = new DongmanJuji(
																	animeid,
																	new StringBuilder(
																			String.valueOf(jdID))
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
										LogHelper.trace(content + "内容错误!!!!!!!");
									}
								}
							}
						});
			}
		}
	}

	/**
	 * Shows the no-network panel; clicking it reaches onClick and retries getAndSetData.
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
	 * Same panel with the no-content image and text, used both for request failure and for a reply
	 * with no episodes.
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
	 * 设置跑马灯的内容
	 */
	private void setRollInfo(JSONObject json) {
		// rollinfo is created before its fields are read, so a missing key leaves it with only the
		// fields set so far, and the error is swallowed.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Marks the start of view construction for the timing log at the end.
		timm = System.currentTimeMillis();
		View layout = inflater.inflate(R.layout.layout_xialan, container, false);
		// Inflated without a parent because it is added to lv_comment as a header further down.
		final View headerview = inflater.inflate(R.layout.layout_xialan_headerview,
				null, false);
		toTopBtn = (Button) layout.findViewById(R.id.btn_gobacktop);
		toTopBtn.setOnClickListener(this);
		rlayout_message = headerview
				.findViewById(R.id.rlayout_message);
		rlayout_message.setOnClickListener(this);
		mLoadingView = (CustomLoadingView) layout
				.findViewById(R.id.loadingview);

		xialan_toplayout = (RelativeLayout) headerview
				.findViewById(R.id.xialan_toplayout);
		autoHeightImageView = (AutoHeightImageView) headerview.findViewById(R.id.icon_image);
		sjgiv = (AutoHeightImageView) headerview.findViewById(R.id.sjgiv);
		rwiv = (AutoHeightImageView) headerview.findViewById(R.id.rwiv);
		zyiv = (AutoHeightImageView) headerview.findViewById(R.id.zyiv);
		bkiv = (AutoHeightImageView) headerview.findViewById(R.id.bkiv);
		loadnotsuccess = layout.findViewById(R.id.loadnotsuccess);
		loadnotsuccess.setOnClickListener(this);
		tip1 = (TextView) layout.findViewById(R.id.tips_1);
		tip2 = (TextView) layout.findViewById(R.id.tips_2);
		static_loading = (ImageView) layout.findViewById(R.id.static_loading);
		tv_message_content = (MarqueeText) headerview
				.findViewById(R.id.tv_message_content);
		screenWidth = ScreenHelper.getScreenWidth(getActivity());
		tv_right = (TextView) headerview.findViewById(R.id.content_tv_right);
		tv_bottom = (TextView) headerview.findViewById(R.id.content_tv_bottom);
		// Treats every character as being as wide as the font size when estimating how many fit on
		// a line.
		textWidth = tv_right.getTextSize();
		imagewidth = autoHeightImageView.getLayoutParams().width;
		pt.setTextSize(textWidth);
		// The icon height follows from its width: a layout width of 200 px gives 200 / 0.727 ≈ 275
		// px.
		imageHeight = (int) (imagewidth / 0.727);
		toggleButtondetail = (ToggleButton) headerview
				.findViewById(R.id.togglebtn_vediodetail_description);
		toggleButtondetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					tv_right.setMaxLines(1000);
					if(!TextUtils.isEmpty(tv_bottom.getText().toString())){
						tv_bottom.setVisibility(View.VISIBLE);
					}
				}else{
					if(maxLinesCanshow==0){
						tv_right.setMaxLines(3);
					}else{
						tv_right.setMaxLines(maxLinesCanshow);
					}
					tv_bottom.setVisibility(View.GONE);
				}
			}
		});

		int wh = ScreenHelper.dip2px(17.0f, getActivity());
		tv_jqjj = (TextView) headerview.findViewById(R.id.tv_xl_jqjj);
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.jjicon);
		// Scales the icon to height wh and width wh·33/27, so with wh = 34 px the bounds are 41 by
		// 34.
		drawable.setBounds(0, 0, (wh * 33 / 27), wh);
		tv_jqjj.setCompoundDrawables(drawable, null, null, null);
		tv_zltitle = (TextView) headerview.findViewById(R.id.tv_xl_xlzl);
		Drawable drawable1 = getActivity().getResources().getDrawable(
				R.drawable.zlicon);
		drawable1.setBounds(0, 0, (wh * 33 / 26), wh);
		tv_zltitle.setCompoundDrawables(drawable1, null, null, null);
		shijieguan = headerview.findViewById(R.id.xialan_shijieguan);
		renwu = headerview.findViewById(R.id.xialan_renwu);
		zhenying = headerview.findViewById(R.id.xialan_zhenying);
		baike = headerview.findViewById(R.id.xialan_baike);
		shijieguan.setOnClickListener(this);
		renwu.setOnClickListener(this);
		zhenying.setOnClickListener(this);
		baike.setOnClickListener(this);
		commentGroupView = (CommentGroupView) layout
				.findViewById(R.id.pullToRefresh);
		lv_comment = (ExpandableListView) layout.findViewById(R.id.lv_comment);
		// The header is added as not selectable. Because it is item 0, onScroll treats any scroll
		// past it as leaving the top.
		lv_comment.addHeaderView(headerview, null, false);
		lv_comment.setOnScrollListener(this);
		pinglunEdit = (TextView) headerview
				.findViewById(R.id.et_pinglun);
		pinglunEdit.setOnClickListener(this);
		tv_pinglunnum = (TextView) headerview.findViewById(R.id.tv_pinglunnum);
		sendView = new CommonBottomSendView(getActivity());
		((ViewGroup) layout).addView(sendView);
		commentGroupView
				.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
					@Override
					public void onCommentCountChanged(int newCommentCount) {
						tv_pinglunnum.setText(new StringBuilder(String
								.valueOf(newCommentCount)).toString());
					}
				});
		commentGroupView.init(lv_comment);
		timm1 = System.currentTimeMillis();
		LogHelper.trace("timm1-timm:"+(timm1-timm));
		// Hidden until onFinish has data to show.
		commentGroupView.setVisibility(View.GONE);

		return layout;
	}

	/**
	 * Estimates how many characters fill the lines beside the icon, refines that with measureText,
	 * and hands the final fit to the handler.
	 */
	private void drawImageViewDone(final int width, int height) {
		lineHeight = tv_right.getLineHeight();
		// For a height of 275 and lineHeight 40, lineCount is ceil(6.875) = 7, so the collapsed
		// view allows 5 lines.
		lineCount = (int) Math.ceil((double) height / lineHeight);
		maxLinesCanshow = lineCount-2;
		// The text column is the screen width minus the icon width and three right paddings. For
		// example, 1080 − 200 − 3·20 = 820 px gives 820 / 40 = 20.5 characters per row, and 7 rows
		// give count 143.
		float rowWidth = screenWidth - width - tv_right.getPaddingRight() * 3;
		float columnCount = rowWidth / textWidth;
		count = (int) (lineCount * columnCount);
		LogHelper.trace("RRR:drawImageViewDone " + count);
		// With count 143 and textWidth 40, the budget is 5720 px, which measureText tries to fill
		// with real glyph widths.
		textTotalWidth = count * textWidth;
		measureText();
		tv_right.setText(text.substring(0, count));
		// The thread spins until tv_right reports a line count, meaning its text has been laid
		// out, or until it is empty. Only then does it post message 6409 with a 50 ms delay for
		// the trimming step.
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

	private void measureText() {
		// Clamps count to the text length so later substring calls stay in range.
		if (count >= text.length()) {
			count = text.length();
		} else {
			// Measures the real width of the first count characters. Narrow glyphs such as digits
			// or Latin letters leave part of the budget unused.
			String string = text.substring(0, count);
			float size = pt.measureText(string);
			// Adds as many whole characters as the leftover width allows and repeats, stopping
			// once less than one character width is left. With 5000 px measured against 5720, 18
			// characters are added and count becomes 161.
			int remainCount = (int) ((textTotalWidth - size) / textWidth);
			if (remainCount > 0) {
				count += remainCount;
				LogHelper.trace("RRR:measureText " + count);
				measureText();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetData();
			break;
		case R.id.btn_gobacktop:
			lv_comment.setSelection(0);
			toTopBtn.setVisibility(View.GONE);
			break;
		case R.id.rlayout_message:
			// No article id means the notice does nothing when tapped.
			if (rollinfo.getArticle_id() == null) {
				break;
			} else if (rollinfo.getArticle_id().startsWith("url|")) {
				Intent intent = new Intent(getActivity(), WebviewBrowserActivity.class);
				intent.putExtra("url", rollinfo.getArticle_id().substring(4));
				getActivity().startActivity(intent);
			} else if (rollinfo.getArticle_id().startsWith("vedio|")) {
				// The "vedio|" prefix is followed by two ids separated by '|'. For example,
				// "vedio|12|34" opens episode 12 with 34 as currentJid, and fewer than two parts
				// does nothing.
				String[] aa = rollinfo.getArticle_id().substring(6).split("\\|");
				if (aa.length > 1) {
					Intent playintent = new Intent(getActivity(), TVVideoPlayerActivity.class);
					playintent.putExtra("currentJDid", aa[0]);
					playintent.putExtra("currentJid", aa[1]);
					startActivity(playintent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
							getActivity());
				}
			} else if (RollinfoHelper.roinfos.containsKey(rollinfo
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
								FlingActivity.DIRECTION_RIGHT, getActivity());
					} else {
						zixunintent.setClass(getActivity(),
								ZixunVideoDetailActivity.class);
						TempObjectHelper.setObject(RollinfoHelper.roinfos
								.get(rollinfo.getArticle_id()));
						getActivity().startActivity(zixunintent);
					}
				} catch (Exception e) {
				}

			} else {

				// Ids that are not cached are handed to RollinfoHelper with the id, and any error
				// is swallowed.
				try {
					RollinfoHelper.getAndgo2Zixun(getActivity(),
							rollinfo.getArticle_id());
				} catch (Exception e) {
				}

			}
			break;
		case R.id.et_pinglun:
			commentGroupView.showCommentEditDialog(sendView);
			break;
		// Each of the four tiles opens the same introduction screen at its own pageIndex, 0 to 3,
		// for anime id 1, the same id that getAndSetData requests.
		case R.id.xialan_shijieguan:
			Intent intent = new Intent(getActivity(), IntroduceActivity.class);
			intent.putExtra("pageIndex", 0);
			intent.putExtra("dongmanid", 1);
			startActivity(intent);
			break;
		case R.id.xialan_renwu:
			Intent intent1 = new Intent(getActivity(), IntroduceActivity.class);
			intent1.putExtra("pageIndex", 1);
			intent1.putExtra("dongmanid", 1);
			startActivity(intent1);
			break;
		case R.id.xialan_zhenying:
			Intent intent2 = new Intent(getActivity(), IntroduceActivity.class);
			intent2.putExtra("pageIndex", 2);
			intent2.putExtra("dongmanid", 1);
			startActivity(intent2);
			break;
		case R.id.xialan_baike:
			Intent intent3 = new Intent(getActivity(), IntroduceActivity.class);
			intent3.putExtra("pageIndex", 3);
			intent3.putExtra("dongmanid", 1);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrollOver() {
		// Before the views exist, this only records the request. Afterwards, it loads only while
		// no episodes are held, so a page already loaded is not fetched again.
		if(!hascreated){
			waittoload  = true;
		}else if(dongmanJujis == null || dongmanJujis.size() == 0){
			getAndSetData();
		}
	}

	@Override
	public void initData() {
		if(!hascreated){
			waittoload  = true;
		}else if(dongmanJujis == null || dongmanJujis.size() == 0){
			getAndSetData();
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Called on every scroll callback. It shows the back-to-top button whenever the header,
		// item 0, has scrolled out of view, and hides it otherwise.
		if(firstVisibleItem>0){//第0条不可见时，显示回到顶部按钮
			handler.sendEmptyMessage(777);
		}else{
			handler.sendEmptyMessage(888);
		}
	}

}
