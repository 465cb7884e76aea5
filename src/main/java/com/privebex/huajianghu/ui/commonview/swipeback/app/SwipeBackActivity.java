package com.privebex.huajianghu.ui.commonview.swipeback.app;

public class SwipeBackActivity extends android.support.v7.app.AppCompatActivity {
}
