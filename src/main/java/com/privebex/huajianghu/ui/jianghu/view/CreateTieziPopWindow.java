/*
 * Shows a bottom-anchored popup with image, video, vote and cancel options, and dims the host
 * window while it is open. The constructor inflates the layout, routes all four option views to
 * this object's onClick, and makes the PopupWindow focusable and outside-touchable, with this
 * object as its dismiss listener. show dims the window and displays the popup, and onDismiss
 * brings back full brightness. Every option click dismisses first, then the three non-cancel
 * options notify the optional PopupCallBack.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.privebex.huajianghu.R;

public class CreateTieziPopWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private PopupWindow popupWindow;
    private View viewImage;
    private View viewVideo;
    private View viewVote;
    private View viewCancel;

    private Context context;

    /**
     * Stops show from displaying twice; it is reset only in onDismiss.
     */
    private boolean isShow;

    private PopupCallBack listener;

    private CreateTieziPopWindow(Context ctx) {
        this.context = ctx;

        if (popupWindow == null) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.view_create_tiezi_pop, null);
            viewImage = view.findViewById(R.id.viewImage);
            viewVideo = view.findViewById(R.id.viewVideo);
            viewVote = view.findViewById(R.id.viewVote);
            viewCancel = view.findViewById(R.id.viewCancel);

            viewImage.setOnClickListener(this);
            viewVideo.setOnClickListener(this);
            viewVote.setOnClickListener(this);
            viewCancel.setOnClickListener(this);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // The background drawable goes with setOutsideTouchable so that touches outside the
            // popup can dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(this);
            popupWindow.setAnimationStyle(R.style.PopupWindow);
        }
    }

    public static synchronized CreateTieziPopWindow build(Context ctx) {
        return new CreateTieziPopWindow(ctx);
    }

    public CreateTieziPopWindow setCallBack(PopupCallBack l) {
        this.listener = l;
        return this;
    }

    /**
     * popupWindow.dismiss runs onDismiss, which restores the alpha. The reference is then dropped,
     * so each display needs a fresh instance from build.
     */
    public void dismiss() {
        popupWindow.dismiss();
        popupWindow = null;
    }

    public void show(View v) {
        if (!isShow) {
            isShow = true;
            setWindowAlpha(0.5f);
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onDismiss() {
        isShow = false;
        setWindowAlpha(1.0f);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewImage:
                dismiss();
                if (listener != null) {
                    listener.onImageClick();
                }
                break;
            case R.id.viewVideo:
                dismiss();
                if (listener != null) {
                    listener.onVideoClick();
                }
                break;
            case R.id.viewVote:
                dismiss();
                if (listener != null) {
                    listener.onVoteClick();
                }
                break;
            case R.id.viewCancel:
                dismiss();
                break;
        }
    }

    public interface PopupCallBack {
        void onImageClick();

        void onVideoClick();

        void onVoteClick();
    }

    /**
     * The context is cast to Activity, so build must receive an Activity. A value of 0.5 dims the
     * whole window behind the popup, and 1.0 restores it.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

}
