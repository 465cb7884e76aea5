/*
 * Shows the user's tags, grouped per entry, in a list with pull-to-refresh, load-more, a delete
 * mode and a tap-through to another user's detail page. onCreate binds the views, sets the
 * listeners, gives the list an adapter and starts the first load. The getData callback replaces
 * mBiaoQian and pushes it to the adapter. Clicks, deletes and the two "dou" loops all read that
 * shared list. Delete mode sets the dou flag on every tag, and textViewMenu ("取消") clears it
 * again. An outdated login on any request ends in doLogout.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.custominterface.BiaoQianDouListener;
import com.privebex.huajianghu.custominterface.BiaoQianTiaozZhuanListener;
import com.privebex.huajianghu.custominterface.DelTagListener;
import com.privebex.huajianghu.model.BiaoQian;
import com.privebex.huajianghu.newworkspace.business.MyBusiness;
import com.privebex.huajianghu.newworkspace.model.BiaoQianItem;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.ui.my.adapter.MyBiaoQianAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.List;

public class MyBiaoQianActivity extends BaseActivity implements BiaoQianTiaozZhuanListener,
        BiaoQianDouListener,DelTagListener,AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener,
        View.OnClickListener{
    @Bind(R.id.lv_mymessage)
    ListView listView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.static_loading)
    ImageView static_loading;

    @Bind(R.id.textViewTitle)
    TextView textViewTitleMessage;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    /**
     * Holds the list from the last successful load, and list and adapter positions index into it;
     * it stays null until that first load succeeds.
     */
    private List<BiaoQian> mBiaoQian;
    private MyBiaoQianAdapter adapter;
    private MyBusiness business;

    /**
     * Found with findViewById rather than bound; they hold the two lines of text on the
     * loadnotsuccess panel.
     */
    private TextView tip1;
    private TextView tip2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybiaoqian);
        // Must come after setContentView so the @Bind fields are filled before listeners are set
        // on them below.
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        business = new MyBusiness();
        textViewTitleMessage.setText("我的标签");
        listView.setOnItemClickListener(this);
        // The activity acts as all three adapter callbacks (jump, dou, delete); the list is still
        // null here and arrives later through setData.
        adapter = new MyBiaoQianAdapter(this, mBiaoQian,this,this,this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        textViewMenu.setText("取消");
        // textViewMenu is not in the @OnClick list, so this listener is what sends its taps to the
        // textViewMenu case in onClick.
        textViewMenu.setOnClickListener(this);

        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);

        getData(true, false);
    }

    /**
     * isFirst forces the spinner on and, on failure, shows the error panel; isLoadMore is only
     * passed on to getMyBiaoQian.
     */
    private void getData(final boolean isFirst, boolean isLoadMore) {
        // Hides the error panel first so a retry starts from the list; doNoNetwork or onFailure
        // shows it again when needed.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetworkUtils.dataConnected(this)) {
            doNoNetwork();
        } else {
            if (isFirst) {
                // Posted to the view's queue so the spinner is switched on after the current pass,
                // which matters when this runs from onCreate.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }
            business.getMyBiaoQian(isLoadMore, new ResponseHandler() {

                @Override
                public void onSuccess(Object response) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    // The response replaces mBiaoQian instead of being appended, on both refresh
                    // and load-more.
                    mBiaoQian = (List<BiaoQian>) response;
                    adapter.setData(mBiaoQian);

                }

                @Override
                public void onFailure(Throwable error, String msg, long code) {
                    // Only a first load shows the error panel; a failed load-more keeps the list
                    // that is already shown.
                    if (isFirst) {
                        doLoadfailed();
                    }
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    // no more pages to load
                    if(code == ErrorCode.LOAD_COMMPLETE){
                        // Load-more stays off after this until onRefresh turns it back on.
                        refreshLayout.setLoadEnable(false);
                    }
                    Toast.makeText(MyBiaoQianActivity.this, msg, Toast.LENGTH_LONG).show();
                    // session no longer valid
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                }
            });
        }
    }

    @OnClick({R.id.loadnotsuccess, R.id.imageButtonBack})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                getData(true, false);
                break;
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.textViewMenu:
                // Leaves delete mode: with two entries holding 3 and 1 tags, all four tags get dou
                // set to false, the list redraws and the cancel button hides.
                for (int i = 0; i < mBiaoQian.size(); i++) {
                    for (int j = 0; j < mBiaoQian.get(i).getTag_list().size(); j++) {
                        mBiaoQian.get(i).getTag_list().get(j).setDou(false);
                    }
                }
                adapter.notifyDataSetChanged();
                textViewMenu.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row position is used directly as an index into mBiaoQian.
        String from_uid = mBiaoQian.get(position).getFrom_uid();
        String nickname = mBiaoQian.get(position).getUsername();
        HisDetailActivity.startInstance(this,from_uid,nickname);
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which LOAD_COMMPLETE may have turned off, then reloads as a first
        // load.
        refreshLayout.setLoadEnable(true);
        getData(true, false);
    }

    @Override
    public void onLoad() {
        // isFirst is false, so no spinner is forced on and a failure leaves the list in place.
        getData(false,true);
    }

    @Override
    public void ondelTagListener(final int position , final int itemPosition) {
        MyBusiness business = new MyBusiness();
        business.deleteTag(mBiaoQian.get(position).getTag_list().get(itemPosition).getTag_id(),
                mBiaoQian.get(position).getTag_list().get(itemPosition).getFrom_uid(),
                new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        Toast.makeText(MyBiaoQianActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        // remove(int) removes by index, so the row that goes is the one at
                        // itemPosition when the reply arrives.
                        mBiaoQian.get(position).getTag_list().remove(itemPosition);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable error, String msg, long code) {
                        Toast.makeText(MyBiaoQianActivity.this, msg, Toast.LENGTH_LONG).show();
                        if (code == ErrorCode.LOGIN_OUTDATE) {
                            doLogout();
                        }
                    }
                }
        );
    }
    /**
     * Opens the login screen, clears the stored user data and finishes, so Back does not return to
     * this screen.
     */
    private void doLogout() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(this);
        finish();
    }
    @Override
    public void onBiaoQianDouListener() {
        for (int i = 0; i < mBiaoQian.size(); i++) {
            for (int j = 0; j < mBiaoQian.get(i).getTag_list().size(); j++) {
                mBiaoQian.get(i).getTag_list().get(j).setDou(true);
            }
        }
        adapter.notifyDataSetChanged();
        textViewMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBiaoQianTiaozZhuanListener(int position) {
        // Same jump as onItemClick, called from the adapter with an entry position.
        String from_uid = mBiaoQian.get(position).getFrom_uid();
        String nickname = mBiaoQian.get(position).getUsername();
        HisDetailActivity.startInstance(this,from_uid,nickname);
    }
    /**
     * Stops both indicators and shows the panel with the no-network image; tapping the panel
     * retries through onClick.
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
     * Uses the same panel as doNoNetwork, with the no-content image and text.
     */
    private void doLoadfailed() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
}
