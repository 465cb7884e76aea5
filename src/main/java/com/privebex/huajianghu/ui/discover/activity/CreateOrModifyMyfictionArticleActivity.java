/*
 * Lets the user write a new chapter for a draft story, or edit an existing chapter, and then save
 * it as a draft or publish it. The launching intent sets the mode. The first startInstance passes
 * the story id and its chapter count, and the second passes isModifyArticle and the chapter id,
 * which makes onCreate fetch the chapter through DiscoverBusiness. doSave checks the title and
 * content and sends them with status 0 for a draft or 1 for publishing. On success it posts a
 * CreateOrModifyMyfictionArticleSuccessEvent carrying a locally built MyfictionArticle, then
 * closes. Leaving with non-empty content opens a dialog that either saves a draft or discards the
 * text.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.MyficitionStory;
import com.privebex.huajianghu.model.MyfictionArticle;
import com.privebex.huajianghu.net.response.FictionArticleOptionResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.discover.event.CreateOrModifyMyfictionArticleSuccessEvent;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.utils.NumberFormatUtil;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建或修改我写的小说
 */
public class CreateOrModifyMyfictionArticleActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.textNum)
    TextView textNum;
    @Bind(R.id.textCommit)
    TextView textCommit;
    @Bind(R.id.textSave)
    TextView textSave;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_cotent)
    EditText etCotent;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.tip_refreshview)
    View loadnotsuccess;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.static_loading)
    ImageView static_loading;

    private View parentView;
    /**
     * Taken from the intent when creating; when editing it is replaced by the value in the fetched
     * chapter.
     */
    private String draft_story_id;//草稿ID
    /**
     * One more than the article_num extra, or 1 when that extra is missing.
     */
    private int next_article_num;//下一章节number
    private DiscoverBusiness business;
    private boolean isModifyArticle;//是否是编辑文章
    /**
     * Null when creating, because only the editing startInstance puts it in the intent.
     */
    private String id;//文章Id 编辑文章时用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_create_my_fiction_article, null);
        setContentView(parentView);
        ButterKnife.bind(this);

        business = new DiscoverBusiness();
        draft_story_id = getIntent().getStringExtra("draft_story_id");
        next_article_num = getIntent().getIntExtra("article_num", 0) + 1;
        isModifyArticle = getIntent().getBooleanExtra("isModifyArticle", false);
        id = getIntent().getStringExtra("id");
        //设置输入框高度为全屏去除标题栏和状态栏的高度
        etCotent.setMinHeight(ScreenHelper.getScreenHeight(this)
                - ScreenHelper.dip2px(97)
                - StatusBarUtil.getStatusBarHeight(this)
                - 1);
        // The activity itself is the watcher, so every edit to the content refreshes the counter
        // through afterTextChanged.
        etCotent.addTextChangedListener(this);

        if (!isModifyArticle) {
            // For a new chapter only the title is prefilled. With article_num 4 in the intent, the
            // number passed to NumberFormatUtil is 5.
            etTitle.setText("第" + NumberFormatUtil.foematInteger(next_article_num) + "章");
        } else {
            // In edit mode the fields stay empty until getArticleInfo fills them from the
            // response.
            getArticleInfo(id);
        }
    }

    /**
     * 根据文章编号获取文章信息
     */
    private void getArticleInfo(String id) {
        // The retry panel is hidden and the loading view is shown before the connectivity check.
        // Without a network, the screen goes straight from loading to the no-network panel.
        loadnotsuccess.setVisibility(View.GONE);
        mLoadingView.show();
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        business.getArticleInfo(id, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                //取消loading  结束刷新
                hideLoadingview();
                // These views are made visible again here because doNoNetwork and doLoadfailed
                // hide them.
                textCommit.setVisibility(View.VISIBLE);
                textSave.setVisibility(View.VISIBLE);
                textNum.setVisibility(View.VISIBLE);

                MyfictionArticle responseResult = (MyfictionArticle) result;
                etTitle.setText(responseResult.getTitle());
                etCotent.setText(responseResult.getContent());
                // The counter uses the trimmed content, so "  ab c " shows 4字.
                textNum.setText(etCotent.getText().toString().trim().length() + "字");
                // The draft id from the response replaces any intent value, so a later doSave
                // sends the story id of the fetched chapter.
                draft_story_id = responseResult.getDraft_story_id();
            }

            @Override
            public void onFailure(Throwable throwable, String errorResponse, long errorCode) {
                super.onFailure(throwable, errorResponse, errorCode);
                ToastHelper.shortshow(errorResponse);
                //取消loading  结束刷新
                hideLoadingview();
                //加载失败
                doLoadfailed();
            }
        });
    }

    /**
     * 创建
     */
    public static void startInstance(Context context, MyficitionStory item) {
        // No isModifyArticle extra is set, so the activity opens in create mode.
        Intent intent = new Intent(context, CreateOrModifyMyfictionArticleActivity.class);
        intent.putExtra("draft_story_id", item.getId());
        intent.putExtra("article_num", item.getArticle_num());
        context.startActivity(intent);
    }

    /**
     * 编辑文章
     */
    public static void startInstance(Context context, MyfictionArticle item) {
        // Only the chapter id is passed; the draft story id, title and content are loaded
        // afterwards by getArticleInfo.
        Intent intent = new Intent(context, CreateOrModifyMyfictionArticleActivity.class);
        intent.putExtra("isModifyArticle", true);
        intent.putExtra("id", item.getId());
        context.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recounted after every edit, using the same trimmed length as the edit-mode fill.
        textNum.setText(etCotent.getText().toString().trim().length() + "字");
    }

    /**
     * The retry panel reloads the chapter by id. It is only made visible by doNoNetwork and
     * doLoadfailed, and only getArticleInfo calls those.
     */
    @OnClick({R.id.imageButtonBack, R.id.textCommit, R.id.textSave, R.id.tip_refreshview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.textCommit:
                //直接发布
                doSave(false);
                break;
            case R.id.textSave:
                //保存0 草稿
                doSave(true);
                break;
            case R.id.tip_refreshview:
                //点击重新加载数据
                getArticleInfo(id);
                break;
        }
    }

    /**
     * 保存
     *
     * @param isDraft true:草稿 false:发布
     */
    private void doSave(boolean isDraft) {
        final String strTitle = etTitle.getText().toString().trim();
        final String strContent = etCotent.getText().toString().trim();
        // Both checks run on trimmed text, so a title of only spaces is rejected with a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(strTitle)) {
            //请先填写标题
            ToastHelper.shortshow("请先填写章节名称");
            return;
        }
        if (TextUtils.isEmpty(strContent)) {
            //请先填写正文内容
            ToastHelper.shortshow("请先填写正文内容");
            return;
        }
        // The status is sent as the string 0 for a draft and 1 for publishing.
        String status = isDraft ? "0" : "1";
        mLoadingView.showWidthNoBackground();
        // Creating and editing go through this one call. The mode flag and chapter id travel with
        // the story id, title, content and status.
        business.createOrModifyMyfictionArticle(isModifyArticle, id, draft_story_id, strTitle, strContent, status, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);

                //取消loading  结束刷新
                hideLoadingview();
                FictionArticleOptionResponse response = (FictionArticleOptionResponse) result;
                ToastHelper.shortshow(response.getMessage());
                FictionArticleOptionResponse.Data data = response.getData();

                // The event carries an article built from the values just sent. Only the new id
                // (when creating) and the status come from the response data.
                MyfictionArticle article = new MyfictionArticle();
                //发送保存成功的消息
                if (!isModifyArticle) {
                    // A new chapter takes its id from the response, while an edited one keeps the
                    // id it was opened with.
                    article.setId(data.getId());
                } else {
                    article.setId(id);
                }
                article.setContent(strContent);
                article.setDraft_story_id(draft_story_id);
                article.setStatus(data.getStatus());
                article.setTitle(strTitle);
                // The word count is the trimmed content's length in characters, matching the
                // on-screen counter.
                article.setWord_count(strContent.length());
                // The update time is the current Unix timestamp, turned into a string on the
                // device.
                article.setUpdate_time(FileUtils.getCurrentUnixtimestamp() + "");
                EventBus.getDefault().post(new CreateOrModifyMyfictionArticleSuccessEvent(isModifyArticle,article));
                finish();
            }

            @Override
            public void onFailure(Throwable throwable, String errorResponse, long errorCode) {
                super.onFailure(throwable, errorResponse, errorCode);
                // On failure the activity stays open with the text intact, so saving can be tried
                // again.
                ToastHelper.shortshow(errorResponse);
                //取消loading  结束刷新
                hideLoadingview();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Empty or whitespace-only content closes the activity at once; otherwise the user is
        // asked whether to save a draft.
        if (TextUtils.isEmpty(etCotent.getText().toString().trim())) {
            finish();
            return;
        }
        doAsk();
    }

    /**
     * 弹出提示
     */
    private void doAsk() {
        final Dialog dlg = new Dialog(this,
                R.style.dialog_no_title);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout is set on the window after show, and its views are then looked up from that
        // window.
        window.setContentView(R.layout.show_tip_save_dialog_fiction);
        TextView tvTips = (TextView) window.findViewById(R.id.tv_tips);
        tvTips.setText("确定要放弃保存草稿吗？选择放弃将不对内容进行修改");
        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        // OK saves a draft, and the activity closes only if that save succeeds, since finish is
        // called from doSave's success handler. With an empty title, doSave stops at the check and
        // the activity stays open.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //保存草稿
                doSave(true);
                dlg.dismiss();
            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        // Cancel discards the text and closes without sending any request.
        btnCancel.setOnClickListener(new View.OnClickListener() {// 取消

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });
    }

    /**
     * Besides showing the no-network panel, this hides the commit, save and counter views so
     * nothing can be submitted. getArticleInfo's success handler shows them again.
     */
    private void doNoNetwork() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
        textCommit.setVisibility(View.GONE);
        textSave.setVisibility(View.GONE);
        textNum.setVisibility(View.GONE);
    }

    /**
     * Does the same as doNoNetwork, but with the no-content image and text.
     */
    private void doLoadfailed() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
        textCommit.setVisibility(View.GONE);
        textSave.setVisibility(View.GONE);
        textNum.setVisibility(View.GONE);
    }

    /**
     * Any Exception thrown while hiding the loading view is caught and ignored, so the response
     * handlers that call this do not fail here.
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
