/*
 * Runs the sign-in screen, offering account-and-password login plus third-party sign-in through
 * QQ, Weibo and WeChat. onCreate builds the SDK clients and wires the views, and two text watchers
 * keep the login button enabled only while both fields hold text. The QQ and Weibo flows run from
 * an auth listener to a profile fetch to checkBudding, and onActivityResult routes SDK results
 * back to the right handler. Both checkBudding and doLogin call business.denglu and share one
 * success path: cache the user in SpCache, finish the login screen and post EventBus events. If
 * the account has no bound phone, they instead clear the cache and open PhoneActivity.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.home.event.SetVSevenSkin;
import com.privebex.huajianghu.ui.home.event.SetVSixSkin;
import com.privebex.huajianghu.ui.home.event.SetVeightSkin;
import com.privebex.huajianghu.ui.jianghu.event.CheckMonthFirstDayEvent;
import com.privebex.huajianghu.ui.jianghu.event.QuanZiShuaXinEvent;
import com.privebex.huajianghu.ui.my.activity.PhoneActivity;
import com.privebex.huajianghu.ui.my.activity.PrivatePolicyActivity;
import com.privebex.huajianghu.ui.my.util.TimerUtils;
import com.privebex.huajianghu.utils.CheckHelper;
import com.privebex.huajianghu.utils.FileUtils;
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
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @className：LoginActivity
 * @description：登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {

    /**
     * tv_loginwyw ends up pointing at the same view as tv_login, because onCreate looks both up by
     * R.id.tv_login.
     */
    private TextView btn_back, tv_tittle, tv_login, tv_loginwyw, tv_register, tv_forgetpwd;
    private EditText et_zhanghao;
    private EditText et_pwd;
    /**
     * Set by the account and password text watchers; the login button is made clickable only while
     * both are true.
     */
    private boolean have_zhanghao, have_mima;
    /**
     * Always true in the shown code; it gates creation of tencent, mAuthInfo and api in onCreate
     * and the QQ/Weibo click wiring, so when false those fields stay null.
     */
    private boolean canuse3login = true;
    private LinearLayout ll_qq, ll_weibo, ll_weixin, ll_duanxin;

    private View ll_three;
    private View ivline, ivline1;
    private TextView tv_find_pass;
    /**
     * Shown while an auth step or request is in flight and hidden on each outcome the callbacks
     * handle.
     */
    private CustomLoadingView loadingView;
    //腾讯第三方
    private Tencent tencent;

    public static void startInstance(Context c) {
        Intent intent = new Intent(c, LoginActivity.class);
        c.startActivity(intent);
    }

    /**
     * The phone number extra is read in onCreate, pre-filled into the account field, and focus
     * moves to the password field.
     */
    public static void startInstance(Context c, String phonenum) {
        Intent intent = new Intent(c, LoginActivity.class);
        intent.putExtra("phonenum", phonenum);
        c.startActivity(intent);

    }

    /**
     * Starts login for a result so the caller's onActivityResult receives requestCode when this
     * screen closes.
     */
    public static void startInstance(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    /**
     * The fragment issues the request so the result is delivered to that fragment; activity only
     * supplies the Intent's context.
     */
    public static void startInstance(Activity activity, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    /*微博授权*/
    /**
     * 显示用户信息的接口。
     */
    private UsersAPI mUsersAPI;
    /**
     * 微博 OpenAPI 回调接口。
     */
    private RequestListener mListener;

    /**
     * 授权后得到的微博用户 uid
     */
    private String uid_weibo;

    /**
     * 微博授权认证回调。
     */
    private class AuthListener implements WeiboAuthListener {
        /**
         * Runs after Weibo authorization, either directly for web auth or through
         * authorizeCallBack in onActivityResult for SSO, and starts the profile fetch handled by
         * mListener.
         */
        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {

                String uid = accessToken.getUid();
                mUsersAPI = new UsersAPI(accessToken);

                // The uid must be numeric text for parseLong; it is round-tripped to a string, so
                // "1234" becomes 1234L and uid_weibo "1234", which checkBudding later sends as the
                // uid.
                long uid_long = Long.parseLong(uid);
                uid_weibo = uid_long + "";

                // mListener is assigned early in onCreate, before any click can reach weiboLogin,
                // so it is set when this call runs.
                mUsersAPI.show(uid_long, mListener);

            } else {
                // Hides the spinner shown by weiboLogin when the token is missing or invalid.
                loadingView.hide();
                Toast.makeText(LoginActivity.this, "获取用户ID错误", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Shows the SDK's own exception message.
         */
        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {

            // Guarded because the callback can arrive while the view field is unset.
            if (null != loadingView) {
                loadingView.hide();
            }
            Toast.makeText(LoginActivity.this, "登录已取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     */
    private AuthListener mAuthListener = new AuthListener();

    /**
     * Created lazily on the first Weibo tap and then reused, so onActivityResult can forward SSO
     * results to the same handler that started authorization.
     */
    private SsoHandler mSsoHandler;
    private WeiboAuth weiboAuth;

    /**
     * Built in onCreate only when canuse3login is true; weiboLogin needs it to create the handler.
     */
    private WeiboAuth.AuthInfo mAuthInfo;

    /**
     * Shows the spinner, builds the SSO handler on first use, then starts authorization; results
     * arrive in mAuthListener.
     */
    private void weiboLogin() {
        loadingView.showWidthNoBackground();

        // If mAuthInfo is null the handler is never created and the later block starts nothing.
        if (mSsoHandler == null) {
            if (mAuthInfo != null) {
                weiboAuth = new WeiboAuth(this, mAuthInfo);
                mSsoHandler = new SsoHandler(this, weiboAuth);
            }
        }

        if (mSsoHandler != null) {

            try {

                // SSO authorization; if it throws, the catch repeats the attempt through web
                // authorization with the same listener.
                mSsoHandler.authorize(mAuthListener);

            } catch (Exception e) {
                //SSO 授权失败时改用网页授权
                weiboAuth.anthorize(mAuthListener);
            }
        }
    }

    /**
     * Holds the last QQ profile request built in getQQUserInfo.
     */
    private UserInfo mInfo = null;

    /**
     * An existing valid session is logged out first, so every tap runs a fresh login and
     * loginListener always receives a new token set.
     */
    private void qqLogin() {
        if (!tencent.isSessionValid()) {

            tencent.login(LoginActivity.this, "all", loginListener);

        } else {
            tencent.logout(LoginActivity.this);

            tencent.login(LoginActivity.this, "all", loginListener);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both SDK branches below run after the base class has handled the result.
        super.onActivityResult(requestCode, resultCode, data);

        // QQ 登录的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            // Hands the QQ result to loginListener, whose doComplete then calls
            // initOpenidAndToken.
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);

        } else {
            // SSO 授权回调
            // 重要：发起 SSO 登录的 Activity 必须重写 onActivityResults
            if (mSsoHandler != null) {
                // For SSO, this call is what makes mAuthListener fire; without it Weibo SSO logins
                // would never complete.
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);

            }
        }

    }

    /**
     * Order matters: mListener and the SDK clients are created before the views are wired, so
     * every click target finds them ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Shared by doLogin and checkBudding for the login request.
        business = new MyBusiness();

        // Receives the Weibo profile JSON requested by mUsersAPI.show in AuthListener.
        mListener = new RequestListener() {
            @Override
            public void onComplete(String response) {
                // An empty response is ignored with no toast.
                if (!TextUtils.isEmpty(response)) {
                    User user = User.parse(response);
                    if (user != null) {

                        // All three fields are required; the id is only checked, and the stored
                        // uid_weibo is what gets sent.
                        if (user.id != null && user.screen_name != null && user.profile_image_url != null) {

                            // "2" marks Weibo as the source; getQQUserInfo passes "1" for QQ.
                            checkBudding("2", uid_weibo, user.screen_name, user.profile_image_url);

                        } else {
                            loadingView.hide();
                            Toast.makeText(LoginActivity.this, "获取微博用户信息失败！", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        loadingView.hide();
                        Toast.makeText(LoginActivity.this, "获取微博用户信息失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                // The same fixed message is shown whatever exception the request raises.
                Toast.makeText(LoginActivity.this, "IP请求频次超过上限", Toast.LENGTH_SHORT).show();
            }
        };

        // Creates the QQ, Weibo and WeChat clients with the app's identifiers; the Weibo scope
        // string lists the permissions requested.
        if (canuse3login) {

            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

            mAuthInfo = new WeiboAuth.AuthInfo(LoginActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        }

        // Null when the activity is started without the phonenum extra; the isEmpty check below
        // then skips the pre-fill.
        phonenum = getIntent().getStringExtra("phonenum");

        tishilink = (TextView) findViewById(R.id.tishilink);
        loadingView = (CustomLoadingView) findViewById(R.id.loadingView);
        privacy = (TextView) findViewById(R.id.privacy);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        btn_back = (TextView) findViewById(R.id.btn_back);
        tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
        tv_login = (TextView) findViewById(R.id.tv_login);
        ll_weibo = (LinearLayout) findViewById(R.id.ll_weibo);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_duanxin = (LinearLayout) findViewById(R.id.ll_duanxin);

        tishilink.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_duanxin.setOnClickListener(this);
        privacy.setOnClickListener(this);

        ivline = findViewById(R.id.ivline);
        ivline1 = findViewById(R.id.ivline1);

        iv_iscansee = (ImageView) findViewById(R.id.iv_iscansee);
        iv_iscansee.setOnClickListener(this);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        // Root layout whose size changes onLayoutChange watches; the listener is attached in
        // onResume.
        activityRootView = (RelativeLayout) findViewById(R.id.rl_parent);

        // keyHeight is the shrink threshold for spotting the soft keyboard, for example 1920 / 3 =
        // 640 pixels.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的3分之1

        // The initial disabled look matches have_zhanghao and have_mima both starting false.
        tv_login.setClickable(false);
        tv_login.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_login.setBackgroundColor(ContextCompat.getColor(this, R.color.host_gray_three));
        tv_loginwyw = (TextView) findViewById(R.id.tv_login);
        tv_register = (TextView) findViewById(R.id.tv_reg);
        tv_forgetpwd = (TextView) findViewById(R.id.tv_find_pass);
        et_zhanghao = (EditText) findViewById(R.id.text_phone);
        // Account watcher: tracks whether the field has text, recolours its underline and
        // re-evaluates the login button.
        et_zhanghao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    have_zhanghao = true;
                    ivline.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.codegray));
                } else {
                    have_zhanghao = false;
                    ivline.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.host_gray_three));
                }

                // Example: with account text but an empty password, have_mima is false, so the
                // button stays gray and unclickable.
                if (have_zhanghao && have_mima) {
                    tv_login.setClickable(true);
                    tv_login.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.codegray));
                    tv_login.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.btorange));
                } else {
                    tv_login.setClickable(false);
                    tv_login.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.white));
                    tv_login.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.host_gray_three));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_pwd = (EditText) findViewById(R.id.text_password);
        // The account watcher is already attached, so this setText sets have_zhanghao to true and
        // colours ivline.
        if (!TextUtils.isEmpty(phonenum)) {
            et_zhanghao.setText(phonenum);
            et_pwd.setFocusableInTouchMode(true);
            et_pwd.requestFocus();
        }
        // Mirrors the account watcher for the password field and ivline1, using the same button
        // rule.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    have_mima = true;
                    ivline1.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.codegray));
                } else {
                    have_mima = false;
                    ivline1.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.host_gray_three));
                }

                if (have_zhanghao && have_mima) {
                    tv_login.setClickable(true);
                    tv_login.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.codegray));
                    tv_login.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.btorange));
                } else {
                    tv_login.setClickable(false);
                    tv_login.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.white));
                    tv_login.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.host_gray_three));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The fixed title and click wiring of the back, login, register and forgot-password views.
        btn_back.setOnClickListener(this);
        tv_tittle.setText("登录");
        tv_loginwyw.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);

        ll_three = findViewById(R.id.ll_three);

        // The same view as tv_forgetpwd, so this registers the same listener again on one view.
        tv_find_pass = (TextView) findViewById(R.id.tv_find_pass);
        tv_find_pass.setOnClickListener(this);
        // When third-party login is off, the whole ll_three row is hidden instead of wired.
        if (canuse3login) {
            ll_qq.setOnClickListener(this);
            ll_weibo.setOnClickListener(this);
        } else {
            ll_three.setVisibility(View.GONE);
        }

    }


    /**
     * A login finished outside this activity shows up only as a cached uid, so this check closes
     * the screen when the user returns to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        XLUser userInfo = SpCache.getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getUid())) {

            finish();
            // Also passes LoginActivity.class to BaseActivity.finishFromActivity, the same call
            // the login success paths make.
            BaseActivity.finishFromActivity(LoginActivity.class);
        }

        if (null != loadingView) {
            // Clears any spinner still showing from an auth flow interrupted by another screen.
            loadingView.hide();
        }

        // Attached here rather than in onCreate, so keyboard tracking runs only from the first
        // resume on.
        activityRootView.addOnLayoutChangeListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 微信第三方
     */
    private IWXAPI api;

    /**
     * Receives QQ login results from tencent.login and through onActivityResultData.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            //利用SystemClock.elapsedRealtime()测试QQ大概哪个时间段调用此方法,(now自机器开机到现在的毫秒数包含深度睡眠)
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            // values carry access_token, expires_in and openid, which initOpenidAndToken stores
            // before fetching the profile.
            initOpenidAndToken(values);
        }
    };

    /**
     * Needs the valid session that initOpenidAndToken has just set; otherwise no request is made
     * and nothing is shown.
     */
    private void getQQUserInfo(final String openid) {
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    Toast.makeText(LoginActivity.this, "获取QQ用户信息失败！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(final Object response) {

                    JSONObject json = (JSONObject) response;
                    // Both keys are required; figureurl_qq_2 is used as the avatar URL sent to
                    // checkBudding.
                    if (json.has("nickname") && json.has("figureurl_qq_2")) {

                        String nickname = json.optString("nickname");
                        String figureurl_qq_2 = json.optString("figureurl_qq_2");

                        checkBudding("1", openid, nickname, figureurl_qq_2);

                    } else {

                        Toast.makeText(LoginActivity.this, "获取QQ用户信息失败！", Toast.LENGTH_SHORT).show();

                    }

                }

                @Override
                public void onCancel() {
                }
            };
            // The request uses the token just stored in tencent.
            mInfo = new UserInfo(this, tencent.getQQToken());
            mInfo.getUserInfo(listener);

        }
    }

    /**
     * getString throws JSONException when a key is missing; the catch only prints it, so the user
     * sees no message.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // The token and openid are stored only when all three values are non-empty.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);

            }

            if (null != openId) {

                // The openid also becomes the uid sent to checkBudding.
                getQQUserInfo(openId);

            } else {

                Toast.makeText(LoginActivity.this, "获取用户ID错误", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Template listener: onComplete casts the response to JSONObject and forwards it to
     * doComplete, which subclasses override.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(final UiError e) {
            // The toast is posted to the UI thread.
            LoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.shortshow("登录时出错: " + e.errorDetail);
                }
            });
        }

        @Override
        public void onCancel() {

            LoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.shortshow("取消登录");
                }
            });
        }

    }

    /**
     * Third-party login: the account and password are null, and the provider uid, source code,
     * nickname and avatar go to the server.
     */
    private void checkBudding(String from_where, String uid, String token_nickname, String avatar_file) {

        Log.d("main", "调用登录界面");

        loadingView.showWidthNoBackground();

        business.denglu(null, null, uid, from_where, token_nickname, avatar_file, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();

                BaseObjResponse res = (BaseObjResponse) data;
                // The account block tells whether the user has a bound phone and came from a
                // third-party provider.
                XLUser.ThirdAccount thirdAccount = ((XLUser) res.getData()).getAccount();

                // With no account block the binding check is skipped and the success path runs.
                if (null != thirdAccount) {

                    XLUser xlUser = SpCache.getUserInfo();
                    boolean budding = thirdAccount.isBind_phone();

                    xlUser.setbudingphone(budding);
                    xlUser.setthirdlogin(thirdAccount.isThird_user());

                    String guid = ((XLUser) res.getData()).getGuid();
                    String security = ((XLUser) res.getData()).getSecurity();

                    // Unbound phone: clearing the cache keeps onResume from treating this as
                    // logged in, and PhoneActivity receives the identity plus guid and security to
                    // finish binding.
                    if (!budding) {
                        SpCache.clearUser();
                        PhoneActivity.startInstance(LoginActivity.this, 0, uid, from_where, token_nickname, avatar_file, guid, security, false);

                        return;
                    }

                }

                // The success path shared with doLogin: start the timer, toast, cache the user,
                // load expressions and finish the screen.
                TimerUtils.startTimer();
                Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT).show();
                XLUser xlUser = (XLUser) res.getData();
                if (null != thirdAccount) {
                    xlUser.setbudingphone(thirdAccount.isBind_phone());
                    xlUser.setthirdlogin(thirdAccount.isThird_user());
                }
                // This cached user is what onResume and onDestroy read back.
                SpCache.setUserInfo(xlUser, true);
                // The request key is the MD5 of the uid returned by FileUtils.getMD5Str.
                new MyBusiness().loadDownloadExpression(FileUtils.getMD5Str(xlUser.getUid()));
                finishFromActivity(LoginActivity.class);

                EventBus.getDefault().post(new CheckMonthFirstDayEvent());


                Log.d("main", "qq登录界面：" + xlUser.getUser_theme());

                // Theme 1 and unknown values post nothing; 2, 3 and 4 post a skin event plus a
                // sticky marker string, so EventBus subscribers that register later still get it.
                switch (xlUser.getUser_theme()) {
                    case 1:


                        break;

                    case 2:

                        EventBus.getDefault().post(new SetVSixSkin(1));
                        EventBus.getDefault().postSticky("V6SET");

                        break;
                    case 3:

                        EventBus.getDefault().post(new SetVSevenSkin(1));
                        EventBus.getDefault().postSticky("V7SET");

                        break;
                    case 4:

                        EventBus.getDefault().post(new SetVeightSkin(1));
                        EventBus.getDefault().postSticky("V8SET");

                        break;
                    default:

                        break;


                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long errorNo) {
                // Shows the server's failure message for longer than the success toast.
                loadingView.hide();
                Toast.makeText(LoginActivity.this, strMsg, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Empty input fails silently; otherwise the account must pass at least one of the mobile,
     * email or name checks, and a failure gets a toast.
     */
    private boolean canLogiin(String zhanghao, String pwd) {
        if (zhanghao.equals("")) {

            return false;

        }

        if (pwd.equals("")) {
            return false;
        }

        if (!CheckHelper.isMobileNum(zhanghao) && !CheckHelper.isEmail(zhanghao) && !CheckHelper.isName(zhanghao)) {

            Toast.makeText(getApplicationContext(), "用户名不合法", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Account login: the four third-party arguments are null.
     */
    private void doLogin(String zhanghao, String pwd) {
        loadingView.showWidthNoBackground();

        business.denglu(zhanghao, pwd, null, null, null, null, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();

                BaseObjResponse res = (BaseObjResponse) data;
                XLUser.ThirdAccount thirdAccount = ((XLUser) res.getData()).getAccount();

                // Same binding check as checkBudding, but PhoneActivity gets only guid and
                // security.
                if (null != thirdAccount) {

                    boolean budding = thirdAccount.isBind_phone();

                    String guid = ((XLUser) res.getData()).getGuid();
                    String security = ((XLUser) res.getData()).getSecurity();

                    if (!budding) {
                        SpCache.clearUser();
                        PhoneActivity.startInstance(LoginActivity.this, 0, guid, security);

                        return;
                    }

                }

                TimerUtils.startTimer();
                // Uses the server's message, not the fixed success text.
                Toast.makeText(getApplicationContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
                XLUser xlUser = (XLUser) res.getData();
                if (null != thirdAccount) {
                    xlUser.setbudingphone(thirdAccount.isBind_phone());
                    xlUser.setthirdlogin(thirdAccount.isThird_user());
                }
                SpCache.setUserInfo(xlUser, true);
                new MyBusiness().loadDownloadExpression(FileUtils.getMD5Str(xlUser.getUid()));
                finishFromActivity(LoginActivity.class);
                EventBus.getDefault().post(new CheckMonthFirstDayEvent());


                Log.d("main", "账号密码登录界面：" + xlUser.getUser_theme());


                switch (xlUser.getUser_theme()) {
                    case 1:

                        break;

                    case 2:

                        EventBus.getDefault().post(new SetVSixSkin(1));
                        EventBus.getDefault().postSticky("V6SET");

                        break;
                    case 3:

                        EventBus.getDefault().post(new SetVSevenSkin(1));
                        EventBus.getDefault().postSticky("V7SET");

                        break;
                    case 4:

                        EventBus.getDefault().post(new SetVeightSkin(1));
                        EventBus.getDefault().postSticky("V8SET");

                        break;
                    default:

                        break;


                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long errorNo) {
                loadingView.hide();
                Toast.makeText(LoginActivity.this, strMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * True while the password is masked; the eye icon toggles it.
     */
    private boolean isHidden = true;
    private TextView privacy, tishilink;
    private MyBusiness business;
    /**
     * Password visibility toggle and the clear button for the account field.
     */
    private ImageView iv_iscansee, iv_close;
    private RelativeLayout activityRootView;
    private int screenHeight = 0;//屏幕高度
    /**
     * Set in onCreate as a third of the screen height.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    /**
     * Routes taps by view id; QQ and Weibo entries are wired only when canuse3login is true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_weibo:

                // The analytics event is logged before the network check, so taps made while
                // offline are counted too.
                MobclickAgent.onEvent(LoginActivity.this, "third_login_weibo");
                if (NetUtils.isConnected(LoginActivity.this)) {
                    weiboLogin();
                } else {
                    Toast.makeText(LoginActivity.this, "当前无网络连接", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.tishilink:

                PrivatePolicyActivity.startInstance(this);

                break;
            case R.id.ll_qq:
                MobclickAgent.onEvent(LoginActivity.this, "third_login_qq");
                if (NetUtils.isConnected(LoginActivity.this)) {
                    qqLogin();
                } else {
                    Toast.makeText(LoginActivity.this, "当前无网络连接", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ll_weixin:
                MobclickAgent.onEvent(LoginActivity.this, "third_login_weixin");
                // Written synchronously with commit, so from=1 is saved before the WeChat request
                // is sent.
                SharedPreferences sharedPreferences = getSharedPreferences("loginUser", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("from", 1);
                editor.commit();//提交修改
                // Requests WeChat authorization with user-info scope; this class handles no WeChat
                // response itself.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);

                break;
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.tv_reg:

                PhoneActivity.startInstance(this, 4);
                break;
            // Values are trimmed, so whitespace-only input enables the button through the watchers
            // but canLogiin then rejects it silently as empty.
            case R.id.tv_login:

                String zhanghao = et_zhanghao.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                if (canLogiin(zhanghao, pwd)) {
                    doLogin(zhanghao, pwd);
                }

                break;

            case R.id.iv_iscansee:

                // Swaps the icon and transformation, then flips isHidden so the next tap reverses
                // it.
                if (isHidden == true) {
                    iv_iscansee.setImageResource(R.drawable.password_see);
                    //设置文本可见
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    iv_iscansee.setImageResource(R.drawable.password_hide);
                    //设置文本隐藏
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                //更改初始状态
                isHidden = !isHidden;

                // Redraws the field with the new transformation.
                et_pwd.postInvalidate();

                //设置光标在文本最后
                CharSequence text = et_pwd.getText();
                // Keeps the cursor at the end after switching the transformation.
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }

                break;
            case R.id.iv_close:

                // Clearing the text fires the account watcher, which disables the login button.
                et_zhanghao.setText(null);

                break;

            case R.id.ll_duanxin:

                // Opens PhoneActivity with mode 1; register and forgot-password use modes 4 and 2.
                PhoneActivity.startInstance(LoginActivity.this, 1);

                break;

            case R.id.privacy:


                // Opens the privacy screen; tishilink opens PrivatePolicyActivity instead.
                PrivacyActivity.startInstance(LoginActivity.this);

                break;
            case R.id.tv_find_pass:

                PhoneActivity.startInstance(this, 2);

                break;

            default:
                break;
        }

    }

    InputMethodManager imm;

    /**
     * Compares the root's bottom before and after a layout change; zero values from the first
     * layout are skipped.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {

            // Example: with keyHeight 640, a bottom moving from 1920 to 1100 shrinks by 820, so
            // the third-party row is hidden while the keyboard is up.
            ll_three.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // A growth larger than keyHeight means the keyboard closed, so the row is shown again.
            ll_three.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A cached guid or uid means some login step completed, so the refresh event is posted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        XLUser xlUser = SpCache.getUserInfo();
        if (!TextUtils.isEmpty(xlUser.getGuid()) || !TextUtils.isEmpty(xlUser.getUid())) {
            QuanZiShuaXinEvent event = new QuanZiShuaXinEvent();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * The phone number passed with the extra; it drives the pre-fill in onCreate.
     */
    private String phonenum;
}
