/*
 * Screen for submitting a topic article, titled "投稿". onCreate inflates the layout and binds views
 * through the generated binder. It then installs the bound toolbar as the support action bar. The
 * back button finishes the activity, and startInstance is the launcher.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

public class ZhuantiTougaoActivity extends BaseActivity {

    @Bind(R.id.imageButtonBack)
    ImageButton imageButtonBack;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_tougao);
        ButterKnife.bind(this);
        // The toolbar must be bound before it is passed here, which is why ButterKnife.bind comes
        // first.
        setSupportActionBar(toolbar);
        textViewTitle.setText("投稿");
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, ZhuantiTougaoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Wired through the binder's debounced listener, so rapid taps finish the activity only once.
     */
    @OnClick(R.id.imageButtonBack)
    public void onViewClicked() {
        finish();
    }
}
