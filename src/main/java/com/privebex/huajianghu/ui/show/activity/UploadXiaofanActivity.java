/*
 * Lets the user pick a local video, checks it, and submits it with a title and description through
 * ShowBusiness while a dialog shows progress. onActivityResult accepts only an existing file that
 * is MP4 by MIME type and extension and at most 200 MB. getMediaInfo then takes a frame as the
 * preview and writes it as a JPEG cover under the temp upload folder. onClick checks the form and
 * calls uploadXiaofan, which sends the cover and video under a time-based id; onBottomBtnClick
 * passes that same id to cancelUploadXiaofan. The fields uploaduri, fileUpload, fileVideoImage,
 * uploadId and dialog carry state between these steps.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.ChoiceVideoActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonTipProgressDialog;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.videoutil.ExtractVideoInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 创作小饭
 */
public class UploadXiaofanActivity extends BaseActivity implements CommonTipProgressDialog.OnBottomBtnClickListener{

    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.imageViewVideo)
    ImageView imageViewVideo;
    @Bind(R.id.etTitle)
    EditText etTitle;
    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.tv_can_edit_count)
    TextView tv_can_edit_count;

    /**
     * Id of the current upload attempt, kept so onBottomBtnClick can cancel that same upload.
     */
    private long uploadId;

    /**
     * Also compared in onActivityResult to recognise the picker's result.
     */
    private static int VIDEO_LOCAL_REQUEST = 2;// 本地视频请求标识
    /**
     * Cover JPEG written by getMediaInfo; it stays null until a frame has been extracted and is
     * deleted in onDestroy.
     */
    private File fileVideoImage;
    private File fileUpload;
    /**
     * Set only after a picked video passes every check; onClick refuses to submit while it is
     * null.
     */
    private Uri uploaduri;
    /**
     * Holds whichever dialog is on screen: the progress dialog during upload, then the result or
     * error dialog, each created anew rather than reused.
     */
    private CommonTipProgressDialog dialog;
    /**
     * Fixed type tag sent with every upload from this screen.
     */
    private final String videoType = "outanime";

    private ShowBusiness business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video_xiaofan);
        ButterKnife.bind(this);
        textViewTitle.setText("投稿");

        business = new ShowBusiness();
        textViewMenu.setVisibility(View.VISIBLE);
        textViewMenu.setText("提交审核");
        // The counter shows the trimmed length against 500, e.g. text '  ab ' shows 2/500.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_can_edit_count.setText(etContent.getText().toString().trim().length() + "/500");
            }
        });
    }

    /**
     * The generated binder routes all three views here; the switch on view id picks back, submit
     * or choose video.
     */
    @OnClick({R.id.imageButtonBack, R.id.textViewMenu, R.id.imageViewVideo})
    void onClick(View view){
        switch (view.getId()){
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.textViewMenu:
                SoftInputUtils.closeSoftInput(this);
                // Checks run in order and stop at the first failure with a toast: empty title,
                // title under 4 characters after trimming, empty description, then no video
                // chosen. E.g. the title ' abc ' trims to 3 characters and is rejected.
                String title = etTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)){
                    ToastHelper.shortshow("请输入标题");
                    break;
                }
                if (title.length() < 4){
                    ToastHelper.shortshow("标题最少4个字");
                    break;
                }
                String content = etContent.getText().toString().trim();
                if (content == null || content.length() == 0){
                    ToastHelper.shortshow("请输入详细说明");
                    break;
                }

                // uploaduri is set together with fileUpload in onActivityResult, so this ensures a
                // video file is chosen before uploading.
                if (uploaduri == null)
                {
                    Toast.makeText(UploadXiaofanActivity.this, "请上传视频", Toast.LENGTH_LONG).show();
                    break;
                }
                uploadXiaofan(title, content);
                break;
            case R.id.imageViewVideo:
                SoftInputUtils.closeSoftInput(this);
                // The picker's result comes back to onActivityResult under VIDEO_LOCAL_REQUEST.
                ChoiceVideoActivity.startInstance(this,VIDEO_LOCAL_REQUEST);
                break;
        }
    }

    private void uploadXiaofan(String title,String content) {
        // Submit stays disabled until a failure or a cancel re-enables it, so a second upload
        // cannot start in the meantime.
        textViewMenu.setEnabled(false);
        // The progress dialog cannot be dismissed by the user; its bottom button calls this
        // activity's onBottomBtnClick to cancel.
        dialog = new CommonTipProgressDialog(this).enableProgress().setBottomBtn("取消上传",this).setCancelable(false);
        dialog.show();
        // A fresh millisecond timestamp per attempt, so a cancel targets only this upload.
        uploadId = System.currentTimeMillis();
        business.uploadXiaofan(uploadId,fileVideoImage,fileUpload,videoType,title,content,new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // On success the handler's object is taken as the message text, and the progress
                // dialog is replaced by one whose button closes the screen; submit stays disabled
                // because the screen is about to finish.
                final String message = (String) object ;
                dialog.dismiss();
                dialog = new CommonTipProgressDialog(UploadXiaofanActivity.this);
                dialog.setTips(message).setBottomBtn("确定", new CommonTipProgressDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onBottomBtnClick() {
                        dialog.dismiss();
                        finish();
                    }
                }).setCancelable(false)
                        .show();
            }

            @Override
            public void onFailure(Throwable error, String errorMsg, long status) {
                textViewMenu.setEnabled(true);
                final String message = errorMsg;
                // An expired login shows the message, clears the stored user and opens login
                // instead of an error dialog.
                if(status == ErrorCode.LOGIN_OUTDATE){

                    ToastHelper.shortshow(message);
                    doLogout();
                }else {
                    if (UploadXiaofanActivity.this != null) {

                        if (dialog != null){
                            dialog.dismiss();
                        }
                        // The error dialog is cancelable, so the user can dismiss it and resubmit
                        // with the re-enabled menu.
                        dialog = new CommonTipProgressDialog(UploadXiaofanActivity.this);
                        dialog.setTips(message).setCancelable(true). show();
                    }
                }
            }

            @Override
            public void onProgress(final float count) {
                // The update is posted to the UI thread because dialog views must be changed
                // there; the null check covers a dialog already cleared by a cancel or by
                // onDestroy.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null){
                            dialog.setProgress(count);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any rejection returns early and leaves a previously accepted video in place; only a
        // cancel or another non-OK result clears the choice and restores the placeholder image.
        if (requestCode == VIDEO_LOCAL_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    Toast.makeText(UploadXiaofanActivity.this, "获取本地视频失败！", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    // Asks the media store for the file path and MIME type; if the query gives no
                    // cursor, the URI's own path is used and only the extension check applies.
                    String[] proj = {MediaStore.Video.Media.DATA,MediaStore.Video.Media.MIME_TYPE};
                    Cursor cursor = cr.query(uri, proj, null, null, null);
                    String path = null;
                    if (cursor != null) {
                        String mimetype = null;
                        cursor.moveToFirst();
                        int pathIndex = cursor.getColumnIndex(proj[0]);
                        int mimeIndex = cursor.getColumnIndex(proj[1]);
                        mimetype = cursor.getString(mimeIndex);
                        // Rejects any MIME type other than exactly video/mp4, including a null
                        // one.
                        if (!"video/mp4".equals(mimetype)){
                            Toast.makeText(UploadXiaofanActivity.this, "请上传MP4格式的视频", Toast.LENGTH_LONG).show();
                            return;
                        }
                        path = cursor.getString(pathIndex);
                    } else {
                        path = uri.getPath();
                    }
                    // The extension check ignores case: 'clip.Mp4' gives 'MP4' and passes, while
                    // 'clip' has no dot and is rejected.
                    int extIndex = path.lastIndexOf(".");
                    if (extIndex<0){
                        Toast.makeText(UploadXiaofanActivity.this, "请上传MP4格式的视频", Toast.LENGTH_LONG).show();
                        return;
                    }else{
                        String ext = path.substring(extIndex + 1).toUpperCase();
                        if (!ext.equals("MP4")){
                            Toast.makeText(UploadXiaofanActivity.this, "请上传MP4格式的视频", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    File file = new File(path);
                    // If no file exists at the path, nothing is stored and no message is shown.
                    if (file.exists()) {
                        try {
                            long size = getFileSize(file);
                            // Converts bytes to megabytes: 300 MB is 314,572,800 bytes, gives
                            // 300.0 and is rejected, while 150 MB passes.
                            float filesize = size / 1024f / 1024f;
                            if (filesize > 200) {
                                Toast.makeText(this, "文件过大，请上传200M以内的视频", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "获取本地视频失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // uploaduri and fileUpload are set together and point at the same file as
                        // path.
                        uploaduri = Uri.fromFile(file);
                        fileUpload = new File(uploaduri.getPath());
                        // getMediaInfo reads the video from uploaduri, so that field must be set
                        // first.
                        getMediaInfo();
                    }
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                imageViewVideo.setImageResource(R.drawable.create_tiezi_add_video);
                Toast.makeText(this, "取消选择", Toast.LENGTH_LONG).show();
                uploaduri = null;
                fileUpload = null;
            } else {
                imageViewVideo.setImageResource(R.drawable.create_tiezi_add_video);
                Toast.makeText(this, "获取本地视频失败", Toast.LENGTH_LONG).show();
                uploaduri = null;
                fileUpload = null;
            }
        }
    }

    /**
     * Opens login, clears the cached user data and closes this screen.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    /**
     * Returns what FileInputStream.available() reports for an existing file; a missing file is
     * created empty and gives 0. Errors from opening or creating propagate to the caller, which
     * shows a failure toast.
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            f.createNewFile();
        }
        return size;
    }

    /**
     * 提取视频首帧作为封面
     */
    private void getMediaInfo() {
        // The extractor is released as soon as the frame is taken; only the bitmap is used
        // afterward.
        ExtractVideoInfoUtil mExtractVideoInfoUtil = new ExtractVideoInfoUtil(uploaduri.getPath());
        Bitmap bitmap = mExtractVideoInfoUtil.extractFrame(0);
        mExtractVideoInfoUtil.release();
        if (bitmap != null){
            // The fixed file name means each new choice overwrites the previous cover; if no frame
            // comes back, fileVideoImage and the preview keep their previous values.
            String path = HttpConstant.TEMP_FILE_UPLOAD + "imageCreateVideo.jpeg";
            fileVideoImage = new File(path);
            if (!fileVideoImage.getParentFile().exists()){
                fileVideoImage.getParentFile().mkdirs();
            }
            compressBmpToFile(bitmap,fileVideoImage);
            imageViewVideo.setImageBitmap(bitmap);
        }
    }

    // 将指定的bmp文件压缩至小于300KB
    private void compressBmpToFile(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at quality 90 and drops by 10 while the size in whole KB, by integer division, is
        // over 300: output of 300.9 KB counts as 300 and stops, while 420 KB retries at 80, then
        // 70, and so on.
        int options = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 300) {
            baos.reset();
            options -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        try {
            // Writes the final compressed bytes in one go; errors are printed and not passed to
            // the caller.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startInstance(Activity context){
        // Launches this screen with no extras.
        Intent i = new Intent(context, UploadXiaofanActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed so it does not outlive the activity, and the temporary cover
        // JPEG is removed; the chosen video file is left untouched.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        if (fileVideoImage != null){
            fileVideoImage.delete();
        }
    }

    @Override
    public void onBottomBtnClick() {
        // Called by the progress dialog's bottom button: cancels the upload whose id uploadXiaofan
        // stored and re-enables submit so the user can try again.
        business.cancelUploadXiaofan(uploadId);
        textViewMenu.setEnabled(true);
        dialog.dismiss();
        dialog = null;
    }
}
