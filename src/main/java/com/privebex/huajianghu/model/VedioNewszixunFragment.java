/*
 * Shows a pull-to-refresh list of articles from category "4", posted for twelve at a time to an
 * article endpoint and parsed into video or picture-and-text items. onActivityCreated starts the
 * first load and binds ZixunAdapter to the shared zixuns list. Header and footer pulls in
 * onRefresh call the same getAndSetHotzixun, which replaces the list on a first-page load and
 * appends on a paged one. While a request is in flight, isStartGetData makes further calls return
 * at once. With no network or a failed first load an error panel appears, and tapping it retries;
 * tapping a row opens the matching detail screen.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.privebex.huajianghu.ui.discover.activity.ZixunTuWenDetailActivity;
import com.privebex.huajianghu.activity.ZixunVideoDetailActivity;
import com.privebex.huajianghu.adapter.ZixunAdapter;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.TencentEventHelper;
import com.privebex.huajianghu.utils.ZixunHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VedioNewszixunFragment extends Fragment implements PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Sent as the category_id parameter with every request this fragment makes.
     */
    private static final String category_id = "4";
    private PullToRefreshListView mPtrlv;
    private CustomLoadingView mLoadingView;
    private View loadnotsuccess;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;
    
    private ZixunAdapter mZixunAdapter;
    /**
     * Backing list shared with mZixunAdapter; the response callbacks clear it or add to it and
     * then notify the adapter.
     */
    private ArrayList<Zixun> zixuns;
    private ListView mZixunList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_default_hotzixunfragment, container, false);
        mPtrlv = (PullToRefreshListView) view.findViewById(R.id.list_default_hotzixun);
        mZixunList = mPtrlv.getRefreshableView();
        mLoadingView =  (CustomLoadingView) view.findViewById(R.id.loadingview);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogHelper.trace("DefaultHotzixunFragment onActivityCreated");
       
        mPtrlv.setOnRefreshListener(this);
        // The list is fetched only when it is null or empty, so a fragment whose view is rebuilt
        // keeps its loaded items instead of reloading them.
        if(zixuns == null || zixuns.size() == 0) {
            zixuns = new ArrayList<>();
            getAndSetHotzixun(null, null, null);
        }
        // The request answers through callbacks that call mZixunAdapter, which is created here
        // after the load has been started.
        mZixunAdapter = new ZixunAdapter(getActivity(), zixuns, R.layout.item_zixun_list);
        mZixunAdapter.setDefault_ImageID(R.drawable.defaulthjh2);
        mZixunList.setOnItemClickListener(this);
        mZixunList.setAdapter(mZixunAdapter);
    }
    
    public static Fragment newInstance() {
        LogHelper.trace("DefaultHotzixunFragment newInstance");
        return new VedioNewszixunFragment();
    }
    /**
     * Set in the handler's onStart and cleared in onFinish, so it is true only while a request is
     * running.
     */
    private boolean isStartGetData;
    /**
     * A null view means the first load or a retry from the error panel, which uses the full-screen
     * loading view and may show the error panel. A non-null view means a pull, which only ends
     * that widget's refresh spinner and never shows the error panel.
     */
    private void getAndSetHotzixun(final PullToRefreshListView view, final String touchPosition, final String article_id) {
        // Each call hides the error panel first, so a retry tap removes it even if the call
        // returns early.
        loadnotsuccess.setVisibility(View.GONE);
        // A call made while another request runs is dropped. A pull still gets onRefreshComplete
        // so its spinner does not hang.
        if(isStartGetData) {
            if(view != null)
                view.onRefreshComplete();
            return;
        }
        // When offline, a first load shows the no-network panel, while a pull just ends its
        // spinner and keeps the current list.
        if(!NetworkUtils.dataConnected(getActivity())) {
            if(view == null) {
               doNoNetwork();
            } else {
                view.onRefreshComplete();
            }
            return;
        }
        if(view == null)
            mLoadingView.show();
        // Start time is read in onFinish to work out how long the loading view has been up.
        final long starttime = System.currentTimeMillis();
        String ver = String.valueOf(FileUtils.getCurrentVersionCode(getActivity()));
        AsyncHttp http = new AsyncHttp();
        // Timeout of 3000 ms for this request.
        http.setTimeout(3000);
        RequestParams requestParams = new RequestParams();
        requestParams.put("category_id", category_id);
        requestParams.put("perpage", "12");
        requestParams.put("ver", ver);
        // Paging parameters go out only on a pull and only when both touch and article_id are
        // non-null. A header pull, or a footer pull on an empty list, sends neither and gets the
        // first page.
        if(view != null) {
            if(touchPosition != null && article_id != null) {
                requestParams.put("touch", touchPosition);
                requestParams.put("article_id", article_id);
            }
        }
        String url = "https://api.mobile.example/article/get_article";
        http.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                t.printStackTrace();
                LogHelper.trace(strMsg);
                // A failed pull leaves the list and screen as they were; only a first load swaps
                // in the failure panel.
                if(view == null) {
                    doLoadfailed();
                }
            }
            @Override
            public void onStart() {
                super.onStart();
                isStartGetData = true;
            }
            @Override
            public void onFinish() {
                super.onFinish();
                isStartGetData = false;
                // For example, a response after 250 ms posts the hide 350 ms later, while one
                // after 900 ms hides at once.
                if(view == null) {
                    long endtime = System.currentTimeMillis();
                    long spacetime = endtime - starttime;
                    // keep the loading view visible for at least 600 ms
                    if(spacetime < 600) {
                        mLoadingView.postDelayed(new Runnable() {
                            
                            @Override
                            public void run() {
                                
                                if(mLoadingView != null && mLoadingView.isShowing())
                                    mLoadingView.hide();
                            }
                        }, 600 - spacetime);
                    } else {
                        if(mLoadingView != null && mLoadingView.isShowing())
                            mLoadingView.hide();
                    }
                }
                if(view != null)
                    view.onRefreshComplete();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                boolean b = TextUtils.isEmpty(content);
                try {
                    // An empty body, or JSON without "status" or "article", changes nothing: no
                    // items and no error panel.
                    if (!b) {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (jsonObject.has("article")) {
                                JSONObject jobj = jsonObject.getJSONObject("article");
                                JSONArray jsonArray = jobj.getJSONArray("list");
                                if (jsonArray.length() != 0) {
                                    // A missing article_id or touch means a first-page load, so
                                    // old items are cleared before the new ones are added. A
                                    // footer pull with a known ID skips this and appends.
                                    if(article_id == null || touchPosition == null) {
                                        try {
                                            zixuns.clear();
                                            mZixunAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                        }
                                    }
                                    int tempsize = jsonArray.length();
                                    for (int i = 0; i < tempsize; i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        String classid = obj.getString("classid");
                                        // Entries whose classid ZixunHelper does not accept as
                                        // zixun are skipped; the rest become VideoZixun or
                                        // TuWenZixun.
                                        if (classid != null && ZixunHelper.isZixun(classid)) {
                                            Zixun ziXun = null;
                                            if (ZixunHelper.isVedioZixun(classid)) {
                                                ziXun = new VideoZixun();
                                                String vFileid = obj.getString("fileid");
                                                ((VideoZixun) ziXun).setvFileid(vFileid);
                                                ((VideoZixun) ziXun).setvDuration(obj.getString("videolength"));
                                                ((VideoZixun) ziXun).setvVedioType(
                                                        obj.getString("videotype"));
                                                // anime_width and anime_height are optional. The
                                                // other keys are read with getString, which throws
                                                // JSONException if one is missing, ending the parse
                                                // in the catch below.
                                                if(obj.has("anime_width"))
                                                    ((VideoZixun) ziXun).setvWidth(obj.getDouble("anime_width"));
                                                if(obj.has("anime_height"))
                                                    ((VideoZixun) ziXun).setvHeight(obj.getDouble("anime_height"));
                                            } else {
                                                ziXun = new TuWenZixun();
                                                ((TuWenZixun) ziXun).setContentUrl(obj.getString(
                                                        "fileurl"));
                                            }
                                            ziXun.setID(obj.getString("aricleid"));
                                            ziXun.setThumUrl(obj.getString("thumburl"));
                                            ziXun.setTitle(obj.getString("title"));
                                            ziXun.setSubTitle(obj.getString("summary"));
                                            ziXun.setPublishtime(
                                                    obj.getString(
                                                            "updatetime"));
                                            ziXun.setZanNum(obj.getString("top"));
                                            ziXun.setClassname(obj.getString(
                                                    "classname"));
                                            ziXun.setAuthor(obj.getString(
                                                    "author"));
                                            ziXun.setClassid(classid);
                                            ziXun.setComment_category_id(
                                                    obj.getString("comment_category_id"));
                                            if (ziXun != null)
                                                zixuns.add(ziXun);
                                        }
                                    }
                                    // One notify after the loop refreshes the list with all new
                                    // items at once.
                                    mZixunAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty "list" on a pull shows a toast that everything has
                                    // been loaded; on a first load it shows nothing.
                                    if(view != null && getActivity() != null)
                                        Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Items parsed before the failing entry stay in zixuns, so the adapter is
                    // notified. A first load also shows the no-content panel.
                    e.printStackTrace();
                    mZixunAdapter.notifyDataSetChanged();
                    if(view == null) {
                        doLoadfailed();
                    }
                }
            }
        });
    }
    /**
     * Hides the loading view and turns the error panel into its no-network form, with a
     * tap-to-refresh hint.
     */
    private void doNoNetwork() {
        if(mLoadingView != null && mLoadingView.isShowing())
            mLoadingView.hide();
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    /**
     * The same panel as doNoNetwork, with the no-content icon and text, shown when a first load
     * fails or cannot be parsed.
     */
    private void doLoadfailed() {
        if(mLoadingView != null && mLoadingView.isShowing())
            mLoadingView.hide();
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    @Override
    public void onRefresh() {
        // 上拉加载更多
        if (mPtrlv.isFooterShown()) {
            // A footer pull sends the ID of the last item with "down" to continue from it. If the
            // list is empty, it sends no ID, which loads the first page.
            try {
                if(zixuns == null || zixuns.size() == 0)
                    getAndSetHotzixun(mPtrlv, "down", null);
                else {
                    // With twelve items loaded, this sends the ID of item 12 with "down" so the
                    // server can continue after it.
                    String article_id =  zixuns.get(zixuns.size()-1).getID();
                    getAndSetHotzixun(mPtrlv, "down", article_id);
                }
            } catch (Exception e) {
                // Any exception here still ends the footer spinner so the list can be pulled
                // again.
                mPtrlv.onRefreshComplete();
            }
        } else if (mPtrlv.isHeaderShown()) {
            try {
                // A header pull sends no article_id, so it reloads the first page and replaces the
                // list.
                getAndSetHotzixun(mPtrlv, "down", null);
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's getItem result is cast to Integer and used as an index into zixuns, not
        // the raw list position.
        int realposition = (Integer) parent.getAdapter().getItem(position);
        try {
            // The analytics event sits in its own try block, so an error while sending it does not
            // stop the detail screen from opening.
            Properties properties = new Properties();
            properties.setProperty("newsTitle", zixuns.get(realposition).getTitle());
            TencentEventHelper.sendEvent(getActivity(), "hot_news_click", properties);
        } catch (Exception e) {
        }
        
        Intent intent = new Intent();
        // A picture-and-text item goes into the intent as an extra and starts the right-fling
        // transition. A video item is handed over through TempObjectHelper instead.
        if (ZixunHelper.isTuwenZixun(zixuns.get(realposition).getClassid())) {
            intent.setClass(getActivity(), ZixunTuWenDetailActivity.class);
            intent.putExtra("zixun", zixuns.get(realposition));
            startActivity(intent);
            FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, getActivity());
        } else {
            intent.setClass(getActivity(), ZixunVideoDetailActivity.class);
            TempObjectHelper.setObject(zixuns.get(realposition));
            startActivity(intent);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error panel repeats the first load with the full-screen loading view.
            case R.id.loadnotsuccess: 
                try {
                    getAndSetHotzixun(null, null, null);
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }
        
    }
    
}
