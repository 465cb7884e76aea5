/*
 * Runs a phone-number login in which the user asks the server for an SMS verification code and
 * then signs in with that code. Both requests go through AsyncHttp with a token computed from the
 * device ID, a Unix timestamp, the form values and the app version code. A successful code request
 * starts a 60-second countdown on the send button. A successful login stores the returned user
 * through UserHelper, sets result 988 and closes this screen, or first opens PhoneActivity when
 * the account has no bound phone and reports a third_user flag. The isStartGetCode and timer
 * fields are shared between the click handler, the network callbacks and onDestroy.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.my.activity.PhoneActivity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.CheckHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;

import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;

/**
 * Acts as the click listener for the back button, the send-code button and the login button, all
 * wired in initView.
 */
public class FastLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText text_telephone;
    private EditText text_code_register;
    private Button sure_register;
    private TextView btn_back;
    private TextView tv_sendcode;
    private TextView tv_tittle;
    /**
     * True from the code request's onStart until its onFinish, so that dogetcode ignores taps
     * while a request is in flight.
     */
    private boolean isStartGetCode;
    /**
     * Created only after a code request succeeds, and cleared when it finishes; onDestroy cancels
     * it if it is still running.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_login);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Must run after setContentView, because every findViewById here resolves against
     * activity_fast_login.
     */
    private void initView() {
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
        tv_tittle.setText("手机号快捷登录");

        tv_sendcode = (TextView) findViewById(R.id.tv_getcode);// 发送验证码
        tv_sendcode.setOnClickListener(this);
        text_telephone = (EditText) findViewById(R.id.text_telephone);
        text_code_register = (EditText) findViewById(R.id.text_code_register);
        sure_register = (Button) findViewById(R.id.sure_register);// 登录
        sure_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getcode// 获取验证码
                    : {
                // Trimmed before validation, so surrounding spaces cannot make an otherwise valid
                // number fail CheckHelper.isMobileNum.
                String phonenum = text_telephone.getText().toString().trim();
                boolean ismo = CheckHelper.isMobileNum(phonenum);
                if (!ismo) {
                    Toast.makeText(FastLoginActivity.this, "请输入正确的手机号",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only for a number accepted by CheckHelper.isMobileNum; the invalid
                // branch returns after its toast.
                dogetcode(phonenum);
            }
            break;
            case R.id.btn_back: {
                onBackPressed();
            }
            break;
            case R.id.sure_register: {
                String userName4login = text_telephone.getText().toString()
                        .trim();
                // The SMS code is treated as the password here and is passed as the code argument
                // of doLogin.
                String password4login = text_code_register.getText().toString()
                        .trim();
                if (canLogiin(userName4login, password4login)) {
                    doLogin(userName4login, password4login);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sends mobile and code to the login endpoint with a 20-second timeout, and does nothing
     * beyond a toast when NetworkUtils reports no data connection. The response handler does all
     * the follow-up work on success, while failures and finish are passed straight to the base
     * handler.
     */
    private void doLogin(String mobile, String code) {
        if (!NetworkUtils.dataConnected(FastLoginActivity.this)) {
            Toast.makeText(FastLoginActivity.this, "无网络连接，请检查您的网络",
                    Toast.LENGTH_SHORT).show();
        } else {
            AsyncHttp http = new AsyncHttp();
            int timeout = 20000;
            http.setTimeout(timeout);
            RequestParams requestParams = new RequestParams();

            final String ver = "" + FileUtils.getCurrentVersionCode();
            String serial_number = FileUtils
                    .getDeviceID(FastLoginActivity.this);
            String datetime = "" + FileUtils.getCurrentUnixtimestamp();
            // The token is a two-stage MD5: first over serial, datetime, mobile, code and version
            // joined by ampersands in that order, then over that hex digest plus an ampersand and
            // the salt. The server presumably has to rebuild the same string, so the field order
            // matters.
            String joinedMd5 = FileUtils.getMD5Str(serial_number + "&"
                    + datetime + "&" + mobile + "&" + code + "&" + ver);
            String token = FileUtils.getMD5Str(joinedMd5
                    + "&" + "YOUR_LOGIN_TOKEN_SALT");

            requestParams.put("serial_number", serial_number);
            requestParams.put("mobile", mobile);
            requestParams.put("code", code);
            requestParams.put("device_type", "1");
            requestParams.put("datetime", datetime);
            requestParams.put("token", token);
            // The same datetime and ver strings that went into the hash are sent, so the values
            // are built once and reused rather than read again.
            requestParams.put("ver", ver);

            final  String path = "https://api.app.example/user/login_message";
            http.post(path, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // A body without status is ignored without any message; a body that
                            // does have status must also carry message, because getString throws
                            // and falls to the catch below.
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString(
                                        "status");
                                String messsage = jsonObject.getString(
                                        "message");
                                // Status is compared as the string "1", so a JSON number 1 still
                                // matches because getString converts it.
                                if ("1".equals(status)) {
                                    try {
                                        // Closes any open LoginActivity through AppManager before
                                        // this screen finishes. A failure there is only printed,
                                        // so the login still completes.
                                        AppManager.getAppManager()
                                                .finishActivity(Class
                                                        .forName("com.privebex.huajianghu.ui.commonactivity.LoginActivity"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Toast.makeText(FastLoginActivity.this,
                                            messsage, Toast.LENGTH_SHORT)
                                            .show();

                                    // getJSONObject throws when user is missing, which skips
                                    // storing the user and lands in the catch. The optString calls
                                    // below yield an empty string for any absent field instead.
                                    JSONObject userObject = jsonObject.getJSONObject("user");
                                    XLUser xLUser = new XLUser();
                                    xLUser.setGuID(userObject.optString("guid"));
                                    xLUser.setUserName(userObject.optString("username"));
                                    xLUser.setNickName(userObject.optString("nickname"));
                                    xLUser.setSecurity(userObject
                                            .optString("security"));
                                    xLUser.setSmallIconUrl(userObject.optString("avatar"));
                                    xLUser.setIconUrl(userObject.optString("avatar_big"));
                                    xLUser.setUid(userObject.optString("uid"));
                                    xLUser.setSex(userObject.optString("sex"));
                                    xLUser.setBirth(userObject.optString("birth"));
                                    xLUser.setUser_background(
                                            userObject.optString("user_background"));
                                    xLUser.setDeclare_desc(
                                            userObject.optString("declare_desc"));

                                    UserHelper.writeUserInfo(xLUser);
                                    Intent intent = new Intent();
                                    // Result code 988 is set before any finish call, so whichever
                                    // branch closes the activity hands the same result to the
                                    // caller.
                                    FastLoginActivity.this.setResult(988,
                                            intent);
                                    if (userObject.has("account")) {
                                        JSONObject accountobj = userObject.optJSONObject("account");
                                        // A missing bind_phone counts as bound, which takes the
                                        // plain write-and-finish path.
                                        boolean bind_phone = accountobj.optBoolean("bind_phone", true);
                                        // Re-reads the user just written so the phone-binding flag
                                        // is applied to the stored copy. That copy is written back
                                        // only in the third_user branch and the bound branch.
                                        XLUser user = UserHelper.readUserInfo();
                                        user.setbudingphone(bind_phone);
                                        if (!bind_phone) {
                                            if (accountobj.has("third_user")) {
                                                boolean third_user = accountobj.optBoolean("third_user");
                                                user.setthirdlogin(third_user);
                                                UserHelper.writeUserInfo(user);
                                                // Opens PhoneActivity with the third_user flag so it
                                                // can finish phone binding, then closes this screen.
                                                Intent intent1 = new Intent(FastLoginActivity.this,
                                                        PhoneActivity.class);
                                                intent1.putExtra("third_user", third_user);
                                                startActivity(intent1);
                                                finish();
                                            } else {
                                                finish();
                                            }
                                        } else {
                                            UserHelper.writeUserInfo(user);//修改绑定手机属性同时同步用户信息
                                            finish();
                                        }
                                    } else {
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(FastLoginActivity.this,
                                            messsage, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        } catch (Exception e) {
                            // Catches JSON errors as well as any failure in the steps above, and
                            // logs the raw body so a malformed response can be inspected.
                            e.printStackTrace();
                            LogHelper.trace(content + "内容错误!!!!!!!");
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the name passes at least one of the mobile, name or email checks and
     * both fields are non-empty. Each failure shows its own toast.
     */
    private boolean canLogiin(String userName4login, String password4login) {
        boolean can = false;
        boolean isMobile = CheckHelper.isMobileNum(userName4login);
        boolean isUserName = CheckHelper.isName(userName4login);
        boolean isEmail = CheckHelper.isEmail(userName4login);
        if (isMobile || isUserName || isEmail) {
            // This empty check is reached only if one of the CheckHelper validators accepts an
            // empty string.
            if (userName4login.equals("")) {
                Toast.makeText(this.getApplicationContext(), "用户名不能为空",
                        Toast.LENGTH_SHORT).show();
            } else if (password4login.equals("")) {
                Toast.makeText(this.getApplicationContext(), "密码不能为空",
                        Toast.LENGTH_SHORT).show();
            } else {
                can = true;
            }
        } else {
            Toast.makeText(this.getApplicationContext(), "用户名不合法",
                    Toast.LENGTH_LONG).show();
        }
        return can;
    }

    /**
     * Requests an SMS login code for phonenum, and on status "1" disables the send button for a
     * 60-second countdown. Any server message is shown as a toast.
     */
    private void dogetcode(String phonenum) {
        // Drops repeat taps while a previous code request has not finished.
        if (isStartGetCode)
            return;
        final String ver = "" + FileUtils.getCurrentVersionCode();
        String datetime = "" + FileUtils.getCurrentUnixtimestamp();
        String deviceid = FileUtils.getDeviceID(FastLoginActivity.this);
        // The field order here is device ID, phone, datetime, version, with no code field, so it
        // differs from the login token. The hashing is otherwise the same two-stage MD5 with an
        // ampersand before the salt.
        String joined = deviceid + "&" + phonenum + "&" + datetime + "&"
                + ver;
        String joinedMd5 = FileUtils.getMD5Str(joined);
        String salted = joinedMd5 + "&"
                + "YOUR_LOGIN_TOKEN_SALT";
        String token = FileUtils.getMD5Str(salted);

        AsyncHttp http = new AsyncHttp();
        int timeout = 20000;
        http.setTimeout(timeout);
        RequestParams requestParams = new RequestParams();
        requestParams.put("ver", ver);
        requestParams.put("datetime", datetime);
        requestParams.put("serial_number", deviceid);
        requestParams.put("mobile", phonenum);
        requestParams.put("token", token);
        String path = "https://api.app.example/user/send_message_login";
        http.post(path, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Setting the flag in the request callbacks, rather than before post, ties the
                // guard to the request's own start and finish.
                isStartGetCode = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isStartGetCode = false;
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String message = jsonObject.optString("message");
                        if (jsonObject.has("status")) {
                            final String status = jsonObject.getString(
                                    "status");
                            if ("1".equals(status)) {
                                // Disabled first, so the button cannot send another code during
                                // the countdown even after isStartGetCode is cleared.
                                tv_sendcode.setEnabled(false);
                                // Counts down 60 seconds and ticks once per second.
                                timer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(
                                            long millisUntilFinished) {
                                        // Adds 1 to the whole seconds left so the label never
                                        // shows 0 before onFinish. For example, 59,400 ms left
                                        // gives 59 + 1 = 60s, and 400 ms left gives 1s.
                                        tv_sendcode.setText("重新发送("
                                                + (millisUntilFinished / 1000 + 1)
                                                + "s)");
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Drops the finished timer so onDestroy does not cancel a
                                        // stale one. Exceptions here are swallowed.
                                        try {
                                            timer.cancel();
                                            timer = null;
                                        } catch (Exception e) {

                                        }
                                        // Restores the label and re-enables the button so another
                                        // code can be requested.
                                        tv_sendcode.setText("发送验证码");
                                        tv_sendcode.setEnabled(true);
                                    }
                                };
                                timer.start();

                            }
                            // The server message is shown whether or not the status was "1", but
                            // only when a status key exists.
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(FastLoginActivity.this,
                                        message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded by try because timer is null when no code was ever requested or the countdown
        // already finished; the catch absorbs that case.
        try {
            timer.cancel();
            timer = null;
        } catch (Exception e) {
        }
    }
}
