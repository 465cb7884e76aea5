/*
 * Collects a vote post and submits it to the server. The post has a description, two to ten option
 * rows, how many options a voter may pick and how many days the vote runs. onCreate adds two
 * option rows through addVoteItem, which inflates each row, records its TextInputLayout in
 * inputLayouts and wires the row's delete button. onClick steps selectNum between 1 and the
 * current option count, and dayNum between 1 and 7, enabling or disabling the plus and minus
 * buttons at those bounds. Submitting validates every field before calling
 * JianghuBusiness.createTiezi; an expired-login failure sends the user to LoginActivity.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.jianghu.event.CreateTieziSuccessEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateVoteTieziActivity extends BaseActivity {

    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.textInputIntro)
    TextInputLayout textInputIntro;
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
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    /**
     * Reassigned on every addVoteItem call rather than created once.
     */
    private LayoutInflater inflater;
    /**
     * Number of options a voter may choose, shown in textViewSelectNum; starts at 1 and is clamped
     * down when rows are deleted.
     */
    private int selectNum = 1;
    /**
     * Vote duration in days; starts at its maximum of 7, which is why onCreate disables the plus
     * button.
     */
    private int dayNum = 7;
    /**
     * Kept in the same order as the rows in viewItemContent, so the submitted votes list follows
     * the on-screen order.
     */
    private List<TextInputLayout> inputLayouts = new ArrayList<>();
    private JianghuBusiness business;
    /**
     * Read from the launching intent and passed unchanged to createTiezi; it is null if the extra
     * is missing.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_vote_tiezi);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("发投票帖");
        groupId = getIntent().getStringExtra("groupId");
        // Two calls create the minimum two options; each call also ensures imageViewNumAdd is
        // enabled.
        addVoteItem();
        addVoteItem();
        textViewMenu.setVisibility(View.VISIBLE);
        textViewMenu.setText("发帖");
        // These two disables match the starting values selectNum 1 and dayNum 7.
        imageViewNumSub.setEnabled(false);
        imageViewTimeAdd.setEnabled(false);
        business = new JianghuBusiness();
    }

    @OnClick({R.id.viewAddVote,R.id.imageViewNumSub,R.id.imageViewNumAdd,R.id.imageViewTimeSub,R.id.imageViewTimeAdd,R.id.imageButtonBack,R.id.textViewMenu})
    void onClick(View view){
        switch (view.getId()){
            case R.id.viewAddVote:
                addVoteItem();
                break;
            case R.id.imageViewNumSub:
                // Example: from 2, selectNum becomes 1, the minus button is disabled and the plus
                // button is re-enabled. At 1, the else branch only re-disables the minus button.
                if(selectNum>1){
                    selectNum--;
                    if(selectNum ==1){
                        imageViewNumSub.setEnabled(false);
                    }
                    textViewSelectNum.setText(selectNum+"");
                    imageViewNumAdd.setEnabled(true);
                }else{
                    imageViewNumSub.setEnabled(false);
                }

                break;
            case R.id.imageViewNumAdd:
                // The upper bound is the live row count. With three rows, selectNum goes from 2 to
                // 3 and the plus button is then disabled.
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
                // Days stay within 1..7, using the same enable and disable pattern as the option
                // count.
                if(dayNum>1){
                    dayNum--;
                    if(dayNum ==1){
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
                    if(dayNum == 7){
                        imageViewTimeAdd.setEnabled(false);
                    }
                    textViewSelectTime.setText(dayNum+"");
                    imageViewTimeSub.setEnabled(true);
                }else{
                    imageViewTimeAdd.setEnabled(false);
                }
                break;
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.textViewMenu:
                boolean canVote = true;
                // Errors left from the previous attempt are cleared first, so only problems with
                // the current input are shown.
                textInputIntro.setError(null);
                for (TextInputLayout layout:inputLayouts) {
                    layout.setError(null);
                }
                String voteIntro = textInputIntro.getEditText().getText().toString().trim();
                // After trim() the string is never null. Empty text also passes this length check,
                // but the emptiness check below runs later and overwrites the "too short" error
                // with the "cannot be empty" one.
                if (voteIntro != null && voteIntro.length()<5) {
                    textInputIntro.setError("投票描述太短");
                    canVote = false;
                }
                if (voteIntro == null || voteIntro.length()==0) {
                    textInputIntro.setError("投票描述不能为空");
                    canVote = false;
                }
                // Failing checks only clear canVote instead of returning early, so every error is
                // shown in a single pass.
                if(inputLayouts.size()<2){
                    Toast.makeText(this,"投票选项不能少于2个",Toast.LENGTH_LONG).show();
                    canVote = false;
                }
                List<String> votes = new ArrayList<>();
                // Every row is checked, even after an earlier failure, so each empty option gets
                // its own error; votes is filled in row order whether or not the row is valid.
                for (TextInputLayout layout:inputLayouts) {
                    String content = layout.getEditText().getText().toString().trim();
                    if(content==null || content.length()==0){
                        layout.setError("选项内容不能为空");
                        canVote = false;
                    }
                    votes.add(content);
                }
                if(!canVote){
                    return;
                }
                // The loading view stays up until one of the two callbacks hides it.
                loadingView.showWidthNoBackground();
                business.createTiezi(null, null, null, voteIntro, groupId, null, 1, selectNum, dayNum, votes, 1, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object object) {
                        loadingView.hide();
                        // Subscribers to CreateTieziSuccessEvent are notified before this screen
                        // closes.
                        EventBus.getDefault().post(new CreateTieziSuccessEvent());
                        Toast.makeText(CreateVoteTieziActivity.this,"发帖成功",Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable error, String msg, long code) {
                        loadingView.hide();
                        Toast.makeText(CreateVoteTieziActivity.this, msg, Toast.LENGTH_LONG).show();
                        // Only the expired-login code triggers a logout; any other failure shows
                        // the server message and leaves the form open for another try.
                        if(code==ErrorCode.LOGIN_OUTDATE){
                            doLogout();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Opens the login screen, clears the stored user through UserHelper, and finishes so that Back
     * does not return to this form.
     */
    private void doLogout(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(this);
        finish();
    }

    /**
     * Adds one option row unless ten already exist, in which case it shows a toast and returns
     * without changing anything.
     */
    private void addVoteItem(){
        if(inputLayouts.size()>=10){
            Toast.makeText(this,"最多可以添加10个选项",Toast.LENGTH_LONG).show();
            return;
        }
        inflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the item root's layout_ attributes; viewItemContent
        // then supplies its default layout params in addView.
        final View viewItem = inflater.inflate(R.layout.view_vote_add_item,null);
        viewItemContent.addView(viewItem);
        ImageView imageViewItemDelete = (ImageView) viewItem.findViewById(R.id.imageViewItemDelete);
        final TextInputLayout layout = (TextInputLayout) viewItem.findViewById(R.id.textInputItem);
        inputLayouts.add(layout);
        // A new row raises the maximum for selectNum, so the plus button becomes usable again.
        if(!imageViewNumAdd.isEnabled()){
            imageViewNumAdd.setEnabled(true);
        }
        // The handler captures this row's layout and view, so it removes exactly the row it
        // belongs to.
        imageViewItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputLayouts.remove(layout);
                viewItemContent.removeView(viewItem);
                // Example: with three rows and selectNum 3, deleting a row leaves two, so
                // selectNum becomes 2 and plus is disabled. Deleting the last row sets selectNum
                // to 1. If selectNum stays below the new count, nothing changes.
                if(inputLayouts.size()<=selectNum){
                    if(inputLayouts.size()==0){
                        selectNum = 1;
                    }
                    else{
                        selectNum = inputLayouts.size();
                    }
                    textViewSelectNum.setText(selectNum+"");
                    imageViewNumAdd.setEnabled(false);
                }
            }
        });
    }

    /**
     * Opens the form only when a stored user with a non-empty GuID exists; otherwise it opens
     * LoginActivity, and groupId is not passed on.
     */
    public static void startInstance(Context context, String groupId){
        XLUser user = UserHelper.readUserInfo();
        if(user!=null && !TextUtils.isEmpty(user.getGuID())){
            Intent intent = new Intent(context, CreateVoteTieziActivity.class);
            intent.putExtra("groupId", groupId);
            context.startActivity(intent);
        }
        else{
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
}
