/*
 * Shows a pull-to-refresh list of HuodongModel items, which starts from the list passed in the
 * arguments and can be reloaded from the server. A pull or a tap on the error view calls
 * getAndSetHuodongList, which posts a form request. When the reply has status "1" and more than
 * one entry in "type", the list is cleared and refilled in place, and onFinish then redraws the
 * adapter. The view argument tells the two callers apart: null means a tap retry with the loading
 * view and error screens, non-null means a pull that only ends its indicator.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.DetailHuodongContentActivity;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.HuodongXuanxiulistActivity;
import com.privebex.huajianghu.adapter.HuodongAdapter;
import com.privebex.huajianghu.custominterface.HdxqClicklistener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragmenthdlist extends Fragment implements HdxqClicklistener, PullToRefreshBase.OnRefreshListener,
        View.OnClickListener {
    private PullToRefreshListView ptrlist4hds;
    private ListView lv4hds;

    private HuodongAdapter mHuodongAdapter;
    private ArrayList<HuodongModel> huodongModels;

    private CustomLoadingView mLoadingView;
    private View loadnotsuccess;
    private TextView tip1, tip2;
    private ImageView static_loading;

    /**
     * Set in the request's onStart and cleared in its onFinish. While it is true, new refresh
     * attempts return at once.
     */
    private boolean isStartGetData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_huodonglist, container, false);
        ptrlist4hds = (PullToRefreshListView) view.findViewById(R.id.list_hds);
        lv4hds = ptrlist4hds.getRefreshableView();

        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This same list object goes to the adapter below. onSuccess later clears and refills it
        // rather than replacing it. getArguments is non-null only for instances built through
        // newInstance.
        huodongModels = (ArrayList<HuodongModel>) getArguments().get("huodongs");

        mHuodongAdapter = new HuodongAdapter(this.getActivity(), huodongModels, this);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.xuanxiualphatopview, null);
        ptrlist4hds.setVisibility(View.VISIBLE);
        ptrlist4hds.setOnRefreshListener(this);
        lv4hds.setVisibility(View.VISIBLE);
        // The header is added before setAdapter, which older ListView versions require.
        lv4hds.addHeaderView(v);
        lv4hds.setAdapter(mHuodongAdapter);
    }

    /**
     * Reached only on the tap-retry path. The error view stays visible until the next
     * getAndSetHuodongList call hides it.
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

    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * The list is stored as a Serializable under "huodongs", the key onActivityCreated reads back.
     */
    public static Fragment newInstance(ArrayList<HuodongModel> huodongModels) {
        Fragment f = new Fragmenthdlist();
        Bundle bundle = new Bundle();
        bundle.putSerializable("huodongs", huodongModels);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onHdxqClick(int position) {
        // Opens the detail screen whatever the item's status, indexing huodongModels directly by
        // position. Any exception from startPrepare is swallowed, so the activity already started
        // is unaffected.
        Intent intent = new Intent(getActivity(), DetailHuodongContentActivity.class);
        intent.putExtra("huodong", huodongModels.get(position));
        startActivity(intent);
        try {
            FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, this.getActivity());
        } catch (Exception e) {
        }

    }

    @Override
    public void onHdClick(int position) {
        // Status 0 opens the detail screen; any other value opens the selection list screen.
        if (huodongModels.get(position).getStatus() == 0) {
            Intent intent = new Intent(getActivity(), DetailHuodongContentActivity.class);
            intent.putExtra("huodong", huodongModels.get(position));
            startActivity(intent);
            try {
                FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, this.getActivity());
            } catch (Exception e) {
            }
        } else {

            Intent intent = new Intent(getActivity(), HuodongXuanxiulistActivity.class);
            intent.putExtra("huodong", huodongModels.get(position));
            startActivity(intent);
            try {
                FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
            } catch (Exception e) {
            }

        }

    }

    @Override
    public void onRefresh() {
        // Passing a non-null view marks this call as a pull refresh.
        getAndSetHuodongList(ptrlist4hds);
    }

    private void getAndSetHuodongList(final PullToRefreshListView view) {
        // Hidden at every entry, so a retry tap clears the error screen before the new attempt.
        loadnotsuccess.setVisibility(View.GONE);
        // While a request is running, a pull only stops its indicator and a tap does nothing more.
        if (isStartGetData) {
            if (view != null) {
                view.onRefreshComplete();
            }
            return;
        }
        // Without a connection, a tap shows the no-network screen, while a pull just ends its
        // indicator.
        if (!NetworkUtils.dataConnected(getActivity())) {

            if (view == null) {
                doNoNetwork();
            } else {
                view.onRefreshComplete();
            }

            return;
        }
        if (view == null) {
            // Only the tap path shows the full loading view, because a pull already shows its own
            // indicator.
            mLoadingView.show();
        }
        String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
        AsyncHttp http = new AsyncHttp();
        http.setTimeout(10000);
        RequestParams requestParams = new RequestParams();
        requestParams.put("perpage", "33");
        requestParams.put("ver", ver);
        String url = "https://api.mobile.example/activity/type";
        http.post(url, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable throwable, String t) {
                super.onFailure(throwable, t);
                throwable.printStackTrace();
                LogHelper.trace(t);
                if (view == null) {
                    doLoadfailed();
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                isStartGetData = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the busy flag so a later refresh can run, hides the loading view and ends
                // any pull indicator. It then hands over to dofinishgethuodonglistend for the
                // redraw.
                isStartGetData = false;
                if (mLoadingView != null && mLoadingView.isShowing()) {
                    mLoadingView.hide();
                }
                try { // 点击重新加载时 view 为 null
                    if (view != null) {
                        view.onRefreshComplete();
                    }
                } catch (Exception e) {
                }
                dofinishgethuodonglistend();

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The list stays unchanged when the body is empty, the status is missing or not
                // "1", "type" is missing, or "type" holds 0 or 1 entries. Only with two or more
                // entries is it cleared and rebuilt in server order. For example, a "type" array
                // of 3 objects yields 3 models.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("status")) {
                            if (jsonObject.getString("status").equals("1")) {
                                if (jsonObject.has("type")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("type");
                                    if (jsonArray.length() > 1) {
                                        huodongModels.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject huodongjson = jsonArray.getJSONObject(i);
                                            HuodongModel huodongModel = new HuodongModel();
                                            // Missing keys become empty strings through optString,
                                            // and 0 through optInt. So an entry without "isstatus"
                                            // sends clicks in onHdClick to the detail screen.
                                            huodongModel.setRecordid(huodongjson.optString("typeid"));
                                            huodongModel.setComment_category_id("54");
                                            huodongModel.setStarttime(huodongjson.optString("starttime"));
                                            huodongModel.setEndtime(huodongjson.optString("endtime"));
                                            huodongModel.setStatus(huodongjson.optInt("isstatus"));
                                            huodongModel.setTitle(huodongjson.optString("title"));
                                            huodongModel.setCoverurl(huodongjson.optString("coverurl"));
                                            huodongModel.setSummery(huodongjson.optString("summary"));
                                            huodongModel.setContenturl(huodongjson.optString("fileurl"));
                                            huodongModels.add(huodongModel);
                                        }
                                    }
                                }

                            }

                        }

                    } catch (JSONException e) {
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
     * Notifies only when the list holds more than one item. This matches onSuccess, which replaces
     * the list only when the server sent two or more; with 0 or 1 item the adapter is left alone.
     */
    protected void dofinishgethuodonglistend() {
        if (huodongModels != null && huodongModels.size() > 0) {
            if (huodongModels.size() > 1) {
                mHuodongAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                // Passing null selects the tap-retry path with the loading view and error screens.
                getAndSetHuodongList(null);
                break;

            default:
                break;
        }
    }

}
