/*
 * Shows the post list of one group, with pull-to-refresh, load-more and a sort control.
 * newInstance stores type, group id and member role as arguments. onCreateView reads them, builds
 * the adapter and loads the first list, unless type 1 is shown to a non-member, in which case a
 * placeholder view appears instead. getData hands every result to the adapter and stops the
 * spinner and footer. The owning screen calls setType, setMemberRole or refreshData to switch the
 * sort, react to joining or leaving, or reload.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.QuanziHomeData;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.TieziRecycleViewAdapter;
import com.privebex.huajianghu.ui.jianghu.event.QuanziHomeSortEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import org.greenrobot.eventbus.EventBus;

/**
 *  圈子主页帖子列表
 */
public class QuanziHomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, TieziRecycleViewAdapter.QuanziHomeCallback, RefreshLayout.OnLoadListener {

    private JianghuBusiness business;
    private TieziRecycleViewAdapter adapter;
    /**
     * The list kind sent to the server. It comes from the arguments or from setType, and type 1 is
     * replaced by the placeholder for users whose role is -1.
     */
    private int type = 0;

    @Bind(R.id.recycleView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.viewNull)
    View viewNull;
    private String groupId;
    /**
     * The member's role as a string, where -1 means not joined.
     */
    private String memberRole;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quanzi_home, container, false);
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // The runnable runs later from the message queue, after the arguments below have been
        // read, so it sees the real type and role. It skips the spinner in exactly the case where
        // the placeholder is shown.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!(type == 1 && "-1".equals(memberRole))) {
                    refreshLayout.setRefreshing(true);
                }
            }
        });
        business = new JianghuBusiness();
        if(getArguments() != null){
            type = getArguments().getInt("type");
            groupId = getArguments().getString("groupId");
            memberRole = getArguments().getString("memberRole");
        }
        adapter = new TieziRecycleViewAdapter(getActivity(), type, 2);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Type 1 with role -1 shows the placeholder and makes no request.
        if(type == 1 && memberRole.equals("-1")){
            viewNull.setVisibility(View.VISIBLE);
        }else{
            getData(false);
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     *  获取帖子列表
     *  @param isLoadMore 是否为加载加载更多帖子，加载更多帖子是在列表的末尾
     */
    private void getData(final boolean isLoadMore) {
        // isLoadMore is passed on to the business layer, which decides the page; the fragment
        // keeps no page count of its own.
        business.getQuanziTieziList(groupId, type + "", isLoadMore, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // refreshLayout is null once onDestroyView has unbound the views, so a late
                // response has to check it before touching it.
                if(refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                // Every response, success or failure, removes the load-more footer that onLoad may
                // have added.
                adapter.setFooterCount(0);
                QuanziHomeData homeData = (QuanziHomeData) response;
                adapter.setData(homeData);
            }

            @Override
            public void onFailure(Throwable e, String msg, long code) {
                if(refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                adapter.setFooterCount(0);
                // Load-complete means there are no further pages, so load-more stays off until the
                // next pull-to-refresh turns it on again.
                if(code == ErrorCode.LOAD_COMMPLETE && refreshLayout != null){
                    refreshLayout.setLoadEnable(false);
                }
                // The toast uses the application context, so it does not depend on the fragment's
                // activity.
                Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
                if(code == ErrorCode.LOGIN_OUTDATE){
                    doLogout();
                }
            }
        });
    }

    /**
     * 退出登录
     */
    private void doLogout() {
        // Without an activity there is nothing to start the login screen from, so the stored user
        // is kept as well.
        if(getActivity() == null){
            return;
        }
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        // The footer is added only when no load is already running, so a load in progress does not
        // set it again.
        if(!refreshLayout.isLoading()){
            adapter.setFooterCount(1);
        }
        getData(true);
    }

    /**
     * 贡献List
     */
    @Override
    public void onGongxianClick() {
        GongxianListActivity.startInstance(getActivity(),groupId);
    }

    /**
     * 帖子详情
     */
    @Override
    public void onTopItemClick(Tiezi tiezi) {
        TieziDetailActivity.startInstance(getActivity(), tiezi.getCommunity_id(),false,true);
    }

    /**
     * 帖子详情
     */
    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's own data, and the item at that index is read as a
        // Tiezi.
        Tiezi tiezi = (Tiezi) adapter.getData().get(position);
        TieziDetailActivity.startInstance(getActivity(), tiezi.getCommunity_id(),false,true);
    }

    @Override
    public void onSortClick(TextView tv) {
        QuanziHomeSortEvent event = new QuanziHomeSortEvent();
        // The sort text's screen position, x then y, travels in the event, so whoever shows the
        // sort choices can place them by it.
        int[] viewLocation = new int[2];
        tv.getLocationOnScreen(viewLocation);
        event.position = viewLocation;
        EventBus.getDefault().post(event);
    }

    /**
     * 退出队伍,加入队伍 刷新页面
     * @param isMember "-1":未加入
     */
    public void setMemberRole(String isMember){
        // The old role is compared before the new one is stored. For type 1, leaving hides and
        // clears the list, while joining from role -1, for example going from -1 to 2, hides the
        // placeholder and loads. Other types only store the role.
        if(type == 1){
            if(isMember.equals("-1")){
                viewNull.setVisibility(View.VISIBLE);
                adapter.setData(null);
            }else if(memberRole.equals("-1")){
                viewNull.setVisibility(View.GONE);
                getData(false);
            }
        }
        memberRole = isMember;
    }

    /**
     * 刷新数据
     */
    public void refreshData(){
        getData(false);
    }

    /**
     * Setting the same type does nothing. Otherwise the sort text is updated and the list reloaded
     * with the spinner showing, unless type 1 is set without membership.
     */
    public void setType(int type) {
        if(this.type == type){
            return;
        }
        this.type = type;
        viewNull.setVisibility(View.GONE);
        if(type == 0){
            adapter.setSortText("按发帖时间排序");
            refreshLayout.post(new Runnable() {
                @Override
                public void run()
                {
                    refreshLayout.setRefreshing(true);
                }
            });
            getData(false);
        }else {
            adapter.setSortText("按回复时间排序");
            if(type == 1 && "-1".equals(memberRole)){
                viewNull.setVisibility(View.VISIBLE);
                adapter.setData(null);
                return;
            }
            refreshLayout.post(new Runnable() {
                @Override
                public void run()
                {
                    refreshLayout.setRefreshing(true);
                }
            });
            getData(false);
        }
    }

    public static QuanziHomeFragment newInstance(int type,String groupID,String memberRole){
        QuanziHomeFragment fragment = new QuanziHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId",groupID);
        // A missing role is stored as -1, the not-joined value, so the equals calls on memberRole
        // always have a string to work on.
        bundle.putString("memberRole",memberRole == null ? "-1" : memberRole);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, and the callbacks above test refreshLayout for
        // null before using it.
        ButterKnife.unbind(this);
    }
}
