/*
 * Shows a guide screen with two tabs: a game list fetched from GameBusiness, and the signed-in
 * user's collected guides fetched page by page from HomeBusiness with pull-to-refresh and
 * load-more. The game list reloads on every resume, while the collection list loads only when its
 * tab is opened with curPage still at 1, or when the user refreshes or scrolls to load more.
 * curPage is the shared paging state: refresh resets it, each non-empty page advances it, and an
 * expired login resets it. Tapping a collected guide opens its file URL in a web view and reports
 * the read to the server.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.GameBusiness;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.GameGonglue;
import com.privebex.huajianghu.model.GameHomeFragmentModel;
import com.privebex.huajianghu.model.GameModel;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.game.activity.GameDetailActivity;
import com.privebex.huajianghu.ui.my.activity.PhoneActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

/**
 * The activity itself listens for collected-list item clicks, pull-to-refresh and load-more, so
 * all three paths end in getMyData.
 */
public class GonglueActivity extends BaseActivity implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {
    @Bind(R.id.tv_toptittle)
    TextView tvToptittle;
    @Bind(R.id.tvGameList)
    TextView tvGameList;
    @Bind(R.id.tvCollectionGonglue)
    TextView tvCollectionGonglue;
    @Bind(R.id.lvGame)
    ListView lvGame;
    @Bind(R.id.lvCollectedGonglue)
    ListView lvCollectedGonglue;
    @Bind(R.id.viewLogin)
    LinearLayout viewLogin;
    @Bind(R.id.viewCollectedGonglue)
    RelativeLayout viewCollectedGonglue;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.refreshLayoutGonglue)
    RefreshLayout refreshLayoutGonglue;
    private ListAdapter listAdapter;
    private MyListAdapter myListAdapter;
    private HomeBusiness business;
    /**
     * Holds the next page of collected guides to request. For example, if pages 1 and 2 both
     * return items, it becomes 3; if page 3 is then empty, it stays 3 and load-more is turned off.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonglue);
        // Must follow setContentView, because the bound fields stay null until then.
        ButterKnife.bind(this);
        tvToptittle.setText("攻略");
        business = new HomeBusiness();
        listAdapter = new ListAdapter();
        lvGame.setAdapter(listAdapter);
        myListAdapter = new MyListAdapter();
        lvCollectedGonglue.setAdapter(myListAdapter);
        lvCollectedGonglue.setOnItemClickListener(this);
        // The loader stays visible until the first getData callback hides it, whether that call
        // succeeds or fails.
        loadingView.setVisibility(View.VISIBLE);
        refreshLayoutGonglue.setOnRefreshListener(this);
        refreshLayoutGonglue.setOnLoadListener(this);
        refreshLayoutGonglue.setColorSchemeResources(R.color.main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads the game list; the
        // collection list is not fetched here.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){
        new GameBusiness().getGameHomeData(new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                // Both callbacks hide the loader. On failure the server message is toasted and the
                // adapter keeps its previous list.
                loadingView.setVisibility(View.GONE);
                GameHomeFragmentModel model = (GameHomeFragmentModel)obj;
                listAdapter.setData(model.getGames_list());
            }

            @Override
            public void onFailure(Throwable error, String content, long errorCode) {
                loadingView.setVisibility(View.GONE);
                ToastHelper.shortshow(content);
            }
        });
    }

    /**
     * 获取我的攻略数据
     * @param page
     */
    private void getMyData(final int page){
        // Both callbacks stop the refresh and load-more spinners, so neither gesture is left
        // spinning after a reply.
        business.getMyGonglueList(page, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                viewLogin.setVisibility(View.GONE);
                refreshLayoutGonglue.setRefreshing(false);
                refreshLayoutGonglue.setLoading(false);
                List<GameGonglue>list = (List<GameGonglue>)obj;
                // Page 1 replaces the adapter data, so a pull-to-refresh does not append
                // duplicates; any later page is appended.
                if(page==1){
                    myListAdapter.setData(list);
                }else{
                    myListAdapter.addData(list);
                }
                // A null or empty page counts as the end of the data: curPage is not advanced and
                // further load-more calls are disabled.
                if((list!=null)&&(list.size()>0)){
                    curPage++;
                }else {
                    refreshLayoutGonglue.setLoadEnable(false);//没有更多数据则不允许加载
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long errorCode) {
                refreshLayoutGonglue.setRefreshing(false);
                refreshLayoutGonglue.setLoading(false);
                // On an expired login the cached user is cleared, the login panel is shown and
                // paging restarts, so the next tab tap fetches page 1 again.
                if(errorCode==ErrorCode.LOGIN_OUTDATE){
                    SpCache.clearUser();
                    viewLogin.setVisibility(View.VISIBLE);
                    curPage = 1;
                }else{
                    ToastHelper.shortshow(content);
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.tvGameList, R.id.tvCollectionGonglue, R.id.btnRegister, R.id.btnLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tvGameList:
                switchShow(false);
                break;
            case R.id.tvCollectionGonglue:
                // An empty uid means no user is signed in; the login screen opens and the tab does
                // not switch.
                if(TextUtils.isEmpty(SpCache.getUserInfo().getUid())){
                    LoginActivity.startInstance(this);
                    return;
                }
                // The fetch only runs while curPage is 1. After page 1 returns items, curPage is
                // 2, so tapping the tab again just shows the loaded list. If page 1 came back
                // empty, curPage stays 1 and each tap fetches again.
                if(curPage == 1){
                    getMyData(curPage);
                }
                switchShow(true);
                break;
            case R.id.btnRegister:
                PhoneActivity.startInstance(this,4);
                break;
            case R.id.btnLogin:
                LoginActivity.startInstance(this);
                SpCache.clearUser();
                break;
        }
    }

    /**
     * The selected tab gets the 0xffAB834B text colour and the other gets 0xff666666, and only the
     * matching list container is visible.
     */
    private void switchShow(boolean isShowCollection){
        if(isShowCollection){
            tvCollectionGonglue.setTextColor(0xffAB834B);
            tvGameList.setTextColor(0xff666666);
            viewCollectedGonglue.setVisibility(View.VISIBLE);
            lvGame.setVisibility(View.GONE);
        }else{
            tvCollectionGonglue.setTextColor(0xff666666);
            tvGameList.setTextColor(0xffAB834B);
            viewCollectedGonglue.setVisibility(View.GONE);
            lvGame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's position indexes directly into the collected-guide adapter.
        GameGonglue gonglue = myListAdapter.getItem(position);
        WebviewBrowserActivity.startInstance(this,gonglue.getFileurl());
        business.postSeeGonglue(gonglue.getId());//告诉服务器阅读了攻略
    }

    /**
     * Launches this screen from any Context.
     */
    public static void startInstance(Context context){
        Intent i = new Intent(context,GonglueActivity.class);
        context.startActivity(i);
    }

    /**
     * 攻略游戏列表
     */
    private class ListAdapter extends CommonAdapter<GameModel>{

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused. The child views are looked up again on each call because
            // no holder is kept.
            if (convertView==null){
                convertView = LayoutInflater.from(GonglueActivity.this).inflate(R.layout.view_gonglue_item,null);
            }
            ImageView ivCover = (ImageView) convertView.findViewById(R.id.ivCover);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_game_name);
            TextView tvJoin = (TextView) convertView.findViewById(R.id.tvJoin);
            TextView tvType = (TextView) convertView.findViewById(R.id.tv_game_type);
            TextView tvSize = (TextView) convertView.findViewById(R.id.tv_game_size);
            TextView tvSummary = (TextView) convertView.findViewById(R.id.tv_game_summary);
            final GameModel model = getItem(position);
            PicassoHelper.load(GonglueActivity.this,model.getGames_icon(),ivCover,R.drawable.default_little_icon);
            tvName.setText(model.getGname());
            tvSize.setText(model.getFilesize());
            tvType.setText(model.getGames_type());
            tvSummary.setText(model.getGames_propaganda());
            // A new listener is set on every bind, so a recycled row opens the game it currently
            // shows, not the game it showed before.
            tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.startInstance(GonglueActivity.this,""+model.getGid(),2);
                }
            });
            return convertView;
        }
    }

    /**
     * 我收藏的攻略列表
     */
    private class MyListAdapter extends CommonAdapter<GameGonglue>{

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled row to reuse.
            if (convertView==null){
                convertView = LayoutInflater.from(GonglueActivity.this).inflate(R.layout.view_gonglue_list_item,null);
            }
            TextView tvGonglueTitle = (TextView) convertView.findViewById(R.id.title);
            TextView tvViewCount = (TextView) convertView.findViewById(R.id.viewcount);
            GameGonglue gonglue = getItem(position);
            tvGonglueTitle.setText(gonglue.getTitle());
            // The click count is shown followed by the "浏览量" label.
            tvViewCount.setText(gonglue.getClicks()+"浏览量");
            return convertView;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on because an earlier empty page may have disabled it.
        refreshLayoutGonglue.setLoadEnable(true);
        curPage = 1;
        getMyData(curPage);
    }

    @Override
    public void onLoad() {
        // curPage already points at the first page not yet fetched, so it is requested as it is.
        getMyData(curPage);
    }
}
