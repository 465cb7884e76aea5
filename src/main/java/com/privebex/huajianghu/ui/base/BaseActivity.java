package com.privebex.huajianghu.ui.base;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {
}
