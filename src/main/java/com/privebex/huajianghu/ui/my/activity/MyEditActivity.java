/*
 * Lets the user edit the cached profile: avatar, nickname, gender, birthday, declaration text and
 * a grid of up to six background pictures. There is no separate save step; each edit ends by
 * calling save(). onCreate binds the views and loads the user from SpCache. onResume rebuilds the
 * picture list from the user's remote URLs plus the shared Bimp.tempSelectBitmap selection, then
 * saves. save reads the current labels and fields, compresses the local pictures and sends
 * everything through MyBusiness.bianji, writing the returned profile back to SpCache on success.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.response.MyBianJiResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.MeasureHeightGridview;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.my.view.MyDatePicker.DialogDataSelectView;
import com.privebex.huajianghu.ui.my.view.MyDatePicker.InSelectDate;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.CropImageUtil;
import com.privebex.huajianghu.utils.ImageLoaderHH;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 我，编辑
 */
public class MyEditActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.PopupCallBack
{

    @Bind(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @Bind(R.id.gridViewPic)
    MeasureHeightGridview gridViewPic;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvGender)
    TextView tvGender;
    @Bind(R.id.tvBirthday)
    TextView tvBirthday;
    @Bind(R.id.tvXuanyan)
    TextView tvXuanyan;
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    /**
     * Loaded from SpCache in initUserInfo. save compares against its nickname, and the declaration
     * result updates its text.
     */
    private XLUser user;
    /**
     * Set only after a cropped avatar file decodes; otherwise it stays null and save passes null.
     */
    private File fileAvatar;
    private int gender; //0=保密， 1=男生，2=女生
    private PicAdapter adapter;
    /**
     * Set to 1 when the avatar row is tapped. The popup handler, the permission callback and
     * onActivityResult read it to choose the crop size and the temp file name.
     */
    private int tag;
    /**
     * Read from the canUpdate extra, false if absent. It gates both the nickname dialog and
     * whether save sends a name.
     */
    private boolean can_update;
    /**
     * The remote background URLs from the cached user. removeImage deletes from this list and save
     * sends it.
     */
    private List<String> images;
    /**
     * Display list for the grid: remote entries first, then local picks. Rebuilt in initImageData;
     * its indexes are the adapter positions.
     */
    private List<Image> pics;

