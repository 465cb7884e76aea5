/*
 * Lets the user compose a vote post: a title, content and two to ten option rows, plus two
 * plus/minus steppers for how many options a voter may pick and how many days the vote runs. When
 * no group is passed in, the user picks one in another activity, and the choice comes back through
 * onActivityResult. Every tap goes through one onClick that switches on the view id, and the
 * toolbar option button validates the form and submits it through JianghuBusiness. On success a
 * CreateTieziSuccessEvent is posted and the screen closes.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.jianghu.event.CreateTieziSuccessEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建发布投票帖子Activity
 */
public class CreateVoteTieziActivity extends BaseActivity implements View.OnLayoutChangeListener, View.OnClickListener{


    /**
     * The view fields below are filled by the generated ViewBinder during ButterKnife.bind and are
     * null before that call.
     */
    @Bind(R.id.viewRoot)
    View viewRoot;

    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.etTitle)
    EditText etTitle;
    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.tvContentLength)
    TextView tvContentLength;
    @Bind(R.id.viewItemContent)
    LinearLayout viewItemContent;

    @Bind(R.id.textViewSelectNum)
    TextView textViewSelectNum;
    @Bind(R.id.textViewSelectTime)
    TextView textViewSelectTime;

    @Bind(R.id.imageViewNumSub)
    ImageView imageViewNumSub;
    @Bind(R.id.imageViewNumAdd)
    ImageView imageViewNumAdd;
    @Bind(R.id.imageViewTimeSub)
    ImageView imageViewTimeSub;
    @Bind(R.id.imageViewTimeAdd)
    ImageView imageViewTimeAdd;
    @Bind(R.id.tvQuanziName)
    TextView tvQuanziName;
    @Bind(R.id.viewBottom)
    View viewBottom;
    @Bind(R.id.tvQuanziNameK)
    TextView tvQuanziNameK;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    private LayoutInflater inflater;

    private JianghuBusiness business;

    /**
     * How many options a voter may choose, kept between 1 and the current option count by the
     * steppers and the delete handler; it starts at 1, so onCreate disables the minus button.
     */
    private int selectNum=1;
    /**
     * Vote duration in days, kept between 1 and 7; it starts at the maximum, so onCreate disables
     * the plus button.
     */
    private int dayNum=7;

    /**
     * Set from the launching intent or later from the picker result; submission refuses to proceed
     * while it is null.
     */
    private String groupId;

    /**
     * Option inputs in the order they were added; each entry's row is also a child of
     * viewItemContent, and a delete removes both together.
     */
    private List<EditText> inputLayouts=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_vote_tiezi);
        ButterKnife.bind(this);
        // The toolbar option button is wired here instead of through @OnClick and reaches onClick
        // as the tvOption case that submits the post.
        toolbar.tvOption.setOnClickListener(this);

        // A missing groupId means the user must choose a group, so the picker label and bottom bar
        // are shown and the root is watched for size changes; with a groupId both are hidden and
        // no listener is added.
        groupId=getIntent().getStringExtra("groupId");
        if(groupId==null){
            tvQuanziName.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.VISIBLE);
            viewRoot.addOnLayoutChangeListener(this);
        }else{
            tvQuanziName.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
        }

        // Two empty rows are created up front, matching the minimum of two that submission checks.
        addVoteItem();
        addVoteItem();
        imageViewNumSub.setEnabled(false);
        imageViewTimeAdd.setEnabled(false);

        business=new JianghuBusiness();

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters, including spaces that submission later trims; typing
                // "abc" shows 3/1000.
                tvContentLength.setText(s.length()+"/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.viewAddVote,R.id.imageViewNumSub,R.id.imageViewNumAdd,R.id.imageViewTimeSub,R.id.imageViewTimeAdd,R.id.tvQuanziName,R.id.tvQuanziNameK})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.viewAddVote:
                addVoteItem();
                break;
            case R.id.imageViewNumSub:
                if(selectNum>1){
                    selectNum--;
                    if(selectNum==1){
                        imageViewNumSub.setEnabled(false);
                    }
                    textViewSelectNum.setText(selectNum+"");
                    imageViewNumAdd.setEnabled(true);
                }else{
                    imageViewNumSub.setEnabled(false);
                }
                break;
            case R.id.imageViewNumAdd:
                // The upper bound is the option count: with 3 options and selectNum 2, one tap
                // makes it 3, equal to the size, so the plus button is disabled.
                if(selectNum<inputLayouts.size()){
                    selectNum++;
                    if(selectNum==inputLayouts.size()){
                        imageViewNumAdd.setEnabled(false);
                    }
                    textViewSelectNum.setText(selectNum+"");
                    imageViewNumSub.setEnabled(true);
                }else{
                    imageViewNumAdd.setEnabled(false);
                }
                break;
            case R.id.imageViewTimeSub:
                if(dayNum>1){
                    dayNum--;
                    if(dayNum==1){
                        imageViewTimeSub.setEnabled(false);
                    }
                    textViewSelectTime.setText(dayNum+"");
                    imageViewTimeAdd.setEnabled(true);
                }else{
                    imageViewTimeSub.setEnabled(false);
                }
                break;
            case R.id.imageViewTimeAdd:
                if(dayNum<7){
                    dayNum++;
                    if(dayNum==7){
                        imageViewTimeAdd.setEnabled(false);
                    }
                    textViewSelectTime.setText(dayNum+"");
                    imageViewTimeSub.setEnabled(true);
                }else{
                    imageViewTimeAdd.setEnabled(false);
                }
                break;
            case R.id.tvOption:
                String title=etTitle.getText().toString().trim();
                String content=etContent.getText().toString().trim();

                // Checks run in this order and stop at the first failure with a toast: content
                // present, at least two options, a group chosen, then every option non-blank; the
                // title may be empty and is sent as null.
                if(TextUtils.isEmpty(content)){
                    ToastHelper.shortshow("内容不能为空");
                    return;
                }
                if(inputLayouts.size()<2){
                    ToastHelper.shortshow("投票选项不能少于2个");
                    return;
                }
                if(groupId==null){
                    ToastHelper.shortshow("请选择盟会");
                    return;
                }
                List<String> items=new ArrayList<>();
                // A single blank option aborts the whole submission instead of being skipped, so
                // items has the same size as inputLayouts whenever the request is sent.
                for(EditText et:inputLayouts){
                    String itemText=et.getText().toString().trim();
                    if(itemText!=null && itemText.length()!=0){
                        items.add(itemText);
                    }else{
                        ToastHelper.shortshow("选项内容不能为空");
                        return;
                    }
                }


                loadingView.showWidthNoBackground();
                if(TextUtils.isEmpty(title)){
                    title=null;
                }
                if(TextUtils.isEmpty(content)){
                    content=null;
                }
                // The selected count, day count, trimmed options and group id come from the form;
                // the literal nulls and 1s are the same for every post sent from this screen.
                business.createTiezi(null, null, null, null, title, content, groupId, null, 1, selectNum, dayNum,items,1, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object result) {
                        loadingView.hide();
                        // Other subscribers on the default EventBus are told about the new post
                        // before this screen finishes.
                        EventBus.getDefault().post(new CreateTieziSuccessEvent());
                        Toast.makeText(CreateVoteTieziActivity.this,"发帖成功",Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable error, String msg,long code) {
                        loadingView.hide();
                        Toast.makeText(CreateVoteTieziActivity.this,msg,Toast.LENGTH_LONG).show();
                        // Only an expired-login code triggers logout, which opens login, clears
                        // the cached user and closes the form; other failures just show the
                        // message and keep the form for another try.
                        if(code==ErrorCode.LOGIN_OUTDATE){
                            doLogout();
                        }
                    }
                });
                break;
            case R.id.tvQuanziName:
            case R.id.tvQuanziNameK:
                // Users who already belong to a group choose among their own groups; others are
                // sent to the full group list.
                if(SpCache.getUserInfo().is_have_group()){
                    SelectQuanziActivity.startInstance(this);
                }else{
                    AllQuanziListActivity.startInstance(this,true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with request code 11 and non-null data replaces groupId and shows the name on
        // both labels in black; resultCode is not checked, and null data leaves the current choice
        // unchanged.
        if(requestCode==11){
            if(data!=null){
                groupId=data.getStringExtra("groupId");
                String groupName=data.getStringExtra("groupName");
                tvQuanziName.setText(groupName);
                tvQuanziNameK.setText(groupName);
                tvQuanziName.setTextColor(ContextCompat.getColor(this,R.color.black));
                tvQuanziNameK.setTextColor(ContextCompat.getColor(this,R.color.black));
            }
        }
    }

    private void doLogout(){
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }


    /**
     * Adds one option row, up to ten; the eleventh attempt only shows a toast.
     */
    private void addVoteItem(){
        if(inputLayouts.size()>=10){
            Toast.makeText(this,"最多可以添加10个选项",Toast.LENGTH_LONG).show();
            return;
        }
        inflater=LayoutInflater.from(this);
        final View viewItem=inflater.inflate(R.layout.view_vote_add_item,null);
        viewItemContent.addView(viewItem);

        ImageView imageViewItemDelete=(ImageView)viewItem.findViewById(R.id.imageViewItemDelete);
        final EditText etItem=(EditText)viewItem.findViewById(R.id.etItem);
        inputLayouts.add(etItem);

        // A new row raises the limit for selectNum, so the plus stepper is enabled again; if
        // selectNum already equals the new count, the next plus tap falls into its else branch and
        // disables it.
        if(!imageViewNumAdd.isEnabled()){
            imageViewNumAdd.setEnabled(true);
        }

        imageViewItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputLayouts.remove(etItem);
                viewItemContent.removeView(viewItem);
                // When the count drops to selectNum or below, selectNum is clamped to the new
                // count, or to 1 if no rows remain: with 4 rows and selectNum 4, deleting one sets
                // it to 3 and disables the plus button.
                if(inputLayouts.size()<=selectNum){
                    if(inputLayouts.size()==0){
                        selectNum=1;
                    }else{
                        selectNum=inputLayouts.size();
                    }
                    textViewSelectNum.setText(selectNum+"");
                    imageViewNumAdd.setEnabled(false);
                }
            }
        });
    }



    /**
     * Without a cached user or with an empty guid, the login screen opens instead of the form.
     */
    public static void startInstance(Context context){
        XLUser user= SpCache.getUserInfo();
        if(user==null || TextUtils.isEmpty(user.getGuid())){
            LoginActivity.startInstance(context);
        }else{
            Intent intent=new Intent(context,CreateVoteTieziActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Passing a groupId hides the group picker; a null groupId behaves like the overload above.
     */
    public static void startInstance(Context context,String groupId){
        XLUser user= SpCache.getUserInfo();
        if(user==null || TextUtils.isEmpty(user.getGuid())){
            LoginActivity.startInstance(context);
        }else{
            Intent intent=new Intent(context,CreateVoteTieziActivity.class);
            intent.putExtra("groupId",groupId);
            context.startActivity(intent);
        }
    }

    /**
     * This listener is registered only when no group was passed in. A smaller bottom edge means
     * the root got shorter, so the bar's top is placed ScreenHelper.dip2px(42) above the new
     * bottom. For example, if bottom goes from 1800 to 1000 and dip2px returns 126, the top margin
     * is 874. A larger bottom hides the bar, and an unchanged one returns early.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if(bottom==oldBottom){
            return;
        }
        boolean isUp=bottom<oldBottom?true:false;
        Log.d("createTiezi","isUp:"+isUp);

        // This cast requires viewBottom's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)viewBottom.getLayoutParams();
        if(isUp){
            params.setMargins(0,bottom-ScreenHelper.dip2px(42),0,0);
            viewBottom.setBackgroundColor(0xfff5f5f5);
            viewBottom.setVisibility(View.VISIBLE);
        }else{
            viewBottom.setVisibility(View.GONE);
        }
    }
}
