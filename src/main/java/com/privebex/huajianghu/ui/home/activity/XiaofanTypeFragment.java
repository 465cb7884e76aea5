/*
 * Builds the tabbed Xiaofan category screen. Each category received from ShowBusiness becomes one
 * XiaofanListFragment created with that category's sort flag, paged in a NoScrollViewPager with
 * titles in a SlidingTabLayout. The tabs come from two places that build them the same way:
 * doPreload replays the copy cached under the name "xiaofan" when onCreateView finds stored data,
 * and initData fetches fresh categories when the fragment becomes visible. is_network gates that
 * fetch, so after one success it is not repeated on later visibility changes, while a failure or
 * missing connection leaves it enabled. Connectivity is announced to other screens by posting
 * NetStatsShow or NetStatsDis on the default EventBus.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.model.XiaofanType;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.NoScrollViewPager;
import com.privebex.huajianghu.ui.home.event.NetStatsDis;
import com.privebex.huajianghu.ui.home.event.NetStatsShow;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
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

/**
 * 小凡分类页，按分类以标签页展示列表
 */
public class XiaofanTypeFragment extends Fragment implements View.OnClickListener{
    /**
     * Parallel lists: the fragment and the title at the same index form one tab. Both are handed
     * to CommonFragmentAdapter and cleared before every rebuild.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private SlidingTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private CommonFragmentAdapter adapter;

    private CustomLoadingView mLoadingView;
    private View loadnotsuccess;
    private ImageView static_loading;
    private TextView tip1;
    private TextView tip2;


    private ShowBusiness business;
    /**
     * True while a category fetch is still due; it becomes false only after a successful fetch.
     */
    private boolean is_network = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        business = new ShowBusiness();

