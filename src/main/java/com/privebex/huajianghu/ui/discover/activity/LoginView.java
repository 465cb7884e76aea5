/*
 * A login prompt overlay that starts hidden: it inflates the need-login layout into itself, binds
 * its clicks with ButterKnife and sets itself GONE. Callers toggle it with show and hide. Tapping
 * the background or the close button only hides it. Tapping login opens the login screen and then
 * hides the overlay.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;

public class LoginView extends LinearLayout {
    /**
     * Set by casting the constructor's context, so creating this view with a non-Activity context
     * throws ClassCastException.
     */
    private final Activity context;

    public LoginView(Context context) {
        this(context, null);
    }

    public LoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Activity) context;
        // Inflated with a null parent, so the root's layout_ attributes are dropped and addView
        // gives it LinearLayout's default params instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_xiaoshuo_need_login, null);
        addView(rootView);
        ButterKnife.bind(this, rootView);
        setVisibility(View.GONE);
    }

    public void show() {
        // Returns early, so calling show on an already visible overlay changes nothing.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @OnClick({R.id.bg, R.id.btn_close, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bg:
                hide();
                break;
            case R.id.btn_close:
                hide();
                break;
            case R.id.btn_login:
                // Hands this view's Activity and a fixed number to LoginActivity.startInstance,
                // then hides the overlay so it is gone when the user returns.
                LoginActivity.startInstance(context, 12423);
                hide();
                break;
        }
    }


}
