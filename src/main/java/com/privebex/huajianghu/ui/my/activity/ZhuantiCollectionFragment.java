/*
 * Shows a paged list of collected Zhuanti records, with pull-to-refresh, load-more, a retry
 * placeholder and a selection mode for deleting records. onCreateView binds the views, registers
 * for events, builds the adapter over datas and starts the first load. initData requests a page
 * through MyBusiness.zhuantiColl, then either replaces or extends datas; on failure it logs out,
 * stops load-more or shows the placeholder, depending on the code. A DelMyCollectionEvent turns
 * selection mode on or off. The delete button opens a confirm dialog, then clickDel sends the
 * checked ids, and the adapter reports selection changes back through onDelCheckChanged.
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
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.CommentZhuantiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.H5ZhuantiDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.ZhuantiCollectionAdapter;
import com.privebex.huajianghu.ui.my.event.DelMyCollectionEvent;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的专题收藏
 */

public class ZhuantiCollectionFragment extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, ZhuantiCollectionAdapter.ZhuantiItemClickListener{

    @Bind(R.id.list_xuanxiu)
    ListView listview;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;

    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;

    @Bind(R.id.button_del)
    Button button_del;
    /**
     * The two placeholder text lines, found by findViewById rather than bound, filled in by
     * doNoNetwork and doLoadfailed.
     */
    private TextView tip1;
    private TextView tip2;

    private MyBusiness business;
    /**
     * Number of the last page requested: 1 after a refresh, one higher after each load-more that
     * has not failed.
     */
    private int page;
    /**
     * Loaded records in page order, handed to the adapter; clickDel and onTiaoZhuan index into
     * this list.
     */
    private ArrayList<Zhuanti> datas;

