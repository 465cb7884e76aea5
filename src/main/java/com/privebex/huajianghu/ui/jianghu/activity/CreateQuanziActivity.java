/*
 * Form screen that creates a group or, when started with a Quanzi extra, edits one. onCreate reads
 * that extra to pick the mode. initData swaps the name input and type chooser for read-only text
 * in edit mode. getData then loads the type list, and in create mode builds one radio button per
 * type, otherwise it shows the current type name. The gallery pick and crop results come back
 * through onActivityResult, which stores the cropped file path in url, while the checked radio
 * button stores typeId. The create button validates the form and sends name, intro, typeId and the
 * image file to JianghuBusiness.createQuanzi, posting an EventBus event on success.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.QuanziType;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.jianghu.event.CreateQuanziSuccessEvent;
import com.privebex.huajianghu.ui.jianghu.event.EditQuanziSuccessEvent;
import com.privebex.huajianghu.utils.CropImageUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建圈子页面
 */
public class CreateQuanziActivity extends BaseActivity implements RadioGroup
        .OnCheckedChangeListener {
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.imageViewAvatar)
    ImageView imageViewAvatar;
    @Bind(R.id.editTextName)
    TextInputLayout editTextName;
    @Bind(R.id.textViewNameIntro)
    TextView textViewNameIntro;
    @Bind(R.id.textViewName)
    TextView textViewName;
    @Bind(R.id.editTextContent)
    TextInputLayout editTextContent;
    @Bind(R.id.radioGroupType)
    RadioGroup radioGroupType;
    @Bind(R.id.textViewType)
    TextView textViewType;
    @Bind(R.id.textViewTypeIntro)
    TextView textviewTypeIntro;
    @Bind(R.id.horizontalViewRadioGroup)
    HorizontalScrollView horizontalViewRadioGroup;
    @Bind(R.id.buttonCreate)
    Button buttonCreate;

    private LayoutInflater inflater;

    private JianghuBusiness business;

    /**
     * Path of the cropped avatar file, set only in onActivityResult. While it is null in create
     * mode, validation fails.
     */
    private String url;
    /**
     * Type id from the checked radio button's tag. In edit mode no buttons are built, so it stays
     * null when sent.
     */
    private String typeId;

    /**
     * Non-null means edit mode; nearly every branch in this class checks it.
     */
    private Quanzi quanzi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_quanzi);
        ButterKnife.bind(this);
        // Null when started through startInstance(Context), and set when started through
        // startInstance(Context, Quanzi).
        quanzi = (Quanzi) getIntent().getSerializableExtra("quanzi");
        inflater = LayoutInflater.from(this);
        radioGroupType.setOnCheckedChangeListener(this);
        business = new JianghuBusiness();
        // initData runs before the type request so the edit-mode visibility is set before the
        // callback writes textViewType.
        initData();
        getData();
    }

    private void initData() {
        // Avatar, name and intro come from the existing group. The name becomes read-only text and
        // the type chooser is replaced by textViewType.
        if (quanzi != null) {
            //编辑圈子时显示已有圈子信息
            PicassoHelper.load(this, quanzi.getGroup_icon(), imageViewAvatar,
                    R.drawable.default_little_icon);
            editTextName.setVisibility(View.GONE);
            textViewNameIntro.setText("盟会名称");
            textViewName.setVisibility(View.VISIBLE);
            textViewName.setText(quanzi.getGroup_name());
            editTextContent.getEditText().setText(quanzi.getGroup_intro());
            horizontalViewRadioGroup.setVisibility(View.GONE);
            textviewTypeIntro.setVisibility(View.GONE);
            textViewType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获得圈子类别列表
     */
    private void getData() {
        loadingView.show();
        business.getQuanziTypeList(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                List<QuanziType> data = (List<QuanziType>) object;
                // In create mode the list becomes radio buttons; in edit mode it is only used to
                // look up the name of the group's current category.
                if (quanzi == null) {//显示类别选择框
                    setRadioGroupData(data);
                } else {//编辑圈子时显示已有类别名称
                    for (QuanziType item : data) {
                        // Types with a null id are skipped. If none matches, textViewType keeps
                        // its layout text; if several match, the last one wins.
                        if (item.getType_id() != null && item.getType_id().equals(quanzi.getCategory_id())) {
                            textViewType.setText(item.getTypename());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s, long code) {
                loadingView.hide();
                Toast.makeText(CreateQuanziActivity.this, s, Toast
                        .LENGTH_LONG).show();
            }
        });
    }

    /**
     * 构建RadioGroup
     */
    private void setRadioGroupData(List<QuanziType> data) {

        RadioButton radioButton;
        // Example with three types: the first gets margins left 10 dp and right 5 dp, the middle 5
        // and 5, the last 5 and 10. A single type gets 10 on both sides.
        for (int i = 0; i < data.size(); i++) {
            QuanziType item = data.get(i);
            // Inflated without a parent, so it has no layout params until addView supplies the
            // group's defaults.
            radioButton = (RadioButton) inflater.inflate(R.layout
                    .item_update_xuanxiubtnlayout, null);
            radioButton.setText(item.getTypename());
            radioButton.setTag(item.getType_id());
            radioGroupType.addView(radioButton);
            // Read after addView, because before that the params are null.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                    radioButton.getLayoutParams();
            lp.rightMargin = ScreenHelper.dip2px(5);
            lp.leftMargin = ScreenHelper.dip2px(5);
            // Checking the first button fires onCheckedChanged, so typeId holds the first type
            // without any user tap. check runs after addView because the group gives an id-less
            // child a generated id when it is added.
            if (i == 0) {
                radioGroupType.check(radioButton.getId());

                lp.leftMargin = ScreenHelper.dip2px(10);
            }
            if (i == data.size() - 1) {
                lp.rightMargin = ScreenHelper.dip2px(10);
            }
            radioButton.setLayoutParams(lp);
        }
    }

    @OnClick({R.id.imageButtonBack, R.id.imageViewAvatar, R.id.buttonCreate})
    void onClick(View view) {
        // Only the three ids bound by @OnClick reach here, so the final else handles the avatar.
        if (view.getId() == R.id.buttonCreate) {
            boolean isValidate = true;
            String name = editTextName.getEditText().getText().toString()
                    .trim();
            if (quanzi != null) {
                //若编辑，名称自然验证通过
            } else {
                // In edit mode the name input is hidden and skipped here, though its text is still
                // read above and sent.
                if (name == null || name.length() == 0) {
                    isValidate = false;
                    editTextName.setError("盟会名称不能为空");
                }
            }
            String content = editTextContent.getEditText().getText()
                    .toString().trim();
            // Checks are not exclusive: empty content fails both this and the next check, and the
            // later setError replaces this message. For example, "abc" shows only the "too short"
            // error, while "" shows "cannot be empty".
            if (content.length() < 5) {
                isValidate = false;
                editTextContent.setError("盟会简介有点短");
            }
            if (content == null || content.length() == 0) {
                isValidate = false;
                editTextContent.setError("盟会简介不能为空");
            }
            if (quanzi != null) {
                //若编辑，头像自然验证通过
            } else {
                // In edit mode a null url is allowed and the request is sent with no file.
                if (url == null) {
                    isValidate = false;
                    Toast.makeText(this, "请选择盟会头像", Toast
                            .LENGTH_LONG).show();
                }
            }
            if (isValidate) {
                // Disabling the button blocks a second submit; both callbacks re-enable it.
                buttonCreate.setEnabled(false);
                loadingView.showWidthNoBackground();
                File file = null;
                if (url != null) {
                    file = new File(url);
                }
                // A non-null id makes the request an edit of that group; null means create.
                String quanziId = null;
                //若编辑圈子quanziId就不为空
                if (quanzi != null) {
                    quanziId = quanzi.getGroup_id() + "";
                }
                business.createQuanzi(quanziId, name, content, typeId, file, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object object) {
                        loadingView.hide();
                        buttonCreate.setEnabled(true);
                        // finish runs before the event and toast. The toast uses the application
                        // context because the activity is closing.
                        finish();

                        String text = "编辑成功";
                        if (quanzi != null) {
                            // The event type tells listeners whether a group was edited or newly
                            // created.
                            EventBus.getDefault().post(new EditQuanziSuccessEvent());
                        } else {
                            EventBus.getDefault().post(new CreateQuanziSuccessEvent());
                            text = "创建成功";
                        }
                        Toast.makeText(HuajianghuApplication.getContext(),
                                text, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s, long code) {
                        loadingView.hide();
                        buttonCreate.setEnabled(true);
                        Toast.makeText(CreateQuanziActivity.this, s, Toast
                                .LENGTH_LONG).show();
                        // An expired login sends the user to the login screen after the error
                        // toast.
                        if (code == ErrorCode.LOGIN_OUTDATE) {
                            doLogout();
                        }
                    }
                });
            }
        } else if (view.getId() == R.id.imageButtonBack) {
            finish();
        } else {
            // Starts the gallery pick; its result arrives in onActivityResult with request code 1.
            CropImageUtil.doGetFromXiangce(this);
        }
    }

    /**
     * 跳转登录页并清除用户信息.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, from either the pick or the crop, shows the "cancelled" toast and
        // keeps the previous url.
        if (resultCode == RESULT_OK) {
            // Code 1 is the gallery pick. Its URI goes to CropImageUtil.cropXiangceImage with 150,
            // 150 and 100, and every other code is treated as the crop result.
            if (requestCode == 1) {
                CropImageUtil.cropXiangceImage(this, data.getData(), 150,
                        150, 100);
            } else {
                // The crop output is read from this fixed file, which becomes both the preview and
                // the file uploaded on submit.
                url = CropImageUtil.IMAGE_FILE_LOCATION + "100temp.jpg";
                Log.d("createQuanziActivity",url);
                //显示图片
                Bitmap headBitmap = BitmapFactory.decodeFile(url);
                imageViewAvatar.setImageBitmap(headBitmap);
            }
        } else {
            Toast.makeText(this, "取消选取头像", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the form in create mode.
     */
    public static void startInstance(Context context) {
        context.startActivity(new Intent(context, CreateQuanziActivity.class));
    }

    /**
     * Opens the form in edit mode; the Quanzi travels as a Serializable extra.
     */
    public static void startInstance(Context context, Quanzi quanzi) {
        Intent intent = new Intent(context, CreateQuanziActivity.class);
        intent.putExtra("quanzi", quanzi);
        context.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tag was set to the type's id string in setRadioGroupData.
        View radioButton = group.findViewById(checkedId);
        typeId = (String) radioButton.getTag();

        Log.d("checkTag", typeId);
        // Scrolls so the checked button sits one 10 dp margin from the left edge; a button whose
        // left is 300 px scrolls to 300 px minus that margin.
        horizontalViewRadioGroup.smoothScrollTo(radioButton.getLeft() - ScreenHelper.dip2px(10),0);
    }
}
