/*
 * Collects a new password and submits it for one of four flows, chosen by the integer "type"
 * extra. onCreate reads the extras, sets the title, and attaches a watcher. The watcher enables
 * the next button only when the text matches the password pattern. A tap on next sends the text
 * and smscode through MyBusiness: zhuceLogin for types 0 and 4, resetPassword for types 2 and 5.
 * Each callback hides the loading view and then shows the server message, stores the user, or
 * leaves the screen. A separate handler switches the field between masked and plain text.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.jianghu.event.CheckMonthFirstDayEvent;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class PassWordActivity extends BaseActivity {

    private int type;
    private String smscode;

    /**
     * Puts only type and smscode in the intent, so the third-party extras read in onCreate come
     * back as null and zhuceLogin for type 0 receives nulls for them.
     */
    public static void startInstance(Context context, int type, String smscode) {
        Intent intent = new Intent(context, PassWordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("smscode", smscode);
        context.startActivity(intent);
    }

    /**
     * Carries the third-party account details as extras; onCreate copies them into fields that the
     * type 0 branch passes to zhuceLogin.
     */
    public static void startInstance(Context context, int type, String smscode, String avatar_file, String third_uid, String third_type, String nickname) {
        Intent intent = new Intent(context, PassWordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("smscode", smscode);
        intent.putExtra("third_uid", third_uid);
        intent.putExtra("third_type", third_type);
        intent.putExtra("avatar_file", avatar_file);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    @Bind(R.id.textViewTitle)
    TextView textViewTitleMessage;

    @Bind(R.id.text_code_register)
    EditText mPasswordEditText;

    @Bind(R.id.iv_iscansee)
    ImageView iv_iscansee;

    @Bind(R.id.tv_next)
    TextView tv_next;

    @Bind(R.id.tv_whacher)
    TextView tv_whacher;

    @Bind(R.id.v_line)
    View v_line;

    /**
     * Shared handler for all three views wired in the binder, dispatched on the clicked view's id.
     */
    @OnClick({R.id.imageButtonBack, R.id.tv_next,R.id.iv_iscansee})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.tv_next:
                // Types other than 0, 2, 4 and 5 fall through with no request, so the next button
                // does nothing for them.
                switch (type) {
                    case 0:
                        // The loading view is shown before the request, and both onSuccess and
                        // onFailure hide it, so it never outlives the call.
                        loadingView.showWidthNoBackground();
                        String new_password = mPasswordEditText.getText().toString();

                        MyBusiness myBusiness = new MyBusiness();
                        // Unlike type 4, this branch forwards the avatar, third uid, third type
                        // and nickname taken from the launching intent.
                        myBusiness.zhuceLogin(smscode, new_password, avatar_file, third_uid, third_type,nickname, new ResponseHandler() {
                            @Override
                            public void onSuccess(Object response) {
                                loadingView.hide();
                                BaseObjResponse mBaseObjResponse = (BaseObjResponse) response;
                                XLUser.ThirdAccount mAccount = ((XLUser) mBaseObjResponse.getData()).getAccount();
                                // When the account exists but has no bound phone, the cached user
                                // is cleared and PhoneActivity is opened instead of finishing
                                // login. A null account takes the else branch and logs in
                                // directly.
                                if (mAccount!=null&&!mAccount.isBind_phone()){
                                    SpCache.clearUser();
                                    PhoneActivity.startInstance(PassWordActivity.this,0);
                                }else {
                                    Toast.makeText(PassWordActivity.this, mBaseObjResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                    XLUser user = (XLUser) mBaseObjResponse.getData();
                                    // The bind-phone and third-user flags are copied only when an
                                    // account came back; otherwise the user is stored with
                                    // whatever flags it already had.
                                    if (mAccount != null) {
                                        user.setbudingphone(mAccount.isBind_phone());
                                        user.setthirdlogin(mAccount.isThird_user());
                                    }
                                    // The user is cached before the expression download, which is
                                    // keyed by the MD5 string of its uid. Only then are the
                                    // finishFromActivity call, the CheckMonthFirstDayEvent and the
                                    // after-register flag on MainActivity applied.
                                    SpCache.setUserInfo(user, true);
                                    new MyBusiness().loadDownloadExpression(FileUtils.getMD5Str(user.getUid()));

                                    finishFromActivity(LoginActivity.class);
                                    EventBus.getDefault().post(new CheckMonthFirstDayEvent());
                                    MainActivity.isAfterRegister = true;
                                }
                            }

                            @Override
                            public void onFailure(Throwable error, String msg, long code) {
                                loadingView.hide();
                                Toast.makeText(PassWordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    //注册之后登录
                    case 4:
                        loadingView.showWidthNoBackground();
                        String password = mPasswordEditText.getText().toString();
                        MyBusiness myBusinesss = new MyBusiness();
                        // Same call as type 0, but with the four third-party arguments passed as
                        // null.
                        myBusinesss.zhuceLogin(smscode, password, null, null, null, null, new ResponseHandler() {
                            @Override
                            public void onSuccess(Object response) {
                                loadingView.hide();
                                BaseObjResponse mBaseObjResponse = (BaseObjResponse) response;
                                XLUser.ThirdAccount mAccount = ((XLUser) mBaseObjResponse.getData()).getAccount();
                                // The bind flags are written to the returned user first. If no phone
                                // is bound, that user is cleared and the rest of the login is
                                // skipped by the return.
                                if (mAccount!=null){
                                    boolean is_bindPhone = mAccount.isBind_phone();
                                    XLUser mUserInfo = (XLUser) mBaseObjResponse.getData();
                                    mUserInfo.setbudingphone(is_bindPhone);
                                    mUserInfo.setthirdlogin(mAccount.isThird_user());
                                    if (!is_bindPhone) {
                                        SpCache.clearUser();
                                        PhoneActivity.startInstance(PassWordActivity.this,0);
                                        return;
                                    }
                                }
                                Toast.makeText(PassWordActivity.this, mBaseObjResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                XLUser user = (XLUser) mBaseObjResponse.getData();
                                SpCache.setUserInfo(user, true);
                                new MyBusiness().loadDownloadExpression(FileUtils.getMD5Str(user.getUid()));

                                // Here the event is posted before finishFromActivity, the reverse
                                // of the type 0 order.
                                EventBus.getDefault().post(new CheckMonthFirstDayEvent());
                                finishFromActivity(LoginActivity.class);
                                MainActivity.isAfterRegister = true;
                            }

                            @Override
                            public void onFailure(Throwable error, String msg, long code) {
                                loadingView.hide();
                                Toast.makeText(PassWordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    //找回密码重置
                    case 2:
                        loadingView.showWidthNoBackground();
                        String pwd = mPasswordEditText.getText().toString();
                        MyBusiness myBusiness1 = new MyBusiness();
                        myBusiness1.resetPassword(smscode, pwd, new ResponseHandler() {
                            @Override
                            public void onSuccess(Object response) {
                                loadingView.hide();
                                // The success payload is cast straight to a String.
                                // finishFromActivity is called first, and the toast appears only
                                // when that string is non-empty.
                                String msg = (String) response;
                                finishFromActivity(LoginActivity.class);
                                if (!TextUtils.isEmpty(msg))
                                Toast.makeText(PassWordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Throwable error, String msg, long code) {
                                loadingView.hide();
                                Toast.makeText(PassWordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    //修改密码重置
                    case 5:
                        loadingView.showWidthNoBackground();
                        String pwdd = mPasswordEditText.getText().toString();
                        MyBusiness myBusiness2 = new MyBusiness();
                        myBusiness2.resetPassword(smscode, pwdd, new ResponseHandler() {
                            @Override
                            public void onSuccess(Object response) {
                                loadingView.hide();
                                // A fixed success toast replaces the server message, and
                                // finishFromActivity targets SystemSettingActivity instead of
                                // LoginActivity.
                                ToastHelper.shortshow("修改成功");
                                finishFromActivity(SystemSettingActivity.class);
                            }

                            @Override
                            public void onFailure(Throwable error, String msg, long code) {
                                loadingView.hide();
                                Toast.makeText(PassWordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;

                }
                break;
            case R.id.iv_iscansee:
                // isHidden starts true, so the first tap shows the text with the "see" icon and
                // later taps alternate.
                if (isHidden) {
                    //设置EditText文本为可见的
                    iv_iscansee.setImageResource(R.drawable.password_see);
                    mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置EditText文本为隐藏的
                    iv_iscansee.setImageResource(R.drawable.password_hide);
                    mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                mPasswordEditText.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = mPasswordEditText.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
    }

    /**
     * True when the current text fails the password pattern, false when it matches; the enable
     * check for the next button reads it.
     */
    private boolean is_shuzi;
    private String third_uid;
    private String avatar_file;
    private String third_type;
    private String nickname;

    /**
     * Tracks whether the password is currently masked; only the iv_iscansee branch of onClick
     * flips it.
     */
    private boolean isHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
        // A missing "type" extra defaults to 0, the third-party registration flow.
        type = getIntent().getIntExtra("type", 0);
        third_uid = getIntent().getStringExtra("third_uid");
        avatar_file = getIntent().getStringExtra("avatar_file");
        third_type = getIntent().getStringExtra("third_type");
        nickname = getIntent().getStringExtra("nickname");
        // Types 0 and 4 share one title and types 2 and 5 share the other; any other value leaves
        // the layout's title unchanged.
        switch (type) {
            case 0:
                textViewTitleMessage.setText("创建密码");
                break;
            case 2:
                textViewTitleMessage.setText("设置新密码");
                break;
            case 4:
                textViewTitleMessage.setText("创建密码");
                break;
            case 5:
                textViewTitleMessage.setText("设置新密码");
                break;
        }

        smscode = getIntent().getStringExtra("smscode");

        // The next button starts unclickable and grey; only the text watcher below can enable it.
        tv_next.setClickable(false);
        tv_next.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_next.setBackgroundColor(ContextCompat.getColor(this, R.color.host_gray_three));
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mPasswordEditText.requestFocus();
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String phone = charSequence.toString();
                // The lookaheads require at least one digit, one uppercase and one lowercase
                // letter, and the whole text must be 8 to 16 characters. For example, "Abcdefg1"
                // matches, "abcdefg1" fails for lack of an uppercase letter, and "Ab1" fails on
                // length.
                Pattern pwdPattern=Pattern.compile("^(?=.*[0-9].*)(?=.*[A-Z].*)(?=.*[a-z].*).{8,16}$");
                if (pwdPattern.matcher(phone).matches()){
                    tv_whacher.setVisibility(View.GONE);
                    is_shuzi=false;
                }else{
                    is_shuzi=true;
                    tv_whacher.setVisibility(View.VISIBLE);
                }

                // The underline takes the darker color as soon as any text is present and reverts
                // when the field is emptied.
                if (charSequence.length()>0){
                    v_line.setBackgroundColor(ContextCompat.getColor(PassWordActivity.this,R.color.codegray));
                }else {
                    v_line.setBackgroundColor(ContextCompat.getColor(PassWordActivity.this,R.color.host_gray_three));
                }
                // A match already implies at least eight characters, so the button turns clickable
                // and orange exactly when the pattern matches. Deleting one character from
                // "Abcdefg1" drops it to seven, fails the pattern, and turns the button grey
                // again.
                if (charSequence.length() > 7 && !is_shuzi) {
                    if (is_shuzi) return;
                    tv_next.setClickable(true);
                    tv_next.setTextColor(ContextCompat.getColor(PassWordActivity.this, R.color.codegray));
                    tv_next.setBackgroundColor(ContextCompat.getColor(PassWordActivity.this, R.color.btorange));

                } else {
                    tv_next.setClickable(false);
                    tv_next.setTextColor(ContextCompat.getColor(PassWordActivity.this, R.color.white));
                    tv_next.setBackgroundColor(ContextCompat.getColor(PassWordActivity.this, R.color.host_gray_three));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // The soft keyboard is requested after requestFocus, so it opens for the password field as
        // soon as the screen is created.
        InputMethodManager inputManager = (InputMethodManager) mPasswordEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mPasswordEditText, 0);
    }

    private void editTextCheck(String num1) {
    }
}
