/*
 * Shows the current user's posts in a list with pull-to-refresh and load-more, and lets a post be
 * deleted from a popup. onCreateView binds the views and registers the fragment as refresh and
 * load listener. It shows the spinner and starts the first load through initData(false). onRefresh
 * re-enables load-more and reloads, while onLoad asks for more. Both go through
 * JianghuBusiness.getMyTieziList, whose success stores the returned list in tiezis and hands it to
 * the adapter. Item clicks and deletes index that list by adapter position, and a LOGIN_OUTDATE
 * failure opens the login screen and clears stored user data.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.net.response.BaseResponse;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.newworkspace.ui.my.adapter.TieziListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.List;

public class MyTieziFragment extends Fragment implements TieziListAdapter.CallBack, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * The generated ViewBinder in this package assigns these two fields directly and nulls them in
     * unbind, so they must not be made private.
     */
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;
    private TieziListAdapter adapter;
    private JianghuBusiness business;
    /**
     * Null until the first successful load; onItemClick and the delete callback read it by the
     * adapter position.
     */
    private List<Tiezi> tiezis;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tiezi, container, false);
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        // Posting defers showing the spinner until the layout has been attached and measured,
        // while initData below already starts the request.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        business = new JianghuBusiness();
        // The adapter starts with no data; it gets the list only in initData's success callback.
        adapter = new TieziListAdapter(getActivity(), null);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        initData(false);
        return view;
    }

    /**
     * Both callbacks stop the refresh and load indicators first, so neither stays spinning
     * whichever way the request ends.
     */
    private void initData(boolean isLoadMore) {
        business.getMyTieziList(isLoadMore, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The response is cast without a check, so the business call must deliver a
                // List<Tiezi> on success.
                tiezis = (List<Tiezi>) response;
                adapter.setData(tiezis);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // LOAD_COMMPLETE turns load-more off so scrolling to the end stops requesting;
                // onRefresh turns it back on.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                // The toast is shown for every failure code, including LOAD_COMMPLETE, before the
                // logout check.
                Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }


    /**
     * The getActivity() check makes a callback that arrives after the fragment is detached do
     * nothing; otherwise it opens the login screen and then clears the stored user.
     */
    private void doLogout() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            UserHelper.clear(getActivity());
        }
    }


    /**
     * The popup has a single delete item; the list position is captured in a new callback object
     * each time the popup opens.
     */
    @Override
    public void onOptionClick(int position) {
        CommonPopupWindow.build(getActivity())
                .setItems("删除")
                .setOnItemClickListener(new CustomCommonPopCallback(position))
                .show(getView());
    }

    @Override
    public void onVoteClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
        // Uses the community id of the tapped post, taken from tiezis at the same position the
        // adapter reported.
        TieziDetailActivity.startInstance(getActivity(), tiezis.get(position).getCommunity_id());
    }

    @Override
    public void onRefresh() {
        // Re-enabling here undoes a LOAD_COMMPLETE failure from an earlier load-more.
        refreshLayout.setLoadEnable(true);
        initData(false);
    }

    @Override
    public void onLoad() {
        initData(true);
    }

    /**
     * Carries the position of the post whose option button was pressed; since the popup holds one
     * item, item and popPosition are not checked and any click deletes.
     */
    private class CustomCommonPopCallback implements CommonPopupWindow.PopupCallBack {

        private int tieziposition;

        public CustomCommonPopCallback(int position) {
            tieziposition = position;
        }

        @Override
        public void onCommonPopItemClick(String item, int popPosition) {
            business.delCommunity(tiezis.get(tieziposition).getCommunity_id(), new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    // The entry is removed at the captured position and only notifyDataSetChanged
                    // follows, with no setData, so the row disappears only if the adapter holds
                    // this same list.
                    tiezis.remove(tieziposition);
                    adapter.notifyDataSetChanged();
                    // The success response is cast to BaseResponse; an empty server message falls
                    // back to a fixed success text.
                    String message = ((BaseResponse) response).getMessage();
                    if (TextUtils.isEmpty(message)) {
                        message = "删除成功";
                    }
                    Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    super.onFailure(error, message, code);
                    // An empty failure message is replaced by a fixed failure text, and an expired
                    // login also logs the user out.
                    if (TextUtils.isEmpty(message)) {
                        message = "删除失败";
                    }
                    Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_SHORT).show();
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                }
            });
        }
    }
}
