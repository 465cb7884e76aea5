/*
 * Shows the outcome of a purchase: the isSuccess extra picks the icon, message, button label and
 * analytics event. Either the back button or the confirm text returns result code 1 to the calling
 * fragment and closes the screen.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class BuyResultActivity extends BaseActivity {

    /**
     * Started for a result that goes back to the fragment. isSuccess picks the icon, the text and
     * the analytics event.
     */
    public static void startInstance(Fragment fragment, boolean isSuccess, int reqCode) {
        Intent intent = new Intent(fragment.getActivity(), BuyResultActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        fragment.startActivityForResult(intent, reqCode);
    }

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.ivResult)
    ImageView ivResult;
    @Bind(R.id.tvResult)
    TextView tvResult;
    @Bind(R.id.tvOk)
    TextView tvOk;
    private boolean isSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_result);
        ButterKnife.bind(this);
        // A missing extra reads as false, so the screen then shows the failure state.
        isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        if (isSuccess) {
            // The event id differs by outcome, so successes and failures are counted separately.
            MobclickAgent.onEvent(this, "buy_result_success");
            ivResult.setImageResource(R.drawable.ic_buy_success);
            tvResult.setText("购买成功");
            tvOk.setText("确认");
        } else {
            MobclickAgent.onEvent(this, "buy_result_fail");
            ivResult.setImageResource(R.drawable.ic_buy_faild);
            tvResult.setText("购买失败");
            tvOk.setText("重新购买");
        }
    }

    @OnClick({R.id.imageButtonBack, R.id.tvOk})
    void onClick(View v) {
        // The same code 1 is returned for success, failure and the back button, so the caller only
        // learns that one of these controls closed the screen; the system back key instead leaves
        // the default canceled result.
        BuyResultActivity.this.setResult(1);
        finish();
    }
}
