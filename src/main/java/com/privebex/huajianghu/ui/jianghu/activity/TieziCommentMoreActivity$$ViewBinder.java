/*
 * Looks up each view the activity needs by resource id in the given source, casts it to the type
 * of the matching activity field and stores it there, and routes taps on three of those views to
 * the activity's single onClick method. Each lookup carries a description naming the field, and
 * sometimes the method, that the view serves. unbind clears every field that bind set.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CommonTcBottomSendView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

/**
 * The bound on T lets this binder fill the fields of TieziCommentMoreActivity or of any subclass
 * of it.
 */
public class TieziCommentMoreActivity$$ViewBinder<T extends TieziCommentMoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.list_comment, "field 'mListView'");
        target.mListView = (RecyclerView) finder.castView(view, R.id.list_comment, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
        target.mLoadingView = (CustomLoadingView) finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
        // This field is declared as a plain View, so no cast step is needed. The same view also
        // gets the click listener, so tapping the failure panel reaches onClick.
        view = (View) finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
        target.loadnotsuccess = view;
        // The debouncing listener drops taps that come in before the previous one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
        target.tip1 = (TextView) finder.castView(view, R.id.tips_1, "field 'tip1'");
        view = (View) finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
        target.tip2 = (TextView) finder.castView(view, R.id.tips_2, "field 'tip2'");
        view = (View) finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
        target.static_loading = (ImageView) finder.castView(view, R.id.static_loading, "field 'static_loading'");
        view = (View) finder.findRequiredView(source, R.id.textViewTitle, "field 'tv_tittle'");
        target.tv_tittle = (TextView) finder.castView(view, R.id.textViewTitle, "field 'tv_tittle'");
        // The description names both the field and onClick, because this one view fills a field
        // and also gets a listener.
        view = (View) finder.findRequiredView(source, R.id.imageButtonBack, "field 'btn_back' and method 'onClick'");
        target.btn_back = (ImageButton) finder.castView(view, R.id.imageButtonBack, "field 'btn_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The menu text is bound the same way as the back button, and its taps also go to the
        // shared onClick, which branches on the view id.
        view = (View) finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
        target.textViewMenu = (TextView) finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.view_dialog_send_bottom, "field 'commonBottomSendView'");
        target.commonBottomSendView = (CommonTcBottomSendView) finder.castView(view, R.id.view_dialog_send_bottom, "field 'commonBottomSendView'");
        view = (View) finder.findRequiredView(source, R.id.frame_close, "field 'frameclose'");
        target.frameclose = (FrameLayout) finder.castView(view, R.id.frame_close, "field 'frameclose'");
    }

    @Override
    public void unbind(T target) {
        // Setting each field to null drops the activity's references to the old views, so any use
        // of these fields after unbind sees null.
        target.refreshLayout = null;
        target.mListView = null;
        target.mLoadingView = null;
        target.loadnotsuccess = null;
        target.tip1 = null;
        target.tip2 = null;
        target.static_loading = null;
        target.tv_tittle = null;
        target.btn_back = null;
        target.textViewMenu = null;
        target.commonBottomSendView = null;
        target.frameclose = null;
    }

}