        View view = inflater.inflate(R.layout.fragment_xiaofan_or_zhuanti_type, container, false);
        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewPager);

        // Cached categories build the tabs at once, before any network result.
        if (DBHelper.haveData(getActivity())){
            doPreload();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()){
            if (is_network) {
                initData();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public static Fragment newInstance() {
        return new XiaofanTypeFragment();
    }

    private void initData() {
        if(getActivity() == null){
            return;
        }
        loadnotsuccess.setVisibility(View.GONE);
        // Without a connection, the banner is requested over EventBus and is_network stays true,
        // so the next time the fragment becomes visible it tries again.
        if (!NetUtils.isConnected((getActivity()))) {
            EventBus.getDefault().post(new NetStatsShow());
            return;
        }
        EventBus.getDefault().post(new NetStatsDis());
        // The spinner shows only when nothing is cached; cached tabs stay visible otherwise.
        if (!DBHelper.haveData(getActivity())) {
            mLoadingView.showWidthNoBackground();
        }
        business.getXiaofanTypes(new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // A response can arrive after the fragment is detached, and then there is no
                // context left for the views or the database.
                if(getActivity() == null){
                    return;
                }
                hideLoadingview();
                List<XiaofanType> datas = (List<XiaofanType>) data;
                // Clearing first stops the server categories from being appended after tabs
                // already built by doPreload.
                fragments.clear();
                titles.clear();
                for (int i = 0; i < datas.size(); i++){
                    fragments.add(XiaofanListFragment.newInstance(datas.get(i).getSort_flag()));
                    titles.add(datas.get(i).getTab_title());
                }
                adapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments, titles);
                viewPager.setAdapter(adapter);
                // A limit equal to the tab count keeps every list fragment alive, so switching
                // tabs does not rebuild a list or refetch it.
                viewPager.setOffscreenPageLimit(fragments.size());
                tabLayout.setViewPager(viewPager);
                tabLayout.setCurrentTab(0);
                HashMap<String, String> map = new HashMap<>();
                // The page listener is attached only after setCurrentTab(0), so the opening tab is
                // reported to analytics here by hand.
                map.put("type", titles.get(0));
                MobclickAgent.onEvent(getActivity(), "main_home_xiaofan_tab_click", map);

                // Reports the title of each tab the user switches to.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", titles.get(position));
                        MobclickAgent.onEvent(getActivity(), "main_home_xiaofan_tab_click", map);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Marks the fetch as done, so later visibility changes no longer call initData.
                is_network = false;
                EventBus.getDefault().post(new NetStatsDis());
                // Stores the received categories under "xiaofan" for the next doPreload.
                reFreshSqlite(datas);

            }

            @Override
            public void onFailure(Throwable e, String errormsg, long errorCode) {
                if(getActivity() == null){
                    return;
                }
                hideLoadingview();
                Toast.makeText(HuajianghuApplication.getContext(), errormsg, Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new NetStatsShow());
                // Leaves the fetch enabled, so the next time the fragment becomes visible it
                // retries.
                is_network = true;
            }

        });
    }

    /**
     * Hides the spinner only if it is showing; any exception thrown while hiding is ignored.
     */
    private void hideLoadingview() {
        try {
            if (mLoadingView != null) {
                if (mLoadingView.isShowing()) {
                    mLoadingView.hide();
                }
            }
        } catch (Exception e) {

        }
    }

    private void doNoNetwork(){
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()){
                mLoadingView.hide();
            }
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed(){
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()){
                mLoadingView.hide();
            }
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 进行本地预加载
     */
    private void doPreload(){
        // Rebuilds the tabs from the stored JSON row named "xiaofan" without a network call.
        Log.d("main", "小凡页面进行了预加载");
        for (Map map : DBHelper.queryTable(getActivity(), "cache")){
            if (map.get("name").equals("xiaofan")){
                Gson gson = new Gson();
                String data = (String) map.get("data");

                List<XiaofanType> list = new ArrayList<>();
                // If one element fails to parse, the loop stops there, and tabs are built from the
                // categories parsed before it.
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i ++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        XiaofanType siteConfig = gson.fromJson(jsonObject.toString(), XiaofanType.class);
                        list.add(siteConfig);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same rebuild as the network success path, so the cached tabs and the fetched
                // tabs have the same layout.
                fragments.clear();
                titles.clear();
                for (int i = 0; i < list.size(); i++){
                    fragments.add(XiaofanListFragment.newInstance(list.get(i).getSort_flag()));
                    titles.add(list.get(i).getTab_title());
                }
                adapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments, titles);
                viewPager.setAdapter(adapter);
                viewPager.setOffscreenPageLimit(fragments.size());
                tabLayout.setViewPager(viewPager);
                tabLayout.setCurrentTab(0);
                HashMap<String, String> mapA = new HashMap<>();
                mapA.put("type", titles.get(0));
                MobclickAgent.onEvent(getActivity(), "main_home_xiaofan_tab_click", mapA);

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", titles.get(position));
                        MobclickAgent.onEvent(getActivity(), "main_home_xiaofan_tab_click", map);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    /**
     * 重新刷新本地缓存数据
     */
    private void reFreshSqlite(List<XiaofanType> list) {
        // Serialized as a Gson JSON array, the form doPreload parses element by element.
        Gson gson = new Gson();
        String json = gson.toJson(list);

        // Updates the existing "xiaofan" row or inserts one, keeping a single cached category
        // list.
        if (DBHelper.queryName(getActivity(), "cache", "xiaofan")){
            Log.d("main", "小凡更新数据库");
            DBHelper.update(getActivity(), "cache", new String[]{"data"}, new String[]{json}, new String[]{"name"}, new String[]{"xiaofan"});
        } else {
            Log.d("main", "小凡插入数据库");
            DBHelper.doInsert(getActivity(), "cache", DBHelper.buildContentValues(new String[]{"name", "data"}, new String[]{"xiaofan", json}));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // Clicking the panel retries the fetch directly, whatever is_network holds.
            case R.id.loadnotsuccess:
                initData();
                break;
        }
    }
}
