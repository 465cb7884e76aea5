/*
 * Receives WeChat's callbacks through IWXAPI.handleIntent and splits them into share results and
 * sign-in results. A share result posts success for the channel held in ShareSuccessUtil.mWxShare;
 * a sign-in trades the returned code for the user's openid and nickname, then either binds that
 * account or logs in with it, according to the "from" preference. Every branch ends in finish, so
 * the activity never stays on screen.
 */
package com.privebex.huajianghu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.home.event.SetVSevenSkin;
import com.privebex.huajianghu.ui.home.event.SetVSixSkin;
import com.privebex.huajianghu.ui.home.event.SetVeightSkin;
import com.privebex.huajianghu.ui.jianghu.event.CheckMonthFirstDayEvent;
import com.privebex.huajianghu.ui.my.activity.PhoneActivity;
import com.privebex.huajianghu.ui.my.event.EventWeiXin;
import com.privebex.huajianghu.ui.my.util.TimerUtils;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ShareSuccessUtil;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * WeChat's answer to a sign-in or a share. A sign-in was asked by LoginActivity (prefs
 * loginUser/from = 1: log in as third type "3") or ZhangHaoManageActivity (from = 2: bind the
 * account, then EventWeiXin "shuaxin"); a share by ShareWeixinActivity, which set
 * ShareSuccessUtil.mWxShare.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent decodes WeChat's intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the activity is reused rather
        // than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response that is not a sign-in is treated as a share result.
        if (!(resp instanceof SendAuth.Resp)) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && ShareSuccessUtil.mWxShare != null) {
                ShareSuccessUtil.postShareSuccess(ShareSuccessUtil.mWxShare);
            }
            // The channel is cleared whatever the outcome, so a later response cannot report an
            // earlier share again.
            ShareSuccessUtil.mWxShare = null;
            finish();
            return;
        }
        // Any error code, including cancellation, ends the sign-in with the same toast.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastHelper.shortshow("取消登录");
            finish();
            return;
        }
        // When no "from" was stored it defaults to 1, which takes the login path.
        final int from = getSharedPreferences("loginUser", MODE_PRIVATE).getInt("from", 1);
        // The result arrives as a JSONObject; missing fields come back from optString as empty
        // strings rather than null.
        new MyBusiness().weixin(((SendAuth.Resp) resp).code, from, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                JSONObject user = (JSONObject) result;
                if (from == 2) {
                    bind(user.optString("openid"), user.optString("nickname"));
                } else {
                    login(user.optString("openid"), user.optString("nickname"), user.optString("headimgurl"));
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long errorCode) {
                ToastHelper.shortshow(content);
                finish();
            }
        });
    }

    private void bind(String openid, String nickname) {
        // Binds the openid as account type "3"; on success the "shuaxin" event lets the account
        // screen reload its state.
        new MyBusiness().doBangDingSanFang(openid, "3", nickname, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                EventBus.getDefault().post(new EventWeiXin("shuaxin"));
                finish();
            }

            @Override
            public void onFailure(Throwable error, String errorMsg, long errorCode) {
                ToastHelper.shortshow(errorMsg);
                finish();
            }
        });
    }

    private void login(final String openid, final String nickname, final String avatar) {
        new MyBusiness().denglu(null, null, openid, "3", nickname, avatar, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                XLUser xlUser = (XLUser) ((BaseObjResponse) data).getData();
                XLUser.ThirdAccount thirdAccount = xlUser.getAccount();
                // A user without account info skips the phone check and goes straight to the
                // normal login steps.
                if (null != thirdAccount) {
                    if (!thirdAccount.isBind_phone()) {
                        // A third-party user with no phone bound is signed out again and sent to
                        // PhoneActivity with the WeChat details, so no user is left stored while
                        // the phone is still missing.
                        SpCache.clearUser();
                        PhoneActivity.startInstance(WXEntryActivity.this, 0, openid, "3", nickname, avatar, xlUser.getGuid(), xlUser.getSecurity(), false);
                        finish();
                        return;
                    }
                    xlUser.setbudingphone(thirdAccount.isBind_phone());
                    xlUser.setthirdlogin(thirdAccount.isThird_user());
                }
                TimerUtils.startTimer();
                ToastHelper.shortshow("登录成功！");
                // The user is stored before the login screen is closed and the events are posted,
                // so anything reacting to them already sees the new user.
                SpCache.setUserInfo(xlUser, true);
                // Passes the MD5 of the uid, as FileUtils.getMD5Str computes it, to
                // loadDownloadExpression.
                new MyBusiness().loadDownloadExpression(FileUtils.getMD5Str(xlUser.getUid()));
                BaseActivity.finishFromActivity(LoginActivity.class);
                EventBus.getDefault().post(new CheckMonthFirstDayEvent());
                // Themes 2, 3 and 4 each post a skin event and a sticky string, so screens that
                // subscribe later still receive the skin; any other theme posts nothing.
                switch (xlUser.getUser_theme()) {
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
                }
                finish();
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long errorNo) {
                ToastHelper.shortshow(strMsg);
                finish();
            }
        });
    }
}
