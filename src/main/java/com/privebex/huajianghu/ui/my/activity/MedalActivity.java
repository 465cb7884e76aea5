/*
 * Shows a grid of medals for either the signed-in user or another user, chosen by the uid passed
 * to startInstance. onCreate compares that uid with the cached user's uid. When they match or the
 * uid is empty, it keeps thisUid empty, which selects the own-medals behaviour: level-up dialogs
 * after loading, and MedalListActivity on tap. Otherwise a tap opens MedalDetailActivity for a
 * single medal. getData checks connectivity and calls MyBusiness.getMedal; on failure it shows a
 * no-network or no-content panel whose tap retries, and an outdated login clears the cached user
 * and goes to LoginActivity.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Medal;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.MeasureHeightGridview;
import com.privebex.huajianghu.ui.my.adapter.MedalAdapter;
import com.privebex.huajianghu.ui.my.view.MedalDialog;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class MedalActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MedalDialog.ClickGo {


    /**
     * Reassigned to each response in onSuccess, even a null or empty one, and read by position in
     * onItemClick.
     */
    private List<Medal> mList;
    /**
     * An empty string means the viewer's own medals; any other value is the uid whose medals are
     * shown.
     */
    private String thisUid;
    private XLUser user;


    private TextView tip1;
    private TextView tip2;

    private String nickName;

    private MyBusiness business;
    private MedalAdapter mAdapter;

    /**
     * hisUid may be the current user's own uid or empty, and onCreate maps both cases to the
     * own-medals view.
     */
    public static void startInstance(Context context, String hisUid, String nickname) {
        Intent intent = new Intent(context, MedalActivity.class);
        intent.putExtra("hisUid", hisUid);
        intent.putExtra("nickName", nickname);
        context.startActivity(intent);
    }

    @Bind(R.id.imageButtonBack)
    ImageButton btn_back;
    @Bind(R.id.grid_honor)
    MeasureHeightGridview grid_honor;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.textViewTitle)
    TextView tv_toptittle;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);
        ButterKnife.bind(this);

        // The tip views are not bound by ButterKnife, so they are looked up here; they hold the
        // text of the failure panel.
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        user = SpCache.getUserInfo();
        thisUid = getIntent().getStringExtra("hisUid");
        nickName = getIntent().getStringExtra("nickName");
        if(TextUtils.isEmpty(thisUid)){
            thisUid = "";
        }
        // user comes from SpCache and is dereferenced without a null check, so a cached user is
        // expected before this screen opens.
        if (thisUid.equals(user.getUid())) {
            tv_toptittle.setText("我的勋章");
            // Clearing thisUid makes the request and the tap handling below take the own-medals
            // path.
            thisUid = "";
        } else {
            tv_toptittle.setText("Ta的勋章");
        }
        business = new MyBusiness();
        mList = new ArrayList<>();
        mAdapter = new MedalAdapter(this, mList);
        grid_honor.setAdapter(mAdapter);
        grid_honor.setOnItemClickListener(this);

        // isFirst true shows the full-screen loading view, and on failure it shows the no-content
        // panel.
        getData(true, false);
    }

    private void getData(final boolean isFirst, final boolean refresh) {
        // Hides a failure panel left over from an earlier attempt before retrying.
        loadnotsuccess.setVisibility(View.GONE);

        // Without a connection no request is sent, and the no-network panel is shown instead.
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        if(isFirst) {
            loadingView.show();
        }
        business.getMedal(thisUid, "clean", new ResponseHandler(){
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                mList = (List<Medal>) object;
                // A null or empty response returns before setData, so the grid keeps whatever it
                // showed before.
                if(null==mList || mList.size()==0){
                    return;
                }
                // Level-up dialogs appear only on the own-medals view, and one is built for each
                // medal whose level_up is 1, so several can open in turn.
                if(thisUid.equals("")){
                    for (int i = 0;i<mList.size();i++){
                        if (mList.get(i).getLevel_up()==1){
                            //升级了
                            MedalDialog.build(MedalActivity.this,mList.get(i),MedalActivity.this).show();
                        }
                    }
                }

                //赋予数据
                mAdapter.setData(mList);

            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                loadingView.hide();
                // The failure panel replaces the page only on a first load, but the toast appears
                // for every failure.
                if(isFirst) {
                    doLoadfailed();
                }
                Toast.makeText(MedalActivity.this, msg, Toast.LENGTH_LONG).show();
                // An outdated login ends this screen through doLogout.
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }

        });
    }

    /**
     * Starts the login screen, then clears the cached user and finishes, so back navigation does
     * not return here.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imageButtonBack:
                onBackPressed();
                break;
            // There is no break, so control falls into default, which only breaks; a retry reuses
            // the first-load path.
            case R.id.loadnotsuccess:
                getData(true, false);
            default:
                break;

        }
    }



    /**
     * Both failure panels share loadnotsuccess and the two tip views, and differ only in image and
     * first tip.
     */
    private void doNoNetwork() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // On the own view, a tap opens the medal's list screen with its type, name and has value.
        // On another user's view, it opens that single medal's detail with the owner's nickname.
        if (thisUid.equals("")){
            //查看全部勋章
            MedalListActivity.startInstance(this,mList.get(i).getMedal_type(),mList.get(i).getMedal_name(),mList.get(i).getHas());
        }else {
            //查看单个勋章
            MedalDetailActivity.startInstance(this,mList.get(i),nickName,false,mList.get(i).getRank(),mList.get(i).getGet_date());
        }
    }

    /**
     * Called back from MedalDialog after a level-up, and opens that medal's detail the same way a
     * tap does on another user's view.
     */
    @Override
    public void clickGo(Medal medal) {
        MedalDetailActivity.startInstance(this,medal,nickName,false,medal.getRank(),medal.getGet_date());
    }
}
