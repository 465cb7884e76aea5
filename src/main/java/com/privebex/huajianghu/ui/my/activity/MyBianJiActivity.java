/*
 * Lets the signed-in user edit their profile: the avatar, nickname, sex, birthday and declaration.
 * Fields load from the cached XLUser, are changed through dialogs, pickers and a separate
 * declaration screen, and are sent together in one business.bianji request. The avatar path runs
 * from a click that sets tag, through the popup callback that starts gallery or camera via
 * CropImageUtil, then onActivityResult, which sends the picture to cropping and later decodes the
 * cropped file into mUpLoadbitmap. At save, the on-screen labels are read back as the values to
 * send, and a successful response is written back into the cached user.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.MyBianJiResponse;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.ui.my.view.MyDatePicker.DialogDataSelectView;
import com.privebex.huajianghu.ui.my.view.MyDatePicker.InSelectDate;
import com.privebex.huajianghu.utils.BindFastblurLoadCallBack;
import com.privebex.huajianghu.utils.Blur;
import com.privebex.huajianghu.utils.CropImageUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人编辑
 */
public class MyBianJiActivity extends BaseActivity implements OnClickListener, CommonPopupWindow.PopupCallBack {

    private TextView btn_back;
    private RelativeLayout date, sex;    //生日，选择性别
    private RelativeLayout nicheng;    //江湖昵称
    private RelativeLayout xuanyan;    //江湖宣言
    private CircleImageView personicon;    //头像

    private ImageView personicon_bg;    //头像背景
    private TextView tv_jianghuxuanyan;    //江湖宣言
    private TextView tv_sex;    //性别

    /**
     * Selects the image target that later callbacks branch on: 1 gives a 150x150 crop, 2 gives a
     * crop of width by width / 1.569; the avatar click sets it to 1.
     */
    private int tag;
    /**
     * Parsed in onCreate; the crop-result branch only checks it for non-null.
     */
    private Uri imageUri1;  //需要保存图片的uri
    private Uri imageUri2;

    private TextView tv_birth;
    private String userNickName;
    private TextView tv_toptittle;
    private TextView btn_sure_save;
    private View parentView;
    /**
     * Sex code sent on save (0, 1 or 2); set by initUserInfo, by the sex dialog, and re-derived
     * from the label in doSave.
     */
    private int xingbieInt;
    private XLUser xLUser;
    private TextView tv_usernickname;
    /**
     * Pixel width of the default display, used to size the tag 2 crop.
     */
    private int width;
    private String jianghuxuanyan;
    /**
     * Read from the intent extra; it gates the nickname dialog and decides whether a nickname is
     * sent at all.
     */
    private boolean is_can_update;
    private MyBusiness business;
    /**
     * The pending new avatar; when non-null, uploadNickNameAndImagefile writes it to a file and
     * sends it. The old one is recycled before it is replaced or cleared.
     */
    private Bitmap mUpLoadbitmap;
    /**
     * Nickname as loaded, compared at save time so that an unchanged name is sent as an empty
     * string.
     */
    private String currentName;
    private BitmapUtils bitmapUtils;
    private int currenttres = -1;
    private int currenttresBg = -1;

    /**
     * Opens the editor with nickname changes disabled.
     */
    public static void startInstance(Context context) {
        startInstance(context, false);
    }

