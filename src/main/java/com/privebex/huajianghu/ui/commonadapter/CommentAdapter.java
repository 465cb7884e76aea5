/*
 * Feeds an expandable list of comments, where each top-level Comment is a group row and each of
 * its CommentReply entries is a child row beneath it. getGroupView and getChildView either inflate
 * a row or reuse one, keeping a view holder in the row's tag, then rebind text, images, visibility
 * and click handlers for the item at that position. The signed-in user's uid from SpCache decides
 * whether delete controls appear. Every bind reads the shared state in canLoadMore,
 * showChildExpressionTitle and authoruid. Each tap goes to an optional ItemSubViewClicklistener
 * along with the comment, and the reply where there is one, that was bound to the row.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.CommentReply;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.TextViewFixTouchConsume;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseExpandableListAdapter {


    /** 是否可以加载更多评论 如果不能则隐藏部分评论 */
    private boolean canLoadMore = true;

    /**
     * Used to inflate rows, read colors and load images. It is held for the adapter's lifetime.
     */
    private Context mContext;
    /**
     * May be null, in which case getGroupCount reports 0 and no row is ever requested.
     */
    private List<Comment> mComments;

    /**是否展示二级评论标题 */
    private boolean showChildExpressionTitle;
    /**
     * Compared with each comment's uid to show the author badge, and only for comments whose
     * category id is "68". Null or empty hides the badge on every row.
     */
    private String authoruid;

    /**
     * Callbacks for taps inside rows. Both long-click methods return the value that the row's
     * onLongClick returns, so true consumes the press and stops the normal click from firing.
     */
    public interface ItemSubViewClicklistener {

        void onGroupIconOrNameClick(Comment item);

        void onChildtoNameClick(Comment mComment, CommentReply tmpCommentReply);

        void onChildFromNameClick(Comment mComment, CommentReply tmpCommentReply);

        void onGroupMoreCommentClick();

        /**点击更多回复*/
        void onChildMoreReplyClick(Comment mComment, CommentReply tmpCommentReply);

        /**短按整个回复*/
        void onChildItemClick(Comment mComment, CommentReply tmpCommentReply);

        /**一级回复删除*/
        void onGroupDelClick(Comment mComment);

        /**整个回复item点击*/
        void onGroupItemClick(Comment mComment);

        /**二级回复的删除点击*/

        void onChildDelClick(Comment comment, CommentReply tmpCommentReply);

        /**一级回复长按事件*/
        boolean onGroupLongClick(Comment mComment);

        /**二级回复长按事件*/
        boolean onChildLongClick(final Comment mComment, final CommentReply tmpCommentReply);
    }
    /**
     * Click handlers read the field when the tap happens rather than when the row is bound, so a
     * listener set after binding still receives taps from rows already on screen.
     */
    public void setSubViewListener(ItemSubViewClicklistener listener) {
        this.mListener = listener;
    }
    /**
     * While null, every tap is ignored and long presses return false.
     */
    private ItemSubViewClicklistener mListener;

    /**
     * With no list, both counts stay 0 until setcomments supplies data.
     */
    public CommentAdapter(Context context) {
        this(context, null);
    }

    public CommentAdapter(Context context, List<Comment> comments) {
        mContext = context;
        mComments = comments;
    }

    /**
     * Stores the caller's list itself and then asks the list to redraw.
     */
    public void setcomments(List<Comment> comments) {
        mComments = comments;
        notifyDataSetChanged();
    }

    /**
     * Redraws straight away because the flag changes how every child row builds its text.
     */
    public void setShowChildExpressionTitle(boolean showChildExpressionTitle) {
        this.showChildExpressionTitle = showChildExpressionTitle;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // When canLoadMore is false the count is capped at five. For example, 8 comments give 5
        // groups and 3 comments give 3.
        int size = mComments != null ? mComments.size() : 0;
        //如果不能加载更多的回复 则前5条
        return !canLoadMore && size > 5 ? 5 : size;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty reply list gives no children. While canLoadMore is false, every group
        // reports 0 children, so the capped view shows group rows only.
        ArrayList<CommentReply> childs = getGroup(groupPosition).getReply();
        if (childs == null || childs.size() == 0) return 0;

        if (!canLoadMore) {
            return 0;
        }else {
            return childs.size();
        }

    }

    @Override
    public Comment getGroup(int groupPosition) {
        // Returns null only for a null list, and a null list never asks for positions because
        // getGroupCount is 0 then.
        return mComments != null ? mComments.get(groupPosition) : null;
    }

    @Override
    public CommentReply getChild(int groupPosition, int childPosition) {
        // Reads the full reply list without the canLoadMore check. The list only asks for
        // positions below getChildrenCount, which is 0 in that mode.
        return getGroup(groupPosition).getReply().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids and shift when the data changes, which is why hasStableIds
        // reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Caches the group row's child views so findViewById runs only once for each inflated row.
     */
    private class ViewHolder4group {
        View viewRoot;
        TextView tv_pinglun_name;
        TextView tv_pinglun_date;
        TextViewFixTouchConsume tv_pinglun_content;
        CircleImageView iv_pinglun_icon;
        View groupline;
        TextView tv_expression_del;
        LinearLayout ll_more_pinglun;
        ImageView iv_winner;
        ImageView iv_expression_content;
        ImageView ivVip;
        ImageView ivAvatarBg;
        ImageView imageViewLevel;
        ImageView imageViewAuthor;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Comment comment = getGroup(groupPosition);
        final ViewHolder4group holder4group;
        final View root;
        // Only a freshly inflated row gets a new holder. A recycled row brings its holder back
        // through getTag.
        if (convertView == null) {
            holder4group = new ViewHolder4group();
            root = LayoutInflater.from(mContext).inflate(R.layout.view_comment_layout, null);
            holder4group.viewRoot = root;
            holder4group.tv_pinglun_name = (TextView) root.findViewById(R.id.tv_item_pinglun_ypl_name);
            holder4group.ivAvatarBg = root.findViewById(R.id.ivAvatarBg);
            holder4group.ivVip = root.findViewById(R.id.ivVip);
            holder4group.tv_pinglun_date = (TextView) root.findViewById(R.id.tv_item_pinglun_ypl_date);
            holder4group.tv_pinglun_content = (TextViewFixTouchConsume) root.findViewById(R.id.tv_item_pinglun_ypl_content);
            holder4group.iv_pinglun_icon = (CircleImageView) root.findViewById(R.id.iv_item_pinglun_ypl_icon);
            holder4group.imageViewLevel = root.findViewById(R.id.imageViewLevel);
            holder4group.imageViewAuthor = root.findViewById(R.id.imageViewAuthor);
            holder4group.iv_winner = root.findViewById(R.id.iv_winner);
            holder4group.iv_expression_content = root.findViewById(R.id.iv_expression_content);
            holder4group.groupline = root.findViewById(R.id.pinglunline);
            holder4group.tv_expression_del = root.findViewById(R.id.tv_expression_del);
            holder4group.ll_more_pinglun = root.findViewById(R.id.ll_more_pinglun);
            root.setTag(holder4group);
        } else {
            holder4group = (ViewHolder4group) convertView.getTag();
            root = convertView;
        }

        // The current user is read again on each bind, and later steps compare its uid with the
        // comment's uid.
        XLUser userInfo = SpCache.getUserInfo();

        // A non-empty id means the content is a single expression. The row then shows the
        // expression image in place of the text, and deletion uses the separate button instead of
        // an inline link.
        String id = ExpressionHelper.getInstance().getOneExpressionID(comment.getContent());
        if (!TextUtils.isEmpty(id)) {
            holder4group.iv_expression_content.setVisibility(View.VISIBLE);
            holder4group.tv_pinglun_content.setVisibility(View.GONE);
            ExpressionHelper.getInstance().loadImageByExpressionId(mContext, id, holder4group.iv_expression_content);
            // Only the author of the comment sees the delete button. Every other case hides it, so
            // a recycled row cannot keep a button it showed for someone else's comment.
            if (comment.getUid().equals(userInfo.getUid())) {
                holder4group.tv_expression_del.setVisibility(View.VISIBLE);
                holder4group.tv_expression_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onGroupDelClick(comment);
                        }
                    }
                });
            } else {
                holder4group.tv_expression_del.setVisibility(View.GONE);
            }
        } else {
            holder4group.iv_expression_content.setVisibility(View.GONE);
            holder4group.tv_pinglun_content.setVisibility(View.VISIBLE);
            holder4group.tv_expression_del.setVisibility(View.GONE);
            // Other users' text is shown as it stands. For the current user's own comment, a
            // clickable delete word is appended.
            String str = comment.getContent();
            SpannableString spannString = new SpannableString(str);
            if (comment.getUid().equals(userInfo.getUid())) {
                //可以删除
                str = str + " 删除 ";
                spannString = new SpannableString(str);
                // The span covers the two characters of 删除 inside the appended text. For example,
                // "hi" becomes "hi 删除 " with length 6, and the span runs from 3 to 5, leaving both
                // spaces unstyled.
                spannString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // After forwarding the tap, the highlight color is made transparent so
                        // that no pressed background stays behind the link.
                        if (mListener != null) {
                            mListener.onGroupDelClick(comment);
                        }
                        //去掉点击背景
                        if (widget instanceof TextView) {
                            ((TextView) widget).setHighlightColor(
                                    mContext.getResources().getColor(android.R.color.transparent));
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The link is drawn in the comment_del color, with no underline and no
                        // shadow, instead of the default link style.
                        super.updateDrawState(ds);
                        //设置文字颜色
                        ds.setColor(mContext.getResources().getColor(R.color.comment_del));
                        //去掉下划线
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, str.length() - 3, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A ClickableSpan only receives taps when the TextView has a link movement method.
                // Here the touch-consuming variant from TextViewFixTouchConsume is used.
                holder4group.tv_pinglun_content.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            }


            // Both paths reach this point, so the content view always shows the current comment's
            // text, with or without the delete link.
            holder4group.tv_pinglun_content.setText(spannString);
        }
        // The author badge is shown only when all three checks pass: the category id equals "68",
        // authoruid is set, and authoruid matches the comment's uid. Every other branch hides the
        // badge, so recycled rows start clean.
        if(comment.getCategory_id().equals("68")){
            if(!TextUtils.isEmpty(authoruid)){

                if(comment.getUid().equals(authoruid)){
                    holder4group.imageViewAuthor.setVisibility(View.VISIBLE);

                }else{
                    holder4group.imageViewAuthor.setVisibility(View.GONE);
                }
            }else{
                holder4group.imageViewAuthor.setVisibility(View.GONE);
            }
        }else{
            holder4group.imageViewAuthor.setVisibility(View.GONE);
        }




        //最后一个添加点击更多评论按钮
        if (canLoadMore) {
            // The "more comments" row appears only in capped mode and only on the last visible
            // group. For example, with 8 comments the cap is 5 groups, so only group 4 shows it.
            holder4group.ll_more_pinglun.setVisibility(View.GONE);
        } else {
            if (groupPosition == getGroupCount() - 1) {
                holder4group.ll_more_pinglun.setVisibility(View.VISIBLE);
                holder4group.ll_more_pinglun.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onGroupMoreCommentClick();
                        }
                    }
                });
            } else {
                holder4group.ll_more_pinglun.setVisibility(View.GONE);
            }
        }


        // The avatar frame is made visible on every row and loaded from the comment's VIP frame
        // value.
        holder4group.ivAvatarBg.setVisibility(View.VISIBLE);
        PicassoHelper.load(mContext,comment.getVip_avatar_frame(),holder4group.ivAvatarBg);

        // The VIP mark is shown only when isvip equals 2. Any other value hides it.
        if (comment.getIsvip() == 2){
            holder4group.ivVip.setVisibility(View.VISIBLE);
            PicassoHelper.load(mContext,comment.getVip_grade_mark(),holder4group.ivVip);
        } else {
            holder4group.ivVip.setVisibility(View.GONE);
        }


        // The username is parsed as HTML, so markup in it is rendered rather than shown as text.
        holder4group.tv_pinglun_name.setText(Html.fromHtml(comment.getUsername()));
        // Combines the floor rank with the formatted time. For example, rank 3 gives "3楼  "
        // followed by the time text.
        holder4group.tv_pinglun_date.setText(comment.getRank() + "楼  " + DatetimeUtil.getShowTime(comment.getDatetime()));
        // A thumbnail equal to the image base address followed by the literal "null" is treated as
        // no avatar, and only the default icon is set.
        if ((HttpConstant.BASE_IMAGE + "null").equals(comment.getUserThumbicon())) {
            holder4group.iv_pinglun_icon.setImageResource(R.drawable.default_little_icon);
        } else {
            //加载头像
            holder4group.iv_pinglun_icon.setImageResource(R.drawable.default_little_icon);
            // The default icon is set before loading so that a recycled row never shows the
            // previous user's avatar while the request is running.
            PicassoHelper.load(mContext, comment.getUserThumbicon(), holder4group.iv_pinglun_icon, R.drawable.default_little_icon);
        }

        //监听所有事件
        holder4group.viewRoot.setOnLongClickListener(new View.OnLongClickListener() {
            // Every handler is attached again on each bind because the holder is reused across
            // positions. Each new closure captures the comment now at this position.
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    return mListener.onGroupLongClick(comment);
                }
                return false;
            }
        });
        holder4group.viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupItemClick(comment);
                }
            }
        });

        // The avatar and the name both lead to the same callback.
        holder4group.iv_pinglun_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupIconOrNameClick(comment);
                }
            }
        });
        holder4group.tv_pinglun_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupIconOrNameClick(comment);
                }
            }
        });
        //显示标签
        String iv_winner = comment.getWinner_icon();
        // The winner tag is shown only when an icon address is present, and hidden otherwise.
        if (!TextUtils.isEmpty(iv_winner)) {
            holder4group.iv_winner.setVisibility(View.VISIBLE);
            PicassoHelper.load(mContext, iv_winner, holder4group.iv_winner);
        } else {
            holder4group.iv_winner.setVisibility(View.GONE);
        }
        // The level image is loaded on every row without a visibility check.
        PicassoHelper.load(mContext, comment.getR_img(), holder4group.imageViewLevel);
        // The separator under the group row is shown only when the comment has no replies. When
        // replies exist, the child rows draw their own top and bottom lines.
        if (comment.getReply() == null || comment.getReply().size() == 0) {
            //没有二级评论
            holder4group.groupline.setVisibility(View.VISIBLE);
        } else {
            //有二级评论
            holder4group.groupline.setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * Caches the reply row's child views so findViewById runs only once for each inflated row.
     */
    private class ViewHolder4child {
        View viewRoot;
        TextViewFixTouchConsume tvContent;
        TextView tvMore;
        View viewTop;
        View viewBottom;
        View viewBottmLine;
        ImageView iv_expression_content;
        TextView tv_expression_del;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Comment comment = getGroup(groupPosition);
        // The reply comes straight from the comment's list, matching the index the list passes in.
        final CommentReply commentReply = comment.getReply().get(childPosition);
        final ViewHolder4child holder4child;
        View root;
        if (convertView == null) {
            holder4child = new ViewHolder4child();
            root = LayoutInflater.from(mContext).inflate(R.layout.view_commentreply_layout, null);
            holder4child.viewRoot = root;
            holder4child.tvContent = (TextViewFixTouchConsume) root.findViewById(R.id.tvContent);
            holder4child.tvMore = (TextView) root.findViewById(R.id.tvMore);
            holder4child.viewTop = root.findViewById(R.id.viewTop);
            holder4child.viewBottom = root.findViewById(R.id.viewBottom);
            holder4child.viewBottmLine = root.findViewById(R.id.viewBottmLine);
            holder4child.iv_expression_content = root.findViewById(R.id.iv_expression_content);
            holder4child.tv_expression_del = root.findViewById(R.id.tv_expression_del);
            root.setTag(holder4child);
        } else {
            holder4child = (ViewHolder4child) convertView.getTag();
            root = convertView;
        }

        XLUser userInfo = SpCache.getUserInfo();

        // A flag of 1 marks a plain-text reply that can get an inline delete link. It is cleared
        // further down unless the reply belongs to the current user.
        int flag = 0;

        String str = null;

        // In title mode the expression image is never shown. An expression is replaced by its
        // title text, and no delete control appears because flag stays 0.
        if (showChildExpressionTitle) {
            holder4child.iv_expression_content.setVisibility(View.GONE);
            String title = ExpressionHelper.getInstance().getOneExpressionTitle(commentReply.getContent());
            // A null title means the content is not an expression, so the raw content is used
            // instead.
            if (title != null) {
                //有数据
                //二级回复的内容
                str = commentReply.getUsername() + " 回复 " + commentReply.getTo_username() + ":" + title;
            } else {
                str = commentReply.getUsername() + " 回复 " + commentReply.getTo_username() + ":" + commentReply.getContent();
            }
            holder4child.tv_expression_del.setVisibility(View.GONE);
        } else {
            String id = ExpressionHelper.getInstance().getOneExpressionID(commentReply.getContent());

            // An empty id means plain text: the whole reply goes into the text, with no image and
            // no delete button.
            if (TextUtils.isEmpty(id)) {
                //没有id 则为纯文本
                holder4child.iv_expression_content.setVisibility(View.GONE);
                holder4child.tv_expression_del.setVisibility(View.GONE);
                flag = 1;
                str = commentReply.getUsername() + " 回复 " + commentReply.getTo_username() + ":" + commentReply.getContent();
            } else {
                // For an expression reply the text holds only the "A 回复 B:" prefix, and the image
                // view shows the expression. The user's own reply gets the separate delete button.
                holder4child.iv_expression_content.setVisibility(View.VISIBLE);
                ExpressionHelper.getInstance().loadImageByExpressionId(mContext, id, holder4child.iv_expression_content);
                str = commentReply.getUsername() + " 回复 " + commentReply.getTo_username() + ":";
                if (commentReply.getUid().equals(userInfo.getUid())) {
                    holder4child.tv_expression_del.setVisibility(View.VISIBLE);

                    holder4child.tv_expression_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onChildDelClick(comment, commentReply);
                            }
                        }
                    });
                } else {
                    holder4child.tv_expression_del.setVisibility(View.GONE);
                }
            }
        }
        // Replies by other users never get the inline delete link, whichever branch set the flag.
        if (!commentReply.getUid().equals(userInfo.getUid())) {
            //不是自己的回复 不能删除
            flag = 0;
        }
        // Appends the same four-character " 删除 " suffix as group rows, so the delete span below
        // can count back from the end.
        if (flag == 1) {
            str = str + " 删除 ";
        }
        // The offsets assume the prefix layout built above. For "Amy 回复 Bob:hi", the first spans
        // cover 0 to 4, which is "Amy ". The second pair starts at 3+4=7 and runs 3+1 characters,
        // covering "Bob:".
        SpannableString spannString = new SpannableString(str);

        //改变用户名的颜色和大小
        spannString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, commentReply.getUsername().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Both names are drawn at a fixed 14dp, converted to pixels, and in black, whatever the
        // view's own text size is.
        spannString.setSpan(new AbsoluteSizeSpan(ScreenHelper.dip2px(14.0F)), 0, commentReply.getUsername().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), commentReply.getUsername().length() + 4, commentReply.getUsername().length() + 4 + commentReply.getTo_username().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannString.setSpan(new AbsoluteSizeSpan(ScreenHelper.dip2px(14.0F)), commentReply.getUsername().length() + 4, commentReply.getUsername().length() + 4 + commentReply.getTo_username().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置删除点击事件
        if (flag == 1) {
            // Same delete link as in group rows: it forwards to onChildDelClick and clears the
            // highlight. For "Amy 回复 Bob:hi 删除 " it covers the 删除 characters just before the final
            // space.
            spannString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.onChildDelClick(comment, commentReply);
                    }
                    //去掉点击背景
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(
                                mContext.getResources().getColor(android.R.color.transparent));
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    //设置文字颜色
                    ds.setColor(mContext.getResources().getColor(R.color.comment_del));
                    //去掉下划线
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, str.length() - 3, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Needed for the delete span to receive taps, as with group rows.
            holder4child.tvContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        }

        holder4child.tvContent.setText(spannString);


        //监听所有事件
        holder4child.tvMore.setOnClickListener(new View.OnClickListener() {
            // The "more" label forwards the comment and the last reply, because it is only made
            // visible on the last child.
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChildMoreReplyClick(comment, commentReply);
                }
            }
        });
        // The long-press result comes from the listener, and no listener means false. Handlers are
        // attached again on each bind so they capture the current reply.
        holder4child.viewRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    return mListener.onChildLongClick(comment, commentReply);
                }
                return false;
            }
        });
        holder4child.viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChildItemClick(comment, commentReply);
                }
            }
        });

        //当第一个的时候显示顶部的线条
        if (childPosition == 0) {
            // Only the first reply draws the top line, so a block of replies opens with a single
            // line.
            holder4child.viewTop.setVisibility(View.VISIBLE);
        } else {
            holder4child.viewTop.setVisibility(View.GONE);
        }

        if (isLastChild) {
            //如果是最后一个，同时寻找合适的条件还需要判定是否显示更多评论
            if (comment.getReply() != null && comment.getReply().size() > 1 && comment.is_more() && !comment.getMore_reply_num().equals("0")) {
                // Shown only when there is more than one reply, is_more is true and more_reply_num
                // is not "0". For example, "12" gives "更多12条评论".
                holder4child.tvMore.setVisibility(View.VISIBLE);
                holder4child.tvMore.setText("更多" + comment.getMore_reply_num() + "条评论");
            } else {
                holder4child.tvMore.setVisibility(View.GONE);
            }
            // The bottom spacer and line close the reply block under its last child. All other
            // children hide them.
            holder4child.viewBottom.setVisibility(View.VISIBLE);
            holder4child.viewBottmLine.setVisibility(View.VISIBLE);
        } else {
            holder4child.viewBottom.setVisibility(View.GONE);
            holder4child.viewBottmLine.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, so the list delivers child clicks to them.
        return true;
    }


    /**
     * Wraps a plain OnClickListener as a span and draws it in dark holo red without an underline.
     * Its own mListener field hides the adapter's field of the same name.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Issues no redraw, so rows pick up the new uid on their next bind.
     */
    public void setAuthoruid(String authoruid){
        this.authoruid=authoruid;
    }

    public String getAuthoruid(){
        return authoruid;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    /**
     * Issues no redraw either, so the group and child counts change only on the next data refresh,
     * for example one triggered by setcomments.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }
}
