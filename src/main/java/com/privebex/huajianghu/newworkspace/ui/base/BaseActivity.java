package com.privebex.huajianghu.newworkspace.ui.base;

/**
 * The older screens' base: the same as the current one.
 */
public class BaseActivity extends com.privebex.huajianghu.ui.base.BaseActivity {
}
