/*
 * Lets a user pick up to nine photos, choose a category and an optional group, write a caption and
 * upload them with a progress circle. On creation the activity sets up the photo grid and binds
 * its views, then posts a request for the category and group lists; when that request finishes it
 * either builds two rows of radio buttons or closes with a toast. Selected images live in the
 * static list Bimp.tempSelectBitmap, which the grid adapter reads, the camera result appends to
 * and onDestroy clears. Committing runs on a background executor: it signs the text fields,
 * compresses each image into a scratch directory and hands both to ShowBusiness for upload, and in
 * a finally block it hides the progress view and deletes that directory. Upload callbacks switch
 * to the UI thread to show progress, return the created model to the caller, or log the user out.
 */
package com.privebex.huajianghu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.UploadXuanxiuGroup;
import com.privebex.huajianghu.model.UploadXuanxiuType;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.utils.ExecutorFactory;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;

//上传靓照Activity
public class UploadXuanxiuActivity extends BaseActivity implements OnClickListener, CommonPopupWindow.PopupCallBack {

    /**
     * Request code passed to startActivityForResult when the camera is launched and matched again
     * in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0x31;
    /**
     * Decoded in onCreate from the add-picture drawable; being static, it is shared by every
     * instance of the activity.
     */
    public static Bitmap bimap;
    private GridView noScrollgridview;
    private GridAdapter adapter;
    private TextView mTvTittle;
    private TextView mBtnback;
    private Button mBtnCommit;

    private View parentView;
    private Dialog dlg;

    private HorizontalScrollView mBtnScroll;
    private RadioGroup mBtnGallery;

    private LinearLayout mGroup;
    private HorizontalScrollView mBtnScrollgroup;
    private RadioGroup mBtnGallerygroup;

    private EditText mEtContent;

    /**
     * Category list parsed from the upload_category response; it stays null until a response with
     * a data.list arrives, and onFinish closes the activity if it is still null or empty.
     */
    private ArrayList<UploadXuanxiuType> mXuanxiuTypes;
    /**
     * Category sent as typeid on commit; initPostRadiobtns sets it to the first category, so it is
     * non-null whenever the commit button can be reached.
     */
    private UploadXuanxiuType curSelectXuanxiuType;
    /**
     * Optional group list from data.rec_group; curSelectGroupType may be null, and then no
     * group_id is sent.
     */
    private ArrayList<UploadXuanxiuGroup> mGroupTypes;
    private UploadXuanxiuGroup curSelectGroupType;

    private CheckBox checkBox;
    private ImageView go2policy;
    private FrameLayout fl_commit;

    //进度条对话框
    private View progressBarView;
    private MagicProgressCircle progressBar;
    /**
     * Scratch directory under external storage where compressed JPEGs are written before upload;
     * commitXuanxiu deletes the whole directory in its finally block.
     */
    private static final String TEMPFILEDIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghu/uploadtemp/";
    /**
     * Target file of the latest camera launch; it is read back in onActivityResult to build the
     * new ImageItem path.
     */
    private static File mCurrentFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        parentView = getLayoutInflater().inflate(R.layout.activity_postphoto, null);
        setContentView(parentView);
        // init must run before onResume, which calls adapter.notifyDataSetChanged, and initView
        // before initXuanXiuType, whose onFinish touches mGroup and mBtnGallery.
        init();
        initView();

