/*
 * Binds the seven annotated view fields of JianghuTieziFragment to views looked up in a layout
 * source, and clears them again. bind resolves each id through the finder, which raises an error
 * when a required view is absent, then casts it to the field's type; unbind sets every one of
 * those fields back to null, so the fragment must not use them after unbinding.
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

public class JianghuTieziFragment$$ViewBinder<T extends JianghuTieziFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted description names the target field and appears in the error raised when the
        // id is missing or the view has the wrong type.
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.loadingView = (CustomLoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
        target.static_loading=(ImageView)finder.castView((View) finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'"), R.id.static_loading, "field 'static_loading'");
        target.tip1=(TextView) finder.castView((View) finder.findRequiredView(source, R.id.tips_1, "field 'tip1'"), R.id.tips_1, "field 'tip1'");
        target.tip2=(TextView) finder.castView((View) finder.findRequiredView(source, R.id.tips_2, "field 'tip2'"), R.id.tips_2, "field 'tip2'");
        // No cast is needed here because the field is declared as a plain View.
        target.loadnotsuccess= (View) finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.refreshLayout = null;
        target.loadingView = null;
        target.static_loading=null;
        target.tip1=null;
        target.tip2=null;
        target.loadnotsuccess=null;
    }
}
