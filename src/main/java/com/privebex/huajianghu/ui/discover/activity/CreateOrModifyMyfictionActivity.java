/*
 * Lets the user enter a book's name, status, story type, category, cover and summary, then create
 * it or save changes to an existing one. onCreate reads the launch extras, and getData fetches the
 * allowed options from the server. On success setData builds three option grids and a row of
 * default cover thumbnails, and fills in the current values when editing. A cover comes from one
 * of three sources that cancel each other: a default thumbnail (selectCoverID), a cropped gallery
 * or camera image (mUpLoadbitmap), or the existing cover URL (photo). Submitting validates the
 * form with chekCanPost, then sends it through doCreateOrModifyBook, posts an EventBus event and
 * closes the activity.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.Category_type;
import com.privebex.huajianghu.model.Default_photos;
import com.privebex.huajianghu.model.FictionType;
import com.privebex.huajianghu.model.FictionWriteStatus;
import com.privebex.huajianghu.model.MyficitionStory;
import com.privebex.huajianghu.model.Story_type;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.CreateFictionResponse;
import com.privebex.huajianghu.net.response.StoryResource;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.NoScrollGridView;
import com.privebex.huajianghu.ui.discover.adapter.FictionTypeGridAdapter;
import com.privebex.huajianghu.ui.discover.event.CreateOrModifyMyfictionSuccessEvent;
import com.privebex.huajianghu.utils.CropImageUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:    我的小说信息页面
 */

public class CreateOrModifyMyfictionActivity extends BaseActivity implements CommonPopupWindow.PopupCallBack {
    //顶栏
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;

    @Bind(R.id.et_bookname)
    EditText etBookname;

    @Bind(R.id.grid_type1)
    NoScrollGridView gridStoryType;
    @Bind(R.id.grid_type2)
    NoScrollGridView categoryStoryType;

    @Bind(R.id.ll_cover)
    LinearLayout llCover;

    @Bind(R.id.iv_cover)
    ImageView ivCover;


    @Bind(R.id.et_summary)
    EditText et_summary;

    @Bind(R.id.ll_cover_default)
    LinearLayout llCoverDefault;

    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;

    /**
     * Assigned only in setData, so they exist only after the options have loaded.
     * doCreateOrModifyBook reads the selected type id from each of them.
     */
    FictionTypeGridAdapter statusTypeAdapter;
    FictionTypeGridAdapter storyTypeAdapter;
    FictionTypeGridAdapter categoryTypeAdapter;

