/*
 * Connects the views of QuanziHuodongActivity's layout to its fields and sends clicks to its one
 * click handler, following ButterKnife's ViewBinder contract. bind takes each id in turn, asks the
 * Finder for that view in source, casts it to the field's type and stores it on the target. For
 * the nine clickable views it also attaches a debounced listener that calls target.onViewClicked
 * with the clicked view. unbind clears the same twenty fields so the activity no longer holds
 * views after it is torn down. The ids and field names here must match the @Bind and @OnClick
 * annotations in the activity.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

/**
 * The bound T lets one binder serve the activity or a subclass of it. Living in the same package
 * gives it access to the activity's package-private view fields.
 */
public class QuanziHuodongActivity$$ViewBinder<T extends QuanziHuodongActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * For an activity, source is normally the activity itself. Each literal description is used
     * only in the error raised when a view is absent or has the wrong type, so binding stops at
     * the first failing id.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivAvatarBg, "field 'ivAvatarBg'");
        target.ivAvatarBg = finder.castView(view, R.id.ivAvatarBg, "field 'ivAvatarBg'");
        view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tvSignCount, "field 'tvSignCount'");
        target.tvSignCount = finder.castView(view, R.id.tvSignCount, "field 'tvSignCount'");
        // The description names both the field and the click method because this one view serves
        // both bindings.
        view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign' and method 'onViewClicked'");
        target.tvSign = finder.castView(view, R.id.tvSign, "field 'tvSign'");
        // DebouncingOnClickListener drops clicks that arrive before an earlier debounced click has
        // been handled, so a quick double tap reaches onViewClicked once. p0 is passed on so the
        // handler can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvQuestionCount, "field 'tvQuestionCount'");
        target.tvQuestionCount = finder.castView(view, R.id.tvQuestionCount, "field 'tvQuestionCount'");
        view = finder.findRequiredView(source, R.id.tvQuestion, "field 'tvQuestion' and method 'onViewClicked'");
        target.tvQuestion = finder.castView(view, R.id.tvQuestion, "field 'tvQuestion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvOnLineCount, "field 'tvOnLineCount'");
        target.tvOnLineCount = finder.castView(view, R.id.tvOnLineCount, "field 'tvOnLineCount'");
        view = finder.findRequiredView(source, R.id.tvTuijianCount, "field 'tvTuijianCount'");
        target.tvTuijianCount = finder.castView(view, R.id.tvTuijianCount, "field 'tvTuijianCount'");
        view = finder.findRequiredView(source, R.id.tvXiaofanCount, "field 'tvXiaofanCount'");
        target.tvXiaofanCount = finder.castView(view, R.id.tvXiaofanCount, "field 'tvXiaofanCount'");
        // viewContent is stored as a LinearLayout, but the activity casts its layout params to
        // RelativeLayout's. That cast holds only while the view's parent in the layout is a
        // RelativeLayout.
        view = finder.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
        target.viewContent = finder.castView(view, R.id.viewContent, "field 'viewContent'");
        view = finder.findRequiredView(source, R.id.tvQuanziScore, "field 'tvQuanziScore' and method 'onViewClicked'");
        target.tvQuanziScore = finder.castView(view, R.id.tvQuanziScore, "field 'tvQuanziScore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvMyScore, "field 'tvMyScore' and method 'onViewClicked'");
        target.tvMyScore = finder.castView(view, R.id.tvMyScore, "field 'tvMyScore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvJoin, "field 'tvJoin' and method 'onViewClicked'");
        target.tvJoin = finder.castView(view, R.id.tvJoin, "field 'tvJoin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // loadingView is bound like the plain fields and gets no listener.
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvRules, "field 'tvRules' and method 'onViewClicked'");
        target.tvRules = finder.castView(view, R.id.tvRules, "field 'tvRules'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.viewTieziNum, "field 'viewTieziNum' and method 'onViewClicked'");
        target.viewTieziNum = finder.castView(view, R.id.viewTieziNum, "field 'viewTieziNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.viewXiaofanNum, "field 'viewXiaofanNum' and method 'onViewClicked'");
        target.viewXiaofanNum = finder.castView(view, R.id.viewXiaofanNum, "field 'viewXiaofanNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvOnLineTime, "field 'tvOnLineTime'");
        target.tvOnLineTime = finder.castView(view, R.id.tvOnLineTime, "field 'tvOnLineTime'");
    }

    /**
     * Nulls each of the twenty fields set in bind. The click listeners are not removed here, so
     * they stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.ivAvatarBg = null;
        target.ivAvatar = null;
        target.tvSignCount = null;
        target.tvSign = null;
        target.tvQuestionCount = null;
        target.tvQuestion = null;
        target.tvOnLineCount = null;
        target.tvTuijianCount = null;
        target.tvXiaofanCount = null;
        target.viewContent = null;
        target.tvQuanziScore = null;
        target.tvMyScore = null;
        target.tvJoin = null;
        target.loadingView = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvRules = null;
        target.viewTieziNum = null;
        target.viewXiaofanNum = null;
        target.tvOnLineTime = null;
    }
}
