/*
 * Lets the current user edit their profile (avatar, nickname, sex, birth date and declaration
 * text) and sends all edits to the server in one multipart request. onCreate adjusts the title
 * bar, loads the stored user through initUserInfo and wires the clickable rows. Each row opens a
 * dialog, a picker, a popup or the XuanYanActivity screen, and these change only the on-screen
 * labels or the pending avatar bitmap. An avatar change goes popup, then album or camera, then
 * crop, then onActivityResult, which keeps the cropped image in mUpLoadbitmap. Nothing is sent
 * until the save button runs doSave, whose worker thread reports through mHandler and, on success,
 * rewrites the locally stored user and closes the screen.
 */
package com.privebex.huajianghu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.RetrofitTool;
import com.privebex.huajianghu.net.api.MyApi;
import com.privebex.huajianghu.net.response.MyBianJiResponse;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.ui.my.view.MyDatePicker.DialogDataSelectView;
import com.privebex.huajianghu.ui.my.view.MyDatePicker.InSelectDate;
import com.privebex.huajianghu.utils.BindFastblurLoadCallBack;
import com.privebex.huajianghu.utils.MD5Util;
import com.privebex.huajianghu.utils.Blur;
import com.privebex.huajianghu.utils.ChannelUtil;
import com.privebex.huajianghu.utils.CropImageUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ImageFileCache;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.AutoHeightImageView;
import com.privebex.huajianghu.views.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.HuajianghuApplication;

/**
 * Serves as the click listener for every editable row and as the callback of the avatar source
 * popup.
 */
public class MyBianJiActivity extends BaseActivity implements OnClickListener, CommonPopupWindow.PopupCallBack {


    /**
     * Root of the inflated layout, kept because the avatar source popup is shown anchored to it.
     */
    private View parentView;
    private TextView btn_back;
    private TextView btn_sure_save;
    private TextView tv_toptittle;
    private CircleImageView personicon;
    private AutoHeightImageView personicon_bg;
    /**
     * Cropped avatar waiting to be uploaded; null means the save request carries no avatar file.
     * The previous bitmap is recycled before a new one is stored or the icon is reset to the
     * default.
     */
    private Bitmap mUpLoadbitmap;
    private Dialog dlg;
    private Dialog dlgchoice;

    /**
     * Selects which image the pending pick and crop are for; the avatar click sets 1, and the
     * popup callback and onActivityResult branch on it (1 gives a 150 by 150 crop, 2 a full-width
     * crop).
     */
    private int tag;

    /**
     * Built from Const.IMAGE_TEMP_FILE_LOCATION plus "1temp.jpg"; the crop result branch requires
     * it to be non-null.
     */
    private Uri imageUri1;
    private Uri imageUri2;

    private String userNickName;

    private BitmapUtils bitmapUtils;

    private TextView tv_usernickname;
    private TextView tv_sex;
    private TextView tv_birth;
    private TextView tv_jianghuxuanyan;

    /**
     * Read from the intent extra "is_can_update", false when absent; it decides both whether the
     * nickname dialog opens and whether a changed nickname is sent on save.
     */
    private boolean is_can_update;

    /**
     * Screen width in pixels, used for the full-width crop whose height is width / 1.569 truncated
     * to int, e.g. 1080 gives 688.
     */
    private int width;

    private XLUser xLUser;// 当前user对象

    private String jianghuxuanyan;// 江湖宣言

    /**
     * Nickname as loaded at start; on save the shown nickname is sent only if it differs from this
     * baseline.
     */
    private String currentName;// 记录当前昵称
    private RelativeLayout xuanyan;// 江湖宣言
    private RelativeLayout sex;
    private RelativeLayout nicheng;
    private RelativeLayout date;

