/*
 * Binds the ten view fields of a HomeChoiceXiaofanViewBinder.ViewHolder to views in the shared
 * item_choice_dongman layout, and clears them on unbind. It matches the store card's binder but
 * adds the play-count and comment-count text views. Each id is fetched with findRequiredView,
 * which raises an error naming the field when the id is missing. Typed fields also pass through
 * castView. unbind nulls all ten fields.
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

public class HomeChoiceXiaofanViewBinder$ViewHolder$$ViewBinder<T extends HomeChoiceXiaofanViewBinder.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Plain View fields need no castView check, only the required lookup.
        target.dividerleft = (View) finder.findRequiredView(source, R.id.dividerleft, "field 'dividerleft'");
        target.choiceTopimg = (AutoHeightImageView) ((AutoHeightImageView)
            finder.castView((View) finder.findRequiredView(source, R.id.choice_topimg, "field 'choiceTopimg'"), R.id.choice_topimg, "field 'choiceTopimg'"));
        target.choiceTopimgtitleFlag = (ImageView) ((ImageView)
            finder.castView((View) finder.findRequiredView(source, R.id.choice_topimgtitle_flag, "field 'choiceTopimgtitleFlag'"), R.id.choice_topimgtitle_flag, "field 'choiceTopimgtitleFlag'"));
        // Unlike the neighbouring fields, the count views are cast only once. The result is the
        // same, because castView already yields the field's type.
        target.choiceTopimgTagPlaycount = (TextView)
            finder.castView((View) finder.findRequiredView(source, R.id.choice_topimg_tag_playcount, "field 'choiceTopimgTagPlaycount'"), R.id.choice_topimg_tag_playcount, "field 'choiceTopimgTagPlaycount'");
        target.choiceTopimgTagCommentcount = (TextView)
            finder.castView((View) finder.findRequiredView(source, R.id.choice_topimg_tag_commentcount, "field 'choiceTopimgTagCommentcount'"), R.id.choice_topimg_tag_commentcount, "field 'choiceTopimgTagCommentcount'");
        // The tag row containing both counts is bound as its own field, so onBindViewHolder can
        // show or hide the whole row at once.
        target.choiceTopimgTagll = (LinearLayout) ((LinearLayout)
            finder.castView((View) finder.findRequiredView(source, R.id.choice_topimg_tagll, "field 'choiceTopimgTagll'"), R.id.choice_topimg_tagll, "field 'choiceTopimgTagll'"));
        target.choiceTopimgtitle = (TextView) ((TextView)
            finder.castView((View) finder.findRequiredView(source, R.id.choice_topimgtitle, "field 'choiceTopimgtitle'"), R.id.choice_topimgtitle, "field 'choiceTopimgtitle'"));
        target.choiceTopimgtitleSubtitle = (TextView) ((TextView)
            finder.castView((View) finder.findRequiredView(source, R.id.choice_topimgtitle_subtitle, "field 'choiceTopimgtitleSubtitle'"), R.id.choice_topimgtitle_subtitle, "field 'choiceTopimgtitleSubtitle'"));
        target.choiceItem = (RelativeLayout) ((RelativeLayout)
            finder.castView((View) finder.findRequiredView(source, R.id.choice_item, "field 'choiceItem'"), R.id.choice_item, "field 'choiceItem'"));
        target.dividerright = (View) finder.findRequiredView(source, R.id.dividerright, "field 'dividerright'");
    }

    @Override
    public void unbind(T target) {
        target.dividerleft = null;
        target.choiceTopimg = null;
        target.choiceTopimgtitleFlag = null;
        target.choiceTopimgTagPlaycount = null;
        target.choiceTopimgTagCommentcount = null;
        target.choiceTopimgTagll = null;
        target.choiceTopimgtitle = null;
        target.choiceTopimgtitleSubtitle = null;
        target.choiceItem = null;
        target.dividerright = null;

    }
}
