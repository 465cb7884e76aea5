/*
 * Shows one Comment and its replies as an expandable list: the comment is the only group (count 1,
 * or 0 when it is null) and each CommentReply is a child. getGroup ignores its position and always
 * returns that comment, so every child lookup goes through its single reply list. Group and child
 * views cache their subviews in holders through setTag and rebind every field on each call,
 * including divider visibility, which depends on whether a row is last and whether replies follow.
 * Tapping the commenter's avatar opens HisDetailActivity, so the context must be an Activity.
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
import com.privebex.huajianghu.ui.commonview.CircleImageView;

import java.util.ArrayList;

public class MyCommentDetailAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private Comment mComment;

    public MyCommentDetailAdapter(Context context, Comment comment) {
        mContext = context;
        mComment = comment;
    }

    @Override
    public CommentReply getChild(int groupPosition, int childPosition) {
        // Resolves through getGroup, so groupPosition never selects a different comment.
        return getGroup(groupPosition).getCommentReplies().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The parent comment is kept because its username is the reply target when a reply answers
        // the comment itself.
        Comment comment = getGroup(groupPosition);
        final CommentReply commentReply = comment.getCommentReplies().get(childPosition);
        ViewHolder4child holder4child;
        if (convertView == null) {

            holder4child = new ViewHolder4child();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_my_pinglun_hfpl, null);
            holder4child.tv_repinglun_content = (TextView) convertView
                    .findViewById(R.id.tv_item_pinglun_hfpl_content);
            holder4child.tv_repinglun_date = (TextView) convertView
                    .findViewById(R.id.tv_item_pinglun_hfpl_date);
            holder4child.tv_repinglun_name1 = (TextView) convertView
                    .findViewById(R.id.tv_item_pinglun_hfpl_name1);
            holder4child.tv_repinglun_name2 = (TextView) convertView
                    .findViewById(R.id.tv_item_pinglun_hfpl_name2);
            holder4child.iv_hfpinglun_icon = (CircleImageView) convertView
                    .findViewById(R.id.iv_item_pinglun_hfpl_icon);
            holder4child.childline = convertView
                    .findViewById(R.id.hfplpinglunline);

            convertView.setTag(holder4child);

        } else {
            holder4child = (ViewHolder4child) convertView.getTag();
        }

        holder4child.tv_repinglun_content.setText(commentReply.getContent());
        holder4child.tv_repinglun_date.setText(DatetimeUtil
                .getShowTime(commentReply.getDatetime()));
        // Names pass through Html.fromHtml, so markup in a username is rendered rather than shown
        // as text.
        holder4child.tv_repinglun_name1.setText(Html.fromHtml(commentReply
                .getUsername()));
        // A direct reply names the comment's author as its target, while a reply to another reply
        // names getToUserName instead.
        if (!commentReply.isReReply()) {
            // 对某条原评论的回复
            holder4child.tv_repinglun_name2.setText(Html.fromHtml(comment
                    .getUsername()));
        } else {
            // 对某条回复评论的回复
            holder4child.tv_repinglun_name2.setText(Html.fromHtml(commentReply
                    .getToUserName()));
        }
        // Only direct replies show an avatar. Nested replies use INVISIBLE, not GONE, so the row
        // keeps the space the avatar takes.
        if (!commentReply.isReReply()) {
            holder4child.iv_hfpinglun_icon.setVisibility(View.VISIBLE);
            // An icon URL equal to the image host followed by the text "null" means no avatar, so
            // only the default is shown. Otherwise the default is set first and then replaced by
            // the loaded image, which also clears a picture left on a recycled view.
            if ((Const.IMAGE_BASIC_HOST + "null").equals(commentReply
                    .getUserThumbicon())) {
                holder4child.iv_hfpinglun_icon.setImageResource(R.drawable.default_little_icon);
            } else {
                holder4child.iv_hfpinglun_icon
                        .setImageResource(R.drawable.default_little_icon);
                LoadImage.getInstance(mContext).addTask(
                        commentReply.getUserThumbicon(),
                        holder4child.iv_hfpinglun_icon);
            }
        } else {
            holder4child.iv_hfpinglun_icon.setVisibility(View.INVISIBLE);
        }

        // The divider shows only under the last reply of a group that is not the last group. With
        // one group, groupPosition 0 equals getGroupCount() - 1, so it stays hidden.
        if (isLastChild) {
            if (groupPosition != getGroupCount() - 1) {
                // 当前不是最后一组
                holder4child.childline.setVisibility(View.VISIBLE);
            } else {
                // 当前为最后一组
                holder4child.childline.setVisibility(View.GONE);
            }
        } else {
            // 非最后一个childView的线
            holder4child.childline.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<CommentReply> commentReplys = getGroup(groupPosition)
                .getCommentReplies();
        // A null reply list and an empty one both give 0 children.
        return commentReplys != null && commentReplys.size() != 0 ? commentReplys
                .size() : 0;
    }

    @Override
    public Comment getGroup(int groupPosition) {
        return mComment;
    }

    @Override
    public int getGroupCount() {
        // A null comment yields no groups, so the list requests no group or child views for it.
        return mComment != null ? 1 : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        final Comment comment = getGroup(groupPosition);

        ViewHolder4group holder4group;
        if (convertView == null) {

            holder4group = new ViewHolder4group();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_my_pinglun_layout, null);

            holder4group.tv_pinglun_name = (TextView) convertView
                    .findViewById(R.id.tv_item_pinglun_ypl_name);
            holder4group.tv_pinglun_date = (TextView) convertView
                    .findViewById(R.id.tv_item_pinglun_ypl_date);
            holder4group.tv_pinglun_content = (TextView) convertView
                    .findViewById(R.id.tv_item_pinglun_ypl_content);
            holder4group.iv_pinglun_icon = (CircleImageView) convertView
                    .findViewById(R.id.iv_item_pinglun_ypl_icon);
            holder4group.groupline = convertView.findViewById(R.id.pinglunline);

            convertView.setTag(holder4group);

        } else {
            holder4group = (ViewHolder4group) convertView.getTag();
        }
        holder4group.tv_pinglun_content.setText(comment.getContent());
        holder4group.tv_pinglun_name
                .setText(Html.fromHtml(comment.getUsername()));
        holder4group.tv_pinglun_date.setText(DatetimeUtil.getShowTime(comment
                .getDatetime()));
        // Same no-avatar test as in reply rows: the default image stays unless a real URL is
        // given.
        if ((Const.IMAGE_BASIC_HOST + "null").equals(comment
                .getUserThumbicon())) {
            holder4group.iv_pinglun_icon.setImageResource(R.drawable.default_little_icon);
        } else {
            holder4group.iv_pinglun_icon
                    .setImageResource(R.drawable.default_little_icon);
            LoadImage.getInstance(mContext).addTask(comment.getUserThumbicon(),
                    holder4group.iv_pinglun_icon);
            // Logs the icon URL only for group 0, which with one group is every bind that loads an
            // image.
            if (groupPosition == 0) {
                LogHelper.trace("comment.getUserThumbicon()"
                        + comment.getUserThumbicon());
            }
        }

        // A fresh listener is attached on each bind so it captures this call's comment. The
        // comment's uid and username are passed to HisDetailActivity.
        holder4group.iv_pinglun_icon
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String uid = comment.getUid();
                        String nickname = comment.getUsername();
                        HisDetailActivity.startInstance((Activity) mContext, uid, nickname);
                    }
                });

        // When replies follow, the comment's divider is hidden and the reply rows handle
        // separation. Without replies it shows only if this is not the last group.
        if (comment.getCommentReplies() != null // 某条评论的回复消息不为空
                && comment.getCommentReplies().size() != 0) {
            // 此条评论还有回复评论
            holder4group.groupline.setVisibility(View.GONE);
        } else {
            if (groupPosition != getGroupCount() - 1) {
                holder4group.groupline.setVisibility(View.VISIBLE);
            } else {
                holder4group.groupline.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every reply row can be selected or clicked.
        return true;
    }

    /**
     * Subviews of the comment row, found once at inflation and kept through setTag.
     */
    private class ViewHolder4group {
        TextView tv_pinglun_name;
        TextView tv_pinglun_date;
        TextView tv_pinglun_content;
        CircleImageView iv_pinglun_icon;
        View groupline;
    }

    /**
     * Subviews of a reply row; childline is the divider toggled by position in the getChildView
     * step above.
     */
    private class ViewHolder4child {
        TextView tv_repinglun_name1;
        TextView tv_repinglun_date;
        TextView tv_repinglun_name2;
        TextView tv_repinglun_content;
        CircleImageView iv_hfpinglun_icon;
        View childline;
    }

}
