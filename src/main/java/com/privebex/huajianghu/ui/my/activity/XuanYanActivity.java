/*
 * Edits one text value and returns it to the activity that launched this screen. startInstance
 * passes the current text under an extra key, and onCreate fills the edit box with it. The send
 * button puts the edited text under the same key and returns it with result code 1. Leaving by the
 * back button sets no result, so the caller gets RESULT_CANCELED.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

/**
 * 描述:我的-编辑江湖宣言
 */
public class XuanYanActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_toptittle;
    private TextView btn_back;
    private TextView btn_fasong;
    private EditText et_xuanyan;

    /**
     * Started for a result with request code 128. The caller must check for that request code and
     * for result code 1 in onActivityResult to read the new text.
     */
    public static void startInstance(Activity content, String info) {
        Intent intent = new Intent(content, XuanYanActivity.class);
        intent.putExtra("jianghuxuanyan", info);
        content.startActivityForResult(intent, 128);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanyan);
        String info = getIntent().getStringExtra("jianghuxuanyan");
        tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_fasong = (TextView) findViewById(R.id.btn_fasong);
        btn_fasong.setOnClickListener(this);
        tv_toptittle.setText("江湖宣言");
        btn_back.setOnClickListener(this);

        et_xuanyan = (EditText) findViewById(R.id.et_xuanyan);
        et_xuanyan.setText(info);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.btn_fasong:
                // Reuses the launching intent as the result data, overwriting its extra with the
                // edited text.
                Intent intent = getIntent();
                intent.putExtra("jianghuxuanyan", et_xuanyan.getText().toString());
                // Result code 1, not RESULT_OK, marks that the user sent the text.
                setResult(1, intent);
                onBackPressed();
                break;

        }
    }
}
