/*
 * Connects the three views of the introduction top item's holder by resource id, casting each to
 * its field's type; unbind sets those fields back to null.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class ComicIntroduceTopViewBinder$ViewHolder$$ViewBinder<T extends ComicIntroduceTopViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the field in the error raised when the id is missing from
        // the inflated layout.
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.summery, "field 'summery'");
        target.summery = finder.castView(view, R.id.summery, "field 'summery'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind filled.
        target.ivCover = null;
        target.title = null;
        target.summery = null;
    }
}
