/*
 * Lets a logged-in user submit a video post: pick a local MP4, enter a title and content, choose
 * one category from a grid, then submit. onCreate binds the views and starts loading the category
 * list from ShowBusiness into MyGridViewAdapter. The picked video comes back through
 * onActivityResult, which checks format and size, stores the file in uploaduri and fileUpload, and
 * writes a first-frame thumbnail to fileVideoImage. onClick checks these shared fields before
 * uploadXiaofan sends them under a timestamp uploadId. The progress dialog's bottom button cancels
 * that same id, and onDestroy deletes the thumbnail file.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.model.UploadXiaofanType;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.ChoiceVideoActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonTipProgressDialog;
import com.privebex.huajianghu.ui.commonview.NoScrollGridView;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.videoutil.ExtractVideoInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UploadXiaofanActivity extends BaseActivity implements CommonTipProgressDialog.OnBottomBtnClickListener {
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.imageViewVideo)
    ImageView imageViewVideo;
    @Bind(R.id.etTitle)
    EditText etTitle;
    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.tvContentLength)
    TextView tvContentLength;
    @Bind(R.id.single_choice_view_types)
    NoScrollGridView singleChoiceViewTypes;

    private ShowBusiness business;
    /**
     * A non-null uploaduri marks that a valid video was chosen, and onClick refuses to submit
     * while it is null. A cancelled or failed pick resets it to null.
     */
    private Uri uploaduri;
    private File fileUpload, fileVideoImage;
    private static int VIDEO_LOCAL_REQUEST = 2; // 本地视频定义的请求码
    private CommonTipProgressDialog dialog;
    private final String videoType = "outanime";
    /**
     * Set at the start of each upload and passed to both uploadXiaofan and cancelUploadXiaofan, so
     * cancelling targets the upload that is running.
     */
    private long uploadId;
    private List<UploadXiaofanType> types;
    private MyGridViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video_xiaofan);
        ButterKnife.bind(this);
        textViewTitle.setText("投稿");
        business = new ShowBusiness();
        textViewMenu.setVisibility(View.VISIBLE);
        textViewMenu.setText("提交审核");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 500; for example, 37 characters gives "37/500".
                // The watcher only reports the length and does not limit the input.
                tvContentLength.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initXiaofanTypes();
    }

    /**
     * Creates a fresh adapter with an empty list and no selection, then fills it asynchronously.
     * Until that request succeeds, types stays empty, which onClick treats as categories not
     * loaded and answers by calling this method again.
     */
    private void initXiaofanTypes() {
        mAdapter = new MyGridViewAdapter(this);
        types = new ArrayList<>();
        singleChoiceViewTypes.setAdapter(mAdapter);
        singleChoiceViewTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setSeclection only records the index, so notifyDataSetChanged is needed to
                // redraw the checked and unchecked marks.
                mAdapter.setSeclection(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        business.outanimeTag_list(new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                types = (List<UploadXiaofanType>) data;
                // Passing -1 clears any selection, so after every reload the user must pick again.
                // After this call the activity and the adapter share one list, so getLastPosition
                // indexes straight into types.
                mAdapter.setData(types, -1);
            }

            @Override
            public void onFailure(Throwable cause, String message, long errorCode) {
                // On failure types keeps its empty list, so a later submit shows the category
                // prompt and requests the list again.
                super.onFailure(cause, message, errorCode);
            }
        });
    }

    @OnClick({R.id.imageButtonBack, R.id.imageViewVideo, R.id.textViewMenu})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.imageViewVideo:
                SoftInputUtils.closeSoftInput(UploadXiaofanActivity.this);
                // The picker's answer arrives in onActivityResult under VIDEO_LOCAL_REQUEST.
                ChoiceVideoActivity.startInstance(UploadXiaofanActivity.this, VIDEO_LOCAL_REQUEST);
                break;
            case R.id.textViewMenu:
                SoftInputUtils.closeSoftInput(UploadXiaofanActivity.this);
                // Checks run in the order title, length, content, video, category, and the first
                // one that fails shows its message and stops. Trimming means a title made only of
                // spaces counts as empty.
                String title = etTitle.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastHelper.shortshow("请输入标题");
                    return;
                }
                // Counts trimmed characters: "  ab  " becomes "ab", length 2, and is rejected,
                // while "abcd" passes.
                if (title.length() < 4) {
                    ToastHelper.shortshow("标题最少4个字");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastHelper.shortshow("内容不能为空");
                    return;
                }
                if (uploaduri == null) {
                    Toast.makeText(UploadXiaofanActivity.this, "请选择视频", Toast.LENGTH_LONG).show();
                    return;
                }
                // A loaded list with no pick (lastPosition -1) stops here, so the types.get call
                // below only runs once a row has been chosen.
                if (!(types.size() == 0) && mAdapter.getLastPosition() == -1) {
                    Toast.makeText(UploadXiaofanActivity.this, "请选择分类", Toast.LENGTH_LONG).show();
                    return;
                }
                // An empty list means the request failed or has not answered yet, so the list is
                // fetched again and the user has to submit again.
                if (types.size() == 0){
                    Toast.makeText(UploadXiaofanActivity.this, "请选择分类", Toast.LENGTH_LONG).show();
                    initXiaofanTypes();
                    return;
                }
                uploadXiaofan(title, content, types.get(mAdapter.getLastPosition()).getId());
                break;
        }
    }

    private void uploadXiaofan(String title, String content, String typeId) {
        // Disabling submit blocks a second upload while this one runs. The failure callback and
        // onBottomBtnClick re-enable it, while success ends with finish instead.
        textViewMenu.setEnabled(false);
        // Not cancelable, so during the upload only the bottom button, routed to onBottomBtnClick,
        // can close it.
        dialog = new CommonTipProgressDialog(this).enableProgress().setBottomBtn("取消上传", this).setCancelable(false);
        dialog.show();
        uploadId = System.currentTimeMillis();
        business.uploadXiaofan(uploadId, fileVideoImage, fileUpload, videoType, title, content, typeId, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // data is cast to String and shown as the tip of a new dialog that replaces the
                // progress dialog. Its button dismisses that dialog and closes the screen.
                String msgSucess = (String) data;
                dialog.dismiss();
                dialog = new CommonTipProgressDialog(UploadXiaofanActivity.this);
                dialog.setTips(msgSucess).setBottomBtn("确定", new CommonTipProgressDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onBottomBtnClick() {
                        dialog.dismiss();
                        finish();
                    }
                }).setCancelable(false).show();
            }

            @Override
            public void onFailure(Throwable cause, String message, long errorCode) {
                textViewMenu.setEnabled(true);
                // Code 1000 goes through doLogout instead of an error dialog. Any other code
                // replaces the progress dialog with a cancelable dialog showing the returned
                // message.
                if (errorCode == 1000l) {//未登录
                    ToastHelper.shortshow(message);
                    doLogout();
                } else {
                    if (UploadXiaofanActivity.this == null)
                        return;
                    if (dialog != null)
                        dialog.dismiss();
                    dialog = new CommonTipProgressDialog(UploadXiaofanActivity.this);
                    dialog.setTips(message).setCancelable(true).show();
                }

            }

            @Override
            public void onProgress(final float percent) {
                // runOnUiThread moves the dialog update onto the main thread, whatever thread
                // reports the progress. The null check covers a dialog already cleared by
                // onBottomBtnClick or onDestroy.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (dialog != null)
                            dialog.setProgress(percent);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code is handled here. RESULT_OK runs the checks below, while
        // cancel or any other result restores the placeholder image and forgets the previous
        // video.
        if (requestCode == VIDEO_LOCAL_REQUEST) {// 视频
            if (resultCode == RESULT_OK) {//视频

                if (data == null) {
                    Toast.makeText(this, "获取本地视频失败！", Toast.LENGTH_SHORT).show();
                } else {
                    //以下是取得媒体信息

                    Uri originalUri = data.getData();      //获得视频的uri
                    String path = null;
                    ContentResolver resolver = getContentResolver();

                    //声明字符串数组
                    String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
                    // 获得游标
                    Cursor cursor = resolver.query(originalUri, proj, null, null, null);

                    // 判断游标不为空
                    if (cursor != null) {

                        // Only the first row is read. A MIME type other than "video/mp4" rejects
                        // the pick before the path is even read.
                        cursor.moveToFirst();


                        //获得用户选择的视频的索引值
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        String type = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                        if (!"video/mp4".equals(type)) {
                            Toast.makeText(this, "请上传MP4格式的视频", Toast.LENGTH_LONG).show();
                            return;
                        }

                        //根据索引值获取视频路径
                        path = cursor.getString(column_index);

                    } else {
                        // Without a cursor, the URI's own path is taken as the file path, so the
                        // extension and existence checks below still apply to it.
                        path = originalUri.getPath();
                    }

                    // Repeats the format rule on the path itself: "/sdcard/a.Mp4" gives "Mp4",
                    // which upper-cases to "MP4" and passes. A path with no dot is rejected.
                    int lastIndex = path.lastIndexOf(".");
                    if (lastIndex < 0) {
                        Toast.makeText(this, "请上传MP4格式的视频", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String ext = path.substring(lastIndex + 1);
                    if (!ext.toUpperCase().equals("MP4")) {
                        Toast.makeText(this, "请上传MP4格式的视频", Toast.LENGTH_LONG).show();
                        return;
                    }

                    File f = new File(path);
                    // When no file exists at the path, the earlier selection stays as it was and
                    // no message is shown.
                    if (f.exists()) {
                        try {
                            long temp = getFileSize(f);
                            // Converts bytes to megabytes in float, and only values above 200 are
                            // rejected. For example, 209,715,200 bytes is exactly 200.0 and
                            // passes, while 210,000,000 bytes is about 200.27 and is refused.
                            if (temp / 1024f / 1024f > 200) {
                                Toast.makeText(this, "文件过大，请上传200M以内的视频", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "获取本地视频失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The video is kept both as a file URI and as a File for the upload.
                        // getMediaInfo reads uploaduri, so it has to run after this assignment.
                        uploaduri = Uri.fromFile(f);
                        fileUpload = new File(uploaduri.getPath());
                        getMediaInfo();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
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
     * 登出,退出当前用户
     */
    private void doLogout() {
        // Opens the login screen, then clears the cached user and closes this screen, so login
        // takes its place.
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    /**
     * Takes the size from FileInputStream.available() on an open stream. For a missing file it
     * creates the file empty and returns 0.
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
     * 获取视频缩略图
     */
    private void getMediaInfo() {
        // Asks ExtractVideoInfoUtil for the frame at 0 and releases the extractor before the
        // bitmap is saved.
        ExtractVideoInfoUtil extractVideo = new ExtractVideoInfoUtil(uploaduri.getPath());
        Bitmap bitmap = extractVideo.extractFrame(0L);
        extractVideo.release();
        if (bitmap != null) {
            // The fixed file name means each new pick overwrites the same thumbnail. When no frame
            // comes back, fileVideoImage and the preview keep their earlier values.
            String fileName = HttpConstant.TEMP_FILE_UPLOAD + "imageCreateVideo.jpeg";
            fileVideoImage = new File(fileName);
            if (!fileVideoImage.getParentFile().exists())
                fileVideoImage.getParentFile().mkdirs();
            compressBmpToFile(bitmap, fileVideoImage);
            imageViewVideo.setImageBitmap(bitmap);
        }
    }

    /**
     * 压缩Bitmap到本地文件中
     */
    private void compressBmpToFile(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Encodes again from scratch, 10 quality points lower each time, while the output is over
        // 300 KB in whole kilobytes. For example, 307,200 bytes counts as 300 and stops, while
        // 308,224 bytes counts as 301 and triggers another pass at 80, then 70, and so on.
        while (baos.toByteArray().length / 1024 > 300) {
            baos.reset();
            options -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        try {
            // A write failure is only printed, and the method returns normally.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the upload screen only for a cached user with a non-empty guid; anyone else is sent to
     * login instead.
     */
    public static void startInstance(Activity activity) {
        XLUser user = SpCache.getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getGuid()))
            activity.startActivity(new Intent(activity, UploadXiaofanActivity.class));
        else
            LoginActivity.startInstance(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialog along with the screen and removes the thumbnail written by
        // getMediaInfo.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (fileVideoImage != null) {
            fileVideoImage.delete();
        }
    }

    @Override
    public void onBottomBtnClick() {
        // Cancels the upload tied to the current uploadId and re-enables submit. Nulling dialog
        // makes any later progress callback skip its update.
        business.cancelUploadXiaofan(uploadId);
        textViewMenu.setEnabled(true);
        dialog.dismiss();
        dialog = null;
    }

    /**
     * Single-choice grid of category names. lastPosition holds the selected row, with -1 meaning
     * none, and the activity reads it to choose the category id.
     */
    public class MyGridViewAdapter extends BaseAdapter {

        private Context mContext;
        private List<UploadXiaofanType> types;
        private int lastPosition;

        /**
         * Replaces the list and the selection together, then redraws the grid.
         */
        public void setData(List<UploadXiaofanType> list, int i) {
            types = list;
            lastPosition = i;
            notifyDataSetChanged();
        }

        public void setSeclection(int position) {
            lastPosition = position;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public MyGridViewAdapter(Context mContext) {
            this.mContext = mContext;
            types = new ArrayList<>();
            lastPosition = -1;
        }

        public int getCount() {
            return types.size();
        }

        /**
         * Returns the position rather than the category, so callers look the category up in their
         * own list.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its ViewHolder from the tag instead of inflating a new row. Only
         * the row at lastPosition gets the checked background; every other row is reset to
         * unchecked, which recycled rows need.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_gridview, null);
                holder.text = (TextView) view.findViewById(R.id.idGridviewTextview);
                holder.check = (ImageView) view.findViewById(R.id.idGridviewCheck);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(types.get(position).getTag_name());
            if (lastPosition == position) {
                holder.check.setBackgroundResource(R.drawable.xiaofan_type_button_checked);
            } else {
                holder.check.setBackgroundResource(R.drawable.xiaofan_type_button_unchecked);
            }
            return view;
        }

        class ViewHolder {
            private TextView text;
            private ImageView check;
        }

    }
}
