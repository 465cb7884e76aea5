/*
 * Connects HuatiDetailActivity's view fields and click handler to its layout through ButterKnife's
 * Finder. bind finds each view by resource id, casts it to the field's type and stores it, then
 * attaches debounced listeners that all forward to target.onClick. unbind clears the same fields.
 * bind needs the content view to be set first, because findRequiredView expects every id to be in
 * source.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;

public class HuatiDetailActivity$$ViewBinder<T extends HuatiDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout. castView then converts the view to the field's declared type, so a widget of the
        // wrong type fails here rather than on first use.
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.lv_huatidetail, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.lv_huatidetail, "field 'mListview'");
        view = (View) finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
        target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
        view = (View) finder.findRequiredView(source, R.id.loadingview, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingview, "field 'loadingView'");
        view = (View) finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
        // loadnotsuccess is declared as a plain View, so it is stored without castView. It also
        // gets a listener because the error panel acts as the retry button.
        target.loadnotsuccess = view;
        // DebouncingOnClickListener ignores clicks that come in before the previous one has been
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
        target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
        view = (View) finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
        target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
        view = (View) finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
        target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
        view = (View) finder.findRequiredView(source, R.id.imageButtonOption, "field 'imageButtonOption' and method 'onClick'");
        target.imageButtonOption = finder.castView(view, R.id.imageButtonOption, "field 'imageButtonOption'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // imageButtonBack and buttonAdd have no field in the activity, so only listeners are
        // attached. onClick tells all four clickable views apart by view id.
        view = (View) finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.buttonAdd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the nine fields set in bind are cleared here; the click listeners stay on their
        // views.
        target.refreshLayout = null;
        target.mListview = null;
        target.textViewTitle = null;
        target.loadingView = null;
        target.loadnotsuccess = null;
        target.tip1 = null;
        target.tip2 = null;
        target.static_loading = null;
        target.imageButtonOption = null;
    }
}
