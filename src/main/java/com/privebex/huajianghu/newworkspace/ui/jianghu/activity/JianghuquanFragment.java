/*
 * Shows a refreshable list built from one JianghuquanIndex response from JianghuBusiness, with a
 * header row of four image buttons and an error panel. onCreateView binds views, wires listeners
 * and calls getData(true); pull-to-refresh calls getData(false), and tapping the error panel calls
 * getData(true) again. On success a new adapter is built from the response and stored in
 * mJianghuquanindex, and the list callbacks index into that object's lists to open detail or list
 * screens.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.custominterface.JianghuquanListener;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Huati;
import com.privebex.huajianghu.newworkspace.model.JianghuquanIndex;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.model.Zhuanti;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.JianghuquanIndexListAdapter;
import com.privebex.huajianghu.newworkspace.ui.jianghu.view.TieziItemView;
import com.privebex.huajianghu.ui.my.activity.MyJianghuPageActivity;
import com.privebex.huajianghu.newworkspace.utils.JubaoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

/**
 * The fragment is its own handler for refresh, list-item, click, post-option and touch callbacks,
 * so each is routed through the methods below rather than through separate listener objects.
 */
public class JianghuquanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, JianghuquanListener.JhqChoiceListItemClicklistener, View.OnClickListener, TieziItemView.TieziItemCallBack, View.OnTouchListener {
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.lv_jhq_index)
    ListView listView;
    @Bind(R.id.viewStatusBar)
    View viewStatusBar;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingview;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.static_loading)
    ImageView static_loading;

    //bussiness
    private JianghuBusiness business;
    //数据实体类
    private JianghuquanIndex mJianghuquanindex;
    //AdapterView头部空间
    ImageView mButtonJHmh;  //江湖迷行
    ImageView mButtonTdzr;  //同道中人
    ImageView mButtonMymh;  //我的迷行
    ImageView mButtonMyht;  //我的话题
    /**
     * Rebuilt on every successful load rather than updated in place.
     */
    private JianghuquanIndexListAdapter mAdapter;
    //手势识别
    private GestureDetector detector;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_jianghuquan, container, false);
        // Must run before any @Bind field is touched; every later line here depends on these
        // fields.
        ButterKnife.bind(this, v);
        //沉浆式状态栏
        viewStatusBar.getLayoutParams().height = MainActivity.statuHeight;

        // A single business object serves both the first load and every refresh.
        business = new JianghuBusiness();

        //listview头部控件事件相关
        View listheader = inflater.inflate(R.layout.layout_jianghuquan_topbtn, null);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        //设置进入页面的时候刷新
        refreshLayout.setRefreshing(true);
        // The posted call repeats setRefreshing(true) after the view is attached and laid out, so
        // the indicator is set again once the layout can show it.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        mButtonJHmh = (ImageView) listheader.findViewById(R.id.btn_mh);
        mButtonTdzr = (ImageView) listheader.findViewById(R.id.btn_tdzr);
        mButtonMymh = (ImageView) listheader.findViewById(R.id.btn_mymh);
        mButtonMyht = (ImageView) listheader.findViewById(R.id.btn_myht);
        mButtonJHmh.setOnClickListener(this);
        mButtonTdzr.setOnClickListener(this);
        mButtonMymh.setOnClickListener(this);
        mButtonMyht.setOnClickListener(this);

        // A tap on the error panel is handled in onClick as a first load, so the loading view
        // shows again.
        loadnotsuccess.setOnClickListener(this);

        //双击listview回顶部事件
        textViewTitle.setOnTouchListener(this);
        // The detector only receives events passed to it from onTouch on the title, so a double
        // tap on the title scrolls the list back to the top.
        detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listView.smoothScrollToPosition(0);
                return super.onDoubleTap(e);
            }
        });

        // The header is added here, before getData sets any adapter on the list.
        listView.addHeaderView(listheader);

        //发送网络请求
        getData(true);

        return v;
    }

    //网络请求
    private void getData(final boolean isFirst) {
        // The error panel is hidden at the start of every request, so a retry clears the previous
        // failure state.
        loadnotsuccess.setVisibility(View.GONE);
        if (isFirst) {
            loadingview.show();
        }
        business.getJianghuquanindex(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // The response can arrive after the fragment has left its activity; in that case
                // no view is touched.
                if (getActivity() != null) {
                    loadingview.hide();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);

                    mJianghuquanindex = (JianghuquanIndex) response;
                    // A null response leaves the previous adapter and data in place; the refresh
                    // indicators are still stopped above.
                    if (mJianghuquanindex != null) {
                        // init is called before the adapter is built from the data.
                        mJianghuquanindex.init();
                        mAdapter = new JianghuquanIndexListAdapter(getActivity(), mJianghuquanindex, JianghuquanFragment.this);
                        mAdapter.setJhqChoiceListItemClicklistener(JianghuquanFragment.this);
                        listView.setAdapter(mAdapter);
                    }

                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                loadingview.hide();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Only first loads swap in the error panel; a failed pull-to-refresh keeps the
                // list already shown and only shows the toast below.
                if (isFirst) {
                    // A NO_CONNECT code selects the no-network panel; every other code gets the
                    // generic no-content panel.
                    if (ErrorCode.NO_CONNECT == code) { //无网络
                        doNoNetwork();
                    } else {
                        doLoadfailed();
                    }
                }
                Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    //无网络
    private void doNoNetwork() {
        // The two error helpers differ only in their drawable and first tip text; both make the
        // whole panel visible as a tap target.
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    //请求数据没有返回
    private void doLoadfailed() {
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChoiceTitleMoreClick(int titleType) {
        // titleType 0 to 3 each open a full list screen; any other value does nothing.
        switch (titleType) {
            case 0:
                ZhuantiListAcitivity.startInstance(getActivity());
                break;
            case 1:
                AllQuanziListActivity.startInstance(getActivity());
                break;
            case 2:
                TieziListActivity.startInstance(getActivity());
                break;
            case 3:
                HuatiListActivity.startInstance(getActivity());
                break;
        }
    }

    @Override
    public void onChoiceContentClick(int contentType, int realPosition) {
        // contentType 4 to 7 each pick one list of the loaded index, and realPosition indexes into
        // that list, so this relies on data from a successful load.
        switch (contentType) {
            case 4:
                // do check if allow comment
                Zhuanti zhuanti = mJianghuquanindex.getRumor_speak().get(realPosition);
                // Only is_can_review equal to 1 opens the native detail with comments; any other
                // value, such as 0 or 2, opens the H5 page.
                if (zhuanti.getIs_can_review() != 1) {
                	// just H5 page for view
                	H5ZhuantiDetailActivity.startInstance(getActivity(), zhuanti);
                } else {
                	// go Native Detail with Comments...
                    CommentZhuantiDetailActivity.startInstance(getActivity(), zhuanti);
                }
                break;
            case 5:
                Quanzi quanzi = mJianghuquanindex.getGrp_list().get(realPosition);
                // The group id is turned into a String by concatenation, because this start method
                // takes a String id.
                QuanziHomeActivity.startInstance(getActivity(), quanzi.getGroup_id() + "");
                break;
            case 6:
                Tiezi tiezi = mJianghuquanindex.getCommunity_list().get(realPosition);
                TieziDetailActivity.startInstance(getActivity(), tiezi.getCommunity_id());
                break;
            case 7:
                Huati huati = mJianghuquanindex.getTopic_list().get(realPosition);
                HuatiDetailActivity.startInstance(getActivity(), huati.getTopic_id());
                break;
        }
    }

    /**
     * No argument bundle is set; the fragment loads everything itself in onCreateView.
     */
    public static Fragment newInstance() {
        JianghuquanFragment fragment = new JianghuquanFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                getData(true);
                break;
            case R.id.btn_mh:
                AllQuanziListActivity.startInstance(getActivity());
                break;
            case R.id.btn_tdzr:
                TongdaozhongrenActivity.startInstance(getActivity());
                break;
            case R.id.btn_mymh:
                // The two "my" buttons open the same activity and differ only in the int passed, 2
                // here and 1 below.
                MyJianghuPageActivity.startInstance(getActivity(), 2, null);
                break;
            case R.id.btn_myht:
                MyJianghuPageActivity.startInstance(getActivity(), 1, null);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh skips the loading view, and its failure does not show the error panel.
        getData(false);
    }

    @Override
    public void onOptionClick(final Tiezi tiezi, int position) {
        // The popup has a single item, and its callback runs the same check for any item tapped,
        // using the post captured from the outer call.
        CommonPopupWindow.build(getActivity()).setItems("举报").setOnItemClickListener(new CommonPopupWindow.PopupCallBack() {
            @Override
            public void onCommonPopItemClick(String item, int position) {
            	JubaoHelper.doCheckAndGo(getActivity(), tiezi);
            }
        }).show(getView());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the title, so the detector sees whole gesture
        // sequences and the title handles no other touch behaviour.
        detector.onTouchEvent(event);
        return true;
    }
}
