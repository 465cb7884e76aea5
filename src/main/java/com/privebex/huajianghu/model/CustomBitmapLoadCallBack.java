package com.privebex.huajianghu.model;

import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

/** Shows a post's picture in its ImageView as the xUtils loader delivers it. */
public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
}
