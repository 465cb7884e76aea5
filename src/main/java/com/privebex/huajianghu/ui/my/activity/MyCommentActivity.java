/*
 * Lists the signed-in user's comments in a pull-to-refresh list with paging. onCreate reads the
 * cached user, wires the views in initviews and loads page 1 through initData, which checks the
 * network, asks MyBusiness for the current page and either replaces or extends the list in its
 * response handler. onRefresh resets to page 1, onLoad advances one page, and a failed load-more
 * rolls the page back; mCurrentPage is the state they share. The error panel shown on failure also
 * acts as a retry button, and tapping a row opens CommentDetailActivity with that comment's ids.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.MyComment;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.response.MyCommentResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.my.adapter.MyCommentAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private TextView btn_back, tv_tittle;
    private RefreshLayout refreshLayout;
    private ListView mListview;
    private MyCommentAdapter mAdapter;
    private View loadnotsuccess;
    private ImageView static_loading;
    private TextView tip1, tip2, tv_ifhasnotop;
    private XLUser mUser;
    /**
     * Avatar URL passed to a new adapter; recomputed from each successful response.
     */
    private String myurl;
    /**
     * Page number sent to the server, starting at 1; only initData's load-more path increments it.
     */
    private int mCurrentPage;
    private MyBusiness business;
    private ArrayList<MyComment> mComments;

    public static void startInstance(Activity context) {
        startInstance(context, "我的评论");
    }

    /**
     * The title extra is read back in initviews and shown in the top bar.
     */
    public static void startInstance(Activity context, String title) {
        Intent intent = new Intent(context, MyCommentActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomment);
        mUser = SpCache.getUserInfo();
        business = new MyBusiness();
        // An empty guid shows a toast and finishes; finish only requests the close, so the setup
        // below still runs once.
        if (TextUtils.isEmpty(mUser.getGuid())) {
            Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
            finish();
        }
        initviews();
        mComments = new ArrayList<MyComment>();
        mListview.setEmptyView(tv_ifhasnotop);// 设置空View
        mListview.setDividerHeight(ScreenHelper.dip2px(5.0f));
        mListview.setOnItemClickListener(this);
        mCurrentPage = 1;
        initData(true, false);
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
     * isFirst shows the spinner and, on failure, the error panel; isLoadMore advances the page
     * before the request and decides whether the reply replaces or extends the list.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        loadnotsuccess.setVisibility(View.GONE);
        // Without a connection nothing is requested and mCurrentPage stays as it was, since the
        // increment below is not reached.
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        if (isFirst) {
            // Posting runs setRefreshing on a later pass of the message queue, after the layout
            // set up in onCreate has been attached.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        if (isLoadMore) {
            mCurrentPage++;
        }
        // The page goes as a string: page 1 becomes "1".
        business.myComment(mCurrentPage + "", new ResponseHandler() {

            @Override
            public void onSuccess(Object object) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                MyCommentResponse commentResponse = (MyCommentResponse) object;
                // A non-empty avatar path is prefixed with HttpConstant.BASE_IMAGE; an empty one
                // falls back to the third-party avatar value as given.
                String avatar = commentResponse.getUserinfo().getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    myurl = HttpConstant.BASE_IMAGE + avatar;
                } else {
                    myurl = commentResponse.getUserinfo().getThird_avatar();
                }
                List<MyComment> list = commentResponse.getList();
                // A first load or refresh replaces mComments and builds a new adapter; load-more
                // appends to mComments and notifies the current adapter.
                if (!isLoadMore) {
                    mComments = (ArrayList<MyComment>) list;
                    mAdapter = new MyCommentAdapter(MyCommentActivity.this, mComments, myurl);
                    mListview.setAdapter(mAdapter);
                } else {
                    mComments.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String errorMessage, long errorCode) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Undoes the earlier increment so the next load-more asks for the same page again:
                // a failed request for page 3 leaves mCurrentPage at 2.
                if (isLoadMore) {
                    mCurrentPage--;
                }
                // A LOAD_COMMPLETE code turns load-more off until onRefresh turns it back on.
                if (errorCode == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(MyCommentActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                // A failed load-more keeps the list and shows only the toast; first loads and
                // refreshes also show the error panel.
                if (isFirst) {
                    doLoadfailed();
                }
            }
        });
    }

    private void initviews() {
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        btn_back = (TextView) findViewById(R.id.btn_back);
        tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        // The error panel is clickable and reloads through onClick.
        loadnotsuccess.setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        tv_tittle.setText(title);
        btn_back.setOnClickListener(this);
        mListview = (ListView) findViewById(R.id.lv_mycomments);
        tv_ifhasnotop = (TextView) findViewById(R.id.tv_ifhasnotop);
    }


    /**
     * 没有网络
     */
    private void doNoNetwork() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 没有内容
     */
    private void doLoadfailed() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.loadnotsuccess:
                initData(true, false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which a LOAD_COMMPLETE reply may have turned off, and restarts
        // from page 1.
        refreshLayout.setLoadEnable(true);
        mCurrentPage = 1;
        initData(true, false);
    }

    @Override
    public void onLoad() {
        initData(false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's getItem must return an Integer index into mComments; any other value
        // throws on the cast and the tap is ignored, as is a negative index.
        int mposition = 0;
        try {
            mposition = (Integer) parent.getAdapter().getItem(position);
            if (mposition < 0)
                return;
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(this, CommentDetailActivity.class);
        // Three ids of the tapped comment are passed as extras to CommentDetailActivity.
        intent.putExtra("Comment_id", mComments.get(mposition).getComment_id());
        intent.putExtra("Category_id", mComments.get(mposition).getCategory_id());
        intent.putExtra("Record_id", mComments.get(mposition).getRecord_id());
        startActivity(intent);

    }

}
