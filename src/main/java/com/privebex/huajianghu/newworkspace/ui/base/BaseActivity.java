package com.privebex.huajianghu.newworkspace.ui.base;

/**
 * The older screens' base: the same as the current one.
 */
public class BaseActivity extends com.privebex.huajianghu.ui.base.BaseActivity {

    /**
     * The older screens call this after setContentView to fit their title bar to the status bar.
     * This base draws them below the status bar, so the window stays as it is.
     */
    public void setTopStatus() {
    }
}
