/*
 * Loading dialog that spins an image and can show a custom message. onCreate inflates the layout,
 * loads the rotation animation and reads showText once, so setDialogText must come before the
 * first show. show starts the animation after super.show, which is the point where loadImage
 * exists on the first call.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;

public class DialogLoading extends Dialog {
    private ImageView loadImage;
    private Animation loadAnim;
    private String showText;

    public DialogLoading(Context context) {
        super(context);
    }

    public DialogLoading(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogLoading(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void cancel() {
        super.cancel();
        // cancel can run before onCreate, when loadAnim is still null.
        if (loadAnim == null) return;
        loadAnim.cancel();
    }

    @Override
    public void dismiss() {
        try {
            // Any exception from dismissing is printed instead of being passed to the caller.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_loading);
        loadImage = (ImageView) findViewById(R.id.dialog_img);
        loadAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.rotate_loading);
        TextView tvLoad = (TextView) findViewById(R.id.dialog_txt);
        // With no text set, the layout's own text stays. A later setDialogText does not update a
        // dialog that has already been created.
        if (showText == null) return;
        tvLoad.setText(showText);

    }

    public void setDialogText(String content) {
        showText = content;
    }

    @Override
    public void show() {
        super.show();
        // Calling super.show first runs onCreate on the first show, so loadImage and loadAnim are
        // set before the animation starts.
        loadImage.startAnimation(loadAnim);
    }
}
