package com.privebex.huajianghu.ui;

public class HuajianghuApplication extends android.app.Application {
}
