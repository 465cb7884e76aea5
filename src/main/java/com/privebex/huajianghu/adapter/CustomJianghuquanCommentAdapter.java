/*
 * Feeds an expandable list of comments on one post: each group row is a top-level comment and each
 * child row is one of its replies. At most MAX_CHILD replies show inline, followed by a "see more"
 * row that opens Dialog4MoreComment. That inner dialog shows the whole reply thread with
 * pull-to-refresh paging, lets the user reply to the comment or to any reply, and lets the author
 * delete either one. The dialog edits the JHQComment it was given and the adapter's shared comment
 * list in place, then notifies both its own list adapter and this one so the inline rows stay in
 * step. Every request is signed with a double-MD5 token built from the stored user's values, a
 * timestamp and request ids.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.AppManager;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.HisJianghuQunActivity;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.MyJianghuQunActivity;
import com.privebex.huajianghu.custominterface.JhqMoreCommentItemNameClickedListener;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.JHQComment;
import com.privebex.huajianghu.model.JHQCommentReply;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.JHQcommentHelper;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.views.JHQBottomSendDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group positions index mJHQComments directly, and child positions index each comment's reply
 * list. Every click handler re-reads the comment or reply by its captured position at tap time
 * rather than keeping the object bound at draw time, so a tap reflects the list as it is when
 * tapped.
 */
public class CustomJianghuquanCommentAdapter extends BaseExpandableListAdapter
{

    /**
     * Held by reference and shared with Dialog4MoreComment, which removes a deleted comment from
     * this same list. May be null, in which case getGroupCount reports zero groups.
     */
    private ArrayList<JHQComment> mJHQComments;
    private Context mContext;
    /**
     * Most recent dialog opened by showMoreCommentDialog. The top-comment delete handler dismisses
     * the dialog through this field, so it must still point at the dialog that issued the delete.
     */
    private Dialog4MoreComment dlg;
    /**
     * Inline reply cap. getChildrenCount returns at most MAX_CHILD + 1 rows, and getChildType
     * makes position MAX_CHILD the extra "see more" row. Example with 25 replies: positions 0 to
     * 19 are reply rows and position 20 is the link. With exactly 20 replies there is no link row.
     */
    public static final int MAX_CHILD = 20;

    // 接口签名用的共享密钥
    private static final String JHQ_SHARED_KEY = "YOUR_JHQ_SHARED_KEY";

    /**
     * jhqid is the post id. It is handed to every more-comment dialog and used there as the id
     * field when deleting a top-level comment. The comment list is stored by reference, so later
     * edits made by the dialog land in the caller's list.
     */
    public CustomJianghuquanCommentAdapter(Context context, ArrayList<JHQComment> mJHQComments, String jhqid)
    {
        this.mContext = context;
        this.mJHQComments = mJHQComments;
        this.jhqid = jhqid;
    }

    /**
     * 初始化回复数据，并刷新adpater
     * 
     * @param lst
     */
    public void setJHQComments(ArrayList<JHQComment> lst)
    {
        // Stores the caller's list object itself, so any later edits made through the dialog
        // change that same list. Passing null leaves the adapter with zero groups.
        this.mJHQComments = lst;
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds()
    {

        // Ids are plain positions (see getGroupId and getChildId), and those positions shift
        // whenever comments or replies are inserted or removed, so the ids cannot be stable.
        return false;
    }

    @Override
    public JHQCommentReply getChild(int groupPosition, int childPosition)
    {
        // Only reached for positions below getChildrenCount. That count is 0 when the reply list
        // is null, so the list is non-null here. Position MAX_CHILD still maps to a real reply
        // because the count is also capped by the list size.
        return getGroup(groupPosition).getJhqCommentReplies().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // The position serves as the id, so it is unique only within one group.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition)
    {
        // Type 0 is the "see more" row and type 1 a normal reply row. Because getChildrenCount
        // never exceeds MAX_CHILD + 1, only position MAX_CHILD can actually be type 0. Example
        // with MAX_CHILD 20: child 19 is type 1 and child 20 is type 0.
        return childPosition >= MAX_CHILD ? 0 : 1;
    }

    @Override
    public int getChildTypeCount()
    {
        // Must match the two values getChildType returns, so the list recycles each layout only
        // into rows of the same type. That keeps the holder casts in getChildView valid.
        return 2;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // Only one of these two holders gets assigned, depending on the row type.
        ViewHolder4child1 holder4child1;
        ViewHolder4child2 holder4child2;
        int childtype = getChildType(groupPosition, childPosition);
        // Fetched for both row types. For the "see more" row it is read but never displayed.
        JHQCommentReply jhqCommentReply = getChild(groupPosition, childPosition);
        if (childtype == 0)
        {
            if (null == convertView)
            {
                holder4child1 = new ViewHolder4child1();
                // Inflated with no parent, so the root's layout_* attributes from the XML are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jhq_adapter_sub_hfpl1, null);
                holder4child1.tv_seemore = (TextView) convertView.findViewById(R.id.tv_seemore);
                holder4child1.bottomview = convertView.findViewById(R.id.bottomview);
                holder4child1.bottomview2 = convertView.findViewById(R.id.bottomview2);
                convertView.setTag(holder4child1);
            }
            else
            {
                holder4child1 = (ViewHolder4child1) convertView.getTag();
            }
            // The listener is replaced on every bind because a recycled row may now belong to a
            // different group. The captured groupPosition picks the comment when the link is
            // tapped.
            holder4child1.tv_seemore.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opens the full thread for this comment. The dialog fetches and edits that
                    // comment's replies in place, which the inline rows then reflect.
                    showMoreCommentDialog(mContext, getGroup(groupPosition), jhqid);

                }
            });
            // The two bottom spacer views show only under the very last row of the whole list,
            // which is the last child of the last group. Every other row resets them to GONE,
            // because a recycled view may still have them visible.
            if (groupPosition == (getGroupCount() - 1))
            {
                if (childPosition == (getChildrenCount(groupPosition) - 1))
                {
                    holder4child1.bottomview.setVisibility(View.VISIBLE);
                    holder4child1.bottomview2.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder4child1.bottomview.setVisibility(View.GONE);
                    holder4child1.bottomview2.setVisibility(View.GONE);
                }
            }
            else
            {
                holder4child1.bottomview.setVisibility(View.GONE);
                holder4child1.bottomview2.setVisibility(View.GONE);
            }
        }
        else if (childtype == 1)
        {
            if (null == convertView)
            {
                holder4child2 = new ViewHolder4child2();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jhq_adapter_sub_hfpl, null);
                holder4child2.tv_pinglun_name1 = (TextView) convertView.findViewById(R.id.tv_item_jhq_hfpl_name1);
                holder4child2.tv_pinglun_name2 = (TextView) convertView.findViewById(R.id.tv_item_jhq_hfpl_name2);
                holder4child2.tv_pinglun_content = (TextView) convertView.findViewById(R.id.tv_item_jhq_hfpl_content);
                holder4child2.bottomview = convertView.findViewById(R.id.bottomview);
                holder4child2.bottomview2 = convertView.findViewById(R.id.bottomview2);
                convertView.setTag(holder4child2);
            }
            else
            {
                holder4child2 = (ViewHolder4child2) convertView.getTag();
            }
            // Content is set as plain text, while both names go through Html.fromHtml so any
            // markup in a name is rendered.
            holder4child2.tv_pinglun_content.setText(jhqCommentReply.getContent());
            holder4child2.tv_pinglun_name1.setText(Html.fromHtml(jhqCommentReply.getUsername()));
            holder4child2.tv_pinglun_name2.setText(Html.fromHtml(jhqCommentReply.getToUserName()));

