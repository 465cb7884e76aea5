/*
 * Shows a comic's introduction page, with a top item and a chapter list in one RecyclerView,
 * loaded through HomeBusiness for the ca_id extra that startInstance passes in. onCreate wires the
 * views and adapter, then calls initData(true); that first load shows a full-page spinner and, if
 * it fails, a no-network or load-failed panel that retries when tapped. Pull-to-refresh reloads
 * everything, and load-more appends further chapter pages starting from page 2. Chapters are also
 * indexed by article id so that a BuyComicEvent from EventBus can mark one as bought. Every
 * network callback returns early once onDestroy has set isdestroy.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicChapterBean;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.ComicIntroduce;
import com.privebex.huajianghu.model.ComicIntroduceTop;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.home.event.BuyComicEvent;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComicIntroduceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private HomeBusiness business;
    private MultiTypeAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<Object> datas;
    /**
     * This is the next page onLoad asks for. It is reset to 2 after every successful full load and
     * only grows when a page returns items.
     */
    private int page = 2;
    /**
     * Set only when initData succeeds; the continue button does nothing while it is null.
     */
    private ComicIntroduce comicIntroduce;
    private String ca_id;
    @Bind(R.id.loadingView)
    CustomLoadingView mLoadingView;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.tip_refreshview)
    LinearLayout loadnotsuccess;
    @Bind(R.id.viewStatus)
    View viewStatus;
    @Bind(R.id.toolBarView)
    ToolBarView toolBarView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_continue)
    TextView tvContinue;
    private ProgressDialog mpDialog;
    //判断栈是否销毁  作为本地标识
    private boolean isdestroy;
    /**
     * Maps a chapter's article id to its bean so that onEvent can find it. Entries are added or
     * overwritten by id but are not cleared on reload.
     */
    private HashMap datasmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any load. Every request in this screen uses it.
        ca_id = getIntent().getStringExtra("ca_id");
        setContentView(R.layout.activity_comic_introduce);
        // Registered here and unregistered in onDestroy, so onEvent runs only while the activity
        // is alive.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        business = new HomeBusiness();
        StatusBarUtil.setStatusBarTans(this, true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // Sizes the spacer view to the status bar height, because the status bar was made
        // transparent above.
        viewStatus.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        toolBarView.ivOption.setVisibility(View.GONE);
        datas = new ArrayList<Object>();
        // The field is a raw HashMap, so onEvent must cast what it gets back.
        datasmap = new HashMap<String,ComicChapterBean>();
        adapter = new MultiTypeAdapter(datas);
        recycleView.setLayoutManager(new LinearLayoutManager(HuajianghuApplication.getContext()));
        recycleView.setAdapter(adapter);
        adapter.register(ComicIntroduceTop.class, new ComicIntroduceTopViewBinder(this));
        adapter.register(ComicChapterBean.class, new ComicChapterBeanViewBinder(this));
        isdestroy=false;
        initData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyComicEvent event) {
        if(datasmap!=null){
            // The event's buy_article is used as the article-id key. If that chapter has not been
            // loaded, the lookup returns null and the event is ignored.
            ComicChapterBean bean = (ComicChapterBean)datasmap.get(event.getBuy_article());
            if(bean!=null){
                bean.setAlreadybuy(1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initData(final boolean isFirst) {
        // When offline, the refresh spinner stops. Only the first load shows the no-network panel;
        // a refresh keeps the current list on screen.
        if (!NetUtils.isConnected(this)) {
            refreshLayout.setRefreshing(false);
            if (isFirst) {
                doNoNetwork();
            }
            return;
        }
        // Hides any earlier error panel before trying again.
        loadnotsuccess.setVisibility(View.GONE);
        if (isFirst){
            mLoadingView.show();
        }
        business.getComicIntroduce(ca_id,new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // After onDestroy, ButterKnife has nulled the views, so touching them here would
                // fail.
                if(isdestroy){
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                comicIntroduce = (ComicIntroduce) data;
                // A full reload replaces the whole list, while getList supplies the chapters that
                // are indexed for purchase events.
                datas.clear();
                datas.addAll(comicIntroduce.getDatas());
                for(ComicChapterBean bean: comicIntroduce.getList()){
                    datasmap.put(bean.getArticle_id(),bean);
                }
                adapter.notifyDataSetChanged();

                if (mLoadingView != null && mLoadingView.isShowing()){
                    mLoadingView.hide();
                }
                tvName.setText(comicIntroduce.getTitlename());
                // The next load-more continues from page 2 after a reload, even if earlier pages
                // had already been appended.
                page = 2;
            }

            @Override
            public void onFailure(Throwable error, final String content,long code) {
                super.onFailure(error, content,code);
                if(isdestroy){
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Only the first load swaps in an error panel, picked by error code; every failure
                // shows the server message as a long toast.
                if(isFirst){
                    if(code==ErrorCode.NO_CONNECT){
                        doNoNetwork();
                    }else{
                        doLoadfailed();
                    }
                }
                if (mLoadingView != null && mLoadingView.isShowing()){
                    mLoadingView.hide();
                }
                Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();
            }
        });

    }

    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()){
            mLoadingView.hide();
        }
        // Fills the shared tip panel with the no-network image and text; tapping the panel calls
        // initData(true) through onViewClicked.
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()){
            mLoadingView.hide();
        }
        // Same panel as doNoNetwork but with the empty-content image and text.
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are nulled here, and isdestroy makes any callbacks that arrive later skip touching
        // them.
        ButterKnife.unbind(this);
        isdestroy=true;
        EventBus.getDefault().unregister(this);
    }


    public static void startInstance(Context context, String articleId) {
        // Starts the screen with isFromAd false, so back behaves normally.
        startInstance(context, articleId, false);
    }

    public static void startInstance(Context context, String articleId,boolean isFromAd) {
        Intent intent = new Intent(context, ComicIntroduceActivity.class);
        // NEW_TASK lets a non-activity context start this screen; CLEAR_TOP reuses an existing
        // instance in the task and removes activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ca_id", articleId);
        // Read in onBackPressed to decide where back leads.
        intent.putExtra("isFromAd",isFromAd);
        context.startActivity(intent);
    }

    @OnClick({R.id.tip_refreshview, R.id.tv_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tip_refreshview:
                // A retry counts as a first load, so the full-page spinner and error panels can
                // appear again.
                initData(true);
                break;
            case R.id.tv_continue:
                // comicIntroduce is set only after a successful load; a tap before that does nothing.
                if (comicIntroduce != null) doGoing(comicIntroduce.getArticle_id());
                //去继续详情
                break;
        }
    }

    private void doGoing(String articleId) {
        // The dialog cannot be cancelled. It is closed in both callbacks, except when the activity
        // has already been destroyed.
        showProgressDialog("正在加载章节");
        HomeBusiness homeBusiness = new HomeBusiness();
        homeBusiness.getComicChapterDetail(articleId, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if(isdestroy){
                    return;
                }
                closeProgressDialog();
                ComicChapterDetailBean bean = (ComicChapterDetailBean) data;
                ComicReadActivity.startInstance(ComicIntroduceActivity.this,bean);
            }

            @Override
            public void onFailure(Throwable error, final String content, long code) {
                super.onFailure(error, content, code);
                if(isdestroy){
                    return;
                }
                closeProgressDialog();
                ToastHelper.shortshow(content);
                // Besides the toast, code -1 sends the user to the login screen.
                if(code==-1){
                    LoginActivity.startInstance(ComicIntroduceActivity.this);
                }
            }
        });
    }

    private void showProgressDialog(String message){
        // Each call builds a new dialog and keeps only the newest in mpDialog, which
        // closeProgressDialog dismisses.
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(message);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    private void closeProgressDialog(){
        if(mpDialog!=null){
            mpDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on after onLoad switched it off at the end of the list.
        refreshLayout.setLoadEnable(true);
        initData(false);
    }

    @Override
    public void onLoad() {
        // Example: page 2 returns 10 chapters, which are appended and indexed, and page becomes 3.
        // If page 3 returns nothing, a toast says all are loaded and load-more is disabled, with
        // page left at 3.
        business.getMoreComicChapter(page,ca_id,new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                if(isdestroy){
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                //注意这里是个list
                List<ComicChapterBean> comicChapterBeanlist = (List<ComicChapterBean>) data;
                if (ListUtils.getSize(comicChapterBeanlist)==0) {
                    ToastHelper.shortshow("全部加载完成！");
                    refreshLayout.setLoadEnable(false);
                }else {
                    datas.addAll(comicChapterBeanlist);
                    for(ComicChapterBean bean:comicChapterBeanlist){
                        datasmap.put(bean.getArticle_id(),bean);
                    }
                    adapter.notifyDataSetChanged();
                    page++;
                }
            }

            @Override
            public void onFailure(Throwable error, final String content,long code) {
                // A failure leaves page unchanged, so the next load-more asks for the same page
                // again.
                if(isdestroy){
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from an ad, back opens MainActivity and closes this screen
        // instead of the normal back behaviour.
        if(getIntent().getBooleanExtra("isFromAd",false)){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }else{
            super.onBackPressed();
        }
    }
}
