/*
 * Looks up seven views by id in the given source and stores each in the matching field of the
 * fragment, casting to the field's type. ButterKnife.bind(this, view) in the fragment's
 * onCreateView drives bind, and unbind clears the same fields.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class JianghuquanTuijianFragment$$ViewBinder<T extends JianghuquanTuijianFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error if the id is absent; the quoted string names the
        // field in that error message.
        view = (View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
        target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.lv_jhq_index, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.lv_jhq_index, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
        target.loadingview = (CustomLoadingView) finder.castView(view, R.id.loadingview, "field 'loadingview'");
        // loadnotsuccess is declared as a plain View, so no cast is needed.
        view = (View) finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess'");
        target.loadnotsuccess = view;
        view = (View) finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
        target.tip1 = (TextView) finder.castView(view, R.id.tips_1, "field 'tip1'");
        view = (View) finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
        target.tip2 = (TextView) finder.castView(view, R.id.tips_2, "field 'tip2'");
        view = (View) finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
        target.static_loading = (ImageView) finder.castView(view, R.id.static_loading, "field 'static_loading'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is reset to null here so the fragment stops referencing the
        // views.
        target.refreshLayout = null;
        target.listView = null;
        target.loadingview = null;
        target.loadnotsuccess = null;
        target.tip1 = null;
        target.tip2 = null;
        target.static_loading = null;
    }
}
