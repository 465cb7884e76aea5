/*
 * ButterKnife binder for DownloadDialog: bind looks up the percent label and the progress bar in
 * the inflated view by id and stores them in the dialog's package-visible fields. unbind clears
 * them.
 */
package com.privebex.huajianghu.ui.commonview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class DownloadDialog$$ViewBinder<T extends DownloadDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, so a layout without these views fails at
        // bind time, not at first use.
        view = finder.findRequiredView(source, R.id.tv_pb_percent, "field 'tvPercent'");
        target.tvPercent = (TextView) finder.castView(view, R.id.tv_pb_percent, "field 'tvPercent'");
        view = finder.findRequiredView(source, R.id.pb_progress, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.pb_progress, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, setPercent would hit null fields.
        target.tvPercent = null;
        target.progressBar = null;
    }
}
