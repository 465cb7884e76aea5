/*
 * Shows the power level of the signed-in user, or of another user whose uid arrives in the hisUid
 * extra. onCreate binds the views, picks the uid and title, attaches two grid adapters, then calls
 * getData. getData checks the network, shows the loading view on a first load and asks
 * MyBusiness.getPower for the level data. On success the handler fills the level texts, scales the
 * progress image by a ratio it computes, and hands the obtained and not-obtained card lists to the
 * two adapters. On failure it shows the failure panel and a toast, and sends the user to login
 * when the session is outdated; tapping the failure panel repeats getData.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Power;
import com.privebex.huajianghu.model.PowerItem;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomGridview;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.adapter.PowerAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

/**
 *    权力等级
 */
public class MyPowerActivity extends BaseActivity implements View.OnClickListener {

    // =================================================================================================================
    // 2. 成员变量
    // =================================================================================================================

    @Bind(R.id.imageButtonBack) ImageButton btn_back;
    @Bind(R.id.grid_power_get) CustomGridview grid_power_get;
    @Bind(R.id.grid_power_unget) CustomGridview grid_power_unget;
    @Bind(R.id.loadingView) CustomLoadingView loadingView;
    @Bind(R.id.textViewTitle) TextView tv_toptittle;

    @Bind(R.id.tv_get_count) TextView tv_get_count;
    @Bind(R.id.r_dengji) TextView r_dengji;
    @Bind(R.id.tv_dengji) TextView tv_dengji;
    @Bind(R.id.tv_dengji1) TextView tv_dengji1;
    @Bind(R.id.tv_dengji_next) TextView tv_dengji_next;
    @Bind(R.id.tv_mycount) TextView tv_mycount;
    @Bind(R.id.tv_allcount) TextView tv_allcount;
    @Bind(R.id.tv_yesterday) TextView tv_yesterday;
    @Bind(R.id.loadnotsuccess) View loadnotsuccess;
    @Bind(R.id.static_loading)ImageView static_loading;
    @Bind(R.id.togogrow)Button togogrow;
    @Bind(R.id.progress_bg) ImageView progress_bg;
    @Bind(R.id.progress) ImageView progress;
    @Bind(R.id.ll_unget) LinearLayout ll_unget;
    /**
     * Read from SpCache in onCreate; its uid is the default subject and decides which title is
     * shown.
     */
    private XLUser user;

    /**
     * Both lists are still null when the adapters are built in onCreate; the success handler
     * replaces them and passes the new lists on through setData.
     */
    private List<PowerItem> getList;
    private List<PowerItem> ungetList;

    private PowerAdapter mGetAdapter;
    private PowerAdapter mUnGetAdapter;

    TextView tip1,tip2;
    /**
     * Set up in onCreate with one default icon for both the loading and the failed state.
     */
    private BitmapUtils bitmapUtils;
    private MyBusiness business;
    /**
     * The uid whose power is fetched: the hisUid extra, or the signed-in user's uid when that
     * extra is absent.
     */
    private String thisUid;
    /**
     * Set in onSuccess just before the animation Runnable is posted, and read by that Runnable.
     */
    private float progressRatio;

    // =================================================================================================================
    // 3. 构建方法
    // =================================================================================================================

    public static void startInstance(Activity context)
    {
        // Passing null for hisUid makes onCreate fall back to the signed-in user's uid.
        startInstance(context, (String) null);
    }

