/*
 * Collects a phone number for one of several flows chosen by the type extra, requests an SMS code
 * for it, and hands the number on to CodeActivity. onCreate reads the extras and maps type to a
 * title and to type_check, the mode passed to MyBusiness.sendSms. It also installs a TextWatcher
 * that regroups the digits with spaces and makes tv_next clickable only at 13 characters. Tapping
 * tv_next strips the spaces, validates with CheckHelper.isMobileNum and calls dosendSms, whose
 * callbacks pick a CodeActivity overload by type or, on error code -4, may offer LoginActivity
 * with the number. The menu button skips the phone step and registers the third-party account
 * directly through doTiaoGuo.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.jianghu.event.CheckMonthFirstDayEvent;
import com.privebex.huajianghu.ui.my.util.TimerUtils;
import com.privebex.huajianghu.utils.CheckHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入手机号相关的Activity，发送短信验证码后跳转到验证码页面
 */
public class PhoneActivity extends BaseActivity {
    /**
     * 绑定手机号
     */
    public static final int TYPE_BIND_PHONE = 0;
    /**
     * 手机号登录
     */
    public static final int TYPE_PHONE_LOGIN = 1;
    /**
     * 忘记密码
     */
    public static final int TYPE_FIND_PASSWORD = 2;
    /**
     * 更换新的手机号
     */
    public static final int TYPE_CHANGE_BIND_PHONE = 3;
    /**
     * 注册
     */
    public static final int TYPE_REGISTER = 4;
    /**
     * 重置密码
     */
    public static final int TYPE_CHANGE_PASSWORD = 5;
    /**
     * 绑定手机号（可跳过）
     */
    public static final int TYPE_BIND_PHONE_TIAOGUO = 6;
    /**
     * 短信验证码，不检查手机号是否已注册
     */
    public static final int TYPE_SMS_NOCHECK = 0;
    /**
     * 短信验证码，检查手机号是否已注册或绑定
     */
    public static final int TYPE_SMS_CHECK = 1;
    /**
     * 找回密码验证码
     */
    public static final int TYPE_SMS_FINDPASS = 2;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.textViewTitle)
    TextView textViewTitleMessage;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.tishilink)
    TextView tishilink;
    @Bind(R.id.tv_tishi)
    TextView tv_tishi;
    @Bind(R.id.text_code_register)
    EditText editText;
    @Bind(R.id.v_line)
    View v_line;
    @Bind(R.id.ll_xieyi)
    LinearLayout ll_xieyi;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    /**
     * One of the TYPE_* page constants read from the "type" extra; a missing extra gives 0, which
     * is TYPE_BIND_PHONE.
     */
    private int type;
    /**
     * 发送短信的类型
     */
    private int type_check;
    /**
     * third_uid, third_type, nickname and avatar_file arrive through the nine-argument
     * startInstance. They are used only by doTiaoGuo and by the TYPE_BIND_PHONE branch of
     * dosendSms.
     */
    private String third_uid;
    private String third_type;
    private String nickname;
    /**
     * guid and security are only forwarded, to CodeActivity in the TYPE_BIND_PHONE branch.
     */
    private String guid;
    private String security;
    /**
     * 三方登录的用户头像文件，传递给注册接口
     */
    private String avatar_file;
    /**
     * smscode arrives through the three-argument startInstance. When it is non-empty it goes to
     * CodeActivity for every type except the two bind types.
     */
    private String smscode;
    /**
     * Controls whether textViewMenu is visible, and clicking textViewMenu is the only path to
     * doTiaoGuo.
     */
    private boolean isShowTiaoGuo;

    public static void startInstance(Context context, int type) {
        // Passing null resolves to the three-argument smscode overload, the only one taking three
        // parameters, so the page opens with no smscode and with the third-party fields unset.
        startInstance(context, type, null);
    }

    /**
     * For flows that carry guid and security with the type; the third-party fields and smscode
     * stay null.
     */
    public static void startInstance(Context context, int type, String guid, String security) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("guid", guid);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    public static void startInstance(Context context, int type, String third_uid, String third_type,
                                     String nickname, String avatar_file, String guid, String security, boolean isShowTiaoGuo) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("third_uid", third_uid);
        intent.putExtra("third_type", third_type);
        intent.putExtra("nickname", nickname);
        intent.putExtra("guid", guid);
        intent.putExtra("isShowTiaoGuo", isShowTiaoGuo);
        intent.putExtra("security", security);
        intent.putExtra("avatar_file", avatar_file);
        context.startActivity(intent);
    }

    public static void startInstance(Context context, int type, String smscode) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("smscode", smscode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        third_uid = getIntent().getStringExtra("third_uid");
        third_type = getIntent().getStringExtra("third_type");
        avatar_file = getIntent().getStringExtra("avatar_file");
        nickname = getIntent().getStringExtra("nickname");
        guid = getIntent().getStringExtra("guid");
        isShowTiaoGuo = getIntent().getBooleanExtra("isShowTiaoGuo", false);
        security = getIntent().getStringExtra("security");
        // TYPE_CHANGE_PASSWORD and any unknown type keep the layout's own title and leave
        // type_check at its field default 0, which is TYPE_SMS_NOCHECK.
        switch (type) {
            case TYPE_BIND_PHONE:
                textViewTitleMessage.setText("绑定手机号");
                type_check = TYPE_SMS_CHECK;
                break;
            case TYPE_PHONE_LOGIN:
                textViewTitleMessage.setText("输入手机号");
                type_check = TYPE_SMS_NOCHECK;
                break;
            case TYPE_FIND_PASSWORD:
                textViewTitleMessage.setText("重置手机帐号密码");
                type_check = TYPE_SMS_FINDPASS;
                break;
            case TYPE_CHANGE_BIND_PHONE:
                textViewTitleMessage.setText("绑定新手机号");
                type_check = TYPE_SMS_CHECK;
                break;
            case TYPE_REGISTER:
                textViewTitleMessage.setText("帐号注册");
                type_check = TYPE_SMS_CHECK;
                break;
            case TYPE_CHANGE_PASSWORD:
                break;
            case TYPE_BIND_PHONE_TIAOGUO:
                textViewTitleMessage.setText("绑定手机号");
                type_check = TYPE_SMS_CHECK;
                break;
        }
        smscode = getIntent().getStringExtra("smscode");
        textViewMenu.setText("跳过");
        if (isShowTiaoGuo) {
            textViewMenu.setVisibility(View.VISIBLE);
        } else {
            textViewMenu.setVisibility(View.GONE);
        }
        // Both hint areas start hidden, and at most one is then shown: tv_tishi for
        // TYPE_FIND_PASSWORD, ll_xieyi for TYPE_REGISTER.
        ll_xieyi.setVisibility(View.GONE);
        tv_tishi.setVisibility(View.GONE);
        if (type == TYPE_FIND_PASSWORD)
            tv_tishi.setVisibility(View.VISIBLE);
        else if (type == TYPE_REGISTER)
            ll_xieyi.setVisibility(View.VISIBLE);


        // tv_next starts unclickable. It becomes clickable again only through the watcher below,
        // once the text reaches 13 characters, or through the dosendSms callbacks.
        tv_next.setClickable(false);
        tv_next.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_next.setBackgroundColor(ContextCompat.getColor(this, R.color.host_gray_three));
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An emptied field only recolors the underline and returns; the button keeps the
                // disabled state set when the text was one character long.
                if (s == null || s.length() == 0) {
                    v_line.setBackgroundColor(ContextCompat.getColor(PhoneActivity.this, R.color.host_gray_three));
                    return;
                }
                v_line.setBackgroundColor(ContextCompat.getColor(PhoneActivity.this, R.color.codegray));
                // 将手机号格式化为 3-4-4 的形式，中间以空格分隔
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Spaces are dropped except at indexes 3 and 8. Whenever sb reaches length 4
                    // or 9 without ending in a space, a space is slipped in before its last
                    // character. Example: "13812345678" builds "1381", which becomes "138 1", then
                    // "138 12345", which becomes "138 1234 5", and ends as "138 1234 5678" with 13
                    // characters.
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                        // The check uses the raw s, not sb, and runs for each kept character. A
                        // pasted 11-digit number first leaves the button disabled; the setText
                        // below then re-enters this method with the 13-character text and enables
                        // it. If every character is a dropped space, this never runs and the
                        // button keeps its previous state.
                        if (s.length() == 13) {
                            tv_next.setClickable(true);
                            tv_next.setTextColor(ContextCompat.getColor(PhoneActivity.this, R.color.codegray));
                            tv_next.setBackgroundColor(ContextCompat.getColor(PhoneActivity.this, R.color.btorange));
                        } else {
                            tv_next.setClickable(false);
                            tv_next.setTextColor(ContextCompat.getColor(PhoneActivity.this, R.color.white));
                            tv_next.setBackgroundColor(ContextCompat.getColor(PhoneActivity.this, R.color.host_gray_three));
                        }
                    }
                }
                // Rewriting only when the text changed is what ends the recursion: setText calls
                // this watcher again, and that second pass finds sb equal to s.
                if (!sb.toString().equals(s.toString())) {
                    // index starts just past the one inserted character. If the new text has a
                    // space at start, an insertion moves past that space and a deletion backs up
                    // before it; any other one-character deletion backs up by one. Example:
                    // deleting the '1' at index 4 of "138 1234 5678" gives "138 234 5678", rebuilt
                    // as "138 2345 678". sb.charAt(4) is '2' and before is 1, so index = 5 - 1 =
                    // 4.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    editText.setText(sb.toString());
                    // Math.min keeps the cursor inside the text, since dropped spaces can make sb
                    // shorter than the computed index.
                    editText.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @OnClick({R.id.imageButtonBack, R.id.tishilink, R.id.tv_next, R.id.textViewMenu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewMenu:
                MobclickAgent.onEvent(this, "third_login_tiaoguo");
                doTiaoGuo();
                break;
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.tishilink:
                PrivatePolicyActivity.startInstance(PhoneActivity.this);
                break;
            case R.id.tv_next:
                // Making tv_next unclickable first blocks a second send while a request is
                // running; both dosendSms callbacks make it clickable again.
                tv_next.setClickable(false);
                String phone = editText.getText().toString();
                // The digits-only number is what gets validated and sent to sendSms, while the
                // spaced text from the field is what goes on to CodeActivity.
                phone = phone.replaceAll(" ", "");
                if (CheckHelper.isMobileNum(phone))
                    dosendSms(phone, editText.getText().toString());
                else
                    Toast.makeText(PhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * 跳过绑定手机号，直接用第三方账号注册
     */
    private void doTiaoGuo() {
        MyBusiness business = new MyBusiness();
        business.third_register_user(avatar_file, third_uid, third_type, nickname, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                final BaseObjResponse<XLUser> response = (BaseObjResponse<XLUser>) data;
                loadingView.hide();
                // The bind_phone and third_user flags sit on the nested account object, so they
                // are copied onto the top-level user before SpCache.setUserInfo receives it.
                XLUser.ThirdAccount xlUser = response.getData().getAccount();
                TimerUtils.startTimer();
                Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT).show();
                XLUser user = response.getData();
                user.setbudingphone(xlUser.isBind_phone());
                user.setthirdlogin(xlUser.isThird_user());
                SpCache.setUserInfo(user, true);
                new MyBusiness().loadDownloadExpression(FileUtils.getMD5Str(user.getUid()));
                EventBus.getDefault().post(new CheckMonthFirstDayEvent());
                MainActivity.isAfterRegister = true;
                finishFromActivity(LoginActivity.class);
            }

            @Override
            public void onFailure(Throwable error, String erroMsg, long errorCode) {
                loadingView.hide();
                Toast.makeText(PhoneActivity.this, erroMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * mobileNum is the digits-only number used for sendSms and, from the -4 dialog, for
     * LoginActivity; phone is the spaced text handed to CodeActivity.
     */
    private void dosendSms(final String mobileNum, final String phone) {
        loadingView.showWidthNoBackground();
        MyBusiness business = new MyBusiness();
        business.sendSms(type_check, mobileNum, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // On success the data is a String message, toasted only when non-empty and only
                // after CodeActivity has been started.
                String msg = (String) data;
                loadingView.hide();
                tv_next.setClickable(true);
                // TYPE_BIND_PHONE carries the third-party fields plus guid and security on to
                // CodeActivity, and TYPE_BIND_PHONE_TIAOGUO carries only the number. Every other
                // type adds smscode when one was supplied.
                if (type == TYPE_BIND_PHONE)
                    CodeActivity.startInstance(PhoneActivity.this, type, phone, avatar_file, third_uid, third_type, nickname, guid, security);
                else if (type == TYPE_BIND_PHONE_TIAOGUO) {
                    CodeActivity.startInstance(PhoneActivity.this, type, phone);
                } else
                    if (!TextUtils.isEmpty(smscode))
                        CodeActivity.startInstance(PhoneActivity.this, type, phone, smscode);
                    else
                        CodeActivity.startInstance(PhoneActivity.this, type, phone);
                if (!TextUtils.isEmpty(msg))
                    Toast.makeText(PhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error, String erroMsg, long errorCode) {
                loadingView.hide();
                tv_next.setClickable(true);
                Toast.makeText(PhoneActivity.this, erroMsg, Toast.LENGTH_LONG).show();
                // Error code -4 gets more than the toast only in TYPE_SMS_CHECK mode for the bind
                // and register types, where a dialog can lead to LoginActivity.
                // TYPE_CHANGE_BIND_PHONE also uses TYPE_SMS_CHECK but gets only the toast. In the
                // other two SMS modes a second, fixed message is shown.
                if (errorCode == -4) {
                    if (type_check == TYPE_SMS_CHECK) {
                        if (type == TYPE_BIND_PHONE || type == TYPE_BIND_PHONE_TIAOGUO) {
                            final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(PhoneActivity.this);
                            dialog.onCancel(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog1) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setTips("此手机号已绑定\n是否使用此手机号登录").setBottomBtn("确定", "取消",
                                    new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                                        @Override
                                        public void onBottomBtnClick() {
                                            dialog.dismiss();
                                            finishFromActivity(LoginActivity.class);
                                            // Passing the digits-only mobileNum gives
                                            // LoginActivity the same number the SMS request used,
                                            // not the spaced display text.
                                            LoginActivity.startInstance(PhoneActivity.this, mobileNum);
                                        }
                                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                                        @Override
                                        public void onBottomBtnCancelClick() {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        } else if (type == TYPE_REGISTER) {
                            // Same dialog as the bind case, differing only in its tip text.
                            final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(PhoneActivity.this);
                            dialog.onCancel(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog1) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setTips("此手机号已注册\n是否使用此手机号登录").setBottomBtn("确定", "取消",
                                    new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                                        @Override
                                        public void onBottomBtnClick() {
                                            dialog.dismiss();
                                            finishFromActivity(LoginActivity.class);
                                            LoginActivity.startInstance(PhoneActivity.this, mobileNum);
                                        }
                                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                                        @Override
                                        public void onBottomBtnCancelClick() {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        }
                    } else {
                        ToastHelper.shortshow("此手机号未绑定，请输入正确的手机号");
                    }

                }
            }
        });
    }
}
