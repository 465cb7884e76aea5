/*
 * Shows the page for one fixed anime id (21): a header with a scrolling message, a description
 * beside a cover image, four artwork tiles and episode-group shortcuts, above an expandable
 * comment list. Loading starts from initData or onPageScrollOver, or is held in waittoload until
 * onActivityCreated. getAndSetData posts a signed request, onSuccess parses the JSON into fields,
 * and onFinish copies those fields into the views. The description is split between tv_right,
 * beside the image, and tv_bottom below it: drawImageViewDone estimates a character count,
 * measureText widens it, and the handler trims it once tv_right has been laid out.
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
 * 杯莫停
 */
public class FragmentBeimoting extends Fragment implements View.OnClickListener,
		IViewPagerItemListener, AbsListView.OnScrollListener {

	private CommentGroupView commentGroupView;
	private CommonBottomSendView sendView;
	private View loadnotsuccess;
	private ExpandableListView lv_comment;
	private TextView tip1, tip2;
	private MarqueeText tv_message_content;// 滚动内容
	/**
	 * Data from the last response's roll section; its article id decides where a tap on the
	 * message row leads.
	 */
	private RollInfo rollinfo;
	private TextView tv_right; // 剧情简介右侧文字
	private TextView tv_jqjj;// 剧情简介
	private TextView tv_ziliao_title;// 资料库标题
	private TextView tv_bottom;// 剧情简介底部文字
	private RelativeLayout buliangren_toplayout;// 视频播放条目
	private AutoHeightImageView autoHeightImageView;// 剧情简介图片
	private int imagewidth;
	private int imageHeight;
	/**
	 * Number of tv_right lines that fit beside the cover image, computed in drawImageViewDone and
	 * used again by the handler to trim and pad.
	 */
	private int lineCount;
	private int lineHeight;
	/**
	 * Stays 0 until the first split, and collapsed views then fall back to 3 lines.
	 */
	private int maxLinesCanshow;// toggle需要显示多少行内容

	// 评论相关
	private String comment_category_id;// 评论分类id comment_category_id

	// 数据更新标记
	private boolean waittoload;
	// 标记 获取和填充数据的请求正在进行
	private boolean isStartGetData;

	/**
	 * Null until a response yields a quarter array. A non-null value means data arrived, and
	 * onFinish, onActivityCreated and both load triggers check it.
	 */
	private ArrayList<DongmanJuji> dongmanJujis;// 动漫集数列表
	private ToggleButton toggleButtondetail;// 显示details
	/**
	 * Plain-text description, with markup already stripped in onSuccess.
	 */
	private String text = null;// 需要显示的文字
	private int screenWidth = 0;// 屏幕宽度
	/**
	 * Number of characters of text placed in tv_right; text from this index on goes to tv_bottom.
	 */
	private int count = 0;// 先设置为0，首页赋值
	/**
	 * Pixel budget that measureText fills, equal to the estimated count times textWidth.
	 */
	private float textTotalWidth = 0;// 右侧文字占用的总宽度
	private float textWidth = 0;// 由textview字体大小指定
	/**
	 * Given tv_right's text size in onCreateView so that its measured widths match what tv_right
	 * draws.
	 */
	private Paint paint = new Paint();

	// 加载进度
	private CustomLoadingView mLoadingView;
	private Button toTopBtn;
	private AutoHeightImageView sjgiv, rwiv, mpiv, wqiv;
	private TextView sjgtv, rwtv, mptv, wqtv;
	private View shijieguan, renwu, zhenying, baike,rlayout_message;
	private ImageView static_loading;// 加载失败提示图片

	/**
	 * Image URLs from the response; onFinish loads each one only when it is non-empty.
	 */
	private String iconurl;// 标头图片
	private String sjgurl;// 世界观图片
	private String rwurl;// 人物图片
	private String mpurl;// 势力图片
	private String wqurl;// 武器图片
	
	// 是否已经创建
	private boolean hascreated;

	/**
	 * Builds the root layout and a separate header view that becomes the comment list's first row.
	 * Header widgets are looked up on headerview and the rest on layout. The comment area starts
	 * hidden, and onFinish shows it once episode data arrives.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		timm = System.currentTimeMillis();

		View layout = inflater.inflate(R.layout.activity_buliangren, container, false);
		final View headerview = inflater.inflate(
				R.layout.layout_buliangren_headerview, null, false);
		toTopBtn = (Button) layout.findViewById(R.id.btn_gobacktop);
		toTopBtn.setOnClickListener(this);
		rlayout_message = headerview.findViewById(R.id.rlayout_message);
		rlayout_message.setOnClickListener(this);

		mLoadingView = (CustomLoadingView) layout.findViewById(R.id.loadingview);
	
		buliangren_toplayout = (RelativeLayout) headerview
				.findViewById(R.id.buliangren_toplayout);

		autoHeightImageView = (AutoHeightImageView) headerview
				.findViewById(R.id.icon_image);
		int wh = ScreenHelper.dip2px(17, getActivity());
		tv_jqjj = (TextView) headerview.findViewById(R.id.tv_jqjj);
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.jjicon);
		// setCompoundDrawables draws with the bounds already on the drawable, so they are set
		// first. Height is 17dp: at density 3, wh is 51 px, so this icon is 51*33/27 = 62 px wide
		// and the next is 51*33/26 = 64 px, with integer division.
		drawable.setBounds(0, 0, wh * 33 / 27, wh);
		tv_jqjj.setCompoundDrawables(drawable, null, null, null);
		tv_ziliao_title = (TextView) headerview.findViewById(R.id.tv_ziliao_title);
		tv_ziliao_title.setText("杯莫停资料");
		Drawable drawable1 = getActivity().getResources().getDrawable(
				R.drawable.zlicon);
		drawable1.setBounds(0, 0, wh * 33 / 26, wh);
		tv_ziliao_title.setCompoundDrawables(drawable1, null, null, null);

		sjgiv = (AutoHeightImageView) headerview.findViewById(R.id.sjgiv);
		rwiv = (AutoHeightImageView) headerview.findViewById(R.id.rwiv);
		mpiv = (AutoHeightImageView) headerview.findViewById(R.id.mpiv);
		wqiv = (AutoHeightImageView) headerview.findViewById(R.id.wqiv);
		sjgtv = (TextView) headerview.findViewById(R.id.sjgtv);
		rwtv = (TextView) headerview.findViewById(R.id.rwtv);
		mptv = (TextView) headerview.findViewById(R.id.mptv);
		wqtv = (TextView) headerview.findViewById(R.id.wqtv);
		sjgtv.setText("世界观");
		rwtv.setText("人物介绍");
		mptv.setText("势力介绍");
		wqtv.setText("武器介绍");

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
		// The text size in pixels serves as the estimated width of one character in every split
		// calculation.
		textWidth = tv_right.getTextSize();
		imagewidth = autoHeightImageView.getLayoutParams().width;
		paint.setTextSize(textWidth);// 测量文字需要
		// Height follows from the cover's declared layout width divided by 0.727; for example, 200
		// px gives (int)275.1 = 275 px.
		imageHeight = (int) (imagewidth / 0.727);

		// ToggleButton 显示 完整/收起全部描述
		toggleButtondetail = (ToggleButton) headerview
				.findViewById(R.id.togglebtn_vediodetail_description);
		// Checked lifts tv_right's line limit and shows tv_bottom only if it holds text. Unchecked
		// returns to maxLinesCanshow, or 3 before any split, and hides tv_bottom. The handler
		// applies the same rules after each split.
		toggleButtondetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								if (isChecked) {
									tv_right.setMaxLines(1000);
									if (!TextUtils.isEmpty(tv_bottom.getText()
											.toString()))
										tv_bottom.setVisibility(View.VISIBLE);
								} else {
									if (maxLinesCanshow != 0)
										tv_right.setMaxLines(maxLinesCanshow);
									else
										tv_right.setMaxLines(3);
									tv_bottom.setVisibility(View.GONE);
								}

							}
						});

		// four buttons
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
		// 加一个headerview
		lv_comment.addHeaderView(headerview, null, false);
		lv_comment.setOnScrollListener(this);

		pinglunEdit = (TextView) headerview.findViewById(R.id.et_pinglun);
		pinglunEdit.setOnClickListener(this);
		tv_pinglunnum = (TextView) headerview.findViewById(R.id.tv_pinglunnum);
		// The bottom send bar is added to the root, which must be a ViewGroup; the comment edit
		// dialog opened from onClick uses it.
		sendView = new CommonBottomSendView(getActivity());
		((ViewGroup) layout).addView(sendView);
		commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
			@Override
			public void onCommentCountChanged(int newCommentCount) {
				tv_pinglunnum.setText(newCommentCount + "");
			}
		});
		commentGroupView.init(lv_comment);

		// Logs the milliseconds spent in view setup, measured from the timestamp taken at entry.
		timm1 = System.currentTimeMillis();
		LogHelper.trace("timm1-timm:" + (timm1 - timm));
		commentGroupView.setVisibility(View.GONE);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs a load that was requested before the views existed, or reloads data already
		// received into newly created views. hascreated is set afterwards, so later requests load
		// directly.
		if (waittoload || dongmanJujis != null)
			getAndSetData();
		hascreated = true;
	}

	private long timm,  timm1;
	private TextView pinglunEdit;
	private TextView tv_pinglunnum;//评论数


	/**
	 * Starts the one fetch for this page. The error panel is hidden before the guard, so a retry
	 * tap always clears it. The call then stops while a request is in flight (isStartGetData is
	 * set in onStart and cleared in onFinish) or when the fragment is detached. With no data
	 * connection it shows the no-network panel instead.
	 */
	private void getAndSetData() {
		loadnotsuccess.setVisibility(View.GONE);
		if (isStartGetData) {
			return;
		}
		if (getActivity() == null)
			return;
		if (!NetworkUtils.dataConnected(getActivity())) {
			doNoNetwork();
		} else {
			mLoadingView.show();
			final AsyncHttp http = new AsyncHttp();
			http.setTimeout(3000);
			final RequestParams requestParams = new RequestParams();
			// The token is MD5(MD5("21&" + timestamp + "&" + versionCode) + fixed suffix). This
			// ties it to the three values sent with it; for example, datetime d and ver v first
			// hash the string "21&d&v".
			String datetime = FileUtils.getCurrentUnixtimestamp() + "";
			String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
			String ac = 21 + "";
			String token = "";
			String t = FileUtils.getMD5Str(ac + "&" + datetime + "&" + ver)
					+ "YOUR_ARTICLE_API_KEY";
			t = FileUtils.getMD5Str(t);
			token = t;
			requestParams.put("animeid", ac);
			requestParams.put("datetime", datetime);
			requestParams.put("ver", ver);
			requestParams.put("token", token);
			http.post("https://api.anime-portal.example/anime/get_anime",
					requestParams, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable t,
						String strMsg) {
					super.onFailure(t, strMsg);
					doLoadfailed();
				}

				@Override
				public void onStart() {
					super.onStart();
					isStartGetData = true;
				}

				// Judges the outcome by whether dongmanJujis was filled, not by which callback
				// ran, and then pushes every parsed field into the views.
				@Override
				public void onFinish() {
					super.onFinish();
					if (getActivity() == null)
						return;
					isStartGetData = false;
					if (mLoadingView != null && mLoadingView.isShowing())
						mLoadingView.hide();
					if (dongmanJujis == null) {
						doLoadfailed();
					} else {
						commentGroupView.setVisibility(View.VISIBLE);
						// Roll text is rendered as HTML in the marquee; without it, the whole
						// message row is hidden.
						if (rollinfo != null && !TextUtils.isEmpty(rollinfo.getRolltext())) {
							tv_message_content.setText(Html.fromHtml(rollinfo
											.getRolltext()));

						} else {
							rlayout_message.setVisibility(View.GONE);
						}
						// Comments load only when the server supplied a category id.
						if (!TextUtils.isEmpty(comment_category_id)) {
							commentGroupView.setCommentRequestInfo(
									comment_category_id, "21");
							commentGroupView.setPinlunItems();
						}
						if (!TextUtils.isEmpty(sjgurl))
							LoadImage.getInstance(getActivity()).addTask(sjgurl,
									sjgiv);
						if (!TextUtils.isEmpty(rwurl))
							LoadImage.getInstance(getActivity()).addTask(rwurl, rwiv);
						if (!TextUtils.isEmpty(mpurl))
							LoadImage.getInstance(getActivity()).addTask(mpurl, mpiv);
						if (!TextUtils.isEmpty(wqurl))
							LoadImage.getInstance(getActivity()).addTask(wqurl, wqiv);
						if (!TextUtils.isEmpty(iconurl))
							LoadImage.getInstance(getActivity()).addTask(iconurl,
									autoHeightImageView);
						// The split runs only when a description exists, so the substring calls
						// never see a null text.
						if (!TextUtils.isEmpty(text))
							drawImageViewDone(imagewidth, imageHeight);
						setJujis();
					}
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (TextUtils.isEmpty(content))
						return;
					try {
						JSONObject jsonObject = new JSONObject(content);
						// Nothing is applied unless status is the string "1". Sections are
						// optional, but a missing key inside info or inside an episode entry
						// throws, and every later section is then skipped.
						if (jsonObject.has("status")) {
							String status = jsonObject.getString("status");
							if ("1".equals(status)) {
								if (jsonObject.has("roll")) {
									setRollInfo(jsonObject);
								}

								if (jsonObject.has("comment_category_id")) {
									comment_category_id = jsonObject
											.getString("comment_category_id");
								}
								if (jsonObject.has("desc")) {
									JSONObject jsondesc = jsonObject
											.getJSONObject("desc");

									if (jsondesc.has("anime_icon")) {
										iconurl = jsondesc.getString("anime_icon");
									}
									if (jsondesc.has("anime_desc")) {
										text = jsondesc.getString("anime_desc");
										// Html.fromHtml(...).toString() drops the markup, so the
										// split counts only visible characters.
										text = Html.fromHtml(text).toString();
									}
								}
								if (jsonObject.has("info")) {
									JSONObject info = jsonObject.getJSONObject("info");
									// Keys "1" to "4" map to the four header tiles in the order of
									// their labels set in onCreateView.
									sjgurl = info.getString("1");
									rwurl = info.getString("2");
									mpurl = info.getString("3");
									wqurl = info.getString("4");
								}
								if (jsonObject.has("movies")) {
									JSONObject moviesjson = jsonObject
											.getJSONObject("movies");
								if (moviesjson.has("quarter")) {
									// The list is assigned before the loop, so a failure partway
									// through keeps the entries parsed so far, and onFinish still
									// treats the page as loaded.
									dongmanJujis = new ArrayList<DongmanJuji>();
									
									JSONArray quarterArray=moviesjson.getJSONArray("quarter");
									for(int i=0;i<quarterArray.length();i++)
									{
										JSONObject json= quarterArray.getJSONObject(i);
										
										String jdID=json.getString("id");
										String title=json.getString("title");
										String animeid=json.getString("parent");
										String coverurl=json.getString("coverurl");
										String allpart=json.getString("allpart");
										DongmanJuji dongmanJuji = new DongmanJuji(animeid,
												jdID + "", title,
												coverurl, allpart);
										dongmanJujis.add(dongmanJuji);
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
			});
		}
	}

	/**
	 * Shows the error panel with the no-network image; tapping the panel reaches getAndSetData
	 * again through onClick.
	 */
	private void doNoNetwork() {
		if (mLoadingView != null && mLoadingView.isShowing())
			mLoadingView.hide();
		static_loading
				.setBackgroundResource(R.drawable.selector_no_net);
		tip1.setText("网络未连接，请检查网络");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	/**
	 * Same panel as doNoNetwork, but with the no-content image; used both by onFailure and when
	 * onFinish finds no episode list.
	 */
	private void doLoadfailed() {
		if (mLoadingView != null && mLoadingView.isShowing())
			mLoadingView.hide();
		static_loading
				.setBackgroundResource(R.drawable.selector_no_content);
		tip1.setText("未获取到内容");
		tip2.setText("点击页面刷新");
		loadnotsuccess.setVisibility(View.VISIBLE);
	}

	// 设置滚动内容
	private void setRollInfo(JSONObject json) {
		// rollinfo is replaced before its keys are read, so a missing key leaves a RollInfo
		// holding only the earlier fields. The exception is swallowed, and a missing content
		// leaves the row hidden by onFinish.
		try {
			JSONObject roll_json = json.getJSONObject("roll");
			rollinfo = new RollInfo();
			rollinfo.setRolltext(roll_json.getString("content"));// 滚动内容
			rollinfo.setAnimetype(roll_json.getString("animetype"));
			rollinfo.setArticle_id(roll_json.getString("article_id"));
		} catch (Exception e) {
		}
	}

	/**
	 * Estimates how much of text fits beside the image, places that prefix in tv_right, and hands
	 * the exact trimming to the handler once tv_right has been laid out.
	 */
	private void drawImageViewDone(int width, int height) {
		lineHeight = tv_right.getLineHeight();

		// Example: height 275 and lineHeight 40 give ceil(6.875) = 7 lines beside the image, and
		// the collapsed view shows 7 - 2 = 5.
		lineCount = (int) Math.ceil(height / (double) lineHeight);
		maxLinesCanshow = lineCount - 2;

		// 图片右侧文字区域的宽度
		float rowWidth = screenWidth - width - tv_right.getPaddingRight()
				* 3;

		// Example: screen 1080, image 200 and right padding 10 give a row of 1080 - 200 - 30 = 850
		// px, which is 850 / 40 = 21.25 characters, so count starts at (int)(7 * 21.25) = 148.
		float columnCount = rowWidth / textWidth;// 每行可放的文字数
		count = (int) (lineCount * columnCount);

		LogHelper.trace("RRR:drawImageViewDone " + count);

		// With the numbers above, the budget is 148 * 40 = 5920 px.
		textTotalWidth = count * textWidth;
		measureText();
		// measureText leaves count no larger than text.length(), which keeps this substring in
		// range.
		tv_right.setText(text.substring(0, count));
		// 等右侧textview排版出行数后再拆分剩余文字
		new Thread(new Runnable() {
			@Override
			public void run() {
				// getLineCount() stays 0 until tv_right has been laid out. The worker polls until
				// it is non-zero or the text is empty, then asks the handler to finish the split
				// 50 ms later.
				while (tv_right.getLineCount() == 0
						&& !tv_right.getText().toString().isEmpty()) {
				}
				handler.sendEmptyMessageDelayed(6409,
						50);
			}
		}).start();
	}

	// 计算当前右边的textview的文字是否合理
	private void measureText() {
		// When count would pass the end, it is clamped to text.length(), and the whole description
		// then sits in tv_right.
		if (count >= text.length()) {
			count = text.length();
		} else {
			String string = text.substring(0, count);
			// Adds as many estimated characters as the unused budget allows and repeats until none
			// fit. Example: if the first 148 characters measure 5000 px, (5920 - 5000) / 40 = 23
			// are added, giving 171.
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
	 * Bound to the thread that constructs the fragment, so its messages run there. Message 6409
	 * finishes the description split, and 777 and 888 from onScroll show or hide the back-to-top
	 * button.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 6409) {
				try {
					// Drops one character at a time until tv_right fits within lineCount lines, so
					// text beside the image never runs below it.
					while (tv_right.getLineCount() > lineCount) {
						count = count - 1;
						LogHelper.trace("RRR:handleMessage " + count);
						tv_right.setText(text.substring(0, count));
					}
					// Top padding is the gap between lineCount lines and the image height; with
					// the numbers above, 7 * 40 - 275 = 5 px.
					tv_bottom.setPadding(0, lineCount * lineHeight - imageHeight, 0,
							0);
					tv_bottom.setText(text.substring(count));

					// Reapplies the toggle's current state to the new split. Unlike the toggle
					// listener, this shows tv_bottom without checking that it holds text.
					if (toggleButtondetail.isChecked()) {
						tv_right.setMaxLines(1000);
						tv_bottom.setVisibility(View.VISIBLE);
					} else {
						if (maxLinesCanshow != 0)
							tv_right.setMaxLines(maxLinesCanshow);
						else
							tv_right.setMaxLines(3);
						tv_bottom.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			} else if (msg.what == 777) {
				toTopBtn.setVisibility(View.VISIBLE);
			} else if (msg.what == 888) {
				toTopBtn.setVisibility(View.GONE);
			}
		}
	};


	/**
	 * Fills the top play area: nothing for an empty list, one item for a single entry, and a
	 * horizontal strip with one item per entry otherwise. Each item loads its cover, shows its
	 * title and carries a red badge. The badge count comes from VideoUpdateRecordsDB for that
	 * anime id and episode-group id.
	 */
	private void setJujis() {
		if (dongmanJujis == null || dongmanJujis.size() == 0)
			return;
		else if (dongmanJujis.size() == 1) {
			if (getActivity() == null)
				return;

			RelativeLayout oneTopPlayitem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_one_toplalyitem, null);
			buliangren_toplayout.addView(oneTopPlayitem);

			ImageView iv4cover = (ImageView) oneTopPlayitem
					.findViewById(R.id.img_cover);
			LoadImage.getInstance(getActivity()).addTask(dongmanJujis.get(0).getJiCoverUrl(), iv4cover);

			TextView tv4jd = (TextView) oneTopPlayitem
					.findViewById(R.id.text_title);
			tv4jd.setText(dongmanJujis.get(0).getJiName());

			// 红点
			VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
					HuajianghuApplication.getContext());
			int curJDcount = db.getdongmanjdredpointcount(dongmanJujis.get(0)
					.getDongManID(), dongmanJujis.get(0).getJiID());

			final BadgeView badgenum = new BadgeView(getActivity());
			badgenum.setBackgroundResource(R.drawable.rednumbg);
			badgenum.setBadgeGravity(Gravity.TOP
					| Gravity.RIGHT);
			badgenum.setBadgeCount(curJDcount);
			badgenum.setTargetView(oneTopPlayitem);

			oneTopPlayitem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The analytics event is wrapped so that any failure in it is swallowed
						// before playback starts.
						Properties properties = new Properties();
						properties.setProperty("movieListTitle", "杯莫停");
						properties.setProperty("albumTitle", "杯莫停" + "_"
								+ dongmanJujis.get(0)
										.getJiName());
						TencentEventHelper.sendEvent(
								getActivity(), "home_movies_album",
								properties);

					} catch (Exception aex) {
					}
					Intent playintent = new Intent(getActivity(),
							TVVideoPlayerActivity.class);
					playintent.putExtra("dongmanid", dongmanJujis
							.get(0).getDongManID());
					playintent.putExtra("currentJDid",
							dongmanJujis.get(0).getJiID());
					startActivity(playintent);

					// After starting the player, the badge is zeroed and the entry is recorded as
					// seen in the database.
					badgenum.setBadgeCount(0);
					VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
							HuajianghuApplication.getContext());
					db.setDongmanJDHasSee(dongmanJujis.get(0)
							.getDongManID(), dongmanJujis.get(0)
							.getJiID());
				}
			});
		} else {
			if (getActivity() == null)
				return;
			HorizontalScrollView multiTopPlayitem = (HorizontalScrollView) LayoutInflater
					.from(getActivity()).inflate(R.layout.layout_multi_toplalyitem,
							null);
			buliangren_toplayout.addView(multiTopPlayitem);
			LinearLayout toplalyitems = (LinearLayout) multiTopPlayitem
					.findViewById(R.id.toplalyitems);
			for (int i = 0; i < dongmanJujis.size(); i++) {
				// A final local per iteration lets each click listener open its own entry rather
				// than the last one.
				final DongmanJuji curDongmanJuji = dongmanJujis.get(i);
				LinearLayout layout = (LinearLayout) LayoutInflater.from(
						getActivity()).inflate(R.layout.item_multi_govideo,
						null);
				toplalyitems.addView(layout);
				ImageView iv4cover = (ImageView) layout
						.findViewById(R.id.img_cover);
				LoadImage.getInstance(getActivity()).addTask(curDongmanJuji.getJiCoverUrl(), iv4cover);
				TextView tv4jd = (TextView) layout
						.findViewById(R.id.text_title);
				tv4jd.setText(curDongmanJuji.getJiName());

				// 红点
				VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
						HuajianghuApplication.getContext());
				int curJDcount = db.getdongmanjdredpointcount(
						curDongmanJuji.getDongManID(),
						curDongmanJuji.getJiID());

				final BadgeView badgenum = new BadgeView(getActivity());
				badgenum.setBackgroundResource(R.drawable.rednumbg);
				badgenum.setBadgeGravity(Gravity.TOP
						| Gravity.RIGHT);
				badgenum.setBadgeCount(curJDcount);
				badgenum.setTargetView(layout);

				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Properties properties = new Properties();
							properties.setProperty("movieListTitle",
									"杯莫停");
							properties.setProperty("albumTitle", "杯莫停"
									+ "_" + curDongmanJuji.getJiName());
							TencentEventHelper.sendEvent(
									getActivity(),
									"home_movies_album", properties);
						} catch (Exception aex) {
						}
						Intent playintent = new Intent(getActivity(),
								TVVideoPlayerActivity.class);
						playintent.putExtra("dongmanid",
								curDongmanJuji.getDongManID());
						playintent.putExtra("currentJDid",
								curDongmanJuji.getJiID());
						startActivity(playintent);

						badgenum.setBadgeCount(0);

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

	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches taps on the error panel (retry), the back-to-top button, the message row, the
		// comment field and the four artwork tiles.
		switch (v.getId()) {
		case R.id.loadnotsuccess:
			getAndSetData();
			break;
		case R.id.btn_gobacktop:
			lv_comment.setSelection(0);
			toTopBtn.setVisibility(View.GONE);
			break;
		case R.id.rlayout_message:
			// A tap does nothing when there is no roll info or no article id.
			if (rollinfo == null || rollinfo.getArticle_id() == null)
				break;
			// The text after the prefix is the address; for example, "url|abc" opens "abc" in the
			// web view.
			if (rollinfo.getArticle_id().startsWith("url|")) {
				Intent intent4 = new Intent(getActivity(),
						WebviewBrowserActivity.class);
				intent4.putExtra("url", rollinfo.getArticle_id()
						.substring(4));
				getActivity().startActivity(intent4);
			} else if (rollinfo.getArticle_id().startsWith(
					"vedio|")) {
				// Example: "vedio|12|34" splits into ["12", "34"], which become currentJDid 12 and
				// currentJid 34. With fewer than two parts, nothing opens.
				String[] aa = rollinfo.getArticle_id()
						.substring(6)
						.split("\\|");
				if (aa.length > 1) {
					Intent playintent = new Intent(
							getActivity(),
							TVVideoPlayerActivity.class);
					playintent.putExtra("currentJDid", aa[0]);
					playintent.putExtra("currentJid", aa[1]);
					startActivity(playintent);
					FlingActivity.startPrepare(
							FlingActivity.DIRECTION_RIGHT,
							getActivity());
				}
			} else if (RollinfoHelper.roinfos.containsKey(rollinfo
					.getArticle_id())) {
				// An id cached in RollinfoHelper.roinfos opens directly. Class ids that
				// ZixunHelper.isTuwenZixun accepts open the picture-text detail with the object as
				// an extra. Any other id opens the video detail, which receives the object through
				// TempObjectHelper instead.
				try {

					Intent zixunintent = new Intent();
					if (ZixunHelper
							.isTuwenZixun(RollinfoHelper.roinfos.get(
									rollinfo.getArticle_id())
									.getClassid())) {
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
						TempObjectHelper.setObject(RollinfoHelper.roinfos
								.get(rollinfo.getArticle_id()));
						getActivity().startActivity(zixunintent);
					}

				} catch (Exception e) {
				}
			} else {
				// Ids not in the cache go to RollinfoHelper.getAndgo2Zixun; exceptions here and in
				// the branch above are swallowed, leaving the page as it is.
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
			// The four tiles open IntroduceActivity on pages 0 to 3, always for anime id 21.
			case R.id.buliangren_shijieguan: {
				intent = new Intent(getActivity(), IntroduceActivity.class);
				intent.putExtra("pageIndex", 0);
				intent.putExtra("dongmanid", 21);
				startActivity(intent);
				break;
			}
			case R.id.buliangren_renwu: {
				intent = new Intent(getActivity(), IntroduceActivity.class);
				intent.putExtra("pageIndex", 1);
				intent.putExtra("dongmanid", 21);
				startActivity(intent);
				break;
			}
			case R.id.buliangren_zhenying: {
				intent = new Intent(getActivity(), IntroduceActivity.class);
			intent.putExtra("pageIndex", 2);
			intent.putExtra("dongmanid", 21);
				startActivity(intent);
				break;
			}
			case R.id.buliangren_wuqi: {
				intent = new Intent(getActivity(), IntroduceActivity.class);
			intent.putExtra("pageIndex", 3);
			intent.putExtra("dongmanid", 21);
				startActivity(intent);

				break;
			}
		}
	}

	/**
	 * Before onActivityCreated the request is only remembered in waittoload. After it, data loads
	 * only if no list arrived or the list was empty, so revisiting a loaded page does not fetch
	 * again.
	 */
	@Override
	public void onPageScrollOver() {
		if (!hascreated)
			waittoload = true;
		else if (dongmanJujis == null || dongmanJujis.size() == 0)
			getAndSetData();
	}

	/**
	 * Applies the same rule as onPageScrollOver.
	 */
	@Override
	public void initData() {
		if (!hascreated)
			waittoload = true;
		else if (dongmanJujis == null || dongmanJujis.size() == 0)
			getAndSetData();
	}

	/**
	 * Only onScroll is used from this listener; this callback does nothing.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Sends 777 to show the back-to-top button whenever the first visible row is past position 0,
	 * and 888 to hide it at the top. A message is sent on every scroll callback.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem > 0) {
			handler.sendEmptyMessage(777);

		} else {
			handler.sendEmptyMessage(888);
		}
	}

}
