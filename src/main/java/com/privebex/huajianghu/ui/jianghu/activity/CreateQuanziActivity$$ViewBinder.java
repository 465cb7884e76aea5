/*
 * Binds the create-group form's views into the activity's fields and routes clicks on the avatar,
 * create button and back button to the activity's single onClick.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class CreateQuanziActivity$$ViewBinder<T extends CreateQuanziActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.loadingView = (CustomLoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
        // One lookup serves both the field and the click listener, so the description names both
        // uses for the error thrown when the view is missing.
        View view = (View) finder.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewAvatar' and method 'onClick'");
        target.imageViewAvatar = (ImageView) finder.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'");
        // The debouncing listener collapses rapid repeated taps into one onClick call. onClick
        // then tells the three buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.editTextName = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.editTextName, "field 'editTextName'"), R.id.editTextName, "field 'editTextName'");
        target.textViewNameIntro = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewNameIntro, "field 'textViewNameIntro'"), R.id.textViewNameIntro, "field 'textViewNameIntro'");
        target.textViewName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'"), R.id.textViewName, "field 'textViewName'");
        target.editTextContent = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.editTextContent, "field 'editTextContent'"), R.id.editTextContent, "field 'editTextContent'");
        target.radioGroupType = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radioGroupType, "field 'radioGroupType'"), R.id.radioGroupType, "field 'radioGroupType'");
        target.textViewType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewType, "field 'textViewType'"), R.id.textViewType, "field 'textViewType'");
        target.textviewTypeIntro = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewTypeIntro, "field 'textviewTypeIntro'"), R.id.textViewTypeIntro, "field 'textviewTypeIntro'");
        target.horizontalViewRadioGroup = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.horizontalViewRadioGroup, "field 'horizontalViewRadioGroup'"), R.id.horizontalViewRadioGroup, "field 'horizontalViewRadioGroup'");
        // The local view variable is reused for each clickable view, so each listener must be set
        // before the next lookup overwrites it.
        view = (View) finder.findRequiredView(source, R.id.buttonCreate, "field 'buttonCreate' and method 'onClick'");
        target.buttonCreate = (Button) finder.castView(view, R.id.buttonCreate, "field 'buttonCreate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The back button has no field in the activity; it is looked up only to attach the click
        // listener.
        view = (View) finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners set in bind remain on the views.
        target.loadingView = null;
        target.imageViewAvatar = null;
        target.editTextName = null;
        target.textViewNameIntro = null;
        target.textViewName = null;
        target.editTextContent = null;
        target.radioGroupType = null;
        target.textViewType = null;
        target.textviewTypeIntro = null;
        target.horizontalViewRadioGroup = null;
        target.buttonCreate = null;
    }
}
