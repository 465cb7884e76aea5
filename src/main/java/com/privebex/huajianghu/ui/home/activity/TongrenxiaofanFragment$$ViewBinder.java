/*
 * Looks up the fragment's bottom-bar views in the inflated layout through ButterKnife's Finder,
 * stores each one on the matching package-private field of the fragment, and clears those fields
 * again in unbind. bind has to run before the fragment touches any of these fields, which its
 * onCreateView does through ButterKnife.bind.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class TongrenxiaofanFragment$$ViewBinder<T extends com.privebex.huajianghu
        .ui.home.activity.TongrenxiaofanFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports an error that uses the given description when the id is absent
        // from the layout, so a missing view stops binding instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
        target.viewBottom = view;
        view = finder.findRequiredView(source, R.id.viewStore, "field 'viewStore'");
        target.viewStore = view;
        view = finder.findRequiredView(source, R.id.ivStore, "field 'ivStore'");
        // castView turns the found View into the field's declared type, here ImageView, and uses
        // the same description if the view has the wrong type.
        target.ivStore = finder.castView(view, R.id.ivStore, "field 'ivStore'");
        view = finder.findRequiredView(source, R.id.tvStoreNum, "field 'tvStoreNum'");
        target.tvStoreNum = finder.castView(view, R.id.tvStoreNum, "field 'tvStoreNum'");
        view = finder.findRequiredView(source, R.id.viewComment, "field 'viewComment'");
        target.viewComment = view;
        view = finder.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum'");
        target.tvCommentNum = finder.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'");
        view = finder.findRequiredView(source, R.id.viewZan, "field 'viewZan'");
        target.viewZan = view;
        view = finder.findRequiredView(source, R.id.ivZan, "field 'ivZan'");
        target.ivZan = finder.castView(view, R.id.ivZan, "field 'ivZan'");
        view = finder.findRequiredView(source, R.id.tvZanNum, "field 'tvZanNum'");
        target.tvZanNum = finder.castView(view, R.id.tvZanNum, "field 'tvZanNum'");
        view = finder.findRequiredView(source, R.id.viewShare, "field 'viewShare'");
        target.viewShare = view;
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here, so code that runs after unbind sees null for all
        // ten views.
        target.viewBottom = null;
        target.viewStore = null;
        target.ivStore = null;
        target.tvStoreNum = null;
        target.viewComment = null;
        target.tvCommentNum = null;
        target.viewZan = null;
        target.ivZan = null;
        target.tvZanNum = null;
        target.viewShare = null;
    }
}
