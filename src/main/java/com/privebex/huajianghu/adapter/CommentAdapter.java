/*
 * Backs a two-level list: each group is a Comment and its children are that comment's CommentReply
 * entries. The comment list may be null, in which case the adapter reports no groups. setcomments
 * replaces the list and refreshes the view. Group rows show the commenter's name, time, text and
 * avatar, and tapping the avatar opens HisDetailActivity for that user. Child rows name the
 * replier and the person replied to. Divider lines are hidden so that nothing trails after the
 * last row of the whole list.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.CommentReply;
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.views.CircleImageView;

import java.util.ArrayList;

/**
 * 评论列表的适配器
 */
public class CommentAdapter extends BaseExpandableListAdapter {

    /**
     * May be null; getGroupCount then returns 0, so no group or child method is called with a
     * position.
     */
    private ArrayList<Comment> mComments;
    private Context mContext;

    public CommentAdapter(Context mContext, ArrayList<Comment> mComments) {
        this.mContext = mContext;
        this.mComments = mComments;
    }

    /**
     * Builds an empty adapter; data arrives later through setcomments.
     */
    public CommentAdapter(Context context) {
        this(context, null);
    }

    public void setcomments(ArrayList<Comment> comments) {
        this.mComments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return (mComments == null ? 0 : mComments.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null reply list and an empty one both count as zero children, so the group cannot
        // expand into anything.
        if (getGroup(groupPosition).getCommentReplies() == null || getGroup(groupPosition).getCommentReplies().size() == 0) {
            return 0;
        } else {
            return getGroup(groupPosition).getCommentReplies().size();
        }
    }

    @Override
    public Comment getGroup(int groupPosition) {
        return mComments == null ? null : mComments.get(groupPosition);
    }

    @Override
    public CommentReply getChild(int groupPosition, int childPosition) {
        // No null check here: it relies on the list only asking for children that getChildrenCount
        // reported.
        return getGroup(groupPosition).getCommentReplies().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is just the index within its group, so ids are position-based, which
        // matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Comment comment = getGroup(groupPosition);

        ViewHolder4group holder4group;
        if (convertView == null) {
            holder4group = new ViewHolder4group();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pinglun_layout, null);
            holder4group.tv_pinglun_name = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_name);
            holder4group.tv_pinglun_date = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_date);
            holder4group.tv_pinglun_content = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_content);
            holder4group.iv_pinglun_icon = (CircleImageView) convertView.findViewById(R.id.iv_item_pinglun_ypl_icon);
            holder4group.groupline = convertView.findViewById(R.id.pinglunline);
            convertView.setTag(holder4group);
        } else {
            holder4group = (ViewHolder4group) convertView.getTag();
        }

        holder4group.tv_pinglun_content.setText(comment.getContent());
        // Usernames are parsed with Html.fromHtml, so HTML markup inside a name is rendered rather
        // than shown as raw text.
        holder4group.tv_pinglun_name.setText(Html.fromHtml(comment.getUsername()));
        holder4group.tv_pinglun_date.setText(DatetimeUtil.getShowTime(comment.getDatetime()));

        // An avatar URL equal to the image host followed by "null" has no real path, so only the
        // default icon is shown. In the other branch the default is also set first, which clears a
        // recycled row's old avatar until LoadImage fills in the new one.
        if ((Const.IMAGE_BASIC_HOST + "null").equals(comment.getUserThumbicon())) {
            holder4group.iv_pinglun_icon.setImageResource(R.drawable.default_little_icon);
        } else {
            holder4group.iv_pinglun_icon.setImageResource(R.drawable.default_little_icon);
            LoadImage.getInstance(mContext).addTask(comment.getUserThumbicon(), holder4group.iv_pinglun_icon);
            // Logs the avatar URL of the first group only, to keep the trace short.
            if (groupPosition == 0) {
                LogHelper.trace("comment.getUserThumbicon()" + comment.getUserThumbicon());
            }
        }

        // Rebound on each bind so a recycled row opens the profile of the comment it now shows.
        // The context must be an Activity for the cast.
        holder4group.iv_pinglun_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = comment.getUid();
                String nickname = comment.getUsername();
                HisDetailActivity.startInstance((Activity)mContext,uid,nickname);
            }
        });

        // Every group except the last shows its divider. The last group shows it only when it has
        // replies below it: with three groups and no replies on the third, that row's line is
        // hidden.
        if (groupPosition != getGroupCount() - 1) {
            holder4group.groupline.setVisibility(View.VISIBLE);
        } else {
            if (getChildrenCount(groupPosition) == 0) {
                holder4group.groupline.setVisibility(View.GONE);
            } else {
                holder4group.groupline.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Comment comment = getGroup(groupPosition);
        CommentReply commentReply = comment.getCommentReplies().get(childPosition);

        ViewHolder4child holder4child;
        if (convertView == null) {
            holder4child = new ViewHolder4child();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pinglun_hfpl, null);
            holder4child.tv_repinglun_content = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_content);
            holder4child.tv_repinglun_date = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_date);
            holder4child.tv_repinglun_name1 = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_name1);
            holder4child.tv_repinglun_name2 = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_name2);
            holder4child.childline = convertView.findViewById(R.id.hfplpinglunline);
            convertView.setTag(holder4child);
        } else {
            holder4child = (ViewHolder4child) convertView.getTag();
        }

        holder4child.tv_repinglun_content.setText(commentReply.getContent());
        holder4child.tv_repinglun_date.setText(DatetimeUtil.getShowTime(commentReply.getDatetime()));
        holder4child.tv_repinglun_name1.setText(Html.fromHtml(commentReply.getUsername()));
        // A direct reply is addressed to the comment's author. A reply to another reply is
        // addressed to the user stored in the reply's toUserName.
        if (!commentReply.isReReply()) {
            holder4child.tv_repinglun_name2.setText(Html.fromHtml(comment.getUsername()));
        } else {
            holder4child.tv_repinglun_name2.setText(Html.fromHtml(commentReply.getToUserName()));
        }
        // Only the last child of the last group hides its line. Every other child keeps it, and so
        // does the last child of any earlier group, which separates it from the next group.
        if (isLastChild) {
            if (groupPosition != getGroupCount() - 1) {
                holder4child.childline.setVisibility(View.VISIBLE);
            } else {
                holder4child.childline.setVisibility(View.GONE);
            }
        } else {
            holder4child.childline.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events from the expandable list.
        return true;
    }

    /**
     * Caches a group row's views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder4group {
        TextView tv_pinglun_name;
        TextView tv_pinglun_date;
        TextView tv_pinglun_content;
        CircleImageView iv_pinglun_icon;
        View groupline;
    }

    /**
     * Caches a reply row's views. name1 holds the replier and name2 holds the person being
     * answered.
     */
    private class ViewHolder4child {
        TextView tv_repinglun_name1;
        TextView tv_repinglun_name2;
        TextView tv_repinglun_date;
        TextView tv_repinglun_content;
        View childline;
    }
}
