/*
 * Binds EditVideoActivity's annotated fields to the views of its layout and sends clicks on four
 * of them to the single onViewClicked handler. bind finds each required id in the source, casts
 * the view to the field's type and stores it. unbind clears all seven fields.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class EditVideoActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.EditVideoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, naming the quoted field, when the id is missing; the description
		// also records that this view carries the click method.
		view = finder.findRequiredView(source, R.id.imageplay, "field 'imageplay' and method 'onViewClicked'");
		target.imageplay = (ImageView) finder.castView(view, R.id.imageplay, "field 'imageplay'");
		// Each clickable view gets its own debouncing listener. All four forward the clicked view
		// to onViewClicked, which tells them apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.imagevideo, "field 'imagevideo'");
		target.imagevideo = (ImageView) finder.castView(view, R.id.imagevideo, "field 'imagevideo'");
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
		target.btnBack = (ImageButton) finder.castView(view, R.id.btn_back, "field 'btnBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
		target.btnComplete = (Button) finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// headview, llTips and imagevideo are bound as fields only, with no click handling.
		view = finder.findRequiredView(source, R.id.headview, "field 'headview'");
		target.headview = (RelativeLayout) finder.castView(view, R.id.headview, "field 'headview'");
		view = finder.findRequiredView(source, R.id.ll_tips, "field 'llTips'");
		target.llTips = (LinearLayout) finder.castView(view, R.id.ll_tips, "field 'llTips'");
		view = finder.findRequiredView(source, R.id.edittv, "field 'edittv' and method 'onViewClicked'");
		target.edittv = (TextView) finder.castView(view, R.id.edittv, "field 'edittv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	/**
	 * After this the activity's view fields are null, so they must not be used once the binding
	 * has been released.
	 */
	@Override
	public void unbind(T target) {
		target.imageplay = null;
		target.imagevideo = null;
		target.btnBack = null;
		target.btnComplete = null;
		target.headview = null;
		target.llTips = null;
		target.edittv = null;
	}
}