    /**
     * Grid adapter that shows the pictures plus one trailing add tile while there are fewer than
     * six.
     */
    private class PicAdapter extends CommonAdapter<Image>
    {
        @Override
        public int getCount()
        {
            // At six pictures the add tile is dropped; e.g. 4 pictures give 5 cells and 6 give 6.
            if (super.getCount() == 6) {
                return super.getCount();
            } else {
                return super.getCount() + 1;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            if (null == convertView) {
                convertView = LayoutInflater.from(MyEditActivity.this).inflate(R.layout.view_eidt_pic_item, null);
            }
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            final ImageView ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);

            // The one cell past the last picture is the add tile. With six pictures getCount never
            // reaches this position.
            if (position == pics.size()) { //最后一个预留位置
                ivDelete.setVisibility(View.GONE);
                ivPic.setImageResource(R.drawable.icon_edit_add_pic);
                ivPic.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Lets the picker choose at most 6 minus the remote count; e.g. 2 remote
                        // URLs allow 4. Only the remote count is subtracted here.
                        ChoicePicActivity.startInstance(MyEditActivity.this, 6 - images.size());
                    }
                });
            } else {
                final Image item = (Image) getItem(position);
                ivDelete.setVisibility(View.VISIBLE);

                // Local picks are loaded from disk by path through ImageLoaderHH; remote ones load
                // by URL through Picasso with a placeholder.
                if (item.isLocal) {
                    ImageLoaderHH.getInstance(1, ImageLoaderHH.TypeHH.LIFO).loadImageResize(item.url, ivPic);
                } else {
                    PicassoHelper.load(MyEditActivity.this, item.url, ivPic, R.drawable.default_auto_icon);
                }

                ivDelete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Removes by the position captured when this cell was bound, then
                        // refreshes the grid. Next it drops the entry from the remote list or Bimp
                        // by matching URL, and finally uploads the new state.
                        pics.remove(position);
                        adapter.setData(pics);
                        removeImage(item);
                        save();
                    }
                });
                ivPic.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * One grid entry. url is a remote URL, or a local file path when isLocal is true.
     */
    private class Image
    {
        public String url;
        public boolean isLocal;
    }

    /**
     * canUpdate decides whether the nickname can be edited on this screen.
     */
    public static void startInstance(Context context, boolean canUpdate)
    {
        Intent intent = new Intent(context, MyEditActivity.class);
        intent.putExtra("canUpdate", canUpdate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit);
        ButterKnife.bind(this);
        toolbar.tvOption.setOnClickListener(this);

        can_update = getIntent().getBooleanExtra("canUpdate", false);
        pics = new ArrayList<>();
        adapter = new PicAdapter();
        // An empty list still yields one cell, the add tile, since getCount adds one below six.
        gridViewPic.setAdapter(adapter);
        adapter.setData(pics);

        // Must run before onResume, which iterates the images list filled here.
        initUserInfo();
        // The toolbar option stays hidden because edits are saved as they happen; save still
        // toggles its enabled state.
        toolbar.tvOption.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED, so any cancelled request is ignored.
        if (resultCode == 0)
            return;

        // Request 128 with result 1 carries the new declaration text under "jianghuxuanyan". It
        // updates the user object and the label before saving.
        if (requestCode == 128 && resultCode == 1) {
            user.setDeclare_desc(data.getStringExtra("jianghuxuanyan"));
            tvXuanyan.setText(user.getDeclare_desc());
            save();
        }

        // 处理照相回来的数据
        if ((requestCode == 3 || requestCode == 4) && resultCode == Activity.RESULT_OK) {
            if (data != null && tag == 1) {
                // The cropped image is read from a fixed name built from tag; e.g. tag 1 gives
                // IMAGE_FILE_LOCATION + "1temp.jpg".
                String path = CropImageUtil.IMAGE_FILE_LOCATION + "" + tag + "" + "temp.jpg";
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // If the file fails to decode, the current avatar and fileAvatar stay unchanged
                // and nothing is saved.
                if (bitmap != null) {
                    ivAvatar.setImageBitmap(bitmap);
                    fileAvatar = new File(path);
                    save();
                }
            }
            // Requests 3 and 4 return here, so they never reach the crop branches below.
            return;
        }

        // Request 2 starts a crop of the camera image; request 1 carries a picked image URI, which
        // is cropped instead. The avatar crop is 150 by 150.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (tag == 1) {
                CropImageUtil.cropCameraImage(this, 150, 150, tag);
            } else if (tag == 2) {
                // Width is the screen width, and height is that width divided by 1.569 and
                // truncated; e.g. 1080 gives 688.
                CropImageUtil.cropCameraImage(this, ScreenHelper.getScreenWidth(this), (int) (ScreenHelper.getScreenWidth(this) / 1.569), tag);
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A null result intent is reported with a toast. A null URI returns silently.
            if (data == null) {
                Toast.makeText(this, "获取本地图片失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            if (tag == 1) {
                CropImageUtil.cropXiangceImage(this, uri, 150, 150, tag);
            } else if (tag == 2) {
                CropImageUtil.cropXiangceImage(this, uri, ScreenHelper.getScreenWidth(this), (int) (ScreenHelper.getScreenWidth(this) / 1.569), tag);
            }
        }
    }

    @Override
    public void onCommonPopItemClick(String text, int position)
    {
        // Item 0 opens the gallery picker for either tag; item 1 takes a photo.
        if (position == 0) { //相册
            if (tag == 1) {
                CropImageUtil.doGetFromXiangce(this);
            } else if (tag == 2) {
                CropImageUtil.doGetFromXiangce(this);
            }
        } else if (position == 1) { //拍照
            // On Android 6.0 and later the camera permission is checked at run time. If it is
            // missing, it is requested with code 1 and onRequestPermissionsResult resumes the
            // capture.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCallPhonePermission = ActivityCompat.checkSelfPermission(MyEditActivity.this, Manifest.permission.CAMERA);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyEditActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    CropImageUtil.doGetFromPaizhao(this, tag);
                }
            } else {
                CropImageUtil.doGetFromPaizhao(this, tag);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Code 1 matches the camera permission request. A grant goes on with the photo for the
        // current tag; a denial only shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //同意
                CropImageUtil.doGetFromPaizhao(this, tag);
            } else {
                ToastHelper.longshow("没有相机权限，请前往设置开通权限！！");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        //重新加载背景图片
        initImageData();
    }

    //更新相册数据
    private void initImageData()
    {
        // Rebuilt from scratch on every resume, so local picks in Bimp.tempSelectBitmap show after
        // returning to this screen.
        pics.clear();
        for (String url : images) {
            Image poho = new Image();
            poho.url = url;
            poho.isLocal = false;
            pics.add(poho);
        }
        for (ImageItem imageItem : Bimp.tempSelectBitmap) {
            Image poho = new Image();
            poho.url = imageItem.getImagePath();
            poho.isLocal = true;
            pics.add(poho);
        }
        adapter.setData(pics);
        gridViewPic.setAdapter(adapter);
        // save runs on each resume, including the first one after onCreate, and sends the current
        // profile and pictures.
        save();
    }

    //更新UI, user_backgrounds(背景图，最多6张)
    private void initUserInfo()
    {
        // Fills the nickname, avatar, birthday and declaration views from the cached user.
        user = SpCache.getUserInfo();
        images = user.getUser_backgrounds();
        tvName.setText(user.getNickname());
        PicassoHelper.load(this, user.getAvatar_big(), ivAvatar, R.drawable.default_little_icon);
        tvBirthday.setText(user.getBirth());
        String sex = user.getSex();
        // Maps "1", "2" and "0" to a label and a gender code; any other value leaves both as they
        // were.
        if (sex.equals("1")) { //男
            tvGender.setText("男");
            gender = 1;
        } else if (sex.equals("2")) { //女
            tvGender.setText("女");
            gender = 2;
        } else if (sex.equals("0")) { //保密
            tvGender.setText("保密");
            gender = 0;
        }
        tvXuanyan.setText(user.getDeclare_desc());
    }


    @OnClick({R.id.viewAvatar, R.id.viewName, R.id.viewGender, R.id.viewBirthday, R.id.viewXuanyan})
    @Override
    public void onClick(View v)
    {
        // The avatar row sets tag to 1 before opening the two-item popup, whose choice arrives in
        // onCommonPopItemClick.
        switch (v.getId()) {
            case R.id.viewAvatar: //修改头像
                tag = 1;
                CommonPopupWindow.build(this).setItems("本地", "拍照").setOnItemClickListener(this).show(MyEditActivity.this.getWindow().getDecorView());
                break;
            case R.id.viewName: //修改昵称
                // The name can be edited only when the screen was opened with canUpdate true;
                // otherwise a toast is shown.
                if (can_update) {
                    setName();
                } else {
                    Toast.makeText(this, "30天内不可再次更改", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.viewGender:
                choseGender(); //选择性别
                break;
            case R.id.viewBirthday:
                // The picked date only changes the label; save reads the birthday back from
                // tvBirthday.
                new DialogDataSelectView(this, new InSelectDate()
                {
                    @Override
                    public void selectDate(String data)
                    {
                        tvBirthday.setText(data);
                        save();
                    }
                }).showPopwindow();
                break;

            case R.id.viewXuanyan: //宣言
                // Passes the current declaration text to the declaration screen.
                XuanYanActivity.startInstance(this, user.getDeclare_desc());
                break;
        }
    }

    /**
     * 编辑资料保存
     */
    private void save()
    {
        // name stays null unless nicknames may change and the trimmed label differs from the
        // cached nickname. E.g. cached "A" with label "A " gives null, so no name is sent.
        String name = null;
        if (can_update) {
            String nickname = user.getNickname();
            name = tvName.getText().toString().trim();
            if (nickname.equals(name)) {
                name = null;
            }
        }

        String birth = tvBirthday.getText().toString().trim();
        // The declaration is sent untrimmed, unlike name and birthday.
        String yan = tvXuanyan.getText().toString();

        // Disabled before the request and enabled again in both callbacks.
        toolbar.tvOption.setEnabled(false);
        try {
            //获得本地图片
            List<File> files = new ArrayList<>();
            // Each local pick is re-encoded to a numbered file under TEMP_FILE_UPLOAD:
            // image0.jpeg, image1.jpeg and so on. Every save reuses the same names.
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                Bitmap bitmap = Bimp.getOrigionBitmap(Bimp.tempSelectBitmap.get(i).getImagePath());
                String filename = HttpConstant.TEMP_FILE_UPLOAD + "image" + i + ".jpeg";
                File file = new File(filename);
                // Creates the upload folder on first use.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                compressBmpToFile(bitmap, file);
                files.add(file);
            }
            // Sends, in one call: the name or null, the gender code, the birthday text, the
            // declaration, the avatar file or null, the remote URL list and the compressed local
            // files.
            new MyBusiness().bianji(name, gender, birth, yan, fileAvatar, images, files, new ResponseHandler()
            {
                @Override
                public void onSuccess(Object response)
                {
                    MyBianJiResponse.BianJi bianJi = (MyBianJiResponse.BianJi) response;
                    // Rereads the cached user instead of using the user field. Every value comes
                    // from the response except the nickname, which is taken from the label.
                    XLUser user = SpCache.getUserInfo();
                    user.setNickname(tvName.getText().toString().trim()); //昵称
                    user.setAvatar_big(bianJi.getBig()); //头像
                    user.setAvatar(bianJi.getSmall());
                    user.setSex(bianJi.getSex());  //性别
                    user.setBirth(bianJi.getBirth()); //生日
                    user.setUser_background(bianJi.getUser_background());
                    user.setDeclare_desc(bianJi.getDeclare_desc()); //宣言
                    user.setUser_backgrounds(bianJi.getUser_backgrounds()); //图片组
                    // When the server returns a missing or empty list, the string form is also set
                    // to blank.
                    if (bianJi.getUser_backgrounds() == null || bianJi.getUser_backgrounds().size() == 0) {
                        user.setUser_backgrounds_str("");
                    }
                    SpCache.setUserInfo(user);
                    toolbar.tvOption.setEnabled(true);
                    // Temp files are deleted only on success; after a failure they remain.
                    for (File tempFile : files) {
                        tempFile.delete();
                    }
                }

                @Override
                public void onFailure(Throwable t, String desc, long code)
                {
                    // Shows the server's description of the failure.
                    ToastHelper.shortshow(desc);
                    toolbar.tvOption.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //移除图片
    private void removeImage(Image image)
    {
        // Removes at most the first matching entry from each list: from the remote URLs by URL,
        // then from the Bimp selection by path.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).equals(image.url)) {
                images.remove(i);
                break;
            }
        }

        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            if (Bimp.tempSelectBitmap.get(i).getImagePath().equals(image.url)) {
                Bimp.tempSelectBitmap.remove(i);
                break;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the shared static selection, so a later instance does not show or upload these
        // local picks.
        Bimp.tempSelectBitmap.clear();
    }

    //昵称
    private void setName()
    {
        // Opens a nickname dialog. Confirming a non-blank trimmed name sets the label and calls
        // save, which sends the name only if it differs from the cached nickname.
        final Dialog dlg = new Dialog(this, R.style.dialog_no_title);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        final Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.show_modify_nickname_dialog);
        final EditText editText = (EditText) window.findViewById(R.id.et_xiugainichen);
        // 显示现有的昵称
        editText.setHint(SpCache.getUserInfo().getNickname());
        // 对编辑框的内容进行监听，
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Text is centred while there is non-blank input and left-aligned when blank, so
                // the hint sits at the left.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    editText.setGravity(Gravity.CENTER);
                } else {
                    editText.setGravity(Gravity.LEFT);
                }
            }
        });
        // 确定按钮
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String name = editText.getText().toString().trim();
                // A blank name is rejected and the dialog stays open.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(MyEditActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                tvName.setText(name);
                save();
                dlg.dismiss();
            }
        });
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dlg.cancel();
            }
        });
    }

    /**
     * dialog,选择性别
     */
    private void choseGender()
    {
        final Dialog dlgchoice = new Dialog(this, R.style.dialog_no_title);
        dlgchoice.setCancelable(true);
        dlgchoice.setCanceledOnTouchOutside(true);
        dlgchoice.show();
        final Window window = dlgchoice.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.view_dialog_choicesex);
        final LinearLayout ll_boy = (LinearLayout) window.findViewById(R.id.ll_boy);
        final LinearLayout ll_baomi = (LinearLayout) window.findViewById(R.id.ll_baomi);
        final LinearLayout ll_girl = (LinearLayout) window.findViewById(R.id.ll_girl);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_queding);
        // A one-element array lets the listener classes write the pending choice. It starts at the
        // current gender, though no option is marked selected when the dialog opens.
        final int[] selected = {gender};

        ll_boy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ll_boy.setSelected(true);
                ll_baomi.setSelected(false);
                ll_girl.setSelected(false);
                // The choice is held on tap; gender and the label change only on confirm.
                selected[0] = 1;
            }
        });
        ll_baomi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ll_boy.setSelected(false);
                ll_baomi.setSelected(true);
                ll_girl.setSelected(false);
                selected[0] = 0;
            }
        });
        ll_girl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ll_boy.setSelected(false);
                ll_baomi.setSelected(false);
                ll_girl.setSelected(true);
                selected[0] = 2;
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Confirm commits the pending choice even if no option was tapped, then relabels
                // and saves.
                gender = selected[0];
                if (gender == 0) {
                    tvGender.setText("保密");
                } else if (gender == 1) {
                    tvGender.setText("男");
                } else if (gender == 2) {
                    tvGender.setText("女");
                }
                save();
                dlgchoice.dismiss();
            }
        });
    }

    /**
     * 图片压缩
     *
     * @param mBitmap
     * @param file
     */
    private void compressBmpToFile(Bitmap mBitmap, File file)
    {
        // Starts at JPEG quality 90 and drops by 10 until the output fits; e.g. 450 KB at 90 and
        // 280 KB at 80 stops at 80.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Integer division means any size below 301 KB passes, up to 308223 bytes.
        while (baos.toByteArray().length / 1024 > 300) {
            baos.reset();
            options -= 10;
            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        try {
            // A write error is only printed; the caller still adds the file to the upload list.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
