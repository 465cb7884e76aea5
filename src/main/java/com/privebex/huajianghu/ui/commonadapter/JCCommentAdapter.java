/*
 * Feeds an ExpandableListView with comments as groups that never have children, so only group rows
 * are drawn. Each group row shows avatar, avatar frame, date, name, a VIP mark when isvip is 2, a
 * level image and the comment text. When the comment's uid equals the uid of the user from
 * SpCache, the text gets a trailing clickable 删除 that passes the comment to onGroupDelClick of the
 * registered listener. setCanLoadMore(false) limits the list to its first five comments.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.CommentReply;
import com.privebex.huajianghu.model.EduCommontsBean;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.TextViewFixTouchConsume;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

public class JCCommentAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<EduCommontsBean.ListBean> mComments;
    /**
     * Receives row events; it may stay null, and clicks are then ignored.
     */
    private ItemSubViewClicklistener mListener;
    private boolean showChildExpressionTitle;
    //作者uid
    private String authoruid;
    //是否加在更多
    private boolean canLoadMore = true;

    /**
     * Starts with no comments, so getGroupCount returns 0 until setcomments is called.
     */
    public JCCommentAdapter(Context context) {
        this(context, null);
    }

    public JCCommentAdapter(Context context, List<EduCommontsBean.ListBean> comments) {
        this.context = context;
        this.mComments = comments;
    }

    public void setSubViewListener(ItemSubViewClicklistener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list by reference; later edits to it show on the next refresh.
     */
    public void setcomments(List<EduCommontsBean.ListBean> newcomments) {
        this.mComments = newcomments;
        notifyDataSetChanged();
    }

    public void setShowChildExpressionTitle(boolean showChildExpressionTitle) {
        this.showChildExpressionTitle = showChildExpressionTitle;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        int size = mComments != null ? mComments.size() : 0;
        // Example: 12 comments with canLoadMore false show 5 groups, with canLoadMore true all 12;
        // lists of 5 or fewer are unchanged either way.
        if (!canLoadMore && size > 5) {
            return 5;
        } else {
            return size;
        }

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With zero children, expanding a group adds no rows.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mComments != null ? mComments.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the list changes, so they are reported as unstable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder4group hodler4group;
        // Views are looked up once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            hodler4group = new ViewHolder4group();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_comment_layout, null);
            hodler4group.iv_pinglun_icon = (CircleImageView) convertView.findViewById(R.id.iv_item_pinglun_ypl_icon);
            hodler4group.ivAvatarBg = (ImageView) convertView.findViewById(R.id.ivAvatarBg);
            hodler4group.tv_pinglun_date = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_date);
            hodler4group.tv_item_pinglun_ypl_name = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_name);
            hodler4group.ivVip = (ImageView) convertView.findViewById(R.id.ivVip);
            hodler4group.imageViewLevel = (ImageView) convertView.findViewById(R.id.imageViewLevel);
            hodler4group.iv_expression_content = (ImageView) convertView.findViewById(R.id.iv_expression_content);
            hodler4group.tv_pinglun_content = (TextViewFixTouchConsume) convertView.findViewById(R.id.tv_item_pinglun_ypl_content);
            hodler4group.tv_expression_del = (TextView) convertView.findViewById(R.id.tv_expression_del);
            convertView.setTag(hodler4group);
        } else {
            hodler4group = (ViewHolder4group) convertView.getTag();
        }

        // 显示头像
        PicassoHelper.load(context, mComments.get(groupPosition).getAvatar(),
                hodler4group.iv_pinglun_icon, R.drawable.default_little_icon);
        PicassoHelper.load(context, mComments.get(groupPosition).getVip_avatar_frame(), hodler4group.ivAvatarBg);
        hodler4group.tv_pinglun_date.setText(DatetimeUtil
                .getShowTime(mComments.get(groupPosition).getDatetime()));
        hodler4group.tv_item_pinglun_ypl_name
                .setText(mComments.get(groupPosition).getUsername());
        if (mComments.get(groupPosition).getIsvip() == 2) {
            hodler4group.ivVip.setVisibility(View.VISIBLE);
            PicassoHelper.load(context, mComments.get(groupPosition).getVip_grade_mark(), hodler4group.ivVip);
        } else {
            hodler4group.ivVip.setVisibility(View.GONE);
        }
        PicassoHelper.load(context, mComments.get(groupPosition).getR_img(), hodler4group.imageViewLevel);

        final XLUser userInfo = SpCache.getUserInfo();

        // Reset on every bind because a recycled row may have been set differently for another
        // comment.
        hodler4group.tv_pinglun_content.setVisibility(View.VISIBLE);
        hodler4group.tv_expression_del.setVisibility(View.GONE);
        // Unless the comment's uid matches the cached user's uid, this plain text is what gets
        // shown.
        String content = mComments.get(groupPosition).getContent();
        SpannableString spannableString = new SpannableString(content);
        //如果是自己的评论
        if (mComments.get(groupPosition).getUid().equals(userInfo.getUid())) {
            // Example: "hi" becomes "hi 删除 " (length 6); the span runs from 3 to 5, covering just
            // the two characters 删除 and not the spaces around them.
            content = content + " 删除 ";
            spannableString = new SpannableString(content);
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // groupPosition is captured at bind time, so the click reports the comment
                        // that was at that position when the row was drawn.
                        mListener.onGroupDelClick(mComments.get(groupPosition));
                    }
                    //fix textview中url点击后背景颜色问题
                    if (v instanceof TextView) {
                        ((TextView) v).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Only the default ClickableSpan drawing applies, so the link keeps the
                    // paint's link color and underline.
                    super.updateDrawState(ds);
                }
            }, content.length() - 3, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a link movement method the span would not receive taps; this one comes from
            // TextViewFixTouchConsume.
            hodler4group.tv_pinglun_content.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        }
        hodler4group.tv_pinglun_content.setText(spannableString);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Every group has zero children, so this plain TextView carries no content.
        return new TextView(context);
    }

    public void setAuthoruid(String authoruid) {
        this.authoruid = authoruid;
    }

    public String getAuthoruid() {
        return authoruid;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    /**
     * Only getGroupCount reads this, and nothing is refreshed here, so call notifyDataSetChanged
     * afterwards for the five-comment limit to show.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ViewHolder4group {
        CircleImageView iv_pinglun_icon;
        ImageView ivAvatarBg;
        TextView tv_pinglun_date;
        TextView tv_item_pinglun_ypl_name;
        ImageView ivVip;
        ImageView imageViewLevel;
        ImageView iv_expression_content;
        ImageView iv_winner;
        TextViewFixTouchConsume tv_pinglun_content;
        TextView tv_expression_del;
        LinearLayout ll_more_pinglun;
        ImageView imageViewAuthor;
        View groupline;
        View viewRoot;

    }

    /**
     * Callbacks for clicks on a comment (group) or on a reply (child); the long-click methods
     * return a boolean so the handler can report whether it consumed the event.
     */
    public interface ItemSubViewClicklistener {
        void onGroupIconOrNameClick(EduCommontsBean.ListBean comment);

        void onGroupDelClick(EduCommontsBean.ListBean comment);

        boolean onGroupLongClick(EduCommontsBean.ListBean comment);

        void onGroupItemClick(EduCommontsBean.ListBean comment);

        void onGroupMoreCommentClick();

        void onChildDelClick(EduCommontsBean.ListBean listBean, CommentReply reply);

        void onChildMoreReplyClick(EduCommontsBean.ListBean listBean, CommentReply reply);

        boolean onChildLongClick(EduCommontsBean.ListBean listBean, CommentReply reply);

        void onChildItemClick(EduCommontsBean.ListBean listBean, CommentReply reply);

        void onChildFromNameClick(EduCommontsBean.ListBean listBean, CommentReply reply);

        void onChildtoNameClick(EduCommontsBean.ListBean listBean, CommentReply reply);

    }

    /**
     * ClickableSpan that forwards taps to a plain View.OnClickListener and draws its text in holo
     * red without an underline.
     */
    @SuppressWarnings("unused")
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * Executes a normal View.OnClickListener.
         */
        @Override
        public void onClick(View v) {
            // The listener passed in is called directly, so it must not be null.
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(android.R.color.holo_red_dark));
            ds.setUnderlineText(false); //去除超链接的下划线
        }
    }
}
