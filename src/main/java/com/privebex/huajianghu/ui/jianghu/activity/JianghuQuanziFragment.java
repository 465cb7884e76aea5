/*
 * Shows a scrolling list of groups under a header that has three recommended groups and two tabs:
 * a ranking list that pages and can switch between this month and last month, and the signed-in
 * user's own groups. onCreateView binds the views, builds the header and adapter, and loads the
 * header data; onResume loads the first ranking page. isMyList and isLastMonth are shared state
 * that decide which request the refresh and tab handlers run, what the create button does and how
 * each row is drawn. Every network callback checks getActivity() and the bound views first,
 * because a reply can arrive after the view has been destroyed and unbound.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.QuanziHomeListResponse;
import com.privebex.huajianghu.net.response.QuanziMyListResponse;
import com.privebex.huajianghu.net.response.QuanziPaihangResponse;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, load-more and pull-to-refresh listener, and the onClick switch tells the
 * header controls apart by view id.
 */
public class JianghuQuanziFragment extends BaseSelectFragment implements View.OnClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    private JianghuBusiness business;
    /**
     * Recommended groups from the home-list reply. The header and the three viewQuanzi clicks read
     * indexes 0 to 2 only when it holds at least three entries.
     */
    private List<Quanzi> honorList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jianghuquan_quanzi, null);
        // Binding must come before initHeader, which needs listView, and before getData, whose
        // callbacks use loadingView and refreshLayout.
        ButterKnife.bind(this, view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        loadingView.showWidthNoBackground();
        initHeader();
        business = new JianghuBusiness();
        // Only the header data is fetched here; the list itself is first filled by onResume, which
        // runs after this method returns.
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the ranking list and the joined-group summary
        // are reloaded each time. This happens even while the my-groups tab is shown, but in that
        // case the success callback leaves the adapter alone.
        getQuanziData(false);
    }

    /**
     * Header views are found by hand in initHeader because they live in a separately inflated
     * header layout, not in the layout that ButterKnife binds.
     */
    private View viewHonor, viewQuanzi1, viewQuanzi2, viewQuanzi3;
    private TextView tvName1, tvName2, tvName3, tvQuanziMore, tvPaihang, tvMyQuanzi, tvCreate;
    private ImageView ivAvatar1, ivAvatar2, ivAvatar3, ivCreate;
    private View viewCreate;
    private View viewSelect, viewUnSelect, viewSelected;
    private View viewQuanziSelect;
    private TextView tvQuanziSelected, tvSortSelected;

    /**
     * Inflates the header, keeps references to its controls and makes this fragment their click
     * listener. It then adds the header to the list before the adapter is set, so the header sits
     * above the list rows.
     */
    private void initHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_jianghu_quanzi_header, null);
        viewHonor = headerView.findViewById(R.id.viewHonor);
        viewQuanzi1 = headerView.findViewById(R.id.viewQuanzi1);
        viewQuanzi1.setOnClickListener(this);
        viewQuanzi2 = headerView.findViewById(R.id.viewQuanzi2);
        viewQuanzi2.setOnClickListener(this);
        viewQuanzi3 = headerView.findViewById(R.id.viewQuanzi3);
        viewQuanzi3.setOnClickListener(this);
        tvName1 = (TextView) headerView.findViewById(R.id.tvName1);
        tvName2 = (TextView) headerView.findViewById(R.id.tvName2);
        tvName3 = (TextView) headerView.findViewById(R.id.tvName3);
        ivAvatar1 = (ImageView) headerView.findViewById(R.id.ivAvatar1);
        ivAvatar2 = (ImageView) headerView.findViewById(R.id.ivAvatar2);
        ivAvatar3 = (ImageView) headerView.findViewById(R.id.ivAvatar3);
        tvQuanziMore = (TextView) headerView.findViewById(R.id.tvQuanziMore);
        tvQuanziMore.setOnClickListener(this);
        tvPaihang = (TextView) headerView.findViewById(R.id.tvPaihang);
        tvPaihang.setOnClickListener(this);
        tvMyQuanzi = (TextView) headerView.findViewById(R.id.tvMyQuanzi);
        tvMyQuanzi.setOnClickListener(this);
        viewCreate = headerView.findViewById(R.id.viewCreate);
        viewCreate.setOnClickListener(this);
        tvCreate = (TextView) headerView.findViewById(R.id.tvCreate);
        ivCreate = (ImageView) headerView.findViewById(R.id.ivCreate);
        viewSelect = headerView.findViewById(R.id.viewSelect);
        viewUnSelect = headerView.findViewById(R.id.viewUnSelect);
        viewSelected = headerView.findViewById(R.id.viewSelected);
        viewQuanziSelect = headerView.findViewById(R.id.viewQuanziSelect);
        viewQuanziSelect.setOnClickListener(this);
        tvQuanziSelected = (TextView) headerView.findViewById(R.id.tvQuanziSelected);
        tvSortSelected = (TextView) headerView.findViewById(R.id.tvSortSelected);
        listView.addHeaderView(headerView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Loads the recommended groups for the header. Its callbacks are also where the
     * pull-to-refresh spinner stops, so onRefresh relies on calling it.
     */
    private void getData() {
        business.getQuanziHomeList(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                // loadingView becomes null after ButterKnife.unbind in onDestroyView, so this
                // check skips a reply that arrives after the view is gone.
                if (getActivity() == null || loadingView == null) return;
                loadingView.hide();
                refreshLayout.setRefreshing(false);
                QuanziHomeListResponse.Data data = (QuanziHomeListResponse.Data) result;
                honorList = data.getRecommend_group_list();
                // The three header slots are filled only when there are more than two groups. With
                // zero to two groups the whole block is hidden instead of showing some slots
                // empty.
                if (honorList != null && honorList.size() > 2) {
                    viewHonor.setVisibility(View.VISIBLE);
                    tvName1.setText(honorList.get(0).getGroup_name());
                    PicassoHelper.load(getActivity(), honorList.get(0).getGroup_icon(), ivAvatar1, R.drawable.default_little_icon);
                    tvName2.setText(honorList.get(1).getGroup_name());
                    PicassoHelper.load(getActivity(), honorList.get(1).getGroup_icon(), ivAvatar2, R.drawable.default_little_icon);
                    tvName3.setText(honorList.get(2).getGroup_name());
                    PicassoHelper.load(getActivity(), honorList.get(2).getGroup_icon(), ivAvatar3, R.drawable.default_little_icon);
                } else {
                    viewHonor.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                if (getActivity() == null || loadingView == null) return;
                loadingView.hide();
                refreshLayout.setRefreshing(false);
                ToastHelper.shortshow(content);
            }
        });
    }

    private ListAdapter adapter;
    private boolean isMyList = false;
    /**
     * isMyList picks the tab. isLastMonth picks which month's ranking getQuanziData requests and
     * which label the create button shows on the ranking tab.
     */
    private boolean isLastMonth = false;

    /**
     * isLoad is true for load-more paging and false for a fresh first page, and it is passed
     * straight to the business call. The failure callback turns off further paging when the reply
     * reports that loading is complete.
     */
    private void getQuanziData(final boolean isLoad) {
        business.getHuodongQuanziPaihang(isLoad, isLastMonth, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                if (getActivity() == null) return;
                if (loadingView != null) {
                    loadingView.hide();
                }
                if (refreshLayout != null) {
                    refreshLayout.setLoading(false);
                }
                QuanziPaihangResponse.Data data = (QuanziPaihangResponse.Data) result;
                // The adapter is replaced only while the ranking tab is active, so a reply that
                // arrives after switching to my groups does not overwrite that list. The
                // joined-group summary below is still updated either way.
                if (!isMyList) adapter.setData(data.getGroup_rank_list());
                if (!isMyList)
                    viewSelect.setVisibility(View.VISIBLE);
                // A join id of "0" shows the not-joined view. Any other id shows the group's name
                // and rank, so with rank 3 the label ends in "第3名".
                if (data.getJoin_group_id().equals("0")) {
                    viewUnSelect.setVisibility(View.VISIBLE);
                    viewSelected.setVisibility(View.GONE);
                } else {
                    viewUnSelect.setVisibility(View.GONE);
                    viewSelected.setVisibility(View.VISIBLE);
                    tvQuanziSelected.setText("已参加：" + data.getJoin_group_name());
                    tvSortSelected.setText("当前排名：第" + data.getJoin_group_rank() + "名");
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                if (getActivity() == null || refreshLayout == null) return;
                if (loadingView != null) {
                    loadingView.hide();
                }
                refreshLayout.setLoading(false);
                // This code marks the end of paging: load-more is switched off until the ranking
                // tab or a refresh turns it back on.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                ToastHelper.shortshow(content);
            }
        });
    }

    /**
     * Fetches the signed-in user's groups and shows them in the same adapter. The request uses the
     * uid cached by SpCache.
     */
    private void getMyQuanziData() {
        XLUser user = SpCache.getUserInfo();
        String uid = user.getUid();
        business.getMyQuanziList(uid, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                if (getActivity() == null || loadingView == null) return;
                loadingView.hide();
                QuanziMyListResponse.Data data = (QuanziMyListResponse.Data) result;
                // Created, managed and joined groups are joined in that order, so a group shows up
                // more than once if it is returned in more than one of those lists.
                List<Quanzi> list = new ArrayList();
                list.addAll(data.getMy_create());
                list.addAll(data.getMy_manager());
                list.addAll(data.getMy_join());
                // An empty result is replaced by one placeholder whose group id is -1. ListAdapter
                // draws that id with the empty-state layout instead of a group row.
                if (list.size() == 0) {
                    Quanzi quanzi = new Quanzi();
                    quanzi.setGroup_id(-1);
                    list.add(quanzi);
                }
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                if (getActivity() == null || loadingView == null) return;
                loadingView.hide();
                ToastHelper.shortshow(content);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, and the null checks in the pending callbacks
        // depend on that.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvQuanziMore:
                QuanziListMoreActivity.startInstance(getActivity());
                break;
            case R.id.tvPaihang:
                // The switch runs only when leaving the my-groups tab, so tapping the active tab
                // does not reload it. It restores the month label for the saved isLastMonth, turns
                // paging back on and loads page one before clearing isMyList.
                if (isMyList) {
                    viewSelect.setVisibility(View.VISIBLE);
                    tvPaihang.setTextColor(0xff222222);
                    tvMyQuanzi.setTextColor(0xff888888);
                    if (isLastMonth) {
                        tvCreate.setText("上月");
                    } else {
                        tvCreate.setText("本月");
                    }
                    ivCreate.setImageResource(R.drawable.jianghu_quanzi_icon_week);
                    refreshLayout.setLoadEnable(true);
                    loadingView.showWidthNoBackground();
                    getQuanziData(false);
                    isMyList = false;
                }
                break;
            case R.id.tvMyQuanzi:
                XLUser user = SpCache.getUserInfo();
                // A user with no guid is sent to login and the tab stays unchanged.
                if (user == null || TextUtils.isEmpty(user.getGuid())) {
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                // The my-groups tab hides the ranking summary and turns paging off because that
                // list comes back in one reply. The create button switches to its create label and
                // icon.
                if (!isMyList) {
                    viewSelect.setVisibility(View.GONE);
                    tvPaihang.setTextColor(0xff888888);
                    tvMyQuanzi.setTextColor(0xff222222);
                    tvCreate.setText("创建");
                    ivCreate.setImageResource(R.drawable.jianghu_quanzi_icon_create);
                    refreshLayout.setLoadEnable(false);
                    loadingView.showWidthNoBackground();
                    getMyQuanziData();
                    isMyList = true;
                }
                break;
            case R.id.viewCreate:

                // viewCreate has two jobs: on the my-groups tab it asks the server whether a group
                // may be created, and on the ranking tab it opens the month picker.
                if (isMyList) {
                    loadingView.showWidthNoBackground();
                    // The button is disabled until the check replies, so repeated taps cannot
                    // start several checks; both callbacks enable it again.
                    viewCreate.setEnabled(false);
                    business.isCanCreatQuanZi(new ResponseHandler() {
                        @Override
                        public void onSuccess(Object result) {
                            if (getActivity() == null || loadingView == null) return;
                            viewCreate.setEnabled(true);
                            loadingView.hide();
                            CreateQuanziActivity.startInstance(getActivity());
                        }

                        @Override
                        public void onFailure(Throwable error, String content, long code) {
                            if (getActivity() == null || loadingView == null) return;
                            loadingView.hide();
                            viewCreate.setEnabled(true);
                            ToastHelper.shortshow(content);
                        }
                    });
                } else {
                    // viewBg is shown under the picker so that a tap outside the picker reaches
                    // onViewClicked and closes it.
                    viewBg.setVisibility(View.VISIBLE);
                    viewWeekSelect.setVisibility(View.VISIBLE);
                    //获取控件位置
                    int[] location = new int[2];
                    viewCreate.getLocationOnScreen(location);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewWeekSelect.getLayoutParams();
                    // Puts the picker 40dp above the button's on-screen y position. With the
                    // button at y 900 and 40dp converting to 120px, topMargin becomes 780.
                    params.topMargin = location[1] - ScreenHelper.dip2px(40);
                    viewWeekSelect.setLayoutParams(params);
                }
                break;
            case R.id.viewQuanzi1:
                // The same at-least-three check as in getData keeps a tap on a hidden or empty
                // slot from going past the end of the list.
                if (honorList != null && honorList.size() > 2)
                    QuanziHomeActivity.startInstance(getActivity(), "" + honorList.get(0).getGroup_id());
                break;
            case R.id.viewQuanzi2:
                if (honorList != null && honorList.size() > 2)
                    QuanziHomeActivity.startInstance(getActivity(), "" + honorList.get(1).getGroup_id());
                break;
            case R.id.viewQuanzi3:
                if (honorList != null && honorList.size() > 2)
                    QuanziHomeActivity.startInstance(getActivity(), "" + honorList.get(2).getGroup_id());
                break;
            case R.id.viewQuanziSelect:
                QuanziHuodongGroupActiviy.startInstance(getActivity());
                break;
        }
    }

    /**
     * Load-more only happens on the ranking tab, because every path to my groups turns paging off.
     */
    @Override
    public void onLoad() {
        getQuanziData(true);
    }

    /**
     * Reloads the active tab and restores the paging rule for it. It then reloads the header,
     * whose callbacks clear the refreshing spinner.
     */
    @Override
    public void onRefresh() {
        if (isMyList) {
            refreshLayout.setLoadEnable(false);
            getMyQuanziData();
        } else {
            refreshLayout.setLoadEnable(true);
            getQuanziData(false);
        }
        getData();
    }

    /**
     * Draws two row kinds, the empty placeholder and a group row, and tells recycled views apart
     * by an Integer tag of 1 or 2.
     */
    private class ListAdapter extends CommonAdapter<Quanzi> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The position is counted within the adapter, without the list header, so position 0
            // is the first group.
            final Quanzi quanzi = (Quanzi) getItem(position);
            if (quanzi.getGroup_id() == -1) {
                // A recycled view is reused only when its tag matches the kind needed; otherwise a
                // fresh view is inflated and tagged.
                if (convertView == null || ((Integer) convertView.getTag()) != 1) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_my_quanzi_null_item, null);
                    convertView.setTag(1);
                }
                return convertView;
            }
            if (convertView == null || ((Integer) convertView.getTag()) != 2) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_quanzi_paihang_item, null);
                convertView.setTag(2);
            }
            TextView tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvPower = (TextView) convertView.findViewById(R.id.tvPower);
            TextView tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
            ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            ImageView ivAvatarBg = (ImageView) convertView.findViewById(R.id.ivAvatarBg);
            View viewItem = convertView.findViewById(R.id.viewItem);
            // Rank numbers start at 1. The first three positions each get their own color and
            // avatar frame; for example position 4 shows "5" and has its frame hidden.
            tvNum.setText("" + (position + 1));
            if (position == 0) {
                tvNum.setTextColor(0xFFAB834B);
                ivAvatarBg.setImageResource(R.drawable.jianghu_quanzi_list_no1);
            } else if (position == 1) {
                tvNum.setTextColor(0xFF93989D);
                ivAvatarBg.setImageResource(R.drawable.jianghu_quanzi_list_no2);
            } else if (position == 2) {
                tvNum.setTextColor(0xFFD08045);
                ivAvatarBg.setImageResource(R.drawable.jianghu_quanzi_list_no3);
            } else {
                tvNum.setTextColor(0xFF888888);
                ivAvatarBg.setVisibility(View.GONE);
            }
            // Runs after the rank styling because the my-groups tab hides both the number and the
            // frame. On the ranking tab it shows the frame again for positions below 3, since a
            // recycled view may have had it hidden at a lower rank.
            if (isMyList) {
                tvNum.setVisibility(View.GONE);
                ivAvatarBg.setVisibility(View.GONE);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                if (position < 3)
                    ivAvatarBg.setVisibility(View.VISIBLE);
            }
            tvName.setText(quanzi.getGroup_name());
            // The second line shows the group intro on my groups and the power value on the
            // ranking tab.
            if (isMyList) {
                tvPower.setText(quanzi.getGroup_intro());
            } else {
                tvPower.setText("活跃战力值：" + quanzi.getPower_value());
            }
            tvDetail.setText(quanzi.getMembers_count() + "盟友    " + quanzi.getTopics_count() + "英雄帖");
            PicassoHelper.load(getActivity(), quanzi.getGroup_icon(), ivAvatar, R.drawable.default_little_icon);
            // A new listener is set on each call, so a recycled row opens the group it now shows,
            // not the group it showed before.
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuanziHomeActivity.startInstance(getActivity(), quanzi.getGroup_id() + "");
                }
            });
            return convertView;
        }
    }

    @Bind(R.id.viewThisPoint)
    View viewThisPoint;
    @Bind(R.id.tvThisWeek)
    TextView tvThisWeek;
    @Bind(R.id.viewThisWeek)
    RelativeLayout viewThisWeek;
    @Bind(R.id.viewLastPoint)
    View viewLastPoint;
    @Bind(R.id.tvLastWeek)
    TextView tvLastWeek;
    @Bind(R.id.viewLastWeek)
    RelativeLayout viewLastWeek;
    @Bind(R.id.viewWeekSelect)
    LinearLayout viewWeekSelect;
    @Bind(R.id.viewBg)
    View viewBg;

    /**
     * Handles the two month options and the backdrop. Any of the three taps closes the picker, and
     * the backdrop only closes it.
     */
    @OnClick({R.id.viewLastWeek, R.id.viewThisWeek, R.id.viewBg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewThisWeek:
                tvCreate.setText("本月");
                tvThisWeek.setTextColor(0xFFAB834B);
                tvLastWeek.setTextColor(0xff222222);
                viewThisPoint.setVisibility(View.VISIBLE);
                viewLastPoint.setVisibility(View.GONE);
                loadingView.showWidthNoBackground();
                // The flag is set before getQuanziData, which reads it for the request. Page one
                // is reloaded for the chosen month, and tvCreate shows the matching month label.
                isLastMonth = false;
                getQuanziData(false);
                break;
            case R.id.viewLastWeek:
                tvCreate.setText("上月");
                tvLastWeek.setTextColor(0xFFAB834B);
                tvThisWeek.setTextColor(0xff222222);
                viewLastPoint.setVisibility(View.VISIBLE);
                viewThisPoint.setVisibility(View.GONE);
                loadingView.showWidthNoBackground();
                isLastMonth = true;
                getQuanziData(false);
                break;
        }
        // Runs for every case, including a backdrop tap that matches neither month.
        viewBg.setVisibility(View.GONE);
        viewWeekSelect.setVisibility(View.GONE);
    }

    /**
     * Re-selecting this tab scrolls back to the top. listView is null once the view is unbound,
     * which is why it is checked first.
     */
    @Override
    public void onReSelected() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    public static BaseSelectFragment newInstance() {
        JianghuQuanziFragment fragment = new JianghuQuanziFragment();
        return fragment;
    }
}
