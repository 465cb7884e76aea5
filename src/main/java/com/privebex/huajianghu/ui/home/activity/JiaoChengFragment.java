/*
 * Tutorial home list: a RecyclerView under a pull-to-refresh layout, filled by initData. initData
 * first shows a cached copy from the row named jiaocheng in the table cache, if DBHelper reports
 * stored data. When the device is online, it then fetches fresh data through EduBusiness, shows
 * it, writes it back to that row and posts NetStatsDis; when offline, it stops the spinner and
 * posts NetStatsShow. initData runs on view creation, on pull to refresh and on a successful
 * PayEvent of type 5 received through EventBus.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.model.EduHomeBean;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.event.NetStatsDis;
import com.privebex.huajianghu.ui.home.event.NetStatsShow;
import com.privebex.huajianghu.ui.jiaocheng.adapter.JiaoChengAdapter;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.library.LogUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教程
 */
public class JiaoChengFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, JiaoChengAdapter.IGameItemClickListener {

    private EduBusiness business;
    private RecyclerView recycleView;
    private JiaoChengAdapter adapter;
    private RefreshLayout refreshLayout;

    /**
     * Last successful network result; this is also what gets serialised into the cache.
     */
    private EduHomeBean eduHomeBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so payment events can arrive
        // at any time while the fragment exists, not only while its view does.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // business is created here, ahead of initData, which uses it.
        business = new EduBusiness();
        View view = inflater.inflate(R.layout.fragment_jiao_cheng, container, false);
        recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        adapter = new JiaoChengAdapter(getActivity(), this, view);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(adapter);
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        boolean hint = getUserVisibleHint();
    }


    @Override
    public void onGameClicked() {

    }

    @Override
    public void onRefresh() {
        initData();
    }

    public static Fragment newInstance() {
        return new JiaoChengFragment();
    }

    private void initData() {
        if (DBHelper.haveData(getActivity())){
            doPreload();
        }

        if (NetUtils.isConnected(getActivity())) {
            business.getEduHomeData(new ResponseHandler() {
                @Override
                public void onSuccess(Object object) {
                    super.onSuccess(object);
                    // The response can arrive after the fragment has left its activity; returning
                    // then skips the adapter, cache and toast, which all need the activity.
                    if (getActivity() == null)
                        return;
                    eduHomeBean = (EduHomeBean) object;
                    adapter.setData(eduHomeBean);
                    // The cache is rewritten after every successful fetch, so the next preload
                    // shows this data.
                    reFreshSqlite(eduHomeBean);
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    //隐藏网络状态提示
                    EventBus.getDefault().post(new NetStatsDis());
                }

                @Override
                public void onFailure(Throwable throwable, String errorMsg, long errorCode) {
                    super.onFailure(throwable, errorMsg, errorCode);
                    if (getActivity() == null)
                        return;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // When offline, any running refresh spinner is stopped here because no callback will
            // stop it.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            //显示网络状态提示
            EventBus.getDefault().post(new NetStatsShow());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only payType 5 with isSuccess reloads the page, and other
     * payment events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        if (event.payType == 5) {
            if (event.isSuccess) {
                LogUtil.d("微信支付成功");
                initData();
            }
        }
    }

    private void doPreload(){

        Log.d("main","教程页面进行了预加载");

        //遍历,获取指定栏目的数据,然后进行反序列化
        for (Map map : DBHelper.queryTable(getActivity(), "cache")) {
            // Every row of the cache table is scanned, and only rows named jiaocheng are used; if
            // several match, the last one parsed ends up in the adapter.
            if (!map.get("name").equals("jiaocheng")){
                continue;
            }
            //反序列化
            Gson gson=new Gson();
            try {
                EduHomeBean bean=gson.fromJson((String) map.get("data"),EduHomeBean.class);
                //重新设置进适配器当中
                adapter.setData(bean);
                if (refreshLayout!=null&&refreshLayout.isLoading())refreshLayout.setRefreshing(false);
            }catch (Exception e){
                // A row whose JSON fails to parse ends the scan, keeping whatever an earlier row
                // set.
                break;
            }
        }
    }

    /**
     * Serialises the bean with Gson and updates the jiaocheng row if one exists, otherwise inserts
     * it, so repeated fetches reuse the same row instead of adding new ones.
     */
    private void reFreshSqlite(EduHomeBean bean){
        Gson gson=new Gson();
        String data=gson.toJson(bean);
        if (DBHelper.queryName(getActivity(),"cache","jiaocheng")){
            Log.d("main","教程更新数据库");
            DBHelper.update(getActivity(),"cache",new String[]{"data"},new String[]{data},new String[]{"name"},new String[]{"jiaocheng"});
        }else{
            Log.d("main","教程插入数据库");
            DBHelper.doInsert(getActivity(),"cache",DBHelper.buildContentValues(new String[]{"name","data"},new String[]{"jiaocheng",data}));
        }
    }


}
