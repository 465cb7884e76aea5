/*
 * Lists circles in a ListView through MyQuanziListAdapter, fetching them with
 * JianghuBusiness.getMyQuanziList when the view is created. An optional userId argument selects
 * whose circles are requested and hides viewButton; without it the id stays null. The fragment is
 * registered with EventBus from onCreate to onDestroy, and it reloads the list when a circle is
 * created or removes an entry when a leave event arrives. The create button first asks the server
 * whether a circle may be created and opens CreateQuanziActivity only on success, while tapping a
 * row opens that circle's home page.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.net.response.QuanziMyListResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.jianghu.activity.AllQuanziListActivity;
import com.privebex.huajianghu.ui.jianghu.activity.CreateQuanziActivity;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.ui.jianghu.event.CreateQuanziSuccessEvent;
import com.privebex.huajianghu.ui.jianghu.event.JoinQuanziEvent;
import com.privebex.huajianghu.ui.my.adapter.MyQuanziListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's CallBack so that row taps come back through onItemClick.
 */
public class MyQuanZiFragment extends Fragment implements MyQuanziListAdapter.CallBack {

    // =================================================================================================================
    // 2. 成员变量
    // =================================================================================================================
    @Bind(R.id.listView) ListView listView;
    @Bind(R.id.viewButton) View viewButton;
    @Bind(R.id.loadingView) CustomLoadingView loadingView;
    @Bind(R.id.buttonCreate) Button buttonCreate;

    /**
     * Null when no userId argument is given, and passed to getMyQuanziList as is in every case.
     */
    private String userId;

    private MyQuanziListAdapter adapter;
    private JianghuBusiness business;

    // =================================================================================================================
    // 3. 构建方法
    // =================================================================================================================

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_quanzi, container, false);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            // Only a non-empty id hides viewButton; an empty string leaves it visible but is still
            // sent with the request.
            if (userId != null && userId.length() > 0) {
                viewButton.setVisibility(View.GONE);
            }
        }

        business = new JianghuBusiness();

        adapter = new MyQuanziListAdapter(getActivity());
        adapter.setListener(this);
        listView.setAdapter(adapter);

        // Runs on every onCreateView, so the list is fetched again each time the fragment's view
        // is recreated.
        initData();

        return view;
    }

    /**
     * Replaces the adapter's data with the response, cast to QuanziMyListResponse.Data without a
     * check.
     */
    private void initData() {
        business.getMyQuanziList(userId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                QuanziMyListResponse.Data data = (QuanziMyListResponse.Data) response;
                adapter.setData(data);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                // Uses the application context, which stays available even if the fragment has
                // been detached by the time the callback runs.
                Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) // 未登录
                {
                    doLogout();
                }
            }
        });
    }

    /**
     * Unlike the activity's doLogout, this finishes nothing; it starts login and clears the cached
     * user only while attached to an activity.
     */
    private void doLogout() {
        if (getActivity() != null) {
            LoginActivity.startInstance(getActivity());
            SpCache.clearUser();
        }
    }

    // =================================================================================================================
    // 4. 公共方法
    // =================================================================================================================
    @OnClick({R.id.buttonCreate, R.id.buttonFind})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonFind:
                AllQuanziListActivity.startInstance(getActivity());
                break;
            case R.id.buttonCreate:
                // The loading view stays up and the button stays disabled until either callback
                // runs, so repeated taps cannot start a second check; both callbacks re-enable the
                // button.
                loadingView.showWidthNoBackground();
                buttonCreate.setEnabled(false);
                business.isCanCreatQuanZi(new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        buttonCreate.setEnabled(true);
                        loadingView.hide();
                        // The check covers the fragment being detached while the request was
                        // pending.
                        if (getActivity() != null) {
                            CreateQuanziActivity.startInstance(getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long code) {
                        loadingView.hide();
                        buttonCreate.setEnabled(true);
                        Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
                        if (code == ErrorCode.LOGIN_OUTDATE) // 未登录
                        {
                            doLogout();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Reloads the whole list from the server after a circle is created; MAIN thread mode delivers
     * the event on the UI thread, so the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateQuanziSuccessEvent event) {
        initData();
    }

    /**
     * Only leave events (isJoin false) change the list, removing the entry by group id; join
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinQuanziEvent event) {
        if (!event.isJoin()) {
            adapter.removeData(event.getGroupId());
        }
    }

    // =================================================================================================================
    // 6. 内部方法
    // =================================================================================================================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so events are received across view
        // recreation, not only while a view exists.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // =================================================================================================================
    // 7. 事件处理
    // =================================================================================================================

    @Override
    public void onItemClick(int position) {
        // Looks up the tapped row in the adapter and opens that circle's home page, passing its
        // group id as a string.
        Quanzi quanzi = adapter.getItem(position);
        QuanziHomeActivity.startInstance(getActivity(), "" + quanzi.getGroup_id());
    }
}
