/*
 * Non-cancelable download progress dialog. Its private constructor leaves the static build method
 * as the only way to create one. build inflates the layout, sets it as content, blocks cancelling
 * and binds the label and bar, so setPercent works on every returned dialog.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class DownloadDialog extends Dialog {

    @Bind(R.id.tv_pb_percent)
    TextView tvPercent;
    @Bind(R.id.pb_progress)
    ProgressBar progressBar;

    private DownloadDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }

    public static DownloadDialog build(Context context) {
        DownloadDialog dialog = new DownloadDialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        dialog.setContentView(v);
        // The back key and outside touches cannot close it, so the caller must dismiss it when the
        // download ends.
        dialog.setCancelable(false);
        ButterKnife.bind(dialog, v);
        return dialog;
    }

    /**
     * The same unclamped value goes to both the label text and the bar. For example, 42 shows "下载中
     * 42%".
     */
    public void setPercent(int percent) {
        tvPercent.setText("下载中 " + percent + "%");
        progressBar.setProgress(percent);
    }
}
