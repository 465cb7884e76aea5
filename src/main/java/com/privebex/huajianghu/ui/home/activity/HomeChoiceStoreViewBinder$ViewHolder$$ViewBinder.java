/*
 * Binds the eight view fields of a HomeChoiceStoreViewBinder.ViewHolder to views in an item view,
 * and clears them on unbind. Each lookup goes through the ButterKnife finder's findRequiredView,
 * which raises an error naming the field when the id is absent. Typed fields also go through
 * castView, which checks the view's class. unbind nulls every field that bind assigned.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

public class HomeChoiceStoreViewBinder$ViewHolder$$ViewBinder<T extends HomeChoiceStoreViewBinder.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The two dividers are declared as plain View, so no castView type check is needed. Only
        // the required lookup and a cast to View are made.
        target.dividerleft = (View) finder.findRequiredView(source, R.id.dividerleft, "field 'dividerleft'");
        // castView already returns the field's type. The outer cast repeats that same type and
        // changes nothing.
        target.choiceTopimg = (AutoHeightImageView) ((AutoHeightImageView)
                finder.castView((View) finder.findRequiredView(source, R.id.choice_topimg, "field 'choiceTopimg'"), R.id.choice_topimg, "field 'choiceTopimg'"));
        target.choiceTopimgtitleFlag = (ImageView) ((ImageView)
                finder.castView((View) finder.findRequiredView(source, R.id.choice_topimgtitle_flag, "field 'choiceTopimgtitleFlag'"), R.id.choice_topimgtitle_flag, "field 'choiceTopimgtitleFlag'"));
        target.choiceTopimgTagll = (LinearLayout) ((LinearLayout)
                finder.castView((View) finder.findRequiredView(source, R.id.choice_topimg_tagll, "field 'choiceTopimgTagll'"), R.id.choice_topimg_tagll, "field 'choiceTopimgTagll'"));
        target.choiceTopimgtitle = (TextView) ((TextView)
                finder.castView((View) finder.findRequiredView(source, R.id.choice_topimgtitle, "field 'choiceTopimgtitle'"), R.id.choice_topimgtitle, "field 'choiceTopimgtitle'"));
        target.choiceTopimgtitleSubtitle = (TextView) ((TextView)
                finder.castView((View) finder.findRequiredView(source, R.id.choice_topimgtitle_subtitle, "field 'choiceTopimgtitleSubtitle'"), R.id.choice_topimgtitle_subtitle, "field 'choiceTopimgtitleSubtitle'"));
        target.choiceItem = (RelativeLayout) ((RelativeLayout)
                finder.castView((View) finder.findRequiredView(source, R.id.choice_item, "field 'choiceItem'"), R.id.choice_item, "field 'choiceItem'"));
        // The right divider must be found like the left one, because onBindViewHolder toggles both
        // on every bind.
        target.dividerright = (View) finder.findRequiredView(source, R.id.dividerright, "field 'dividerright'");
    }

    @Override
    public void unbind(T target) {
        target.dividerleft = null;
        target.choiceTopimg = null;
        target.choiceTopimgtitleFlag = null;
        target.choiceTopimgTagll = null;
        target.choiceTopimgtitle = null;
        target.choiceTopimgtitleSubtitle = null;
        target.choiceItem = null;
        target.dividerright = null;

    }
}
