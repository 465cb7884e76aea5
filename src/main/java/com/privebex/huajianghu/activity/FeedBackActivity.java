/*
 * Collects a feedback text and an optional contact string and posts them, together with a device
 * summary, to a feedback endpoint with a token. Submission goes through commit, which rejects
 * empty feedback, and then postSuggest. On a response with status "1" the screen shows a
 * confirmation and closes itself. A response that cannot be parsed, or an empty body, shows a
 * failure toast; any other status is silent.
 */
package com.privebex.huajianghu.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_suggest;
    private EditText et_suggestfrom;
    private Button btn_commit;
    private TextView btn_back;

    private TextView tv_tittle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        View fingerView = findViewById(R.id.flingview);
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
        tv_tittle.setText("举报反馈");
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        et_suggest = (EditText) findViewById(R.id.et_content);
        et_suggestfrom = (EditText) findViewById(R.id.et_contact);
        btn_commit = (Button) findViewById(R.id.bt_commit);
        btn_commit.setOnClickListener(this);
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

            default:
                break;
        }
    }

    /**
     * Checks only the feedback text, trimmed; the contact field may be empty.
     */
    private void commit() {
        String sugtest = et_suggest.getText().toString().trim();

        if (sugtest.equals("")) {
            Toast.makeText(FeedBackActivity.this, "请输入反馈意见",
                    Toast.LENGTH_SHORT).show();
        } else {

            // postSuggest re-reads the fields untrimmed, so the text that is sent keeps its
            // leading and trailing whitespace.
            postSuggest();
        }
    }

    /**
     * Builds a single human-readable line from model, brand, line number, SDK level, release, app
     * version code and IP. Any null part, such as an unavailable line number, is concatenated as
     * the text "null".
     */
    private String getInfo() {

        TelephonyManager mTm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String mtype = android.os.Build.MODEL;
        String mtyb = android.os.Build.BRAND;
        String numer = mTm.getLine1Number();
        String ip = FileUtils.getIpAddress();
        return "手机型号：" + mtype + ",手机品牌：" + mtyb + ",手机号码：" + numer
                + ",SDK版本：" + android.os.Build.VERSION.SDK + "，系统版本："
                + android.os.Build.VERSION.RELEASE + "，App版本号："
                + FileUtils.getCurrentVersionCode() + "，IP:" + ip;

    }

    private void postSuggest() {
        String ver = "" + FileUtils.getCurrentVersionCode();
        String datetime = "" + FileUtils.getCurrentUnixtimestamp();
        String contact = et_suggestfrom.getText().toString();
        String content = et_suggest.getText().toString();
        String phoneType = getInfo();
        // The token hashes only datetime and version. The salt is appended straight to the hex
        // digest with no ampersand, unlike the login tokens, and the result is hashed again.
        String joinedMd5 = FileUtils.getMD5Str(datetime + "&" + ver);
        String salted = joinedMd5 + "YOUR_FEEDBACK_TOKEN_SALT";
        String token = FileUtils.getMD5Str(salted);
        AsyncHttp http = new AsyncHttp();
        int timeout = 10000;
        http.setTimeout(timeout);
        RequestParams requestParams = new RequestParams();
        requestParams.put("datetime", datetime);
        requestParams.put("ver", ver);
        requestParams.put("contact", contact);
        requestParams.put("content", content);
        requestParams.put("phonetype", phoneType);
        requestParams.put("token", token);
        String path = "https://api.app.example/feedfack/save";
        // Failures are only printed and logged. No toast is shown, so the user stays on the form
        // with no message.
        http.post(path, requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        error.printStackTrace();
                        LogHelper.trace(content);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        content);
                                if (jsonObject.has("status")) {
                                    String status = jsonObject.getString(
                                            "status");
                                    // Only status "1" closes the screen; any other status leaves
                                    // the form as it was without telling the user.
                                    if (status.equals("1")) {
                                        Toast.makeText(FeedBackActivity.this,
                                                "提交成功", Toast.LENGTH_SHORT)
                                                .show();
                                        FeedBackActivity.this.finish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reached on malformed JSON or a non-string status, which is
                                // reported to the user as a failed submit.
                                Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // An empty success body is treated as a failure too.
                            Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

        );

    }

}
