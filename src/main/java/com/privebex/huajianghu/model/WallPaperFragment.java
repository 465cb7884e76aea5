/*
 * Shows wallpapers in a three-column grid with pull-to-refresh and load-more, fetched as JSON
 * pages over HTTP POST. onActivityCreated, onRefresh, the failure panel and onLoad all funnel into
 * initData. Its response handler parses each entry into a Wallpaper, appends it to the list the
 * adapter shares, and notifies the adapter. A full reload replaces the list, while load-more asks
 * for entries after the last id held. A missing network or a failed full reload shows a tappable
 * panel that retries.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.WallpaperDetailActivity;
import com.privebex.huajianghu.adapter.WallpaperGridviewAdapter;
import com.privebex.huajianghu.custominterface.GridViewItemClickListener;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallPaperFragment extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, GridViewItemClickListener {

    private RefreshLayout                       refreshLayout;
    private RecyclerView                        recyclerView;
    private WallpaperGridviewAdapter            adapter;
    /**
     * The adapter was handed this same list. Items are cleared or appended in onSuccess, and the
     * adapter is then notified.
     */
    private ArrayList<Wallpaper>                wallpapers;
    private TextView                            tip1, tip2;
    private ImageView                           static_loading;
    private View                                loadnotsuccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_paperfragment, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        // Lays the grid out three cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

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
        // The list is null only after onCreate. A view rebuilt for the same instance therefore
        // reuses the list and adapter, and refetches only if the list is still empty.
        if (wallpapers == null) {
            wallpapers = new ArrayList<Wallpaper>();
            adapter = new WallpaperGridviewAdapter(getActivity(), wallpapers, this);
        }
        // Data is fetched only while the list is empty; the adapter is attached to every new view.
        if (wallpapers.size() == 0) {
            initData(true, false);
        }
        recyclerView.setAdapter(adapter);
        adapter.setData(wallpapers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nulling the list here makes onActivityCreated build a fresh list and adapter, and fetch
        // the first page.
        wallpapers = null;
    }

    /**
     * isFirst marks a full reload: it shows the spinner, shows the failure panel on error, and
     * clears the list once new items arrive. isLoadMore asks for the page after the last item
     * held. onRefresh and the panel pass (true, false); onLoad passes (false, true).
     */
    private void initData(final boolean isFirst, boolean isLoadMore) {
        // Hides the failure panel before each attempt; doNoNetwork or doLoadfailed show it again.
        loadnotsuccess.setVisibility(View.GONE);
        if (getActivity() == null) {
            return;
        }
        if (!NetworkUtils.dataConnected(getActivity())) {
            doNoNetwork();
            return;
        }
        if (isFirst) {
            // The spinner is switched on through the view's message queue rather than directly
            // during this call.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        // The app's version code is sent as text with every request, alongside a fixed category
        // and a page size of 15.
        String ver = "" + FileUtils.getCurrentVersionCode();
        AsyncHttp http = new AsyncHttp();
        http.setTimeout(20000);
        RequestParams requestParams = new RequestParams();
        requestParams.put("category_id", "15");
        requestParams.put("perpage", "15");
        requestParams.put("ver", ver);
        String article_id = null;
        String touchPosition = null;
        // Load-more pages from the last item's id. Example: with 15 items whose last id is 42, the
        // request adds touch=down and article_id=42. With an empty list, or a last item without an
        // id, neither is sent, so the first page is requested and appended.
        if (isLoadMore && wallpapers.size() > 0) {
            article_id = wallpapers.get(wallpapers.size() - 1).getId();
            touchPosition = "down";
        }
        if (touchPosition != null && article_id != null) {
            requestParams.put("touch", touchPosition);
            requestParams.put("article_id", article_id);
        }
        http.post("https://api.example/article/get_article", requestParams,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable throwable, String message) {
                        super.onFailure(throwable, message);
                        throwable.printStackTrace();
                        // Only a full reload shows the failure panel; a failed load-more just ends
                        // through onFinish.
                        if (isFirst) {
                            doLoadfailed();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Resets both progress indicators and drops the footer row that onLoad may
                        // have added.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        adapter.setFooterCount(0);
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
                                // A response without a status key is dropped. The status value
                                // itself does not change what follows.
                                if (jsonObject.has("status")) {
                                    jsonObject.getString("status");
                                } else {
                                    return;
                                }
                                if (jsonObject.has("article")) {
                                    JSONObject articleObject = jsonObject.getJSONObject("article");
                                    JSONArray articleList = articleObject.getJSONArray("list");
                                    // An empty page with items already shown means the end: a
                                    // toast reports it, and load-more is switched off until
                                    // onRefresh re-enables it. An empty first page changes
                                    // nothing.
                                    if (articleList.length() == 0) {
                                        if (wallpapers != null
                                                && wallpapers.size() != 0) {
                                            if (getActivity() != null) {
                                                Toast.makeText(getActivity(), "已经加载完全部内容", Toast.LENGTH_SHORT).show();
                                            }
                                            refreshLayout.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    refreshLayout.setLoadEnable(false);
                                                }
                                            });
                                        }
                                        return;

                                    }
                                    // The list is cleared only after a non-empty page arrives, so
                                    // a refresh that gets an empty page keeps the old items.
                                    if (isFirst) {
                                        wallpapers.clear();
                                    }
                                    for (int i = 0; i < articleList.length(); i++) {
                                        Wallpaper wallpaper = new Wallpaper();
                                        try {
                                            JSONObject obj = articleList.getJSONObject(i);
                                            // The id comes from aricleid when present, else from
                                            // id. It stays unset when neither key exists, and such
                                            // an item as the last one gives no cursor for the next
                                            // load-more.
                                            if (obj.has("aricleid")) {
                                                wallpaper.setId(obj.getString("aricleid"));
                                            } else if (obj.has("id")) {
                                                wallpaper.setId(obj.getString("id"));
                                            }
                                            wallpaper.setUrl_thumb(obj.getString("thumburl"));
                                            wallpaper.setUrl(obj.getString("attachurl"));
                                            wallpaper.setTop(obj.getInt("top"));
                                        } catch (Exception e) {
                                            // a malformed entry is still added with whatever fields were read
                                        }
                                        wallpapers.add(wallpaper);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                // Reached when the body is not JSON, or the article object has no
                                // list; the list is then left as it was.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index travels in the Intent; onGridItemClicked instead passes the model itself.
        Intent intent = new Intent(getActivity(), WallpaperDetailActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public static Fragment newInstance() {
        return new WallPaperFragment();
    }

    /**
     * Shows the panel with the no-network image and text; tapping it retries a full reload through
     * onClick.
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
     * Same panel as doNoNetwork, with the no-content image and text.
     */
    private void doLoadfailed() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                initData(true, false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Undoes the load-more lock set when an empty page marked the end.
        refreshLayout.setLoadEnable(true);
        initData(true, false);
    }

    @Override
    public void onLoad() {
        // Adds the footer row only when no load is already running; onFinish sets it back to zero.
        if (!refreshLayout.isLoading()) {
            adapter.setFooterCount(1);
        }
        initData(false, true);
    }

    @Override
    public void onGridItemClicked(int position) {
        // position indexes the same list the adapter shows.
        WallpaperDetailActivity.startInstance(getActivity(), wallpapers.get(position));
    }
}
