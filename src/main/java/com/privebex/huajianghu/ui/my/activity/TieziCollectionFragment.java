/*
 * Lists the user's collected posts with pull-to-refresh, paged load-more and multi-select
 * deletion. getAndSetJHQ fetches one page through MyBusiness.tieziColl and either replaces mLists
 * (refresh) or appends to it (load more). mLists is passed to TieZiCollectionAdapter's constructor
 * and to its setData. Selection mode is switched by a DelMyCollectionEvent from the EventBus. The
 * adapter reports check counts back through onDelCheckChanged, and the delete button asks for
 * confirmation in a dialog before clickDel sends the checked ids. The fragment registers with the
 * EventBus in onCreateView and unregisters in onDestroy.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.TieZiCollectionAdapter;
import com.privebex.huajianghu.ui.my.event.DelMyCollectionEvent;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TieziCollectionFragment extends Fragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener,
        TieZiCollectionAdapter.TieziCollectionDelChangedListener {

    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;

    /**
     * Looked up by hand in onCreateView rather than bound, so ButterKnife's unbind does not clear
     * them.
     */
    private TextView tip1, tip2;

    @Bind(R.id.static_loading)
    ImageView static_loading;

    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;

    @Bind(R.id.listView)
    ListView mListview;
    @Bind(R.id.button_del)
    Button button_del;

    /**
     * Page number sent to tieziColl, starting at 1. It is reset to 1 on refresh, raised before
     * each load-more request and lowered again if that request fails. For example, with page 3
     * loaded, a failed load-more goes to 4 and back to 3.
     */
    private int page;

    private TieZiCollectionAdapter mAdapter;
    private ArrayList<Tiezi> mLists;

    private MyBusiness business;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_collectiontiezi, container, false);
        ButterKnife.bind(this, rootView);
        // onCreateView can run again for the same instance while it is still registered until
        // onDestroy, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tip1 = (TextView) rootView.findViewById(R.id.tips_1);
        tip2 = (TextView) rootView.findViewById(R.id.tips_2);

        loadnotsuccess.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // Created here, before onActivityCreated builds the adapter on it.
        mLists = new ArrayList<>();

        mListview.setOnItemClickListener(this);

        business = new MyBusiness();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts from page 1 and shows the refresh spinner.
        page = 1;
        getAndSetJHQ(true, false);
        mAdapter = new TieZiCollectionAdapter(getActivity(), mLists, this);
        mListview.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads one page. isFirst shows the spinner and, on success, resets the adapter's show count
     * and the button text; isLoadMore picks append over replace and the next page over page 1.
     * Callers pass (true, false) for the first load, refresh, retry and reload after deletion, and
     * (false, true) from onLoad.
     */
    private void getAndSetJHQ(final boolean isFirst, final boolean isLoadMore) {
        // Returns when detached, since the network check and later UI work need an activity.
        if (getActivity() == null) {
            return;
        }
        // Hides any earlier error view before each attempt.
        loadnotsuccess.setVisibility(View.GONE);
        // Offline requests stop here with the no-network view, and page is left unchanged.
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            return;
        }
        if (isFirst && !isLoadMore) {
            // Posted to the view's message queue, so the spinner is turned on after pending layout
            // work.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        if (!isLoadMore) {
            page = 1;
        } else {
            page++;
        }
        business.tieziColl(page + "", new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // Both indicators are stopped on every response, whether the request was a refresh
                // or a load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                List<Tiezi> list = (List<Tiezi>) object;
                // A refresh replaces the list and hands it to setData; a load-more appends and
                // only notifies.
                if (!isLoadMore) {
                    if (mLists.size() != 0) {
                        mLists.clear();
                    }
                    mLists.addAll(list);
                    mAdapter.setData(mLists);
                } else {
                    mLists.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                if (isFirst) {
                    mAdapter.resetShowCount();
                    button_del.setText("删除");
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message, long error_code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Undoes the increment from the failed load-more, so the next onLoad asks for the
                // same page again.
                if (isLoadMore) {
                    page--;
                }
                // An expired login sends the user to the login screen, clears the cached user and
                // shows the message.
                if (error_code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                    ToastHelper.shortshow(message);
                }
                // 103：没有更多数据，关闭加载更多
                if (error_code == ErrorCode.LOAD_COMMPLETE) {
                    // Load-more stays off until onRefresh enables it again.
                    refreshLayout.setLoadEnable(false);
                    if (isLoadMore) {
                        ToastHelper.shortshow(message);
                    }
                }
                // Only failures of a first or refresh load show the error page, and only for codes
                // other than the two handled above. A failed load-more keeps the list already
                // shown.
                if (!isLoadMore && error_code != ErrorCode.LOGIN_OUTDATE && error_code != ErrorCode.LOAD_COMMPLETE) {
                    doLoadfailed();
                }

            }
        });

    }

    /**
     * Delivered on the main thread. Only events whose position is 1 are handled here: on shows the
     * checkboxes and the delete button, and off clears the selection and hides the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelMyCollectionEvent event) {
        if (event.getPosition() == 1) {
            if (event.getOn()) {
                mAdapter.setShowSelect(true);
                button_del.setVisibility(View.VISIBLE);
            } else {
                mAdapter.clearAndHidSelect();
                button_del.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the login screen first and then clears the cached user; nothing happens if the
     * fragment is detached.
     */
    private void doLogout() {
        if (getActivity() == null) {
            return;
        }
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    /**
     * doLoadfailed and doNoNetwork fill the same error view with different images and text.
     * Tapping it reaches onClick, which retries with getAndSetJHQ(true, false).
     */
    private void doLoadfailed() {
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doNoNetwork() {
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(true);
        getAndSetJHQ(true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoad() {
        getAndSetJHQ(false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int ii;
        try {
            ii = (Integer) parent.getAdapter().getItem(position);
        } catch (Exception e) {
            return;
        }
        if (ii < 0) {
            return;
        }
        mAdapter.onBlackItemClick(ii);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.loadnotsuccess, R.id.button_del})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                getAndSetJHQ(true, false);
                break;
            case R.id.button_del:
                // Only the confirm button calls clickDel, after dismissing the dialog. Cancel,
                // either by the button or by the dialog being cancelled, just dismisses it.
                final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(getActivity());
                dialog.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog1) {
                        dialog.dismiss();
                    }
                });
                dialog.setTips("确认删除选中的湖贴？").setBottomBtn("确定", "取消",

                        new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                            @Override
                            public void onBottomBtnClick() {
                                dialog.dismiss();
                                clickDel();
                            }
                        }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                            @Override
                            public void onBottomBtnCancelClick() {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }

    /**
     * Joins the community ids of checked items with commas in list order, so checked ids 12 and 30
     * give "12,30". If the adapter reports nothing selectable, it shows a toast and sends nothing.
     */
    private void clickDel() {
        if (mAdapter.canSelect2del()) {
            String ids = "";
            for (int ii = 0; ii < mLists.size(); ii++) {
                if (mLists.get(ii).isCheckdel()) {
                    if (ids.equals("")) {
                        ids = mLists.get(ii).getCommunity_id();
                    } else {
                        ids += "," + mLists.get(ii).getCommunity_id();

                    }
                }
            }
            business.delCollection("2", ids, new ResponseHandler() {
                @Override
                public void onSuccess(Object object) {
                    mAdapter.doDelete();// 这里删除了
                    // If deletion empties the list, a fresh page-1 load pulls in any remaining
                    // collections from the server.
                    if (mLists.size() == 0) {
                        getAndSetJHQ(true, false);
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String message, long error_code) {
                    if (error_code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                    // Checked because the response may arrive after the fragment is detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "请先选择要取消的记录哦，亲！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDelCheckChanged(int checked, int all) {
        if (checked == 0) {
            button_del.setText("删除");
            button_del.setEnabled(false);
        } else {
            button_del.setText("删除（" + checked + "）");
            button_del.setEnabled(true);
        }
        if (all == 0) {
            if (mAdapter.isShowSelect()) {
                mAdapter.clearAndHidSelect();
                button_del.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTiaoZhuan(int position) {
        XLUser userInfo = SpCache.getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getGuid())) {
            LoginActivity.startInstance(getActivity());
            return;
        }
        mLists.get(position).setIs_new(0);
        mAdapter.notifyDataSetChanged();
        setPointGone(mLists.get(position).getCommunity_id());
        TieziDetailActivity.startInstance(getActivity(), mLists.get(position).getCommunity_id());
    }

    private void setPointGone(String id){
        // The request runs in the background and both outcomes are ignored, so the local is_new
        // change stays even if the call fails.
        business.setPointGone(id, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Throwable throwable, String message, long error_code) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView. The subscription lasts beyond onDestroyView, so
        // events may arrive while the views are unbound.
        EventBus.getDefault().unregister(this);
    }
}
