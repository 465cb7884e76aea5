/*
 * Shows a group's posts in a pull-to-refresh RecyclerView with paged loading, and offers a
 * per-post options popup whose entries depend on the viewer's role. onCreateView reads type,
 * groupId and memberRole from the arguments that newInstance builds, wires up the adapter, and
 * then either shows the empty-state text or calls getData. Refresh and load-more both go through
 * getData, whose callbacks reset the spinners and the footer. Popup picks go to
 * CustomCommonPopCallBack, which calls JianghuBusiness and patches the adapter or the chosen Tiezi
 * in place instead of reloading. memberRole is shared state: the host can change it through
 * setMemberRole, which turns the list on or off when type is 0.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Intent;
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
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.net.response.QuanziTieziListResponse;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.TieziRecycleViewAdapter;
import com.privebex.huajianghu.newworkspace.utils.JubaoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class QuanziHomeFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        TieziRecycleViewAdapter.QuanziHomeCallback, RefreshLayout.OnLoadListener {
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Bind(R.id.recycleView)
    RecyclerView recyclerView;
    private TieziRecycleViewAdapter adapter;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    @Bind(R.id.textViewNull)
    TextView textViewNull;


    private JianghuBusiness business;

    /**
     * Read from the arguments. With 0, the memberRole check can hide the list; with 1, cancelling
     * a digest removes the post from the list. It is also sent to the server as a string in
     * getData.
     */
    private int type = 0;
    private String groupId;
    /**
     * Role string from the arguments or from setMemberRole. It is compared with "-1", "0" and "1"
     * to decide visibility and the popup options; any other value gets the full option set.
     */
    private String memberRole;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_quanzi_home, container, false);
        ButterKnife.bind(this, root);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);

        // The runnable is posted, so it runs after onCreateView returns, by which time type and
        // memberRole have been read below. It skips the spinner for type 0 with role "-1", because
        // no request is made in that case and nothing would stop it.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!(type == 0 && "-1".equals(memberRole))) {
                    refreshLayout.setRefreshing(true);
                }
            }
        });

        business = new JianghuBusiness();

        // Without arguments, type stays 0 and groupId and memberRole stay null.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            groupId = getArguments().getString("groupId");
            memberRole = getArguments().getString("memberRole");
        }

        adapter = new TieziRecycleViewAdapter(getActivity(), type, 2);
        adapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Same condition as the posted runnable: no fetch, a header count of 0, and the
        // empty-state text shown instead.
        if (type == 0 && memberRole.equals("-1")) {
            textViewNull.setVisibility(View.VISIBLE);
            adapter.setHeaderCount(0);
        } else {
            getData(false);
        }


        return root;
    }

    /**
     * Fetches posts for groupId and type. append tells JianghuBusiness whether to fetch the next
     * page (true) or a fresh first page (false). Both callbacks clear the refresh and load
     * spinners and the footer that onLoad adds, so none of them stays visible after a request
     * ends.
     */
    private void getData(boolean append) {
        business.getQuanziTieziList(groupId, type + "", append, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFooterCount(0);

                QuanziTieziListResponse.QuanziHomeData data = (QuanziTieziListResponse.QuanziHomeData) object;
                adapter.setData(data);
            }

            @Override
            public void onFailure(Throwable error, String msg, long rt) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFooterCount(0);

                // LOAD_COMMPLETE turns load-more off until onRefresh turns it on again; the
                // message is still shown as a toast.
                if (rt == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }

                Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
                // An expired login opens LoginActivity and clears the stored user.
                if (rt == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Does nothing when the fragment is detached, because both the Intent and UserHelper.clear
     * need the activity.
     */
    private void doLogout() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            UserHelper.clear(getActivity());
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which a LOAD_COMMPLETE failure may have turned off, before
        // fetching the first page again.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        // Adds the footer only when no load is already running. The request is sent either way,
        // and getData's callbacks set the footer count back to 0.
        if (!refreshLayout.isLoading()) {
            adapter.setFooterCount(1);
        }
        getData(true);
    }

    @Override
    public void onGongxianClick() {
        GongxianListActivity.startInstance(getActivity(), groupId);
    }

    @Override
    public void onTopItemClick(Tiezi item) {
        TieziDetailActivity.startInstance(getActivity(), item.getCommunity_id());
    }

    /**
     * Builds the popup labels from memberRole and the post's flags. For example, role "0" gets
     * only the delete label on the viewer's own post and only the report label on anyone else's.
     * Role "1" on a post with is_digest 0 gets the digest label, then delete. Roles other than
     * "-1", "0" and "1" also get the pin or unpin label. The labels double as commands, so they
     * must match the cases in CustomCommonPopCallBack.
     */
    @Override
    public void onItemOptionClick(Tiezi item, int position) {
        XLUser user = UserHelper.readUserInfo();
        List<String> options = new ArrayList<>();
        if (memberRole.equals("-1")) {
            options.add("举报");
        } else if (memberRole.equals("0")) {
            // Needs a stored user; the post's uid is compared with the current user's uid.
            if (item.getUid().equals(user.getUid())) {
                options.add("删除");
            } else {
                options.add("举报");
            }
        } else if (memberRole.equals("1")) {
            if (item.getIs_digest() == 0) {
                options.add("加精");
            } else {
                options.add("取消加精");
            }
            options.add("删除");
        } else {
            if (item.getIs_digest() == 0) {
                options.add("加精");
            } else {
                options.add("取消加精");
            }
            if (item.getIs_sticky() == 0) {
                options.add("置顶");
            } else {
                options.add("取消置顶");
            }
            options.add("删除");
        }

        String[] array = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            array[i] = options.get(i);
        }
        // The callback is bound to this item, so the chosen action applies to the post that was
        // tapped.
        CommonPopupWindow
                .build(getActivity())
                .setOnItemClickListener(new CustomCommonPopCallBack(item))
                .setItems(array)
                .show(getView());
    }

    @Override
    public void onItemClick(int position) {
        // Looks the post up by position in the adapter's data and opens its detail page by
        // community id.
        Tiezi tiezi = adapter.getData().get(position);
        TieziDetailActivity.startInstance(getActivity(), tiezi.getCommunity_id());
    }

    /**
     * Acts only when type is 0. It compares the new role with the old one before storing it, so
     * this.memberRole in the else-if still holds the previous value. For example, old "-1" and new
     * "0" hides the empty text, restores one header and fetches; any new "-1" shows the empty text
     * and clears the data; a change between two other roles only stores the value. Needs the
     * adapter and textViewNull from onCreateView.
     */
    public void setMemberRole(String memberRole) {

        if (type == 0) {
            if (memberRole.equals("-1")) {
                textViewNull.setVisibility(View.VISIBLE);
                adapter.setHeaderCount(0);
                adapter.setData(null);
            } else if (this.memberRole.equals("-1")) {
                textViewNull.setVisibility(View.GONE);
                adapter.setHeaderCount(1);
                getData(false);
            }
        }

        this.memberRole = memberRole;
    }

    /**
     * Reloads the first page for the host. Unlike onRefresh, it does not re-enable load-more.
     */
    public void refreshData() {
        getData(false);
    }

    /**
     * These argument keys must match the ones read in onCreateView.
     */
    public static QuanziHomeFragment newInstance(int type, String groupId, String memberRole) {
        QuanziHomeFragment fragment = new QuanziHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", groupId);
        bundle.putString("memberRole", memberRole);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles a popup pick for one post. Each branch shows the loading view, calls
     * JianghuBusiness, and on success updates the adapter or the Tiezi in place. Both callbacks
     * hide the loading view, and a LOGIN_OUTDATE failure logs the user out.
     */
    private class CustomCommonPopCallBack implements CommonPopupWindow.PopupCallBack {
        private Tiezi selectTiezi;

        public CustomCommonPopCallBack(Tiezi tiezi) {
            this.selectTiezi = tiezi;
        }

        @Override
        public void onCommonPopItemClick(String itemName, int position) {
            // Switches on the label text, so a label changed in onItemOptionClick must also be
            // changed here, or picking it does nothing.
            switch (itemName) {
                case "举报":
                    JubaoHelper.doCheckAndGo(getActivity(), selectTiezi);
                    break;
                case "删除":
                    // With role "0", a post that is already a digest cannot be deleted: only a
                    // toast is shown and no request is sent.
                    if (selectTiezi != null && selectTiezi.getIs_digest() == 1 && memberRole.equals("0")) {
                        Toast.makeText(HuajianghuApplication.getContext(), "英雄帖已经加精，删除请联系盟主或护法", Toast.LENGTH_LONG).show();
                        break;
                    }
                    loadingView.showWidthNoBackground();
                    business.delCommunity(selectTiezi.getCommunity_id(), new ResponseHandler() {
                        @Override
                        public void onSuccess(Object object) {
                            loadingView.hide();
                            // Removes the post from the list locally instead of reloading the
                            // list.
                            adapter.removeData(selectTiezi);
                            Toast.makeText(HuajianghuApplication.getContext(), "删除成功", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String msg, long rt) {
                            loadingView.hide();
                            Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
                            if (rt == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
                    break;
                case "加精":
                    loadingView.showWidthNoBackground();
                    business.setTieziDigest(groupId, selectTiezi.getCommunity_id(), "1", new ResponseHandler() {
                        @Override
                        public void onSuccess(Object object) {
                            loadingView.hide();
                            // Only the flag on the shared Tiezi object changes, so the next
                            // options popup for this post offers the opposite action.
                            selectTiezi.setIs_digest(1);
                            Toast.makeText(HuajianghuApplication.getContext(), "加精成功", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String msg, long rt) {
                            loadingView.hide();
                            Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
                            if (rt == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
                    break;
                case "取消加精":
                    loadingView.showWidthNoBackground();
                    business.setTieziDigest(groupId, selectTiezi.getCommunity_id(), "0", new ResponseHandler() {
                        @Override
                        public void onSuccess(Object object) {
                            loadingView.hide();
                            // With type 1, the post is removed from the list instead of just
                            // having its flag cleared.
                            if (type == 1) {
                                adapter.removeData(selectTiezi);
                            } else {
                                selectTiezi.setIs_digest(0);
                            }

                            Toast.makeText(HuajianghuApplication.getContext(), "取消加精成功", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String msg, long rt) {
                            loadingView.hide();
                            Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
                            if (rt == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
                    break;
                case "置顶":
                    loadingView.showWidthNoBackground();
                    business.setTieziTop(groupId, selectTiezi.getCommunity_id(), "1", new ResponseHandler() {
                        @Override
                        public void onSuccess(Object object) {
                            loadingView.hide();
                            selectTiezi.setIs_sticky(1);
                            // Sets is_sticky to 1 before handing the post to setTopData;
                            // removeTopData is the counterpart when unpinning.
                            adapter.setTopData(selectTiezi);
                            Toast.makeText(HuajianghuApplication.getContext(), "置顶成功", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String msg, long rt) {
                            loadingView.hide();
                            Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
                            if (rt == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
                    break;
                case "取消置顶":
                    loadingView.showWidthNoBackground();
                    business.setTieziTop(groupId, selectTiezi.getCommunity_id(), "0", new ResponseHandler() {
                        @Override
                        public void onSuccess(Object object) {
                            loadingView.hide();
                            selectTiezi.setIs_sticky(0);
                            adapter.removeTopData(selectTiezi);
                            Toast.makeText(HuajianghuApplication.getContext(), "取消置顶成功", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String msg, long rt) {
                            loadingView.hide();
                            Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
                            if (rt == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
                    break;
            }
        }
    }
}
