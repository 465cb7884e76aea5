/*
 * Lets the user pick an MP4 video from the device's media store or, in the "tiezi" mode chosen by
 * the starting intent, also record a new clip, and returns the choice to the caller as an activity
 * result. init scans the media store on a background executor, fills mVideoInfos and resolves a
 * thumbnail for each entry, then posts a message that the handler handles on the UI thread to
 * build the grid. Grid taps either return the path at once, open the editor (request 5780) or
 * start the capture screen, and onActivityResult relays their outcome. uploaduri, the current
 * recording target, is kept across recreation through the saved instance state.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.VideoInfo;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonadapter.ChoiceVideoAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.jianghu.activity.EditVideoActivity;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChoiceVideoActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvTittle;
    private ImageButton mBtnback;
    private GridView mVideoGridView;
    /**
     * Filled from the background thread in init and setThumb, and read by the adapter only after
     * message 0 arrives, so the list should not be touched on the UI thread before then.
     */
    private List<VideoInfo> mVideoInfos = new ArrayList<>();
    private CustomLoadingView loadingview;
    /**
     * Read once from the "istiezi" extra; true adds the record entry at grid position 0 and routes
     * picks through the editor.
     */
    private boolean isTiezi;

    /**
     * Passed to the capture builder's maxDuration as the recording limit.
     */
    private int RECORD_VIDEO_MAX_DURATION = 10;
    private static int VIDEO_RECORD_REQUEST = 1;
    private Uri uploaduri;

    /**
     * Built on the thread that constructs the activity, so the background scan reaches the UI
     * thread through it. Message codes: 0 means the list is ready, 1 means no videos were found, 2
     * means the scan threw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                loadingview.hide();
                // The adapter gets the inverse of isTiezi, so it knows whether position 0 holds
                // the record entry.
                ChoiceVideoAdapter videoAdapter = new ChoiceVideoAdapter(ChoiceVideoActivity.this, mVideoInfos, !isTiezi);
                mVideoGridView.setAdapter(videoAdapter);
                mVideoGridView.setOnItemClickListener(new GridView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (!isTiezi) {
                            // Outside tiezi mode the stored path goes back to the caller
                            // unchanged, as the result intent's data.
                            setResult(Activity.RESULT_OK, new Intent().setData(Uri.parse(mVideoInfos.get(position).getUrl())));
                            ChoiceVideoActivity.this.finish();
                        } else {
                            if (position == 0) {
                                // Runtime permissions exist only from Android M on; older devices
                                // record straight away.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    List<String> permissionlist = new ArrayList<>();
                                    if (ActivityCompat.checkSelfPermission(ChoiceVideoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        permissionlist.add(Manifest.permission.CAMERA);
                                    }
                                    if (ActivityCompat.checkSelfPermission(ChoiceVideoActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                        permissionlist.add(Manifest.permission.RECORD_AUDIO);
                                    }
                                    if (permissionlist.size() > 0) {
                                        String[] permissions = new String[permissionlist.size()];
                                        for (int i = 0; i < permissionlist.size(); i++) {
                                            permissions[i] = permissionlist.get(i);
                                        }
                                        // Request code 1 is matched in onRequestPermissionsResult,
                                        // which starts recording once every permission is granted.
                                        ActivityCompat.requestPermissions(ChoiceVideoActivity.this, permissions, 1);
                                    } else {
                                        recordVideo();
                                    }
                                } else {
                                    recordVideo();
                                }
                            } else {
                                // position 0 is the record entry, so the list index is shifted by one
                                int realpos = position - 1;
                                Uri uri = Uri.parse(mVideoInfos.get(realpos).getUrl());
                                ContentResolver cr = getContentResolver();
                                // Asks the content resolver for the file path of the stored URL;
                                // if the query gives no cursor, the URI's own path is used.
                                String[] projection = {MediaStore.Video.Media.DATA};
                                // Get the cursor
                                Cursor cursor = cr.query(uri, projection, null, null, null);
                                String file_path;
                                if (cursor != null) {
                                    // Move to first row
                                    cursor.moveToFirst();
                                    int pathColumnIndex = cursor.getColumnIndex(projection[0]);
                                    file_path = cursor.getString(pathColumnIndex);
                                    cursor.close();
                                } else {
                                    file_path = uri.getPath();
                                }
                                File file = new File(file_path);
                                // An existing file goes to the editor, whose result returns with
                                // request code 5780; otherwise the stored URL is handed back as
                                // is.
                                if (file.exists()) {
                                    EditVideoActivity.startInstance(ChoiceVideoActivity.this, file_path, 5780);
                                } else {
                                    setResult(Activity.RESULT_OK, new Intent().setData(Uri.parse(mVideoInfos.get(realpos).getUrl())));
                                    ChoiceVideoActivity.this.finish();
                                }
                            }
                        }
                    }
                });
            } else if (msg.what == 1) {
                loadingview.hide();
                ToastHelper.shortshow("未获取到本地视频");
                if (isTiezi) {
                    // In tiezi mode an empty scan still builds the grid, so the record entry at
                    // position 0 stays reachable even with no videos listed.
                    sendEmptyMessage(0);
                }
            } else if (msg.what == 2) {
                loadingview.hide();
                ToastHelper.shortshow("获取本地视频列表失败");
            }
        }
    };

    /**
     * Opens the picker in plain mode, where a tap only returns the chosen path.
     */
    public static void startInstance(Activity activity, int requestcode) {
        activity.startActivityForResult(new Intent(activity, ChoiceVideoActivity.class), requestcode);
    }

    /**
     * Opens the picker in tiezi mode, with recording and editing available.
     */
    public static void startInstanceTiezi(Activity activity, int resultcode) {
        Intent intent = new Intent(activity, ChoiceVideoActivity.class);
        intent.putExtra("istiezi", true);
        activity.startActivityForResult(intent, resultcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicevidio);
        isTiezi = getIntent().getBooleanExtra("istiezi", false);
        // Restores the recording target so a capture result can still find its file after the
        // activity is recreated.
        if (savedInstanceState != null) {
            uploaduri = savedInstanceState.getParcelable("uploaduri");
        }
        mTvTittle = (TextView) this.findViewById(R.id.textViewTitle);
        mTvTittle.setText("选择视频");
        mBtnback = (ImageButton) this.findViewById(R.id.imageButtonBack);
        mBtnback.setOnClickListener(this);
        mVideoGridView = (GridView) findViewById(R.id.choicevideogv);
        loadingview = (CustomLoadingView) findViewById(R.id.loadingview);
        // The spinner stays up until the handler gets one of its three messages.
        loadingview.show();
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps uploaduri across recreation while the capture screen is in front.
        outState.putParcelable("uploaduri", uploaduri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array counts as a denial, just like any single entry that was not
            // granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if(granted){
                recordVideo();
            }else{
                ToastHelper.longshow("没有录制权限，请前往设置开通权限！！");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Creates a fresh temporary MP4 file in the upload folder and hands its path to the capture
     * screen. The previous recording, if any, is deleted first, so at most one temporary clip is
     * tracked at a time.
     */
    private void recordVideo() {
        File file = new File(HttpConstant.TEMP_FILE_UPLOAD);
        if (!file.exists()) {
            file.mkdirs();
        }
        File videofile = null;
        try {
            // If the file can't be created the user is told and no capture starts, so uploaduri
            // keeps its old value.
            videofile = File.createTempFile("recording", ".mp4", file);
        } catch (IOException e) {
            e.printStackTrace();
            ToastHelper.shortshow("录制失败");
            return;
        }
        if (uploaduri != null) {
            new File(uploaduri.getPath()).delete();
        }
        uploaduri = Uri.fromFile(videofile);
        final CaptureConfiguration captureConfiguration = createCaptureConfiguration();
        Intent intent = new Intent(this, VideoCaptureActivity.class);
        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", captureConfiguration);
        intent.putExtra("com.jmolsmobile.extraoutputfilename", uploaduri.getPath());
        // VIDEO_RECORD_REQUEST is also 1, but activity results and permission results come through
        // different callbacks, so the two do not clash.
        startActivityForResult(intent, VIDEO_RECORD_REQUEST);
    }

    /**
     * Builds the capture settings: 720p, medium quality, the duration limit above, and an
     * on-screen timer.
     */
    private CaptureConfiguration createCaptureConfiguration() {
        final CaptureConfiguration.Builder captureConfigurationBuilder = new CaptureConfiguration.Builder(
                PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                PredefinedCaptureConfigurations.CaptureQuality.MEDIUM);
        captureConfigurationBuilder.maxDuration(RECORD_VIDEO_MAX_DURATION);
        captureConfigurationBuilder.showRecordingTime();
        return captureConfigurationBuilder.build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit returns the editor's intent, marked with videotype "local", to this
        // activity's caller.
        if (requestCode == 5780 && resultCode == Activity.RESULT_OK) {
            data.putExtra("videotype", "local");
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (requestCode == VIDEO_RECORD_REQUEST) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK alone is not trusted: the file must exist, be a regular file and be
                // non-empty before it is returned with videotype "recordvideo" and the file URI as
                // data.
                File uploadfile = new File(uploaduri.getPath());
                if (uploadfile.exists() && uploadfile.isFile() && uploadfile.length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("videotype", "recordvideo");
                    intent.setData(uploaduri);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastHelper.shortshow("未找到录制视频");
                    // A missing or empty recording is deleted and forgotten, and the picker closes
                    // without setting a result.
                    if (uploaduri != null) {
                        new File(uploaduri.getPath()).delete();
                    }
                    uploaduri = null;
                    finish();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel or any other result code the temporary file is removed and the picker
                // closes, so no half-written clip is left in the upload folder.
                if (uploaduri != null) {
                    new File(uploaduri.getPath()).delete();
                }
                Toast.makeText(this, "取消录制", Toast.LENGTH_LONG).show();
                uploaduri = null;
                finish();
            } else {
                if (uploaduri != null) {
                    new File(uploaduri.getPath()).delete();
                }
                Toast.makeText(this, "录制失败", Toast.LENGTH_LONG).show();
                uploaduri = null;
                finish();
            }
        }
    }

    /**
     * Runs the media store scan off the UI thread and reports through the handler with message 0,
     * 1 or 2. Any exception, such as a null cursor, ends the scan with message 2.
     */
    public void init() {
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {

            @Override
            public void run() {
                try {
                    String[] projection = new String[]{
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.MIME_TYPE};
                    ContentResolver cr = getContentResolver();
                    // Newest videos come first, ordered by DATE_TAKEN in descending order.
                    String order_by = MediaStore.Video.Media.DATE_TAKEN + " DESC";
                    Cursor cur = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, order_by);
                    int count = cur.getCount();
                    if (count > 0) {
                        cur.moveToFirst();
                        VideoInfo video = null;
                        int id;
                        String thumbpath;
                        String videopath;
                        String videotitle;
                        long duratiotime;
                        for (int i = 0; i < count; i++) {
                            cur.moveToPosition(i);
                            // Column indices 1 to 4 follow the projection order: DATA, TITLE,
                            // DURATION, MIME_TYPE.
                            videopath = cur.getString(1);
                            videotitle = cur.getString(2);
                            duratiotime = cur.getLong(3);
                            String mime = cur.getString(4);
                            // Only rows whose MIME type is exactly video/mp4 are kept; rows whose
                            // file no longer exists on disk are skipped as well.
                            if ("video/mp4".equals(mime)) {
                                video = new VideoInfo();
                                video.setUrl(videopath);
                                video.setTitle(videotitle);
                                video.setDuration(duratiotime);
                                File videofile = new File(videopath);
                                if (videofile.exists()) {
                                    id = cur.getInt(cur.getColumnIndex(MediaStore.Video.Media._ID));
                                    String[] thumbProjections = {
                                            MediaStore.Video.Thumbnails.DATA,//缩略图保存路径
                                            MediaStore.Video.Thumbnails.VIDEO_ID,};
                                    // Looks up the system thumbnail row for this video by its
                                    // media store id.
                                    Cursor thumbCursor = getContentResolver().query(
                                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,//查询的内容
                                            thumbProjections,//需要的字段
                                            MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,//要查询内容的过滤条件
                                            null, null);
                                    // A thumbnail is used only if its row exists and its file is
                                    // still on disk; in any other case setThumb tries to make one.
                                    if (thumbCursor.moveToFirst()) {
                                        thumbpath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                                        File thumb = new File(thumbpath);
                                        if (thumb.exists()) {
                                            video.setThumburl(thumbpath);
                                            // Videos are added only after a thumbnail path is set,
                                            // here or in setThumb, so every listed entry has a
                                            // thumbnail.
                                            mVideoInfos.add(video);
                                        } else {
                                            setThumb(video, videopath, id);
                                        }
                                    } else {
                                        setThumb(video, videopath, id);
                                    }
                                    thumbCursor.close();
                                }
                            }
                        }
                        cur.close();
                        //通知ui线程

                        handler.sendEmptyMessage(0);
                    } else {
                        cur.close();
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Gives a video a thumbnail cached under a fixed folder on external storage, one file per
     * media store id, for example a name ending in 42 for id 42. A cached file is reused;
     * otherwise the first frame found is taken with MediaMetadataRetriever, compressed and saved
     * there.
     */
    private void setThumb(VideoInfo video, String videopath, int id) {
        String dFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "huajianghu" + File.separator + "thumbs" + File.separator + "hjh_video_thumbs" + id;
        File decodefile = new File(dFolder);
        if (decodefile.exists() && decodefile.isFile()) {
            video.setThumburl(decodefile.getAbsolutePath());
            mVideoInfos.add(video);
        } else {
            try {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(this, Uri.parse(videopath));
                Bitmap bitm = media.getFrameAtTime();
                // If no frame can be taken, or the retriever throws, the video is left out of the
                // list entirely.
                if (bitm != null) {
                    if (!decodefile.getParentFile().exists()) {
                        decodefile.getParentFile().mkdirs();
                    }
                    compressBmpToFile(bitm, decodefile);
                    video.setThumburl(decodefile.getAbsolutePath());
                    mVideoInfos.add(video);
                }
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 90 and, while the result is over 300 KB, re-encodes it
     * 10 points lower, then writes the bytes to the file. Example: 450 KB at 90 leads to a retry
     * at 80; at 280 KB it stops.
     */
    private void compressBmpToFile(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // lower the JPEG quality until the thumbnail is at most 300 KB
        while (baos.toByteArray().length / 1024 > 300) {
            baos.reset();
            options -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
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

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener; it closes the picker without setting a
        // result.
        switch (v.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            default:
                break;
        }
    }
}
