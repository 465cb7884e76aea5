/*
 * Shows the comments for one record and lets the user write a comment from a bottom input. The
 * category and record ids come from the starting intent, set by startInstance, and are passed to
 * commentGroupView. commentGroupView is set up with lv_comment and reports count changes that
 * update the counter text. It is refreshed on each resume and released on destroy, and frameClose
 * is exposed through CloseInputInterface.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;

/**
 * 功能：评论列表
 */
public class JustCommentActivity extends BaseActivity implements CommonBottomSendView.CloseInputInterface {

    @Bind(R.id.tv_toptittle)
    TextView tvToptittle;
    @Bind(R.id.lv_comment)
    ExpandableListView lv_comment;
    @Bind(R.id.pullToRefresh)
    CommentGroupView commentGroupView;
    @Bind(R.id.tvPinglunNum)
    TextView tvPinglunNum;
    @Bind(R.id.view_dialog_send_bottom)
    CommonBottomSendView viewDialogSendBottom;
    @Bind(R.id.frame_close)
    FrameLayout frameClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_just_comment);
        ButterKnife.bind(this);
        tvToptittle.setText("评论");
        // Either id is null if the activity is started without these extras.
        String categoryid = getIntent().getStringExtra("category_id");
        String recordid = getIntent().getStringExtra("record_id");

        commentGroupView.setcommentCountListener(new CommentGroupView.
                IcommentCountListener() {
            @Override
            public void onCommentCountChanged(int count) {
                // A count of zero leaves the previous counter text unchanged.
                if (count == 0) {
                    return;
                }
                // Skips the update if the callback comes after unbind has set the field to null.
                if (tvPinglunNum != null) {
                    tvPinglunNum.setText("" + count);
                }
            }
        });
        // Attaches the list, then sets the request ids, then calls setPinlunItems.
        commentGroupView.init(lv_comment);
        commentGroupView.setCommentRequestInfo(categoryid, recordid);
        commentGroupView.setPinlunItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        if (commentGroupView != null) {
            commentGroupView.notifyData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release must come before unbind, because unbind sets commentGroupView to null.
        commentGroupView.release();
        ButterKnife.unbind(this);
    }

    public static void startInstance(Context context,
                                     String categoryid,
                                     String recordid) {
        // The extra keys must match the ones onCreate reads.
        Intent intent = new Intent(context, JustCommentActivity.class);
        intent.putExtra("category_id", categoryid);
        intent.putExtra("record_id", recordid);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_back, R.id.bottombtns4comment})
    public void onViewClicked(View view) {
        // One handler serves both buttons, told apart by id.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bottombtns4comment:
                // Opens the comment input through the bottom send view.
                commentGroupView.
                        showCommentEditDialog(viewDialogSendBottom);
                break;
        }
    }

    @Override
    public FrameLayout getCloseView() {
        // Gives CloseInputInterface the frameClose view.
        return frameClose;
    }
}
