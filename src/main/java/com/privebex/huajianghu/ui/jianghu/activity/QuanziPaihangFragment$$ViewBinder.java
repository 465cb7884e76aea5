/*
 * Binds the ranking fragment's list and refresh layout fields to their views by resource id, and
 * clears both fields again on unbind.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class QuanziPaihangFragment$$ViewBinder<T extends QuanziPaihangFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
	}

	@Override
	public void unbind(T target) {
		// Nulling these fields is what the fragment's response callbacks detect with their
		// refreshLayout null check, so late responses after the view is destroyed are dropped.
		target.recyclerView = null;
		target.refreshLayout = null;
	}
}
