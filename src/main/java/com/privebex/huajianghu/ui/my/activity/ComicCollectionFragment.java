/*
 * Shows the user's comic collection as a three-column grid with pull-to-refresh, load-more paging
 * and a multi-select delete mode. onCreateView binds the views, registers with EventBus and starts
 * the first load through getData. The MyBusiness callback fills datas and advances page: a refresh
 * resets page to 1, while load-more keeps it. An EventBus event switches the adapter's selection
 * mode and the delete button on or off, and the adapter reports selection counts back through
 * onDelCheckChanged. The delete button opens a confirm dialog that sends the joined ids. Callbacks
 * check isdestroy because a request can finish after onDestroyView has unbound the views.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ComicCollectionBean;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.my.adapter.ComicCollectionAdapter;
import com.privebex.huajianghu.ui.my.event.DelMyCollectionEvent;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh, load-more and selection listener, so RefreshLayout and the adapter call
 * straight back into the methods below.
 */
public class ComicCollectionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, ComicCollectionAdapter.OnDelCheckChangedListener {
    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingView;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.tip_refreshview)
    LinearLayout loadnotsuccess;
    @Bind(R.id.button_del)
    Button buttonDel;
    /**
     * The one list shared with the adapter. It is changed in place and then notifyDataSetChanged
     * is called, so it must not be replaced by a new list.
     */
    private ArrayList<ComicCollectionBean> datas;
    private ComicCollectionAdapter adapter;
    /**
     * Next page number to request: 1 after a reset, then incremented only after a successful load
     * that added rows or was a reset.
     */
    private int page;
    /**
     * Set in onDestroyView; network callbacks return at once when it is true, because the bound
     * views are null by then.
     */
    private boolean isdestroy;
    private MyBusiness business;

    public static Fragment newInstance() {
        return new ComicCollectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        business = new MyBusiness();
        View view = inflater.inflate(R.layout.fragment_comiccollection, container, false);
        ButterKnife.bind(this, view);
        // Matched by the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        RecyclerView.LayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recycleView.setLayoutManager(manager);
        datas = new ArrayList<>();
        // The fragment itself is passed as the OnDelCheckChangedListener, so selection changes
        // reach onDelCheckChanged.
        adapter = new ComicCollectionAdapter(datas, this);
        adapter.register(ComicCollectionBean.class, new ComicCollectionBeanViewBinder(getActivity()));
        recycleView.setAdapter(adapter);
        isdestroy = false;
        // isFirst=true shows the loading view and, on failure, the retry panel; isLoadMore=false
        // starts from page 1.
        getData(true, false);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelMyCollectionEvent event) {
        // Only events whose position equals 3 apply to this fragment; all others are ignored.
        if (event.getPosition() == 3) {
            if (event.getOn()) {
                adapter.setShowSelect(true);
                buttonDel.setVisibility(View.VISIBLE);
            } else {
                adapter.setShowSelect(false);
                buttonDel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private void getData(final boolean isFirst, final boolean isLoadMore) {
        if (isFirst) {
            loadingView.show();
        }
        // Refresh and first load restart at page 1. Load-more reuses the page advanced by the last
        // success. Example: a first load requests "1" and leaves page at 2; a load-more then
        // requests "2" and leaves page at 3.
        if (!isLoadMore) {
            page = 1;
        }
        // Hides the retry panel before each request, so it reappears only if this request fails.
        loadnotsuccess.setVisibility(View.GONE);
        business.getComicCollectionList(page + "", new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // Returns when the response arrives after onDestroyView, because the bound views
                // are already null.
                if (isdestroy) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();

                List<ComicCollectionBean> list = (List<ComicCollectionBean>) object;
                // A reset replaces the list even when the response is empty, leaving an empty grid
                // rather than the retry panel.
                if (!isLoadMore) {
                    datas.clear();
                    if (ListUtils.getSize(list) != 0) {
                        datas.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    page++;
                } else {
                    // An empty page ends paging: loading stays disabled until onRefresh turns it
                    // back on, and page is not advanced.
                    if (list.size() == 0) {
                        ToastHelper.shortshow("全部加载完成！");
                        refreshLayout.setLoadEnable(false);
                    } else {
                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                if (isdestroy) {
                    return;
                }

                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                ToastHelper.shortshow(msg);
                // Only a first load switches to the retry panel; a failed refresh or load-more
                // just shows the message and keeps the current rows.
                if (isFirst) {
                    if (code == ErrorCode.NO_CONNECT) {
                        doNoNetwork();
                    } else {
                        doLoadfailed();
                    }
                }
            }
        });
    }

    private void hideLoadingView() {
        try {
            // The null check covers calls made after unbind has cleared the field.
            if (loadingView != null && loadingView.isShowing()) {
                loadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        // Set after the views are cleared, so pending request callbacks that check it return
        // without touching them.
        isdestroy = true;
    }

    @OnClick({R.id.tip_refreshview, R.id.button_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tip_refreshview:
                // Retry repeats a first load from page 1 with the loading view shown.
                getData(true, false);
                break;
            case R.id.button_del:
                // Deleting goes through a confirm dialog; clickDel runs only from its confirm
                // button, after the dialog is dismissed.
                final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(getActivity());
                dialog.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog.dismiss();
                    }
                });
                dialog.setTips("确认删除选中的漫画？").
                        setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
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
            default:
                break;
        }
    }

    private void clickDel() {
        // With nothing selected, no request is sent and only a hint toast appears.
        if (adapter.canSelect2del()) {
            ArrayList<ComicCollectionBean> objects = adapter.getDatas2delete();
            //这里拼接要删除的漫画id

            String ids = "";
            // Joins the selected article ids with commas and no trailing separator: ids 12, 15 and
            // 20 give "12,15,20".
            for (int i = 0; i < objects.size(); i++) {
                if (ids.equals("")) {
                    ids = objects.get(i).getArticle_id();
                } else {
                    ids = ids + "," + objects.get(i).getArticle_id();
                }
            }

            // Rows are removed locally only in the success callback, after the server has accepted
            // the delete.
            new MyBusiness().delCollection("4", ids, new ResponseHandler() {
                @Override
                public void onSuccess(Object object) {
                    if (isdestroy) {
                        return;
                    }
                    // If datas is empty after doDelete, a first load runs again from page 1.
                    adapter.doDelete();
                    if (datas.size() == 0) {
                        getData(true, false);
                    }
                }

                @Override
                public void onFailure(Throwable error, String msg, long code) {
                    if (isdestroy) {
                        return;
                    }
                    // An expired login sends the user to LoginActivity and clears the cached user;
                    // the message toast is shown in every failure case.
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), "请先选择要取消的记录哦，亲！", Toast.LENGTH_SHORT).show();
        }
    }

    private void doLogout() {
        // With no attached activity there is no context to start login from, so the cached user is
        // also left in place.
        if (getActivity() == null) {
            return;
        }
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    /**
     * The no-network and load-failed states share the retry panel and differ only in icon and
     * texts; tapping the panel calls onViewClicked.
     */
    private void doNoNetwork() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRefresh() {
        // While selection mode is on, a pull-to-refresh is cancelled at once, so the list under
        // the user's selection does not change.
        if(adapter.ismIsBianji()){
            refreshLayout.setRefreshing(false);
            return;
        }
        // Turns load-more back on in case an empty load-more page had turned it off.
        refreshLayout.setLoadEnable(true);
        getData(false, false);
    }

    @Override
    public void onLoad() {
        // Requests the current page without clearing datas, so the results are appended.
        getData(false, true);
    }

    @Override
    public void onDelCheckChanged(int size, int total) {
        // size is the selected count: 0 disables the button, while 2 labels it with "（2）" and
        // enables it.
        if (size == 0) {
            buttonDel.setText("删除");
            buttonDel.setEnabled(false);
        } else {
            buttonDel.setText("删除（" + size + "）");
            buttonDel.setEnabled(true);
        }
        // When total reaches 0 while selection mode is on, selection mode is switched off and the
        // button is hidden.
        if (total == 0 && adapter.ismIsBianji()) {
            adapter.setShowSelect(false);
            buttonDel.setVisibility(View.GONE);
        }
    }
}
