/*
 * Shows the full list of anime channels in a ListView. Once the activity exists, it posts one
 * request with the common params and post token, parses the JSON reply into VedioChannel objects,
 * and on finish binds them through a ChannelAdapter. Red-point badge counts are read from
 * VideoUpdateRecordsDB for each channel id, right after binding and again on every resume. A flag
 * raised when the request starts and cleared when it finishes stops a second request from starting
 * while one is running. With no data connection or no parsed list, a tappable failure panel
 * appears and a tap reruns the load; tapping a row opens DongHuaDetailActivity with that channel's
 * id.
 */
package com.privebex.huajianghu.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.activity.DongHuaDetailActivity;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.home.adapter.ChannelAdapter;
import com.privebex.huajianghu.db.VideoUpdateRecordsDB;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the item listener for the channel list and as the click listener for the failure panel.
 */
public class FragmentDonghua extends Fragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Kept from onCreateView so onActivityCreated can find the child views; its context becomes
     * mContext.
     */
    private View rootView;
    private ListView mChannelLv;
    /**
     * Null until a reply with status "1" and a data array arrives, then replaced by a fresh list.
     * onFinish treats null as a failed load, and list positions index straight into it.
     */
    private ArrayList<VedioChannel> mVedioChannels;
    private ChannelAdapter mChannelAdapter;
    private Context mContext;
    /**
     * True between the request's onStart and onFinish; loadAllChannels returns early while it is
     * set.
     */
    private boolean isStartGetData;//是否开始获取数据
    private CustomLoadingView mLoadingView;
    /**
     * Failure panel shared by the no-network and no-content states; tip1, tip2 and static_loading
     * are its two text lines and its image.
     */
    private View loadnotsuccess;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("FragmentDonghua", "onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.activity_channellist, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("FragmentDonghua", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, and this must happen before
        // loadAllChannels, which uses them.
        mContext = rootView.getContext();
        mChannelLv = (ListView) rootView.findViewById(R.id.gv_chanellist);
        mChannelLv.setOnItemClickListener(this);
        mLoadingView = (CustomLoadingView) rootView
                .findViewById(R.id.loadingview);

        loadnotsuccess = rootView.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) rootView.findViewById(R.id.tips_1);
        tip2 = (TextView) rootView.findViewById(R.id.tips_2);
        static_loading = (ImageView) rootView.findViewById(R.id.static_loading);

        // Taps on the failure panel reach onClick, which reruns loadAllChannels.
        loadnotsuccess.setOnClickListener(this);
        loadAllChannels();
    }

    /**
     * Hides the spinner if it is showing, then switches the panel to the no-network image and text
     * and shows it.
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
     * Same steps as doNoNetwork, but with the no-content image and text; called from onFinish when
     * no channel list exists.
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


    private void loadAllChannels() {
        Log.d("FragmentDonghua", "loadAllChannels");
        // The panel is hidden before the busy check, so a tap while a request is running hides it
        // and returns without a new request.
        loadnotsuccess.setVisibility(View.GONE);
        if (isStartGetData)
            return;
        else {
            // With no data connection, no request is sent and the failure panel is shown at once.
            if (!NetworkUtils.dataConnected(getActivity())) {
                doNoNetwork();
            } else {
                mLoadingView.show();
                AsyncHttp http = new AsyncHttp();
                // Timeout is 10 * 1000 ms, i.e. 10 seconds.
                http.setTimeout(10 * 1000);// 设置10秒请求超时
                RequestParams requestParams = new RequestParams(
                        FileUtils.getCommonParams(getActivity()));
                // The post token is added after the common params have been copied into the
                // request.
                FileUtils.setPostToken(requestParams);
                http.post("https://api.mobile.studio.example/anime/all/get_list_anime", requestParams,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onFailure(Throwable throwable,
                                                  String message) {
                                // Failures are only logged here; whether the panel appears is
                                // decided in onFinish from mVedioChannels.
                                super.onFailure(throwable, message);
                                throwable.printStackTrace();
                                LogHelper.trace(message);
                            }

                            ;

                            @Override
                            public void onStart() {
                                super.onStart();
                                isStartGetData = true;
                            }

                            ;

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Cleared before any UI work so that a retry from the failure
                                // panel can start a new request.
                                isStartGetData = false;
                                if (mLoadingView != null
                                        && mLoadingView.isShowing()) {
                                    mLoadingView.hide();
                                }
                                // The list is never set back to null, so a failed reload after an
                                // earlier success rebinds the earlier channels rather than showing
                                // the panel.
                                if (mVedioChannels == null) {
                                    doLoadfailed();
                                } else {
                                    mChannelAdapter = new ChannelAdapter(
                                            mContext, mVedioChannels);
                                    mChannelLv.setAdapter(mChannelAdapter);
                                    // Badge counts are filled in before the notify call so the
                                    // rows draw with them.
                                    setRedPoint();
                                    mChannelAdapter.notifyDataSetChanged();
                                }
                                ;
                            }

                            ;

                            @Override
                            public void onFailure(Throwable e) {
                                super.onFailure(e);
                            }

                            ;

                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);
                                // An empty body is only logged and leaves mVedioChannels as it
                                // was.
                                if (!TextUtils.isEmpty(content)) {
                                    try {
                                        // Only a reply whose "status" is the string "1" and that
                                        // has "data" is parsed. For example,
                                        // {"status":"1","data":[{"id":7,"title":"A"}]} yields one
                                        // channel with id "7", name "A" and the placeholder type.
                                        JSONObject jsonObject = new JSONObject(
                                                content);

                                        //解析出来的数据
                                        if (jsonObject.has("status")
                                                && jsonObject
                                                .getString(
                                                        "status")
                                                .equals("1")
                                                && jsonObject
                                                .has("data")) {

                                            // The list is replaced before the loop, so an
                                            // exception part-way leaves the channels parsed so
                                            // far, and onFinish binds those.
                                            mVedioChannels = new ArrayList<VedioChannel>();
                                            JSONArray allanimearray = jsonObject
                                                    .getJSONArray("data");
                                            for (int i = 0; i < allanimearray
                                                    .length(); i++) {
                                                JSONObject curchannelobject = allanimearray
                                                        .getJSONObject(i);
                                                // Entries without an "id" are skipped entirely.
                                                if (curchannelobject
                                                        .has("id")) {
                                                    int id = curchannelobject
                                                            .getInt("id");
                                                    // The numeric id becomes a string, which is the form
                                                    // the detail screen and the badge query receive.
                                                    VedioChannel curChannel = new VedioChannel(
                                                            id + "");
                                                    // optString yields an empty string when "title" is
                                                    // missing.
                                                    curChannel.setChannelName(curchannelobject.optString("title"));

                                                    if (curchannelobject
                                                            .has("anime_background")) {
                                                        curChannel
                                                                .setWaterUrl(curchannelobject
                                                                        .getString("anime_background"));
                                                    }
                                                    if (curchannelobject
                                                            .has("anime_banner")) {
                                                        curChannel
                                                                .setImgUrl(curchannelobject
                                                                        .getString("anime_banner"));
                                                    }
                                                    if (curchannelobject
                                                            .has("anime_type")) {
                                                        // A missing "anime_type" gets a fixed placeholder
                                                        // text; the other optional fields stay unset when
                                                        // absent.
                                                        curChannel.setVedioType(curchannelobject
                                                                .getString("anime_type"));
                                                    } else
                                                        curChannel.setVedioType("不详");
                                                    if (curchannelobject
                                                            .has("update_time")) {
                                                        curChannel
                                                                .setVedioUpdateTime(curchannelobject
                                                                        .getString("update_time"));
                                                    }
                                                    if (curchannelobject
                                                            .has("status")) {
                                                        curChannel
                                                                .setVedioState(curchannelobject
                                                                        .getString("status"));
                                                    }
                                                    if (curchannelobject
                                                            .has("anime_desc")) {
                                                        curChannel
                                                                .setVedioDescription(curchannelobject
                                                                        .getString("anime_desc"));
                                                    }
                                                    if (curchannelobject
                                                            .has("tag_text")) {
                                                        curChannel
                                                                .setTag_text(curchannelobject
                                                                        .getString("tag_text"));
                                                    }
                                                    mVedioChannels
                                                            .add(curChannel);
                                                }
                                            }

                                        }

                                    } catch (Exception e) {
                                        // Any parse error is logged together with the raw reply.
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
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes mVedioChannels directly, which works because the adapter was built
        // from that same list.
        Intent intent = new Intent(mContext, DongHuaDetailActivity.class);
        intent.putExtra("toshowchannel", mVedioChannels.get(position)
                .getVediochannelid());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badge counts are read from the database again each time the fragment comes back to the
        // foreground, then the rows are redrawn.
        setRedPoint();
        if (mChannelAdapter != null)
            mChannelAdapter.notifyDataSetChanged();
    }

    // 为每个频道设置红点个数
    private void setRedPoint() {
        try {
            // Returns when nothing has loaded yet, e.g. on the first resume before the reply
            // arrives.
            if (mVedioChannels == null || mVedioChannels.size() == 0)
                return;
            // Uses the application context.
            VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(
                    HuajianghuApplication.getContext());
            for (VedioChannel curvediochannel : mVedioChannels) {
                // One database query per channel, keyed by the channel's string id.
                int redPointcount = db.getdongmanredpointcount(
                        curvediochannel.getVediochannelid()
                );
                curvediochannel.setBadgenum(redPointcount);
            }
        } catch (Exception e) {
            // An exception stops the loop; badges already set keep their new counts.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the failure panel is handled; it retries the load.
        switch (v.getId()) {
            case R.id.loadnotsuccess://加载失败点击进行刷新
                loadAllChannels();
                break;
        }
    }
}
