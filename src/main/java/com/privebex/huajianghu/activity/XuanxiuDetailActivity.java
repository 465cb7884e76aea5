/*
 * Shows one talent-show entry: the author's avatar and name, a paged image carousel with a page
 * counter, a comment list with its count, and like, report and share actions. The entry either
 * comes as a serialized model in the launching intent or, given talent_id and uid extras, comes
 * from a POST to the detail endpoint. In both cases initData binds it to the views, and most
 * actions only become usable after that has run. The xuanxiumodel field is the state read by the
 * click, page and back handlers. On a normal back press the entry's id, top value and current
 * comment count are returned to the caller.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.XuanxiuDetailHdpPagerAdapter;
import com.privebex.huajianghu.custominterface.OnPagerItemClickListener;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XuanxiuHelper;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.utils.JubaoHelper;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.CircleImageView;
import com.privebex.huajianghu.views.CommentGroupView;
import com.privebex.huajianghu.views.MBaseViewPager;
import com.privebex.huajianghu.views.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;

/**
 * 选秀详情
 *
 */
public class XuanxiuDetailActivity extends BaseActivity implements View.OnClickListener, OnPagerItemClickListener {

    /**
     * Result code given to setResult on a normal back press, so the caller can recognise the
     * extras this screen returns.
     */
    public static int RESULTCODE = 0x5550;
    /**
     * action bar content views
     */
    private TextView btn_back;
    private ImageView tbtn_delrecord_shore;
    private RelativeLayout rl_zhongjian;
    private ImageView iv_jiantou;

    private TextView tvinstruction;
    private TextView tvname;
    private CircleImageView personicon;
    private TextView tv_currentpage;
    private ImageView xuanxiu_love;
    private ImageView wallpaper_jubao;
    private ExpandableListView lv_comment;
    private TextView tv_pinglunnum;
    private CommentGroupView commentGroupView;
    private View parentView;
    private ShareGroupView shareGroupView;
    /**
     * Avatar URL, taken from the model in initData or from the detail reply when that reply has an
     * avatar key.
     */
    private String iconUrlString;
    /**
     * Entry on screen; null until it arrives from the intent or from the detail request, and most
     * click handlers expect it to be set.
     */
    private XuanxiuModel xuanxiumodel;
    /**
     * Keys for the detail request, read from the intent only when no model was passed in.
     */
    private String talent_id;
    private String uid;
    private LinearLayout bottombtns;
    private TextView tv_huyan_count;
    private MBaseViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private XuanxiuDetailHdpPagerAdapter mAdapter;
    /**
     * Updates the page counter from messages whose arg1 holds the 1-based page number; e.g. arg1 3
     * with 5 images shows "3/5".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            tv_currentpage.setText(msg.arg1 + "/" + xuanxiumodel.getImages().size());
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xuanxiumodel = (XuanxiuModel) getIntent().getSerializableExtra("xuanxiumodel");
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_xuanxiudetail, null);
        setContentView(parentView);
        initView();
        // A passed model is bound at once; otherwise both ids must be non-empty, or no request is
        // made and the screen stays unbound.
        if (xuanxiumodel != null) {
            initData();
        } else {
            talent_id = getIntent().getStringExtra("talent_id");
            uid = getIntent().getStringExtra("uid");
            if (!TextUtils.isEmpty(talent_id) && !TextUtils.isEmpty(uid)) {
                initModle();
            }
        }
    }

    private void initModle() {
        AsyncHttp http = new AsyncHttp();
        // Timeout in milliseconds, i.e. 20 seconds.
        http.setTimeout(20000);
        RequestParams requestParams = new RequestParams(FileUtils.getCommonParams(this));
        requestParams.put("talent_id", talent_id);
        requestParams.put("uid", uid);
        FileUtils.setPostToken(requestParams);
        http.post("https://api.app-server.example/talent/detail", requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onFinish() {
                // Binding happens here rather than in onSuccess, and only when onSuccess managed
                // to decode a model; a non-"1" status, a missing data object or a parse error
                // leaves xuanxiumodel null and the screen empty.
                super.onFinish();
                if (!TextUtils.isEmpty(iconUrlString)) {
                    PicassoHelper.load(XuanxiuDetailActivity.this, iconUrlString, personicon, R.drawable.default_auto_icon);
                }
                if (xuanxiumodel != null) {
                    initData();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(content);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            // Only status "1" with a data object yields a model; any exception
                            // while parsing is caught below and printed.
                            if ("1".equals(status)) {
                                if (jsonObject.has("data")) {
                                    JSONObject dataJson = jsonObject.getJSONObject("data");
                                    xuanxiumodel = XuanxiuHelper.decodeXuanxiuModel(dataJson);
                                    // The avatar URL is taken only when the reply's data has an
                                    // avatar key, so a missing key leaves iconUrlString unset.
                                    if (dataJson.has("avatar")) {
                                        iconUrlString = xuanxiumodel.getAvatar();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    private void initView() {
        // On KitKat and later the status bar is made translucent and the title bar is grown by the
        // status-bar height so the title stays below it; e.g. a 63 px status bar plus a 126 px
        // title height gives 189 px. If the height lookup returns 0, nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                int result = getResources().getDimensionPixelSize(resourceId);
                if (result > 0) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    int height = (int) (result + getResources().getDimension(R.dimen.comm_title_height));
                    ViewGroup relativeLayout = (ViewGroup) findViewById(R.id.rlayout_tittle);
                    relativeLayout.getLayoutParams().height = height;
                }
            }
        }
        /**
         * 头部布局部分Group
         */

