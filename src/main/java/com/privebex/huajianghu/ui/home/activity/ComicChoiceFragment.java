/*
 * Shows the comic home feed in a vertical list. initData fetches the feed through ComicBusiness,
 * hands it to NewComicChoiceAdapter, and posts NetStatsShow or NetStatsDis on the default EventBus
 * so subscribers can show or hide a no-network state. A load starts when the page becomes visible,
 * on pull-to-refresh, on the adapter's item callback and on each ComicZan event. The fragment
 * stays registered on EventBus from onCreate until onDestroy. Two helpers read and write the feed
 * as JSON in the DBHelper cache table, under the name manhua.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ComicBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.model.ComicChoiceModel;
import com.privebex.huajianghu.model.NewComicBean;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.event.ComicZan;
import com.privebex.huajianghu.ui.home.event.NetStatsDis;
import com.privebex.huajianghu.ui.home.event.NetStatsShow;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComicChoiceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, NewComicChoiceAdapter.IGameItemClickListener
{
    /**
     * Stays null until onCreateView runs, which setUserVisibleHint and initData both check for.
     */
    private RefreshLayout swipeRefresh;
    private RecyclerView list_choice;
    private NewComicChoiceAdapter adapter;
    private ComicBusiness business;
    private NewComicBean mModel;

    @Override
    public void onRefresh()
    {
        initData();
    }

    public static Fragment newInstance()
    {
        Fragment fragment = new ComicChoiceFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so ComicZan events are received for the whole
        // life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_comic_choice, container, false);
        swipeRefresh = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        list_choice = (RecyclerView) view.findViewById(R.id.recycleView);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.main);
        adapter = new NewComicChoiceAdapter(getActivity(), this);
        list_choice.setLayoutManager(new LinearLayoutManager(getActivity()));
        list_choice.setAdapter(adapter);
        // business has to exist before the initData call below.
        business = new ComicBusiness();
        // A page that was marked visible before it had a view loads now.
        if (getUserVisibleHint())
        {
            initData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // The framework can call this before the view exists; the null check skips that case, and
        // onCreateView loads instead. Each later switch to visible reloads the feed.
        if (getUserVisibleHint() && swipeRefresh != null)
        {
            initData();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void initData()
    {
        // With no connection nothing is requested. NetStatsShow lets subscribers show the
        // no-network state, and a pull-to-refresh spinner stops.
        if (!NetUtils.isConnected(getActivity()))
        {
            if (swipeRefresh != null)
            {
                swipeRefresh.setRefreshing(false);
            }
            EventBus.getDefault().post(new NetStatsShow());
            return;
        }
        // The spinner stops on both outcomes; only success stores mModel, fills the adapter and
        // posts NetStatsDis, while failure shows the error message as a toast.
        business.getComicHomeData(new ResponseHandler()
        {
            @Override
            public void onSuccess(Object data)
            {
                super.onSuccess(data);
                mModel = (NewComicBean) data;
                adapter.setData(mModel);
                if (swipeRefresh != null)
                {
                    swipeRefresh.setRefreshing(false);
                }
                EventBus.getDefault().post(new NetStatsDis());

            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorNo)
            {
                super.onFailure(e, errorMsg, errorNo);
                if (swipeRefresh != null)
                {
                    swipeRefresh.setRefreshing(false);
                }
                ToastHelper.shortshow(errorMsg);
            }
        });
    }

    /**
     * Scans every row of the cache table and parses the data column of the row named manhua as
     * ComicChoiceModel JSON.
     */
    private void doPreload()
    {
        Log.d("main", "漫画页面进行了预加载");
        //预加载 读数据库缓存
        for (Map m : DBHelper.queryTable(getActivity(), "cache"))
        {
            if (m.get("name").equals("manhua"))
            {
                ComicChoiceModel cachModel = new Gson().fromJson((String) m.get("data"), ComicChoiceModel.class);
            }
        }
    }

    /**
     * Serialises the model with Gson, then updates the data of the existing manhua row, or inserts
     * a new row only when none exists.
     */
    private void reFreshSqlite(ComicChoiceModel cachModel)
    {
        //json数据
        String soho = new Gson().toJson(cachModel);
        if (DBHelper.queryName(getActivity(), "cache", "manhua"))
        {
            Log.d("main", "漫画更新数据库");
            //打开数据库并且修改
            DBHelper.update(getActivity(), "cache", new String[]{"data"}, new String[]{soho}, new String[]{"name"}, new String[]{"manhua"});
        } else
        {
            Log.d("main", "漫画插入数据库");
            //插入数据库
            DBHelper.doInsert(getActivity(), "cache", DBHelper.buildContentValues(new String[]{"name", "data"}, new String[]{"manhua", soho}));
        }
    }

    private void setAdapter()
    {

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tip_refreshview)
    public void onViewClicked()
    {
    }

    /**
     * The adapter's item callback reloads the whole feed.
     */
    @Override
    public void onGameClicked()
    {
        initData();
    }

    /**
     * Delivered on the main thread, so initData's view updates run there; each ComicZan event
     * reloads the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ComicZan event)
    {
        initData();
    }
}
