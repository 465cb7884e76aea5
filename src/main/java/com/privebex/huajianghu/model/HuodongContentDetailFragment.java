/*
 * Shows one event passed in under the "huodong" argument. A list header holds the title, the time
 * range, a status badge and a WebView with the event page, and the comments sit below it. The
 * comment section stays hidden until the WebView finishes loading. Then the comments are loaded
 * and shown, and one second later the host activity is told, if it implements
 * LoadFragmentOverListener. Taps on the comment field open the send dialog, and a tap on the list
 * link is forwarded to the host activity.
 */
package com.privebex.huajianghu.model;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.custominterface.Go2hdlistclicklistener;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;

/**
 * View.setBackground, used for the status badge, exists only from API 16.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HuodongContentDetailFragment extends Fragment implements View.OnClickListener{
	private TextView tv_go2hdlist,tv_hdstatus;
	private TextView content_tittle, content_publish_time;
	private WebView webView4showContent;
	private TextView pinglunEdit,tv_pinglunnum;
	private ExpandableListView lv_comment;
	private CommentGroupView commentGroupView;
	private CommonBottomSendView sendView;
	
	/**
	 * Filled from the arguments in onActivityCreated; if it is null, the header stays empty.
	 */
	private HuodongModel huodongModel;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_huodongcontent_detail, container, false);
		final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_huodong_notbegin_headerview,
				null);
		tv_go2hdlist=(TextView) headerView.findViewById(R.id.basewebcontent_go2hdlist);
		tv_go2hdlist.setOnClickListener(this);
		content_tittle = (TextView) headerView.findViewById(R.id.basewebcontent_tittle);
		content_publish_time = (TextView) headerView.findViewById(R.id.basewebcontent_publish_time);
		webView4showContent = (WebView) headerView.findViewById(R.id.basewebcontent_content_webview);
		tv_hdstatus=(TextView) headerView.findViewById(R.id.tv_hdstatus);
		// Before KitKat, images are not loaded with the page and are switched on in
		// onPageFinished, so the text shows first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView4showContent.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView4showContent.getSettings().setLoadsImagesAutomatically(false);
		}
		webView4showContent.setWebViewClient(new MyWebViewClient());
		webView4showContent.getSettings().setJavaScriptEnabled(true);
		webView4showContent.setFocusable(false);
		commentGroupView = (CommentGroupView) view.findViewById(R.id.pullToRefresh_hdcontent);
		commentGroupView.setVisibility(View.GONE);
		lv_comment = (ExpandableListView) view.findViewById(R.id.lv_comment_hdcontent);
		// The header is added as not selectable, so taps on it do not count as list item clicks.
		lv_comment.addHeaderView(headerView, null, false);
		pinglunEdit=(TextView) headerView.findViewById(R.id.et_pinglun);
		pinglunEdit.setOnClickListener(this);
		tv_pinglunnum=(TextView) headerView.findViewById(R.id.tv_pinglunnum);
		sendView = new CommonBottomSendView(getActivity());
		((ViewGroup) view).addView(sendView);
		// Keeps the count label in step with the comment view's own count.
		commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
			
			@Override
			public void onCommentCountChanged(int newCommentCount) {
				tv_pinglunnum.setText(newCommentCount+"");
			}
		});
		
		commentGroupView.init(lv_comment);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		huodongModel=(HuodongModel) getArguments().getSerializable("huodong");
		if(huodongModel!=null){
			setdata();
		}
		
	}
	private void setdata() {
		// Comment requests are set up only when both the category id and the record id are
		// non-empty.
		if(!TextUtils.isEmpty(huodongModel.getComment_category_id())&&!TextUtils.isEmpty(huodongModel.getRecordid())){
		commentGroupView.setCommentRequestInfo(huodongModel.getComment_category_id(), huodongModel.getRecordid());	
		}
		content_publish_time.setText("活动时间：" + huodongModel.getStarttime()+"至" + huodongModel.getEndtime());
		if(!TextUtils.isEmpty(huodongModel.getContenturl())){
			webView4showContent.loadUrl(huodongModel.getContenturl());
		}
		content_tittle.setText(huodongModel.getTitle());
		// Status 0 shows "not started" and leaves the list link as the layout set it. Statuses 1
		// and 2 also make the link visible. Any other value clears the badge text.
		switch (huodongModel.getStatus()) {
		case 0:
			tv_hdstatus.setText("未开启");
			tv_hdstatus.setBackground(getResources().getDrawable(R.drawable.action_wound));
			break;

		case 1:
			tv_hdstatus.setText("进行中");
			tv_hdstatus.setBackground(getResources().getDrawable(R.drawable.action_ing));
			tv_go2hdlist.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv_hdstatus.setText("已结束");
			tv_hdstatus.setBackground(getResources().getDrawable(R.drawable.action_over));
			tv_go2hdlist.setVisibility(View.VISIBLE);
			break;
		default:
			tv_hdstatus.setText("");
			break;
		}
	}

	class MyWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link followed from inside the content page opens in the browser activity;
			// returning true keeps this WebView on the event page.
			Intent intent = new Intent(getActivity(), WebviewBrowserActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			  FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Turns images on once the page has loaded, completing the deferred loading set up for
			// older releases.
			WebSettings ws =webView4showContent.getSettings();
			  if(!ws.getLoadsImagesAutomatically())
		        {
		            ws.setLoadsImagesAutomatically(true);
		        }
			try {
				 // Failures while showing or filling the comments are only logged, so the callback
				 // still goes on to notify the host.
				 commentGroupView.setVisibility(View.VISIBLE);
				 commentGroupView.setPinlunItems();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (getActivity() instanceof LoadFragmentOverListener) {
				// The one-second delay runs on the main thread; the try block guards against the
				// activity being gone when it fires.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							((LoadFragmentOverListener) getActivity()).onLoadFragmentOver();
						} catch (Exception e) {
						}
					}
				}, 1000);

			}
		

		}
	}
	/**
	 * Stores the model under the "huodong" key that onActivityCreated reads back.
	 */
	public static Fragment newInstance(HuodongModel huodongModel) {
		HuodongContentDetailFragment f = new HuodongContentDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("huodong", huodongModel);
		f.setArguments(bundle);
		return f;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_pinglun:
			commentGroupView.showCommentEditDialog(sendView);
			break;
		case R.id.basewebcontent_go2hdlist:
			// The tap is dropped when the host activity does not implement the listener.
			if((getActivity()!=null)&&(getActivity() instanceof Go2hdlistclicklistener)){
				((Go2hdlistclicklistener) getActivity()).onGo2hdlistclick();
			}
			break;
		}
		
	}



}
