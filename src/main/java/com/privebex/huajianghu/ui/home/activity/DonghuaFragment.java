/*
 * Shows the list of animation channels. It first draws a Gson-serialized copy cached in the
 * "cache" table under the name "donghua", then fetches from the network through HomeBusiness.
 * onActivityCreated binds the views, draws the cache via doPreload and calls loadAllChannels if
 * the fragment is visible, and setUserVisibleHint starts the fetch later when the fragment becomes
 * visible. Both paths end in dofinish, which builds a ChannelAdapter over mVedioChannels with
 * per-channel badges, or posts NetStatsShow on EventBus when there is no list at all. A successful
 * fetch overwrites the cached copy and posts NetStatsDis.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.db.VideoUpdateDao;
import com.privebex.huajianghu.model.VedioChannel;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.home.adapter.ChannelAdapter;
import com.privebex.huajianghu.ui.home.event.NetStatsDis;
import com.privebex.huajianghu.ui.home.event.NetStatsShow;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//动画fragment
public class DonghuaFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Channel list shared by doPreload, the fetch callbacks and dofinish; it is null until either
     * the cache or the network supplies one.
     */
    private ArrayList<VedioChannel> mVedioChannels;
    private View rootView;
    private Context mContext;
    private ChannelAdapter mChannelAdapter;
    private ListView mChannelLv;
    private CustomLoadingView mLoadingView;
    private View loadnotsuccess;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;
    /**
     * True while a request is pending; dofinish clears it.
     */
    private boolean isStartGetData;
    /**
     * Starts true and becomes false after a successful fetch, which stops setUserVisibleHint and
     * onActivityCreated from fetching again. A failed fetch sets it back to true, and a click on
     * the retry panel ignores it.
     */
    private boolean is_network = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_donghua, container, false);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadnotsuccess is non-null only after onActivityCreated has bound the views, so a
        // visibility change before then does not load; onActivityCreated handles that case itself.
        if (this.getUserVisibleHint()&&is_network&&loadnotsuccess!=null){
            loadAllChannels();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = rootView.getContext();
        mChannelLv= (ListView) rootView.findViewById(R.id.gv_chanellist);

        mChannelLv.setOnItemClickListener(this);
        mLoadingView = (CustomLoadingView) rootView.findViewById(R.id.loadingview);
        loadnotsuccess = rootView.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) rootView.findViewById(R.id.tips_1);
        tip2 = (TextView) rootView.findViewById(R.id.tips_2);
        static_loading = (ImageView) rootView.findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);
        // When cached data exists it is drawn before the network request, so the list appears
        // without waiting.
        if (DBHelper.haveData(getActivity())) {
            doPreload();
        }
        if (getUserVisibleHint()&&is_network) {
            loadAllChannels();
        }
    }

    private void doNoNetwork() {
        if(mLoadingView!=null&&mLoadingView.isShowing()){
            mLoadingView.hide();
        }

        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if(mLoadingView!=null&&mLoadingView.isShowing()){
            mLoadingView.hide();
        }

        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void loadAllChannels() {
        loadnotsuccess.setVisibility(View.GONE);

        if (isStartGetData) {
            return;
        }

        // With no connection the method returns without showing any panel. The retry panel stays
        // hidden, and the cached list, if any, stays on screen.
        if (!NetUtils.isConnected(getActivity())) {
            return;
        }

        // The loading view is shown only when there is no cached list to look at.
        if (!DBHelper.haveData(getActivity())) {
            mLoadingView.showWidthNoBackground();
        }

        isStartGetData = true;
        HomeBusiness homeBusiness = new HomeBusiness();
        homeBusiness.getAllDonghuaChannels(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // The callback can arrive after the fragment has left its activity; it then
                // returns before touching any view.
                if (getActivity() == null) {//如果已经被销毁
                    return;
                }
                mVedioChannels = (ArrayList<VedioChannel>)result;
                dofinish();
                // Order on success: the list is drawn, is_network is cleared so visibility changes
                // no longer refetch, NetStatsDis is posted, and the cache row is overwritten with
                // the fresh list.
                is_network = false;
                EventBus.getDefault().post(new NetStatsDis());
                reFreshSqlite(mVedioChannels);
            }

            @Override
            public void onFailure(Throwable error, String erromsg, long eroorcode) {
                super.onFailure(error, erromsg, eroorcode);
                if (getActivity() == null) {
                    return;
                }
                // On failure mVedioChannels still holds the cached or earlier list if there is
                // one, so dofinish redraws it. Only when it is null does dofinish post
                // NetStatsShow.
                dofinish();
                is_network = true;
            }
        });

    }

    private void dofinish() {
        isStartGetData = false;
        if(mLoadingView!=null&&mLoadingView.isShowing()){
            mLoadingView.hide();
        }

        // Null means neither the cache nor the network produced a list. An empty cached list is
        // not null, so it draws an empty list.
        if (null ==mVedioChannels) {
            EventBus.getDefault().post(new NetStatsShow());
            return;
        }

        mChannelAdapter =new ChannelAdapter(mContext,mVedioChannels);
        mChannelLv.setAdapter(mChannelAdapter);
        // Badges are set on the channel objects before notifyDataSetChanged so the rows show them.
        setRedPoint();
        mChannelAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header, so position indexes mVedioChannels directly; the analytics
        // event's "type" value is the tapped channel's title.
        DongHuaDetailActivity.startInstance(mContext,mVedioChannels.get(position).getId());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", mVedioChannels.get(position).getTitle());
        MobclickAgent.onEvent(getActivity(),"main_home_donghua_click",map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from DongHuaDetailActivity where
        // episodes were marked seen, so the badge counts are read again from VideoUpdateDao.
        setRedPoint();
        if(mChannelAdapter!=null){
            mChannelAdapter.notifyDataSetChanged();
        }
    }
    private void setRedPoint(){
        // Each channel's badge is VideoUpdateDao.getCount for its id; a null or empty list is
        // skipped.
        if(mVedioChannels!=null&&mVedioChannels.size()!=0){
            for(VedioChannel vc:mVedioChannels){
                vc.setBadgenum(VideoUpdateDao.getCount(vc.getId(),false));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loadnotsuccess) {
            loadAllChannels();
        }
    }

    public static Fragment newInstance() {
        Fragment fragent=new DonghuaFragment();
        return  fragent;
    }

    private void doPreload() {
        Log.d("main", "动画页面进行了预加载");
        List<Map<String, String>> cache = DBHelper.queryTable(getActivity(), "cache");
        for (Map<String, String> map : cache) {
            // Only the row named "donghua" is used; its data column holds the JSON array written
            // by reFreshSqlite.
            if (map.get("name").equals("donghua")) {
                Gson gson = new Gson();
                String json = map.get("data");
                ArrayList<VedioChannel> aboutDesks = new ArrayList<>();
                // Each array element is deserialized separately with Gson. On a JSONException the
                // elements parsed so far are kept, so a bad cache yields a shorter or empty list
                // rather than null.
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        aboutDesks.add(gson.fromJson(jsonObject.toString(), VedioChannel.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mVedioChannels = aboutDesks;
                if (getActivity() == null) {//如果已经被销毁
                    return;
                }
                dofinish();
            }
        }
    }

    /**
     * Stores the list as a Gson JSON array in the "cache" row named "donghua". The data column is
     * updated when that row exists and a new row is inserted otherwise, so repeated refreshes
     * reuse the same row that doPreload reads.
     */
    private void reFreshSqlite(ArrayList<VedioChannel> list) {
        // 放到数据库中
        Gson gson = new Gson();
        String json = gson.toJson(list);
        if (DBHelper.queryName(getActivity(), "cache", "donghua")) {
            Log.d("main", "动画更新数据库");
            DBHelper.update(getActivity(), "cache", new String[]{"data"}, new String[]{json},
                    new String[]{"name"}, new String[]{"donghua"});
        } else {
            Log.d("main", "动画插入数据库");
            ContentValues values = DBHelper.buildContentValues(new String[]{"name", "data"},
                    new String[]{"donghua", json});
            DBHelper.doInsert(getActivity(), "cache", values);
        }
    }
}
