/*
 * Shows two tabs, following and fans, whose titles carry counts fetched from the server. The tab
 * titles and pager adapter are built only in the request's onFinish, after success or failure.
 * Follow/unfollow events from EventBus then adjust the following count in place, so registration
 * in onCreate is paired with unregistration in onDestroy. A REDPOINT extra above zero puts a dot
 * on the fans tab until any page is selected.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.FragmentFenSi;
import com.privebex.huajianghu.model.FragmentGuanZhu;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.ui.my.event.HuYouAddOrDelEvent;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;

public class MyHuYouActivity extends BaseActivity implements View.OnClickListener{

    private TextView mBtnBack;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index 0 is following and index 1 is fans; titles holds the matching labels at the same
     * indices and stays empty until the count request finishes.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> titles=new ArrayList<>();
    private CommonFragmentAdapter adapter;

    private CustomLoadingView mLoadingView;
    /**
     * Holds the count already wrapped as "(n)", or an empty string when it is unknown, so it can
     * be appended straight to the tab label.
     */
    private String fensi_num = "";    //粉丝数量
    private String guanzhu_num = "";
    private int redpoint_count; //粉丝页红点数量
    /**
     * Raw "follow_count" from the server; the event handler parses it to apply each +1 or -1
     * change.
     */
    private String startGuanZhu; //初始时候的关注数量
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhuyou);
        EventBus.getDefault().register(this);
        // A missing extra reads as 0, which means no dot is shown.
        redpoint_count=getIntent().getIntExtra("REDPOINT",0);
        mBtnBack= (TextView) findViewById(R.id.btn_back);
        mLoadingView= (CustomLoadingView) findViewById(R.id.loadingview);
        mBtnBack.setOnClickListener(this);
        tabLayout= (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager= (ViewPager) findViewById(R.id.viewPager);
        fragments.add(FragmentGuanZhu.newInstance());
        fragments.add(FragmentFenSi.newInstance());

        XLUser mUser = UserHelper.readUserInfo();
        // The counts are fetched only for a logged-in user; otherwise the login screen opens and
        // the tabs are never built.
        if (mUser != null && !TextUtils.isEmpty(mUser.getGuID())){
            getnum();
        }else{
            Intent intent=new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
    /**
     * "add" raises and "del" lowers the following count by one and rewrites title 0; e.g.
     * startGuanZhu "12" with "add" gives "13" and "我的关注(13)". The tab layout is then re-bound to
     * the pager so it redraws the new label. Any other message is ignored, and the handler relies
     * on adapter and startGuanZhu having been set by getnum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HuYouAddOrDelEvent event) {
        String msg=event.getMsg();
        if(msg.equals("add")){
            int crrentnum=Integer.parseInt(startGuanZhu)+1;
            startGuanZhu=crrentnum+"";
            titles.set(0,"我的关注" +"("+crrentnum+")");
            adapter.notifyDataSetChanged();
            tabLayout.setViewPager(viewPager);
        }else if(msg.equals("del")){
            int crrentnum=Integer.parseInt(startGuanZhu)-1;
            startGuanZhu=crrentnum+"";
            titles.set(0,"我的关注" +"("+crrentnum+")");
            adapter.notifyDataSetChanged();
            tabLayout.setViewPager(viewPager);
        }
    }
    /**
     * Shows the loading view and posts the common parameters plus a token; onSuccess stores the
     * counts and onFinish builds the tabs from them.
     */
    private void getnum(){
        mLoadingView.show();
        AsyncHttp http = new AsyncHttp();
        http.setTimeout(20 * 1000);
        RequestParams params = new RequestParams(FileUtils.getCommonParams(this));
        FileUtils.setPostToken(params);
        String url= "https://community.service.example/social/get_flollow_num";
        http.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // Because this runs after failure too, the tabs are still built, just without
                // counts in their labels.
                super.onFinish();
                mLoadingView.hide();
                // With guanzhu_num "(12)" the first label becomes "我的关注(12)".
                titles.add("我的关注"+guanzhu_num);
                titles.add("我的粉丝"+fensi_num);
                adapter=new CommonFragmentAdapter(getSupportFragmentManager(),fragments,titles);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Selecting any page, not only the fans page, hides the fans badge.
                        tabLayout.hideMsg(1);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                tabLayout.setViewPager(viewPager);
                // The dot appears only when the fans count was fetched and the caller passed a
                // positive REDPOINT.
                if(!TextUtils.isEmpty(fensi_num)){
                    if(redpoint_count>0){
                        tabLayout.showMsg(1,5);
                        tabLayout.showDot(1);
                    }else{
                        tabLayout.hideMsg(1);
                    }
                }else{
                    tabLayout.hideMsg(1);
                }
                // Offsets the fans badge so it sits beside the tab text rather than over it.
                tabLayout.setMsgMargin(1, 45, 8);
                MsgView rtv_2_2 = tabLayout.getMsgView(1);
                if (rtv_2_2 != null) {
                    rtv_2_2.setBackgroundColor(ContextCompat.getColor(MyHuYouActivity.this,R.color.rednumb));
                    // The badge is tinted with the rednumb color and sized to 7dp, so it shows as
                    // a small dot.
                    UnreadMsgUtils.setSize(rtv_2_2, ScreenHelper.dip2px(7));
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if(TextUtils.isEmpty(content))
                    return;
                try{
                    JSONObject jsonObject=new JSONObject(content);
                    if(jsonObject.has("status")){
                        // A "1" status with a "data" object fills all three count fields; a "1"
                        // status without data clears the label parts.
                        if(jsonObject.getString("status").equals("1")){
                            JSONObject json = jsonObject.optJSONObject("data");
                            if(json!=null) {
                                startGuanZhu=json.optString("follow_count");
                                guanzhu_num = "(" + json.optString("follow_count") + ")";
                                fensi_num="(" + json.optString("fans_count") + ")";
                            }else{
                                guanzhu_num = "";
                                fensi_num="";
                            }
                        }else if(jsonObject.optInt("errcode") == 1000){
                            doLogout();
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Opens the login screen, clears the stored user and closes this screen.
     */
    private void doLogout() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(this);
        finish();
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
        EventBus.getDefault().unregister(this);
	}
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

}
