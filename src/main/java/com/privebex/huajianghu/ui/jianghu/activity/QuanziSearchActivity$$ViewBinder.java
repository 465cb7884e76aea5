/*
 * Binds the search screen's refresh layout, list, input box and loading view by resource id. It
 * also routes clicks on the back button and the search icon into the activity's single onClick.
 * Both click listeners are ButterKnife's DebouncingOnClickListener, which drops a second click
 * that arrives before the first one has been handled. This keeps a double tap on the search icon
 * from firing two searches.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class QuanziSearchActivity$$ViewBinder<T extends QuanziSearchActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
		view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = finder.castView(view, R.id.listView, "field 'listView'");
		view = finder.findRequiredView(source, R.id.edit_search, "field 'editText'");
		target.editText = finder.castView(view, R.id.edit_search, "field 'editText'");
		view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingView'");
		target.loadingView = finder.castView(view, R.id.loadingview, "field 'loadingView'");
		// findRequiredView throws if the layout lacks this id, so both clickable views must exist
		// in the activity's layout.
		view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the four view fields are cleared here. The two click listeners stay attached to
		// their views.
		target.refreshLayout = null;
		target.listView = null;
		target.editText = null;
		target.loadingView = null;
	}
}
