/*
 * Builds and shows a dialog pinned to the bottom of the screen at full width, with gallery, camera
 * and cancel image buttons. The dialog lives in one static field, so closeDialog acts on whichever
 * dialog showDialog created last. Every button dismisses the dialog first. The gallery and camera
 * buttons then pass the Activity to CropImageUtil.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.privebex.huajianghu.R;

import java.io.File;

/**
 * 获取照片的工具类
 *
 */
public class PhotosDialogUtils {
    private static Dialog dialog;

    /**
     * 显示获取照片的对话框
     */
    public static void showDialog(final Activity context) {
        // Each call creates a new Dialog and replaces any earlier one in the static field, so an
        // earlier dialog that is still showing can no longer be reached by closeDialog.
        dialog = new Dialog(context, R.style.dialog_no_title);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//点击外部消失
        View view = LayoutInflater.from(context).inflate(R.layout.all_pictrue_dialog_layout, null);
        dialog.setContentView(view);//注意这里要设置contentView
        ImageView all_cancel = (ImageView) view.findViewById(R.id.get_photo_cancle);
        ImageView getfrompaizhao = (ImageView) view.findViewById(R.id.get_photo_camera);
        ImageView getfromxiangce = (ImageView) view.findViewById(R.id.get_photo_gallery);
        getfromxiangce.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                // The gallery path passes 150 and 150 to CropImageUtil, while the camera path
                // passes only the Activity.
                CropImageUtil.doGetFromXiangce(context, 150, 150);
            }
        });

        all_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        getfrompaizhao.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
               CropImageUtil.doGetFromPaizhao(context);
            }
        });
        // The window attributes are applied before show, so the dialog first appears at the
        // bottom, stretched to the full screen width.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * 关闭弹框
     */
    public static void closeDialog() {
        // Does nothing if no dialog has been created yet or if the current one is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static File mCurrentFile;
}
