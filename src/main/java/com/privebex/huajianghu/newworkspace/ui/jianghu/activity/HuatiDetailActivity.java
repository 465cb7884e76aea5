/*
 * Shows one topic: a header with its name, post count, participant count and an HTML body in a
 * WebView, above a list of hot and newest posts fed by HuatiDetailAdapter. onCreate builds the
 * header and calls initData. initData asks JianghuBusiness for the topic and either rebuilds the
 * header and adapter (first load, retry, pull refresh) or passes the next page of newest posts to
 * the adapter (load more). The no-network and failure states share the loadnotsuccess panel, and
 * tapping it retries a full load. A CreateTieziSuccessEvent from EventBus also causes a full
 * reload, so the register in onCreate is matched by the unregister in onDestroy.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.WebviewBrowser;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Huati;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.net.response.HuatiDetailResponse;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.HuatiDetailAdapter;
import com.privebex.huajianghu.newworkspace.ui.jianghu.event.CreateTieziSuccessEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuatiDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    RefreshLayout.OnLoadListener, HuatiDetailAdapter.ContentClickListener {


  /**
   * ButterKnife.bind in onCreate assigns these fields, so none of them can be used before that
   * call.
   */
  @Bind(R.id.refreshLayout)
  RefreshLayout refreshLayout;
  @Bind(R.id.lv_huatidetail)
  ListView mListview;
  @Bind(R.id.textViewTitle)
  TextView textViewTitle;
  @Bind(R.id.loadingview)
  CustomLoadingView loadingView;
  @Bind(R.id.loadnotsuccess)
  View loadnotsuccess;
  @Bind(R.id.tips_1)
  TextView tip1;
  @Bind(R.id.tips_2)
  TextView tip2;
  @Bind(R.id.static_loading)
  ImageView static_loading;
  @Bind(R.id.imageButtonOption)
  ImageButton imageButtonOption;
  private LayoutInflater inflater;
  /**
   * headerView is inflated on its own and added to the list as a header that cannot be selected.
   * parentView is the activity's content root.
   */
  private View parentView, headerView;

  private JianghuBusiness business;
  private HuatiDetailAdapter adapter;

  /**
   * Header widgets. They are filled only by a non-paging response.
   */
  private TextView huati_title, tiezi_num, person_num;
  private WebView huati_content_h5;

  /**
   * Read from the "topic_id" extra in onCreate. It is sent with every detail request and passed to
   * the post creator.
   */
  private String topic_id;

  /**
   * Topic info from the latest successful response, paging included. Until the first success it
   * stays null, and the share button then does nothing.
   */
  private Huati huati;
  private ShareGroupView shareGroupView;

  /**
   * On message what 0 this destroys the header WebView. onDestroy sends that message, so the
   * destroy runs on a later main-loop turn instead of inside onDestroy.
   */
  private Handler mHandler = new Handler() {

    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            huati_content_h5.destroy();
        }
    }
};

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflater = LayoutInflater.from(this);
    parentView = inflater.inflate(R.layout.activity_huati_detail, null);
    setContentView(parentView);
    // Must follow setContentView, because the binder finds views in the activity's window.
    ButterKnife.bind(this);

    // Registered here so onEvent can reload after a post is created; onDestroy unregisters.
    EventBus.getDefault().register(this);

    // The generic option button is turned into a share button for this screen.
    imageButtonOption.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_share));
    imageButtonOption.setVisibility(View.VISIBLE);

    business = new JianghuBusiness();
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadListener(this);
    refreshLayout.setColorSchemeResources(R.color.orange);

    topic_id = getIntent().getStringExtra("topic_id");


    //listview header view
    headerView = inflater.inflate(R.layout.huatidetail_headerview, null);
    huati_title = (TextView) headerView.findViewById(R.id.huati_title);
    tiezi_num = (TextView) headerView.findViewById(R.id.tiezi_num);
    person_num = (TextView) headerView.findViewById(R.id.person_num);
    huati_content_h5 = (WebView) headerView.findViewById(R.id.huati_content_h5);
    // On KitKat and later, images load with the page. On older releases they start off, and
    // MyWebViewClient.onPageFinished turns them on, so text shows before images.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      huati_content_h5.getSettings().setLoadsImagesAutomatically(true);
    } else {
      huati_content_h5.getSettings().setLoadsImagesAutomatically(false);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Compatibility mode lets the page load some insecure subresources that the stricter default
      // would block.
      huati_content_h5.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    huati_content_h5.setBackgroundResource(R.color.white);
    huati_content_h5.setWebViewClient(new MyWebViewClient());
    huati_content_h5.getSettings().setJavaScriptEnabled(true);
    huati_content_h5.setFocusable(false);
    huati_content_h5.addJavascriptInterface(new JSInterface(), "jsInterface");
    huati_content_h5.setFocusableInTouchMode(true);
    // isSelectable false stops the header from acting as a list item. It must be added before
    // setAdapter on older ListView versions, and setAdapter only happens later in initData.
    mListview.addHeaderView(headerView, null, false);

    textViewTitle.setText("话题详情");

    // First load: shows the spinner, checks the network, and shows the failure panel on error.
    initData(true, false);
  }

  /**
   * 获取数据
   *
   */
  private void initData(final boolean isfirst, final boolean ismore) {
    // isfirst picks the full-screen flow (spinner, network check, failure panel). ismore picks
    // paging. The calls are (true,false) on create, retry and a new post; (false,false) on pull
    // refresh; (false,true) on load more.
    loadnotsuccess.setVisibility(View.GONE);
    if (isfirst) {
      loadingView.show();
      // Only a first load checks the network up front and returns without a request. Refresh and
      // load-more rely on the request failing and the toast.
      if (!NetworkUtils.dataConnected(this)) {
        doNoNetwork();
        return;
      }
    }
    business.getHuatiDetail(topic_id, ismore, new ResponseHandler() {
      @Override public void onSuccess(Object response) {
        hideLoadingview();

        // Both the refresh and load-more indicators are cleared, whichever gesture started the
        // call.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);

        HuatiDetailResponse.HuatiDetail data = (HuatiDetailResponse.HuatiDetail) response;
        huati = data.getArticle_info();
        // A non-paging response rebuilds the header and creates a fresh adapter with hot and
        // newest lists. The paging branch passes only community_list and needs the adapter from an
        // earlier non-paging success.
        if (!ismore) {
          huati_title.setText(data.getArticle_info().getTopic_name());
          // Counts are joined to a suffix as they come, e.g. a count of 12 shows "12个帖子".
          tiezi_num.setText(data.getArticle_info().getCommunity_count() + "个帖子");
          person_num.setText(data.getArticle_info().getJoin_person_count() + "人参与讨论");
          // Link taps inside this page are handled by MyWebViewClient.shouldOverrideUrlLoading.
          huati_content_h5.loadUrl(data.getArticle_info().getFileurl());

          adapter = new HuatiDetailAdapter(HuatiDetailActivity.this, data.getHot_community_list(),
              data.getCommunity_list(), HuatiDetailActivity.this);
          mListview.setAdapter(adapter);
        } else {
          adapter.setNewestTiezi(data.getCommunity_list());
        }
      }

      @Override public void onFailure(Throwable error, String message, long code) {
        hideLoadingview();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        // LOAD_COMMPLETE means there are no more pages. It turns load-more off until onRefresh
        // turns it back on, and the toast still shows the message.
        if (code == ErrorCode.LOAD_COMMPLETE) {//没有更多数据
          refreshLayout.setLoadEnable(false);
        }
        Toast.makeText(HuatiDetailActivity.this, message, Toast.LENGTH_LONG).show();
        // Only a first load replaces the screen with the failure panel. A failed refresh or page
        // keeps the content already shown.
        if(isfirst){
          doLoadfailed();
        }
      }
    });
  }

  /**
   * Hides the spinner only if it exists and is showing, and any exception it throws is discarded.
   * Success, failure and no-network paths can all call it whatever state the spinner is in.
   */
  private void hideLoadingview() {
    try {
      if (loadingView != null && loadingView.isShowing()) {
        loadingView.hide();
      }
    } catch (Exception e) {
    }
  }
  //网络异常
  private void doNoNetwork() {
    hideLoadingview();
    // Both error states use the same panel views; only the image and the two texts differ from
    // doLoadfailed.
    static_loading.setBackgroundResource(R.drawable.selector_no_net);
    tip1.setText("网络未连接，请检查网络");
    tip2.setText("点击页面刷新");
    loadnotsuccess.setVisibility(View.VISIBLE);
  }
  //加载失败
  private void doLoadfailed() {
    hideLoadingview();
    static_loading.setBackgroundResource(R.drawable.selector_no_content);
    tip1.setText("未获取到内容");
    tip2.setText("点击页面刷新");
    loadnotsuccess.setVisibility(View.VISIBLE);
  }

  /**
   * MAIN delivery is needed because initData touches views. A new post reloads the whole page so
   * it appears in the lists.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CreateTieziSuccessEvent event) {
    initData(true, false);
  }

  @Override public void onRefresh() {
    // Turns paging back on, since an earlier LOAD_COMMPLETE may have turned it off.
    refreshLayout.setLoadEnable(true);
    initData(false, false);
  }

  @Override public void onLoad() {
    initData(false, true);
  }


  @Override public void onDestroy() {
    super.onDestroy();
    // Sends what 0 so mHandler destroys the WebView after onDestroy returns.
    mHandler.sendEmptyMessage(0);
    EventBus.getDefault().unregister(this);
  }

  @Override public void onBackPressed() {
    // True only when started through startInstance with isfromjpush set. Back then starts
    // WelcomeActivity before finishing, instead of just finishing.
    boolean isfromjpush = getIntent().getBooleanExtra("isfromjpush", false);
    if (isfromjpush) {
      Intent intent = new Intent(this, WelcomeActivity.class);
      startActivity(intent);
      finish();
    } else {
      finish();
    }
  }

  public static void startInstance(Context context, String topic_id) {
    startInstance(context, topic_id, false);
  }

  public static void startInstance(Context context, String topic_id, boolean isfromjpush) {
    Intent intent = new Intent(context, HuatiDetailActivity.class);
    intent.putExtra("topic_id", topic_id);
    intent.putExtra("isfromjpush", isfromjpush);
    // NEW_TASK lets a context that is not an Activity start this screen. CLEAR_TOP removes
    // activities above an existing instance in the task.
    if (isfromjpush) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    context.startActivity(intent);
  }

  @OnClick({
      R.id.loadnotsuccess, R.id.buttonAdd, R.id.imageButtonOption, R.id.imageButtonBack
  }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.imageButtonBack:
        finish();
        break;
      case R.id.buttonAdd:
        // Opens the post creator for this topic with a null first argument.
        CreateImageTieziActivity.startInstance(this, null, topic_id);
        break;
      case R.id.loadnotsuccess:
        initData(true, false);
        break;
      case R.id.imageButtonOption:
        // The analytics event is recorded on every tap, but the share sheet opens only once a
        // topic has loaded.
        MobclickAgent.onEvent(HuatiDetailActivity.this, "huati_share");
        if (huati != null) {
          ShareEntity shareEntity = new ShareEntity();
          shareEntity.setTitle(huati.getTopic_name());
          shareEntity.setRedirect_url(huati.getShareurl());
          shareEntity.setSummary(huati.getSummary());
          shareEntity.setImg_url(huati.getThumburl());
          shareGroupView = new ShareGroupView(this, shareEntity);
          shareGroupView.show(view);
        }
        break;
    }
  }

  @Override public void onItemClick(int type, int realposition) {
    Tiezi tiezi = null;
    // type 0 indexes the adapter's hot list and type 1 its newest list, with realposition as the
    // index within that list. Other types open nothing.
    if (type == 0) {
      tiezi = adapter.getHotTiezi().get(realposition);
    } else if (type == 1) {
      tiezi = adapter.getNewestTiezi().get(realposition);
    }
    if (tiezi != null) {
      TieziDetailActivity.startInstance(this, tiezi.getCommunity_id());
    }
  }

  @Override public void onItemOptionClick(int position) {

  }

  class JSInterface {
    @JavascriptInterface private void test() {
    }
  }

  class MyWebViewClient extends WebViewClient {

    /**
     * Every link the page navigates to opens in WebviewBrowser through the "url" extra. Returning
     * true stops the header WebView from loading it itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
      Intent intent = new Intent(HuatiDetailActivity.this, WebviewBrowser.class);
      intent.putExtra("url", url);
      startActivity(intent);
      return true;
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String s) {
      super.onPageFinished(view, s);
      // Finishes the image deferral set up in onCreate for releases before KitKat.
      if (!huati_content_h5.getSettings().getLoadsImagesAutomatically()) {
        huati_content_h5.getSettings().setLoadsImagesAutomatically(true);
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }
  }
}
