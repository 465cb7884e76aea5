/*
 * Binds GongxianListActivity's refresh container and list to their ids in the layout, failing with
 * the quoted field name when either is missing, and clears both fields on unbind; neither view
 * gets a click listener here.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class GongxianListActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.GongxianListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
		target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
		view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
		target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycleView, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.refreshLayout = null;
		target.recyclerView = null;
	}
}
