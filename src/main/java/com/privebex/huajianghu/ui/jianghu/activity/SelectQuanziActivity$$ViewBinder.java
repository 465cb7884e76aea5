/*
 * Binds the picker's title, list and loading view by resource id. It routes back-button clicks
 * through a debouncing listener to the activity's onClick, and unbind clears the three view
 * fields.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class SelectQuanziActivity$$ViewBinder<T extends SelectQuanziActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
		target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
		view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = finder.castView(view, R.id.listView, "field 'listView'");
		view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
		target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
		// The back button must be present in the layout, since findRequiredView throws otherwise.
		view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.textViewTitle = null;
		target.listView = null;
		target.loadingView = null;
	}
}
