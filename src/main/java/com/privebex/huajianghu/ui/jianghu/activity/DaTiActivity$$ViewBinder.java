/*
 * Connects DaTiActivity's annotated fields to the views of its inflated layout and routes the
 * answer button's clicks to its onClick method. bind looks up each id in the source, casts the
 * view to the field's type and stores it on the target. unbind clears the same seven fields, so
 * the activity no longer holds the views.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

public class DaTiActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.DaTiActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description if the layout has no view with this
		// id, so every field bound here must exist in the layout.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (ToolBarView) finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.tv_jindu, "field 'tv_jindu'");
		target.tv_jindu = (TextView) finder.castView(view, R.id.tv_jindu, "field 'tv_jindu'");
		view = finder.findRequiredView(source, R.id.tv_wenti, "field 'tv_wenti'");
		target.tv_wenti = (TextView) finder.castView(view, R.id.tv_wenti, "field 'tv_wenti'");
		view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
		target.listView = (ListView) finder.castView(view, R.id.listview, "field 'listView'");
		view = finder.findRequiredView(source, R.id.tvCountDown, "field 'tvCountDown'");
		target.tvCountDown = (TextView) finder.castView(view, R.id.tvCountDown, "field 'tvCountDown'");
		view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
		target.button = (Button) finder.castView(view, R.id.button, "field 'button'");
		// Taps go through ButterKnife's debouncing listener, so a quick burst of taps reaches
		// onClick once, with the clicked view passed on unchanged.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
		target.loadingView = (CustomLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
	}

	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.tv_jindu = null;
		target.tv_wenti = null;
		target.listView = null;
		target.tvCountDown = null;
		target.button = null;
		target.loadingView = null;
	}
}