        initXuanXiuType();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initXuanXiuType() {
        AsyncHttp mAsyncHttp = new AsyncHttp();
        mAsyncHttp.setTimeout(10 * 1000);

        // Common parameters plus a post token form the request body; the response is parsed in
        // onSuccess and acted on in onFinish.
        RequestParams requestParams = new RequestParams(FileUtils.getCommonParams(this));
        FileUtils.setPostToken(requestParams);

        mAsyncHttp.post("https://api.mobile.example/talent/upload_category", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                t.printStackTrace();
                LogHelper.trace(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mXuanxiuTypes != null && mXuanxiuTypes.size() != 0) {
                    initPostRadiobtns();
                    if (mGroupTypes != null && mGroupTypes.size() != 0) {
                        mGroup.setVisibility(View.VISIBLE);
                        initPostRadioGroupbtns();
                    } else {
                        mGroup.setVisibility(View.GONE);
                    }
                } else {
                    mBtnGallery.setVisibility(View.GONE);
                    mGroup.setVisibility(View.GONE);
                    Toast.makeText(UploadXuanxiuActivity.this, "获取上传地址失败，请检查您的网络连接！", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Expected shape: status "1" with data.list of {typeid, title} and an optional
                // data.rec_group of {group_id, group_name}. Any other status with errcode 1000
                // triggers a logout. A parse exception is only printed, leaving whatever was
                // parsed so far for onFinish to judge.
                if (!TextUtils.isEmpty(content)) {
                    //提取返回数据，放入到ListView中
                    JSONObject jobj_root;
                    try {
                        jobj_root = new JSONObject(content);
                        if (jobj_root.has("status")) {
                            String sStatus = jobj_root.getString("status");
                            if (sStatus.equals("1")) {//成功
                                if (jobj_root.has("data")) {
                                    JSONObject data = jobj_root.optJSONObject("data");
                                    if (data.has("list")) {
                                        JSONArray listarray = data.getJSONArray("list");
                                        // A fresh list is built for each response, so entries
                                        // never accumulate across calls.
                                        mXuanxiuTypes = new ArrayList<>();
                                        for (int i = 0; i < listarray.length(); i++) {
                                            JSONObject listitem = listarray.getJSONObject(i);
                                            UploadXuanxiuType upxuanxiu = new UploadXuanxiuType();
                                            upxuanxiu.setTypeid(listitem.optString("typeid"));
                                            upxuanxiu.setTitle(listitem.optString("title"));
                                            mXuanxiuTypes.add(upxuanxiu);
                                        }
                                        if (data.has("rec_group")) {
                                            JSONArray group = data.getJSONArray("rec_group");
                                            mGroupTypes = new ArrayList<>();
                                            for (int i = 0; i < group.length(); i++) {
                                                JSONObject grouplistitem = group.getJSONObject(i);
                                                UploadXuanxiuGroup item = new UploadXuanxiuGroup();
                                                item.setGroupid(grouplistitem.optString("group_id"));
                                                item.setGroupname(grouplistitem.optString("group_name"));
                                                mGroupTypes.add(item);
                                            }
                                        }

                                    }
                                }
                            } else {
                                if (jobj_root.optInt("errcode") == 1000) {
                                    doLogout();
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    /**
     * Opens the login screen and clears the stored user data; this method does not finish the
     * current activity.
     */
    private void doLogout() {
        Intent intent = new Intent(UploadXuanxiuActivity.this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(UploadXuanxiuActivity.this);
    }

    /**
     * Inflates one radio button per category into mBtnGallery. Inner buttons get 5dp on each side,
     * the first gets 10dp on the left and is pre-checked as the default choice, and the last gets
     * 10dp on the right. Example with three categories: left/right margins are 10/5, 5/5 and 5/10
     * dp; with a single category both edge rules apply, giving 10/10.
     */
    private void initPostRadiobtns() {
        for (int i = 0; i < mXuanxiuTypes.size(); i++) {
            RadioButton gallery4btn = (RadioButton) (LayoutInflater.from(this).inflate(R.layout.item_update_xuanxiubtnlayout, null));
            gallery4btn.setText(mXuanxiuTypes.get(i).getTitle());
            mBtnGallery.addView(gallery4btn);
            // getLayoutParams is non-null only after addView, and the cast holds because
            // RadioGroup's params extend LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gallery4btn.getLayoutParams();
            layoutParams.rightMargin = ScreenHelper.dip2px(5);
            layoutParams.leftMargin = ScreenHelper.dip2px(5);

            if (i == 0) {
                gallery4btn.setChecked(true);
                curSelectXuanxiuType = mXuanxiuTypes.get(i);
                layoutParams.leftMargin = ScreenHelper.dip2px(10);
            }
            if (i == mXuanxiuTypes.size() - 1) {
                layoutParams.rightMargin = ScreenHelper.dip2px(10);

            }
            gallery4btn.setLayoutParams(layoutParams);
            final int clickindex = i;
            gallery4btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls the row so the tapped button sits 10dp from the left edge, then
                    // records its category; the RadioGroup itself keeps the checked state.
                    mBtnScroll.smoothScrollTo(v.getLeft() - ScreenHelper.dip2px(10), 0);
                    curSelectXuanxiuType = mXuanxiuTypes.get(clickindex);
                }
            });
        }
    }

    /**
     * Same margin rules as the category row, but no button starts checked, so by default no group
     * is chosen and no group_id is sent.
     */
    private void initPostRadioGroupbtns() {
        for (int i = 0; i < mGroupTypes.size(); i++) {
            RadioButton gallery4btn = (RadioButton) (LayoutInflater.from(this).inflate(R.layout.item_update_xuanxiubtnlayout, null));
            gallery4btn.setText(mGroupTypes.get(i).getGroupname());
            mBtnGallerygroup.addView(gallery4btn);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gallery4btn.getLayoutParams();
            layoutParams.rightMargin = ScreenHelper.dip2px(5);
            layoutParams.leftMargin = ScreenHelper.dip2px(5);
            if (i == 0) {
                layoutParams.leftMargin = ScreenHelper.dip2px(10);
            }
            if (i == mGroupTypes.size() - 1) {
                layoutParams.rightMargin = ScreenHelper.dip2px(10);

            }
            gallery4btn.setLayoutParams(layoutParams);
            final int clickindex = i;
            gallery4btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected group deselects it: the check is cleared and
                    // the selection reset to null. The identity comparison works because both
                    // values come from the same mGroupTypes list.
                    if (curSelectGroupType == mGroupTypes.get(clickindex)) {
                        mBtnGallerygroup.clearCheck();
                        curSelectGroupType = null;
                    } else {
                        curSelectGroupType = mGroupTypes.get(clickindex);
                        mBtnScrollgroup.smoothScrollTo(v.getLeft() - ScreenHelper.dip2px(10), 0);
                    }


                }
            });
        }
    }

    private void initView() {
        mTvTittle = (TextView) findViewById(R.id.tv_toptittle);
        mTvTittle.setText("上传靓照");
        mBtnback = (TextView) findViewById(R.id.btn_back);
        mBtnback.setOnClickListener(this);
        mEtContent = (EditText) findViewById(R.id.et_contact);

        mBtnCommit = (Button) findViewById(R.id.bt_commit);
        mBtnCommit.setOnClickListener(this);

        mBtnScroll = (HorizontalScrollView) findViewById(R.id.update_position_btn_scroll);
        mBtnGallery = (RadioGroup) findViewById(R.id.update_xuanxiu_radiobtns);
        mGroup = (LinearLayout) findViewById(R.id.group);
        mBtnScrollgroup = (HorizontalScrollView) findViewById(R.id.update_position_btn_scroll_group);
        mBtnGallerygroup = (RadioGroup) findViewById(R.id.update_xuanxiu_radiobtns_group);

        checkBox = (CheckBox) findViewById(R.id.checkagree);
        checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleUploadBtnEnable();
            }
        });
        go2policy = (ImageView) findViewById(R.id.go2policy);
        go2policy.setOnClickListener(this);

        // Frame around the commit button; toggleUploadBtnEnable makes it clickable only while the
        // button is disabled, so taps on a disabled button land here and onClick explains why.
        fl_commit = (FrameLayout) findViewById(R.id.fl_commit);
        fl_commit.setOnClickListener(this);
        progressBarView = findViewById(R.id.progressBarView);
        progressBar = (MagicProgressCircle) findViewById(R.id.progressBar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_commit:
                // A caption is required; whitespace-only text counts as empty because of trim.
                if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    Toast.makeText(this, "请先填写靓照宣言哦，亲！", Toast.LENGTH_SHORT).show();
                } else {
                    commitXuanxiu();
                }

                break;
            case R.id.go2policy:
                Intent intent = new Intent(UploadXuanxiuActivity.this, UploadxuanxiuPolicyActivity.class);
                startActivity(intent);
                break;
            case R.id.fl_commit:
                // A count above 1 means at least one photo is picked, because while fewer than
                // nine are picked the adapter adds one add-picture cell. With nine photos the
                // count is 9, which also passes.
                if(adapter!=null&&adapter.getCount()>1){
                    if(!checkBox.isChecked()) {
                        Toast.makeText(this, "同意上传协议后才可以上传，亲！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先选择要上传的图片哦，亲！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void commitXuanxiu() {
        // The progress overlay stays up until either the finally block below or an upload callback
        // hides it.
        progressBarView.setVisibility(View.VISIBLE);
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // All text fields are gathered on the background thread before signing, so
                    // sign covers typeid, the optional group_id and instruction along with the
                    // common parameters.
                    final String instruction = mEtContent.getText().toString().trim();
                    final Map<String, String> textparams = FileUtils.getCommonParams(UploadXuanxiuActivity.this);
                    textparams.put("typeid", curSelectXuanxiuType.getTypeid());
                    if (curSelectGroupType != null) {
                        textparams.put("group_id", curSelectGroupType.getGroupid());
                    }
                    textparams.put("instruction", instruction);


                    // Signature: the text params are turned into one sorted key-value string,
                    // hashed with getMD5Str, and that hash is prefixed with a fixed string and
                    // hashed again. sign is put into the map only after hashing, so it never
                    // covers itself.
                    String signstr = FileUtils.getSortKV(textparams);
                    String signHash = FileUtils.getMD5Str(signstr);
                    String token = FileUtils.getMD5Str("YOUR_ARTICLE_SIGN_SALT" + signHash);
                    textparams.put("sign", token);

                    //图片压缩
                    List<File> images = new ArrayList<>();
                    // Each selected image is loaded at full size and compressed to image<i>.jpeg
                    // in TEMPFILEDIR, for example image0.jpeg and image1.jpeg for two photos. The
                    // index keeps file names unique within one commit, and the files list keeps
                    // the grid order.
                    for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                        Bitmap bitmap = Bimp.getOrigionBitmap(Bimp.tempSelectBitmap.get(i).getImagePath());
                        String filename = TEMPFILEDIR + "image" + i + ".jpeg";
                        File file = new File(filename);
                        // Creates the scratch directory on first use; otherwise the
                        // FileOutputStream in compressBmpToFile could not open the file.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        compressBmpToFile(bitmap, file);
                        images.add(file);
                    }
                    uploadXuanxiu(images, textparams);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether compression or upload threw or not: the overlay is hidden on
                    // the UI thread because this code is still on the background thread, and then
                    // the scratch directory is removed with its files.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBarView.setVisibility(View.GONE);
                        }
                    });
                    deletefile(new File(TEMPFILEDIR));

                }

            }
        });
    }

    /**
     * Deletes a file or a directory tree, children first, because File.delete fails on a non-empty
     * directory. It stops and returns false at the first child that cannot be deleted. For a path
     * that does not exist, isDirectory is false and the final delete returns false.
     */
    private boolean deletefile(File file) {// 用来删除文件夹

        if (file.isDirectory()) {// 判断是文件还是文件夹
            String[] filelist = file.list();// 列出文件夹下所有的文件
            for (int i = 0; i < filelist.length; i++) {
                File delfile = new File(file, filelist[i]);

                if (!deletefile(delfile))
                    return false;// 递归
            }
        }

        return file.delete();
    }

    /**
     * Encodes at JPEG quality 90, then lowers quality by 10 and re-encodes while the result is
     * over 300 KB. Example: 520 KB at 90, 380 KB at 80, 290 KB at 70 stops at 70. The size is
     * measured in whole KB, so 308,223 bytes (300 KB after integer division) already passes.
     */
    private void compressBmpToFile(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 300) {
            // reset empties the buffer so each pass measures only the latest encoding instead of
            // appending to the previous one.
            baos.reset();
            options -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        try {
            // Write failures are only printed, so the File may still be added to the upload list
            // without its content on disk.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delegates the upload of files and text fields to ShowBusiness. Each callback posts to the UI
     * thread before touching views, because the callbacks are not assumed to arrive there.
     */
    private void uploadXuanxiu(List<File> images, Map<String, String> params) {
        new ShowBusiness().uploadXuanxiu(images, params, new ResponseHandler() {
            @Override
            public void onSuccess(final Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBarView.setVisibility(View.GONE);
                        Toast.makeText(UploadXuanxiuActivity.this, "上传成功！", Toast.LENGTH_LONG).show();
                        // The response is cast to XuanxiuModel and handed back to the caller under
                        // the extra "xuanxiu" with result code 5441, after which the activity
                        // closes.
                        XuanxiuModel xuanxiu = (XuanxiuModel) response;
                        Intent intent = new Intent();
                        intent.putExtra("xuanxiu", xuanxiu);
                        setResult(5441, intent);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Throwable error, final String message, final long errorcode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBarView.setVisibility(View.GONE);
                        // An expired login sends the user to the login screen; any other failure
                        // shows the server message in a long toast.
                        if (errorcode == ErrorCode.LOGIN_OUTDATE) {
                            doLogout();
                        } else {
                            Toast.makeText(UploadXuanxiuActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }

            @Override
            public void onProgress(final float percent) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Forwards the percentage straight to the progress circle shown in
                        // progressBarView.
                        progressBar.setPercent(percent);
                    }
                });

            }
        });
    }


    //获取文件的字节
    public byte[] getBytes(InputStream is) throws Exception {

        // Reads the stream to its end in 1 KB chunks, closes it and returns every byte read as one
        // array; the whole content is held in memory.
        int len;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        byte[] buf = new byte[1024];

        while ((len = is.read(buf)) != -1) {

            bos.write(buf, 0, len);

        }

        is.close();
        bos.flush();
        return bos.toByteArray();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clears the shared selection so the next upload screen starts with an empty grid; any
            // exception here is ignored.
            Bimp.tempSelectBitmap.clear();
        } catch (Exception e) {
        }

    }

    /**
     * Confirm dialog: OK dismisses it and finishes the activity, Cancel only closes it, and the
     * back key or a touch outside cancels it too.
     */
    private void showTipSaveDialog() {
        dlg = new Dialog(UploadXuanxiuActivity.this, R.style.dialog_no_title);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window window = dlg.getWindow();
        // A transparent window background lets the dialog layout draw its own shape instead of the
        // default frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.show_tip_save_dialog);

        Button ok = (Button) window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Sets up the photo grid. The cell whose index equals the selection size is the add-picture
     * cell and opens a source menu with local (index 0) or camera (index 1), answered in
     * onCommonPopItemClick. Any other cell opens GalleryActivity with its index as the "ID" extra.
     * With nine photos there is no add cell, so every tap opens the gallery.
     */
    public void init() {
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == Bimp.tempSelectBitmap.size()) {
                    // 弹出选择图片来源的菜单
                    CommonPopupWindow.build(UploadXuanxiuActivity.this)
                            .setItems("本地", "拍照")
                            .setOnItemClickListener(UploadXuanxiuActivity.this)
                            .show(parentView);

                    // Closes the soft keyboard so it does not cover the menu.
                    SoftInputUtils.closeSoftInput(UploadXuanxiuActivity.this);
                } else {
                    Intent intent = new Intent(UploadXuanxiuActivity.this,
                            GalleryActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the picker, gallery or camera may have changed the shared selection, so
        // the grid is redrawn and the commit state rechecked.
        adapter.notifyDataSetChanged();
        toggleUploadBtnEnable();
    }

    /**
     * The commit button is enabled only with at least one photo and the agreement checked.
     * fl_commit is clickable exactly when the button is disabled, so it catches those taps and
     * onClick shows the matching hint.
     */
    private void toggleUploadBtnEnable() {
        if(adapter!=null&&adapter.getCount()>1&&checkBox.isChecked()){
            mBtnCommit.setEnabled(true);
            fl_commit.setClickable(false);
        }else{
            mBtnCommit.setEnabled(false);
            fl_commit.setClickable(true);
        }
    }

    @Override
    public void onCommonPopItemClick(String text, int position) {
        // Positions follow the menu items built in init: 0 opens the local picker, 1 the camera.
        if (position == 0) {
            Intent intent = new Intent(UploadXuanxiuActivity.this,
                    ChoicePicActivity.class);
            startActivity(intent);
        } else if (position == 1) {
            photo();
        }
    }

    /**
     * Launches the camera writing into a new file from getSaveCameraImageUri; the result comes
     * back to onActivityResult under TAKE_PICTURE.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getSaveCameraImageUri());
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * Builds a timestamped .jpg path under Const.IMAGE_TEMP_FILE_LOCATION, deletes any file
     * already at that path, creates missing parent directories, stores the file in mCurrentFile
     * and returns a file-scheme Uri for it.
     */
    private static Uri getSaveCameraImageUri() {

        String mStoreImagePath = Const.IMAGE_TEMP_FILE_LOCATION
                + System.currentTimeMillis() + ".jpg";

        File fOldFile = new File(mStoreImagePath);
        if (fOldFile != null && fOldFile.exists()) {
            fOldFile.delete();
        }

        File file = new File(mStoreImagePath);
        File fileParent = file.getParentFile();
        if (fileParent != null && !fileParent.exists()) {
            if (!fileParent.mkdirs()) {
                fileParent.mkdirs();
            }
        }

        mCurrentFile = file;
        return Uri.fromFile(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A photo is added only if the camera succeeded and
                // fewer than nine images are selected. The path comes from mCurrentFile, set when
                // the camera was launched.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                    try {
                        ImageItem takePhoto = new ImageItem();
                        // Only the path is stored; the grid loads the bitmap from it when it draws
                        // the cell.
                        takePhoto.setImagePath(mCurrentFile.getPath());
                        Bimp.tempSelectBitmap.add(takePhoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(UploadXuanxiuActivity.this, "加载照片失败！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Grid adapter over Bimp.tempSelectBitmap, with one trailing add-picture cell while fewer than
     * nine images are selected. getItem and getItemId return placeholders, so the click handling
     * works only from positions.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * selectedPosition and shape are only stored and read back through their accessors.
         */
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Example: 3 images give 4 cells, the last being the add cell; 9 images give 9 cells
            // and no add cell.
            return (Bimp.tempSelectBitmap.size() == 9) ? Bimp.tempSelectBitmap.size() : Bimp.tempSelectBitmap.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is created once per inflated view and kept in its tag, so recycled views
            // skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The add-picture cell decodes its drawable each time it is bound; the other cells
            // show a thumbnail from the stored path.
            if (position == Bimp.tempSelectBitmap.size()) {

                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                }
            } else {
                try {
                    // A failed thumbnail load is only printed, and the cell stays in the grid.
                    holder.image.setImageBitmap(Bimp.revitionImageSize(Bimp.tempSelectBitmap.get(position).getImagePath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            return convertView;
        }

        /**
         * Caches the single ImageView of a grid cell between bindings.
         */
        public class ViewHolder {
            public ImageView image;
        }
    }

}
