/*
 * Shows the signed-in user's follow list in a pull-to-refresh list with a load-more footer,
 * fetched 20 rows at a time from a follow endpoint. onCreateView wires the views and registers for
 * EventBus. onActivityCreated starts the first fetch and binds the adapter to mGuanZhuPeoples,
 * which the HTTP callback edits in place before calling notifyDataSetChanged. Pull-to-refresh, a
 * tap on the error panel and every add/del event reload the first page. Load-more sends the uid of
 * the last server-sourced row as a cursor. A failed first page shows a retry panel, and errcode
 * 1000 opens login and clears user info.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.my.adapter.GuanZhuOrFengsiAdapter;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.my.event.HuYouAddOrDelEvent;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentGuanZhu extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {
    private RefreshLayout refreshLayout;
    private ListView mListview;
    private View loadnotsuccess;
    /**
     * Shared with mAdapter, which is built on this same instance, so any change here must be
     * followed by notifyDataSetChanged for the list to update.
     */
    private ArrayList<JianghuquanUser> mGuanZhuPeoples;
    private GuanZhuOrFengsiAdapter mAdapter;
    private ImageView static_loading;
    private TextView tip1;
    private TextView tip2;

    private CustomLoadingView mLoadingView;

    public static Fragment newInstance() {
        return new FragmentGuanZhu();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_guanzhuorfengsi, container, false);
        // The guard keeps a second register from happening when the view is rebuilt while the
        // fragment lives; the only unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UserHelper.readUserInfo();
        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        loadnotsuccess.setOnClickListener(this);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        mListview =(ListView)view.findViewById(R.id.listView);

        // This list must exist before onActivityCreated passes it to the adapter.
        mGuanZhuPeoples=new ArrayList<>();
        mListview.setOnItemClickListener(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HuYouAddOrDelEvent event){
        String msg = event.getMsg();

        // Both event kinds do the same thing: reload the first page with the spinner shown.
        if(msg.equals("add")){
            getAndSetJHQ(true,false);
        }else if(msg.equals("del")){
            getAndSetJHQ(true,false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts before mAdapter exists, so the callback checks mAdapter for null; the
        // adapter then shows whatever the shared list holds.
        getAndSetJHQ(true,false);
        mAdapter =new GuanZhuOrFengsiAdapter(getActivity(), mGuanZhuPeoples);

        mListview.setAdapter(mAdapter);
    }


    /**
     * isFirst shows the refresh spinner and lets a network failure show the retry panel.
     * isLoadMore asks for the rows after the last server-sourced entry rather than the first page.
     */
    private void getAndSetJHQ(final boolean isFirst, boolean isLoadMore) {
        // Hidden on every attempt, so the panel reappears only if this attempt fails.
        loadnotsuccess.setVisibility(View.GONE);
        if(getActivity()==null){
            return;
        }
        if (!NetworkUtils.dataConnected(getActivity())) {
            doNoNetwork();
            return;
        }
        if (isFirst){
            // Posted to the view's queue so the indicator is set once the layout is attached and
            // laid out.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        AsyncHttp http = new AsyncHttp();
        http.setTimeout(20000);
        RequestParams params = new RequestParams(FileUtils.getCommonParams(getActivity()));
        String touchPosition = null;
        String follow_uid = null;
        boolean removeStatus = false;
        if (isLoadMore) {
            // Walks backward past rows flagged isLocalChanged and takes the first unflagged uid as
            // the cursor. Example: rows [A, B, C] with only C flagged give follow_uid = B's uid.
            for (int i = mGuanZhuPeoples.size() - 1; i >= 0; i--) {
                if (!mGuanZhuPeoples.get(i).isLocalChanged()) {
                    follow_uid = mGuanZhuPeoples.get(i).getUid();
                    break;
                }
            }
            touchPosition = "down";
        }

        // No cursor happens on a first-page request, or on load-more when every row is flagged.
        // Either way, rows not in status 2 are pruned on success.
        if (follow_uid == null) {
            removeStatus = true;
        }

        // touch and follow_uid are sent only as a pair. Without a cursor the server sees a plain
        // first-page request, yet finalTouchPosition stays "down", so the reply is appended.
        if (touchPosition != null && follow_uid != null) {
            params.put("touch", touchPosition);
            params.put("follow_uid", follow_uid);
        }
        params.put("perpage", "20");
        FileUtils.setPostToken(params);
        // Effectively-final copies so the anonymous handler can read them.
        final boolean finalRemoveStatus = removeStatus;
        final String finalTouchPosition = touchPosition;
        http.post("https://api.example/social/get_my_follow", params, new AsyncHttpResponseHandler() {
            // Holds the rows parsed from this one response before they are merged.
            private ArrayList<JianghuquanUser> tempjhq;

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                // Only first-page failures show the panel; a failed load-more just stops its
                // footer in onFinish.
                if (isFirst) {
                    doLoadfailed();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears both indicators whatever the outcome.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)){
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("status")) {

                            // Only status "1" is handled as data. Other statuses act only on
                            // errcode 1000, and any other error leaves the list untouched.
                            if (jsonObject.getString("status").equals("1")) {
                                //process data

                                if (finalRemoveStatus) {
                                    // The i-- undoes the index shift after remove so the next row
                                    // is checked. Example: statuses [1, 2, 0] → remove at 0 gives
                                    // [2, 0], keep 2, then remove 0, leaving [2].
                                    for (int i = 0; i < mGuanZhuPeoples.size(); i++) {
                                        if (mGuanZhuPeoples.get(i).getStatus() != 2) {
                                            mGuanZhuPeoples.remove(i);
                                            i--;
                                        }
                                    }
                                }
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                tempjhq = new ArrayList<>();
                                if (jsonArray != null) {
                                    if(jsonArray.length()==0) {
                                        // An empty first page empties the list. An empty load-more
                                        // over a shown list posts a toast and disables loading
                                        // until onRefresh turns it back on.
                                        if(finalTouchPosition==null){
                                            mGuanZhuPeoples.clear();
                                        }else{
                                            if(mGuanZhuPeoples!=null&&mGuanZhuPeoples.size()!=0){
                                                Toast.makeText(HuajianghuApplication.getContext(),"已经加载完全部内容",Toast.LENGTH_SHORT).show();
                                                refreshLayout.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        refreshLayout.setLoadEnable(false);
                                                    }
                                                });
                                            }
                                        }
                                        if(mAdapter!=null){
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }else {

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject json = jsonArray.getJSONObject(i);
                                            JianghuquanUser jianghuquanUser = new JianghuquanUser();
                                            jianghuquanUser.setIconUrl(json.optString("avatar"));
                                            jianghuquanUser.setNickName(json.optString("username"));
                                            jianghuquanUser.setLast_time(json.optString("last_login_time"));
                                            // Every parsed row gets is_new 1. Status comes from
                                            // is_follow, which optInt turns into 0 when absent,
                                            // and origstatus keeps that server value beside it.
                                            jianghuquanUser.setIs_new(1);
                                            jianghuquanUser.setSex(json.optString("sex"));
                                            jianghuquanUser.setR_val(json.optString("r_val"));
                                            int status=json.optInt("is_follow");
                                            jianghuquanUser.setStatus(status);
                                            jianghuquanUser.setOrigstatus(jianghuquanUser.getStatus());
                                            // follow_uid is the same field that load-more later
                                            // sends back as its cursor.
                                            jianghuquanUser.setUid(json.optString("follow_uid"));
                                            jianghuquanUser.setR_img(json.optString("r_img"));
                                            tempjhq.add(jianghuquanUser);
                                        }
                                    }
                                    // tempjhq is never null here. Empty means the empty-array
                                    // branch already handled the list, so nothing is merged.
                                    if ((tempjhq == null || tempjhq.size() == 0))
                                        return;
                                    // A response to a cursor-less request (finalTouchPosition
                                    // null) replaces the list; a load-more reply is appended after
                                    // the current rows.
                                    if (finalTouchPosition == null){
                                        mGuanZhuPeoples.clear();
                                    }
                                    mGuanZhuPeoples.addAll(tempjhq);
                                    if(mAdapter!=null){
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if(jsonObject.optInt("errcode")==1000){
                                    doLogout();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.trace(content + "内容错误!!!!!!!");
                    }

                }else{
                    LogHelper.trace("内容为空！！！");
                }
            }
        });
    }

    /**
     * Needs an attached activity. Login is started first, then the stored user info is cleared.
     */
    private void doLogout() {
        if(getActivity()!=null) {
            Intent loginIntent=new Intent(getActivity(),LoginActivity.class);
            startActivity(loginIntent);
            UserHelper.clear(getActivity());
        }
    }

    private void doNoNetwork() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        // Uses the same retry panel as a failed load, but with the no-network image; tapping it
        // retries through onClick.
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);

    }

    /**
     * Only the loading footer is cleared here; onFinish clears the refresh spinner afterward.
     */
    private void doLoadfailed() {
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loadnotsuccess: {
                getAndSetJHQ(true,false);

            }
            break;
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which an empty load-more reply turns off.
        refreshLayout.setLoadEnable(true);
        getAndSetJHQ(true,false);
    }

    @Override
    public void onLoad() {
        // No spinner is shown, and a failure shows no panel.
        getAndSetJHQ(false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int realposition;
        try {

            // The adapter's getItem must return an Integer index into mGuanZhuPeoples; any other
            // type fails the cast and the click is ignored, as is a negative index.
            realposition = (int) parent.getAdapter().getItem(position);
            if (realposition < 0)
                return;
        }catch (Exception e){
            return;
        }
        // The index reads the fragment's own list, so it must match the adapter's row order.
        String uid = mGuanZhuPeoples.get(realposition).getUid();
        String nickname = mGuanZhuPeoples.get(realposition).getNickName();
        HisDetailActivity.startInstance(getActivity(),uid,nickname);
    }
}
