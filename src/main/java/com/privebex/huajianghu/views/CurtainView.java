/*
 * A bare View kept only so layouts can place it and callers can find it and change its visibility.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sign-in curtain on the user-centre card (id qiandao_anime). Its callers only find it and
 * show or hide it, so it is a plain view with no drawing of its own.
 */
public class CurtainView extends View {

	public CurtainView(Context context) {
		super(context);
	}

	/**
	 * This constructor is the one layout inflation uses, so the view can be declared in XML.
	 */
	public CurtainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