    @Bind(R.id.tip_refreshview)
    View loadnotsuccess;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.static_loading)
    ImageView static_loading;

    @Bind(R.id.grid_status)
    NoScrollGridView gridStatusType;
    @Bind(R.id.tishilink)
    TextView tishilink;

    private String selectCoverID;//选定的封面id，null的情况为没被点击


    private DiscoverBusiness business;
    /**
     * Mutable copy of the latest cropped cover, which is written to a file on submit. It is
     * recycled and nulled whenever another cover source is picked, when setData runs and in
     * onDestroy.
     */
    private Bitmap mUpLoadbitmap;

    /**
     * Comes from the "isModify" extra, which only the two-argument startInstance sets to true. It
     * decides whether the grids preselect stored values, which fields are prefilled and how the
     * success response is read.
     */
    private boolean isModify;

    /**
     * Book id from the extras; it is sent with the request and used as the event id when editing.
     */
    private String id;
    private String bookname;
    private String storytype;
    private String categorytype;
    private String writerstatustype;
    /**
     * URL of the existing cover. It is cleared to null as soon as the user picks any other cover,
     * so a non-null value means the original cover is still the one in use.
     */
    private String photo;
    private String intro;
    private View parentView;
    /**
     * Derived in startInstance as status > 0, and passed only to the status grid's adapter.
     */
    private boolean isOnLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in parentView so it can later anchor the cover-source popup.
        parentView = getLayoutInflater().inflate(R.layout.activity_create_fiction, null);
        setContentView(parentView);
        //初始化View
        ButterKnife.bind(this);
        //初始化业务类
        business = new DiscoverBusiness();

        textViewTitle.setText("书籍信息");
        textViewMenu.setText("提交");

        // When launched through the one-argument startInstance, every string below is null and
        // both booleans are false.
        isModify = this.getIntent().getBooleanExtra("isModify", false);

        id = this.getIntent().getStringExtra("id");
        bookname = this.getIntent().getStringExtra("bookname");
        storytype = this.getIntent().getStringExtra("storytype");
        categorytype = this.getIntent().getStringExtra("categorytype");
        writerstatustype = this.getIntent().getStringExtra("writerstatustype");
        intro = this.getIntent().getStringExtra("intro");
        photo = this.getIntent().getStringExtra("photo");
        isOnLine = this.getIntent().getBooleanExtra("isOnLine", false);

        getData();

    }

    /**
     * Hides the error panel and shows the loading view before the request. Offline it shows the
     * no-network panel and returns without calling the server. It is called from onCreate and
     * again when the user taps the refresh panel.
     */
    private void getData() {
        loadnotsuccess.setVisibility(View.GONE);
        mLoadingView.show();
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }

        business.getStoryResource(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                // The submit menu becomes visible only here, once the options needed to submit
                // have arrived.
                textViewMenu.setVisibility(View.VISIBLE);
                hideLoadingview();
                StoryResource.Data data = (StoryResource.Data) response;
                setData(data);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                super.onFailure(error, content, code);
                hideLoadingview();
                doLoadfailed();
            }
        });

    }

    /**
     * Builds every option from the server data. The disclaimer listener keeps a reference to data
     * so it can open its link later.
     */
    private void setData(final StoryResource.Data data) {
        tishilink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewBrowserActivity.startInstance(CreateOrModifyMyfictionActivity.this, data.getDisclaimer());
            }
        });

        //先释放掉先前选的图片
        if (mUpLoadbitmap != null && !mUpLoadbitmap.isRecycled()) {
            mUpLoadbitmap.recycle();
            mUpLoadbitmap = null;
        }

        //构造书籍状态数据源adapter（即写作状态，如完结与未完结）
        List<FictionType> writeStatusData = new ArrayList<>();
        List<FictionWriteStatus> write_status = data.getWrite_status();
        // The index stays 0 (the first entry) when creating or when nothing matches. With ids
        // "a","b" and a stored writerstatustype of "b", the loop sets statusIndex to 1; if several
        // entries matched, the last one would win.
        int statusIndex = 0;
        for (int i = 0; i < write_status.size(); i++) {
            FictionType fictionType = new FictionType();
            fictionType.setTitle(write_status.get(i).getWrite_status_text());
            fictionType.setTypeid(write_status.get(i).getWrite_status());
            if (isModify && write_status.get(i).getWrite_status().equals(writerstatustype)) {
                statusIndex = i;
            }
            writeStatusData.add(fictionType);
        }
        // Only this adapter receives isOnLine; the other two grids use the three-argument
        // constructor.
        statusTypeAdapter = new FictionTypeGridAdapter(CreateOrModifyMyfictionActivity.this, writeStatusData, statusIndex, isOnLine);
        gridStatusType.setAdapter(statusTypeAdapter);

        //构造故事类型（即分类类型）数据源adapter
        List<FictionType> storyTypeData = new ArrayList<>();
        List<Story_type> story_type = data.getStory_type();
        int storyTypeIndex = 0;
        for (int i = 0; i < story_type.size(); i++) {
            FictionType fictionType = new FictionType();
            fictionType.setTitle(story_type.get(i).getStory_type_text());
            fictionType.setTypeid(story_type.get(i).getStory_type());
            if (isModify && story_type.get(i).getStory_type().equals(storytype)) {
                storyTypeIndex = i;
            }
            storyTypeData.add(fictionType);
        }
        storyTypeAdapter = new FictionTypeGridAdapter(CreateOrModifyMyfictionActivity.this, storyTypeData, storyTypeIndex);
        gridStoryType.setAdapter(storyTypeAdapter);

        //构造书籍分类状态数据源adapter
        List<FictionType> categoryTypeData = new ArrayList<>();
        List<Category_type> category_type = data.getCategory_type();
        int categoryTypeIndex = 0;
        for (int i = 0; i < category_type.size(); i++) {
            FictionType fictionType = new FictionType();
            fictionType.setTitle(category_type.get(i).getCategory_type_text());
            fictionType.setTypeid(category_type.get(i).getCategory_type());
            if (isModify && category_type.get(i).getCategory_type().equals(categorytype)) {
                categoryTypeIndex = i;
            }
            categoryTypeData.add(fictionType);
        }
        categoryTypeAdapter = new FictionTypeGridAdapter(CreateOrModifyMyfictionActivity.this, categoryTypeData, categoryTypeIndex);
        categoryStoryType.setAdapter(categoryTypeAdapter);


        //构建书籍封面缩略图
        final List<Default_photos> default_photos = data.getDefault_photos();
        for (int i = 0; i < default_photos.size(); i++) {
            ImageView imageView = new ImageView(CreateOrModifyMyfictionActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int w = ScreenHelper.dip2px(31.5f);
            int h = ScreenHelper.dip2px(45);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            if (i != default_photos.size() - 1) {
                params.rightMargin = ScreenHelper.dip2px(15);
            }
            llCoverDefault.addView(imageView, params);
            //加载图片
            PicassoHelper.load(CreateOrModifyMyfictionActivity.this, default_photos.get(i).getPhoto(), imageView, R.drawable.default_auto_icon);
            //给图片绑定选择监听器
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a default cover makes its id the only source: the cropped bitmap is
                    // recycled and photo is cleared, so chekCanPost and the upload send just this
                    // id.
                    selectCoverID = default_photos.get(finalI).getPhoto_id();
                    ivCover.setVisibility(View.VISIBLE);
                    llCover.setVisibility(View.GONE);
                    PicassoHelper.load(CreateOrModifyMyfictionActivity.this, default_photos.get(finalI).getPhoto(), ivCover, R.drawable.default_auto_icon);
                    if (mUpLoadbitmap != null && !mUpLoadbitmap.isRecycled()) {
                        mUpLoadbitmap.recycle();
                        mUpLoadbitmap = null;
                    }
                    photo = null;
                }
            });
        }


        //如果是修改还得把已经设置好的情况传入进去
        if (isModify) {
            etBookname.setText(bookname);
            ivCover.setVisibility(View.VISIBLE);
            llCover.setVisibility(View.GONE);
            PicassoHelper.load(CreateOrModifyMyfictionActivity.this, photo, ivCover, R.drawable.default_auto_icon);
            et_summary.setText(intro);
        }

    }

    /**
     * Opens the screen in create mode, with no extras.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, CreateOrModifyMyfictionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode, copying the book's stored values into extras that onCreate
     * reads back.
     */
    public static void startInstance(Context context, MyficitionStory vData) {
        Intent intent = new Intent(context, CreateOrModifyMyfictionActivity.class);
        intent.putExtra("isModify", true);
        intent.putExtra("isOnLine", vData.getStatus() > 0);
        intent.putExtra("id", vData.getId());
        intent.putExtra("bookname", vData.getBook_name());
        intent.putExtra("storytype", vData.getStory_type());
        intent.putExtra("categorytype", vData.getCategory_type());
        intent.putExtra("writerstatustype", vData.getWrite_status());
        intent.putExtra("photo", vData.getPhoto());
        intent.putExtra("intro", vData.getIntro());
        context.startActivity(intent);
    }


    /**
     * The binder routes five views here, and each case is chosen by the view id.
     */
    @OnClick({R.id.imageButtonBack, R.id.ll_cover, R.id.iv_cover, R.id.textViewMenu, R.id.tip_refreshview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.ll_cover:
            case R.id.iv_cover:
                // Position 0 ("本地") and position 1 ("拍照") of this popup are handled in
                // onCommonPopItemClick.
                CommonPopupWindow.build(this)
                        .setItems("本地", "拍照")
                        .setOnItemClickListener(this)
                        .show(parentView);
                break;

            case R.id.textViewMenu:
                // The request is sent only when every check in chekCanPost passes; otherwise that
                // method has already shown a toast.
                if (chekCanPost()) {
                    doCreateOrModifyBook();
                }
                break;
            case R.id.tip_refreshview:
                getData();
                break;
        }
    }

    /**
     * 创建或更新书籍
     */
    private void doCreateOrModifyBook() {
        // 若文件夹不存在则创建目录
        File dir = new File(Const.CACHEPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File upLoadFile = null;
        // A file is attached only when a live cropped bitmap exists. With a default thumbnail or
        // an unchanged existing cover, upLoadFile stays null and the cover is chosen by
        // selectCoverID or left as it is.
        if (mUpLoadbitmap != null && !mUpLoadbitmap.isRecycled()) {
            FileUtils.saveBitmap2file(mUpLoadbitmap, dir.getPath() + "/1temp.jpg");
            upLoadFile = new File(dir.getPath() + "/1temp.jpg");
        }
        if (mUpLoadbitmap == null || mUpLoadbitmap.isRecycled()) {
            upLoadFile = null;
        }
        // The adapters are dereferenced here, so this needs setData to have run; the submit menu
        // is only made visible after a successful load.
        business.createOrModifyMyfictions(isModify, id, etBookname.getText().toString().trim(),
                statusTypeAdapter.getSelectFictionType().getTypeid(), storyTypeAdapter.getSelectFictionType().getTypeid(),
                categoryTypeAdapter.getSelectFictionType().getTypeid(), et_summary.getText().toString().trim(),
                selectCoverID,upLoadFile, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                        String msg, id;
                        // A create response has type CreateFictionResponse and carries the new
                        // book's id. An edit response has type BaseResponse, so the id received in
                        // the extras is reused.
                        if (!isModify) {
                            CreateFictionResponse r = (CreateFictionResponse) response;
                            msg = r.getMessage();
                            id = r.getData().getId();
                        } else {
                            BaseResponse r = (BaseResponse) response;
                            msg = r.getMessage();
                            id = CreateOrModifyMyfictionActivity.this.id;
                        }
                        ToastHelper.shortshow(msg);
                        // The event is posted before finish so that listeners can refresh with the
                        // created or edited id.
                        EventBus.getDefault().post(new CreateOrModifyMyfictionSuccessEvent(isModify, id));
                        finish();

                    }

                    @Override
                    public void onFailure(Throwable error, String content, long code) {
                        super.onFailure(error, content, code);
                        // On failure the server text is shown and the screen stays open, so the
                        // user can submit again.
                        ToastHelper.shortshow(content);
                    }
                });
    }

    /**
     * 检查创建或修改内容
     */
    private boolean chekCanPost() {
        if (TextUtils.isEmpty(etBookname.getText().toString().trim())) {
            ToastHelper.shortshow("请正确填写书名！");
        } else if (TextUtils.isEmpty(selectCoverID) && mUpLoadbitmap == null && photo == null) {
            ToastHelper.shortshow("请选择图书封面！");
        } else if (TextUtils.isEmpty(et_summary.getText().toString().trim())) {
            ToastHelper.shortshow("请正确填写简介！");
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void onCommonPopItemClick(String content, int pos) {
        // On Android M and later the camera permission is checked at runtime. Request code 1 ties
        // the permission request to the case handled in onRequestPermissionsResult.
        if (pos == 0) {
            //本地图片
            CropImageUtil.doGetFromXiangce(CreateOrModifyMyfictionActivity.this);
        } else if (pos == 1) {
            //拍照
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The camera is not opened here; it opens in onRequestPermissionsResult once
                    // the permission is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    CropImageUtil.doGetFromPaizhao(CreateOrModifyMyfictionActivity.this, 1);
                }
            } else {
                CropImageUtil.doGetFromPaizhao(CreateOrModifyMyfictionActivity.this, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // 请求被中断时结果数组可能为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CropImageUtil.doGetFromPaizhao(CreateOrModifyMyfictionActivity.this, 1);
                } else {
                    ToastHelper.longshow("没有相机权限，请前往设置开通权限！！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, shot or crop returns here and leaves the current cover unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Codes 3 and 4 are treated as finished crops, whose output is read from a fixed file
        // rather than from the intent.
        if ((requestCode == 3 || requestCode == 4) && resultCode == Activity.RESULT_OK) {
            // The crop result is read only when the intent is non-null, even though the image
            // itself is decoded from the file.
            if (data != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(CropImageUtil.IMAGE_FILE_LOCATION + "1temp.jpg");
                if (bitmap != null) {
                    if (mUpLoadbitmap != null && !mUpLoadbitmap.isRecycled()) {
                        mUpLoadbitmap.recycle();
                        mUpLoadbitmap = null;
                    }
                    // getConfig can return null for some decoded bitmaps, so ARGB_8888 is used
                    // instead; copy with true gives a mutable bitmap that is kept for upload.
                    Bitmap.Config config = bitmap.getConfig();
                    if (config == null) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    try {
                        mUpLoadbitmap = bitmap.copy(config, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ivCover.getVisibility() != View.VISIBLE) {
                        ivCover.setVisibility(View.VISIBLE);
                        llCover.setVisibility(View.GONE);
                    }
                    ivCover.setImageBitmap(bitmap);
                    // Clearing the other two sources makes the cropped image the only cover that
                    // is sent.
                    selectCoverID = null;
                    photo = null;
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            CropImageUtil.cropCameraImage(CreateOrModifyMyfictionActivity.this, 180, 257, 1);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A gallery result with no intent has no Uri to crop, so a toast is shown and the
            // result is ignored.
            if (data == null) {
                Toast.makeText(this, "获取本地图片失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {

                CropImageUtil.cropXiangceImage(CreateOrModifyMyfictionActivity.this, uri, 180, 257, 1);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Frees the cropped bitmap and deletes the temporary image folder. Any exception from the
        // deletion is ignored, so it cannot interrupt closing the screen.
        super.onDestroy();
        if (mUpLoadbitmap != null && !mUpLoadbitmap.isRecycled()) {
            mUpLoadbitmap.recycle();
            mUpLoadbitmap = null;
        }
        try {
            //退出清理文件
            deletefile(new File(Const.IMAGE_TEMP_FILE_LOCATION));
        } catch (Exception e) {

        }
    }


    /**
     * Deletes depth first: the children of a folder before the folder itself. It stops and returns
     * false at the first entry it cannot delete, so later entries and the parent are left in
     * place. For example, a folder holding x.jpg and sub/y.jpg is emptied of x.jpg, sub/y.jpg and
     * sub (in the order list returns), and then removed.
     */
    private boolean deletefile(File delFile) {
        if (delFile.isDirectory()) {
            String[] temp = delFile.list();
            for (int i = 0; i < temp.length; i++) {
                // 先删除文件夹里面的文件
                boolean judge = deletefile(new File(delFile, temp[i]));
                if (!judge) {
                    return false;
                }
            }
        }
        // 再删除空文件夹
        return delFile.delete();
    }
    /**
     * 网络未连接
     */
    private void doNoNetwork() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
        textViewMenu.setVisibility(View.GONE);
    }

    /**
     * 未获取到数据时(加载异常)
     */
    private void doLoadfailed() {
        // Used when the options request fails; it shows the same refresh panel with a no-content
        // image and text.
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
        textViewMenu.setVisibility(View.GONE);
    }

    /**
     * 隐藏中央加载动画
     */
    private void hideLoadingview() {
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
        }
    }
}
