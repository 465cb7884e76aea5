/*
 * Shows the user's privilege screen. onCreate binds the views, attaches two grid adapters over
 * still-empty lists and requests the privilege data. The response fills either the owned or the
 * not-owned grid and hides the other section, and its join flag picks the action button's label
 * and destination; a JoinGroupHuodongEvent on the main thread later flips that flag. While offline
 * or after a failed first load, a retry panel appears, and tapping it calls getData again.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.privebex.huajianghu.model.MyQuanziPower;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomGridview;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHuodongGroupActiviy;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHuodongPaihangActivity;
import com.privebex.huajianghu.ui.jianghu.event.JoinGroupHuodongEvent;
import com.privebex.huajianghu.ui.my.adapter.MyquanziPowerAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQuanZiPowerActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.imageButtonBack)
    ImageButton imageButtonBack;
    @Bind(R.id.textViewTitle)
    TextView tv_toptittle;
    @Bind(R.id.grid_power_get)
    CustomGridview grid_power_get;
    @Bind(R.id.grid_power_unget)
    CustomGridview grid_power_unget;
    @Bind(R.id.ll_unget)
    LinearLayout ll_unget;
    @Bind(R.id.ll_get)
    LinearLayout ll_get;
    @Bind(R.id.togogrow)
    Button togogrow;

    private BitmapUtils bitmapUtils;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.loadnotsuccess)
    LinearLayout loadnotsuccess;
    @Bind(R.id.tv_get_count)
    TextView tv_get_count;

    private MyBusiness business;

    /**
     * Both lists are null until the first successful response; the adapters are built over these
     * nulls and receive the real list later through setData.
     */
    private List<MyQuanziPower.Privileges> getList;
    private List<MyQuanziPower.Privileges> ungetList;

    private MyquanziPowerAdapter mGetAdapter;
    private MyquanziPowerAdapter mUnGetAdapter;

    /**
     * Last response, null until a load succeeds; the action button and the join event do nothing
     * while it is null.
     */
    private MyQuanziPower  power;

    public static void startInstance(Activity context){
        Intent intent =new Intent(context, MyQuanZiPowerActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myquanzipower);
        // Must run after setContentView, since binding looks up the views in the inflated layout.
        ButterKnife.bind(this);
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_auto_icon);//默认背景图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_auto_icon);
        grid_power_get.setFocusable(false);
        grid_power_unget.setFocusable(false);
        tv_toptittle.setText("盟会特权");
        business= new MyBusiness();
        // Passes 1 for the owned grid and 2 for the not-owned grid so the shared adapter class can
        // tell them apart.
        mGetAdapter= new MyquanziPowerAdapter(this,getList,1);
        grid_power_get.setAdapter(mGetAdapter);
        mUnGetAdapter= new MyquanziPowerAdapter(this,ungetList,2);
        grid_power_unget.setAdapter(mUnGetAdapter);
        getData(true,false);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinGroupHuodongEvent event) {
        if(power!=null){
            power.setIs_join(1);
            togogrow.setText("查看我的盟会排行榜");

        }

    }

    /**
     * isFirst controls both whether the loading view is shown and whether a failure replaces the
     * page with the retry panel; later calls only toast the error.
     */
    private void getData(final boolean isFirst,final boolean isLoadMore){
        // Hides a retry panel left from an earlier failure before trying again.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)){
            doNoNetwork();
        }else{
            if (isFirst){
                loadingView.show();
            }
            business.getMyQuanziPower(new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    loadingView.hide();
                    power=(MyQuanziPower) response;
                    // has_privilege of 1 fills the owned grid and hides the not-owned section; any
                    // other value puts the same privilege list in the not-owned grid and hides the
                    // owned one. For example, 30 remaining days puts 30 inside the count label.
                    if(power.getHas_privilege()==1){
                        getList=power.getPrivileges();
                        mGetAdapter.setData(getList);
                        ll_unget.setVisibility(View.GONE);
                        tv_get_count.setText("已获特权(剩余天数："+power.getPrivilege_days()+"天)");
                    }else{
                        ungetList=power.getPrivileges();
                        mUnGetAdapter.setData(ungetList);
                        ll_get.setVisibility(View.GONE);
                    }

                    // is_join of 1 points the button at the ranking screen; onClick checks the
                    // same flag to choose where to go.
                    if(power.getIs_join()==1){
                        togogrow.setText("查看我的盟会排行榜");

                    }else{
                        togogrow.setText("我要获得特权");
                    }

                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    loadingView.hide();
                    if (isFirst){
                        doLoadfailed();
                    }
                    Toast.makeText(MyQuanZiPowerActivity.this, message, Toast.LENGTH_LONG).show();
                    // An expired login clears the stored user and opens the login screen after the
                    // toast.
                    if (code==ErrorCode.LOGIN_OUTDATE){
                        doLogout();
                    }
                }
            });
        }
    }

    /**
     * Opens login first, then clears the cached user and closes this screen so back does not
     * return to it.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }


    @OnClick(value = {R.id.imageButtonBack, R.id.togogrow, R.id.loadnotsuccess})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loadnotsuccess:
                getData(true,false);
                break;
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.togogrow:
                // Taps before a successful load are ignored.
                if(power!=null){
                    if(power.getIs_join()==1){
                        QuanziHuodongPaihangActivity.startInstance(this);
                    }else{
                        QuanziHuodongGroupActiviy.startInstance(this);
                    }
                }
                break;
        }
    }
    private void doNoNetwork(){
        // Hides the spinner only if it is showing, then switches the placeholder image and tip
        // texts to the no-network state and reveals the retry panel, whose tap reruns getData.
        if (loadingView!=null&&loadingView.isShowing()){
            loadingView.hide();
        }
        static_loading.setBackgroundResource(
                R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    /**
     * Same panel as doNoNetwork with the no-content image and texts; getData calls it only when
     * the first load fails.
     */
    private void doLoadfailed(){
        if (loadingView!=null&&loadingView.isShowing()){
            loadingView.hide();
        }
        static_loading.setBackgroundResource(
                R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
