/*
 * Shows a picture dialog that touches outside it cannot close. Tapping the picture opens a stored
 * link in the in-app browser and closes the dialog, while btn_close only closes it. Call build
 * before setData, because build inflates the layout and binds ivPic, and setData loads the picture
 * into that field.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

public class ClapPicDialog extends Dialog {

    @Bind(R.id.iv_pic)
    RoundedImageView ivPic;

    private String linkurl;

    private Activity context;

    public ClapPicDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    /**
     * Use this instead of the bare constructor, which sets no content view and binds no views.
     */
    public static ClapPicDialog build(Activity context) {
        ClapPicDialog dialog = new ClapPicDialog(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_clappic, null);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        ButterKnife.bind(dialog, rootView);
        return dialog;
    }

    /**
     * linkurl is kept for the later picture tap. R.drawable.default_auto_icon is passed to the
     * loader along with the picture.
     */
    public void setData(String pic, String linkurl)
    {
        this.linkurl = linkurl;
        PicassoHelper.load(context, pic, ivPic, R.drawable.default_auto_icon);
    }

    @OnClick({R.id.iv_pic, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                // The dialog is dismissed right after the browser activity is started.
                WebviewBrowserActivity.startInstance(context, linkurl);
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }
}
