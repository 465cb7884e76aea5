/*
 * Fills and clears the view fields of OriginalBeanViewBinder.ViewHolder for ButterKnife. bind
 * looks up each of the seven ids in the source and casts the view to the field's type where that
 * is not a plain View; unbind sets all seven back to null. findRequiredView takes a field
 * description to name the field when its id is missing from the layout.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CircleImageView;

public class OriginalBeanViewBinder$ViewHolder$$ViewBinder<T extends OriginalBeanViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The dividers are plain Views, so they need no cast.
        view = finder.findRequiredView(source, R.id.dividerleft, "field 'dividerleft'");
        target.dividerleft = view;
        view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.usericon, "field 'usericon'");
        target.usericon = finder.castView(view, R.id.usericon, "field 'usericon'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = finder.castView(view, R.id.view, "field 'view'");
        view = finder.findRequiredView(source, R.id.dividerright, "field 'dividerright'");
        target.dividerright = view;
    }

    /**
     * Clearing the fields drops the holder's references to its views.
     */
    @Override public void unbind(T target) {
        target.dividerleft = null;
        target.ivCover = null;
        target.tvName = null;
        target.usericon = null;
        target.username = null;
        target.view = null;
        target.dividerright = null;
    }
}
