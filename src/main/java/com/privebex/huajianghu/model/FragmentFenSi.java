/*
 * Shows the signed-in user's fans in a pull-to-refresh list with load-more paging. getAndSetJHQ is
 * the single loader: a refresh or retry asks for a page of 20, while load-more sends the uid of
 * the last entry not marked as locally changed as a cursor. Replies are parsed into
 * JianghuquanUser items held in mFengsiPeoples and shown by a GuanZhuOrFengsiAdapter; a request
 * without a cursor position replaces the list, and load-more pages are appended. An empty page
 * turns paging off until the next refresh, error code 1000 sends the user to login, and tapping a
 * row opens that fan's detail screen or the login screen.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the list item listener, the pull-to-refresh and load-more listener of the RefreshLayout,
 * and the click listener for the failure panel.
 */
public class FragmentFenSi extends Fragment implements
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener {

    private CustomLoadingView mLoadingView;


    /**
     * Created in onActivityCreated after the first request has been posted, so the response
     * handler checks it for null before notifying.
     */
    private GuanZhuOrFengsiAdapter mAdapter;
    /**
     * Created in onCreateView and handed to the adapter as the same object; it is changed in
     * place, so notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<JianghuquanUser> mFengsiPeoples;
    private ListView mListview;

    /**
     * Drives both the pull-to-refresh spinner and the load-more footer; the handler's onFinish
     * turns both off.
     */
    private RefreshLayout refreshLayout;
    /**
     * 加载失败
     */
    private View loadnotsuccess;
    /**
     * 加载失败提示图片
     */
    private ImageView static_loading;

    /**
     * 无网络--空数据提示
     **/
    private TextView tip1;
    private TextView tip2;

    /**
     * Returns a fragment with no arguments; all its state comes from the network.
     */
    public static Fragment newInstance() {
        return new FragmentFenSi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_guanzhuorfengsi, container, false);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        loadnotsuccess.setOnClickListener(this);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        mListview = (ListView) view.findViewById(R.id.listView);
        // Created before the adapter exists so that both the loader and the adapter work on this
        // one list.
        mFengsiPeoples = new ArrayList<>();
        mListview.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts before the adapter is set, which is why the handler guards
        // mAdapter.
        getAndSetJHQ(true, false);
        mAdapter = new GuanZhuOrFengsiAdapter(getActivity(), mFengsiPeoples);
        mListview.setAdapter(mAdapter);


    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * isFirst shows the refresh spinner and decides whether a failure shows the panel; isLoadMore
     * makes the request send a cursor. Refresh and retry pass (true, false), and load-more passes
     * (false, true).
     */
    private void getAndSetJHQ(final boolean isFirst, boolean isLoadMore) {
        // Returns when detached, because the network check and the common params both need the
        // activity.
        if (getActivity() == null)
            return;
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetworkUtils.dataConnected(getActivity())) {
            doNoNetwork();
        } else {
            if (isFirst) {
                // The spinner is set from a posted Runnable instead of directly, so it runs later
                // on the main thread.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });

            }

            final AsyncHttp http = new AsyncHttp();
            // Timeout is 20 * 1000 ms, i.e. 20 seconds.
            http.setTimeout(20 * 1000);
            final RequestParams requestParams = new RequestParams(
                    FileUtils.getCommonParams(getActivity()));
            String touchPosition = null;
            String follow_uid = null;
            if (isLoadMore) {
                // Scans from the end and skips locally changed entries. E.g. with uids [u1, u2,
                // u3] where u3 is locally changed, the cursor is u2.
                for (int i = mFengsiPeoples.size() - 1; i >= 0; i--) {

                    if (mFengsiPeoples.get(i).isLocalChanged())
                        continue;
                    follow_uid = mFengsiPeoples.get(i).getUid();
                    break;
                }
                // "down" is set even when no cursor was found.
                touchPosition = "down";

            }
            // True whenever no cursor uid was found: on refresh and retry, and on load-more over
            // an empty list or one where every entry is locally changed.
            final boolean removeStatus2 = follow_uid == null;
            // The paging params are sent only as a pair; a load-more without a cursor sends
            // neither, yet finalTouchPosition is non-null, so its page is appended.
            if (touchPosition != null && follow_uid != null) {
                requestParams.put("touch", touchPosition);
                requestParams.put("fans_uid", follow_uid);
            }
            // Page size is always "20".
            requestParams.put("perpage", "20");
            FileUtils.setPostToken(requestParams);
            final String finalTouchPosition = touchPosition;
            http.post(
                    "https://community.studio.example/social/get_my_fans",
                    requestParams, new AsyncHttpResponseHandler() {

                        // Holds the page parsed from this reply before it is merged into
                        // mFengsiPeoples.
                        private ArrayList<JianghuquanUser> tempjhq;

                        @Override
                        public void onFailure(Throwable throwable, String message) {
                            super.onFailure(throwable, message);

                            // Only first loads show the failure panel; a failed load-more leaves
                            // the list as it is.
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
                            // Both indicators are cleared whatever the outcome.
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoading(false);
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            if (!TextUtils.isEmpty(content)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            content);
                                    if (jsonObject.has("status")) {
                                        String statusString = jsonObject
                                                .getString("status");

                                        if (statusString.equals("1")) {
                                            // Before merging, every entry whose status is not 2 is
                                            // removed, and the index steps back after each removal
                                            // so no entry is skipped. E.g. statuses [2, 1, 2]
                                            // leave [2, 2].
                                            if (removeStatus2) {
                                                for (int i = 0; i < mFengsiPeoples.size(); i++) {
                                                    if (mFengsiPeoples.get(i).getStatus() != 2) {
                                                        mFengsiPeoples.remove(i);
                                                        i--;
                                                    }
                                                }
                                                if (mAdapter != null) {
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                            // optJSONArray gives null when "data" is missing or
                                            // not an array, and then nothing is merged.
                                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                                            tempjhq = new ArrayList<JianghuquanUser>();
                                            if (jsonArray != null) {
                                                if (jsonArray.length() == 0) {
                                                    // An empty page on an empty list returns silently:
                                                    // no toast, and load-more stays enabled.
                                                    if (mFengsiPeoples == null || mFengsiPeoples.size() == 0) {

                                                        return;
                                                    }
                                                    // Otherwise the end of the list is announced and
                                                    // load-more is turned off until onRefresh turns it
                                                    // back on.
                                                    Toast.makeText(HuajianghuApplication.getContext(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
                                                    refreshLayout.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            refreshLayout.setLoadEnable(false);
                                                        }
                                                    });

                                                } else {
                                                    JSONObject json;
                                                    JianghuquanUser user;
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        json = jsonArray.getJSONObject(i);
                                                        user = new JianghuquanUser();
                                                        user.setIconUrl(json.optString("avatar"));
                                                        user.setLast_time(json.optString("last_login_time"));
                                                        user.setSex(json.optString("sex"));
                                                        user.setR_val(json.optString("r_val"));
                                                        user.setNickName(json.optString("username"));
                                                        user.setIs_new(json.optInt("is_new"));
                                                        // A missing or 0 "is_follow" is stored as status 2;
                                                        // any other value is stored unchanged.
                                                        int netstatus = json.optInt("is_follow");
                                                        if (netstatus == 0) {
                                                            netstatus = 2;
                                                        }
                                                        user.setStatus(netstatus);
                                                        // This uid is what a later load-more sends back as
                                                        // the cursor.
                                                        user.setUid(json.optString("fans_uid"));
                                                        user.setR_img(json.optString("r_img"));
                                                        tempjhq.add(user);
                                                    }
                                                }
                                                if (tempjhq == null || tempjhq.size() == 0)
                                                    return;
                                                // With no touch position the page replaces the list;
                                                // e.g. a refresh with 5 shown fans and 3 returned
                                                // leaves 3.
                                                if (finalTouchPosition == null) {
                                                    mFengsiPeoples.clear();
                                                }
                                                mFengsiPeoples.addAll(tempjhq);
                                                if (mAdapter != null) {
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }

                                        }

                                        else if (jsonObject
                                                .optInt("errcode") == 1000) {
                                            // The error code is checked only when "status" exists
                                            // and is not "1"; 1000 logs the user out.
                                            doLogout();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogHelper.trace(content + "内容错误!!!!!!!");
                                }
                            } else {
                                LogHelper.trace("内容为空！！！");
                            }
                        }

                        ;
                    });
        }
    }

    /**
     * Opens the login screen and then clears the stored user data; does nothing when detached.
     */
    private void doLogout() {
        if (getActivity() == null)
            return;
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(getActivity());
    }

    /**
     * Stops only the load-more footer; the refresh spinner is left to the handler's onFinish.
     */
    private void doLoadfailed() {
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * No request is sent on this path, so both indicators are stopped here before the panel is
     * shown.
     */
    private void doNoNetwork() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on after an empty page turned it off, then reloads from the first
        // page.
        refreshLayout.setLoadEnable(true);
        getAndSetJHQ(true, false);
    }

    @Override
    public void onLoad() {
        // Asks for the next page after the last usable entry.
        getAndSetJHQ(false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int realposition;
        try {
            // The adapter's item is taken as an Integer index into mFengsiPeoples; a negative
            // value, or any exception such as a non-Integer item, ends the tap with no action.
            realposition = (Integer) parent.getAdapter().getItem(position);
            if (realposition < 0)
                return;
        } catch (Exception e) {
            return;
        }
        // The detail screen opens only when a stored user with a non-empty GuID exists; otherwise
        // the login screen opens.
        XLUser user = UserHelper.readUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getGuID())) {
            String uid = mFengsiPeoples.get(realposition)
                    .getUid();
            String nickname = mFengsiPeoples.get(realposition).getNickName();
            HisDetailActivity.startInstance(getActivity(), uid, nickname);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Taps on the failure panel retry the first load with the refresh spinner.
            case R.id.loadnotsuccess:
                getAndSetJHQ(true, false);
                break;
        }
    }
}
