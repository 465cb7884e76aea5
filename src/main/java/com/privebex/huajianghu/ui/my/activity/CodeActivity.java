/*
 * Collects an SMS verification code for a phone number and, once all digits are entered, checks it
 * with the server and continues one of several account flows chosen by the integer type from the
 * launching intent. A 60-second countdown keeps the resend label disabled both on entry and after
 * each resend. inputComplete either asks for a new number directly (type 3 without smscode2) or
 * goes through checkSms, which switches on type to binding, SMS login, mobile rebinding or a
 * password screen. Every server step shows the loading view before the call and hides it in both
 * callbacks. The chosen flow's results end up in SpCache and EventBus.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.jianghu.event.CheckMonthFirstDayEvent;
import com.privebex.huajianghu.ui.my.event.EventWeiXin;
import com.privebex.huajianghu.ui.my.view.SecurityCodeView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements InputCompleteListener so that SecurityCodeView calls inputComplete once the last code
 * digit is typed.
 */
public class CodeActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener {
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.textViewTitle)
    TextView textViewTitleMessage;
    @Bind(R.id.scv_edittext)
    SecurityCodeView editText;
    @Bind(R.id.tv_time)
    TextView tv_sendcode;

    @Bind(R.id.tv_phonenum)
    TextView tv_phonenum;
    private String phoneNum;
    /**
     * Token from an earlier verification step, set only by the four-argument startInstance; in
     * type 3 its presence chooses between checking the old number and finishing the rebind.
     */
    private String smscode2;
    /**
     * Flow selector read from the intent with a default of 0. The values the code acts on are 0
     * and 6 (binding), 1 (SMS login) and 3 (changing the bound mobile); any other value ends at
     * PassWordActivity.
     */
    private int type;
    private String guid;
    private String security;
    /**
     * Token returned by a successful checkSms call, then passed on to the next screen or request.
     */
    private String smscode;
    private String code;
    private String third_uid;
    private String avatar_file;
    private String third_type;
    private String nickname;
    /**
     * True while a resend request is in flight, so dogetcode returns early on repeat taps.
     */
    private boolean isStartGetCode;
    /**
     * The phone number with every space removed. Server calls use it, while the label shows the
     * original with its spaces, for example "138 0000 0000" is sent as "13800000000".
     */
    private String num;

    //第一步进入验证码页面
    public static void startInstance(Context context, int type, String phoneNum) {
        // Delegates with a null smscode2, so in type 3 this entry leads to checking the current
        // number before a new one is asked for.
        startInstance(context, type, phoneNum, null);
    }

    //第三方登录、绑定第三方
    public static void startInstance(Context context, int type, String phoneNum, String avatar_file, String third_uid, String third_type, String nickname, String guid, String security) {
        Intent intent = new Intent(context, CodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("third_uid", third_uid);
        intent.putExtra("avatar_file", avatar_file);
        intent.putExtra("third_type", third_type);
        intent.putExtra("nickname", nickname);
        intent.putExtra("guid", guid);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    //修改绑定的手机号需要重新验证手机
    public static void startInstance(Context context, int type, String phoneNum, String smscode2) {
        Intent intent = new Intent(context, CodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("smscode2", smscode2);
        intent.putExtra("phoneNum", phoneNum);
        context.startActivity(intent);
    }

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);
        // The phoneNum extra is required: replaceAll below throws if it is missing.
        phoneNum = getIntent().getStringExtra("phoneNum");
        smscode2 = getIntent().getStringExtra("smscode2");
        guid = getIntent().getStringExtra("guid");
        security = getIntent().getStringExtra("security");
        type = getIntent().getIntExtra("type", 0);
        third_uid = getIntent().getStringExtra("third_uid");
        avatar_file = getIntent().getStringExtra("avatar_file");
        third_type = getIntent().getStringExtra("third_type");
        nickname = getIntent().getStringExtra("nickname");
        textViewTitleMessage.setText("验证手机");
        num = phoneNum.replaceAll(" ", "");
        tv_phonenum.setText("+86 " + phoneNum);
        // Focus is requested before the soft keyboard is shown, so the code field is ready for
        // typing as soon as the screen opens.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        // The resend label starts disabled, so a code is assumed to have been sent before this
        // screen opened; it is enabled only when the countdown ends.
        tv_sendcode.setEnabled(false);
        // Counts down 60 seconds with a tick each second. l / 1000 truncates, so 59,400 ms left
        // shows as 59.
        timer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long l) {
                // 每隔countDownInterval秒会回调一次onTick()方法
                tv_sendcode.setText(l / 1000 + "s后重新获取验证码");
            }

            public void onFinish() {
                // Clearing the reference here means onDestroy does not cancel an already finished
                // timer, and dogetcode can later store a fresh one.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                tv_sendcode.setText("重新发送验证码");
                tv_sendcode.setEnabled(true);
                tv_sendcode.setTextColor(ContextCompat.getColor(CodeActivity.this, R.color.codegray));
            }
        };
        timer.start();
        setListener();
    }

    private void setListener() {
        editText.setInputCompleteListener(this);
    }

    /**
     * Reads the full code from the view and picks the request for the current type. For type 3
     * with no smscode2, a successful check hands the returned token to PhoneActivity so that a new
     * number can be entered. Every other case goes through checkSms.
     */
    @Override
    public void inputComplete() {
        code = editText.getEditContent();
        if (type == 3) {//change phoneNum
            if (TextUtils.isEmpty(smscode2))
            {
                //检验是否是需要改绑手机号的用户，
                loadingView.showWidthNoBackground();
                new MyBusiness().checkSms(num, code, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object obj) {
                        loadingView.hide();
                        smscode = (String) obj;
                        PhoneActivity.startInstance(CodeActivity.this, 3, smscode);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg, long errorCode) {
                        loadingView.hide();
                        Toast.makeText(CodeActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
            else
            {
                checkSms(code);
            }
        } else {
            checkSms(code);
        }
    }

    /**
     * Checks the code against num and, on success, keeps the returned token in smscode and
     * dispatches on type. For example, type 1 leads to doDuanXinLogin, type 3 calls
     * updateBindMobile with the earlier smscode2 and the new token, and type 2 opens
     * PassWordActivity. On failure the server message is shown and the user stays on this screen
     * to retype.
     */
    private void checkSms(String smsCode) {
        loadingView.showWidthNoBackground();
        new MyBusiness().checkSms(num, smsCode, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                // The loading view is hidden here and shown again by whichever follow-up request
                // runs, so it stays up across the chained calls.
                loadingView.hide();
                smscode = (String) obj;
                if (type == 0) {
                    doBangDing(smscode);
                } else if (type == 6) {
                    doBangDing(smscode);
                } else if (type == 1) {
                    doDuanXinLogin(smscode);
                } else if (type == 3) {
                    updateBindMobile(smscode2, smscode);
                } else {
                    PassWordActivity.startInstance(CodeActivity.this, type, smscode);
                }
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                loadingView.hide();
                Toast.makeText(CodeActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Binds the verified phone using the guid and security passed in the intent, or those of the
     * cached user when they are empty. On type 6 the success path only updates the cached mobile
     * and closes the screens. On any other type the response's XLUser decides between finishing
     * login, asking for a phone binding, going back to login or setting a password.
     */
    private void doBangDing(String smscode) {
        loadingView.showWidthNoBackground();
        if (TextUtils.isEmpty(security)) {
            security = SpCache.getUserInfo().getSecurity();
        }
        if (TextUtils.isEmpty(guid)) {
            guid = SpCache.getUserInfo().getGuid();
        }
        new MyBusiness().doBangDing(smscode, guid, security, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                loadingView.hide();
                // Saves num as the cached user's mobile, reloads expressions keyed by the MD5 of
                // the uid, posts a refresh event, and then closes both LoginActivity and this
                // screen.
                if (type == 6) {//微信绑定手机
                    XLUser userInfo = SpCache.getUserInfo();
                    userInfo.setMobile(num);
                    SpCache.setUserInfo(userInfo,true);
                    new MyBusiness().loadDownloadExpression(FileUtils.getMD5Str(userInfo.getUid()));
                    EventBus.getDefault().post(new EventWeiXin("shuaxin"));
                    finishFromActivity(LoginActivity.class);
                    finish();
                } else {//0  第三方注册
                    BaseObjResponse r = (BaseObjResponse) obj;
                    if (((XLUser) r.getData()).isBind_passport()) {
                        XLUser.ThirdAccount thirdAccount = ((XLUser) r.getData()).getAccount();
                        if (thirdAccount != null) {
                            // If a third-party account has no phone bound, the cached user is
                            // cleared and the flow restarts at PhoneActivity. The return skips the
                            // login completion and the message toast below.
                            if (!thirdAccount.isBind_phone()) {
                                //完善个人信息，绑定手机，否则不能登录
                                SpCache.clearUser();
                                PhoneActivity.startInstance(CodeActivity.this, type);
                                return;
                            }
                        }
                        EventBus.getDefault().post(new CheckMonthFirstDayEvent());
                        Toast.makeText(CodeActivity.this, r.getMessage(), Toast.LENGTH_SHORT).show();
                        XLUser user = (XLUser) r.getData();
                        // The bind-phone and third-party flags are copied onto the user only when
                        // an account object came back, so the user is then cached with those
                        // flags.
                        if (thirdAccount!=null) {
                            user.setbudingphone(thirdAccount.isBind_phone());
                            user.setthirdlogin(thirdAccount.isThird_user());
                        }

                        SpCache.setUserInfo(user,true);
                        MyBusiness myBusiness = new MyBusiness();
                        String md5 = FileUtils.getMD5Str(user.getUid());
                        myBusiness.loadDownloadExpression(md5);
                        finishFromActivity(LoginActivity.class);
                    } else {//直接进行输入密码的操作
                        // For a response that is not bind_passport, redirect 0 sends the user back
                        // to login and 1 continues to the password screen with the third-party
                        // profile. Any other value only shows the message.
                        if (((XLUser) r.getData()).getRedirect() == 0) {//手机号已经注册,返回到登录界面。
                            finishFromActivity(LoginActivity.class);
                            LoginActivity.startInstance(CodeActivity.this);
                        } else if (((XLUser) r.getData()).getRedirect() == 1) {//手机号没有注册过，走密码流程
                            PassWordActivity.startInstance(CodeActivity.this, type, smscode, avatar_file, third_uid, third_type, nickname);
                        }
                    }

                    // Reached by both branches of the bind_passport check unless the early return
                    // above has run.
                    ToastHelper.shortshow(r.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                loadingView.hide();
                Toast.makeText(CodeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Its first argument is smscode2, the token from the earlier step, and the second is the new
     * verification token. On success the returned mobile replaces the cached user's one, a refresh
     * event is posted, and LoginActivity and this screen are finished.
     */
    private void updateBindMobile(String phoneNum, String smscode) {
        loadingView.showWidthNoBackground();
        new MyBusiness().updateBindMobile(phoneNum, smscode, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                loadingView.hide();
                String mobile = (String) obj;
                XLUser userInfo = SpCache.getUserInfo();
                userInfo.setMobile(mobile);
                SpCache.setUserInfo(userInfo,true);
                EventBus.getDefault().post(new EventWeiXin("shuaxin"));
                finishFromActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                loadingView.hide();
                Toast.makeText(CodeActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Logs in with the verified token. The user is cached and the login screens are closed only
     * when there is no linked third-party account or that account already has a phone bound;
     * otherwise the cache is cleared and PhoneActivity is opened with type 0.
     */
    private void doDuanXinLogin(String smscode) {
        loadingView.showWidthNoBackground();
        new MyBusiness().duanxinLogin(smscode, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                loadingView.hide();
                BaseObjResponse r = (BaseObjResponse) obj;
                XLUser.ThirdAccount thirdAccount = ((XLUser) r.getData()).getAccount();
                if (thirdAccount != null) {
                    boolean bind_phone = thirdAccount.isBind_phone();
                    XLUser userInfo = (XLUser) r.getData();
                    userInfo.setbudingphone(bind_phone);
                    userInfo.setthirdlogin(thirdAccount.isThird_user());
                    if (!bind_phone) {
                        //没有绑定，清除数据跳转绑定手机页面
                        userInfo.setthirdlogin(thirdAccount.isThird_user());
                        SpCache.clearUser();
                        PhoneActivity.startInstance(CodeActivity.this, 0);
                        return;
                    }
                }
                // From here the login is complete: month-check event, server message, cache write,
                // and an expression download keyed by the MD5 of the uid.
                EventBus.getDefault().post(new CheckMonthFirstDayEvent());
                Toast.makeText(CodeActivity.this, r.getMessage(), Toast.LENGTH_SHORT).show();
                XLUser user = (XLUser) r.getData();
                SpCache.setUserInfo(user,true);
                MyBusiness myBusiness = new MyBusiness();
                String md5 = FileUtils.getMD5Str(user.getUid());
                myBusiness.loadDownloadExpression(md5);
                finishFromActivity(LoginActivity.class);
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                loadingView.hide();
                Toast.makeText(CodeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletions need no handling; the request is only sent from inputComplete.
     */
    @Override
    public void deleteContent(boolean isDelete) {
    }

    @OnClick({R.id.imageButtonBack, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.tv_time:
                // Resends to the space-free number; the label can only be tapped after the
                // countdown has finished and re-enabled it.
                dogetcode(num);
                break;
            default:
                break;
        }
    }

    /**
     * isStartGetCode blocks repeat taps while a request is pending and is reset on both outcomes.
     * The forgot-password flow resends with the type it first sent (2); the others send 0.
     */
    private void dogetcode(String num) {
        if (isStartGetCode) {
            return;
        }
        isStartGetCode = true;
        loadingView.showWidthNoBackground();
        // A new timer is created only after a successful send. Because the label is disabled until
        // onFinish, the earlier timer has already finished and been cleared, so two countdowns
        // never run at once.
        new MyBusiness().sendSms(type == PhoneActivity.TYPE_FIND_PASSWORD ? PhoneActivity.TYPE_SMS_FINDPASS : 0, num, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                loadingView.hide();
                String msg = (String) obj;
                isStartGetCode = false;
                tv_sendcode.setEnabled(false);
                tv_sendcode.setTextColor(ContextCompat.getColor(CodeActivity.this, R.color.host_gray_two));
                timer = new CountDownTimer(60 * 1000, 1000) {

                    public void onTick(long l) {
                        // 每隔countDownInterval秒会回调一次onTick()方法
                        tv_sendcode.setText(l / 1000 + "s后重新获取验证码");
                    }

                    public void onFinish() {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        tv_sendcode.setText("重新发送验证码");
                        tv_sendcode.setEnabled(true);
                    }
                };
                timer.start();
                // A non-empty server message is shown only after the countdown has started.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(CodeActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                // The flag is reset so the user can tap the still-enabled label again.
                loadingView.hide();
                isStartGetCode = false;
                Toast.makeText(CodeActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any running countdown from updating the label after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
