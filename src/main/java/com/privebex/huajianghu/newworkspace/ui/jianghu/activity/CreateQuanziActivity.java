/*
 * Screen for creating a new group, or for editing one when a Quanzi comes in the intent extra
 * "quanzi". In edit mode the name and type are shown as fixed text, and only the intro and avatar
 * can be changed. onCreate fetches the type list: in create mode it becomes a row of radio buttons
 * whose checked tag sets typeId, and in edit mode it is used to look up the current type's name.
 * The avatar comes from a gallery pick followed by a crop that ends in onActivityResult, which
 * stores the file path in url. The create button validates the form, calls business.createQuanzi
 * and, on success, closes the screen and posts a create or edit event.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.model.QuanziType;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.jianghu.event.CreateQuanziSuccessEvent;
import com.privebex.huajianghu.newworkspace.ui.jianghu.event.EditQuanziSuccessEvent;
import com.privebex.huajianghu.newworkspace.utils.DensityUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.CropImageUtil;
import com.privebex.huajianghu.utils.UserHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateQuanziActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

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

    private JianghuBusiness business;

    private LayoutInflater inflater;

    /**
     * Path of the cropped avatar file; it stays null until a crop returns RESULT_OK, and a
     * non-null value is what sends a file with the request.
     */
    private String url;

    /**
     * Tag of the checked type radio button; it is only set through onCheckedChanged, so in edit
     * mode, where no buttons are built, it stays null.
     */
    private String typeId;

    /**
     * Null means create mode; every branch that differs between creating and editing tests this
     * field.
     */
    private Quanzi quanzi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_quanzi);
        ButterKnife.bind(this);

        // Read before initData and getData because both of them branch on whether it is null.
        quanzi = (Quanzi) getIntent().getSerializableExtra("quanzi");

        inflater = LayoutInflater.from(this);

        // The listener must be attached before setRadioGroupData runs, so that checking the first
        // button sets typeId.
        radioGroupType.setOnCheckedChangeListener(this);

        business = new JianghuBusiness();
        initData();
        getData();
    }

    private void initData() {
        if(quanzi != null) {
            PicassoHelper.load(this, quanzi.getGroup_icon(), imageViewAvatar, R.drawable.default_little_icon);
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

    private void getData() {
        loadingView.show();
        business.getQuanziTypeList(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                List<QuanziType> quanziTypes = (List<QuanziType>) response;
                if(quanzi == null) {
                    setRadioGroupData(quanziTypes);
                }else {
                    for (QuanziType quanziType : quanziTypes) {
                        // Compares the server type ids with the group's category_id; when nothing
                        // matches, textViewType keeps its layout text.
                        if(quanziType.getType_id() != null && quanziType.getType_id().equals(quanzi.getCategory_id())) {
                            textViewType.setText(quanziType.getTypename());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long errorCode) {
                loadingView.hide();
                Toast.makeText(CreateQuanziActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setRadioGroupData(List<QuanziType> quanziTypes) {

        // Example with three types: the first button gets 10dp left and 5dp right margins, the
        // middle one gets 5dp on each side, and the last gets 5dp left and 10dp right; a single
        // type gets 10dp on both sides.
        for (int i = 0; i < quanziTypes.size(); i++) {
            QuanziType quanziType = quanziTypes.get(i);
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.item_update_xuanxiubtnlayout, null);
            radioButton.setText(quanziType.getTypename());
            radioButton.setTag(quanziType.getType_id());
            // The view must be added before getLayoutParams: the inflate call had no parent, so
            // the button only gets LinearLayout-compatible params from the RadioGroup.
            radioGroupType.addView(radioButton);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            params.rightMargin = DensityUtils.dp2px(this,5);
            params.leftMargin = DensityUtils.dp2px(this,5);
            if(i == 0) {
                // Checking the first button fires onCheckedChanged, so typeId already holds the
                // first type before the user chooses one.
                radioGroupType.check(radioButton.getId());
                params.leftMargin = DensityUtils.dp2px(this,10);
            }
            if(i == quanziTypes.size() - 1) {
                params.rightMargin = DensityUtils.dp2px(this,10);
            }
            radioButton.setLayoutParams(params);
        }
        
    }

    @OnClick({R.id.imageViewAvatar,R.id.buttonCreate,R.id.imageButtonBack})
    void onClick(View v) {
        if(v.getId() == R.id.buttonCreate) {
            boolean isAllRight = true;

            String name = editTextName.getEditText().getText().toString().trim();
            // In edit mode the name field is hidden and the group name can't be changed, so the
            // empty-name check only applies when creating.
            if (quanzi == null && (name == null || name.length() == 0)) {
                editTextName.setError("盟会名称不能为空");
                isAllRight = false;
            }

            String content = editTextContent.getEditText().getText().toString().trim();
            if(content == null || content.length() == 0) {
                editTextContent.setError("盟会简介不能为空");
                isAllRight = false;
            }
            // An avatar is required only when creating; when editing, a null url sends no file.
            if(quanzi == null && url == null) {
                Toast.makeText(this, "请选择盟会头像", Toast.LENGTH_LONG).show();
                isAllRight = false;
            }

            // All checks run before this return, so every invalid field shows its error at once.
            if(!isAllRight) {
                return;
            }

            // Disabling the button keeps a second request from being sent; both callbacks enable
            // it again.
            buttonCreate.setEnabled(false);
            loadingView.showWidthNoBackground();

            File file = null;
            if(url != null) {
                file = new File(url);
            }

            String group_id = null;
            if(quanzi != null) {
                // A non-null group_id tells createQuanzi to edit the existing group; in create
                // mode it stays null.
                group_id = "" + quanzi.getGroup_id();
            }
            business.createQuanzi(group_id,name, content, typeId, file, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    loadingView.hide();
                    buttonCreate.setEnabled(true);
                    // The activity finishes before the toast, so the toast uses the application
                    // context rather than this activity.
                    finish();
                    String msg = null;
                    if(quanzi != null) {
                        msg = "编辑成功";
                        EventBus.getDefault().post(new EditQuanziSuccessEvent());
                    }else {
                        msg = "创建成功";
                        EventBus.getDefault().post(new CreateQuanziSuccessEvent());
                    }

                    Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Throwable error, String content, long errorCode) {
                    loadingView.hide();
                    buttonCreate.setEnabled(true);
                    Toast.makeText(CreateQuanziActivity.this, content, Toast.LENGTH_LONG).show();
                    // An expired login also signs the user out after the error toast.
                    if(errorCode == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                }
            });
        }else if(v.getId() == R.id.imageButtonBack){
            finish();
        }else {
            // Reached only by the avatar image, the one remaining bound id; it opens the gallery,
            // and the result comes back through onActivityResult.
            CropImageUtil.doGetFromXiangce(this, 150, 150);
        }

    }

    /**
     * Opens the login screen, clears the stored user data with UserHelper and closes this screen.
     */
    private void doLogout() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Request code 1 is taken as the gallery pick and is passed on to cropping; any other
            // code with RESULT_OK is taken as the finished crop.
            if (requestCode == 1) {
                Uri uri = data.getData();
                CropImageUtil.cropXiangceImage(this, uri, 150, 150,100);
            } else {
                // The crop result is read back from a fixed file name under
                // CropImageUtil.IMAGE_FILE_LOCATION, not from the returned intent.
                url = CropImageUtil.IMAGE_FILE_LOCATION + "100temp.jpg";
                Log.d("createQuanziActivity",url);
                Bitmap bitmap = BitmapFactory.decodeFile(url);
                imageViewAvatar.setImageBitmap(bitmap);
            }
        }else {
            // Any result other than RESULT_OK, from the pick or from the crop, shows the cancel
            // toast and leaves url unchanged.
            Toast.makeText(this, "取消选取头像", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts in create mode, with no "quanzi" extra.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context,CreateQuanziActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts in edit mode; onCreate reads the group back with getSerializableExtra.
     */
    public static void startInstance(Context context,Quanzi quanzi) {
        Intent intent = new Intent(context,CreateQuanziActivity.class);
        intent.putExtra("quanzi",quanzi);
        context.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group,int checkedId) {
        View view = group.findViewById(checkedId);
        typeId = (String) view.getTag();
        Log.d("checkTag",typeId);
        // Scrolls so the checked button's left edge sits 10dp in from the start, matching the 10dp
        // left margin given to the first button.
        horizontalViewRadioGroup.smoothScrollTo(view.getLeft() - DensityUtils.dp2px(this,10),0);
    }
}
