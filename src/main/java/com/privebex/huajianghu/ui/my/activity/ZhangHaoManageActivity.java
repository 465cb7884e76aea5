/*
 * Shows the user's bound phone number and whether QQ, Weibo and WeChat accounts are linked, and
 * lets the user change the phone or link and unlink each account. initData runs on every resume,
 * on retry, and when a "shuaxin" EventWeiXin arrives. It fetches the account list and sets three
 * bind flags and labels. onClick reads those flags to choose between an unbind confirmation and a
 * third-party login. QQ and Weibo logins come back through onActivityResult into listeners that
 * fetch a nickname and pass it to doBangDing. The field tag must be set before unbindThirdUser,
 * because its success handler reads it.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.net.response.ThirdUserResponse;
import com.privebex.huajianghu.net.response.ZhangHaoResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.event.EventWeiXin;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ZhangHaoManageActivity extends BaseActivity {
    @Bind(R.id.textViewTitle)
    TextView textViewTitleMessage;

    @Bind(R.id.tv_shoujihao)
    TextView tv_shoujihao;

    @Bind(R.id.tv_weixin)
    TextView tv_weixin;
    @Bind(R.id.tv_qq)
    TextView tv_qq;
    @Bind(R.id.tv_xinlang)
    TextView tv_xinlang;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    /**
     * These two tip labels are not handled by the binder. onCreate looks them up by id, and only
     * the two error-state methods write their text.
     */
    private TextView tip1, tip2;

    /**
     * Tapping this row starts either binding a phone number or changing the existing one; onClick
     * chooses by reading the label text.
     */
    @Bind(R.id.ll_shoujizhanghao)
    LinearLayout ll_shoujizhanghao;// 解绑  更改手机号

    /**
     * Holds the raw number from the last successful fetch. It is null until that fetch returns,
     * and the phone row skips the change dialog while it is null.
     */
    private String mobile;
    /**
     * Comes from the launch intent and is shown only until the first fetch rewrites the phone
     * label.
     */
    private String phone_new;

    /**
     * Holds 1 for QQ, 2 for Weibo and 3 for WeChat. onClick sets it just before showing the unbind
     * dialog, and unbindThirdUser's success handler uses it to pick which row to reset.
     */
    private int tag;
    /**
     * All three flags start false and are changed only by initData, unbindThirdUser and
     * doBangDing. A type missing from the fetched list keeps its previous flag.
     */
    private boolean weixin_isBang;  // 是否绑定微信
    private boolean qq_isBang;      // 是否绑定qq
    private boolean weibo_isBang;   // 是否绑定微博


    /**
     * QQ相关
     */
    private Tencent tencent; // QQ
    /**
     * A new instance is created for each profile request in getQQUserInfo.
     */
    private UserInfo mInfo = null; // QQ
    /**
     * 微博相关
     */
    private AuthListener mAuthListener = new AuthListener();
    /**
     * Built once in onCreate. weiboLogin needs it to create the SSO handler.
     */
    private WeiboAuth.AuthInfo mAuthInfo;
    private WeiboAuth weiboAuth;
    /**
     * Created lazily on the first Weibo login and reused after that. onActivityResult forwards
     * non-QQ results only once it exists.
     */
    private SsoHandler mSsoHandler;

    private UsersAPI mUsersAPI;
    /**
     * AuthListener sets this before it sends the profile request. mListener later reads it as the
     * openid to bind, so the two must run in that order.
     */
    private String uid_weibo;
    /**
     * 微信相关
     */

    private IWXAPI api;

    /**
     * Holds the last fetched list of third-party bindings; it is replaced on each successful
     * initData.
     */
    private List<ZhangHaoResponse.ZhangHao.ThirdBangDing> bangs;

    /**
     * phone_new may be null or empty. In that case the phone label keeps its layout text until the
     * fetch returns.
     */
    public static void startInstance(Context context, String phone_new) {
        Intent intent = new Intent(context, ZhangHaoManageActivity.class);
        intent.putExtra("phone_new", phone_new);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanghaomanage);
        // Views must be bound before anything below touches them, including the title and colour
        // calls at the end of this method.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so refresh events are delivered only
        // while the activity exists.
        EventBus.getDefault().register(this);
        phone_new = getIntent().getStringExtra("phone_new");
        if (!TextUtils.isEmpty(phone_new)) {
            tv_shoujihao.setText(phone_new);
        }
        // onResume runs after onCreate, so both tips exist before initData can reach an error
        // state that writes to them.
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        // 创建QQ实例
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this); // QQ

        // 微博
        mAuthInfo = new WeiboAuth.AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // 微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        textViewTitleMessage.setText("帐号管理");
        // The Weibo label starts in the grey colour that is used for unbound rows.
        tv_xinlang.setTextColor(ContextCompat.getColor(this, R.color.host_gray_two));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so returning from the phone or code screens shows
        // fresh bindings.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWeiXin weixin) {
        String msg = weixin.getMsg();
        // Only the "shuaxin" message triggers a reload; any other message is ignored.
        if (msg.equals("shuaxin")){
            initData();
        }
    }



    /**
     * Hides the spinner if it is showing, then shows the retry overlay with the no-network image.
     * Tapping the overlay calls initData again.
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

    /**
     * Same as doNoNetwork, but with the no-content image. It is used when the list request fails.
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

    private void initData() {
        // The overlay is hidden first so that a retry starts from a clean screen. Without network
        // the method returns before any request or spinner.
        loadnotsuccess.setVisibility(View.GONE);
        if (!(NetUtils.isConnected(this))) {
            doNoNetwork();
            return;
        }
        loadingView.show();
        new MyBusiness().getThirdList(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                ZhangHaoResponse.ZhangHao zhangHaoInfo = (ZhangHaoResponse.ZhangHao)response;
                mobile = zhangHaoInfo.getMobile();
                // Only an 11-character number is masked. For example, "13812345678" gives prefix
                // "138" and suffix "5678", shown as "138****5678". Any other length is shown as
                // 未绑定 in the grey colour.
                if (mobile.length() != 11) {
                    tv_shoujihao.setText("未绑定");
                    tv_shoujihao.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray_two));
                }else {
                    String prefix = mobile.substring(0,3);
                    String suffix = mobile.substring(7,11);
                    tv_shoujihao.setText(prefix + "****" + suffix);
                    tv_shoujihao.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray));
                }

                bangs = zhangHaoInfo.getThird();
                // Type 3 is WeChat, 1 is QQ and 2 is Weibo. Unknown types are skipped. If a type
                // appears twice, the later entry wins. A type missing from the list keeps its
                // previous label and flag.
                for (int i = 0;i<bangs.size();i++){
                    if (bangs.get(i).getThird_type() == 3){// 微信
                        if(bangs.get(i).isBind()){
                            tv_weixin.setText(bangs.get(i).getNickname());
                            tv_weixin.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray));
                            weixin_isBang=true;
                        }else{
                            tv_weixin.setText("未绑定");
                            tv_weixin.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray_two));
                            weixin_isBang=false;
                        }
                    }else if(bangs.get(i).getThird_type() == 1){  // qq
                        if(bangs.get(i).isBind()){
                            tv_qq.setText(bangs.get(i).getNickname());
                            tv_qq.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray));
                            qq_isBang=true;
                        }else{
                            tv_qq.setText("未绑定");
                            tv_qq.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray_two));
                            qq_isBang=false;
                        }

                    }else if(bangs.get(i).getThird_type() == 2){  // 微博
                        if(bangs.get(i).isBind()){
                            tv_xinlang.setText(bangs.get(i).getNickname());
                            tv_xinlang.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray));
                            weibo_isBang=true;
                        }else{
                            tv_xinlang.setText("未绑定");
                            tv_xinlang.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray_two));
                            weibo_isBang=false;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String errorMsg, long errorCode) {
                loadingView.hide();
                doLoadfailed();
                Toast.makeText(ZhangHaoManageActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                // The error toast is shown first. A LOGIN_OUTDATE code then also sends the user to
                // the login screen.
                if (errorCode == ErrorCode.LOGIN_OUTDATE){
                    doLogout();
                }
            }
        });
    }

    /**
     * Opens the login screen, clears the cached user, and closes this screen.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    @OnClick({R.id.imageButtonBack, R.id.ll_shoujizhanghao, R.id.ll_weixin, R.id.ll_qq, R.id.ll_xinlang, R.id.loadnotsuccess})
    public void onClick(View view) {
        // All six ids from the binder arrive here, and each branch is chosen by view id.
        switch (view.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.ll_shoujizhanghao:
                // The phone label reads 未绑定 only when initData saw a number that is not 11
                // characters, so a missing number leads to the phone-binding screen.
                if (tv_shoujihao.getText().equals("未绑定")) {
                    PhoneActivity.startInstance(ZhangHaoManageActivity.this,6);
                }else if (mobile != null){
                    // Splits the number into 3-4-4 groups. For example, "13812345678" becomes "138
                    // 1234 5678", which is passed to CodeActivity after the SMS is sent. The
                    // substring calls need at least 11 characters.
                    final String mobileNow = mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7, 11);
                    final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog2) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTips("修改绑定手机\n修改后你将不能通过此号码登录").setBottomBtn("修改", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            // The row is disabled while the SMS request is in flight, so it cannot
                            // be sent twice. Both callbacks enable it again.
                            ll_shoujizhanghao.setClickable(false);
                            new MyBusiness().sendSms(0, mobile, new ResponseHandler() {
                                @Override
                                public void onSuccess(Object response) {
                                    loadingView.hide();
                                    ll_shoujizhanghao.setClickable(true);
                                    CodeActivity.startInstance(ZhangHaoManageActivity.this , 3 , mobileNow );
                                }

                                @Override
                                public void onFailure(Throwable error, String errorMsg, long errorCode) {
                                    loadingView.hide();
                                    ll_shoujizhanghao.setClickable(true);
                                    Toast.makeText(ZhangHaoManageActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.ll_weixin:
                // If the account is bound, the user confirms and it is unlinked. If not, WeChat
                // authorization starts.
                if (weixin_isBang){
                    // tag is set before the dialog so the unbind callback resets the WeChat row.
                    tag = 3;
                    final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog2) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTips("解绑微信帐号\n解绑后你将不能通过微信登录").setBottomBtn("解绑", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            // The type string sent here matches the tag set above.
                            unbindThirdUser("3");
                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }else{
                    weixinLogin();
                }
                break;
            case R.id.ll_qq:
                if (qq_isBang){
                    // Marks QQ for the unbind success handler.
                    tag = 1;
                    final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog2) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTips("解绑QQ帐号\n解绑后你将不能通过QQ登录").setBottomBtn("解绑", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            unbindThirdUser("1");
                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }else{
                    // QQ login runs only with a network connection; otherwise only a toast is
                    // shown.
                    if (NetUtils.isConnected(this)) {
                        qqLogin();
                    } else {
                        Toast.makeText(this, "当前无网络连接", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.ll_xinlang:
                if (weibo_isBang){
                    // Marks Weibo for the unbind success handler.
                    tag = 2;
                    final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog2) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTips("解绑新浪帐号\n解绑后你将不能通过新浪登录").setBottomBtn("解绑", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            unbindThirdUser("2");
                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }else{
                    if (NetUtils.isConnected(this)) {
                        weiboLogin();
                    } else {
                        Toast.makeText(this, "当前无网络连接", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.loadnotsuccess:
                // The error overlay acts as a retry button.
                initData();
                break;
        }
    }

    /**
     * Writes "from" = 2 with commit, which is synchronous, before sending the authorization
     * request. The snsapi_userinfo scope asks for access to the user's profile. This method only
     * sends the request, and its result is not handled here.
     */
    private void weixinLogin() {// 微信第三方登录
        SharedPreferences settings = getSharedPreferences("loginUser", MODE_PRIVATE);
        SharedPreferences.Editor edi = settings.edit();
        edi.putInt("from", 2);
        edi.commit();// 提交修改
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * The handler is created once, and weiboAuth is created with it, so the fallback below always
     * has an instance. If SSO authorize throws, the same listener is passed to weiboAuth's own
     * authorization call.
     */
    private void weiboLogin() {// 微博第三方登录
        if(mSsoHandler == null && mAuthInfo!=null){
            weiboAuth = new WeiboAuth(this, mAuthInfo);
            mSsoHandler = new SsoHandler(this, weiboAuth);
        }
        if(mSsoHandler!=null){
            try {
                mSsoHandler.authorize(mAuthListener);
            }catch (Exception e){
                weiboAuth.anthorize(mAuthListener);
            }
        }
    }


    /**
     * The type string goes to the server, but on success the row to reset is chosen by tag. Any
     * tag other than 1 or 2 resets WeChat.
     */
    private void unbindThirdUser(String type) { // 解绑
        // A loading view without a background is shown, and both callbacks hide it.
        loadingView.showWidthNoBackground();
        new MyBusiness().unbindThirdUser(type, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                if (tag ==1){
                    tv_qq.setText("未绑定");
                    tv_qq.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray_two));
                    qq_isBang=false;
                }else if (tag ==2){
                    tv_xinlang.setText("未绑定");
                    tv_xinlang.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray_two));
                    weibo_isBang=false;
                }else{
                    tv_weixin.setText("未绑定");
                    tv_weixin.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray_two));
                    weixin_isBang=false;
                }

            }

            @Override
            public void onFailure(Throwable error, String errorMsg, long errorCode) {
                loadingView.hide();
                Toast.makeText(ZhangHaoManageActivity.this , errorMsg , Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * qq 相关
     *
     */

    IUiListener loginListener = new BaseUiListener() {
        // Used both by the login calls and by onActivityResult for QQ results. It passes the login
        // JSON on to store the token and fetch the profile.
        @Override
        protected void doComplete(JSONObject values) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            initOpenidAndToken(values);
        }
    };

    private void qqLogin() {
        // A valid session is logged out first, so both branches start a fresh login with the same
        // listener.
        if (!tencent.isSessionValid()) {

            tencent.login(this, "all", loginListener);

        } else {
            tencent.logout(this);
            tencent.login(this, "all", loginListener);
        }
    }

    /**
     * getString throws if a key is missing. The exception is only printed, so no bind follows. The
     * token and openid are stored only when all three values are non-empty.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {

        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");

            if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId))) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
            // 获取用户id
            if (openId != null) {
                // A non-null openid moves on to the profile request, which needs a valid session.
                getQQUserInfo(openId);
            } else {
                Toast.makeText(ZhangHaoManageActivity.this, "获取用户ID错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the session is valid; otherwise it does nothing. The profile must contain
     * both nickname and figureurl_qq_2, but only the nickname is sent to doBangDing with type "1".
     */
    private void getQQUserInfo(final String openId) {
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {

                    Toast.makeText(ZhangHaoManageActivity.this, "获取QQ用户信息失败！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(final Object response) {
                    JSONObject json = (JSONObject) response;
                    if (json.has("nickname") && json.has("figureurl_qq_2")) {

                        String qq_nickname = json.optString("nickname");// qq  昵称

                        doBangDing("1" , openId , qq_nickname);

                    } else {

                        Toast.makeText(ZhangHaoManageActivity.this, "获取QQ用户信息失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                // A cancelled profile request is ignored without any message.
                @Override
                public void onCancel() {

                }
            };
            // A new UserInfo is built from the current token each time this runs.
            mInfo = new UserInfo(this, tencent.getQQToken());
            mInfo.getUserInfo(listener);

        }

    }

    /**
     * onComplete casts the response to JSONObject and passes it to doComplete, which does nothing
     * here, so subclasses supply the behaviour. Errors and cancels are shown as toasts on the UI
     * thread.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

            Log.e("response.toString()", "QQ login response received");

            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(final UiError e) {
            ZhangHaoManageActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.shortshow("登录时出错: " + e.errorDetail);
                }
            });
        }

        @Override
        public void onCancel() {
            ZhangHaoManageActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.shortshow("取消登录");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101 / 10102: QQ 登录请求码，其余交给微博 SSO
        if (requestCode == 11101 || requestCode == 10102) {
            // QQ results go to loginListener. All other request codes reach the Weibo handler only
            // if a Weibo login has created it.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        } else if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博相关
     */


    private class AuthListener implements WeiboAuthListener {

        /**
         * With a valid token, the uid string is parsed and stored back as text; for example
         * "1234567890" becomes the long 1234567890 and then "1234567890". The profile request is
         * then sent, and its reply goes to mListener.
         */
        @Override
        public void onComplete(Bundle values) {

            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);

            if (accessToken != null && accessToken.isSessionValid()) {

                mUsersAPI = new UsersAPI(accessToken);
                long uid = Long.parseLong(accessToken.getUid());
                uid_weibo = uid + "";
                mUsersAPI.show(uid, mListener);

            } else {
                Toast.makeText(ZhangHaoManageActivity.this, "获取用户ID错误", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Shows the SDK's exception message.
            Toast.makeText(ZhangHaoManageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(ZhangHaoManageActivity.this, "登录已取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微博用户信息请求回调
     */
    private RequestListener mListener = new RequestListener() {
        // An empty response is ignored. A parsed user must have id, screen_name and
        // profile_image_url. The bind uses type "2", the stored uid and the screen name.
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                User user = User.parse(response);
                if (user != null) {
                    if (user.id == null || user.screen_name == null || user.profile_image_url == null) {
                        Toast.makeText(ZhangHaoManageActivity.this, "获取微博用户信息失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        doBangDing("2" , uid_weibo, user.screen_name );
                    }
                } else {
                    Toast.makeText(ZhangHaoManageActivity.this, "获取微博用户信息失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Every Weibo profile exception shows the same request-rate message.
            Toast.makeText(ZhangHaoManageActivity.this, "IP请求频次超过上限", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * No loading view is shown here. On success, the row to update comes from the server's
     * third_type, not from the argument. A type other than 1, 2 or 3 changes nothing.
     */
    private void doBangDing(String third_type , String openid , String nickname) {// 绑定第三方
        new MyBusiness().doBangDingSanFang(openid, third_type, nickname, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {

                ThirdUserResponse thirdResponse = (ThirdUserResponse) response;
                if (thirdResponse.getData().getThird_type() == 1){
                    tv_qq.setText(thirdResponse.getData().getNickname());
                    tv_qq.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray));
                    qq_isBang=true;
                }else if (thirdResponse.getData().getThird_type() == 2){
                    tv_xinlang.setText(thirdResponse.getData().getNickname());
                    tv_xinlang.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray));
                    weibo_isBang=true;
                }else if (thirdResponse.getData().getThird_type() == 3){
                    tv_weixin.setText(thirdResponse.getData().getNickname());
                    tv_weixin.setTextColor(ContextCompat.getColor(ZhangHaoManageActivity.this,R.color.host_gray));
                    weixin_isBang=true;
                }
            }

            @Override
            public void onFailure(Throwable error, String errorMsg, long errorCode) {
                // On failure only the server message is shown, and the labels and flags stay as
                // they were.
                Toast.makeText(ZhangHaoManageActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }


}