    public static void startInstance(Context context, boolean is_can_update) {
        Intent intent = new Intent(context, MyBianJiActivity.class);
        // Stored under the key "is_can_update", which onCreate reads back with a default of false.
        intent.putExtra("is_can_update", is_can_update);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as parentView because the image-source popup is shown against it.
        parentView = getLayoutInflater().inflate(R.layout.activity_mybianji, null);
        setContentView(parentView);
        // Shows the default avatar both while loading and when the load fails.
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_avator);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_avator);
        business = new MyBusiness();

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Looks up the system status bar height. Only when it is positive is the window made
            // translucent: the title bar grows by that height and the content is pushed down by
            // it. For example, with a status bar of 72 px and a title height of 120 px, the title
            // becomes 192 px tall.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                int result = getResources().getDimensionPixelSize(resId);
                if (result > 0) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    int height = (int) (result + getResources().getDimension(R.dimen.comm_title_height));
                    ViewGroup rlayout_tittle = (ViewGroup) findViewById(R.id.rlayout_tittle);
                    rlayout_tittle.getLayoutParams().height = height;
                    ViewGroup topvvvvv = (ViewGroup) findViewById(R.id.topvvvvv);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.topMargin = result;
                    topvvvvv.setLayoutParams(params);
                }
            }
        }

        is_can_update = getIntent().getBooleanExtra("is_can_update", false);
        // Builds temp file URIs such as IMAGE_TEMP_FILE_LOCATION + "1temp.jpg"; the digit matches
        // the tag value.
        imageUri1 = Uri.parse(Const.IMAGE_TEMP_FILE_LOCATION + "1" + "temp.jpg");
        imageUri2 = Uri.parse(Const.IMAGE_TEMP_FILE_LOCATION + "2" + "temp.jpg");

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        personicon = (CircleImageView) findViewById(R.id.personicon);
        personicon.setOnClickListener(this);

        //控件实例化
        personicon_bg = (ImageView) findViewById(R.id.iv);
        tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
        btn_sure_save = (TextView) findViewById(R.id.btn_sure_save);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        btn_sure_save.setOnClickListener(this);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_usernickname = (TextView) findViewById(R.id.tv_nicheng);
        btn_back = (TextView) findViewById(R.id.btn_back);
        tv_jianghuxuanyan = (TextView) findViewById(R.id.tv_jianghuxuanyan);
        tv_toptittle.setText("个人编辑");
        btn_back.setOnClickListener(this);

        xuanyan = (RelativeLayout) findViewById(R.id.xuanyan);
        sex = (RelativeLayout) findViewById(R.id.sex);
        nicheng = (RelativeLayout) findViewById(R.id.username);
        date = (RelativeLayout) findViewById(R.id.date);
        xuanyan.setOnClickListener(this);
        sex.setOnClickListener(this);
        nicheng.setOnClickListener(this);
        date.setOnClickListener(this);
        initUserInfo();
    }

    private void initUserInfo() {
        // Fills the screen from the cached user. An empty nickname becomes "" so the later
        // comparison with currentName has a non-null string to work with.
        xLUser = SpCache.getUserInfo();
        String nickName = xLUser.getNickname();
        if (TextUtils.isEmpty(nickName)) {
            nickName = "";
        }
        userNickName = nickName;

        currentName = userNickName;

        personicon_bg.setBackgroundColor(ContextCompat.getColor(this, R.color.host_gray_two));

        // With no big avatar URL, this shows the default image and drops any pending upload
        // bitmap. Otherwise it loads the URL into the background view and passes personicon to the
        // blur callback.
        if (TextUtils.isEmpty(xLUser.getAvatar_big())) {
            currenttres = R.drawable.default_avator;
            personicon.setImageResource(currenttres);
            personicon_bg.setBackgroundDrawable(new BitmapDrawable());

            if (mUpLoadbitmap != null && !mUpLoadbitmap.isRecycled()) {
                mUpLoadbitmap.recycle();
                mUpLoadbitmap = null;
            }
        } else {
            bitmapUtils.display(personicon_bg, xLUser.getAvatar_big(), new BindFastblurLoadCallBack(personicon, 8, 10));
        }

        if (!TextUtils.isEmpty(xLUser.getBirth())) {
            tv_birth.setText(xLUser.getBirth());
        }
        // Parsed as HTML, so markup or entities in the nickname are rendered rather than shown
        // literally.
        tv_usernickname.setText(Html.fromHtml(userNickName));

        String sexString = xLUser.getSex();
        // Maps "1", "2" and "0" to labels and codes; any other value leaves both the label and
        // xingbieInt untouched.
        if (sexString.equals("1")) {
            tv_sex.setText("男");
            xingbieInt = 1;
        } else if (sexString.equals("2")) {
            tv_sex.setText("女");
            xingbieInt = 2;
        } else if (sexString.equals("0")) {
            tv_sex.setText("保密");
            xingbieInt = 0;
        }

        String xuanyan = xLUser.getDeclare_desc();
        tv_jianghuxuanyan.setText(xuanyan);
        personicon.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning early on cancel means none of the branches below runs for a cancelled result,
        // including cases where data is null.
        if (resultCode == Activity.RESULT_CANCELED) {
            // 取消
            return;
        }

        // The declaration edited in XuanYanActivity comes back here under the extra
        // "jianghuxuanyan". Only the label is updated; the value is sent at save.
        if (requestCode == 128 && resultCode == 1) {
            jianghuxuanyan = data.getStringExtra("jianghuxuanyan");
            tv_jianghuxuanyan.setText(jianghuxuanyan);
        }

        // 3、4：裁剪完成
        if (requestCode == 3
                || requestCode == 4) {
            // Decodes only for the avatar (tag 1) on a successful crop. The path is
            // CropImageUtil.IMAGE_FILE_LOCATION + tag + "temp.jpg", which is "…1temp.jpg" here.
            if (resultCode == Activity.RESULT_OK && data != null && tag == 1 && imageUri1 != null) {
                Bitmap bit = BitmapFactory.decodeFile(CropImageUtil.IMAGE_FILE_LOCATION + tag + "temp.jpg");//获取裁剪后的图片
                if (bit != null) {
                    personicon.setImageBitmap(bit);
                    // The foreground shows the sharp crop, and the background shows a copy blurred
                    // with radius 10.
                    Bitmap fastblur = Blur.fastblur(this, bit, 10);
                    personicon_bg.setImageBitmap(fastblur);

                    // Recycling the earlier pending bitmap means repeated crops keep only the
                    // latest one in memory.
                    if (mUpLoadbitmap != null && !mUpLoadbitmap.isRecycled()) {
                        mUpLoadbitmap.recycle();
                        mUpLoadbitmap = null;
                    }
                    // This copy is what uploadNickNameAndImagefile later writes to disk and sends.
                    mUpLoadbitmap = Bitmap.createBitmap(bit);
                }
            }
        } else if (requestCode == 1) {
            // 相册
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    Toast.makeText(this, "获取本地图片失败！", Toast.LENGTH_SHORT).show();
                } else {
                    // A null URI is ignored silently. Otherwise the picked image goes to cropping
                    // at the size that matches tag.
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (tag == 1) {
                            CropImageUtil.cropXiangceImage(this, uri, 150, 150, tag);
                        } else if (tag == 2) {
                            // For example, a width of 1080 gives a crop height of (int)(1080 /
                            // 1.569) = 688.
                            CropImageUtil.cropXiangceImage(this, uri, width, (int) (width / 1.569), tag);
                        }
                    }
                }
            }
        } else if (requestCode == 2) {
            // 拍照
            if (resultCode == Activity.RESULT_OK) {
                // Reads nothing from the result intent; cropping is started from only the size and
                // the tag.
                if (tag == 1) {
                    CropImageUtil.cropCameraImage(this, 150, 150, tag);
                } else if (tag == 2) {
                    CropImageUtil.cropCameraImage(this, width, (int) (width / 1.569), tag);
                }
            }
        }
    }

    @Override
    public void onCommonPopItemClick(String item, int position) {
        // Positions follow the setItems order: 0 is "本地" (gallery) and 1 is "拍照" (camera).
        if (position == 0) {//相册
            if (tag == 1) {
                CropImageUtil.doGetFromXiangce(this, 150, 150);
            } else if (tag == 2) {
                CropImageUtil.doGetFromXiangce(this, width, (int) (width / 1.569));
            }
        } else if (position == 1) {//拍照
            CropImageUtil.doGetFromPaizhao(this, tag);
        }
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
    public void onBackPressed() {
        // The superclass handles back, and finish() then closes the screen explicitly.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.personicon:
                //头像选择本地图片 也可拍照
                tag = 1;
                CommonPopupWindow.build(this).setItems("本地", "拍照")
                        .setOnItemClickListener(this).show(parentView);
                break;

            case R.id.btn_sure_save:
                doSave();
                break;

            case R.id.username:
                // When editing is not allowed, only a toast is shown and the name stays as it is.
                if (is_can_update) {
                    showModifyNicknameDialog();
                } else {
                    Toast.makeText(this, "30天内不可再次更改", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.sex:
                //选择性别
                clickChoice();
                break;
            case R.id.date:
                //选择生日
                DialogDataSelectView dialogDataSelectView = new DialogDataSelectView(this, new InSelectDate() {
                    @Override
                    public void selectDate(String date) {
                        tv_birth.setText(date);
                    }
                });
                dialogDataSelectView.showPopwindow();
                break;
            case R.id.xuanyan:
                // Passes the current label text to the editor screen; the edited text comes back
                // through the request-128 branch of onActivityResult.
                jianghuxuanyan = tv_jianghuxuanyan.getText().toString().trim();
                XuanYanActivity.startInstance(this, jianghuxuanyan);
                break;
        }
    }


    private void doLogout() {
        // Opens login, clears the cached user and closes this screen; it is used when the server
        // reports LOGIN_OUTDATE.
        LoginActivity.startInstance(MyBianJiActivity.this);
        SpCache.clearUser();
        finish();
    }

    /**
     * Reads the whole stream in 1024-byte chunks and then closes it. For example, 2500 bytes take
     * reads of 1024, 1024 and 452 before -1 ends the loop. Read errors propagate to the caller.
     */
    public static byte[] getBytes(InputStream is) throws Exception {
        int len;
        int size = 1024;
        byte[] buf;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        buf = new byte[size];
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        buf = bos.toByteArray();

        is.close();
        bos.flush();
        return buf;
    }

    public static String getDeviceID(Context context) {
        // Returns the platform's Settings.Secure.ANDROID_ID string.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取当前版本号
     */
    public static int getCurrentVersionCode(Context appContext) {
        PackageInfo packageInfo;
        int versionCode;
        // If the package lookup throws, the stack trace is printed and the method falls back to
        // version code 1.
        Context context = HuajianghuApplication.getContext();
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = 0x00000001;
        }
        return versionCode;
    }

    private void doSave() {
        // The label is the source of truth at save: it overrides any xingbieInt left by a dialog
        // that was closed without confirming. A label matching none of the three values leaves
        // xingbieInt as it is.
        String sex = tv_sex.getText().toString().trim();
        if (sex.equals("保密")) {
            xingbieInt = 0;
        } else if (sex.equals("男")) {
            xingbieInt = 1;
        } else if (sex.equals("女")) {
            xingbieInt = 2;
        }
        uploadNickNameAndImagefile();
    }

    /**
     * 文件上传
     */
    private void uploadNickNameAndImagefile() {
        // Creates the cache directory when it is missing, so that the avatar file can be written
        // into it.
        File file = new File(Const.CACHEPATH); //缓存目录
        if (!file.exists()) {
            file.mkdirs();  //不存在就创建文件路径
        }

        File imagefile1 = null;

        // The upload bitmap is written to CACHEPATH/1temp.jpg and sent as the avatar file. Without a
        // new avatar, imagefile1 stays null and no file is sent.
        if (mUpLoadbitmap != null) {
            FileUtils.saveBitmap2file(mUpLoadbitmap, file.getPath() + "/" + "1temp.jpg");
            imagefile1 = new File(file.getPath() + "/" + "1temp.jpg");
        }

        // Three states reach bianji: null when updating is not allowed, "" when the name is
        // unchanged, and the new name otherwise.
        String nickname = null;
        if (is_can_update) {
            String nowName = tv_usernickname.getText().toString().trim();
            if (!currentName.equals(nowName)) {
                nickname = nowName;
            } else {
                nickname = "";
            }
        }

        // The birthday is trimmed but the declaration is sent exactly as it appears in the label.
        String birth = tv_birth.getText().toString().trim();
        String declare_desc = tv_jianghuxuanyan.getText().toString();
        MultipartBody.Part part1 = null;
        if (mUpLoadbitmap != null) {
            RequestBody requestFile1 = RequestBody.create(MediaType.parse("image/jpeg"), imagefile1);
            part1 = MultipartBody.Part.createFormData("avatar_file", imagefile1.getName(), requestFile1);
        }
        // imagefile1 is null when no new avatar was cropped; the last two file arguments are
        // always null here.
        business.bianji(nickname, xingbieInt, birth, declare_desc,
                imagefile1, null, null, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        // Refreshes the cached user. The nickname comes from the label, and
                        // avatar, sex, birth, background and declaration come from the server
                        // response. The user is stored back before the screen closes.
                        MyBianJiResponse.BianJi mBianJi = (MyBianJiResponse.BianJi) response;
                        XLUser xLUser = SpCache.getUserInfo();
                        xLUser.setNickname(tv_usernickname.getText().toString().trim());
                        xLUser.setAvatar_big(mBianJi.getBig());
                        xLUser.setAvatar(mBianJi.getSmall());
                        xLUser.setSex(mBianJi.getSex());
                        xLUser.setBirth(mBianJi.getBirth());
                        xLUser.setUser_background(mBianJi.getUser_background());
                        xLUser.setDeclare_desc(mBianJi.getDeclare_desc());
                        SpCache.setUserInfo(xLUser);
                        ToastHelper.shortshow("设置成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long code) {
                        // An expired login triggers logout first, and the server message is still
                        // shown afterwards.
                        if (code == ErrorCode.LOGIN_OUTDATE) {
                            doLogout();
                        }
                        ToastHelper.shortshow(message);
                    }
                });
    }

    private Dialog dlg;

    private void showModifyNicknameDialog() {
        // Each call builds a new dialog into dlg. The content is set after show(), on the dialog's
        // window, with a transparent window background.
        dlg = new Dialog(this, R.style.dialog_no_title);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.show_modify_nickname_dialog);

        final EditText editText = (EditText) window.findViewById(R.id.et_xiugainichen);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Centres the text while there is non-blank input and left-aligns it when the
                // field is empty.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    editText.setGravity(Gravity.CENTER);
                } else {
                    editText.setGravity(Gravity.LEFT);
                }
            }
        });

        Button ok = (Button) window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input after trimming is rejected with a toast. A valid name only updates
                // the label; nothing is sent until save.
                String newNickName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(newNickName)) {
                    Toast.makeText(MyBianJiActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else {
                    tv_usernickname.setText(newNickName);
                    dlg.dismiss();
                }
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the nickname label unchanged.
                dlg.cancel();
            }
        });
    }

    private Dialog dlgchoice;

    //选择性别
    private void clickChoice() {
        // Each choice updates xingbieInt and the highlighted row immediately, but the label
        // changes only on confirm. No row is preselected from the current value.
        dlgchoice = new Dialog(this, R.style.dialog_no_title);
        dlgchoice.setCancelable(true);
        dlgchoice.setCanceledOnTouchOutside(true);
        dlgchoice.show();
        Window window = dlgchoice.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.view_dialog_choicesex);
        final LinearLayout ll_boy = (LinearLayout) window.findViewById(R.id.ll_boy);
        final LinearLayout ll_baomi = (LinearLayout) window.findViewById(R.id.ll_baomi);
        final LinearLayout ll_girl = (LinearLayout) window.findViewById(R.id.ll_girl);
        TextView tv_queding = (TextView) window.findViewById(R.id.tv_queding);

        ll_boy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_boy.setSelected(true);
                ll_baomi.setSelected(false);
                ll_girl.setSelected(false);
                xingbieInt = 1;
            }
        });

        ll_baomi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_boy.setSelected(false);
                ll_baomi.setSelected(true);
                ll_girl.setSelected(false);
                xingbieInt = 0;
            }
        });

        ll_girl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_boy.setSelected(false);
                ll_baomi.setSelected(false);
                ll_girl.setSelected(true);
                xingbieInt = 2;
            }
        });

        tv_queding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the chosen code back to its label and closes the dialog; doSave later turns
                // that label back into the same code.
                if (xingbieInt == 0) {
                    tv_sex.setText("保密");
                } else if (xingbieInt == 1) {
                    tv_sex.setText("男");
                } else if (xingbieInt == 2) {
                    tv_sex.setText("女");
                }
                dlgchoice.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Deletes the temp image directory when the screen is destroyed; any exception is
        // swallowed.
        try {
            File file = new File(Const.IMAGE_TEMP_FILE_LOCATION);
            deletefile(file);
        } catch (Exception e) {
        }
    }

    /**
     * 递归删除temp路径下的内容及该路径本身
     */
    private boolean deletefile(File file) {
        // Deletes depth-first and stops at the first child that fails, returning false. Otherwise
        // it returns the result of deleting the path itself. For example, a directory holding
        // 1temp.jpg deletes the file first and then the directory.
        if (file.isDirectory()) {
            String[] filelist = file.list();
            for (int i = 0; i < filelist.length; i++) {
                boolean success = deletefile(new File(file, filelist[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return file.delete();
    }

}