    private ZhuantiCollectionAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更改删除管理的显示隐藏
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelMyCollectionEvent event) {
        // Only events with position 2 apply here; any other position is ignored. When on is true,
        // selection mode starts and the delete button shows; when it is false, the selection is
        // cleared and the button is hidden.
        if(event.getPosition() == 2) {
            if(event.getOn()){
                mAdapter.setShowSelect(true);
                button_del.setVisibility(View.VISIBLE);
            }else{
                mAdapter.clearAndHidSelect();
                button_del.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        business = new MyBusiness();

        View view = inflater.inflate(R.layout.fragment_commonxuanxiu, container, false);
        // Must run before any bound field is used below, as those fields stay null until bind sets
        // them.
        ButterKnife.bind(this, view);

        // onCreateView can run again on the same instance when its view is rebuilt, and
        // registering twice would throw, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        loadnotsuccess.setOnClickListener(this);
        // A blank header row 5dp high, which adds a gap above the first record.
        View header = new View(getContext());
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(5.0F)));
        listview.addHeaderView(header);

        datas = new ArrayList<>();
        mAdapter = new ZhuantiCollectionAdapter(getActivity(), datas, this);
        listview.setAdapter(mAdapter);

        // A first load, so the spinner shows and the delete button label is reset once it
        // succeeds.
        initData(true,false);

        return view;
    }

    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // Returns early if the fragment is detached, because the network check and the toasts need
        // an Activity.
        if (getActivity() == null) {
            return;
        }
        // The placeholder is hidden before each attempt and shown again only if this attempt
        // fails.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            return;
        }
        if(isFirst){
            // Posted to the view's queue so the spinner turns on after the current layout work,
            // rather than being set at once.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // A refresh restarts at page 1, and a load-more moves to the next page before the request
        // is sent. onFailure steps a failed load-more back to the previous page.
        if(!isLoadMore){
            page = 1;
        }else{
            page ++;
        }
        // The page goes out as a string. For example, two successful load-mores after a refresh
        // send "2" and then "3", and the next refresh sends "1" again.
        business.zhuantiColl("" + page, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // Both indicators are cleared whichever one started the request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Relies on the handler passing a List of Zhuanti for this call.
                List<Zhuanti> ds = (List<Zhuanti>) data;
                // A refresh replaces the contents through setData; a load-more appends and only
                // asks the adapter to redraw.
                if (!isLoadMore) {
                    if(datas.size() != 0)
                        datas.clear();
                    datas.addAll(ds);
                    mAdapter.setData(datas);
                } else {
                    datas.addAll(ds);
                    mAdapter.notifyDataSetChanged();
                }
                if (isFirst) {
                    // Resets the label without a count, matching a freshly loaded list that has
                    // nothing checked.
                    button_del.setText("删除");
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (isLoadMore) {
                    page --;
                }
                // An expired login sends the user to sign in, clears the stored user and shows the
                // server message.
                if (code == ErrorCode.LOGIN_OUTDATE && getActivity() != null) {
                    doLogout();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
                // LOAD_COMMPLETE means there are no more pages, so load-more stays off until
                // onRefresh turns it back on. The toast shows only for a load-more, so an empty
                // first load shows neither a toast nor the placeholder.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                    if (isLoadMore && getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }
                // The placeholder appears only when a refresh or first load fails for another
                // reason; a failed load-more keeps the rows already shown.
                if (!isLoadMore && code != ErrorCode.LOGIN_OUTDATE && code != ErrorCode.LOAD_COMMPLETE) {
                    doLoadfailed();
                }
            }
        });

    }

    /**
     * token过期时跳转到登录页并清除用户信息
     */
    private void doLogout() {
        if (getActivity() == null) {
            return;
        }
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    /**
     * Stops both indicators and shows the no-network image; tapping the placeholder retries
     * through onClick.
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
     * Same placeholder with the no-content image, used for failures that are not handled by code.
     */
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
        try {
            // Redraws the rows when the fragment comes back into view; any exception thrown here
            // is ignored.
            mAdapter.notifyDataSetChanged();
        }catch (Exception e){}
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on in case an earlier LOAD_COMMPLETE turned it off, then reloads
        // page 1 without the first-load spinner.
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        initData(false,true);
    }

    @OnClick({R.id.button_del,
            R.id.loadnotsuccess})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                // A tap on the placeholder retries as a first load, showing the spinner.
                this.initData(true, false);
                break;
            case R.id.button_del:
                // Confirm dialog: back or cancel only closes it, while confirm closes it and then
                // runs clickDel.
                final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(getActivity());
                dialog.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog1) {
                        dialog.dismiss();
                    }
                });
                dialog.setTips("确认删除选中的"+"专题"+"？").setBottomBtn("确定", "取消",
                        new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                            @Override
                            public void onBottomBtnClick() {
                                dialog.dismiss();
                                clickDel();
                            }
                        },
                        new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                            @Override
                            public void onBottomBtnCancelClick() {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }

    private void clickDel(){
        // The adapter decides whether deletion may go ahead; if not, a toast asks the user to
        // select something first.
        boolean canDel = mAdapter.canSelect2del();
        if(canDel){
            // The ids of the checked records are joined with commas in list order; for example,
            // checked records with ids a, b and c give "a,b,c".
            String ids = "";
            for(int i = 0;i<datas.size();i++){
                if(datas.get(i).isCheckdel()){
                    if(ids.equals("")){
                        ids = datas.get(i).getAricleid();
                    }else {
                        ids = ids +","+datas.get(i).getAricleid();
                    }
                }
            }

            MyBusiness myBusiness = new MyBusiness();
            // The ids are sent with the type argument "3" through a fresh MyBusiness instance.
            myBusiness.delCollection("3", ids, new ResponseHandler() {
                @Override
                public void onSuccess(Object data) {
                    // The adapter removes the deleted rows; if none remain, page 1 is loaded again
                    // with the spinner.
                    mAdapter.doDelete();
                    if(datas.size() == 0){
                        initData(true,false);
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String message, long code) {
                    // Any failure shows the server message, and an expired login also logs the
                    // user out.
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }else {
            Toast.makeText(getActivity(), "请先选择要取消的记录哦，亲！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onZhuantiItemClick(int position) {
        // Item taps are passed back to the adapter, which handles them itself.
        mAdapter.onBlackItemClick(position);
    }

    /**
     * 删除数量变更
     * @param checkdel
     */
    @Override
    public void onDelCheckChanged(int checkdel,int size) {
        // With nothing checked, the button shows its plain label and is disabled; with two
        // checked, it reads "删除（2）" and is enabled.
        if(checkdel == 0){
            button_del.setText("删除");
            button_del.setEnabled(false);
        }else {
            button_del.setText("删除（"+checkdel+"）");
            button_del.setEnabled(true);
        }

        // If the list becomes empty while selection mode is on, selection mode ends and the button
        // is hidden.
        if(size==0&&mAdapter.isShowSelect()){
            mAdapter.clearAndHidSelect();
            button_del.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTiaoZhuan(int position) {
        // The adapter position is used directly as an index into datas.
        Zhuanti t = datas.get(position);
        if(t.getIs_can_review() != 1) {  // 不允许评论进入H5页面，反之进入原页面
            H5ZhuantiDetailActivity.startInstance(getActivity(), t);
        }else {
            CommentZhuantiDetailActivity.startInstance(getActivity(),t);
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle, as it reads no arguments.
     */
    public static Fragment newInstance() {
        ZhuantiCollectionFragment fragment = new ZhuantiCollectionFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);

        return fragment;
    }
}
