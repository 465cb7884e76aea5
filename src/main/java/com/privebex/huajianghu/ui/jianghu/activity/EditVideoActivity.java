/*
 * Shows a chosen video before it is returned. It previews the first frame, saves that frame as a
 * compressed JPEG in the upload temp folder, and uses the video's length to decide whether the
 * video can be accepted as it is. A length of 10000 or more shows the tips, highlights the edit
 * entry and disables completion, so the user must go through VideoClipActivity. A successful
 * result from that screen is passed back to this screen's caller unchanged. A shorter video can be
 * returned directly as a Uri of its path.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.videoutil.ExtractVideoInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class EditVideoActivity extends BaseActivity {

    @Bind(R.id.imageplay)
    ImageView imageplay;
    @Bind(R.id.imagevideo)
    ImageView imagevideo;
    @Bind(R.id.btn_back)
    ImageButton btnBack;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.headview)
    RelativeLayout headview;
    @Bind(R.id.ll_tips)
    LinearLayout llTips;
    @Bind(R.id.edittv)
    TextView edittv;
    private String videopath;
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editvedio);
        ButterKnife.bind(this);
        // The path comes from the "path" extra set by startInstance.
        videopath = getIntent().getStringExtra("path");
        getMediaInfo();
        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(videopath);
        // getVideoLength's value is parsed into a long; the check below compares it with 10 * 1000
        // = 10000.
        long length = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
        if (length >= (10 * 1000)) {
            llTips.setVisibility(View.VISIBLE);
            edittv.setTextColor(getResources().getColor(R.color.green));
            btnComplete.setEnabled(false);
        } else {
            llTips.setVisibility(View.GONE);
            edittv.setTextColor(getResources().getColor(R.color.white));
            btnComplete.setEnabled(true);
        }
    }

    /**
     * Opened for a result, so the caller gets back either this screen's Uri or the clip screen's
     * result under requestCode.
     */
    public static void startInstance(Activity context, String path, int requestCode) {
        Intent intent = new Intent(context, EditVideoActivity.class);
        intent.putExtra("path", path);
        context.startActivityForResult(intent, requestCode);
    }

    private void getMediaInfo() {
        ExtractVideoInfoUtil mExtractVideoInfoUtil = new ExtractVideoInfoUtil(videopath);
        // The frame at time 0 gives the preview; when no frame is extracted, a placeholder is
        // shown and no file is written.
        Bitmap bitmap = mExtractVideoInfoUtil.extractFrame(0);
        String uploadTempFilePath = HttpConstant.TEMP_FILE_UPLOADABC + "imageCreateVideo.jpeg";
        File xsPictureFile = new File(uploadTempFilePath);
        // The temp folder is created first, otherwise opening the output stream would fail for a
        // missing parent.
        if (!xsPictureFile.getParentFile().exists()) {
            xsPictureFile.getParentFile().mkdirs();
        }
        if (bitmap != null) {
            compressBmpToFile(bitmap, xsPictureFile);
            imagevideo.setImageBitmap(bitmap);
        } else {
            imagevideo.setImageResource(R.drawable.create_tiezi_add_video);
        }
    }

    private void compressBmpToFile(Bitmap bitmap, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，把压缩后的数据存放到baos中
        // Quality starts at 90 and drops by 10 while the size exceeds 300 after integer division
        // by 1024: 310000 bytes gives 302 and triggers another pass, while 307000 gives 299 and
        // stops the loop.
        while (baos.toByteArray().length / 1024 > 300) {	//循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5746 is the request code passed to VideoClipActivity below; if the clip screen is
        // cancelled, this screen stays open.
        if (requestCode == 5746) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_complete, R.id.edittv, R.id.imageplay,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_complete:
                // The unclipped path is returned as the result's data Uri.
                setResult(RESULT_OK, new Intent().setData(Uri.parse(videopath)));
                finish();
                break;
            case R.id.edittv:
                VideoClipActivity.startInstance(this, videopath, 5746);
                break;
            case R.id.imageplay:
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file:///"+videopath),"video/*");
                startActivity(intent);
                break;
        }
    }
}
