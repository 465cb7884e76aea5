/*
 * Shows the user's paged list of Xiaofan entries from MyBusiness, with pull-to-refresh, load-more,
 * a full-screen loading view and a placeholder that retries when tapped. Views are looked up in
 * onCreateView, but the adapter and the first request are only set up in onActivityCreated, so
 * initData relies on both steps having run. The curpage field is the page to request next. It
 * starts at 1, goes up by one after each successful response, and is reset to 1 by refresh and by
 * retry. A response for page 1 replaces datas, and any later page is appended to it. Tapping a row
 * opens the detail screen for that entry.
 */
package com.privebex.huajianghu.ui.my.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.activity.XiaofanDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.MyXiaofanListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.ArrayList;

public class MyXiaofanFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    private RelativeLayout nopiclayout;
    private ArrayList<Xiaofan> datas;

    private CustomLoadingView mLoadingView;

    private View loadnotsuccess;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;
    /**
     * Because the page count only advances on success, a failed load-more asks for the same page
     * again.
     */
    private int curpage = 1;

    private RefreshLayout refreshLayout;
    private ListView listview;
    private MyXiaofanListAdapter mAdapter;
    private MyBusiness business;

    public static Fragment newInstance() {
        return new MyXiaofanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        business = new MyBusiness();
        View view = inflater.inflate(R.layout.fragment_commonxuanxiu, container, false);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);

        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        nopiclayout = (RelativeLayout) view.findViewById(R.id.nopiclayout);

        loadnotsuccess.setOnClickListener(this);
        listview = (ListView) view.findViewById(R.id.list_xuanxiu);
        listview.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        datas = new ArrayList<>();
        // The adapter wraps the same datas list that the callbacks change in place, so calling
        // notifyDataSetChanged is enough to redraw it.
        mAdapter = new MyXiaofanListAdapter(getActivity(),datas);
        listview.setAdapter(mAdapter);
        initData(true,curpage);
    }
    /**
     * This swaps the placeholder's image and text to the offline message and makes the placeholder
     * visible.
     */
    private void doNoNetwork() {
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    private void doLoadfailed() {
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
    /**
     * When isfirst is true the full loading view is shown and connectivity is checked, and with no
     * connection only the offline placeholder appears and no request is sent. Calls that are not
     * first go straight to the request.
     */
    private void initData(final boolean isfirst,final int page) {
        if(getActivity() == null){
            return;
        }

        // Any placeholder left from an earlier failure is hidden before each new attempt.
        loadnotsuccess.setVisibility(View.GONE);
        if (isfirst) {
            mLoadingView.show();
            if (!NetUtils.isConnected(getActivity())) {
                doNoNetwork();
                return;
            }
        }
        // The page number is sent as a string, so page 3 is sent as "3".
        business.getMyXiaofanList("" + page, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingview();
                nopiclayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                ArrayList<Xiaofan> list = (ArrayList<Xiaofan>) result;
                // The check uses the page captured for this request, not curpage. For example,
                // after pages 1 and 2 have loaded, curpage is 3. A refresh then resets it to 1,
                // this success clears datas and adds page 1, and curpage becomes 2.
                if(page == 1){
                    if(datas.size()!=0){
                        datas.clear();
                    }
                }
                datas.addAll(list);
                mAdapter.notifyDataSetChanged();

                curpage++;
            }

            @Override
            public void onFailure(Throwable e, String msg, long code) {
                hideLoadingview();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // LOAD_COMMPLETE turns load-more off until the next pull-to-refresh turns it back
                // on.
                if(code == ErrorCode.LOAD_COMMPLETE){
                    refreshLayout.setLoadEnable(false);
                }
                if(!TextUtils.isEmpty(msg)){
                    Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
                }
                // Only first loads change the placeholders. A failure code of 5 shows nopiclayout,
                // and any other code shows the load-failed placeholder.
                if(isfirst){
                    if(code== 5){
                        nopiclayout.setVisibility(View.VISIBLE);
                    }else{
                        doLoadfailed();
                    }
                }

            }
        });
    }
    /**
     * Any exception while hiding the loading view is ignored.
     */
    private void hideLoadingview() {
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(true);
        curpage = 1;
        initData(false,curpage);
    }

    @Override
    public void onLoad() {
        // curpage already holds the next page, because it was incremented after the last success.
        initData(false,curpage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loadnotsuccess:
                // A retry restarts from page 1 and goes through the full first-load path,
                // including the connectivity check.
                curpage = 1;
                initData(true,curpage);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes datas directly, which matches the adapter because both use the
        // same list.
        Xiaofan xiaofan = datas.get(position);
        XiaofanDetailActivity.startInstance(getActivity(), xiaofan.getAricleid());

    }
}