            // 点击回复人姓名触发进入个人组圈
            holder4child2.tv_pinglun_name1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the replier's name: if the uid matches the stored user's uid, the
                    // user's own group page opens. Otherwise the other user's page opens with uid
                    // and nickname extras. If no stored user exists, the tap falls to the
                    // other-user branch. The uid must be non-null because equals is called on it.
                    String uid = getChild(groupPosition, childPosition).getFrom_uid();
                    XLUser user = UserHelper.readUserInfo(mContext);
                    if (user != null && uid.equals(user.getUid()))
                    {
                        Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                        mContext.startActivity(intent);
                        // Casts mContext to Activity, so the adapter must be built with an
                        // Activity context or this tap throws ClassCastException.
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                        String nickname = getChild(groupPosition, childPosition).getUsername();
                        intent.putExtra("jhq_user_uid_key", uid);
                        intent.putExtra("jhq_user_nickname_key", nickname);
                        mContext.startActivity(intent);
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                    }
                }
            });
            // 点击被回复人触发事件
            holder4child2.tv_pinglun_name2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same routing as the replier-name tap, but keyed on the reply's target uid
                    // and carrying the target's display name.
                    String uid = getChild(groupPosition, childPosition).getTo_uid();
                    XLUser user = UserHelper.readUserInfo(mContext);
                    if (user != null && uid.equals(user.getUid()))
                    {
                        Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                        mContext.startActivity(intent);
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                        String nickname = getChild(groupPosition, childPosition).getToUserName();
                        intent.putExtra("jhq_user_uid_key", uid);
                        intent.putExtra("jhq_user_nickname_key", nickname);
                        mContext.startActivity(intent);
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                    }
                }
            });
            // 最下层的子留言
            if (groupPosition == (getGroupCount() - 1))
            {
                if (childPosition == (getChildrenCount(groupPosition) - 1))
                {
                    holder4child2.bottomview.setVisibility(View.VISIBLE);
                    holder4child2.bottomview2.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder4child2.bottomview.setVisibility(View.GONE);
                    holder4child2.bottomview2.setVisibility(View.GONE);
                }
            }
            else
            {
                holder4child2.bottomview.setVisibility(View.GONE);
                holder4child2.bottomview2.setVisibility(View.GONE);
            }
        }

        // Returns the supplied recycled view when there is one, with its holder rebound for this
        // position.
        return convertView;
    }

    /**
     * These parameters shadow the adapter fields of the same names. The new dialog is kept in dlg
     * and replaces any earlier one there.
     */
    public void showMoreCommentDialog(Context mContext, JHQComment mJHQComment, String jhqid)
    {
        dlg = new Dialog4MoreComment(mContext, mJHQComment, jhqid);
        dlg.setCancelable(true);
        // The back key closes the dialog, but touches outside it do not.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {

        // A null reply list gives 0 children. Otherwise the count is the list size capped at
        // MAX_CHILD + 1. Examples: 3 replies give 3 rows, and 40 replies give 21 rows with the
        // last one being the "see more" link. With exactly 21 replies, 20 are shown and the 21st
        // position becomes the link.
        return getGroup(groupPosition).getJhqCommentReplies() == null ? 0 : Math.min(getGroup(groupPosition).getJhqCommentReplies().size(), MAX_CHILD + 1);
    }

    @Override
    public JHQComment getGroup(int groupPosition)
    {
        // Throws if mJHQComments is null. Callers only reach this for positions below
        // getGroupCount.
        return mJHQComments.get(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        // Zero groups when no list has been set, so the list view shows nothing instead of
        // failing.
        return mJHQComments != null ? mJHQComments.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        ViewHolder4group holder4group;
        // Used for the bottom-spacer check and for text binding. The click handlers below instead
        // re-read the comment by position when tapped.
        final JHQComment jhqComment = getGroup(groupPosition);// 实际值
        if (null == convertView)
        {
            holder4group = new ViewHolder4group();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jhq_adapter_hfpl, null);
            holder4group.tv_pinglun_name1 = (TextView) convertView.findViewById(R.id.tv_item_jhq_hfpl_name1);
            holder4group.tv_pinglun_name2 = (TextView) convertView.findViewById(R.id.tv_item_jhq_hfpl_name2);
            holder4group.tv_pinglun_content = (TextView) convertView.findViewById(R.id.tv_item_jhq_hfpl_content);
            holder4group.iv_pinglun_icon = (CircleImageView) convertView.findViewById(R.id.iv_item_jhq_hfpl_icon);
            holder4group.imagejiao = (LinearLayout) convertView.findViewById(R.id.iv_jiao);
            holder4group.bottomview = convertView.findViewById(R.id.bottomview);
            holder4group.bottomview2 = convertView.findViewById(R.id.bottomview2);
            convertView.setTag(holder4group);
        }
        else
        {
            holder4group = (ViewHolder4group) convertView.getTag();
        }

        // Avatar tap routes on the comment author's uid, the same way as the author-name tap
        // below.
        holder4group.iv_pinglun_icon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                String uid = getGroup(groupPosition).getFrom_uid();

                XLUser user = UserHelper.readUserInfo(mContext);
                // The comment's from_uid must be non-null here because equals is called on it. A
                // missing stored user sends the tap to the other-user page.
                if (user != null && uid.equals(user.getUid()))
                {
                    Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                    mContext.startActivity(intent);
                    FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                }
                else
                {
                    Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                    uid = getGroup(groupPosition).getFrom_uid();
                    String nickname = getGroup(groupPosition).getUsername();
                    intent.putExtra("jhq_user_uid_key", uid);
                    intent.putExtra("jhq_user_nickname_key", nickname);
                    mContext.startActivity(intent);
                    FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                }
            }
        });

        holder4group.tv_pinglun_name1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String uid = getGroup(groupPosition).getFrom_uid();

                XLUser user = UserHelper.readUserInfo(mContext);
                if (user != null && uid.equals(user.getUid()))
                {
                    Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                    mContext.startActivity(intent);
                    FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                }
                else
                {
                    Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                    uid = getGroup(groupPosition).getFrom_uid();
                    String nickname = getGroup(groupPosition).getUsername();
                    intent.putExtra("jhq_user_uid_key", uid);
                    intent.putExtra("jhq_user_nickname_key", nickname);
                    mContext.startActivity(intent);
                    FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                }
            }
        });

        holder4group.tv_pinglun_name2.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Target-name tap routes on the comment's to_uid and passes the target's display
                // name as the nickname extra.
                String uid = getGroup(groupPosition).getTo_uid();
                XLUser user = UserHelper.readUserInfo(mContext);
                if (user != null && uid.equals(user.getUid()))
                {
                    Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                    mContext.startActivity(intent);
                    FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                }
                else
                {
                    Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                    String nickname = getGroup(groupPosition).getToUserName();
                    intent.putExtra("jhq_user_uid_key", uid);
                    intent.putExtra("jhq_user_nickname_key", nickname);
                    mContext.startActivity(intent);
                    FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                }
            }
        });

        // 给最顶部留言的头像添加转角
        if (groupPosition == 0)
        {
            // Only the first group shows the corner decoration. Every other row hides it, because
            // a recycled row may still have it visible.
            holder4group.imagejiao.setVisibility(View.VISIBLE);
        }
        else
        {
            holder4group.imagejiao.setVisibility(View.GONE);
        }

        // 最后一条留言且没有回复时显示底部
        if (groupPosition == mJHQComments.size() - 1)
        {
            // The last group shows the bottom spacers on its header only when it has no replies.
            // When it has replies, the spacers move to its last child row instead (see
            // getChildView). The raw reply count is used, but an empty test gives the same result
            // as the capped count.
            if (jhqComment.getJhqCommentReplies() == null || jhqComment.getJhqCommentReplies().size() == 0)
            {
                holder4group.bottomview.setVisibility(View.VISIBLE);
                holder4group.bottomview2.setVisibility(View.VISIBLE);
            }
            else
            {
                holder4group.bottomview.setVisibility(View.GONE);
                holder4group.bottomview2.setVisibility(View.GONE);
            }
        }
        else
        {
            holder4group.bottomview.setVisibility(View.GONE);
            holder4group.bottomview2.setVisibility(View.GONE);
        }

        // Names go through Html.fromHtml, matching the child rows, while content is plain text.
        holder4group.tv_pinglun_content.setText(jhqComment.getContent());
        holder4group.tv_pinglun_name1.setText(Html.fromHtml(jhqComment.getUsername()));
        holder4group.tv_pinglun_name2.setText(Html.fromHtml(jhqComment.getToUserName()));
        // Resets the avatar to the default icon first, so a recycled row does not keep showing the
        // previous comment's picture while LoadImage fetches this one.
        holder4group.iv_pinglun_icon.setImageResource(R.drawable.comment_default_icon);
        LoadImage.getInstance(mContext).addTask(jhqComment.getUserThumbicon(), holder4group.iv_pinglun_icon);

        return convertView;
    }

    /**
     * Caches a group row's views in the row tag, so findViewById runs only when the row is first
     * inflated.
     */
    private class ViewHolder4group
    {
        TextView tv_pinglun_name1;
        TextView tv_pinglun_name2;
        TextView tv_pinglun_content;
        CircleImageView iv_pinglun_icon;
        LinearLayout imagejiao;
        View bottomview;
        View bottomview2;
    }

    /**
     * Holder for the "see more" row (type 0).
     */
    private class ViewHolder4child1
    {
        TextView tv_seemore;
        View bottomview;
        View bottomview2;
    }

    /**
     * Holder for a normal reply row (type 1).
     */
    private class ViewHolder4child2
    {
        TextView tv_pinglun_name1;
        TextView tv_pinglun_name2;
        TextView tv_pinglun_content;
        View bottomview;
        View bottomview2;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Lets child rows receive clicks. The link in the type-0 row also has its own listener.
        return true;
    }

    /**
     * Post id passed in at construction. It is forwarded to each Dialog4MoreComment and sent there
     * as the id field when a top-level comment is deleted.
     */
    protected String jhqid;

    /**
     * Non-static inner class, so it reaches the adapter's mJHQComments, dlg and
     * notifyDataSetChanged. It shows the chosen comment as a list header above all its replies and
     * loads more replies on pull. Its reply and delete actions run through a bottom sheet or a
     * send editor. It also serves as the header click listener, the item click listener, and the
     * name-tap callback for JhqMoreCommentAdapter rows.
     */
    public class Dialog4MoreComment extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener, JhqMoreCommentItemNameClickedListener
    {
        private JHQComment mJhqcomment;
        private View parentView;
        private CircleImageView headerview_icon;
        private TextView headerview_name1;
        private TextView headerview_name2;
        private View headerview;
        private TextView headerview_content;
        private JhqMoreCommentAdapter mAdapter;
        /**
         * Shadows the adapter's mContext. The nested classes below reach it explicitly as
         * Dialog4MoreComment.this.mContext.
         */
        private Context mContext;
        private JHQBottomSendDialog mCommentEditDialog;
        private PullToRefreshListView mLv4morejhqcomment;
        /**
         * True while a fetch is in flight. It is set in the response handler's onStart and cleared
         * in onFinish, so a second pull during a fetch ends at once without sending a request.
         */
        private boolean isStartGetData;
        private ListView listView;
        private String jiangHuQuanId;
        /**
         * Bottom sheet offering reply and delete for content the current user wrote.
         */
        private BottomDelDialog mBottomDialog;
        /**
         * Reply last tapped in the list. The bottom sheet's reply and delete actions act on it
         * when isDiJiJi is 3.
         */
        private JHQCommentReply jhqCommentReply;
        /**
         * Selects what the bottom sheet acts on: 2 means the top comment and 3 means
         * jhqCommentReply. It is set on each tap, right after the sheet is shown and before any of
         * its buttons can be pressed.
         */
        private int isDiJiJi;

        /**
         * Stores only references. All views are built in onCreate, which runs when the dialog is
         * first shown.
         */
        public Dialog4MoreComment(Context context, JHQComment mJHQComment, String jhqid)
        {
            super(context, R.style.dialog_no_title);
            mContext = context;
            mJhqcomment = mJHQComment;
            jiangHuQuanId = jhqid;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            Window window = getWindow();
            // Color 0 is fully transparent, so only the inflated layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
            parentView = getLayoutInflater().inflate(R.layout.show_zanpeople_dialog, null);
            setContentView(parentView);
            // Looked up through the window after setContentView. The content must be set first or
            // this lookup returns null.
            ImageButton cancel = (ImageButton) window.findViewById(R.id.btn_cancel);
            cancel.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    cancel();
                }
            });

            mLv4morejhqcomment = (PullToRefreshListView) window.findViewById(R.id.lv_zanpeople);
            // The inner ListView receives the header, the adapter and item clicks. The
            // pull-to-refresh wrapper only reports pulls.
            listView = mLv4morejhqcomment.getRefreshableView();
            // The header row shows the top comment itself, so list positions are offset from reply
            // indexes. onItemClick therefore resolves the reply index through the adapter's
            // getItem instead of using the raw position.
            headerview = LayoutInflater.from(mContext).inflate(R.layout.item_jhq_more_comment_headerview, null);
            headerview_icon = (CircleImageView) headerview.findViewById(R.id.iv_item_jhq_hfpl_icon);
            headerview_name1 = (TextView) headerview.findViewById(R.id.tv_item_jhq_hfpl_name1);
            headerview_name2 = (TextView) headerview.findViewById(R.id.tv_item_jhq_hfpl_name2);

            headerview_icon.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // Header avatar tap. Unlike the other-user branch, the own-page branch leaves
                    // this dialog open.
                    String uid = mJhqcomment.getFrom_uid();

                    XLUser user = UserHelper.readUserInfo(mContext);
                    if (user != null && uid.equals(user.getUid()))
                    {
                        Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                        mContext.startActivity(intent);
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                        String nickname = mJhqcomment.getUsername();
                        intent.putExtra("jhq_user_uid_key", uid);
                        intent.putExtra("jhq_user_nickname_key", nickname);
                        mContext.startActivity(intent);
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                        // Dismissed only after opening another user's page. The own-page branch
                        // above keeps the dialog showing.
                        dismiss();
                    }
                }
            });

            headerview_name1.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    String uid = mJhqcomment.getFrom_uid();

                    XLUser user = UserHelper.readUserInfo(mContext);
                    if (user != null && uid.equals(user.getUid()))
                    {
                        Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                        mContext.startActivity(intent);
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                        String nickname = mJhqcomment.getUsername();
                        intent.putExtra("jhq_user_uid_key", uid);
                        intent.putExtra("jhq_user_nickname_key", nickname);
                        mContext.startActivity(intent);
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                        dismiss();
                    }
                }
            });
            headerview_name2.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    String uid = mJhqcomment.getTo_uid();

                    XLUser user = UserHelper.readUserInfo(mContext);
                    if (user != null && uid.equals(user.getUid()))
                    {
                        Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                        mContext.startActivity(intent);
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                        String nickname = mJhqcomment.getToUserName();
                        intent.putExtra("jhq_user_uid_key", uid);
                        intent.putExtra("jhq_user_nickname_key", nickname);
                        mContext.startActivity(intent);
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                        dismiss();
                    }

                }
            });

            headerview_content = (TextView) headerview.findViewById(R.id.tv_item_jhq_hfpl_content);
            // Added before setAdapter, which runs in setAdapterAndHead. On older ListView
            // implementations, adding a header after the adapter is set is not allowed.
            listView.addHeaderView(headerview);
            // Fills the header from the comment and attaches the reply adapter and refresh
            // listener. This needs the header views looked up above to be assigned already.
            setAdapterAndHead(mContext);
            // Taps on reply rows go to onItemClick, while a tap on the header row goes to onClick
            // and acts on the top comment.
            listView.setOnItemClickListener(this);
            headerview.setOnClickListener(this);
        }

        private void setAdapterAndHead(Context mContext)
        {
            // Header text is set directly here, not through Html.fromHtml as in the inline rows.
            LoadImage.getInstance(mContext).addTask(mJhqcomment.getUserThumbicon(), headerview_icon);

            headerview_name1.setText(mJhqcomment.getUsername());
            headerview_name2.setText(mJhqcomment.getToUserName());
            headerview_content.setText(mJhqcomment.getContent());
            // The adapter receives the comment's reply list and this dialog as its name-tap
            // listener. Later fetches hand it the updated list through setJHQCommentReplys.
            mAdapter = new JhqMoreCommentAdapter(mContext, mJhqcomment.getJhqCommentReplies(), this);
            listView.setAdapter(mAdapter);
            // 设置刷新监听
            mLv4morejhqcomment.setOnRefreshListener(new CustomOnRefreshListener());

        }

        /**
         * Picks a fetch mode from the end that was pulled. A header-side pull with replies present
         * asks for replies after the last loaded one and appends them. A header-side pull with no
         * replies, or any footer-side pull, fetches without a cursor and replaces the list. If
         * neither end reports shown, no fetch is made.
         */
        class CustomOnRefreshListener implements PullToRefreshBase.OnRefreshListener
        {

            @Override
            public void onRefresh()
            {
                if (mLv4morejhqcomment.isHeaderShown())
                {
                    if (mJhqcomment.getJhqCommentReplies().size() == 0)
                    {
                        getAndSetComment(mLv4morejhqcomment);
                    }
                    else
                    {
                        // The cursor is the community_reply_id of the last reply in the list.
                        // Example: with replies r1 to r5 loaded, the request sends touch "down"
                        // with r5's id.
                        String subreplyid = mJhqcomment.getJhqCommentReplies().get(mJhqcomment.getJhqCommentReplies().size() - 1).getCommunity_reply_id();
                        getAndSetComment(mLv4morejhqcomment, "down", subreplyid);
                    }

                }
                else if (mLv4morejhqcomment.isFooterShown())
                {
                    getAndSetComment(mLv4morejhqcomment);
                }
            }

            /**
             * Fetch with no cursor, so the response replaces the whole reply list.
             */
            private void getAndSetComment(PullToRefreshListView refreshview)
            {
                getAndSetComment(refreshview, null, null);
            }

            /**
             * touch and community_reply_id are sent only when all three arguments are non-null.
             * When the response arrives, touchPosition alone decides whether to append or replace.
             */
            private void getAndSetComment(final PullToRefreshListView refreshview, final String touchPosition, String subreplyid)
            {
                // 首先是否重复操作
                if (isStartGetData)
                {
                    // The refresh still has to be ended here, or the pull view would stay in its
                    // refreshing state.
                    if (refreshview != null)
                        refreshview.onRefreshComplete();
                    return;
                }

                // 无网络连接时直接结束刷新
                if (!NetworkUtils.dataConnected(mContext))
                {
                    if (refreshview != null)
                        refreshview.onRefreshComplete();
                    return;
                }

                AsyncHttp http = new AsyncHttp();
                http.setTimeout(3000);
                RequestParams requestParams = new RequestParams();
                // Expects a stored user, whose guid and security go into the signed request.
                XLUser user = UserHelper.readUserInfo(mContext);

                String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
                String datetime = FileUtils.getCurrentUnixtimestamp() + "";
                String guid = user.getGuID();
                String serial_number = FileUtils.getDeviceID(mContext);
                String security = user.getSecurity();

                // Signature input joins guid, device serial, security, timestamp, community_id and
                // reply_id with "&". Example: guid g, serial s, security k, time T, community C
                // and reply R give "g&s&k&T&C&R". The cursor fields are not included.
                String pwd = guid + "&" + serial_number + "&" + security + "&" + datetime + "&" + mJhqcomment.getCommunity_id() + "&" + mJhqcomment.getReply_id();
                // The token is the MD5 of the MD5 of that string, followed by "&" and the shared
                // key. The datetime and ids sent below must be the same values hashed here, so
                // change both places together.
                String token = FileUtils.getMD5Str(FileUtils.getMD5Str(pwd) + "&" + JHQ_SHARED_KEY);

                // 构造网络参数
                requestParams.put("perpage", "20");
                requestParams.put("guid", guid);
                requestParams.put("serial_number", serial_number);
                requestParams.put("security", security);
                requestParams.put("ver", ver);
                requestParams.put("reply_id", mJhqcomment.getReply_id());
                requestParams.put("community_id", mJhqcomment.getCommunity_id());
                requestParams.put("datetime", datetime);
                requestParams.put("token", token);
                // Cursor fields go out only for cursor loads. A refresh sends only the signed base
                // fields plus perpage.
                if (refreshview != null && touchPosition != null && subreplyid != null)
                {
                    requestParams.put("touch", touchPosition);
                    requestParams.put("community_reply_id", subreplyid);
                }

                // Posts to the more-reply fetch endpoint. The handler below maintains
                // isStartGetData and applies the page to the comment.
                http.post("https://api.example/community/get_note/more_reply", requestParams, new AsyncHttpResponseHandler()
                {
                    @Override
                    public void onFailure(Throwable error, String content)
                    {
                        super.onFailure(error, content);
                        error.printStackTrace();
                    }

                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        // Marks a fetch as in flight, so getAndSetComment rejects overlapping
                        // pulls.
                        isStartGetData = true;
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        // Cleared on both the success and failure paths, so one failed request
                        // does not block later pulls.
                        isStartGetData = false;
                        try
                        {
                            // Any exception from ending the refresh is swallowed, so it cannot
                            // escape the callback.
                            if (refreshview != null)
                                refreshview.onRefreshComplete();
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    @Override
                    public void onFailure(Throwable error)
                    {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        // An empty body is only logged, and the list is left unchanged.
                        if (!TextUtils.isEmpty(content))
                        {
                            try
                            {
                                JSONObject jsonObject = new JSONObject(content);
                                if (jsonObject.has("status"))
                                {
                                    String status = jsonObject.getString("status");
                                    if (status.equals("1"))
                                    {
                                        // Status "1" carries the page in "list".
                                        // decodeJHQCommentReplys builds reply objects tied to
                                        // mJhqcomment.
                                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                                        ArrayList<JHQCommentReply> commentReplys = JHQcommentHelper.decodeJHQCommentReplys(jsonArray, mJhqcomment);

                                        // For an empty page, only a cursor-based load tells the
                                        // user that everything is loaded. A plain refresh that
                                        // returns nothing leaves the existing list untouched.
                                        if (jsonArray.length() == 0)
                                        {
                                            if (refreshview != null && touchPosition != null)
                                            {
                                                Toast.makeText(mContext, "已经加载完全部内容", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        else
                                        {
                                            // Cursor loads append and plain fetches replace.
                                            // Example: with 5 replies loaded, a down-load
                                            // returning 3 gives 8, while a plain refresh returning
                                            // 3 leaves exactly those 3.
                                            if (touchPosition != null)
                                            {// 加载更多
                                                mJhqcomment.getJhqCommentReplies().addAll(commentReplys);
                                            }
                                            else
                                            {// 刷新
                                                mJhqcomment.setJhqCommentReplies(commentReplys);
                                            }

                                            // Both adapters must be told. The dialog's list gets
                                            // the comment's current list, and the enclosing
                                            // adapter's notifyDataSetChanged refreshes the inline
                                            // rows, which read the same JHQComment.
                                            mAdapter.setJHQCommentReplys(mJhqcomment.getJhqCommentReplies());
                                            notifyDataSetChanged();
                                        }

                                    }
                                    else if (status.equals("-9"))
                                    {// 取得失败登陆已经失效
                                        try
                                        {
                                            // Status "-9": this dialog closes and the named
                                            // activity is finished through AppManager. A failed
                                            // class lookup is only logged, and the steps after it
                                            // still run.
                                            dismiss();
                                            AppManager.getAppManager().finishActivity(Class.forName("com.privebex.huajianghu.activity.JianghuquanActivity"));
                                        }
                                        catch (ClassNotFoundException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        // The server's message is preferred. A fixed re-login
                                        // notice is shown when the message is empty.
                                        String message = jsonObject.optString("message");
                                        if (!TextUtils.isEmpty(message))
                                        {
                                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            Toast.makeText(mContext, "登录已失效，需要重新登录！", Toast.LENGTH_SHORT).show();
                                        }
                                        // 直接退掉本页面，并且跳转到登录界面
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        mContext.startActivity(intent);
                                        ((Activity) mContext).finish();
                                        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        // Stored user data is cleared after LoginActivity starts
                                        // and the current activity finishes.
                                        UserHelper.clear(mContext);
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                // Malformed JSON is logged together with the raw content, and the
                                // list stays unchanged.
                                e.printStackTrace();
                                LogHelper.trace(content + "内容错误!!!!!!!");
                            }
                        }
                        else
                        {
                            LogHelper.trace("内容为空！！！");
                        }

                    }

                });

            }
        }

        /**
         * Tap on a reply row. Without a stored guid or uid, login opens instead. Otherwise the
         * tapped row is mapped to a reply index. The user's own reply gets the bottom sheet, and
         * anyone else's gets a reply editor addressed to that reply's author.
         */
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
        {
            XLUser user = UserHelper.readUserInfo(mContext);
            // The guid and uid must both be present before any reply or delete is offered.
            if (TextUtils.isEmpty(user.getGuID()) || TextUtils.isEmpty(user.getUid()))
            {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                return;
            }
            else
            {

                int realposition = 0;
                try
                {
                    // The adapter's item is cast to Integer and used as the index into the
                    // comment's reply list. A negative value returns without action. A null or
                    // non-Integer item throws inside the try and also returns.
                    realposition = (Integer) ((Adapter) arg0.getAdapter()).getItem(arg2);
                    if (realposition < 0)
                    {
                        return;
                    }
                }
                catch (Exception e)
                {
                    return;
                }

                // Kept in the field so the bottom sheet's buttons later act on this same reply.
                jhqCommentReply = mJhqcomment.getJhqCommentReplies().get(realposition);
                // The user's own reply opens the bottom sheet with reply and delete options, in
                // mode 3.
                if (jhqCommentReply.getFrom_uid().equals(user.getUid()))
                {
                    mBottomDialog = new BottomDelDialog(mContext);
                    mBottomDialog.show();
                    isDiJiJi = 3;
                }
                else
                {
                    mCommentEditDialog = new JHQBottomSendDialog(mContext, jhqCommentReply.getUsername(), new Reply4JHQCommentReplySendListener(jhqCommentReply));
                    mCommentEditDialog.show();
                }

            }

        }

        /**
         * Tap on the header, which is the top comment. It does the same login check as
         * onItemClick. The comment's author gets the bottom sheet in mode 2, and anyone else gets
         * a reply editor addressed to the comment author.
         */
        @Override
        public void onClick(View v)
        {
            XLUser user = UserHelper.readUserInfo(mContext);

            if (TextUtils.isEmpty(user.getGuID()) || TextUtils.isEmpty(user.getUid()))
            {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                return;
            }
            else
            {
                if (mJhqcomment.getFrom_uid().equals(user.getUid()))
                {
                    mBottomDialog = new BottomDelDialog(mContext);
                    mBottomDialog.show();
                    isDiJiJi = 2;
                }
                else
                {
                    mCommentEditDialog = new JHQBottomSendDialog(mContext, mJhqcomment.getUsername(), new Reply4JHQCommentSendListener());
                    mCommentEditDialog.show();
                }
            }

        }

        /**
         * Name taps inside JhqMoreCommentAdapter rows. Both branches close this dialog after
         * starting the profile page.
         */
        @Override
        public void onFromUserNameClicked(JHQCommentReply mJhqcommentReply)
        {
            String uid = mJhqcommentReply.getFrom_uid();
            XLUser user = UserHelper.readUserInfo(mContext);
            if (user != null && uid.equals(user.getUid()))
            {
                Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                mContext.startActivity(intent);
                FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                dismiss();
            }
            else
            {
                Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                intent.putExtra("jhq_user_uid_key", mJhqcommentReply.getFrom_uid());
                intent.putExtra("jhq_user_nickname_key", mJhqcommentReply.getUsername());
                mContext.startActivity(intent);
                FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                dismiss();
            }

        }

        /**
         * Same as onFromUserNameClicked, but keyed on the reply's target uid and target name.
         */
        @Override
        public void onToUserNameClicked(JHQCommentReply mJhqcommentReply)
        {

            String uid = mJhqcommentReply.getTo_uid();
            XLUser user = UserHelper.readUserInfo(mContext);
            if (user != null && uid.equals(user.getUid()))
            {
                Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                mContext.startActivity(intent);
                FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                dismiss();
            }
            else
            {
                Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                intent.putExtra("jhq_user_uid_key", mJhqcommentReply.getTo_uid());
                intent.putExtra("jhq_user_nickname_key", mJhqcommentReply.getToUserName());
                mContext.startActivity(intent);
                FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                dismiss();
            }

        }

        /**
         * Bottom-anchored sheet with three buttons: reply, delete and cancel. When a button is
         * pressed it reads isDiJiJi to choose between the top comment and jhqCommentReply.
         */
        public class BottomDelDialog extends Dialog
        {

            public BottomDelDialog(Context context)
            {
                super(context, R.style.dialog_no_title);
                this.setCancelable(true);
                // Unlike the more-comment dialog, a touch outside closes this sheet.
                this.setCanceledOnTouchOutside(true);

            }

            @Override
            protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);

                Window window = getWindow();
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setContentView(R.layout.item_dialog_delreply);
                // Window animation for the sheet. The layout and gravity are applied through the
                // window right after.
                window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                // Full screen width. The cast needs the enclosing dialog's context to be an
                // Activity.
                params.width = ScreenHelper.getScreenWidth((Activity) Dialog4MoreComment.this.mContext);
                window.setAttributes(params);

                Button bt1 = (Button) window.findViewById(R.id.item_popupwindows_reply);
                Button bt2 = (Button) window.findViewById(R.id.item_popupwindows_delreply);
                Button bt3 = (Button) window.findViewById(R.id.item_popupwindows_delcancel);

                // 回复
                bt1.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // The sheet closes first, and the editor or request then proceeds
                        // independently of it.
                        dismiss();
                        // Mode 2 replies to the top comment and mode 3 to the selected reply. Any
                        // other value does nothing.
                        if (isDiJiJi == 2)
                        {
                            mCommentEditDialog = new JHQBottomSendDialog(Dialog4MoreComment.this.mContext, mJhqcomment.getUsername(), new Reply4JHQCommentSendListener());
                            mCommentEditDialog.show();
                        }
                        else if (isDiJiJi == 3)
                        {
                            mCommentEditDialog = new JHQBottomSendDialog(Dialog4MoreComment.this.mContext, jhqCommentReply.getUsername(), new Reply4JHQCommentReplySendListener(
                                    jhqCommentReply));
                            mCommentEditDialog.show();
                        }
                    }
                });

                // 删除评论与回复评论
                bt2.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // In delete mode 2 the whole top-level comment is removed, and in mode 3 a
                        // single reply.
                        dismiss();
                        // 删除留言
                        if (isDiJiJi == 2)
                        {
                            // Mode 2 deletes the top-level comment itself, using the comment's ids
                            // plus the post id.
                            AsyncHttp http = new AsyncHttp();
                            http.setTimeout(3000);
                            RequestParams requestParams = new RequestParams();
                            XLUser user = UserHelper.readUserInfo(Dialog4MoreComment.this.mContext);

                            String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
                            String datetime = FileUtils.getCurrentUnixtimestamp() + "";
                            String guid = user.getGuID();
                            String serial_number = FileUtils.getDeviceID(Dialog4MoreComment.this.mContext);
                            String security = user.getSecurity();
                            String reply_id = mJhqcomment.getReply_id();
                            String community_id = mJhqcomment.getCommunity_id();
                            String id = jiangHuQuanId;
                            // Signature order is guid, serial, security, datetime, community_id,
                            // post id, reply_id. Example: "g&s&k&T&C&P&R". The post id comes from
                            // the jhqid given to the adapter.
                            String pwd = guid + "&" + serial_number + "&" + security + "&" + datetime + "&" + community_id + "&" + id + "&" + reply_id;
                            String token = FileUtils.getMD5Str(FileUtils.getMD5Str(pwd) + "&" + JHQ_SHARED_KEY);

                            requestParams.put("community_id", community_id);
                            requestParams.put("reply_id", reply_id);
                            requestParams.put("id", id);
                            requestParams.put("token", token);
                            requestParams.put("datetime", datetime);
                            requestParams.put("guid", guid);
                            requestParams.put("serial_number", serial_number);
                            requestParams.put("security", security);
                            requestParams.put("ver", ver);

                            http.post("https://api.example/community/del/note_reply", requestParams, new AsyncHttpResponseHandler()
                            {
                                @Override
                                public void onSuccess(String content)
                                {
                                    super.onSuccess(content);
                                    try
                                    {
                                        JSONObject jsonObject = new JSONObject(content);
                                        String status = jsonObject.optString("status");
                                        String message = jsonObject.optString("message");
                                        if (status.equals("1"))
                                        {
                                            try
                                            {
                                                // Closes the more-comment dialog through the
                                                // adapter's dlg field, drops the comment from the
                                                // shared list and refreshes the inline rows. Any
                                                // exception in these steps is swallowed, and the
                                                // toast still shows.
                                                dlg.dismiss();
                                                mJHQComments.remove(mJhqcomment);
                                                notifyDataSetChanged();
                                            }
                                            catch (Exception e)
                                            {

                                            }
                                            Toast.makeText(Dialog4MoreComment.this.mContext, message, Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            // On a non-success status only the server message
                                            // shows, and no local data changes.
                                            Toast.makeText(Dialog4MoreComment.this.mContext, message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable error)
                                {
                                    super.onFailure(error);
                                }

                                @Override
                                public void onFinish()
                                {
                                    super.onFinish();
                                }

                            });
                        }
                        // 删除二级回复
                        else if (isDiJiJi == 3)
                        {
                            // Mode 3 deletes only the selected reply, with every id taken from
                            // that reply.
                            AsyncHttp http = new AsyncHttp();
                            http.setTimeout(3000);
                            RequestParams requestParams = new RequestParams();
                            XLUser user = UserHelper.readUserInfo(Dialog4MoreComment.this.mContext);

                            String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
                            String datetime = FileUtils.getCurrentUnixtimestamp() + "";
                            String guid = user.getGuID();
                            String serial_number = FileUtils.getDeviceID(Dialog4MoreComment.this.mContext);
                            String security = user.getSecurity();
                            String reply_id = jhqCommentReply.getReply_id();
                            String community_id = jhqCommentReply.getCommunity_id();
                            String community_reply_id = jhqCommentReply.getCommunity_reply_id();
                            // Signature order is guid, serial, security, datetime, community_id,
                            // community_reply_id, reply_id. Example: "g&s&k&T&C&Q&R", with Q the
                            // reply's own id.
                            String pwd = guid + "&" + serial_number + "&" + security + "&" + datetime + "&" + community_id + "&" + community_reply_id + "&" + reply_id;
                            String token = FileUtils.getMD5Str(FileUtils.getMD5Str(pwd) + "&" + JHQ_SHARED_KEY);

                            requestParams.put("community_id", community_id);
                            requestParams.put("reply_id", reply_id);
                            requestParams.put("community_reply_id", community_reply_id);
                            requestParams.put("token", token);
                            requestParams.put("datetime", datetime);
                            requestParams.put("guid", guid);
                            requestParams.put("serial_number", serial_number);
                            requestParams.put("security", security);
                            requestParams.put("ver", ver);

                            http.post("https://api.example/community/del/note_reply_more", requestParams, new AsyncHttpResponseHandler()
                            {
                                @Override
                                public void onSuccess(String content)
                                {
                                    super.onSuccess(content);
                                    try
                                    {
                                        JSONObject jsonObject = new JSONObject(content);
                                        String status = jsonObject.optString("status");
                                        String message = jsonObject.optString("message");
                                        if (status.equals("1"))
                                        {
                                            // Removes the reply from the comment's reply list by
                                            // equals, then refreshes both the dialog list and the
                                            // inline rows.
                                            mJhqcomment.getJhqCommentReplies().remove(jhqCommentReply);
                                            mAdapter.notifyDataSetChanged();
                                            notifyDataSetChanged();
                                            Toast.makeText(Dialog4MoreComment.this.mContext, message, Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            Toast.makeText(Dialog4MoreComment.this.mContext, message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable error)
                                {
                                    super.onFailure(error);
                                }

                                @Override
                                public void onFinish()
                                {
                                    super.onFinish();
                                }

                            });
                        }
                    }
                });

                // 取消
                bt3.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        dismiss();
                    }
                });

            }


        }

        /**
         * Send callback for a reply to a reply. It keeps the answered reply so the new one can be
         * addressed to that reply's author and placed right after it.
         */
        private class Reply4JHQCommentReplySendListener implements SendDialogClickListener
        {
            private JHQCommentReply mjhqCommentReply;

            public Reply4JHQCommentReplySendListener(JHQCommentReply jhqCommentReply)
            {
                this.mjhqCommentReply = jhqCommentReply;
            }

            @Override
            public void onSendClicked(String sendtext)
            {
                doSendComment(sendtext);
            }

            /**
             * Posts the reply. On status "1" it builds a local JHQCommentReply from the answered
             * reply's ids, the server's new community_reply_id and datetime, and the stored user's
             * uid and nickname.
             */
            public void doSendComment(final String sendtext)
            {
                AsyncHttp http = new AsyncHttp();
                http.setTimeout(3000);
                RequestParams requestParams = new RequestParams();
                final XLUser user = UserHelper.readUserInfo(mContext);

                String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
                String datetime = FileUtils.getCurrentUnixtimestamp() + "";
                String guid = user.getGuID();
                String serial_number = FileUtils.getDeviceID(mContext);
                String security = user.getSecurity();

                requestParams.put("community_id", mjhqCommentReply.getCommunity_id());
                requestParams.put("typeid", mjhqCommentReply.getType_id());
                requestParams.put("reply_id", mjhqCommentReply.getReply_id());
                // The new reply targets the answered reply's author.
                requestParams.put("to_uid", mjhqCommentReply.getFrom_uid());

                // Signature order is guid, serial, security, datetime, community_id, to_uid,
                // reply_id. Example: "g&s&k&T&C&U&R", with U the answered author's uid.
                String pwd = guid + "&" + serial_number + "&" + security + "&" + datetime + "&" + mjhqCommentReply.getCommunity_id() + "&" + mjhqCommentReply.getFrom_uid() + "&"
                        + mjhqCommentReply.getReply_id();
                String token = FileUtils.getMD5Str(FileUtils.getMD5Str(pwd) + "&" + JHQ_SHARED_KEY);
                requestParams.put("token", token);
                requestParams.put("content", sendtext);
                requestParams.put("datetime", datetime);
                requestParams.put("guid", guid);
                requestParams.put("serial_number", serial_number);
                requestParams.put("security", security);
                requestParams.put("ver", ver);

                // Uses the same endpoint as a reply to the top comment. The two differ only in the
                // ids sent and in where the local copy is inserted.
                http.post("https://api.example/community/add_note/more_reply", requestParams, new AsyncHttpResponseHandler()
                {

                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            JSONObject jsonObject = new JSONObject(content);
                            String status = jsonObject.optString("status");
                            if (status.equals("1"))
                            {
                                JSONObject datajson = jsonObject.optJSONObject("data");
                                if (datajson != null)
                                {
                                    // The reply is added locally only when the response has a data
                                    // object. Otherwise the success toast still shows, and the
                                    // list waits for the next fetch.
                                    JHQCommentReply jhqCommentReply = new JHQCommentReply(mJhqcomment);
                                    jhqCommentReply.setCommunity_id(mjhqCommentReply.getCommunity_id());
                                    jhqCommentReply.setCommunity_reply_id(datajson.optString("community_reply_id"));
                                    jhqCommentReply.setDatetime(datajson.optString("datetime"));
                                    jhqCommentReply.setContent(sendtext);
                                    jhqCommentReply.setFrom_uid(user.getUid());
                                    jhqCommentReply.setToUserName(mjhqCommentReply.getUsername());
                                    jhqCommentReply.setReply_id(mjhqCommentReply.getReply_id());
                                    jhqCommentReply.setTo_uid(mjhqCommentReply.getFrom_uid());
                                    jhqCommentReply.setType_id(mjhqCommentReply.getType_id());
                                    jhqCommentReply.setUsername(user.getJHQNickName());

                                    // Inserts just after the answered reply. Example: answering
                                    // the reply at index 4 inserts at 5. If the answered reply is
                                    // no longer in the list, indexOf gives -1 and the insert goes
                                    // to index 0.
                                    int index = mJhqcomment.getJhqCommentReplies().indexOf(mjhqCommentReply) + 1;// 在它的下面添加
                                    mJhqcomment.getJhqCommentReplies().add(index, jhqCommentReply);
                                    mAdapter.notifyDataSetChanged();
                                    notifyDataSetChanged();
                                }
                                // Uses the server's message, or a default success text when it is
                                // empty.
                                String message = jsonObject.optString("message");
                                if (TextUtils.isEmpty(message))
                                {
                                    message = "回复成功";
                                }
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                            else if (!(status.equals("-16") || status.equals("-17")))
                            {
                                // Of the statuses other than "1", "-16" and "-17", only "-18"
                                // acts: it opens login, shows a notice and clears stored user
                                // data. Other codes show nothing.
                                if (status.equals("-18"))
                                {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                    ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
                                    UserHelper.clear(mContext);
                                }
                            }
                            else
                            {
                                // Statuses "-16" and "-17" show the server's message.
                                String message = jsonObject.optString("message");
                                if (message != null)
                                {
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(Throwable e)
                    {
                        super.onFailure(e);
                    }
                });
            }
        }

        /**
         * Send callback for a reply to the top comment. The reply is addressed to the comment's
         * author and inserted at the head of the reply list.
         */
        private class Reply4JHQCommentSendListener implements SendDialogClickListener
        {

            @Override
            public void onSendClicked(String sendtext)
            {
                doSendComment(sendtext);
            }

            public void doSendComment(final String sendtext)
            {
                AsyncHttp http = new AsyncHttp();
                http.setTimeout(3000);
                RequestParams requestParams = new RequestParams();
                final XLUser user = UserHelper.readUserInfo(mContext);

                String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
                String datetime = FileUtils.getCurrentUnixtimestamp() + "";
                String guid = user.getGuID();
                String serial_number = FileUtils.getDeviceID(mContext);
                String security = user.getSecurity();

                // Same fields as a reply to a reply, but every id comes from the top comment.
                requestParams.put("community_id", mJhqcomment.getCommunity_id());
                requestParams.put("typeid", mJhqcomment.getType_id());
                requestParams.put("reply_id", mJhqcomment.getReply_id());
                requestParams.put("to_uid", mJhqcomment.getFrom_uid());

                // Signature order is guid, serial, security, datetime, community_id, the comment
                // author's uid, reply_id, which is the same layout as the reply-to-reply case.
                String pwd = guid + "&" + serial_number + "&" + security + "&" + datetime + "&" + mJhqcomment.getCommunity_id() + "&" + mJhqcomment.getFrom_uid() + "&"
                        + mJhqcomment.getReply_id();
                String token = FileUtils.getMD5Str(FileUtils.getMD5Str(pwd) + "&" + JHQ_SHARED_KEY);
                requestParams.put("token", token);
                requestParams.put("content", sendtext);
                requestParams.put("datetime", datetime);
                requestParams.put("guid", guid);
                requestParams.put("serial_number", serial_number);
                requestParams.put("security", security);
                requestParams.put("ver", ver);

                http.post("https://api.example/community/add_note/more_reply", requestParams, new AsyncHttpResponseHandler()
                {

                    @Override
                    public void onSuccess(String content)
                    {
                        super.onSuccess(content);
                        try
                        {
                            JSONObject jsonObject = new JSONObject(content);
                            String status = jsonObject.optString("status");
                            if (status.equals("1"))
                            {
                                JSONObject datajson = jsonObject.optJSONObject("data");
                                if (datajson != null)
                                {
                                    // Built like the reply-to-reply case, with the target uid and
                                    // name taken from the top comment.
                                    JHQCommentReply jhqCommentReply = new JHQCommentReply(mJhqcomment);
                                    jhqCommentReply.setCommunity_id(mJhqcomment.getCommunity_id());
                                    jhqCommentReply.setCommunity_reply_id(datajson.optString("community_reply_id"));
                                    jhqCommentReply.setDatetime(datajson.optString("datetime"));
                                    jhqCommentReply.setContent(sendtext);
                                    jhqCommentReply.setFrom_uid(user.getUid());
                                    jhqCommentReply.setToUserName(mJhqcomment.getUsername());
                                    jhqCommentReply.setReply_id(mJhqcomment.getReply_id());
                                    jhqCommentReply.setTo_uid(mJhqcomment.getFrom_uid());
                                    jhqCommentReply.setType_id(mJhqcomment.getType_id());
                                    jhqCommentReply.setUsername(user.getJHQNickName());
                                    // 将新添加的回复加入集合开头
                                    mJhqcomment.getJhqCommentReplies().add(0, jhqCommentReply);
                                    // Index 0 puts the new reply first, so it also becomes the
                                    // first inline child row of that group.
                                    mAdapter.notifyDataSetChanged();
                                    notifyDataSetChanged();
                                }
                                String message = jsonObject.optString("message");
                                if (TextUtils.isEmpty(message))
                                {
                                    message = "回复成功";
                                }
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                            else if (!(status.equals("-16") || status.equals("-17")))
                            {
                                // Only "-18" acts among the other statuses: it opens login, shows
                                // a notice and clears stored user data.
                                if (status.equals("-18"))
                                {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                    ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
                                    UserHelper.clear(mContext);
                                }
                            }
                            else
                            {
                                // Statuses "-16" and "-17" show the server's message.
                                String message = jsonObject.optString("message");
                                if (message != null)
                                {
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(Throwable e)
                    {
                        super.onFailure(e);
                    }
                });

            }

        }

    }

}
