/*
 * Shows every comment of one item. startInstance packs the category and record ids into the
 * Intent, and onCreate reads them back. onCreate binds a CommentGroupView to the layout's
 * ExpandableListView, gives it those ids and then calls setPinlunItems. The write button opens the
 * group view's comment dialog with the bottom send bar. onResume calls notifyData on the group
 * view, and onDestroy releases it. The close frame found in onCreate is handed out through
 * CloseInputInterface.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;

/**
 * Every comment of one item (category_id and record_id say which), with paging, replies and a
 * bar to write a comment.
 */
public class AllCommentListActivity extends BaseActivity implements CommonBottomSendView.CloseInputInterface {

    private CommentGroupView commentGroupView;
    private FrameLayout frameClose;

    public static void startInstance(Context context, String categoryId, String recordId) {
        Intent intent = new Intent(context, AllCommentListActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("record_id", recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v9_all_comment_list);
        frameClose = (FrameLayout) findViewById(R.id.v9_frame_close);
        // sendView is final so that the write button's click listener below can pass it to the
        // dialog.
        final CommonBottomSendView sendView = (CommonBottomSendView) findViewById(R.id.v9_send_view);
        commentGroupView = (CommentGroupView) findViewById(R.id.v9_comment_group);
        // The list view is bound first, then the request ids are set, then setPinlunItems runs,
        // all on the same group view.
        commentGroupView.init((ExpandableListView) findViewById(R.id.v9_comment_list));
        commentGroupView.setCommentRequestInfo(getIntent().getStringExtra("category_id"),
                getIntent().getStringExtra("record_id"));
        commentGroupView.setPinlunItems();
        findViewById(R.id.v9_comment_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentGroupView.showCommentEditDialog(sendView);
            }
        });
    }

    @Override
    public FrameLayout getCloseView() {
        return frameClose;
    }

    @Override
    protected void onResume() {
        super.onResume();
        commentGroupView.notifyData();
    }

    @Override
    protected void onDestroy() {
        // The group view is released before super.onDestroy, while the activity's views still
        // exist.
        commentGroupView.release();
        super.onDestroy();
    }
}
