/*
 * Fills the nine view fields of a HomeChoiceQuanziTuijianViewBinder.ViewHolder from an inflated
 * item view, and later clears them. ButterKnife finds this class by its name when the holder's
 * constructor calls ButterKnife.bind. bind looks up each id through the finder and casts the view
 * to the field's type. unbind sets the same nine fields back to null.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class HomeChoiceQuanziTuijianViewBinder$ViewHolder$$ViewBinder<T extends HomeChoiceQuanziTuijianViewBinder.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The fields form three slots (no suffix, 1 and 2), each with a name, an avatar and a
        // container. Each string names its field in the error ButterKnife raises when the id is
        // missing from the layout or the view has the wrong type.
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
        target.ivAvatar = finder.castView((View) finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar, "field 'ivAvatar'");
        target.viewQuanzi = finder.castView((View) finder.findRequiredView(source, R.id.viewQuanzi, "field 'viewQuanzi'"), R.id.viewQuanzi, "field 'viewQuanzi'");
        target.tvName1 = finder.castView((View) finder.findRequiredView(source, R.id.tvName1, "field 'tvName1'"), R.id.tvName1, "field 'tvName1'");
        target.ivAvatar1 = finder.castView((View) finder.findRequiredView(source, R.id.ivAvatar1, "field 'ivAvatar1'"), R.id.ivAvatar1, "field 'ivAvatar1'");
        target.viewQuanzi1 = finder.castView((View) finder.findRequiredView(source, R.id.viewQuanzi1, "field 'viewQuanzi1'"), R.id.viewQuanzi1, "field 'viewQuanzi1'");
        target.tvName2 = finder.castView((View) finder.findRequiredView(source, R.id.tvName2, "field 'tvName2'"), R.id.tvName2, "field 'tvName2'");
        target.ivAvatar2 = finder.castView((View) finder.findRequiredView(source, R.id.ivAvatar2, "field 'ivAvatar2'"), R.id.ivAvatar2, "field 'ivAvatar2'");
        target.viewQuanzi2 = finder.castView((View) finder.findRequiredView(source, R.id.viewQuanzi2, "field 'viewQuanzi2'"), R.id.viewQuanzi2, "field 'viewQuanzi2'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field assigned in bind, so the holder stops referring to the views. Any
        // field added to bind needs a matching null here.
        target.tvName = null;
        target.ivAvatar = null;
        target.viewQuanzi = null;
        target.tvName1 = null;
        target.ivAvatar1 = null;
        target.viewQuanzi1 = null;
        target.tvName2 = null;
        target.ivAvatar2 = null;
        target.viewQuanzi2 = null;

    }
}
