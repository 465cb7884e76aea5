/*
 * Screen for composing a video post in a group: the user writes an intro, picks or records a
 * video, and submits both through JianghuBusiness. The popup callback starts the picker or
 * recorder for a result, and onActivityResult then sets uploaduri, fileUpload and lastresult and
 * calls getMediaInfo to save and show a compressed JPEG thumbnail. onClick validates the intro and
 * those fields before uploading, keeping a progress overlay up until the handler either finishes
 * the screen or re-enables submit. onDestroy removes the thumbnail and any recorded video.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.net.HttpConstant;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.ui.jianghu.event.CreateTieziSuccessEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加视频帖子
 */
public class CreateVideoTieziActivity extends BaseActivity implements CommonPopupWindow.PopupCallBack {

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.textInputIntro)
    TextInputLayout textInputIntro;
    @Bind(R.id.imageViewVideo)
    ImageView imageViewVideo;
    @Bind(R.id.progressBarView)
    View progressBarView;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.progressBar)
    MagicProgressCircle progressBar;

    /**
     * Uri of the current video, either the temp file a recording is written to or the picked local
     * file; submit requires it to be non-null.
     */
    private Uri uploaduri;
    /**
     * JPEG thumbnail written by getMediaInfo and uploaded with the video.
     */
    private File fileVideoImage;
    /**
     * Video file handed to the upload; on destroy it is deleted only when it came from a
     * recording.
     */
    private File fileUpload;
    /**
     * Request codes for the recorder and the picker; the same values are stored in lastresult to
     * remember which source was used last.
     */
    private static int VIDEO_RECORD_RESULT = 1;
    private static int VIDEO_LOCAL_RESULT = 2;
    private JianghuBusiness business;
    private View parentview;
    private String groupId;
    /**
     * Stays false whenever the recorder returns anything but RESULT_OK, so a cancelled recording
     * cannot be submitted even though uploaduri still holds its path.
     */
    private boolean recordSuccess;//录制相机是否成功
    /**
     * -100 matches neither request code, meaning no video source has been tried yet, and submit
     * refuses in that state.
     */
    private int lastresult = -100;

    /**
     * Opens the screen only for a stored user with a non-empty GUID; otherwise it opens login and
     * the group id is not passed on.
     */
    public static void startInstance(Context context, String groupId) {
        XLUser user = UserHelper.readUserInfo();
        if (user == null || TextUtils.isEmpty(user.getGuID())) {
            Intent toLoginIntent = new Intent(context, LoginActivity.class);
            context.startActivity(toLoginIntent);
            return;
        }
        Intent intent = new Intent(context, CreateVideoTieziActivity.class);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The root is inflated by hand and kept in parentview because the source popup is anchored
        // to it.
        parentview = inflater.inflate(R.layout.activity_create_video_tiezi,null);
        setContentView(parentview);
        // Binding must follow setContentView, since the binder looks the views up in the layout
        // just set.
        ButterKnife.bind(this);
        textViewTitle.setText("发视频帖");
        this.groupId = getIntent().getStringExtra("groupId");
        this.business = new JianghuBusiness();
        textViewMenu.setVisibility(View.VISIBLE);
        textViewMenu.setText("发帖");
    }

    @OnClick({R.id.textViewMenu,R.id.imageButtonBack,R.id.imageViewVideo})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.imageViewVideo:
                // The keyboard is closed first so it does not cover the popup; item order here
                // gives the positions that onCommonPopItemClick switches on.
                SoftInputUtils.closeSoftInput(this);
                CommonPopupWindow.build(this)
                        .setItems("本地上传", "录制")
                        .setOnItemClickListener(this)
                        .show(parentview);
                break;
            case R.id.textViewMenu:
                boolean isCheckedOK = true;
                // The old error is cleared so a corrected intro passes. intro is trimmed and never
                // null: a length of 1 to 4 sets the too-short error, while an empty intro trips
                // both checks and the empty-intro message, set second, is the one shown. For
                // example, "abc" gets the too-short message and "" the empty one.
                textInputIntro.setError(null);
                String intro = textInputIntro.getEditText().getText().toString().trim();
                if(!(intro == null || intro.length()>=5)){
                    textInputIntro.setError("描述内容太短");
                    isCheckedOK = false;
                }
                if(intro == null || intro.length() == 0){
                    textInputIntro.setError("描述不能为空");
                    isCheckedOK = false;
                }

                // The video check depends on the last source: a recording also needs
                // recordSuccess, a local pick only needs uploaduri, and lastresult still at -100
                // fails outright. No check stops the others, so each failing one shows its
                // message.
                if(lastresult==VIDEO_RECORD_RESULT){
                    if(uploaduri == null || !recordSuccess) {
                        Toast.makeText(this,"请录制视频",Toast.LENGTH_LONG).show();
                        isCheckedOK = false;
                    }
                }else if(lastresult==VIDEO_LOCAL_RESULT){
                    if(uploaduri == null) {
                        Toast.makeText(this,"请录制视频",Toast.LENGTH_LONG).show();
                        isCheckedOK = false;
                    }
                }else{
                    Toast.makeText(this,"请录制视频",Toast.LENGTH_LONG).show();
                    isCheckedOK = false;
                }


                if(isCheckedOK){
                    // The overlay is shown and submit disabled so a second tap cannot start a
                    // duplicate upload; both callbacks below undo this.
                    progressBarView.setVisibility(View.VISIBLE);
                    textViewMenu.setEnabled(false);
                    business.createVideoTiezi(fileVideoImage, fileUpload, intro, groupId, 2, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object result) {
                            progressBarView.setVisibility(View.GONE);
                            textViewMenu.setEnabled(true);
                            // Posting CreateTieziSuccessEvent lets subscribers react before this
                            // screen finishes.
                            EventBus.getDefault().post(new CreateTieziSuccessEvent());
                            Toast.makeText(CreateVideoTieziActivity.this,"发帖成功",Toast.LENGTH_LONG).show();
                            finish();
                        }

                        @Override
                        public void onProgress(float progress) {
                            progressBar.setPercent(progress);
                        }

                        @Override
                        public void onFailure(Throwable t, String message, long code) {
                            progressBarView.setVisibility(View.GONE);
                            textViewMenu.setEnabled(true);
                            Toast.makeText(CreateVideoTieziActivity.this,message,Toast.LENGTH_LONG).show();
                            // An expired login goes through doLogout, which clears the stored user
                            // and reopens login.
                            if (code == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();//重新登录
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Recorder settings: 720p at medium quality, a 45 maxDuration limit and an on-screen recording
     * timer.
     */
    private CaptureConfiguration createCaptureConfiguration() {
        PredefinedCaptureConfigurations.CaptureResolution captureRes = PredefinedCaptureConfigurations.CaptureResolution.RES_720P;
        PredefinedCaptureConfigurations.CaptureQuality captureQuality = PredefinedCaptureConfigurations.CaptureQuality.MEDIUM;
        CaptureConfiguration config = new CaptureConfiguration.Builder(captureRes,captureQuality).maxDuration(45).showRecordingTime().build();
        return  config;
    }

    private void doLogout() {
        Intent toLoginIntent = new Intent(this, LoginActivity.class);
        startActivity(toLoginIntent);
        UserHelper.clear(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A picked local video is the user's own file, so only a recorded one is deleted; the
        // thumbnail is always this screen's temp file.
        if(lastresult == VIDEO_RECORD_RESULT && fileUpload != null){
            fileUpload.delete();
        }
        if(fileVideoImage != null){
            fileVideoImage.delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // lastresult is set and recordSuccess reset before the result is checked, so a failed
        // retry overrides an earlier good recording.
        if (requestCode == VIDEO_RECORD_RESULT) {
            lastresult = VIDEO_RECORD_RESULT;
            recordSuccess = false;
            if (resultCode == RESULT_OK) {
                recordSuccess = true;
                // On success the recorder has written to uploaduri's path, so the thumbnail is
                // taken from it and the same path becomes fileUpload.
                getMediaInfo();
                fileUpload = new File(uploaduri.getPath());
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel or failure the temp file made for this attempt is removed and the
                // placeholder image restored; uploaduri keeps its value, but recordSuccess stays
                // false so submit still refuses.
                if(uploaduri!=null){
                    File file = new File(uploaduri.getPath());
                    file.delete();
                }
                imageViewVideo.setImageResource(R.drawable.create_tiezi_add_video);
                Toast.makeText(this,"取消录制",Toast.LENGTH_LONG).show();
            } else {
                if(uploaduri!=null){
                    File file = new File(uploaduri.getPath());
                    file.delete();
                }
                imageViewVideo.setImageResource(R.drawable.create_tiezi_add_video);
                Toast.makeText(this,"录制失败",Toast.LENGTH_LONG).show();
            }
        }else if(requestCode == VIDEO_LOCAL_RESULT){
            lastresult = VIDEO_LOCAL_RESULT;
            if(resultCode==RESULT_OK){
                if(data == null){
                    Toast.makeText(this, "获取本地视频失败！", Toast.LENGTH_SHORT).show();
                }else{
                    Uri uri = data.getData();
                    ContentResolver mContentResolver = this.getContentResolver();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = mContentResolver.query(uri, proj, null, null, null);
                    String path;
                    //每个平台获取到的Uri可能不一样。保险起见，分两种情况进行讨论
                    if (cursor != null) { //系统图库选择的Uri可以在cursor中查找到
                        cursor.moveToFirst();
                        int index = cursor.getColumnIndex(proj[0]);
                        path = cursor.getString(index);
                    } else { //文件管理选取的Uri可通过该方法直接获取
                        path = uri.getPath();
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        try {
                            // Bytes become mebibytes: 30,000,000 / 1,048,576 ≈ 28.6, which is at
                            // least 25, so the file is rejected and the earlier selection fields
                            // are left as they were.
                            double filesize = getFileSize(file) / (1024f *1024f);
                            if (filesize >= 25) {
                                Toast.makeText(this,"视频大小请控制在25M以内！",Toast.LENGTH_LONG).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "获取本地视频失败！", Toast.LENGTH_SHORT).show();
                        }
                        // The picked file is stored as a file Uri so getMediaInfo and the upload
                        // both read it by path.
                        uploaduri = Uri.fromFile(file);
                        fileUpload = new File(uploaduri.getPath());
                        getMediaInfo();
                    }
                }
            }else if (resultCode == RESULT_CANCELED) {
                imageViewVideo.setImageResource(R.drawable.create_tiezi_add_video);
                Toast.makeText(this,"取消选择",Toast.LENGTH_LONG).show();
            } else {
                imageViewVideo.setImageResource(R.drawable.create_tiezi_add_video);
                Toast.makeText(this,"获取本地视频失败",Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * The size comes from the stream's available(); a missing file is created empty and reported
     * as 0, though the caller only passes existing files.
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
        } else {
            f.createNewFile();
        }
        return size;
    }

    /**
     * Grabs a frame of the video at uploaduri, writes it as a JPEG to one fixed path under the
     * upload temp folder and shows it in the picker, so each new video overwrites the last
     * thumbnail. The retriever is released afterwards.
     */
    private void getMediaInfo() {
        MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
        mediaRetriever.setDataSource(this, uploaduri);
        Bitmap bitmap = mediaRetriever.getFrameAtTime();
        String img = HttpConstant.TEMP_FILE_UPLOAD + "imageCreateVideo" + ".jpeg";
        fileVideoImage = new File(img);
        if (!fileVideoImage.getParentFile().exists()) {
            fileVideoImage.getParentFile().mkdirs();
        }
        compressBmpToFile(bitmap, fileVideoImage);
        imageViewVideo.setImageBitmap(bitmap);
        mediaRetriever.release();
    }

    /**
     * Quality starts at 90 and drops by 10 while the output is over 300 KB by integer KB division:
     * 500 KB at 90 and 350 KB at 80 continue, 280 KB at 70 stops. Only the final bytes reach the
     * file.
     */
    private void compressBmpToFile(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩90
        while (baos.toByteArray().length / 1024 > 300) { // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset(); // 重置baos
            options -= 10; // 每次都减少10
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 opens the system video picker and 1 starts the recorder; both report back through
     * onActivityResult with their request code.
     */
    @Override
    public void onCommonPopItemClick(String itemName, int position) {
        if(position == 0){
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            startActivityForResult(intent, VIDEO_LOCAL_RESULT);
        }else if(position == 1){
            // Each recording gets a fresh "recording…mp4" temp file in the upload temp folder. The
            // file behind a previous recording is deleted, so only one recording is kept on
            // disk.
            File sampleDir = new File(HttpConstant.TEMP_FILE_UPLOAD);
            if (!sampleDir.exists()) {
                sampleDir.mkdirs();
            }
            File VideoCapture = null;
            try {
                VideoCapture = File.createTempFile("recording", ".mp4", sampleDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The old file is deleted only when it came from a recording, since after a local pick
            // uploaduri points at the user's own video.
            if (uploaduri != null && lastresult == VIDEO_RECORD_RESULT) {
                File file = new File(uploaduri.getPath());
                file.delete();
            }
            uploaduri = Uri.fromFile(VideoCapture);
            CaptureConfiguration config = createCaptureConfiguration();
            Intent intent = new Intent(this, VideoCaptureActivity.class);
            // The recorder receives the config and output path as extras and writes to uploaduri's
            // path, which onActivityResult later reads.
            intent.putExtra("com.jmolsmobile.extracaptureconfiguration", config);
            intent.putExtra("com.jmolsmobile.extraoutputfilename", uploaduri.getPath());
            startActivityForResult(intent, VIDEO_RECORD_RESULT);
        }
    }
}
