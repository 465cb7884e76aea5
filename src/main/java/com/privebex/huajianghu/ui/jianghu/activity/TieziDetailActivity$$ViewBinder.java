/*
 * Attaches the post-detail screen's views to the fields of a TieziDetailActivity and sends their
 * clicks to its single onClick method. bind looks up each view by id in the given source through
 * the ButterKnife Finder, casts it to the field's type and stores it. For clickable ids it also
 * installs a debouncing listener that forwards to target.onClick. unbind later clears the same
 * fields so the activity stops holding the view tree, and bind must run only after the layout has
 * been set, because every lookup is required.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CommonTcBottomSendView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.jianghu.view.TieziCommentGroupView;

/**
 * Typed on T extends TieziDetailActivity, so the same binder also serves any subclass; it only
 * touches fields and the onClick method declared on that class.
 */
public class TieziDetailActivity$$ViewBinder<T extends TieziDetailActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * Every lookup goes through findRequiredView, so a layout missing any of these ids fails here
     * instead of leaving a field null. castView fails the same way when a view's class does not
     * match the field type. The quoted strings only name the field or method in the failure
     * message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        target.tieziCommentGroupview = (TieziCommentGroupView)finder.castView((View)finder.findRequiredView(source, R.id.tiezi_commentgroupview, "field 'tieziCommentGroupview'"), R.id.tiezi_commentgroupview, "field 'tieziCommentGroupview'");
        target.lv_comment = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.lv_tiezicomment, "field 'lv_comment'"), R.id.lv_tiezicomment, "field 'lv_comment'");
        target.textViewTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
        target.viewGuanzhu = (View)finder.findRequiredView(source, R.id.viewGuanzhu, "field 'viewGuanzhu'");
        // tvGuanzhu is both a field and a click target, so one lookup serves the cast into the
        // field and the listener. The same pattern repeats for ivGuanzhu, frame_close, viewStore
        // and viewZan.
        View view = (View)finder.findRequiredView(source, R.id.tvGuanzhu, "field 'tvGuanzhu' and method 'onClick'");
        target.tvGuanzhu = (TextView)finder.castView(view, R.id.tvGuanzhu, "field 'tvGuanzhu'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            // Every click, whichever view it comes from, lands in the same target.onClick, which
            // tells the views apart by id; the debouncing base class filters rapid repeat taps
            // before this point.
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.ivGuanzhu, "field 'ivGuanzhu' and method 'onClick'");
        target.ivGuanzhu = (ImageView)finder.castView(view, R.id.ivGuanzhu, "field 'ivGuanzhu'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.loadingView = (CustomLoadingView)finder.castView((View)finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
        target.commonBottomSendView = (CommonTcBottomSendView)finder.castView((View)finder.findRequiredView(source, R.id.view_dialog_send_bottom, "field 'commonBottomSendView'"), R.id.view_dialog_send_bottom, "field 'commonBottomSendView'");
        view = (View)finder.findRequiredView(source, R.id.frame_close, "field 'frameclose' and method 'onClick'");
        target.frameclose = (FrameLayout)finder.castView(view, R.id.frame_close, "field 'frameclose'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.viewBottom = (View)finder.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
        view = (View)finder.findRequiredView(source, R.id.viewStore, "field 'viewStore' and method 'onClick'");
        // The field is a plain View, so the looked-up view is stored without going through
        // castView.
        target.viewStore = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // ivStore and tvStoreNum are bound apart from the clickable viewStore; the activity
        // changes their image and text after a collect request.
        target.ivStore = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivStore, "field 'ivStore'"), R.id.ivStore, "field 'ivStore'");
        target.tvStoreNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvStoreNum, "field 'tvStoreNum'"), R.id.tvStoreNum, "field 'tvStoreNum'");
        target.tvCommentNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum'"), R.id.tvCommentNum, "field 'tvCommentNum'");
        view = (View)finder.findRequiredView(source, R.id.viewZan, "field 'viewZan' and method 'onClick'");
        target.viewZan = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.ivZan = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivZan, "field 'ivZan'"), R.id.ivZan, "field 'ivZan'");
        target.tvZanNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvZanNum, "field 'tvZanNum'"), R.id.tvZanNum, "field 'tvZanNum'");
        target.viewGuessSubmit = (View)finder.findRequiredView(source, R.id.viewGuessSubmit, "field 'viewGuessSubmit'");
        target.tvGuessSubmitTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvGuessSubmitTitle, "field 'tvGuessSubmitTitle'"), R.id.tvGuessSubmitTitle, "field 'tvGuessSubmitTitle'");
        target.editGuessSubmit = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.editGuessSubmit, "field 'editGuessSubmit'"), R.id.editGuessSubmit, "field 'editGuessSubmit'");
        target.tvGuessSubmitResultNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvGuessSubmitResultNum, "field 'tvGuessSubmitResultNum'"), R.id.tvGuessSubmitResultNum, "field 'tvGuessSubmitResultNum'");
        target.tvMyGoldNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvMyGoldNum, "field 'tvMyGoldNum'"), R.id.tvMyGoldNum, "field 'tvMyGoldNum'");
        ((View)finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            // The back button, comment entry, option button, bet-close and bet-submit views are
            // bound for clicks only. No field keeps them, so unbind has nothing to clear for them.
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        ((View)finder.findRequiredView(source, R.id.viewComment, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
        {

            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        ((View)finder.findRequiredView(source, R.id.imageButtonOption, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        ((View)finder.findRequiredView(source, R.id.ivGuessSubmitClose, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        ((View)finder.findRequiredView(source, R.id.tvGuessSubmitSub, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets to null each of the 22 fields that bind assigned. The click listeners stay attached to
     * their views, because nothing here removes them.
     */
    @Override
    public void unbind(T target)
    {
        target.tieziCommentGroupview = null;
        target.lv_comment = null;
        target.textViewTitle = null;
        target.viewGuanzhu = null;
        target.tvGuanzhu = null;
        target.ivGuanzhu = null;
        target.loadingView = null;
        target.commonBottomSendView = null;
        target.frameclose = null;
        target.viewBottom = null;
        target.viewStore = null;
        target.ivStore = null;
        target.tvStoreNum = null;
        target.tvCommentNum = null;
        target.viewZan = null;
        target.ivZan = null;
        target.tvZanNum = null;
        target.viewGuessSubmit = null;
        target.tvGuessSubmitTitle = null;
        target.editGuessSubmit = null;
        target.tvGuessSubmitResultNum = null;
        target.tvMyGoldNum = null;
    }
}