        btn_back = (TextView) findViewById(R.id.btn_back);
        personicon = (CircleImageView) findViewById(R.id.personicon);


        btn_back.setOnClickListener(this);/* 頂部返回 */

        // Share button; it does nothing until initShareGroupView has created shareGroupView.
        tbtn_delrecord_shore = (ImageView) findViewById(R.id.tbtn_delrecord_shore);/* 顶部分享 */

        // Author area; tapping it opens that user's detail page.
        rl_zhongjian = (RelativeLayout) findViewById(R.id.rl_zhongjian);/* 顶部作者名称 */

        tbtn_delrecord_shore.setOnClickListener(this);
        rl_zhongjian.setOnClickListener(this);

        iv_jiantou = (ImageView) findViewById(R.id.iv_jiantou);
        tvname = (TextView) findViewById(R.id.xuanxiu_username);
        tv_currentpage = (TextView) findViewById(R.id.tv_currentpage);
        tvinstruction = (TextView) findViewById(R.id.xuanxiu_summary);

        viewPager = (MBaseViewPager) findViewById(R.id.hdp_viewpager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pageindicator);

        //listview header view
        final View headerView = LayoutInflater.from(this).inflate(R.layout.activity_xuanxiudetail_headerview, null);

        bottombtns = (LinearLayout) findViewById(R.id.bottombtns4comment);
        tv_huyan_count = (TextView) findViewById(R.id.tv_huyan_count);
        // The bottom bar opens the comment input dialog.
        bottombtns.setOnClickListener(this);
        /**
         * 主内容部分Group
         */
        tv_pinglunnum = (TextView) headerView.findViewById(R.id.tv_pinglunnum);/* 评论数显示 （评论）后面的数字） */
        //下拉刷新 start
        commentGroupView = (CommentGroupView) findViewById(R.id.pullToRefresh_xuanxiudetail);
        commentGroupView.setHeaderView(new CommentGroupView.IHeaderViewInterface() {
            @Override
            public View getHeaderView() {
                return headerView;
            }
        });
        lv_comment = (ExpandableListView) findViewById(R.id.lv_comment_xuanxiudetail);
        // The same inflated header is handed to commentGroupView above and added here as a
        // non-selectable list header, so the comment-count label it holds sits at the top of the
        // comment list.
        lv_comment.addHeaderView(headerView, null, false);
        // end
    }

    /**
     * Binds the loaded entry; it needs a non-null xuanxiumodel with a non-null image list. It also
     * wires the like and report buttons and builds the share popup, so those controls do nothing
     * before it runs.
     */
    private void initData() {
        iconUrlString = xuanxiumodel.getAvatar();
        if (!TextUtils.isEmpty(iconUrlString)) {
            PicassoHelper.load(this, iconUrlString, personicon, R.drawable.default_auto_icon);
        }
        // The counter starts at page 1 of the image count, e.g. "1/4" for four images.
        tv_currentpage.setText("1/" + xuanxiumodel.getImages().size());
        tvname.setText(xuanxiumodel.getNickname());
        tvinstruction.setText(xuanxiumodel.getInstruction());
        commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
            @Override
            public void onCommentCountChanged(int newCommentCount) {
                // Stores the new count on the model so onBackPressed returns it. The labels only
                // change for non-zero counts, so a drop to zero keeps the old text.
                xuanxiumodel.setCommentCount("" + newCommentCount);
                if (newCommentCount != 0) {
                    tv_pinglunnum.setText("(" + newCommentCount + ")");
                    tv_huyan_count.setText("已有" + newCommentCount + "条湖言");
                }
            }
        });
        // One empty full-size ImageView is made per image; the adapter receives both the views and
        // the image list, plus this activity as the item-click listener.
        List<ImageView> list = new ArrayList<>();
        for (int i = 0; i < xuanxiumodel.getImages().size(); i++) {
            ImageView item = new ImageView(this);
            item.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            list.add(item);
        }
        mAdapter = new XuanxiuDetailHdpPagerAdapter(this, list, xuanxiumodel.getImages(), this);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // The real page count comes from ListUtils.getSize on the image list.
        viewPager.setRealSize(ListUtils.getSize(xuanxiumodel.getImages()));

        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCurrentItem(0);
        // The listener is set on the indicator, which was bound to the pager just above; only
        // onPageSelected does anything.
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                /* 通过handler更新当前页码 */
                android.os.Message msgMessage = android.os.Message.obtain();
                // Converts the 0-based position to the 1-based number the handler shows; position
                // 0 with 3 images gives "1/3".
                msgMessage.arg1 = position + 1;
                mHandler.sendMessage(msgMessage);
            }

        });
        commentGroupView.init(lv_comment);
        // Both ids are turned into strings by concatenation with an empty string before they are
        // handed to the comment group.
        commentGroupView.setCommentRequestInfo("" + xuanxiumodel.getComment_category_id(), "" + xuanxiumodel.getRecord_id());
        commentGroupView.setPinlunItems();

        //点赞和举报
        xuanxiu_love = (ImageView) findViewById(R.id.wallpaper_love);/* 点赞 */
        // The like and report listeners are attached here, not in initView, so these buttons stay
        // inactive until an entry is bound.
        xuanxiu_love.setOnClickListener(this);
        wallpaper_jubao = (ImageView) findViewById(R.id.wallpaper_jubao);/* 举报 */
        wallpaper_jubao.setOnClickListener(this);

        //分享
        initShareGroupView();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds the share popup. With no model or no share URL it gets an empty ShareEntity. It is
     * called only from initData, so shareGroupView stays null until an entry is bound.
     */
    private void initShareGroupView() {

        ShareEntity shareEntity = new ShareEntity();

        if (xuanxiumodel != null && xuanxiumodel.getNew_shareurl() != null) {
            shareEntity.setTitle("江湖选秀");
            shareEntity.setRedirect_url(xuanxiumodel.getNew_shareurl());
            shareEntity.setSummary(xuanxiumodel.getInstruction());
            shareEntity.setImg_url(xuanxiumodel.getThumburl());
        }

        shareGroupView = new ShareGroupView(this, shareEntity);

    }


    @Override
    public void onBackPressed() {

        // Launches marked isfromjpush go to WelcomeActivity and finish, with no result set.
        boolean isjpush = getIntent().getBooleanExtra("isfromjpush", false);
        if (isjpush) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent data = new Intent();

            // Returns the id, the top value and the comment count, which the comment listener may
            // have changed; with no model the result has no extras.
            if (xuanxiumodel != null) {
                data.putExtra("xuanxiuid", xuanxiumodel.getId());
                data.putExtra("top", xuanxiumodel.getTop());
                data.putExtra("commentcount", xuanxiumodel.getCommentCount());
            }

            setResult(RESULTCODE, data);
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tbtn_delrecord_shore:
                if (shareGroupView != null) {
                    // shareGroupView is non-null only after initData, so the model is set whenever
                    // this branch runs.
                    shareGroupView.show(parentView, "talent-share", xuanxiumodel.getId());
                }
                break;
            case R.id.wallpaper_love:
                commitLove();
                break;
            case R.id.wallpaper_jubao:
                JubaoHelper.doCheckAndGo(this, xuanxiumodel);
                break;
            case R.id.rl_zhongjian:
                // Guards against taps on the author area before an entry has loaded.
                if (xuanxiumodel == null) {
                    break;
                }
                String uid = xuanxiumodel.getUid();
                String user_name = xuanxiumodel.getNickname();
                HisDetailActivity.startInstance(this, uid, user_name);
                break;
            case R.id.bottombtns4comment:
                commentGroupView.showCommentEditDialog(false);
                break;
        }
    }

    /**
     * 点赞
     */
    private void commitLove() {
        // Without a GuID the user is sent to login and no request is made.
        XLUser u = UserHelper.readUserInfo();
        if (TextUtils.isEmpty(u.getGuID())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            String uid = xuanxiumodel.getUid();
            String guid = u.getGuID();
            String security = u.getSecurity();
            String serial_number = FileUtils.getDeviceID(this);
            String ver = "" + FileUtils.getCurrentVersionCode();
            String datetime = "" + FileUtils.getCurrentUnixtimestamp();
            String talent_id = xuanxiumodel.getId();
            // The token is the MD5 of guid, serial number, security, datetime, talent id and uid
            // joined by "&" in that order, then the MD5 of that hash joined by "&" with a fixed
            // key. The same values are also posted as plain fields, so any change to a field or to
            // the order changes the token.
            String temp = guid + "&" + serial_number + "&" + security + "&" + datetime + "&" + talent_id + "&" + uid;
            String changtoken = FileUtils.getMD5Str(temp);
            String finaltoken = changtoken + "&" + "YOUR_API_TOKEN";
            String token = FileUtils.getMD5Str(finaltoken);
            AsyncHttp http = new AsyncHttp();
            http.setTimeout(20000);
            RequestParams requestParams = new RequestParams();
            requestParams.put("datetime", datetime);
            requestParams.put("ver", ver);
            requestParams.put("uid", uid);
            requestParams.put("guid", guid);
            requestParams.put("security", security);
            requestParams.put("serial_number", serial_number);
            requestParams.put("talent_id", talent_id);
            requestParams.put("token", token);
            String posturl = "https://api.app-server.example/talent/praise";
            // Entries flagged by ishuodong post to the activity praise endpoint instead of the
            // talent one.
            if (xuanxiumodel.ishuodong()) {
                posturl = "https://api.app-server.example/activity/praise";
            }
            http.post(posturl, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable throwable, String data) {
                    super.onFailure(throwable, data);
                    throwable.printStackTrace();
                    LogHelper.trace(data);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(content);
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                // Status "1" switches the icon to the liked image and toasts
                                // success. "-11" toasts the server message, or a fixed failure
                                // text when there is none. "-9" sends the user to login and clears
                                // the stored user. Any other status toasts the message if there is
                                // one.
                                if (status.equals("1")) {
                                    xuanxiu_love.setImageResource(R.drawable.yizan_xuanxiu);
                                    Toast.makeText(XuanxiuDetailActivity.this, "点赞成功！", Toast.LENGTH_SHORT).show();
                                } else if ("-11".equals(status)) {
                                    if (jsonObject.has("message")) {
                                        Toast.makeText(XuanxiuDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(XuanxiuDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                                    }


                                } else if ("-9".equals(status)) {
                                    Intent intent = new Intent(XuanxiuDetailActivity.this, LoginActivity.class);
                                    XuanxiuDetailActivity.this.startActivity(intent);
                                    UserHelper.clear(XuanxiuDetailActivity.this);
                                } else if (jsonObject.has("message")) {
                                    Toast.makeText(XuanxiuDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON is logged together with its content;
                            // the like icon stays unchanged.
                            LogHelper.trace(content + "内容错误!!!!!!!");
                        }

                    } else {
                        LogHelper.trace("内容为空！！！");
                    }

                }
            });
        }

    }

    @Override
    public void onItemClicked(int position) {
        // Opens the gallery at the tapped image, passing the whole image list.
        XuanxiuGalleryActivity.startInstance(this, position, xuanxiumodel.getImages());
    }


}