    public static void startInstance(Activity context, String hisUid) {
        Intent intent = new Intent(context, MyPowerActivity.class);
        intent.putExtra("hisUid", hisUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypower);
        // Binding must follow setContentView, because the binder looks every id up in the inflated
        // layout and fails on a missing one.
        ButterKnife.bind(this);

        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_auto_icon);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_auto_icon);
        grid_power_get.setFocusable(false);
        grid_power_unget.setFocusable(false);
        // The two tip texts are looked up by hand rather than through binding; only doNoNetwork
        // and doLoadfailed fill them.
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        // user must be non-null here, since its uid is read unconditionally on the following
        // lines.
        user = SpCache.getUserInfo();
        thisUid = getIntent().getStringExtra("hisUid");
        if(thisUid == null) {
            thisUid = user.getUid();
        }
        // Passing one's own uid explicitly still gets the own-level title, because the check
        // compares uids rather than testing whether the extra was set.
        if (thisUid.equals(user.getUid())) tv_toptittle.setText("等级特权");
        else tv_toptittle.setText("TA的等级");
        business = new MyBusiness();
        // Both adapters start with a null list and differ only in the third argument: 1 here, and
        // 2 for the not-obtained grid.
        mGetAdapter = new PowerAdapter(this,getList,1);
        grid_power_get.setAdapter(mGetAdapter);

        mUnGetAdapter = new PowerAdapter(this,ungetList,2);
        grid_power_unget.setAdapter(mUnGetAdapter);

        getData(true,false);

    }

    /**
     * isFirst decides two things: whether the loading view is shown, and whether a failure
     * replaces the page with the failure panel.
     */
    private void  getData(final boolean isFirst, boolean isLoadMore){
        // Hides the failure panel up front, so a retry from that panel clears it before the new
        // attempt; doNoNetwork shows it again if still offline.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        // Later loads run without the loading indicator, though hide is still called in both
        // callbacks.
        if(isFirst)
            loadingView.show();
        // The success branch casts the response to Power without a check, so getPower must deliver
        // that type.
        business.getPower(thisUid, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                Log.d("-------", "+++++++++++");
                Power power = (Power)response;
                String degree_name = String.valueOf(power.getCurrent_lv());
                String next_degree_name = String.valueOf(power.getNext_lv());
                String top_lv = String.valueOf(power.getTop_lv());
                String yesterday_power = power.getYesterday_power();
                final int power_val = power.getMin_power();
                int upgrade_power = power.getUpgrade_power();
                int next_lev_need_power=0;
                // A next-level minimum of 0 is replaced by 1, both for the displayed total and for
                // the gap computed below.
                if(0==power.getNext_min_power())
                    next_lev_need_power = 1;
                else next_lev_need_power = power.getNext_min_power();
                tv_dengji.setText(top_lv);
                tv_dengji1.setText(degree_name);
                tv_dengji_next.setText(next_degree_name);
                // Example: min power 100, next-level minimum 300 and upgrade_power 50 give
                // powerGap 200 and progressRatio 50 / 200 = 0.25. Dividing by 1.0f first keeps
                // this from being integer division, which would give 0.
                int powerGap = next_lev_need_power-power_val;
                float upgradeFloat  = upgrade_power/1.0f;
                progressRatio = upgradeFloat/powerGap;
                // Starts the animation through runOnUiThread so it runs on the main thread. With a
                // ratio of 0.25, the image ends at a quarter of its width, kept against its right
                // edge.
                MyPowerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 进度条从右下角为基点横向缩放
                        ScaleAnimation animation_scale = new ScaleAnimation(1, progressRatio,1,1,
                                Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,1);
                        // setFillAfter keeps the progress image at its final scale once the 1500
                        // ms animation ends; without it the image returns to full width.
                        animation_scale.setDuration(1500);
                        animation_scale.setFillAfter(true);
                        progress.startAnimation(animation_scale);
                    }
                });

                tv_yesterday.setText(yesterday_power);
                tv_mycount.setText("("+power_val+")");
                tv_allcount.setText("("+next_lev_need_power+")");
                // The card lists returned by Power replace the fields, and the obtained list
                // always goes to mGetAdapter.
                getList = power.getR_cards();
                ungetList = power.getWithout_r_cards();
                r_dengji.setText("距离升级:"+upgrade_power);
                mGetAdapter.setData(getList);

                // An empty not-obtained list hides its whole section and leaves that adapter's
                // data untouched; a null list is not treated as empty and is passed to setData.
                if(ungetList!=null&&ungetList.size()==0) ll_unget.setVisibility(View.GONE);
                else mUnGetAdapter.setData(ungetList);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                // On a first load the page is swapped for the failure panel; the toast shows the
                // server message in every case.
                loadingView.hide();
                if(isFirst)
                doLoadfailed();
                Toast.makeText(MyPowerActivity.this,message,Toast.LENGTH_LONG).show();
                // An outdated login goes through doLogout, which also clears the cached user and
                // closes this screen.
                if (code == ErrorCode.LOGIN_OUTDATE) // 未登录
                {
                    doLogout();
                }
            }
        });
    }

    /**
     * Starts login, then clears the cached user and finishes, so pressing back from login does not
     * return to this screen.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    // =================================================================================================================
    // 7. 事件处理
    // =================================================================================================================
    @OnClick({R.id.loadnotsuccess,R.id.imageButtonBack,R.id.togogrow})
    @Override
    public void onClick(View view) {
        // Retry from the failure panel repeats a first load, showing the loading view again; back
        // defers to onBackPressed, and the grow button opens GrowCenterActivity.
        switch (view.getId())
        {
            case R.id.loadnotsuccess:
                getData(true,false);
                break;
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.togogrow:
                GrowCenterActivity.startInstance(this);
                break;
        }

    }


    /**
     * 没有网络
     */
    private void doNoNetwork() {
        // The null and isShowing checks let this run even when the loading view is not up, as on a
        // retry while still offline.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }

        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);

    }
    /**
     * Uses the same panel as doNoNetwork but with the no-content image and text; getData's failure
     * callback calls it only on a first load.
     */
    private void doLoadfailed(){
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }


}
