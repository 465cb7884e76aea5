/*
 * Lists a group's members in a RecyclerView with pull-to-refresh, load-more paging and a search
 * box, and gives admins actions on each member. groupId and the viewer's memberRole come from the
 * fragment arguments; every fetch passes groupId, the current searchStr and a load-more flag to
 * JianghuBusiness. Adapter callbacks start searches, open member profiles or open an options
 * popup; the popup's chosen label then picks promote, demote or remove, which update the adapter
 * on success. A login-expired status on any action sends the user to the login screen and clears
 * the cached user.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.YesOrNoCheckDialog;
import com.privebex.huajianghu.ui.jianghu.adapter.QuanziMemberRecycleAdapter;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 盟主/管理员/盟友列表
 */

public class QuanziMemberFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, QuanziMemberRecycleAdapter.MemberAdapterCallback,
        CommonPopupWindow.PopupCallBack {
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.textViewNull)
    TextView textViewNull;

    /**
     * Together with the views, these fields are shared by the fetch, search and popup paths;
     * selectPerson is set in onOptionClick and read later by the async popup handlers.
     */
    private QuanziMemberRecycleAdapter adapter;
    private JianghuBusiness business;
    private String groupId;
    private String memberRole;
    /**
     * An empty string means no filter, and getData treats the reply as a search result only when
     * this is non-empty.
     */
    private String searchStr = "";
    private Person selectPerson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quanzi_member, container, false);
        ButterKnife.bind(this, rootView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // The refreshing state is posted to the view's queue rather than set directly, so it runs
        // after onCreateView returns.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        business = new JianghuBusiness();
        // Without arguments both groupId and memberRole stay null.
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
            memberRole = getArguments().getString("memberRole");
        }
        // The adapter starts with no data; the first getData call fills it.
        adapter = new QuanziMemberRecycleAdapter(getActivity(), null, memberRole);
        adapter.setListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(adapter);
        getData(false);
        return rootView;
    }

    private void getData(boolean isLoadMore) {
        // Captures the search text at request time, so the reply is flagged by the query that
        // produced it even if searchStr changes before it arrives.
        final String curSearchStr = searchStr;
        // The isLoadMore flag is handed to the business layer, which decides which page to
        // request.
        business.getQuanziMemberList(isLoadMore, searchStr, groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                List<Person> list = (List<Person>) obj;
                // The second argument is true only when the request carried a non-empty search.
                adapter.setData(list, !TextUtils.isEmpty(curSearchStr));
            }

            @Override
            public void onFailure(Throwable error, String message, long statusCode) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // A load-complete status turns off load-more until onRefresh or a new search turns
                // it back on.
                if (ErrorCode.LOAD_COMMPLETE == statusCode) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-enables paging that a load-complete reply may have turned off, then fetches from the
        // start.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    /**
     * When the previous role was "-1", the list is hidden behind the empty notice and gets
     * reloaded. In both cases the adapter is told about the new role. The field is updated last,
     * so the check sees the old value.
     */
    public void setMemberRole(String memberRole) {
        if (this.memberRole.equals("-1")) {
            textViewNull.setVisibility(View.GONE);
            getData(false);
        }
        adapter.setMemberRole(memberRole);
        this.memberRole = memberRole;
    }

    /**
     * The values go through the arguments Bundle, which is where onCreateView reads them back.
     */
    public static QuanziMemberFragment newInstance(String groupId, String memberRole) {
        QuanziMemberFragment fragment = new QuanziMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("memberRole", memberRole);
        fragment.setArguments(bundle);
        return fragment;
    }

    // adapter callback***********************************************************************************
    @Override
    public void onOptionClick(Person person) {
        // Stored because the popup reports only the chosen label, and the action handlers need to
        // know which member it was for.
        selectPerson = person;
        List<String> list = new ArrayList<>();
        // Role "1" gets only removal; role "2" also gets a toggle picked from the member's own
        // role, e.g. a member with role "1" gives ["取消护法身份","移除盟会"]. Any other viewer role gives
        // an empty list.
        if (memberRole.equals("1")) {
            list.add("移除盟会");
        } else if (memberRole.equals("2")) {
            if (person.getMember_role().equals("1")) {
                list.add("取消护法身份");
            } else {
                list.add("设置为护法");
            }
            list.add("移除盟会");
        }
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i);
        }
        // The popup is anchored on the fragment's root view, and the picked item comes back
        // through onCommonPopItemClick with its label text.
        CommonPopupWindow.build(getActivity()).setOnItemClickListener(this).setItems(items).show(getView());
    }

    @Override
    public void onMumberItemClickListener(Person person) {
        // Skips navigation if the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        HisDetailActivity.startInstance(getActivity(), person.getMember_uid());
    }

    @Override
    public void onMumberSearchBtnClick(String search) {
        // A new search is ignored while a refresh or page load is still running.
        if (refreshLayout.isLoading() || refreshLayout.isRefreshing()) {
            return;
        }
        searchStr = search;
        // A new search resets paging so results can be paged again from the first page.
        refreshLayout.setLoadEnable(true);
        refreshLayout.setLoading(false);
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        getData(false);
        SoftInputUtils.closeSoftInput(getActivity());
    }

    @Override
    public void onMumberSearchTextChanged(String s) {
        // Runs only when the box is cleared while the adapter shows search results, reloading the
        // unfiltered list; other text changes wait for the search button.
        if (TextUtils.isEmpty(s) && adapter.isSearch()) {
            searchStr = s;
            refreshLayout.setLoadEnable(true);
            refreshLayout.setLoading(false);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            getData(false);
            SoftInputUtils.closeSoftInput(getActivity());
        }
    }

    // 设置为护法/取消护法身份/移除盟会***************************************************************
    @Override
    public void onCommonPopItemClick(String string, int position) {
        // Matches on the popup label, so these strings must equal those built in onOptionClick
        // exactly.
        switch (string) {
            case "设置为护法": {
                loadingView.showWidthNoBackground();
                // Passes 1 to grant the manager role; on success the member is marked role "1" and
                // the adapter redraws that entry.
                business.setToManager(groupId, selectPerson.getMember_uid(), 1, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object obj) {
                        loadingView.hide();
                        selectPerson.setMember_role("1");
                        adapter.changeData(selectPerson);
                        Toast.makeText(HuajianghuApplication.getContext(), "设置为护法成功",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long statusCode) {
                        loadingView.hide();
                        Toast.makeText(HuajianghuApplication.getContext(), message,
                                Toast.LENGTH_LONG).show();
                        if (ErrorCode.LOGIN_OUTDATE == statusCode) {
                            doLogout();
                        }
                    }
                });
                break;
            }
            case "取消护法身份": {
                loadingView.showWidthNoBackground();
                // Passes 2 to revoke the manager role; on success the member's role becomes "0".
                business.setToManager(groupId, selectPerson.getMember_uid(), 2, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object obj) {
                        loadingView.hide();
                        selectPerson.setMember_role("0");
                        adapter.changeData(selectPerson);
                        Toast.makeText(HuajianghuApplication.getContext(), "取消护法身份成功",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long statusCode) {
                        loadingView.hide();
                        Toast.makeText(HuajianghuApplication.getContext(), message,
                                Toast.LENGTH_LONG).show();
                        if (ErrorCode.LOGIN_OUTDATE == statusCode) {
                            doLogout();
                        }
                    }
                });
                break;
            }
            case "移除盟会": {
                final YesOrNoCheckDialog dialog = YesOrNoCheckDialog.build(getActivity());
                dialog.setTitle("确定将该用户移除吗？").setCheckContent("禁止该用户再次加入").
                        setYesClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The checkbox is read at confirm time, and its value is sent as
                                // the flag that bars the member from rejoining.
                                boolean isCheck = dialog.getIsChecked();
                                loadingView.showWidthNoBackground();
                                business.kickOutQuanzi(groupId, selectPerson.getMember_uid(),
                                        isCheck, new ResponseHandler() {
                                            @Override
                                            public void onSuccess(Object obj) {
                                                loadingView.hide();
                                                adapter.removeData(selectPerson);
                                                Toast.makeText(HuajianghuApplication.getContext(), "移除盟会成功", Toast.LENGTH_LONG)
                                                        .show();
                                                // The dialog closes only on success, so after a
                                                // failure it stays open and the user can confirm
                                                // again.
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onFailure(Throwable error, String message,
                                                                  long statusCode) {
                                                loadingView.hide();
                                                Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG)
                                                        .show();
                                                if (ErrorCode.LOGIN_OUTDATE == statusCode) {
                                                    doLogout();
                                                }
                                            }
                                        });
                            }
                        }).setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            }
        }
    }

    /**
     * Does nothing once detached; otherwise it opens the login screen and then clears the cached
     * user.
     */
    private void doLogout() {
        if (getActivity() == null) {
            return;
        }
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }
}
