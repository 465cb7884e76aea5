/*
 * Shows one article detail page. A header holds the title, the publish date, a WebView with the
 * article body and up to five recommended articles, and it scrolls above a comment list inside one
 * ExpandableListView. onCreateView wires the views. onActivityCreated reads the passed Zixun and
 * either renders it at once or waits for the detail request: that request's onSuccess fills mZiXun
 * and tuijianzixuns, and its onFinish renders them. The WebView's onPageFinished reveals comments
 * and recommendations and reports the loaded Zixun to the host activity a second later. Page
 * scripts call back through JSInterface to offer saving a tapped image to the gallery.
 */
package com.privebex.huajianghu.model;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.activity.WebviewBrowser;
import com.privebex.huajianghu.activity.ZixunTuWenDetailActivity;
import com.privebex.huajianghu.custominterface.LoadZixunFragmentOverListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ZixunHelper;
import com.privebex.huajianghu.views.CommentGroupView;
import com.privebex.huajianghu.views.RoundedAutoHeightImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图文资讯详情页
 * 
 */
public class TuwenZixunDetailFragment extends Fragment implements
		OnClickListener {
	/**
	 * Article being shown; it is replaced by the decoded server copy when the detail request
	 * succeeds with status 1.
	 */
	private Zixun mZiXun;
	private TextView content_tittle;
	private TextView content_publish_time;
	private WebView webView4showContent;
	private LinearLayout tuijianContainer;
	/**
	 * Recommended articles parsed from the detail response; initData recreates the list empty each
	 * time it runs.
	 */
	private ArrayList<Zixun> tuijianzixuns;
	private ScrollView tuijianScrollview;
	private LinearLayout bottombtns;
	private CommentGroupView commentGroupView;
	private ExpandableListView lv_comment;
	private TextView tv_pinglunnum;
	private TextView tv_huyan_count;
	/**
	 * Animated panel inside the save popup; both it and pop are rebuilt by every initSaveImage
	 * call and used right after by JSInterface.
	 */
	private LinearLayout ll_popup;
	private PopupWindow pop = null;
	/**
	 * Fragment root layout; it is also the anchor the save popup is shown against.
	 */
	private View view;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destruction of the WebView is posted to mHandler rather than done inline, so it runs on
		// a later pass of the main loop, after this lifecycle call returns.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_tuwenzixun_detail, container, false);
		// The header is inflated on its own so it can become a list header of lv_comment and be
		// handed to commentGroupView below.
		final View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_zixun_tuwen_detail_headerview, null);
		content_tittle = (TextView) headerView
				.findViewById(R.id.basewebcontent_tittle);
		bottombtns = (LinearLayout) view.findViewById(R.id.bottombtns4comment);
		tv_huyan_count = (TextView) view.findViewById(R.id.tv_huyan_count);
		bottombtns.setOnClickListener(this);
		content_publish_time = (TextView) headerView
				.findViewById(R.id.basewebcontent_publish_time);
		webView4showContent = (WebView) headerView
				.findViewById(R.id.basewebcontent_content_webview);
		// Before KitKat, images are held back while the page loads and onPageFinished switches
		// auto-loading on, so text appears first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView4showContent.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView4showContent.getSettings()
					.setLoadsImagesAutomatically(false);
		}
		webView4showContent.setBackgroundColor(getResources().getColor(
				R.color.white));
		webView4showContent.setWebViewClient(new MyWebViewClient());
		webView4showContent.getSettings().setJavaScriptEnabled(true);
		// On Lollipop and later the default blocks mixed content, so compatibility mode lets a
		// secure page still load some insecure subresources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView4showContent
					.getSettings()
					.setMixedContentMode(
							WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView4showContent.setFocusable(false);
		// Page scripts reach JSInterface under the name jsInterface; this only works because
		// JavaScript is enabled on the same settings.
		webView4showContent.addJavascriptInterface(new JSInterface(),
				"jsInterface");
		webView4showContent.setFocusableInTouchMode(true);
		tuijianScrollview = (ScrollView) headerView
				.findViewById(R.id.tuijianScrollview);
		tuijianContainer = (LinearLayout) headerView
				.findViewById(R.id.zixun_tuijian_container);
		commentGroupView = (CommentGroupView) view
				.findViewById(R.id.pullToRefresh_zixun_tuwen);
		commentGroupView.setVisibility(View.GONE);
		lv_comment = (ExpandableListView) view
				.findViewById(R.id.lv_comment_zixun_tuwen);
		// Added as a non-selectable header, so the article and recommendations scroll as the first
		// row above the comments and don't react as a list item.
		lv_comment.addHeaderView(headerView, null, false);
		tv_pinglunnum = (TextView) headerView.findViewById(R.id.tv_pinglunnum);
		commentGroupView
				.setHeaderView(new CommentGroupView.IHeaderViewInterface() {

					@Override
					public View getHeaderView() {
						return headerView;
					}
				});
		commentGroupView
				.setcommentCountListener(new CommentGroupView.IcommentCountListener() {

					@Override
					public void onCommentCountChanged(int newCommentCount) {
						// A count of zero leaves both labels as they were; for example, 3 shows
						// (3), and a later 0 keeps (3).
						if (newCommentCount != 0) {
							tv_pinglunnum.setText("(" + newCommentCount + ")");
							tv_huyan_count.setText("已有" + newCommentCount + "条湖言");
						}
					}

				});
		commentGroupView.init(lv_comment);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This key must match the one newInstance stores the article under.
		mZiXun = (Zixun) getArguments().getSerializable("zixun");
		// A Zixun with a file URL is rendered straight away and the request only supplies
		// recommendations; otherwise the request's result is what gets rendered.
		if (null != mZiXun && null != mZiXun.getFileurl()) {
			setdata();
			initData(false);
		} else {
			initData(true);
		}
	}

	/**
	 * 从传递过来的数据获取文章内容
	 */
	private void setdata() {
		// Comments are bound only when both the category id and the article id are non-empty;
		// otherwise commentGroupView gets no request info.
		if (!TextUtils.isEmpty(mZiXun.getComment_category_id())
				&& !TextUtils.isEmpty(mZiXun.getAricleid())) {
			commentGroupView.setCommentRequestInfo(
					mZiXun.getComment_category_id(), mZiXun.getAricleid());
		}
		String publishtime = "";// 发布时间
		// updatetime is in seconds. For example, "86400" becomes 86,400,000 ms, one day after the
		// epoch, formatted as yyyy-MM-dd in the default time zone. A missing or non-numeric value
		// throws, and the date is left blank.
		try {
			publishtime = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date(Long.valueOf(mZiXun.getUpdatetime()) * 1000));
		} catch (Exception e) {
		}
		content_publish_time.setText("" + publishtime);
		// With an empty file URL nothing loads, so onPageFinished never fires to reveal comments
		// and recommendations.
		if (!TextUtils.isEmpty(mZiXun.getFileurl()))
			webView4showContent.loadUrl(mZiXun.getFileurl());
		content_tittle.setText(mZiXun.getTitle());
	}

	/**
	 * setdata true means the page still has to be rendered from the response. The article id is
	 * read from mZiXun, so the passed Zixun must be non-null in both modes.
	 */
	protected void initData(final boolean setdata) {
		tuijianzixuns = new ArrayList<Zixun>();
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20000);
		RequestParams requestParams = new RequestParams(
				FileUtils.getCommonParams(getActivity()));
		requestParams.put("article_id", mZiXun.getAricleid());
		FileUtils.setPostToken(requestParams);
		http.post("https://api.app.example/article/get_detail_article", requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable throwable, String str) {
						super.onFailure(throwable, str);
						throwable.printStackTrace();
						LogHelper.trace(str);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (setdata) {
							try {
								// In deferred mode, a missing article or file URL is reported to
								// the host as null. A host that is not a
								// LoadZixunFragmentOverListener throws, and the catch ends the
								// method quietly.
								if (null == mZiXun
										|| null == mZiXun.getFileurl()) {
									mZiXun = null;
									((LoadZixunFragmentOverListener) getActivity())
											.onLoadFragmentOver(mZiXun);
									return;
								}
							} catch (Exception e) {
								return;
							}
							setdata();
						}

						if (tuijianzixuns == null
								|| tuijianzixuns.size() == 0) {
							return;
						}
						// Skips the current article and stops once the container holds five items.
						// For example, with seven recommendations where the current article is the
						// third, items 1, 2, 4, 5 and 6 are added.
						for (int i = 0; i < tuijianzixuns.size()
								&& tuijianContainer.getChildCount() < 5; i++) {
							final Zixun zixun = tuijianzixuns.get(i);
							if (zixun.getAricleid().equals(
									mZiXun.getAricleid())) {
								continue;
							}
							// If the fragment detaches mid-loop, adding stops, since inflation
							// needs the activity.
							if (getActivity() == null) {
								return;
							}
							View tuijianItem = LayoutInflater.from(
									getActivity()).inflate(
									R.layout.item_zixun_tuijian, null);
							// Each item is as wide as the screen, with wrapped height.
							tuijianContainer.addView(tuijianItem,
									ScreenHelper.getScreenWidth(getActivity())
											* 1, LayoutParams.WRAP_CONTENT);
							RoundedAutoHeightImageView imageView = (RoundedAutoHeightImageView) tuijianItem
									.findViewById(R.id.tuijian_img);
							LoadImage.getInstance(getActivity()).addTask(
									tuijianzixuns.get(i).getThumburl(),
									imageView);
							TextView textview = (TextView) tuijianItem
									.findViewById(R.id.tuijian_text);
							TextView subtitle = (TextView) tuijianItem
									.findViewById(R.id.subtitle);
							TextView tv_jianghushiji_views = (TextView) tuijianItem
									.findViewById(R.id.tv_jianghushiji_views);
							TextView tv_jianghushiji_count = (TextView) tuijianItem
									.findViewById(R.id.tv_jianghushiji_count);
							textview.setText(zixun.getTitle());
							subtitle.setText(zixun.getSummary());
							tv_jianghushiji_views.setText("浏览"
									+ zixun.getViews());
							tv_jianghushiji_count.setText("湖言"
									+ zixun.getComment_count());
							// The click handler casts the host to ZixunTuWenDetailActivity, so
							// only that host can open a recommendation.
							tuijianItem
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											((ZixunTuWenDetailActivity) getActivity())
													.goToTuijian(zixun);
										}
									});
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject responseObject = new JSONObject(
										content);
								// Only a status of "1" counts as success; any other status leaves
								// mZiXun and the list unchanged.
								if (responseObject.has("status")
										&& responseObject.getString("status")
												.equals("1")) {
									JSONObject dataObject = responseObject
											.getJSONObject("data");
									// Replaces the passed article with the server's decoded copy
									// before recommendations are read.
									mZiXun = ZixunHelper
											.decodeZixun(dataObject);
									if (dataObject.has("recomment_list")) {
										JSONArray recommentList = dataObject
												.getJSONArray("recomment_list");
										// An empty or absent list returns early, and onFinish then
										// finds no recommendations to show.
										if (recommentList == null
												|| recommentList.length() == 0)
											return;
										for (int i = 0; i < recommentList
												.length(); i++) {
											JSONObject recommentObject = recommentList
													.getJSONObject(i);
											Zixun ziXun = ZixunHelper
													.decodeZixun(recommentObject);
											// Entries that decode to null are dropped, so the list
											// can be shorter than the JSON array.
											if (ziXun != null)
												tuijianzixuns.add(ziXun);
										}
									}
								}
							} catch (Exception e) {
								// Malformed JSON is logged together with the raw body; anything
								// parsed before the error stays in place.
								e.printStackTrace();
								LogHelper.trace(content + "内容错误!!!!!!!");
							}
						} else {
							LogHelper.trace("内容为空！！！");
						}
					}

				});
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment; message 0, sent from
	 * onDestroy, destroys the WebView.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				webView4showContent.destroy();
			}
		}
	};

	/**
	 * Keeps the embedded WebView on the article: every link the page tries to follow opens
	 * WebviewBrowser instead.
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 用自己的webview显示
			if (getActivity() != null) {
				Intent intent = new Intent(getActivity(), WebviewBrowser.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
			// Returning true cancels the navigation here, even when the fragment is detached and
			// nothing is opened.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Turns on the images held back before KitKat; on later versions auto-loading is
			// already on.
			if (!webView4showContent.getSettings().getLoadsImagesAutomatically())
				webView4showContent.getSettings().setLoadsImagesAutomatically(
						true);
			try {
				// Comments are shown and requested only once the article body has finished
				// loading.
				commentGroupView.setVisibility(View.VISIBLE);
				commentGroupView.setPinlunItems();
			} catch (Exception e) {
				e.printStackTrace();
			}
			tuijianScrollview.setVisibility(View.VISIBLE);
			tuijianContainer.setVisibility(View.VISIBLE);
			if (getActivity() instanceof LoadZixunFragmentOverListener) {
				// Reports to the host one second after load; if the fragment has detached by then,
				// the resulting exception is swallowed.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							((LoadZixunFragmentOverListener) getActivity())
									.onLoadFragmentOver(mZiXun);
						} catch (Exception e) {
						}
					}
				}, 1000);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

	}

	public static Fragment newInstance(Zixun zixun) {
		TuwenZixunDetailFragment fragment = new TuwenZixunDetailFragment();
		Bundle bundle = new Bundle();
		// Stores the article under "zixun", the key onActivityCreated reads back.
		bundle.putSerializable("zixun", zixun);
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottombtns4comment:
			// Tapping the bottom comment bar opens the comment editor, passing false through
			// unchanged.
			commentGroupView.showCommentEditDialog(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 保存图片
	 * 
	 * @param imgsrc
	 */
	private void initSaveImage(final String imgsrc) {
		// Builds a new popup on every call and overwrites pop and ll_popup, which the caller shows
		// right after. Without an activity, nothing is built.
		if (getActivity() != null) {
			pop = new PopupWindow(getActivity());
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.item_popupwindows_dosaveimage, null);
			ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_dosave);
			pop.setWidth(LayoutParams.MATCH_PARENT);
			pop.setHeight(LayoutParams.WRAP_CONTENT);
			// A non-null background combined with focusable and outside-touchable lets back
			// presses and taps outside dismiss the popup.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
			pop.setContentView(view);

			RelativeLayout parent = (RelativeLayout) view
					.findViewById(R.id.parent_dosave);
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_save);
			Button bt2 = (Button) view
					.findViewById(R.id.item_popupwindows_savecancel);
			// The backdrop, the save button and the cancel button all dismiss the popup and clear
			// the slide-in animation; only save starts the download.
			parent.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pop.dismiss();
					ll_popup.clearAnimation();
				}
			});
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pop.dismiss();
					ll_popup.clearAnimation();
					downLoadImage(imgsrc);
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pop.dismiss();
					ll_popup.clearAnimation();
				}
			});
		}
	}

	/**
	 * 下载图片
	 * 
	 * @param imgsrc
	 */
	private void downLoadImage(final String imgsrc) {
		// The work runs on a new thread; any feedback from it reaches the user through
		// showToastOnUi or the download callbacks.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Saves only when external storage reports MEDIA_MOUNTED, meaning readable and
					// writable.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						String savePath = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath()
								+ File.separator
								+ "huajianghu"
								+ File.separator + "画江湖图片";
						File mfilepath = new File(savePath);
						if (!(mfilepath.isDirectory() && mfilepath.exists())) {
							mfilepath.mkdirs();
						}
						// The name is the MD5 of (the URL's MD5 + "imagesave") followed by the
						// URL's text from its last dot, so one URL always maps to one file; for
						// example, a URL ending in pic.png keeps ".png". A URL with no dot at all
						// makes substring throw, which ends in the generic failure toast.
						final String filepath = savePath
								+ File.separator
								+ FileUtils.getMD5Str(FileUtils
										.getMD5Str(imgsrc) + "imagesave")
								+ imgsrc.substring(imgsrc.lastIndexOf("."));

						HttpUtils http = new HttpUtils();
						http.download(imgsrc, filepath, false, false,
								new RequestCallBack<File>() {

									@Override
									public void onSuccess(
											ResponseInfo<File> responseInfo) {
										Toast.makeText(
												HuajianghuApplication
														.getContext(),
												"保存成功！（已保存到系统图库）",
												Toast.LENGTH_LONG).show();

										// Gallery registration failures are ignored; the success
										// toast has already been shown.
										try {
											exportToGallery(filepath);
										} catch (Exception e) {
										}
									}

									@Override
									public void onFailure(
											HttpException exception, String msg) {
										Toast.makeText(
												HuajianghuApplication
														.getContext(),
												"保存失败!（请检查网络连接）",
												Toast.LENGTH_LONG).show();
									}
								});
					} else {
						showToastOnUi("保存失败!（SD卡不可用）");
					}
				} catch (Exception e) {
					showToastOnUi("保存失败!");
				}
			}
		}).start();
	}

	/**
	 * Posts to the main looper so the worker thread in downLoadImage can show toasts.
	 */
	private void showToastOnUi(final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(HuajianghuApplication.getContext(), text,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 导入到相册
	 * 
	 * @param filename
	 * @return Uri 返回Uri
	 */
	private Uri exportToGallery(String filename) {
		// Registers the file with MediaStore as image/jpeg whatever its extension, then asks the
		// media scanner to scan it. It calls getActivity(), so the fragment must still be
		// attached.
		ContentValues values = new ContentValues(2);
		values.put("mime_type", "image/jpeg");
		values.put(MediaStore.Images.ImageColumns.DATA, filename);
		Uri uri = getActivity().getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		getActivity().sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.parse("file://" + filename)));
		// downLoadImage discards the returned Uri.
		return uri;
	}

	/**
	 * Exposed to page JavaScript; calls arrive off the UI thread, so the popup work is posted to
	 * it.
	 */
	class JSInterface {
		@JavascriptInterface
		public void showSaveDialog(final String imgsrc) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Checked again because the fragment may detach between posting and
						// running.
						if (getActivity() == null) {
							return;
						}
						initSaveImage(imgsrc);
						// Slides the panel in and shows the popup at the bottom of the fragment's
						// root view.
						ll_popup.startAnimation(AnimationUtils.loadAnimation(
								getActivity(), R.anim.activity_translate_in));
						pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
					}
				});
			}
		}
	}
}
