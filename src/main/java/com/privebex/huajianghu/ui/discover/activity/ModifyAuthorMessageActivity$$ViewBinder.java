/*
 * Binds ModifyAuthorMessageActivity's title TextView and message EditText fields from the source
 * view. It also routes the back button's debounced clicks to onViewClicked. unbind nulls both
 * fields so the target drops its view references, while the back button's listener is left in
 * place.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ModifyAuthorMessageActivity$$ViewBinder<T extends ModifyAuthorMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
        // castView casts the found view to the field's declared type and reports the id and
        // description if it is of the wrong class.
        target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_author_message, "field 'etAuthorMessage'");
        target.etAuthorMessage = finder.castView(view, R.id.et_author_message, "field 'etAuthorMessage'");
        view = (View) finder.findRequiredView(source, R.id.imageButtonBack, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.textViewTitle = null;
        target.etAuthorMessage = null;
    }
}
