/*
 * Shows a pull-to-refresh, paged list of fans for the user whose id arrives in the "to_uid"
 * argument, and opens a fan's detail page on tap. getAndSetJHQ is the single fetch path: the first
 * load, pull-to-refresh, the retry panel and load-more all call it. Its flags decide whether the
 * spinner shows and whether the result replaces or extends mFengsiPeoples. The next page is
 * requested after the fans_uid of the last loaded entry, so the list must keep server order.
 */
package com.privebex.huajianghu.ui.my.activity;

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

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.my.adapter.GuanZhuOrFengsiAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class FenSiFragment extends Fragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener
        , RefreshLayout.OnLoadListener, View.OnClickListener {

    private RefreshLayout refreshLayout;
    private ListView mListview;
    private ArrayList<JianghuquanUser> mFengsiPeoples;
    private GuanZhuOrFengsiAdapter mAdapter;
    /**
     * Id of the user whose fans are listed; stays null when the fragment was created without an
     * arguments bundle.
     */
    private String to_uid;
    private View loadnotsuccess;
    private TextView tip1, tip2;
    private MyBusiness business;
    private ImageView static_loading;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_guanzhuorfengsi, container, false);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        loadnotsuccess.setOnClickListener(this);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        mListview = (ListView) view.findViewById(R.id.listView);
        mFengsiPeoples = new ArrayList<>();
        mListview.setOnItemClickListener(this);

        business = new MyBusiness();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            to_uid = bundle.getString("to_uid");
        }

        // The fetch starts before mAdapter exists; a successful first load builds its own adapter,
        // so it does not rely on the one created below.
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

    private void getAndSetJHQ(final boolean isFirst, final boolean isLoadMore) {
        // Refresh and retry calls can come after the fragment is detached; without an Activity
        // there is no Context for the network check, adapters or toasts.
        if (getActivity() == null)
            return;

        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            return;
        }

        //首次加载时显示刷新动画
        if (isFirst) {
            // Posted to the view's message queue so the spinner is switched on after the current
            // layout pass instead of during it.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }

        String last_tid = null;
        if (isLoadMore) {
            // The last entry serves as the paging cursor; with an empty list, index is -1 and
            // last_tid stays null, just as on a fresh load.
            int index = mFengsiPeoples.size() - 1;
            if (index >= 0) {
                last_tid = mFengsiPeoples.get(index).getFans_uid();
            }
        }

        business.fensi(isFirst, last_tid, to_uid, new ResponseHandler() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object obj) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                List<JianghuquanUser> fensi = (List<JianghuquanUser>) obj;

                // A first load or refresh swaps in the returned list and a new adapter, discarding
                // older pages; load-more appends to the current list and only notifies the
                // existing adapter.
                if (isLoadMore == false) {
                    mFengsiPeoples = (ArrayList<JianghuquanUser>) fensi;
                    mAdapter = new GuanZhuOrFengsiAdapter(getActivity(), mFengsiPeoples);
                    mListview.setAdapter(mAdapter);
                } else {
                    mFengsiPeoples.addAll(fensi);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    // Stops further load-more requests once the end-of-list code arrives;
                    // onRefresh switches it back on.
                    refreshLayout.setLoadEnable(false);
                }
                if (getActivity() != null)
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();


                // The failure panel replaces the list only for a first load, so a failed load-more
                // leaves the fans already shown in place; code 5 never triggers the panel.
                if (isFirst && code != 5L) {
                    doLoadfailed();
                }
            }
        });

    }

    private void doLogout() {
        if (getActivity() == null)
            return;

        // On the expired-login code, the login screen is started and then the cached user is
        // cleared.
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    private void doLoadfailed() {
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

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
        // Re-enabled here because an earlier end-of-list response may have disabled it.
        refreshLayout.setLoadEnable(true);
        getAndSetJHQ(true, false);
    }

    @Override
    public void onLoad() {
        getAndSetJHQ(false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = 0;
        try {
            // The adapter's item is used as the row's index into mFengsiPeoples; a negative value,
            // or any exception such as a non-Integer item, ends the click without action.
            index = (Integer) parent.getAdapter().getItem(position);
            if (index < 0)
                return;
        } catch (Exception e) {
            return;
        }
        XLUser user = SpCache.getUserInfo();
        // Only a cached user with a non-empty guid may open a fan's page; anyone else is sent to
        // login instead.
        if (user != null && !TextUtils.isEmpty(user.getGuid())) {
            JianghuquanUser fs = mFengsiPeoples.get(index);
            String uid = fs.getFans_uid();

            HisDetailActivity.startInstance(getActivity(), uid);

        } else {
            LoginActivity.startInstance(getActivity());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.loadnotsuccess) {
            // Tapping the failure panel retries as a first load, which shows the spinner again.
            getAndSetJHQ(true, false);
        }
    }
}
