/*
 * Shows the community post feed: a list whose header holds a rotating topic banner, a grid of
 * topics ending in a "more" cell, and tab buttons that switch the feed type. On creation it
 * restores the last saved header and first hot page from the local "cache" table, if there is one,
 * then requests fresh header data and the first page through the business object. Successful
 * responses update the views and overwrite those cache rows. Pull-to-refresh reloads both,
 * reaching the list end loads the next page, and tapping the failure panel repeats the startup
 * requests. The type field is shared by the tab buttons, every page request and the post detail
 * launch.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.JianghuHomeResponse;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonadapter.CommonCornerHdpAdapter;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.view.AutoScrollViewPager;
import com.privebex.huajianghu.ui.jianghu.view.TieziItemView;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JianghuTieziFragment extends BaseSelectFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;


    /**
     * Header views live in a separately inflated layout, so they are found by hand in initView
     * rather than bound.
     */
    private AutoScrollViewPager headerViewPager;
    private CirclePageIndicator headerIndicator;
    private GridView headerGridView;
    private View viewHuati;
    private TextView btnHot;
    private TextView btnOffice;
    private TextView btnMyQuanzi;
    private TextView btnGuess;

    private TextView appRules;
    /**
     * Created lazily in getTopData; getData uses it without a null check, so getTopData has to run
     * before the first getData, as in initEvent and every reload path.
     */
    private JianghuBusiness business;
    private GridAdapter gridAdapter;
    private ListAdapter adapter;

    /**
     * Feed type sent with each page request, one of "hot", "rec", "guess" or "group"; only first
     * pages of "hot" are cached.
     */
    private String type = "hot";
    /**
     * Last number drawn for the rules page address; it is only written, in onClick.
     */
    private int random_number;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View  view= inflater.inflate(R.layout.fragment_jianghuquan_tiezi, null);
        // Binding must come before initView, which adds the header to listView.
        ButterKnife.bind(this, view);
        // initView runs first because initEvent gives an adapter to the header grid that initView
        // finds, and the header is added to the list before the list gets its adapter.
        initView();
        initEvent();
        return view;
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        gridAdapter = new GridAdapter();
        headerGridView.setAdapter(gridAdapter);
        headerGridView.setOnItemClickListener(this);

        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        loadnotsuccess.setOnClickListener(this);
        // With cached data the stored header and list are shown at once and the full-screen
        // loading view is skipped; otherwise that view covers the page until the first page
        // request answers, either way.
        if (DBHelper.haveData(getActivity())) {
            doPreloadHeader();//预加载Header
            doPreloadCenter();//预加载Center
        } else {
            loadingView.show();
        }
        //请求数据
        getTopData(true);
        // getData relies on business created by getTopData just above; true marks the header
        // request as a first load, so its failure shows the failure panel instead of a toast.
        getData(false);
    }

    private void initView() {
        // Inflated without a parent and attached to the list as a header view at the end of this
        // method, so it scrolls away with the posts.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_jianghu_tiezi_header, null);
        headerViewPager = (AutoScrollViewPager) view.findViewById(R.id.headerViewPager);
        headerIndicator = (CirclePageIndicator) view.findViewById(R.id.headerIndicator);
        headerGridView = (GridView) view.findViewById(R.id.headerGridView);
        viewHuati = view.findViewById(R.id.viewHuati);
        btnHot = (TextView) view.findViewById(R.id.btnHot);
        btnOffice = (TextView) view.findViewById(R.id.btnOffice);
        btnMyQuanzi = (TextView) view.findViewById(R.id.btnMyQuanzi);
        btnGuess = (TextView) view.findViewById(R.id.btnGuess);
        appRules= (TextView) view.findViewById(R.id.apprules);

        btnHot.setOnClickListener(this);
        btnOffice.setOnClickListener(this);
        btnMyQuanzi.setOnClickListener(this);
        btnGuess.setOnClickListener(this);
        appRules.setOnClickListener(this);
        listView.addHeaderView(view);
    }


    /**
     * Requests the header topics. isFirst decides how failure is shown: first loads (startup and
     * the failure panel tap) show the failure panel unless the code is NO_CONNECT, in which case
     * nothing is shown; refreshes show the error text as a toast.
     */
    private void getTopData(final boolean isFirst) {
        if (business == null) {
            business = new JianghuBusiness();
        }

        business.getJianghuTopHuati(new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                // The response can arrive after the fragment has left its activity or after its
                // views were unbound, hence these guards.
                if(getActivity()==null) return;
                if(refreshLayout!=null)
                    refreshLayout.setRefreshing(false);
                JianghuHomeResponse.Data data = (JianghuHomeResponse.Data) o;
                // The topic section is visible when either list has items; a null data hides it
                // and stops before anything else is touched.
                if(data!=null&&(data.getBanner_topics().size()!=0||data.getMore_topics().size()!=0))
                    viewHuati.setVisibility(View.VISIBLE);
                else
                    viewHuati.setVisibility(View.GONE);
                if(data==null) return;
                gridAdapter.setData(data.getMore_topics());
                int threadSize = ListUtils.getSize(data.getBanner_topics());
                if(threadSize>0&&getActivity()!=null) {
                    ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity());
                    adapter.setData(data.getBanner_topics());
                    // Looping is used only with two or more banners, and a single banner also
                    // hides the dot indicator: threadSize 1 gives no loop and a GONE indicator,
                    // threadSize 3 gives a loop and visible dots.
                    adapter.setInfiniteLoop(threadSize == 1 ? false : true);
                    headerViewPager.setAdapter(adapter);
                    headerViewPager.setInterval(3000);
                    headerViewPager.setAutoScrollDurationFactor(3.0);
                    headerViewPager.startAutoScroll();
                    headerViewPager.setRealSize(threadSize);
                    headerIndicator.setViewPager(headerViewPager);
                    headerIndicator.setVisibility(threadSize == 1 ? View.GONE : View.VISIBLE);
                }

                // Saves the response so the next start can show it at once through
                // doPreloadHeader.
                reFreshSqliteHeadr(data);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                if(getActivity()==null) return;
                if(refreshLayout!=null)
                    refreshLayout.setRefreshing(false);

                if (isFirst) {
                    if (ErrorCode.NO_CONNECT != code) {
                        doLoadfailed();
                    }
                } else {
                    ToastHelper.shortshow(content);
                }
            }
        });

    }

    /**
     * Requests a page of posts of the current type; isLoadMore asks for the next page instead of
     * the first. The received list is handed to the adapter as given, and the loading view and
     * load-more spinner are stopped in both outcomes.
     */
    private void getData(final boolean isLoadMore) {
        business.getTieziList(isLoadMore, type, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                if(getActivity()==null) return;
                if(loadingView!=null)
                    loadingView.hide();
                if(refreshLayout!=null)
                    refreshLayout.setLoading(false);

                List<Tiezi> tiezis = (List<Tiezi>) o;
                adapter.setData(tiezis);
                // Only the first page of the hot feed is cached, matching the default type that
                // doPreloadCenter fills in at startup.
                if (!isLoadMore&&type.equals("hot")) {
                    reFreshSqliteCenter(tiezis);
                }

            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                // Returns without touching views when the fragment is gone or unbound.
                if(getActivity()==null||refreshLayout==null) return;
                if(loadingView!=null)
                    loadingView.hide();
                refreshLayout.setLoading(false);
                // LOAD_COMMPLETE turns off loading more until a refresh or a tab change turns it
                // on again; its message is still shown as a toast.
                if (ErrorCode.LOAD_COMMPLETE==code) {
                    refreshLayout.setLoadEnable(false);
                }

                ToastHelper.shortshow(content);
            }
        });
    }

    private void doNoNetwork() {
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }


    /**
     * Puts the no-content image and texts into the failure panel and shows it; tapping the panel
     * reaches the reload branch of onClick.
     */
    private void doLoadfailed() {
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    /**
     * Scans every row of the cache table for the one named jhqheader and applies its stored JSON
     * the same way getTopData applies a response, without writing it back.
     */
    private void doPreloadHeader() {
        Log.d("main","江湖圈Header页面进行了预加载");
        for(Map m : DBHelper.queryTable(getActivity(),"cache")){
            if(m.get("name").equals("jhqheader")){
                Gson gson =new Gson();
                String json= (String) m.get("data");
                JianghuHomeResponse.Data data=gson.fromJson(json, JianghuHomeResponse.Data.class);
                if(data!=null&&(data.getBanner_topics().size()!=0||data.getMore_topics().size()!=0))
                    viewHuati.setVisibility(View.VISIBLE);
                else
                    viewHuati.setVisibility(View.GONE);
                gridAdapter.setData(data.getMore_topics());
                int threadSize = ListUtils.getSize(data.getBanner_topics());
                if(threadSize>0&&getActivity()!=null) {
                    ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity());
                    adapter.setData(data.getBanner_topics());
                    adapter.setInfiniteLoop(threadSize == 1 ? false : true);
                    headerViewPager.setAdapter(adapter);
                    headerViewPager.setInterval(3000);
                    headerViewPager.setAutoScrollDurationFactor(3.0);
                    headerViewPager.startAutoScroll();
                    headerViewPager.setRealSize(threadSize);
                    headerIndicator.setViewPager(headerViewPager);
                    headerIndicator.setVisibility(threadSize == 1 ? View.GONE : View.VISIBLE);
                }

            }
        }
    }

    /**
     * Keeps a single row per name: the jhqheader row is updated when it exists and inserted
     * otherwise, with the whole response stored as JSON in the data column.
     */
    private void reFreshSqliteHeadr(JianghuHomeResponse.Data data) {
        Gson gson=new Gson();
        String json= gson.toJson(data);
            if ((DBHelper.queryName(getActivity(), "cache", "jhqheader"))) {
                //更新数据库
                Log.d("main","江湖圈Header更新数据库");
                DBHelper.update(getActivity(), "cache", new String[]{"data"}, new String[]{json}, new String[]{"name"}, new String[]{"jhqheader"});
            } else {
                //插入数据库
                Log.d("main","江湖圈Header入数据库");
                DBHelper.doInsert(getActivity(), "cache", DBHelper.buildContentValues(new String[]{"name", "data"}, new String[]{"jhqheader", json}));
            }
    }


    /**
     * Restores the cached first hot page. The stored text is read as a JSON array and each element
     * is turned into a Tiezi with Gson; on a JSONException the posts read so far are kept, so text
     * that is not an array at all yields an empty list.
     */
    private void doPreloadCenter() {
        Log.d("main","江湖圈页面Center进行了预加载");
        for(Map m : DBHelper.queryTable(getActivity(),"cache")){
            if(m.get("name").equals("jhqcenter")){
                Gson gson =new Gson();
                String json= (String) m.get("data");
                List<Tiezi> data=new ArrayList<>();
                try {
                    JSONArray ja = new JSONArray(json);
                    for(int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        Tiezi tiezi = gson.fromJson(jo.toString(), Tiezi.class);
                        data.add(tiezi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.setData(data);
            }
        }
    }

    /**
     * Same update-or-insert as for the header, under the name jhqcenter, storing the list as the
     * JSON array that doPreloadCenter reads back.
     */
    private void reFreshSqliteCenter(List<Tiezi> data) {
        Gson gson=new Gson();
        String json= gson.toJson(data);

        if ((DBHelper.queryName(getActivity(), "cache", "jhqcenter"))) {
            //更新数据库

            Log.d("main","江湖圈Center更新数据库");
            DBHelper.update(getActivity(), "cache", new String[]{"data"}, new String[]{json}, new String[]{"name"}, new String[]{"jhqcenter"});
        } else {
            //插入数据库
            Log.d("main","江湖圈Center入数据库");
            DBHelper.doInsert(getActivity(), "cache", DBHelper.buildContentValues(new String[]{"name", "data"}, new String[]{"jhqcenter", json}));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last grid cell is the extra entry added by GridAdapter.getCount and opens the full
        // topic list; any other cell opens its topic. With 7 topics the count is 8, so position 7
        // opens the list and positions 0 to 6 open topics.
        if(position == gridAdapter.getCount() - 1){
            HuatiListActivity.startInstance(getActivity());
        }else {
            HuatiDetailActivity.startInstance(getActivity(), gridAdapter.getItem(position).getAricleid());
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables loading more, which a LOAD_COMMPLETE failure may have turned off, then
        // reloads the header as a non-first load, so failures become toasts, and the first page.
        refreshLayout.setLoadEnable(true);
        getTopData(false);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    @Override
    public void onClick(View v) {
        // Hides the failure panel and repeats the startup requests, so a header failure shows the
        // panel again.
        if (v.getId() == R.id.loadnotsuccess) { //重新加载此界面
            loadingView.show();
            loadnotsuccess.setVisibility(View.GONE);
            getTopData(true);
            getData(false);
        } else if (v.getId() == R.id.apprules) {
            Random random=new Random();
            // A number from 0 to 99, drawn anew on each click, is appended after the query mark of
            // the rules page address.
            random_number=random.nextInt(100);
            WebviewBrowserActivity.startInstance(getActivity(),"https://api.mobile.example/n/rules.html\n?"+random_number);
        } else {
            // All four tabs are grayed first; the switch then darkens the chosen one.
            btnHot.setTextColor(Color.GRAY);
            btnOffice.setTextColor(Color.GRAY);
            btnMyQuanzi.setTextColor(Color.GRAY);
            btnGuess.setTextColor(Color.GRAY);

            switch (v.getId()) {
                case R.id.btnGuess:
                    type = "guess";
                    btnGuess.setTextColor(0xFF222222);
                    break;
                case R.id.btnHot:
                    type = "hot";
                    btnHot.setTextColor(0xFF222222);
                    break;
                case R.id.btnMyQuanzi:
                    XLUser userInfo = SpCache.getUserInfo();
                    // Without a logged-in user that has a guid the login screen opens and the
                    // method returns, so type and the list stay as they were.
                    if (userInfo == null || TextUtils.isEmpty(userInfo.getGuid())) {
                        LoginActivity.startInstance(getActivity());
                        return;
                    }
                    type = "group";
                    btnMyQuanzi.setTextColor(0xFF222222);
                    break;
                case R.id.btnOffice:
                    type = "rec";
                    btnOffice.setTextColor(0xFF222222);
                    break;
            }
            // Every tab change reloads the first page of the new type with loading more enabled
            // again.
            loadingView.showWidthNoBackground();
            refreshLayout.setLoadEnable(true);
            getData(false);
        }
    }

    @Override
    public void onReSelected() {
        // listView is null once the view has been unbound.
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; pending request callbacks check for this before touching
        // views.
        ButterKnife.unbind(this);
    }

    /**
     * Binds posts into recycled item views; the root of the item layout must be a TieziItemView
     * for the cast. Each bind sets a fresh click listener capturing this position, which opens the
     * post detail with the community id, the position as text and the current type.
     */
    private class ListAdapter extends CommonAdapter<Tiezi> {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_my_tiezi_item, null);
            }
            TieziItemView itemView = (TieziItemView) convertView;
            itemView.setData(getActivity(), getItem(position), 1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TieziDetailActivity.startInstance(getActivity(), getItem(position).getCommunity_id(), false, false, false, String.valueOf(position), type);
                }
            });
            return convertView;
        }
    }


    private class GridAdapter extends CommonAdapter<Huati> {
        // one extra cell for the "more topics" entry
        @Override
        public int getCount() {
            return super.getCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_huati_more_item, null);
            }
            ImageView ivType = (ImageView) convertView.findViewById(R.id.ivType);
            TextView tvHuati = (TextView) convertView.findViewById(R.id.tvHuati);
            // The last position has no backing topic, so getItem is never called for it; it shows
            // the fixed "more" icon and text instead.
            if(position == getCount() - 1){
                ivType.setImageResource(R.drawable.jianghu_icon_huati_more);
                tvHuati.setText("查看更多话题");
            }else {
                Huati huati = getItem(position);
                PicassoHelper.load(getActivity(), huati.getIcon_url(), ivType);
                tvHuati.setText(huati.getTitle());
            }
            return convertView;
        }
    }

    /**
     * Binds each banner topic to an image, passing a default drawable to the loader; a click opens
     * the topic and records an analytics event whose index is one-based, so position 0 sends "1".
     */
    private class ViewPagerAdapter extends CommonCornerHdpAdapter<Huati> {

        public ViewPagerAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindData(final int position, ImageView view, final Huati data) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HuatiDetailActivity.startInstance(getActivity(), data.getAricleid());
                    Map<String, String> params = new HashMap<>();
                    params.put("index", position+1+"");
                    MobclickAgent.onEvent(getActivity(), "jianghuquan_huati_banner_click", params);
                }
            });
            PicassoHelper.load(context, data.getThumburl(), view, R.drawable.default_auto_icon);
        }
    }

    /**
     * Takes no arguments; all setup happens in onCreateView.
     */
    public static BaseSelectFragment newInstance() {
        return new JianghuTieziFragment();
    }
}
