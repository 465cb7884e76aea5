package com.privebex.huajianghu.newworkspace.ui.base;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {
}
