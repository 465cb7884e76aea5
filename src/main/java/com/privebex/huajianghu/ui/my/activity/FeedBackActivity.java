/*
 * Collects a feedback message and an optional contact from the user and posts them through
 * MyBusiness, together with a device-information string. The screen title comes from the "title"
 * extra that startInstance puts on the Intent. initView then binds the views and routes both back
 * and commit clicks to onClick. A commit reaches the network only when the message field holds
 * non-blank text, and the screen closes itself only when the request reports success.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private TextView btn_back;
    private TextView tv_tittle;

    private EditText et_suggest;
    private EditText et_suggestfrom;
    private Button btn_commit;
    /**
     * Heading for the top bar, read from the launching Intent before initView uses it; it is null
     * if the extra was not supplied.
     */
    private String title;
    private MyBusiness business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.flingview);
        title = getIntent().getStringExtra("title");
        // Must run after title is read, since initView writes title into the top bar.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
        tv_tittle.setText(title);

        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        et_suggest = (EditText) findViewById(R.id.et_content);
        et_suggestfrom = (EditText) findViewById(R.id.et_contact);

        btn_commit = (Button) findViewById(R.id.bt_commit);
        btn_commit.setOnClickListener(this);

        business = new MyBusiness();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bt_commit:
                commit();
                break;
        }
    }

    private void commit() {
        // Because of the trim, a message of only spaces is rejected just like an empty one; the
        // contact field is never checked and may be sent empty.
        if (et_suggest.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入反馈意见", Toast.LENGTH_SHORT).show();
            return;
        }
        postSuggest();
    }

    /**
     * 获取系统信息
     */
    private String getInfo() {
        // Joins the Build fields and the app version code into one readable line, sent as the
        // system parameter so each piece of feedback carries its device details.
        return "手机型号：" + Build.MODEL + ",手机品牌：" + Build.BRAND
                + ",SDK版本：" + Build.VERSION.SDK + ",系统版本："
                + Build.VERSION.RELEASE
                + "，App版本号：" + FileUtils.getCurrentVersionCode();
    }

    private void postSuggest() {
        String contact = et_suggestfrom.getText().toString();
        // The message is sent untrimmed; the trim in commit is used only for the empty check.
        String content = et_suggest.getText().toString();
        String system = getInfo();
        business.FeedBack(contact, content, system, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                // Closing only on success keeps the typed text on screen after a failure, so the
                // user can retry without retyping.
                finish();
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                // Shows the message passed to the failure callback as is, using the long duration.
                Toast.makeText(FeedBackActivity.this, msg, Toast.LENGTH_LONG).show();
            }

        });

    }

    public static void startInstance(Activity context, String title) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
