/*
 * Shows the user's collected Xiaofan items in a pull-to-refresh list that loads further pages on
 * demand and supports deleting several items at once. Every load goes through initData, which
 * either starts again from page 1 or continues from the stored page. On success it either replaces
 * or appends to the datas list that was handed to the adapter. Select mode is switched on and off
 * by DelMyCollectionEvent posts on the EventBus; while it is on, the adapter reports check counts
 * through onDelCheckChanged, and the delete button sends the checked article ids to the server.
 * EventBus registration happens in onCreateView and is undone in onDestroy.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.activity.XiaofanDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.XiaofanCollectionAdapter;
import com.privebex.huajianghu.ui.my.event.DelMyCollectionEvent;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:收藏小番
 */

public class XiaofanCollectionFragment extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
        XiaofanCollectionAdapter.XiaofanItemClickListener {
    @Bind(R.id.list_xuanxiu)
    ListView listview;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.button_del)
    Button button_del;

    private TextView tip1;
    private TextView tip2;
    /**
     * Backing list given to the adapter when it is built. A refresh clears and refills it in place
     * and load-more appends to it; onTiaoZhuan and clickDel read items from it by position.
     */
    private ArrayList<Xiaofan> datas;
    private ShowBusiness business;
    /**
     * Next page to request. It is reset to 1 for a refresh and advanced by one after every
     * successful load, so once the first page has loaded it holds 2 and the next onLoad asks for
     * page 2.
     */
    private int page;

    private XiaofanCollectionAdapter mAdapter;

    public XiaofanCollectionFragment() {
    }

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static Fragment newInstance() {
        Fragment fragment = new XiaofanCollectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        business = new ShowBusiness();
        View view = inflater.inflate(R.layout.fragment_commonxuanxiu, container, false);
        //绑定fragment
        ButterKnife.bind(this, view);
        // onCreateView can run again for the same fragment instance when its view is recreated,
        // while unregistering happens only in onDestroy. The check prevents a second register
        // call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);

        // Replaces the debouncing listener that ButterKnife attached to this view with the
        // fragment itself, so taps still reach onClick.
        loadnotsuccess.setOnClickListener(this);

        // A blank header row 5dp tall adds spacing above the first item.
        View headView = new View(getContext());
        headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(5)));
        listview.addHeaderView(headView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        datas = new ArrayList<>();
        // The list and adapter are created here, after the view is bound. The first load passes
        // isFirst so the spinner is shown.
        mAdapter = new XiaofanCollectionAdapter(getActivity(), datas, this);
        listview.setAdapter(mAdapter);
        //初始化数据
        initData(true, false);
    }

    /**
     * 描述:处理没有网络
     */
    private void doNoNetwork() {
        //显示没有网络的图片
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        // The error panel stays visible until initData hides it at the start of the next attempt.
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 描述:加载失败
     */
    private void doLoadfailed() {
        //显示加载失败的图片
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelMyCollectionEvent event) {
        // Only events whose position is 0 are handled; events with any other position are ignored.
        // getOn true enters select mode and shows the delete button, and false clears the
        // selections and hides the button.
        if (event.getPosition() == 0) {
            if (event.getOn()) {
                mAdapter.setShowSelect(true);
                button_del.setVisibility(View.VISIBLE);
            } else {
                mAdapter.clearAndHidSelect();
                button_del.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Redraws the rows each time the fragment resumes; any exception thrown here is
            // swallowed.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // Loads are skipped while the fragment is detached, because the connectivity check and the
        // toasts need an activity.
        if (getActivity() == null) {
            return;
        }
        // Hides the error panel left by a previous failure before trying again.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(getActivity())) {
            //如果没有网络
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            doNoNetwork();
            return;
        }
        if (isFirst) {
            // Posted so the spinner is turned on after the view has been laid out. Refresh and
            // load-more calls pass false and do not turn it on here.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // Load-more keeps the stored page; every other call starts again from page 1.
        if (!isLoadMore) {
            page = 1;
        }
        business.getXiaofanCollection(page, new ResponseHandler() {

            @Override
            public void onSuccess(Object data) {
                // Both indicators are stopped whichever one started the request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                //加载成功
                ArrayList<Xiaofan> m = (ArrayList<Xiaofan>) data;
                // A non-load-more result replaces the list contents in place and passes the list
                // to setData, while a load-more result is appended and only a change notification
                // is sent. Example: with 10 items shown, a load-more that returns 10 more leaves
                // datas holding 20.
                if (!isLoadMore) {
                    if (datas.size() != 0)
                        datas.clear();
                    datas.addAll(m);
                    mAdapter.setData(datas);
                } else {
                    datas.addAll(m);
                    mAdapter.notifyDataSetChanged();
                }
                // The page advances only on success, so a failed page is requested again next
                // time.
                page++;
                // On first loads the adapter's show count is reset and the delete label goes back
                // to its plain form without a count.
                if (isFirst) {
                    mAdapter.resetShowCount();
                    button_del.setText("删除");
                }
            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // LOAD_COMMPLETE means there are no more pages. Load-more stays disabled until
                // onRefresh turns it back on, and the message is shown only when the request was a
                // load-more.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    //没有更多内容了，关闭加载更多
                    refreshLayout.setLoadEnable(false);
                    if (isLoadMore && getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                    // Uses the application context, so the toast does not depend on the fragment
                    // still being attached after doLogout has started the login screen.
                    Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
                }
                // Only a failed first load or refresh shows the error panel. A failed load-more
                // just stops its indicator and keeps the items already shown.
                if (!isLoadMore && code != ErrorCode.LOGIN_OUTDATE && code != ErrorCode.LOAD_COMMPLETE) {
                    doLoadfailed();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        //刷新
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        //加载
        initData(false, true);
    }

    @Override
    @OnClick({R.id.loadnotsuccess, R.id.button_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_del:
                // Deleting needs confirmation: only the confirm button calls clickDel, while the
                // cancel button and cancelling the dialog just dismiss it.
                final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(getActivity());
                dialog.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog1) {
                        dialog.dismiss();
                    }
                });
                dialog.setTips("确认删除选中的小番？")
                        .setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {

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
            // Tapping the error panel reloads as a first load, so the spinner is shown again.
            case R.id.loadnotsuccess:
                //重新加载
                initData(true, false);
                break;
        }
    }

    private void clickDel() {
        // If nothing is checked, only a toast is shown and no request is made.
        if (mAdapter.canSelect2del()) {
            // Builds a comma-separated list of the article ids of the checked items, in list
            // order. For items a, b and c with a and c checked, the result is "a,c".
            String aids = "";
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isCheckdel()) {
                    if (aids.equals("")) {
                        aids = datas.get(i).getAricleid();
                    } else {
                        aids = aids + "," + datas.get(i).getAricleid();
                    }
                }
            }
            MyBusiness myBusiness = new MyBusiness();
            myBusiness.delCollection("1", aids, new ResponseHandler() {
                @Override
                public void onSuccess(Object data) {
                    // On success the adapter removes the checked rows itself. If that empties the
                    // list, the first page is reloaded, which also resets paging.
                    mAdapter.doDelete();
                    if (datas.size() == 0) {
                        initData(true, false);
                    }
                }

                @Override
                public void onFailure(Throwable e, String message, long code) {
                    // Any failure shows the server message; an expired login also sends the user
                    // to the login screen first.
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "请先选择要取消的记录哦，亲！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 描述:登出
     */
    private void doLogout() {
        // Does nothing when the fragment is detached; otherwise it opens the login screen and then
        // clears the cached user.
        if (getActivity() == null) {
            return;
        }
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    @Override
    public void onDelCheckChanged(int checkCount, int totalCount) {
        // The button's label and enabled state follow the checked count. With 3 checked it reads
        // 删除（3） and is enabled; with 0 it shows the plain label and is disabled.
        if (checkCount == 0) {
            button_del.setText("删除");
            button_del.setEnabled(false);
        } else {
            button_del.setText("删除（" + checkCount + "）");
            button_del.setEnabled(true);
        }
        // When a deletion leaves no rows, select mode ends and the delete button is hidden, since
        // nothing is left to select.
        if (totalCount == 0 && mAdapter.isShowSelect()) {
            //删除后没有了记录，退出编辑模式
            mAdapter.clearAndHidSelect();
            button_del.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTiaoZhuan(int pos) {
        // pos is used as an index into datas, so it must be a position within datas and not a
        // ListView position, which counts the header row.
        Xiaofan xiaofan = datas.get(pos);
        XiaofanDetailActivity.startInstance(getActivity(), xiaofan.getAricleid());
    }

    @Override
    public void onXiaofanItemClick(int pos) {
        mAdapter.onBlackItemClick(pos);
    }
}
