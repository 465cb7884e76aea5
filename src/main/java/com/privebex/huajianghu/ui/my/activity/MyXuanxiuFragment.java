/*
 * Lists entries fetched through ShowBusiness.getMyShowList in a pull-to-refresh ListView, with
 * paging and per-row delete, open and share actions. initData drives every load: first loads and
 * refreshes replace the contents of datas, while load-more passes the last row's id and appends.
 * The adapter holds datas by reference, so each change to it is followed by notifyDataSetChanged.
 * Tapping a row remembers it in mCurdetailxuanxiu and opens the detail screen for a result, whose
 * returned top and comment counts are written back into that same object. The error layout shown
 * for no network or a failed first load can be tapped to retry.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.ui.show.adapter.CustomXuanxiuMoreAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;

/**
 * Registers itself as the listener for row actions, the retry view, pull-to-refresh and load-more,
 * so every callback lands on this one instance.
 */
public class MyXuanxiuFragment extends Fragment implements CustomXuanxiuMoreAdapter.XuanxiuMoreItemClicklistener,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /**
     * Request code passed when opening the detail screen; onActivityResult only acts on results
     * carrying this code.
     */
    private static final int REQUESTCODE = 0x3557;
    private View parentView;
    private ListView listview;
    private CustomXuanxiuMoreAdapter mXuanxiuAdapter;
    /**
     * Backing list shared by reference with the adapter; it is changed in place rather than
     * replaced, so the adapter keeps seeing the current rows.
     */
    private ArrayList<XuanxiuModel> datas;
    private RefreshLayout refreshLayout;
    private View loadnotsuccess;
    private View nouploadlayout;
    private ImageView static_loading;
    private TextView tip1;
    private TextView tip2;
    private ShowBusiness business;
    private Dialog dlg;
    private ShareGroupView shareGroupView;
    /**
     * Row last opened in the detail screen; a detail result is applied to this object only when
     * its id matches the returned id.
     */
    private XuanxiuModel mCurdetailxuanxiu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_myxuanxiu, container, false);
        business = new ShowBusiness();
        refreshLayout = (RefreshLayout) parentView.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        loadnotsuccess = parentView.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) parentView.findViewById(R.id.tips_1);
        tip2 = (TextView) parentView.findViewById(R.id.tips_2);
        static_loading = (ImageView) parentView.findViewById(R.id.static_loading);
        // Tapping the error layout retries as a first load.
        loadnotsuccess.setOnClickListener(this);
        listview = (ListView) parentView.findViewById(R.id.list_xuanxiu);
        nouploadlayout = parentView.findViewById(R.id.nopiclayout);
        datas = new ArrayList<>();
        // The adapter receives datas itself, not a copy, and this fragment as the listener for
        // delete, open and share taps.
        mXuanxiuAdapter = new CustomXuanxiuMoreAdapter(getActivity(), datas, this);
        listview.setAdapter(mXuanxiuAdapter);
        // The initial load counts as a first load, so it shows the refresh spinner and replaces
        // any contents.
        initData(true, false);
        return parentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                initData(true, false);
                break;
        }
    }

    /**
     * Stops both the refresh and load-more spinners so the list is not left looking busy, then
     * shows the error layout with the no-network icon and texts.
     */
    private void doNoNetwork() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as doNoNetwork but with the no-content icon; initData calls it only when a first
     * load fails.
     */
    private void doLoadfailed() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from datas as it stands each time the fragment resumes.
        mXuanxiuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE: {
                // Only a result carrying the detail screen's RESULTCODE and non-null data is
                // applied; anything else goes straight on to the superclass.
                if (resultCode == XuanxiuDetailActivity.RESULTCODE && data != null) {
                    try {
                        String xuanxiuid = data.getStringExtra("xuanxiuid");
                        String top = data.getStringExtra("top");
                        String commentcount = data.getStringExtra("commentcount");
                        if (xuanxiuid != null) {
                            // The id check makes sure the result belongs to the remembered row;
                            // for any other id nothing is changed.
                            if (mCurdetailxuanxiu != null && mCurdetailxuanxiu.getId().equals(xuanxiuid)) {
                                // Each field is replaced only if the detail screen sent it back,
                                // so a missing extra keeps the old value.
                                if (top != null) {
                                    mCurdetailxuanxiu.setTop(top);
                                }
                                if (commentcount != null) {
                                    mCurdetailxuanxiu.setComment_count(commentcount);
                                }
                                mXuanxiuAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // no id returned: skip the superclass handling
                            return;
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts a load: isFirst shows the refresh spinner and allows the error layout on failure, and
     * isLoadMore appends instead of replacing. Refresh and retry pass (true, false), load-more
     * passes (false, true).
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // Hides any earlier error layout before the new attempt.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
        } else {
            if (isFirst) {
                // The spinner is turned on through post, so the call runs from the UI thread's
                // queue after the current layout pass.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
            // A null id asks for the first page. For load-more, the last row's id is the cursor:
            // with rows a, b, c the next page is requested after c. This step requires datas to be
            // non-empty, since get(size - 1) on an empty list throws.
            String talent_id = null;
            if (isLoadMore) {
                talent_id = datas.get(datas.size() - 1).getId();
            }
            business.getMyShowList(talent_id, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    // The response is cast unchecked to a list of XuanxiuModel.
                    ArrayList<XuanxiuModel> xuanxius = (ArrayList<XuanxiuModel>) response;
                    // Loads that are not load-more replace the list contents; load-more appends to
                    // them.
                    if (!isLoadMore) {
                        if (datas.size() != 0) {
                            datas.clear();
                        }
                    }
                    datas.addAll(xuanxius);
                    // The empty placeholder is hidden once any row exists. An empty result does
                    // not show it here; the LOAD_COMMPLETE failure path does that.
                    if (datas.size() != 0) {
                        nouploadlayout.setVisibility(View.INVISIBLE);
                    }
                    mXuanxiuAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    // LOAD_COMMPLETE means there is no more data. Load-more is switched off until
                    // the next onRefresh turns it back on, and if the list is still empty the
                    // placeholder is shown and the method returns without a toast.
                    if (code == ErrorCode.LOAD_COMMPLETE) {
                        //已经没有更多数据了
                        refreshLayout.setLoadEnable(false);
                        if (datas.size() == 0) {
                            nouploadlayout.setVisibility(View.VISIBLE);
                            return;
                        }
                    } else if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    } else {
                        // Other errors show the error layout only for first loads; a failed
                        // load-more keeps the existing rows and only shows the message.
                        if (isFirst) {
                            doLoadfailed();
                        }
                    }
                    // Reached on every failure except LOAD_COMMPLETE with an empty list.
                    ToastHelper.shortshow(message);
                }
            });
        }
    }

    private void doLogout() {
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, since a LOAD_COMMPLETE failure may have switched it off.
        refreshLayout.setLoadEnable(true);
        initData(true, false);
    }

    @Override
    public void onLoad() {
        initData(false, true);
    }

    @Override
    public void onXuanxiudeleteClick(int itemPosition) {
        // A position outside datas throws inside get and is caught, so no dialog opens.
        try {
            showTipDeleteDialog(datas.get(itemPosition));
        } catch (Exception e) {

        }
    }

    private void showTipDeleteDialog(final XuanxiuModel model) {
        // The dialog is kept in the dlg field so the button listeners can close it; each call
        // replaces the previous reference.
        dlg = new Dialog(getActivity(), R.style.dialog_no_title);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window w = dlg.getWindow();
        // A ColorDrawable with value 0 is fully transparent, so only the layout's own background
        // shows.
        w.setBackgroundDrawable(new ColorDrawable(0));
        {
            w.setContentView(R.layout.show_tip_delete_dialog_cache);

            Button ok = (Button) w.findViewById(R.id.btn_ok);
            TextView tv_tips = (TextView) w.findViewById(R.id.tv_tips);
            tv_tips.setText("确认要删除选中的照片吗？");
            {//btn_ok
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog first, then starts the delete; any exception thrown
                        // while starting the delete is caught.
                        dlg.dismiss();
                        try {
                            deletexuanxiu(model);
                        } catch (Exception e) {
                        }

                    }
                });
            }
            Button cancel = (Button) w.findViewById(R.id.btn_cancel);
            {//btn_cancel
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.cancel();
                    }
                });
            }
        }
    }

    private void deletexuanxiu(final XuanxiuModel model) {
        // Sends the row's id to the server and acts on the reply's status. Status 1 removes that
        // model from datas, -9 opens login, clears the cached user and finishes the host activity,
        // and any other status toasts the server's message.
        business.deleteXuanxiu(model.getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                BaseResponse result = (BaseResponse) response;
                if (result != null) {
                    if (result.getStatus() == 1) {
                        // remove(Object) finds the row through equals, so only that entry leaves
                        // the list even if other rows were loaded meanwhile.
                        datas.remove(model);
                        mXuanxiuAdapter.notifyDataSetChanged();
                    } else if (result.getStatus() == -9) {
                        // getActivity can be null if the fragment was detached before the reply
                        // arrived, hence both checks.
                        if (getActivity() != null) {
                            LoginActivity.startInstance(getActivity());
                        }
                        SpCache.clearUser();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        // The application context is used, so the toast does not need the fragment
                        // to still be attached.
                        Toast.makeText(HuajianghuApplication.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HuajianghuApplication.getContext(), "删除失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                super.onFailure(error, message, code);
                ToastHelper.shortshow(message);
            }
        });
    }

    @Override
    public void onXuanxiuClick(int position) {
        // Remembered so onActivityResult can update this exact object when the detail screen
        // returns.
        mCurdetailxuanxiu = datas.get(position);
        // Started with REQUESTCODE so that its result comes back to onActivityResult.
        XuanxiuDetailActivity.startInstance(getActivity(), null, mCurdetailxuanxiu.getId(), mCurdetailxuanxiu.getUid(), REQUESTCODE);
    }

    @Override
    public void onXuanxiuShareClick(int position) {
        // Builds share content from the tapped row's thumbnail and share url, with a fixed title
        // and summary. loadnotsuccess is only the view argument passed to show.
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle("江湖选秀");
        shareEntity.setSummary("我在画江湖App选秀活动中上传了一组靓照，小伙伴们快来点赞呦！");
        shareEntity.setImg_url(datas.get(position).getThumburl());
        shareEntity.setRedirect_url(datas.get(position).getNew_shareurl());
        shareGroupView = new ShareGroupView(getActivity(), shareEntity, null);
        shareGroupView.show(loadnotsuccess);
    }
}
