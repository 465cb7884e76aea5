/*
 * Shows a paged list of the signed-in user's comments, or of community mentions, depending on the
 * "leixing" extra, with pull-to-refresh and load-more. onCreate picks the endpoint, builds the
 * list and adapter over the shared mComments list, and triggers the first load. Refresh, load-more
 * and the retry panel all go through initData, which posts a signed request for page mCurrentPage.
 * Its handler appends or replaces items and keeps mCurrentPage in step with what was actually
 * loaded. Tapping a row opens MyCommentDetailActivity with that item's ids.
 */
package com.privebex.huajianghu.activity;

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

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.MyCommentAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.model.MyComment;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的评论
 */
public class MyCommentActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {
    private ListView mListview;
    private MyCommentAdapter mAdapter;
    private XLUser mUser;
    /**
     * Set in onCreate from the "leixing" extra; any value other than the two handled ones leaves
     * it null.
     */
    private String postUrl;
    private ArrayList<MyComment> mComments;
    /**
     * One-based page sent as "page"; raised before a load-more request and lowered again if that
     * request fails or returns a non-"1" status, so a retry asks for the same page.
     */
    private int mCurrentPage;
    private RefreshLayout refreshLayout;
    private TextView btn_back;
    private TextView tv_tittle;
    private View loadnotsuccess;//加载失败
    private TextView tip1, tip2;
    private ImageView static_loading;
    private TextView tv_ifhasnotop;
    /**
     * Either "comment" or "community_comment"; chooses the endpoint and is also handed to the
     * adapter.
     */
    private String leixing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomment);
        mUser = UserHelper.readUserInfo();
        // Without a guid no request can be signed, so the screen shows a toast and closes.
        if (TextUtils.isEmpty(mUser.getGuID())) {
            Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
            finish();
        }
        leixing=getIntent().getStringExtra("leixing");
        if(leixing.equals("comment")){
            postUrl = "https://comment.service.example/user/comment/list";
        }else if(leixing.equals("community_comment")){
            postUrl = "https://community.service.example/community/get_note/at_list";
        }

        initviews();
        mComments = new ArrayList<>();
        mAdapter = new MyCommentAdapter(this, mComments,leixing);
        mListview.setAdapter(mAdapter);
        // tv_ifhasnotop is shown in place of the list while the adapter holds no items.
        mListview.setEmptyView(tv_ifhasnotop);
        mListview.setDividerHeight(ScreenHelper.dip2px(5));
        mListview.setOnItemClickListener(this);
        // The first load asks for page 1 as a first load, so the spinner shows and any result
        // replaces the list.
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
     * isFirst marks a fresh load that shows the spinner, shows the failure panel on error and
     * replaces the list on success. isLoadMore asks for the next page and appends to it. Every
     * call hides the failure panel first, so it reappears only if this attempt fails.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        loadnotsuccess.setVisibility(View.GONE);
        // With no connection no request is sent and mCurrentPage is left unchanged.
        if (!NetworkUtils.dataConnected(this)) {
            doNoNetwork();
            return;
        }
        if (isFirst) {
            // The spinner is started through the view's message queue rather than directly in the
            // calling frame.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });

        }

        AsyncHttp http = new AsyncHttp();
        http.setTimeout(20*1000);
        RequestParams params = new RequestParams();
        String timestamp = FileUtils.getCurrentUnixtimestamp() + "";
        String guid = mUser.getGuID();
        String serial_number = FileUtils.getDeviceID(this);
        String security = mUser.getSecurity();
        String ver = FileUtils.getCurrentVersionCode() + "";
        String key = "YOUR_COMMENT_LIST_KEY";
        // The token is MD5(MD5(guid&serial&security&timestamp&ver) + key), so it changes with each
        // timestamp; e.g. guid "g", serial "s", security "x", timestamp "T", ver "5" hash the
        // inner string "g&s&x&T&5".
        String md5key = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&" + security + "&" + timestamp + "&" + ver) + key);
        // Incremented before the params are built, so a load-more from page 1 requests page 2.
        if (isLoadMore) {
            mCurrentPage += 1;
        }
        params.put("token", md5key);
        // The page size is fixed at 20 items.
        params.put("perpage", "20");
        params.put("page", mCurrentPage + "");
        params.put("datetime", timestamp);
        params.put("guid", guid);
        params.put("serial_number", serial_number);
        params.put("security", security);
        params.put("ver", ver);
        http.post(postUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // Only a first load shows the failure panel; a failed load-more just rolls the
                // page back.
                if(isFirst){
                    doLoadfailed();
                }
                if(isLoadMore){
                    mCurrentPage -= 1;
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so both the refresh and load-more indicators are
                // cleared either way.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onSuccess(String content) {
            super.onSuccess(content);
                if (TextUtils.isEmpty(content))
                    return;
                try {
                    JSONObject jsonObject=new JSONObject(content);
                    if(jsonObject.has("status") && jsonObject.getString("status").equals("1")){
                        // A relative "avatar" is prefixed with IMAGE_BASIC_HOST, while an empty
                        // value or the literal "null" falls back to "third_avatar". The result is
                        // used as the own icon of every item on the page.
                        JSONObject jsonObject1=jsonObject.optJSONObject("userinfo");
                        String miconurl="";
                        if(jsonObject1.has("avatar") && !TextUtils.isEmpty(jsonObject1.optString("avatar")) && !jsonObject1.optString("avatar").equalsIgnoreCase("null")){
                            miconurl=Const.IMAGE_BASIC_HOST+jsonObject1.getString("avatar");
                        }else{
                            miconurl=jsonObject1.optString("third_avatar");
                        }

                        JSONArray jsonArray=jsonObject.optJSONArray("list");
                        if(jsonArray==null)
                            return;
                        // An empty page after items already exist means the end has been reached,
                        // so load-more is switched off until the next pull-to-refresh turns it
                        // back on.
                        if(jsonArray.length()==0){
                            if(mComments!=null && mComments.size()!=0){
                                Toast.makeText(MyCommentActivity.this, "已经加载完全部内容", Toast.LENGTH_SHORT).show();
                                refreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshLayout.setLoadEnable(false);
                                    }
                                });

                            }

                            return;
                        }
                        // A first load replaces the list instead of appending, and resets paging
                        // to 1.
                        if (isFirst) {
                            mComments.clear();
                            mCurrentPage = 1;
                        }
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsoncomment=jsonArray.optJSONObject(i);
                            if(jsoncomment==null)
                                continue;
                            MyComment comment=new MyComment();
                            comment.setMycontent(jsoncomment.optString("content"));
                            comment.setMydatetime(jsoncomment.optString("datetime"));
                            comment.setCategory_id(jsoncomment.optString("category_id"));
                            comment.setComment_id(jsoncomment.optString("comment_id"));
                            comment.setRecord_id(jsoncomment.optString("record_id"));
                            comment.setMyiconurl(miconurl);
                            comment.setId(jsoncomment.optString("id"));
                            comment.setCommunity_id(jsoncomment.optString("community_id"));
                            comment.setReply_id(jsoncomment.optString("reply_id"));
                            // Only entries that carry a "from" object are added to the list; that
                            // object supplies the other party's name, content, uid and avatar,
                            // with the same avatar fallback as above.
                            if(jsoncomment.has("from")){
                                JSONObject jsonobjectfrom=jsoncomment.optJSONObject("from");
                                comment.setTonickname(jsonobjectfrom.optString("username"));
                                comment.setTocontent(jsonobjectfrom.optString("content"));
                                comment.setUid(jsonobjectfrom.optString("uid"));
                                String toiconurl="";
                                if(jsonobjectfrom.has("avatar") && !TextUtils.isEmpty(jsonobjectfrom.optString("avatar")) && !jsonobjectfrom.optString("avatar").equalsIgnoreCase("null")){
                                    toiconurl=Const.IMAGE_BASIC_HOST+jsonobjectfrom.getString("avatar");
                                }else{
                                    toiconurl=jsonobjectfrom.optString("third_avatar");
                                }
                                comment.setToiconurl(toiconurl);
                                mComments.add(comment);
                            }
                        }
                        mAdapter.notifyDataSetChanged();

                    }else if(isLoadMore){
                        mCurrentPage -= 1;
                    }

                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Binds the views and wires the listeners, and must run before initData because initData uses
     * refreshLayout and the failure-panel views; the header text comes from the "title" extra.
     */
    private void initviews(){
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        btn_back= (TextView) findViewById(R.id.btn_back);
        tv_tittle= (TextView) findViewById(R.id.tv_toptittle);
        loadnotsuccess=findViewById(R.id.loadnotsuccess);
        tip1= (TextView) findViewById(R.id.tips_1);
        tip2= (TextView) findViewById(R.id.tips_2);
        static_loading=(ImageView)findViewById(R.id. static_loading);
        loadnotsuccess.setOnClickListener(this);

        String title=getIntent().getStringExtra("title");
        tv_tittle.setText(title);
        btn_back.setOnClickListener(this);
        mListview = (ListView) findViewById(R.id.lv_mycomments);
        tv_ifhasnotop= (TextView) findViewById(R.id.tv_ifhasnotop);
    }

    /**
     * Stops both indicators and turns the failure panel into a no-network notice that the user can
     * tap to retry.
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
     * Stops both indicators and turns the failure panel into a no-content notice that the user can
     * tap to retry.
     */
    private void doLoadfailed(){
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loadnotsuccess:
                // Retrying from the panel counts as a first load, so the spinner shows and the
                // list is replaced.
                initData(true, false);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled because reaching the end disables it, and paging restarts at 1.
        refreshLayout.setLoadEnable(true);
        mCurrentPage = 1;
        initData(true, false);
    }

    @Override
    public void onLoad() {
        // Loads the next page and appends it; initData advances mCurrentPage.
        initData(false,true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // The adapter's item for a row is taken as an index into mComments; a negative value, or
        // any item that cannot be cast to Integer, is ignored.
        int realposition;
        try{
            realposition=(Integer)parent.getAdapter().getItem(position);
            if(realposition<0){
                return;
            }
        }catch(Exception e){
            return;
        }
        Intent intent4mycommentdetail=new Intent(this,MyCommentDetailActivity.class);
        intent4mycommentdetail.putExtra("Comment_id",mComments.get(realposition).getComment_id());
        intent4mycommentdetail.putExtra("Category_id", mComments.get(realposition).getCategory_id());
        intent4mycommentdetail.putExtra("Record_id", mComments.get(realposition).getRecord_id());
        startActivity(intent4mycommentdetail);
    }
}
