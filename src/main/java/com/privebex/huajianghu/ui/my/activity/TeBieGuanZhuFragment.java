/*
 * Fragment listing the users the current user specially follows. It fetches the list through
 * MyBusiness.teBieGuanZhu once the activity exists, on pull-to-refresh, on tapping the failure
 * panel and on each "addspecial" or "delspecial" HuYouAddOrDelEvent, and builds a new adapter from
 * every successful result. Failure codes decide between logging out, a no-permission panel, an
 * empty-list panel and a failure panel that can be tapped to retry. EventBus registration is made
 * in onCreate and removed in onDestroy.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * 特别关注列表
 */
public class TeBieGuanZhuFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView ib_goto_renwu;
    private GuanZhuOrFengsiAdapter mAdapter;
    private MyBusiness business;
    /**
     * Replaced as a whole by each successful fetch; onItemClick uses it as the list to index into.
     */
    private ArrayList<JianghuquanUser> mGuanZhuPeoples;

    //布局控件
    private RefreshLayout refreshLayout;
    private TextView tip1, tip2;
    private ImageView static_loading;
    private View loadnotsuccess;
    private ListView mListview;
    private RelativeLayout rv_no_power;

    public static Fragment newInstance() {
        return new TeBieGuanZhuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_guanzhuorfengsi, container, false);
        business = new MyBusiness();
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        loadnotsuccess.setOnClickListener(this);

        //刷新组件
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefresh);
        ib_goto_renwu = (ImageView) view.findViewById(R.id.ib_goto_renwu);
        ib_goto_renwu.setOnClickListener(this);
        rv_no_power = (RelativeLayout) view.findViewById(R.id.rv_no_power);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        mListview = ((ListView) view.findViewById(R.id.listView));
        mGuanZhuPeoples = new ArrayList<JianghuquanUser>();
        mListview.setOnItemClickListener(this);

        return view;
    }

    //特别关注增删事件接收处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HuYouAddOrDelEvent event) {
        String msg = event.getMsg();
        // Both messages trigger the same full reload with the spinner shown.
        if (msg.equals("addspecial")) {
            getAndSetJHQ(true, false);
        } else if (msg.equals("delspecial")) {
            getAndSetJHQ(true, false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件接收类
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册事件接收类
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits for this callback because getAndSetJHQ needs getActivity() for the
        // network check and the adapter.
        getAndSetJHQ(true, false);
    }


    private void getAndSetJHQ(boolean isshow, boolean isloadmore) {
        // Resets the panel state before each attempt: the loading image is shown, and the panel is
        // made clickable again because donotcontent turns that off.
        loadnotsuccess.setVisibility(View.GONE);
        static_loading.setVisibility(View.VISIBLE);
        loadnotsuccess.setClickable(true);
        if (getActivity() == null) {
            return;
        }
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            return;
        }

        // isshow only controls the pull-refresh spinner; the request itself is made either way.
        if (isshow) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }

        business.teBieGuanZhu(new ResponseHandler() {

            @Override
            public void onSuccess(Object result) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Each entry is marked setIs_new(1) before display. The result is later cast to
                // ArrayList, so the handler must deliver that list type.
                List<JianghuquanUser> people = (List<JianghuquanUser>) result;
                for (int i = 0; i < people.size(); i++) {
                    people.get(i).setIs_new(1);
                }
                mGuanZhuPeoples = (ArrayList<JianghuquanUser>) people;
                mAdapter = new GuanZhuOrFengsiAdapter(getActivity(), mGuanZhuPeoples);
                mListview.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // Turning off load-more here does not stop the checks below, so this code still
                // goes on to doLoadfailed unless it matches a later branch.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                } else if (code == -3) {//自己无权限访问别人的
                    rv_no_power.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else if (code == 55) {
                    donotcontent();
                } else {
                    doLoadfailed();
                }
            }
        });
    }


    /**
     * 退出
     */
    private void doLogout() {
        // Opens the login screen and clears the stored user; the hosting activity is not finished
        // here.
        if (getActivity() == null) {
            return;
        }
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    /**
     * 无网络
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
     * 加载失败回调
     */
    private void doLoadfailed() {
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 没有内容的回调
     */
    private void donotcontent() {
        refreshLayout.setLoading(false);
        static_loading.setVisibility(View.INVISIBLE);
        tip1.setText("您还没有关注过其他人哦！");
        // The empty message does not reload on tap; the next getAndSetJHQ makes the panel
        // clickable again.
        loadnotsuccess.setClickable(false);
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

    //对控件进行点击处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_goto_renwu://跳转到成长中心
                GrowCenterActivity.startInstance(getActivity());
                break;
            case R.id.loadnotsuccess: {// 点击刷新
                getAndSetJHQ(true, false);
            }
            break;
        }
    }

    //刷新事件监听回调
    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(false);//设置给刷新时 不触发加载监听
        getAndSetJHQ(true, false);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter's getItem result is cast to Integer and used as an index into
        // mGuanZhuPeoples. A failed cast or a negative value ends the click silently. For example,
        // getItem(2) returning 2 opens the detail screen for the follow_uid of the third person.
        int id = 0;
        try {
            id = (Integer) adapterView.getAdapter().getItem(i);
            if (id < 0){
                return;
            }
        }catch (Exception ignored){return;}
        String uid = mGuanZhuPeoples.get(id).getFollow_uid();
        HisDetailActivity.startInstance(getActivity(), uid);
    }
}