    // 性别 保密 0，男 1，女 2
    private int xingbieInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_mybianji, null);
        setContentView(parentView);
        bitmapUtils = new BitmapUtils(this);

        bitmapUtils.configDefaultLoadingImage(R.drawable.default_avator);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_avator);

        // From KitKat on, the status bar is made translucent, so the title bar grows by the status
        // bar height and the content container is pushed down by the same amount; e.g. a 72 px
        // status bar and a 144 px title height give a 216 px title bar and a 72 px top margin. If
        // the system dimen is missing or zero, the layout is left as inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int  resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if(resourceId > 0)
            {
                int result = getResources().getDimensionPixelSize(resourceId);
                if(result > 0){
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    int height = (int) (result + getResources().getDimension(R.dimen.comm_title_height));
                    ViewGroup relativeLayout = (ViewGroup) findViewById(R.id.rlayout_tittle);
                    relativeLayout.getLayoutParams().height = height;
                    ViewGroup topLayout = (ViewGroup) findViewById(R.id.topvvvvv);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = result;
                    topLayout.setLayoutParams(layoutParams);
                }
            }
        }

        is_can_update = getIntent().getBooleanExtra("is_can_update", false);

        imageUri1 = Uri.parse(Const.IMAGE_TEMP_FILE_LOCATION + "1temp.jpg");
        imageUri2 = Uri.parse(Const.IMAGE_TEMP_FILE_LOCATION + "2temp.jpg");

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        personicon = (CircleImageView) findViewById(R.id.personicon);
        personicon.setOnClickListener(this);
        personicon_bg = (AutoHeightImageView) findViewById(R.id.iv);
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
        nicheng = (RelativeLayout) findViewById(R.id.nicheng);
        date = (RelativeLayout) findViewById(R.id.date);

        xuanyan.setOnClickListener(this);
        sex.setOnClickListener(this);
        nicheng.setOnClickListener(this);
        date.setOnClickListener(this);
        initUserInfo();

        // Asks AppManager to close the register and login screens by class name; Class.forName
        // throws when a class is absent, and because all three calls share one try block, a
        // failure skips the later ones while this screen still opens.
        try {
            AppManager.getAppManager().finishActivity(Class.forName("com.privebex.huajianghu.activity.RegisterActivity"));

            AppManager.getAppManager().finishActivity(Class.forName("com.privebex.huajianghu.activity.GATRegisterActivity"));
            AppManager.getAppManager().finishActivity(Class.forName("com.privebex.huajianghu.activity.LoginActivity"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the views from the locally stored user and sets the nickname baseline and the starting
     * sex code that save and the sex dialog rely on.
     */
    private void initUserInfo() {

        xLUser = UserHelper.readUserInfo();

        String nickName = xLUser.getNickName();

        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;

        // 设置初始值
        this.userNickName = nickName;
        this.currentName = userNickName;
        personicon_bg.setBackgroundColor(ContextCompat.getColor(this, R.color.host_gray_two));

        // Without an icon URL the default avatar is shown, the background is cleared and any
        // pending upload bitmap is dropped; with one, the URL is loaded into the background view
        // and BindFastblurLoadCallBack is given the round icon as well.
        if (TextUtils.isEmpty(xLUser.getIconUrl())) {
            // 头像为空，设置默认图片
            currenttres = R.drawable.default_avator;
            personicon.setImageResource(currenttres);
            personicon_bg.setBackgroundDrawable(new BitmapDrawable());
            if (mUpLoadbitmap != null && !mUpLoadbitmap.isRecycled()) {
                mUpLoadbitmap.recycle();
                mUpLoadbitmap = null;
            }
        } else {// 不为空
            bitmapUtils.display(personicon_bg, xLUser.getIconUrl(), new BindFastblurLoadCallBack(personicon, 8, 10));
        }
        if (!TextUtils.isEmpty(xLUser.getBirth())) {
            tv_birth.setText(xLUser.getBirth());
        }
        // The nickname goes through Html.fromHtml, so markup inside a stored name is rendered
        // instead of shown as literal text.
        tv_usernickname.setText(Html.fromHtml((userNickName)));
        String sexString = xLUser.getSex();
        // Maps the stored sex string "1", "2" or "0" to its label and to xingbieInt; any other
        // value leaves the label as laid out and xingbieInt at its default 0.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result returns before any branch, whatever the request code.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Reply from the declaration editor started with request 128; it is accepted only with
        // result code 1, which is Activity.RESULT_FIRST_USER.
        if (requestCode == 128 && resultCode == 1) {
            this.jianghuxuanyan = intent.getStringExtra("jianghuxuanyan");
            tv_jianghuxuanyan.setText(jianghuxuanyan);
        }
        //这里是，裁剪后的结果
        if (((requestCode == 3) || (requestCode == 4)) && (resultCode == RESULT_OK)) {
            // Crop finished (request 3 or 4): the crop is read back from
            // CropImageUtil.IMAGE_FILE_LOCATION plus tag plus "temp.jpg", e.g. tag 1 gives
            // "1temp.jpg", shown as the avatar, blurred with radius 10 for the background and kept
            // as the pending upload. The return after this block keeps the album and camera
            // branches from running on a crop result.
            if ((intent != null) && (tag == 1) && (imageUri1 != null)) {
                //获取裁剪后的头像
                Bitmap bitmap = BitmapFactory.decodeFile(CropImageUtil.IMAGE_FILE_LOCATION + tag + "temp.jpg");
                //显示头像
                personicon.setImageBitmap(bitmap);
                //高斯模糊背景图片
                Bitmap fastBitmap =  Blur.fastblur(this, bitmap, 10);
                personicon_bg.setImageBitmap(fastBitmap);
                if (mUpLoadbitmap != null && !mUpLoadbitmap.isRecycled()) {
                    mUpLoadbitmap.recycle();
                    mUpLoadbitmap = null;
                }
                mUpLoadbitmap = Bitmap.createBitmap(bitmap);
            }
            return;
        }
        // 相册选取图片
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Album result (request 1): the picked URI is passed to cropXiangceImage with the size
            // for the current tag; a null intent shows a failure toast and a null URI does
            // nothing.
            if (intent == null) {
                Toast.makeText(this, "获取本地图片失败！", Toast.LENGTH_SHORT).show();
            } else {
                Uri data = intent.getData();
                if (data != null) {
                    if (tag == 1) {
                        CropImageUtil.cropXiangceImage(this, data, 150, 150, tag);
                    } else if (tag == 2) {
                        CropImageUtil.cropXiangceImage(this, data, width, (int) (width / 1.569), tag);
                    }

                }
            }
        }
        // 拍照
        else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Camera result (request 2) starts a crop of the captured photo without reading the
            // result intent, so no null check is done here.
            if (tag == 1) {
                CropImageUtil.cropCameraImage(this, 150, 150, tag);
            } else if (tag == 2) {
                // 如果页面太小，则此比例不合适
                CropImageUtil.cropCameraImage(this, width, (int) (width / 1.569), tag);
            }
        }

    }

    /**
     * 原样返回传入的图片
     *
     * @param source
     * @param x
     * @param y
     * @param width
     * @param height
     * @param m
     * @param filter
     * @return 传入的图片
     */
    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
        if (!source.isMutable() && x == 0 && y == 0 && width == source.getWidth() && height == source.getHeight() && m != null && m.isIdentity()) {

        }
        return source;
    }

    /**
     * Returns the "data" parcelable extra as a Bitmap, or null when the intent or its extras are
     * missing.
     */
    private Bitmap getBitmapFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            return (Bitmap) extras.getParcelable("data");
        }
        return null;
    }

    @Override
    public void onCommonPopItemClick(String item, int position) {
        // Positions follow the item order set in onClick: 0 is "本地" and opens the album with the
        // crop size for the tag, 1 is "拍照" and opens the camera with only the tag.
        if (position == 0) {
            // 从相册选取
            if (tag == 1) {
                CropImageUtil.doGetFromXiangce(this, 150, 150);
            } else if (tag == 2) {
                CropImageUtil.doGetFromXiangce(this, width, (int) (width / 1.569));
            }
        } else if (position == 1) {
            // 拍照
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
        // Finishes explicitly after the default back handling; the back button in the title bar
        // routes through here too.
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            // 头像
            case R.id.personicon:// 1
                // The tag has to be set before the popup appears, because the popup callback and
                // the later activity results read it to choose the crop size and temp file.
                tag = 1;
                CommonPopupWindow.build(this).setItems(new String[]{"本地", "拍照"}).setOnItemClickListener(this).show(parentView);
                break;
            case R.id.btn_sure_save:
                doSave();
                break;
            // 点击修改昵称
            case R.id.nicheng:
                if (is_can_update) {
                    showModifyNicknameDialog();
                } else {
                    Toast.makeText(this, "30天内不可再次更改", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sex:
                clickChoice();
                break;
            case R.id.date:
                //点击选择日期
                DialogDataSelectView selectView = new DialogDataSelectView(this, new InSelectDate() {
                    @Override
                    public void selectDate(String date) {
                        tv_birth.setText(date);
                    }
                });
                selectView.showPopwindow();
                break;

            case R.id.xuanyan:
                //编辑江湖宣言
                Intent intent = new Intent(this, XuanYanActivity.class);
                this.jianghuxuanyan = tv_jianghuxuanyan.getText().toString().trim();
                intent.putExtra("jianghuxuanyan", jianghuxuanyan);
                // 请求编号128；
                startActivityForResult(intent, 128);
                break;
        }
    }

    /**
     * Opens the login screen, clears stored user data through UserHelper and closes this screen;
     * the save flow calls it when the server answers with error code 1000.
     */
    private void doLogout() {
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        UserHelper.clear(this);
        this.finish();
    }


    /**
     * Reads the stream to its end in 1024-byte chunks, then closes it; e.g. a 2500-byte stream is
     * read as 1024, 1024 and 452 bytes and returned as one 2500-byte array.
     */
    public static byte[] getBytes(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len = -1;
        while ((len = is.read(b)) != -1) {
            bos.write(b, 0, len);
        }
        is.close();
        bos.flush();
        byte[] result = bos.toByteArray();
        return result;
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, which the save request sends as serial_number.
     */
    public static String getDeviceID(Context ctx) {
        String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id;
    }

    /**
     * The ctx argument is not used; the version code comes from the application context, and 1 is
     * returned if the package lookup throws.
     */
    public static int getCurrentVersionCode(Context ctx) {
        int currentVersionCode = 1;
        Context context = HuajianghuApplication.getContext();
        try {
            currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    /**
     * The sex label is what counts on save: its text is mapped back to 0, 1 or 2 here, so an
     * option tapped in the sex dialog without confirming is overridden, while unknown text keeps
     * the current code.
     */
    private void doSave() {
        // 保存编辑信息
        // 性别
        String sex = tv_sex.getText().toString().trim();

        // 性别 保密 0，男 1，女 2
        if (sex.equals("保密")) {
            xingbieInt = 0;
        } else if (sex.equals("男")) {
            xingbieInt = 1;
        } else if (sex.equals("女")) {
            xingbieInt = 2;
        }
        uploadNickNameAndImagefile();

    }

    // 上传昵称、头像等资料
    private void uploadNickNameAndImagefile() {

        // The request uses the blocking call.execute(), so all of it runs on a new thread and
        // results reach the UI only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Const.CACHEPATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                //頭像文件
                File file1 = null;
                // The pending avatar is written to Const.CACHEPATH plus "/1temp.jpg" so it can be
                // attached as a file part; the directory is created first when missing.
                if (mUpLoadbitmap != null) {
                    FileUtils.saveBitmap2file(mUpLoadbitmap, (file.getPath() + "/1temp.jpg"));
                    file1 = new File((file.getPath() + "/1temp.jpg"));
                }

                // Starts from the common parameters and adds client details: channel, device type
                // "1", ANDROID_ID, SDK string, app version code and the current Unix timestamp.
                Map<String, String> map = FileUtils.getCommonParams(MyBianJiActivity.this);

                // 渠道号
                map.put("channel_id", ChannelUtil.getChannel(MyBianJiActivity.this));
                // 终端类型
                map.put("device_type", "1");
                // 设备序列号
                map.put("serial_number", getDeviceID(MyBianJiActivity.this));
                // 操作系统版本号
                map.put("os_ver", android.os.Build.VERSION.SDK);
                // 版本号
                map.put("ver", "" + getCurrentVersionCode(MyBianJiActivity.this));
                // 当前时间戳
                map.put("datetime", "" + FileUtils.getCurrentUnixtimestamp());



                // 用map.put添加身份验证
                XLUser xlUser = UserHelper.readUserInfo();
                // Identity fields fall back to empty strings when no user is stored or its guid or
                // security is empty.
                if (xlUser != null && !TextUtils.isEmpty(xlUser.getGuID()) && !TextUtils.isEmpty(xlUser.getSecurity())) {
                    map.put("guid", xlUser.getGuID());
                    map.put("security", xlUser.getSecurity());
                } else {
                    map.put("guid", "");
                    map.put("security", "");
                }

                // 检测是否修改了昵称
                if (is_can_update) {
                    // The nickname is added only when editing is allowed and the trimmed label
                    // differs from the value loaded at start, so an unchanged name is never sent.
                    String nowName = tv_usernickname.getText().toString().trim();
                    if (!currentName.equals(nowName)) {
                        map.put("nickname", nowName);
                    }
                }

                //------------请求参数--------
                map.put("security", xLUser.getSecurity());
                // The security entry put just above replaces the earlier one with the value from
                // the user read in initUserInfo.
                map.put("sex", "" + xingbieInt);
                map.put("birth", tv_birth.getText().toString().trim());
                map.put("declare_desc", tv_jianghuxuanyan.getText().toString());

                //签名哦
                String sign = MD5Util.getSign("SIGN_KEY_PLACEHOLDER", map);
                // MD5Util.getSign covers every entry gathered so far, so the sign has to be the
                // last parameter added; a put after it would not be covered by the signature.
                map.put("sign", sign);
                Map<String, RequestBody> params = new HashMap<>();
                //retrofit params

                for (String key : map.keySet()) {
                    // Each text parameter becomes its own request part with media type
                    // "form-data".
                    params.put(key, RequestBody.create(MediaType.parse("form-data"), map.get(key)));
                }
                //headfile
                MultipartBody.Part avatar_file = null;
                // The "avatar_file" part is built only when a cropped bitmap is pending; otherwise
                // null is passed and no file part is sent.
                if (mUpLoadbitmap != null) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file1);
                    avatar_file = MultipartBody.Part.createFormData("avatar_file", file1.getName(), requestFile);
                }

                Call<MyBianJiResponse> call = RetrofitTool.getApiImp("https://api.example/", MyApi.class).createBianJi(params, avatar_file, null);
                try {
                    Response<MyBianJiResponse> response = call.execute();
                    MyBianJiResponse employeeInfoResponse = response.body();
                    if (employeeInfoResponse !=null) {
                        // Status 1 is success: the stored user is re-read, updated with the label
                        // nickname and the server's icons, sex, birth, background and declaration,
                        // and written back before the screen closes.
                        if (employeeInfoResponse.getStatus() == 1) {
                            MyBianJiResponse.BianJi mBianJi = employeeInfoResponse.getData();
                            // 保存昵称到本地
                            XLUser mXLUser = UserHelper.readUserInfo();
                            mXLUser.setNickName(tv_usernickname.getText().toString().trim());
                            mXLUser.setIconUrl(mBianJi.getBig());
                            mXLUser.setSmallIconUrl(mBianJi.getSmall());
                            mXLUser.setSex(mBianJi.getSex());
                            mXLUser.setBirth(mBianJi.getBirth());
                            mXLUser.setUser_background(mBianJi.getUser_background());
                            mXLUser.setDeclare_desc(mBianJi.getDeclare_desc());
                            UserHelper.writeUserInfo(mXLUser);// 保存用户信息到本地
                            // 上传成功后保持图片到本地
                            if (mUpLoadbitmap != null) {
                                // The uploaded bitmap is cached under the big icon URL the server
                                // returned, the same URL now saved in the user record.
                                ImageFileCache fileCache = new ImageFileCache();
                                fileCache.saveBitmap(mUpLoadbitmap, mXLUser.getIconUrl());
                            }
                            // Message 5716 carries the toast text to mHandler, which was created
                            // on the main thread.
                            Message msg = new Message();
                            msg.obj = "设置成功";
                            msg.what = 5716;
                            mHandler.sendMessage(msg);
                            // 保存成功，关闭页面
                            MyBianJiActivity.this.finish();
                        }else  if(employeeInfoResponse.getErrcode() == 1000){
                            // Error code 1000 logs the user out; any other non-success status ends
                            // without a message.
                            doLogout();
                        }
                    } else {
                        // An empty response body shows a failure toast and logs the response.
                        Message msg = new Message();
                        msg.obj = "设置失败";
                        msg.what = 5716;
                        mHandler.sendMessage(msg);
                        LogHelper.trace(employeeInfoResponse + "内容错误!!!!!!!");
                    }

                } catch (IOException e) {
                    // A network IOException is only printed, so the user sees no toast and stays
                    // on the screen.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 处理保存结果
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only code 5716 is handled, and its obj is expected to be the toast text as a String.
            if (msg.what == 5716) {
                Toast.makeText(MyBianJiActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }

        }
    };

    // 弹出层修改昵称

    private void showModifyNicknameDialog() {
        dlg = new Dialog(this, R.style.dialog_no_title);
        dlg.setCancelable(true);// 可设置点击返回是否可以关闭
        dlg.setCanceledOnTouchOutside(true);// 到达屏幕可关闭消失
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));// 等同于透明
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
                // Non-empty text is centred and empty text left-aligned, checked after each edit.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    editText.setGravity(Gravity.CENTER);
                } else {
                    editText.setGravity(Gravity.LEFT);
                }
            }
        });

        Button ok = (Button) window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 处理确定按钮点击事件
                String newNickName = editText.getText().toString().trim();
                // Empty or whitespace-only input keeps the dialog open with a prompt; otherwise
                // only the label changes, and the name is sent later by save if it differs from
                // the baseline.
                if (TextUtils.isEmpty(newNickName)) {
                    Toast.makeText(MyBianJiActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else {
                    tv_usernickname.setText(newNickName);
                    dlg.dismiss();
                }
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        // 设置取消对话框
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    // 选择性别
    private void clickChoice() {
        // Each time it opens, the sex dialog starts with no option shown as selected; tapping an
        // option selects only that one and sets xingbieInt at once.
        dlgchoice = new Dialog(this, R.style.dialog_no_title);
        dlgchoice.setCancelable(true);// 可设置点击返回是否可以关闭
        dlgchoice.setCanceledOnTouchOutside(true);// 到达屏幕可关闭消失
        dlgchoice.show();
        Window window = dlgchoice.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));// 等同于透明
        window.setContentView(R.layout.choicesex_dialog);

        final LinearLayout ll_boy = (LinearLayout) window.findViewById(R.id.ll_boy);
        final LinearLayout ll_baomi = (LinearLayout) window.findViewById(R.id.ll_baomi);
        final LinearLayout ll_girl = (LinearLayout) window.findViewById(R.id.ll_girl);
        TextView tv_queding = (TextView) window.findViewById(R.id.tv_queding);

        ll_boy.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 修改颜色
                ll_boy.setSelected(true);
                ll_baomi.setSelected(false);
                ll_girl.setSelected(false);
                xingbieInt = 1;

            }
        });

        ll_baomi.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ll_boy.setSelected(false);
                ll_baomi.setSelected(true);
                ll_girl.setSelected(false);
                xingbieInt = 0;
            }
        });

        ll_girl.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ll_boy.setSelected(false);
                ll_baomi.setSelected(false);
                ll_girl.setSelected(true);
                xingbieInt = 2;

            }
        });

        // Confirm writes the label matching xingbieInt; closing the dialog without confirming
        // leaves the label as it was, and doSave reads the label.
        tv_queding.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 处理确定按钮点击事件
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

    /**
     * Set to the default avatar resource when the user has no icon URL; otherwise it keeps -1.
     */
    private int currenttres = -1;
    private int currenttresBg = -1;

    @Override
    protected void onDestroy() {
        // Removes the temp image directory recursively when the screen is destroyed; any exception
        // is ignored so destruction always completes.
        super.onDestroy();
        try {
            deletefile(new File(Const.IMAGE_TEMP_FILE_LOCATION));
        } catch (Exception e) {

        }
    }

    /**
     * Deletes depth-first, each child before its parent directory, and returns false at the first
     * child that fails, leaving that child, the rest and the parent in place.
     */
    private boolean deletefile(File delFile) {
        if (delFile.isDirectory()) {
            File temp[] = delFile.listFiles();
            for (int i = 0; i < temp.length; i++) {
                if (!deletefile(new File(delFile, temp[i].getName()))) {
                    return false;
                }
            }
        }
        return delFile.delete();

    }

}
