/*
 * Lists the Quanzi items of the current user, or of the user whose id arrives in the userId
 * argument, in a pull-to-refresh list with load-more. onCreateView binds the views, registers with
 * EventBus, turns on the refresh spinner and calls initData. initData asks
 * JianghuBusiness.getMyQuanziList for data and gives the result to MyQuanziListAdapter.
 * Pull-to-refresh, load-more and CreateQuanziSuccessEvent all go through initData and differ only
 * in the isLoadMore flag. Tapping a row opens QuanziHomeActivity with that item's group id.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.AllQuanziListActivity;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.CreateQuanziActivity;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.newworkspace.ui.jianghu.event.CreateQuanziSuccessEvent;
import com.privebex.huajianghu.newworkspace.ui.my.adapter.MyQuanziListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的圈子
 */
public class MyQuanZiFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    // 非主人看时隐藏此view
    @Bind(R.id.viewButton)
    View viewButton;
    private MyQuanziListAdapter adapter;
    private JianghuBusiness business;
    private List<Quanzi> quanZiList;
    private String userId; // 他人的uid，如果为空，表示是自己的

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_quanzi, container, false);
        ButterKnife.bind(this, view);
        // A non-empty userId means another user's list is being viewed, so the create and find
        // buttons are hidden. Without arguments, userId stays null and null is passed to the
        // request.
        if (getArguments() != null) {
            userId= getArguments().getString("userId");
            if (userId != null && userId.length()>0) {
                viewButton.setVisibility(View.GONE);
            }    
        }
        // The check is needed because onCreateView can run again on the same fragment instance
        // while unregister happens only in onDestroy. EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        business = new JianghuBusiness();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        // setRefreshing is posted so that it runs after the view is attached and laid out, which
        // lets the spinner show while the first request is pending.
        refreshLayout.post(new Runnable() {
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        // The adapter starts with no data and is filled by the first response.
        adapter = new MyQuanziListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        initData(false);
        return view;
    }

    /**
     * isLoadMore is true only from onLoad. Both callbacks stop the refresh and load indicators
     * before doing anything else.
     */
    private void initData(final boolean isLoadMore) {
        business.getMyQuanziList(isLoadMore, userId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                quanZiList = (List<Quanzi>) response;
                // Each response replaces the list held here and the data in the adapter.
                adapter.setData(quanZiList);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // 返回103时禁用加载更多
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    // Load-more stays off until the next pull-to-refresh turns it back on.
                    refreshLayout.setLoadEnable(false);
                }
                // The application context is used, so the toast can still show if the fragment has
                // left its activity before the callback arrives.
                Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
                // 返回1000时跳转到登录页面
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }

            }
        });
    }

    // 跳到登录页面
    private void doLogout() {
        // If the fragment no longer has an activity, nothing happens. Unlike the activity's
        // logout, the host activity is not finished here.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(),
                    LoginActivity.class);
            startActivity(intent);
            UserHelper.clear(getActivity());
        }
    }

    @OnClick({R.id.buttonCreate,R.id.buttonFind})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCreate:
                CreateQuanziActivity.startInstance(getActivity());
                break;
            case R.id.buttonFind:
                AllQuanziListActivity.startInstance(getActivity());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateQuanziSuccessEvent event) {
        // Creating a new item triggers a reload of the first page.
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, in case a load-complete failure disabled it, before reloading
        // the first page.
        refreshLayout.setLoadEnable(true);
        initData(false);
    }

    @Override
    public void onLoad() {
        initData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the index into the adapter.
        Quanzi quanzi = adapter.getItem(position);
        QuanziHomeActivity.startInstance(getActivity(), "" + quanzi.getGroup_id());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
