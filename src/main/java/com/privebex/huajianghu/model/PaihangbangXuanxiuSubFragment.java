/*
 * Shows one ranking's entries in a pull-to-refresh list, with a loading view and a tap-to-retry
 * error panel. onActivityCreated builds the adapter and uses the position argument to pick a
 * Paihangbang from XuanxiuPaihangbangController. getAndSetxuanxiu fetches the first page when that
 * ranking's list is empty. Pulling the header reloads, pulling the footer asks for the page after
 * the last entry, and decoded replies go into the Paihangbang's own list. Tapping an entry opens
 * its detail screen, and a returned top value is written back into that entry.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.adapter.XuanxiuAdapter;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaihangbangXuanxiuSubFragment extends Fragment implements
        MListviewOnItemClickListener, PullToRefreshBase.OnRefreshListener,
        android.view.View.OnClickListener {

    /**
     * 内容适配器
     */
    private XuanxiuAdapter mXuanxiuAdapter;

    /**
     * 显示当前排行榜实体类
     */
    private Paihangbang mCurrentPHB;

    /**
     * 显示当前选择的 详细选秀model
     */

    private XuanxiuModel mCurdetailxuanxiu;

    /**
     * 打开选秀详情的请求码
     */
    private int REQUESTCODE = 21846;
    private PullToRefreshListView list4curXuanxiuPHB;
    private ListView listview;
    /**
     * Set in a request's onStart and cleared in its onFinish; while it is set, getAndSetxuanxiu
     * drops new calls, so at most one request runs at a time.
     */
    private boolean isStartGetData;

    /**
     * 显示加载的view
     */
    private CustomLoadingView mLoadingView;
    /**
     * 网络连接错误或者没有获取到内容 显示的view
     */
    private View loadnotsuccess;
    /**
     * Image and two texts inside loadnotsuccess; doNoNetwork and doLoadfailed rewrite them to show
     * which failure happened.
     */
    private ImageView static_loading;
    private TextView tip1, tip2;

    public PaihangbangXuanxiuSubFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_sub_paihangbang_xuanxiu,
                container, false);

        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        // Tapping the error panel retries the load as a first load, through onClick.
        loadnotsuccess.setOnClickListener(this);

        list4curXuanxiuPHB = (PullToRefreshListView) view
                .findViewById(R.id.list_xuanxiu);
        listview = list4curXuanxiuPHB.getRefreshableView();

        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.xuanxiualphatopview, null);

        // The header is added here, before setAdapter runs in onActivityCreated; older platform
        // versions require addHeaderView to come before setAdapter.
        listview.addHeaderView(v);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Must exist before showCurrentPHB hands it the ranking's list; the fragment is passed as
        // the MListviewOnItemClickListener that onMListviewItemClick implements.
        mXuanxiuAdapter = new XuanxiuAdapter(getActivity(), this, null);
        listview.setAdapter(mXuanxiuAdapter);
        list4curXuanxiuPHB.setOnRefreshListener(this);
        showCurrentPHB();

    }

    /**
     * 没有网络
     */
    private void doNoNetwork() {
        // The loading view is hidden only if it is showing; then the shared error panel gets the
        // no-network image and texts.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 获取内容失败
     */
    private void doLoadfailed() {
        // Uses the same panel as doNoNetwork but with the no-content image and message; both ask
        // the user to tap to reload.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * phbitemPosition 用于获取 paihangbang
     * 
     * @param phbitemPosition
     * @return
     */
    public static Fragment newInstance(int phbitemPosition) {

        // The position goes into the arguments Bundle rather than a field, so it survives the
        // system recreating the fragment through the no-argument constructor.
        PaihangbangXuanxiuSubFragment fragment = new PaihangbangXuanxiuSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("phbitemPosition", phbitemPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示当前排行榜 在onActivityCreated里调用
     */
    private void showCurrentPHB() {
        try {
            // Missing arguments or an index outside the controller's list throw here; the catch
            // below logs the error and returns before the adapter is touched.
            int index = getArguments().getInt("phbitemPosition");
            mCurrentPHB = XuanxiuPaihangbangController.getinstance()
                    .getPaihangBangs().get(index);
            if (mCurrentPHB == null) {
                LogHelper.trace("获取排行榜为空！！");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.trace("获取排行榜失败！！");
            return;
        }

        // Hands the adapter this ranking's list; a list that is already filled is shown without a
        // new request.
        mXuanxiuAdapter.setmXuanxiuModels(mCurrentPHB.getXuanxius());
        /**
         * 第一次进入排行榜 此时数组里面还没有内容 所以参数全部设为null
         */
        if (mCurrentPHB.getXuanxius().size() == 0) {
            // A null view marks a first load, which uses the loading view and error panels instead
            // of ending a pull gesture.
            getAndSetxuanxiu(null, null, null, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result skips everything, including the super call.
        if (resultCode != Activity.RESULT_CANCELED) {
            // Only replies from the detail screen opened in onMListviewItemClick, and only those
            // carrying data, are handled.
            if (requestCode == REQUESTCODE
                    && resultCode == XuanxiuDetailActivity.RESULTCODE
                    && data != null) {
                try {
                    String xuanxiuid = data.getStringExtra("xuanxiuid");
                    String top = data.getStringExtra("top");
                    if (xuanxiuid == null) {
                        return;
                    }
                    // The returned id must match the entry that was opened; then only its top
                    // value changes and the list is redrawn.
                    if (mCurdetailxuanxiu != null
                            && mCurdetailxuanxiu.getID().equals(xuanxiuid)
                            && top != null) {
                        mCurdetailxuanxiu.setTop(top);
                        mXuanxiuAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取选秀列表 view为空时为首次加载，否则为下拉刷新
     * touchPosition、talent_id不为空时从talent_id对应的项继续加载，否则清空后重新加载
     * 
     * @param view
     * @param touchPosition
     * @param talent_id
     * @param uid
     */
    private void getAndSetxuanxiu(final PullToRefreshListView view,
            final String touchPosition, final String talent_id, final String uid) {

        // Any earlier error panel is hidden before each attempt; only doNoNetwork or doLoadfailed
        // shows it again.
        loadnotsuccess.setVisibility(View.GONE);
        // While a request is running a new one is dropped, but a pull gesture is still ended so
        // the list does not stay in its refreshing state.
        if (isStartGetData) {
            if (view != null) {
                view.onRefreshComplete();
            }
            return;
        }

        // Without a data connection, a first load shows the no-network panel, while a pull only
        // ends its gesture.
        if (!NetworkUtils.dataConnected(getActivity())) {

            if (view == null) {
                doNoNetwork();
            } else {
                view.onRefreshComplete();
            }
            return;
        }

        if (view == null) {
            mLoadingView.show();
        }

        long currentTimeMillis = System.currentTimeMillis();

        String typeid = mCurrentPHB.getPhbID();
        String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
        String datetime = FileUtils.getCurrentUnixtimestamp() + "";
        // The token is the MD5 of the MD5 of datetime&typeid, joined with & to a constant salt;
        // for datetime 1000 and typeid 5 the inner input is 1000&5.
        String token = FileUtils
                .getMD5Str(FileUtils.getMD5Str(datetime + "&" + typeid) + "&"
                        + "YOUR_TOKEN_SALT");

        AsyncHttp http = new AsyncHttp();
        http.setTimeout(10000);
        RequestParams requestParams = new RequestParams();
        requestParams.put("typeid", typeid);
        requestParams.put("datetime", datetime);
        // Each request asks for pages of 33 entries.
        requestParams.put("perpage", "33");
        requestParams.put("ver", ver);
        requestParams.put("token", token);

        // Paging keys are sent only for a pull that has both a direction and a last-entry id; a
        // first load or a pull with null ids asks for the first page.
        if (view != null && touchPosition != null && talent_id != null) {
            requestParams.put("touch", touchPosition);
            requestParams.put("talent_id", talent_id);
            requestParams.put("uid", uid);
        }

        // 这里如果view不为空就能不刷新界面，页面就不报错
        http.post("https://api.sample.example/talent/show", requestParams,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable t,
                            String strMsg) {
                        super.onFailure(t, strMsg);
                        t.printStackTrace();
                        LogHelper.trace(strMsg);
                        // Only a first load shows the failure panel; a failed pull leaves the list
                        // as it was.
                        if (view == null) {
                            doLoadfailed();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Set here and cleared in onFinish, so the busy flag covers the whole
                        // request.
                        isStartGetData = true;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        isStartGetData = false;
                        // Hides the loading view and ends the pull gesture, whichever of them was
                        // started for this request.
                        if (mLoadingView != null && mLoadingView.isShowing()) {
                            mLoadingView.hide();
                        }
                        try {
                            if (view != null) {
                                view.onRefreshComplete();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!TextUtils.isEmpty(content)) {
                            try {

                                JSONObject jsonObject = new JSONObject(content);

                                // A reply is used only if its status is 1 and it has a talent
                                // array; any other reply is dropped without showing an error
                                // panel.
                                if (jsonObject.has("status")
                                        && jsonObject.getString("status")
                                                .equals("1")) {
                                    if (jsonObject.has("talent")) {
                                        JSONArray listarray = jsonObject
                                                .getJSONArray("talent");
                                        // An empty page changes nothing; if entries are already
                                        // present, the user is told that everything has been
                                        // loaded.
                                        if (listarray.length() == 0) {

                                            if (mCurrentPHB.getXuanxius()
                                                    .size() != 0 && getActivity() != null) {

                                                    Toast.makeText(
                                                            getActivity(),
                                                            "已经加载完全部内容",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                

                                            }
                                            return;
                                        }

                                        // 说明是页面刷新 ， 清空所有数组里面的内容
                                        if (talent_id == null
                                                || touchPosition == null
                                                || uid == null) {
                                            // A request missing talent_id, touchPosition or uid is
                                            // a first page, so old entries are cleared before the
                                            // new ones go in; a footer pull that has talent_id and
                                            // uid appends after the existing entries.
                                            try {
                                                mCurrentPHB.getXuanxius()
                                                        .clear();
                                                mXuanxiuAdapter
                                                        .notifyDataSetChanged();
                                            } catch (Exception e) {

                                            }

                                        }

                                        for (int i = 0; i < listarray.length(); i++) {
                                            // Entries for which decodeXuanxiuModel returns null
                                            // are skipped.
                                            XuanxiuModel xuanxiucontent = XuanxiuHelper
                                                    .decodeXuanxiuModel(listarray
                                                            .getJSONObject(i));

                                            if (xuanxiucontent != null) {

                                                mCurrentPHB.getXuanxius().add(
                                                        xuanxiucontent);

                                            }

                                        }
                                        // One redraw after the whole page has been added.
                                        mXuanxiuAdapter
                                                .notifyDataSetChanged();

                                    }
                                }

                            } catch (JSONException e) {

                                // A malformed reply is logged along with its content; the list
                                // keeps the entries it had.
                                e.printStackTrace();
                                LogHelper.trace(content + "内容错误!!!!!!!");
                            }

                        } else {
                            LogHelper.trace("内容为空！！！");
                        }

                    }

                });
    }

    @Override
    public void onMListviewItemClick(int itemPosition) {
        LogHelper.trace(itemPosition + "beidianji");
        Intent intent = new Intent(getActivity(), XuanxiuDetailActivity.class);
        // itemPosition indexes straight into the ranking's list; the opened entry is remembered so
        // onActivityResult can update it.
        intent.putExtra("xuanxiumodel", (Serializable) mCurrentPHB.getXuanxius()
                .get(itemPosition));
        mCurdetailxuanxiu = mCurrentPHB.getXuanxius().get(itemPosition);
        startActivityForResult(intent, REQUESTCODE);
        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,
                getActivity());
    }

    @Override
    public void onRefresh() {

        // Pulling the footer appends the page after the last entry. Pulling the header reloads
        // from the first page.
        if (list4curXuanxiuPHB.isFooterShown()) {
            try {
                String uid;
                // With no entries there is no last id, so the footer pull falls back to loading
                // the first page.
                if (mCurrentPHB.getXuanxius().size() == 0) {
                    getAndSetxuanxiu(list4curXuanxiuPHB, "down",
                            null, null);
                } else if (mCurrentPHB.getXuanxius().size() >= 99) {
                        Toast.makeText(getActivity(), "已经加载完全部内容",
                            Toast.LENGTH_SHORT).show();
                    list4curXuanxiuPHB.onRefreshComplete();
                } else {
                    // The last entry's id and uid tell the server where the next page starts; with
                    // 33 entries they come from index 32.
                    String talent_id = mCurrentPHB
                            .getXuanxius()
                            .get(mCurrentPHB.getXuanxius().size() - 1).getID();
                    uid = mCurrentPHB
                            .getXuanxius()
                            .get(mCurrentPHB.getXuanxius().size() - 1).getUid();

                    getAndSetxuanxiu(list4curXuanxiuPHB, "down",
                            talent_id, uid);
                }
            } catch (Exception e) {
                // Any exception, such as a missing id, still ends the pull gesture.
                if (list4curXuanxiuPHB != null) {
                    list4curXuanxiuPHB.onRefreshComplete();
                }
            }

        } else if (list4curXuanxiuPHB.isHeaderShown()) {
            // 下拉时重新获取全部内容
            getAndSetxuanxiu(list4curXuanxiuPHB, "down", null,
                    null);

        }

    }

    @Override
    public void onClick(View v) {
        // Only the error panel is registered with this listener, and a click on it retries as a
        // first load.
        switch (v.getId()) {
        case R.id.loadnotsuccess:
            getAndSetxuanxiu(null, null, null, null);
            break;
        }

    }

}
