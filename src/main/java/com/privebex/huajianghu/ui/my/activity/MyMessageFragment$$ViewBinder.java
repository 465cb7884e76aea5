/*
 * Connects MyMessageFragment to its inflated layout. bind finds each required view by id in
 * source, casts it into the matching field of target, and sets click listeners that forward to
 * target.onViewClicked. unbind sets every field that bind assigned back to null. bind has to run
 * before the fragment touches any of these fields, and after unbind they are null again.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class MyMessageFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyMessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView fails at bind time, using the
        // description string in its error, when an id is absent from the layout.
        View view;
        view = finder.findRequiredView(source, R.id.empty_asklogin, "field 'emptyAsklogin'");
        target.emptyAsklogin = finder.castView(view, R.id.empty_asklogin, "field 'emptyAsklogin'");
        view = finder.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'");
        target.emptyMessage = finder.castView(view, R.id.empty_message, "field 'emptyMessage'");
        view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
        target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
        view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
        target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
        view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
        target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
        // tip_refreshview is both a field and a click target, so a single lookup feeds the cast
        // and the listener.
        view = finder.findRequiredView(source, R.id.tip_refreshview,
                "field 'loadnotsuccess' and method 'onViewClicked'");
        target.loadnotsuccess = finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a burst of
        // taps on the refresh panel does not start several reloads at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_mymessage, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_mymessage, "field 'listView'");
        view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingview, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
        // viewStatus is declared as a plain View, so it is stored without a cast.
        target.viewStatus = view;
        view = finder.findRequiredView(source, R.id.tv_toptittle, "field 'tvToptittle'");
        target.tvToptittle = finder.castView(view, R.id.tv_toptittle, "field 'tvToptittle'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // btn_register and btn_login only get listeners, so the fragment has no field for them and
        // unbind has nothing to clear.
        view = finder.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind, the fragment's network callbacks see loadingView as null and return early.
        // The click listeners stay on the views themselves.
        target.emptyAsklogin = null;
        target.emptyMessage = null;
        target.staticLoading = null;
        target.tips1 = null;
        target.tips2 = null;
        target.loadnotsuccess = null;
        target.listView = null;
        target.loadingView = null;
        target.viewStatus = null;
        target.tvToptittle = null;
        target.btnBack = null;
    }
}
