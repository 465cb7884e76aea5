/*
 * Lets the user pick photos from the device's local albums, or take one with the camera, and adds
 * them to a shared selection list up to a fixed limit. onCreate works out how many slots are left,
 * loads every image and album through AlbumHelper, then posts a message whose handler builds the
 * photo grid and the album list. Picks are staged in the static tempSelectBitmap, and the buttons
 * show their count. Complete, or certain results from launched screens, copy them into
 * Bimp.tempSelectBitmap. A camera shot skips staging: it goes straight into Bimp.tempSelectBitmap
 * and closes the screen. Every exit path clears the staged list, because it is static and would
 * otherwise carry over to the next time the screen opens.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.OnImageItemSelectChangedListener;
import com.privebex.huajianghu.model.ImageBucket;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonadapter.FoderAdapter;
import com.privebex.huajianghu.ui.commonadapter.LvAdapter;
import com.privebex.huajianghu.utils.AlbumHelper;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChoicePicActivity extends BaseActivity implements View.OnClickListener {

    private GridView mGridView;
    private ImageButton mBtnBack;
    private Button mBtnComplete, mBtnYL;
    /**
     * Request code for the camera intent; onActivityResult accepts a photo only when this code
     * returns with RESULT_OK.
     */
    private static final int TAKE_PICTURE = 100;
    /**
     * Staging area for picks made on this screen, kept apart from the already committed
     * Bimp.tempSelectBitmap. It is public and static, so it outlives the activity, and
     * doClearTempChoice must empty it on every exit.
     */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
    private FoderAdapter adapter;
    private AlbumHelper helper;
    /**
     * All albums found by AlbumHelper; row N of the album list (N ≥ 1) shows entry N-1, and row 0
     * stands for all images.
     */
    public static List<ImageBucket> contentList;
    /**
     * The list the grid currently shows, either every image or one album's imageList, which is
     * compared by reference when an album is tapped.
     */
    private static ArrayList<ImageItem> dataList;
    //图片集
    private ListView mLvfolders;
    //图片集中每个item展示数据所用的适配器
    private LvAdapter mLvAdapter;
    //图片集布局
    private RelativeLayout fram_folderlist;
    //图片集布局(背景)
    private FrameLayout fram_folderlistbg;
    private View mBtnListPic;
    private TextView mTvlistbtn;

    /**
     * Slots left when the screen opened, shown as the denominator in the Complete label. It is a
     * snapshot, reset to 0 by doClearTempChoice.
     */
    private static int MAX_CAN_CHOICE;
    /**
     * Overall cap on committed photos, taken from the launch extra in onCreate; 9 when the extra
     * is absent.
     */
    private static int MAX_TOTAL_CHOICE = 9;
    private ProgressDialog mProgressDialog;

    private static int PHOTO_GRAPH = 1; // 相机权限请求码
    /**
     * Target file of the pending camera capture, saved so onActivityResult can record its path.
     */
    private File mCurrentFile;          // 拍照保存的图片file

    /**
     * Passes the limit under the extra key that onCreate reads back.
     */
    public static void startInstance(Activity activity, int max_total_choice) {
        Intent intent = new Intent(activity, ChoicePicActivity.class);
        intent.putExtra("max_total_choice", max_total_choice);
        activity.startActivity(intent);
    }

    public static void startInstance(Activity activity) {
        startInstance(activity, 9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicepic);

        MAX_TOTAL_CHOICE = getIntent().getIntExtra("max_total_choice", 9);
        // For example, a total of 9 with 3 photos already committed leaves 6 slots.
        MAX_CAN_CHOICE = MAX_TOTAL_CHOICE - Bimp.tempSelectBitmap.size();

        initView();
        getImages();
        toggleUnEnable();
    }
    /**
     * Recomputed from the live committed list, so it stays correct after MAX_CAN_CHOICE has been
     * reset or more photos have been committed.
     */
    public static int getMaxCanChoice() {
        return MAX_TOTAL_CHOICE - Bimp.tempSelectBitmap.size();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Exposes the list the grid is showing, which changes whenever another album is chosen.
     */
    public static ArrayList<ImageItem> getImageItems() {
        return dataList;
    }

    private void initView() {
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
        mBtnYL = (Button) findViewById(R.id.btnyl);
        mBtnYL.setOnClickListener(this);
        mBtnListPic = findViewById(R.id.imagelist);
        mTvlistbtn = (TextView) findViewById(R.id.listbtn);
        mBtnListPic.setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.choicepicgv);
        fram_folderlist = (RelativeLayout) findViewById(R.id.fram_folderlist);
        fram_folderlistbg = (FrameLayout) findViewById(R.id.fram_folderlistbg);
        fram_folderlistbg.setOnClickListener(this);
        mLvfolders = (ListView) findViewById(R.id.lvfolders);
    }

    /**
     * Used when nothing is staged: plain labels, and both buttons disabled.
     */
    private void toggleUnEnable() {
        mBtnComplete.setText("完成");
        mBtnComplete.setEnabled(false);
        mBtnYL.setText("预览");
        mBtnYL.setEnabled(false);
    }

    /**
     * Labels show staged/available, e.g. 2 staged with 6 slots gives Complete(2/6) and Preview(2).
     */
    private void toggleEnable() {
        mBtnComplete.setText(("完成(" + tempSelectBitmap.size() + "/" + MAX_CAN_CHOICE + ")"));
        mBtnComplete.setEnabled(true);
        mBtnYL.setText("预览(" + tempSelectBitmap.size() + ")");
        mBtnYL.setEnabled(true);
    }

    /**
     * Loading runs on the main thread while the dialog is up; the handler message dismisses it
     * once data exists. With no images the screen closes; with no mounted external storage only a
     * toast is shown and the views stay empty.
     */
    private void getImages() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 显示进度条
            mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
            // Album and image lists are fetched here, before the handler reads them.
            helper = AlbumHelper.getHelper();
            helper.init(getApplicationContext());
            contentList = helper.getImagesBucketList(true);
            dataList = helper.getAllImageItem();
            if (dataList.size() > 0) {
                mHandler.sendEmptyMessage(0x110);
            } else {
                ToastHelper.longshow("未获取到本地图片");
                finish();
            }
        } else {
            Toast.makeText(this, "无外部存储设备", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the grid adapter and the album list once data is loaded. It ignores the message code,
     * so any message rebuilds both.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            mProgressDialog.dismiss();
            adapter = new FoderAdapter(ChoicePicActivity.this, dataList, mItemChangedListener);
            mGridView.setAdapter(adapter);
            mGridView.setOnItemClickListener(ondataListItemClickListener);
            // The album list receives the first image path of the all-images list along with the
            // albums.
            mLvAdapter = new LvAdapter(ChoicePicActivity.this, contentList, dataList.get(0).getImagePath());
            mLvfolders.setAdapter(mLvAdapter);
            mTvlistbtn.setText("全部图片");
            mLvfolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 全部图片
                    if (position == 0) {
                        // Re-tapping the album already shown only closes the panel instead of
                        // rebuilding the grid; for row 0 this is detected by the title text.
                        if (mTvlistbtn.getText().equals("全部图片")) {
                            doanimationout();
                            return;
                        }
                        // Reloads all images from the helper rather than reusing a cached list.
                        dataList = helper.getAllImageItem();
                    } else {
                        // Identity check: the tapped album is already shown if dataList is the
                        // same list object as its imageList.
                        if (dataList == contentList.get(position - 1).imageList) {
                            doanimationout();
                            return;
                        }
                        dataList = (ArrayList<ImageItem>) contentList.get(position - 1).imageList;
                    }
                    adapter = new FoderAdapter(ChoicePicActivity.this, dataList, mItemChangedListener);
                    mGridView.setAdapter(adapter);
                    mGridView.setOnItemClickListener(ondataListItemClickListener);
                    if (position == 0) {
                        mTvlistbtn.setText("全部图片");
                    } else {
                        mTvlistbtn.setText(contentList.get(position - 1).bucketName);
                    }
                    doanimationout();
                }
            });
        }
    };

    /**
     * Grid position 0 acts as the camera cell, so an image's index in dataList is position - 1.
     */
    private AdapterView.OnItemClickListener ondataListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                photo();
            } else {
                PreviewGalleryActivity.startInstance(ChoicePicActivity.this, position - 1);
            }
        }
    };

    /**
     * Called by the grid adapter when a pick changes; it switches the buttons between the counted
     * and disabled states.
     */
    private OnImageItemSelectChangedListener mItemChangedListener = new OnImageItemSelectChangedListener() {
        @Override
        public void OnImageItemSelectChanged() {
            if (tempSelectBitmap.size() != 0) {
                toggleEnable();
            } else {
                toggleUnEnable();
            }
        }
    };

    /**
     * 点击按钮调用相机拍照
     */
    public void photo() {
        // On Android 6.0 and later the camera permission must be granted at runtime. Without it, a
        // request is made, and onRequestPermissionsResult opens the camera once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, PHOTO_GRAPH);
        } else {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri = getSaveCameraImageUri();
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is handled here; other codes go to the base class.
        if (requestCode == PHOTO_GRAPH) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = getSaveCameraImageUri();
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            } else {
                ToastHelper.longshow("没有拍照权限，请前往设置开通权限！！");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Uri getSaveCameraImageUri() {
        // The current time in milliseconds makes the file name, so each capture gets a new file
        // under the temp image folder.
        File f = new File(Const.IMAGE_TEMP_FILE_LOCATION
                + System.currentTimeMillis()
                + ".jpg");
        if (f.exists()) {
            f.delete();
        }
        f = new File(f.getPath());
        File picsDir = f.getParentFile();  //获取当前文件的父目录
        //检查文件夹  创建文件夹
        if (picsDir != null) {
            if (!picsDir.exists()) {
                // A second mkdirs is tried when the first fails.
                if (!picsDir.mkdirs()) {
                    picsDir.mkdirs();
                }
            }
        }
        // The URI handed to the camera and mCurrentFile point to the same file, which is how the
        // result is found later.
        mCurrentFile = f;                   //保存拍照到的文件变量
        return FileUtils.getFileUri(this, f);  //仅作转换作用，并未创建文件
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For these two request codes, the grid and button states are refreshed from the current
        // staged list. Result code 663 or 664 then commits the selection exactly as the Complete
        // button does.
        if (requestCode == 22085 || requestCode == 22086) {
            adapter.notifyDataSetChanged();
            if (tempSelectBitmap.size() != 0) {
                toggleEnable();
            } else {
                toggleUnEnable();
            }
            if (resultCode == 663 || resultCode == 664) {
                doComplete();
            }
            return;
        }
        // A photo is recorded only while the committed list is below the cap and the capture
        // returned RESULT_OK; a cancelled capture leaves everything unchanged.
        if (requestCode == TAKE_PICTURE && Bimp.tempSelectBitmap.size() < MAX_TOTAL_CHOICE
                && resultCode == Activity.RESULT_OK) {
            try {
                ImageItem img = new ImageItem();
                img.setImagePath(mCurrentFile.getPath());
                Bimp.tempSelectBitmap.add(img);
                // Staged grid picks are discarded, not committed, when a photo is taken.
                doClearTempChoice();
                this.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "加载照片失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back leaves without committing; staged picks are dropped.
        doClearTempChoice();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                doClearTempChoice();
                onBackPressed();
                break;
            }
            case R.id.btn_complete: {
                doComplete();
                break;
            }
            case R.id.btnyl: {
                PreviewGalleryActivity4HasChoiced.startInstance(this);
                break;
            }
            case R.id.fram_folderlistbg:
            case R.id.imagelist:
                // Taps are ignored while the panel animation is still running, so the show and
                // hide animations cannot overlap.
                if (fram_folderlist.getAnimation() != null && !fram_folderlist.getAnimation().hasEnded()) {
                    return;
                }
                // Panel visibility decides the direction: GONE slides it in, anything else slides
                // it out.
                if (fram_folderlist.getVisibility() == View.GONE) {
                    doanimationin();
                } else {
                    doanimationout();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 图片集消失动画
     */
    private void doanimationout() {
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_out_anim);
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_out_alpha_anim);
        fram_folderlistbg.startAnimation(alphaAnimation);
        fram_folderlist.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel stays visible until the slide-out ends, then both it and its dimmed
                // background are set to GONE.
                fram_folderlist.setVisibility(View.GONE);
                fram_folderlistbg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 图片集出现动画
     */
    private void doanimationin() {
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_in_anim);
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_in_alpha_anim);
        // Views are made visible before animating so the slide-in is drawn from its first frame.
        fram_folderlistbg.setVisibility(View.VISIBLE);
        fram_folderlistbg.startAnimation(alphaAnimation);
        fram_folderlist.setVisibility(View.VISIBLE);
        fram_folderlist.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * Commits staged picks and closes with result code 995, even when nothing was staged.
     */
    private void doComplete() {
        try {
            if (tempSelectBitmap.size() != 0) {
                // Staged picks are appended after any photos already committed.
                Bimp.tempSelectBitmap.addAll(tempSelectBitmap);
                doClearTempChoice();
            }
            setResult(995);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "加载照片失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the static staging state so a later launch starts empty. MAX_CAN_CHOICE is
     * recalculated in onCreate.
     */
    private void doClearTempChoice() {
        tempSelectBitmap.clear();
        MAX_CAN_CHOICE = 0;
    }
}
