/*
 * Shows the followed users for the uid passed as to_uid, paged through RefreshLayout.
 * Pull-to-refresh and the retry panel reload the first page; loading more fetches the next page
 * keyed by the last row's follow_uid. Every load goes through getAndSetJHQ, whose callback either
 * replaces the list and adapter or appends and notifies. Add or delete events from EventBus
 * trigger a first-page reload; the fragment registers when its view is built and unregisters in
 * onDestroy. Failures may log the user out, stop paging at the end of data, or show the
 * empty-state panel.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.my.adapter.GuanZhuOrFengsiAdapter;
import com.privebex.huajianghu.ui.my.event.HuYouAddOrDelEvent;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:我的关注
 */
public class GuanZhuFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    private RefreshLayout refreshLayout;
    private String        to_uid;//他人的uid
    private MyBusiness   business;
    private TextView     tip1;
    private TextView     tip2;
    private ImageView    static_loading;
    private View         loadnotsuccess;
    private ListView      mListview;            //我关注的人listview
    private GuanZhuOrFengsiAdapter mAdapter;

    /**
     * Replaced on each refresh and appended to on each page, so an adapter must be built over the
     * current reference.
     */
    private ArrayList<JianghuquanUser> mGuanZhuPeoples;//我关注的人数据源

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_guanzhuorfengsi, container, false);

        // Guarded because onCreateView can run again for the same fragment instance, while
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            to_uid = arguments.getString("to_uid");
        }
        SpCache.getUserInfo();
        business = new MyBusiness();
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        loadnotsuccess.setOnClickListener(this);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        mListview = (ListView) view.findViewById(R.id.listView);
        mGuanZhuPeoples = new ArrayList<JianghuquanUser>();
        mListview.setOnItemClickListener(this);

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HuYouAddOrDelEvent event) {
        String msg = event.getMsg();
        // Both event kinds reload the first page; delivery on the main thread lets the reload
        // touch views.
        if (msg.equals("add")) {
            getAndSetJHQ(true, false);
        } else if (msg.equals("del")) {
            getAndSetJHQ(true, false);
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
        getAndSetJHQ(true, false);
        // Attaches an adapter over the current list after the first request is sent; a successful
        // refresh later swaps in a new list and adapter.
        mAdapter = new GuanZhuOrFengsiAdapter(getActivity(), mGuanZhuPeoples);
        mListview.setAdapter(mAdapter);

    }

    /**
     * 1.请求我关注的人
     * 2.刷新界面
     *
     * @param isFirst     true:第一次发送请求 显示刷新imgload
     * @param isLoadMore
     */
    private void getAndSetJHQ(final boolean isFirst, final boolean isLoadMore) {
        // The retry panel is hidden first, so even the early return leaves it hidden unless
        // doNoNetwork shows it again.
        loadnotsuccess.setVisibility(View.GONE);
        if (getActivity() == null) {
            return;
        }
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            return;
        }

        if (isFirst) {
            // Posted to the view's queue so the spinner is set once the view can show it,
            // including on the first call from onActivityCreated.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);

                }
            });
        }
        // Paging cursor: the follow_uid of the last row, e.g. index 19 when 20 rows are loaded. It
        // stays null for a refresh or an empty list.
        String last_follow_uid = null;
        if (isLoadMore) {
            int size = mGuanZhuPeoples.size() - 1;
            if (size >= 0) {
                last_follow_uid = mGuanZhuPeoples.get(size).getFollow_uid();
            }
        }
        business.GuanZhu(isFirst, last_follow_uid, to_uid, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // Both indicators are stopped on success and on failure, since either kind of load
                // may have started them.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                List<JianghuquanUser> jianghuquanUsers = (List<JianghuquanUser>) object;
                for (int i = 0; i < jianghuquanUsers.size(); i++) {
                    jianghuquanUsers.get(i).setIs_new(1);//设置为已经关注
                }
                //不是加载更多的时候  也就是刷新的时候
                if (!isLoadMore) {
                    // A refresh needs a new adapter because the list reference itself changes; the
                    // cast requires the response list to be an ArrayList.
                    mGuanZhuPeoples = (ArrayList<JianghuquanUser>) jianghuquanUsers;
                    mAdapter = new GuanZhuOrFengsiAdapter(getActivity(), mGuanZhuPeoples);
                    mListview.setAdapter(mAdapter);
                } else {
                    // 加载更多的时候
                    mGuanZhuPeoples.addAll(jianghuquanUsers);
                    // 因为mGuanZhuPeoples是ArrayList类型 直接添加到原先的数据源 所以不用重新new出adapter就可以
                    mAdapter.notifyDataSetChanged();//刷新界面
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorNo) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (errorNo == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }

                // Paging stays disabled until onRefresh turns it back on.
                if (errorNo == ErrorCode.LOAD_COMMPLETE) {//我的数据已全部加载完毕
                    refreshLayout.setLoadEnable(false);
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                }
                // Only first-page failures show the empty-state panel, and not when errorNo is 5;
                // a failed page load keeps the rows already shown.
                if (isFirst&& errorNo!=5) {
                    doLoadfailed();
                }

            }
        });

    }


    /**
     * Opens the login screen, then clears the cached user; does nothing when the fragment is
     * detached.
     */
    private void doLogout() {
        if (getActivity() == null) {
            return;
        }
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    /**
     * Unlike doLoadfailed, this also stops the refresh spinner, because it runs before any request
     * is sent.
     */
    private void doNoNetwork() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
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
        int id = v.getId();
        if (id == R.id.loadnotsuccess) {
            getAndSetJHQ(true, false);
        }
    }

    //  下拉刷新  让数据重新回到初始状态  所以不考虑加载更多的时候
    @Override
    public void onRefresh() {
        // Turns paging back on, since an end-of-data failure may have switched it off.
        refreshLayout.setLoadEnable(true);
        getAndSetJHQ(true, false);
    }

    @Override
    public void onLoad() {
        getAndSetJHQ(false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // The adapter's getItem is expected to return an Integer index into mGuanZhuPeoples; a
        // failed cast or a negative index ignores the click.
        int cp = -1;
        try {
            cp = (Integer) adapterView.getAdapter().getItem(position);
            if (cp < 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        String uid = mGuanZhuPeoples.get(cp).getFollow_uid();

        HisDetailActivity.startInstance(getActivity(), uid);
    }
}
