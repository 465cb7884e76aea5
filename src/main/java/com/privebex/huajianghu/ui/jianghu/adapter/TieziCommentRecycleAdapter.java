/*
 * Shows a post's comment thread in a RecyclerView by flattening each top-level comment and its
 * nested replies into one list, with an optional header row before it and a number of footer rows
 * after it. Callers store hot replies with setHotReplyList before calling setComments for the
 * first page; that call puts the hot replies first and later pages are appended. Binding chooses a
 * top-level or reply layout for each entry by whether its community_reply_id is empty. It reads
 * mTieziComments to decide section titles and separators, and passes clicks to an
 * ItemSubViewClicklistener as list indices rather than adapter positions.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Thumbnail;
import com.privebex.huajianghu.model.TieziComment;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonview.TextViewFixTouchConsume;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TieziCommentRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Flattened rows: each top-level comment is followed directly by its replies. Binding and
     * getItemCount read this list, and getComments hands it out as is.
     */
    private List<TieziComment> mTieziComments = new ArrayList<>();
    private Context mContext;
    private ItemSubViewClicklistener mListener;
    /**
     * When non-null, adapter position 0 is this header and every comment row moves down by one.
     */
    private View headerView;
    /**
     * When true, an expression reply is shown as its title text instead of an image, and no inline
     * delete link is added.
     */
    private boolean showChildExpressionTitle;
    /**
     * Sort mode from the last setComments call; 1 labels the toggle as ascending order, and the
     * value is passed back through onAscClick.
     */
    private int asc;
    /**
     * Read only by a first-page setComments call that has hasHotReply set, so it must be stored
     * before that call.
     */
    private List<TieziComment> hotReplyList;
    /**
     * Number of footer rows after the comments; these rows get the footer layout and are never
     * bound.
     */
    private int footCount;

    public TieziCommentRecycleAdapter(Context context) {
        super();
        mContext = context;
    }

    public TieziCommentRecycleAdapter(Context context, View headerView) {
        super();
        mContext = context;
        this.headerView = headerView;
    }

    /**
     * Triggers a full rebind so reply rows already on screen switch between image and title
     * display.
     */
    public void setShowChildExpressionTitle(boolean showChildExpressionTitle) {
        this.showChildExpressionTitle = showChildExpressionTitle;
        notifyDataSetChanged();
    }

    public void setSubViewListener(ItemSubViewClicklistener listener) {
        this.mListener = listener;
    }

    /**
     * Rebinds everything because the count, and so the footer positions, change.
     */
    public void setFootCount(int footCount) {
        this.footCount = footCount;
        notifyDataSetChanged();
    }

    /**
     * Builds the flat list from one page of comments. A first page clears the list and, when
     * hasHotReply is set and hot replies are stored, puts them first. Otherwise the page is
     * appended. Each reply is marked first or last within its parent, and the last reply of a
     * parent with is_more also carries the parent's more-count. Example: a parent with three
     * replies and is_more → reply 0 is first, reply 2 is last and is_more with the parent's
     * more_reply_num.
     */
    public void setComments(List<TieziComment> comments, boolean isFirstPage, boolean hasHotReply, int asc) {
        this.asc = asc;
        if (isFirstPage) {
            mTieziComments.clear();
            // The hot-reply flag set here makes viewFather show the best-reply title instead of
            // the all-replies title.
            if (hotReplyList != null && hasHotReply) {
                for (TieziComment greatReply : hotReplyList) {
                    if (greatReply == null)
                        continue;
                    // Replies are read from the parent object and copied into the flat list as
                    // separate entries, so their flags are set on the same objects the parent
                    // holds.
                    List<TieziComment> reChilds = greatReply.getCommunity_reply();
                    greatReply.setHotReplay(true);
                    mTieziComments.add(greatReply);
                    if (reChilds != null) {
                        for (int i = 0; i < reChilds.size(); i++) {
                            TieziComment child = reChilds.get(i);
                            if (i == 0) {
                                child.setFirst(true);
                            } else {
                                child.setFirst(false);
                            }
                            if (i == reChilds.size() - 1) {
                                child.setLast(true);
                            } else {
                                child.setLast(false);
                            }
                            // Only the last reply shows the "more replies" link, so the parent's
                            // count is copied onto it.
                            if (greatReply.is_more() && i == reChilds.size() - 1) {
                                child.setIs_more(true);
                                child.setMore_reply_num(greatReply.getMore_reply_num());
                            }
                            mTieziComments.add(child);
                        }
                    }
                }

            }
        }
        if (comments != null) {
            for (int w = 0; w < comments.size(); w++) {
                TieziComment father = comments.get(w);
                if (father == null)
                    continue;
                // Marks the first top-level comment of the page so its row shows the all-replies
                // title with the sort toggle. This happens only on a first page that also has hot
                // replies, and only for the entry at index 0.
                if (isFirstPage && w == 0 && hasHotReply) {
                    father.setFirstNotHotReplay(true);
                }
                List<TieziComment> childs = father.getCommunity_reply();
                mTieziComments.add(father);
                if (childs != null) {
                    for (int i = 0; i < childs.size(); i++) {
                        TieziComment child = childs.get(i);
                        if (i == 0) {
                            child.setFirst(true);
                        } else {
                            child.setFirst(false);
                        }
                        if (i == childs.size() - 1) {
                            child.setLast(true);
                        } else {
                            child.setLast(false);
                        }
                        if (father.is_more() && i == childs.size() - 1) {
                            child.setIs_more(true);
                            child.setMore_reply_num(father.getMore_reply_num());
                        }
                        mTieziComments.add(child);
                    }
                }
            }
        }

        // One full refresh covers both the cleared and the appended cases, because rows can shift
        // anywhere.
        notifyDataSetChanged();
    }

    /**
     * Removes every entry whose reply_id equals the given comment's. If that comment carries the
     * all-replies title flag, the flag first moves forward to the next entry with a different
     * reply_id, so the title stays in the list.
     */
    public void remove(TieziComment info) {
        if (info.isFirstNotHotReplay()) {
            int i = mTieziComments.indexOf(info);
            // Walks from the removed comment's own index; entries sharing its reply_id are skipped
            // because they are about to be removed too.
            while (i < mTieziComments.size()) {
                TieziComment comment = mTieziComments.get(i);
                if (!comment.getReply_id().equals(info.getReply_id())) {
                    comment.setFirstNotHotReplay(true);
                    break;
                }
                i++;
            }
        }
        // Uses the iterator's remove so the list can shrink while it is walked; a plain index loop
        // would skip the element after each removal.
        Iterator<TieziComment> it = mTieziComments.iterator();
        while (it.hasNext()) {
            TieziComment comment = it.next();
            if (comment.getReply_id().equals(info.getReply_id()))
                it.remove();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, so the indices passed to listener callbacks can be used
     * against it directly.
     */
    public List<TieziComment> getComments() {
        return mTieziComments;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 header, 2 top-level comment, 3 reply, anything
        // else a footer.
        if (viewType == 1) {
            // The header view is the instance passed to the constructor, not a freshly inflated
            // one.
            return new HeaderHolder(headerView);
        } else if (viewType == 2) {
            // Inflated with a null parent, so layout params come from the item view's defaults
            // rather than from the RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_tiezi_comment_layout, null);
            return new ItemFatherHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_tiezi_commentreply_layout, null);
            return new ItemChildHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_list_footer, null);
            return new FooterViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (headerView == null) {
            if (position < mTieziComments.size()) {
                TieziComment comment = mTieziComments.get(position);
                // The same empty-community_reply_id test as getItemViewType, so the cast matches
                // the holder type created for this position.
                if (TextUtils.isEmpty(comment.getCommunity_reply_id())) {
                    viewFather(comment, (ItemFatherHolder) holder, position);

                } else {
                    viewChild(comment, (ItemChildHolder) holder, position);
                }
            }
        } else {
            if (position > 0 && position <= mTieziComments.size()) {
                TieziComment comment = mTieziComments.get(position - 1);
                if (TextUtils.isEmpty(comment.getCommunity_reply_id())) {
                    viewFather(comment, (ItemFatherHolder) holder, position - 1);
                } else {
                    viewChild(comment, (ItemChildHolder) holder, position - 1);
                }
            }
        }

    }

    /**
     * Binds one top-level comment: forwards clicks with its list index, then sets the section
     * title, separator, counters, content, avatar and badges. Every visibility is set on both
     * branches because holders are recycled and would otherwise keep the previous row's state.
     */
    private void viewFather(final TieziComment comment, ItemFatherHolder holder, final int position) {

        // The listeners capture the position at bind time; rows that move without a rebind report
        // their old index, which is why the list changes above rebind everything.
        holder.viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        holder.viewRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onLongClick(position);
                }
                // Returning true consumes the long press so it is not also delivered as a click.
                return true;
            }
        });
        holder.iv_item_pinglun_ypl_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFatherIconOrNameClick(position);
                }
            }
        });
        holder.iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFatherIvContentClick(position);
                }
            }
        });
        holder.viewOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFatherOptionClick(position);
                }
            }
        });
        holder.viewZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFatherZanClick(position);
                }
            }
        });
        holder.tv_asc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the current sort mode rather than a position; the listener decides
                    // what the toggle switches to.
                    mListener.onAscClick(asc);
                }
            }
        });
        holder.viewResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFatherResponseClick(position);
                }
            }
        });

        holder.tv_item_pinglun_ypl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onFatherIconOrNameClick(position);
                }
            }
        });

        // Hot replies get the best-reply title and no sort toggle. The first ordinary comment gets
        // the all-replies title with the toggle. Any other comment has no title strip.
        if (comment.isHotReplay()) {
            holder.tv_toptitle.setText("最佳回复");
            holder.divider_view.setVisibility(View.GONE);
            holder.viewtoptitle.setVisibility(View.VISIBLE);
            holder.tv_asc.setVisibility(View.GONE);
        } else {
            if (comment.isFirstNotHotReplay()) {
                // A divider above the all-replies title is needed only when hot replies come
                // before it, which is tested by whether the list starts with a hot reply.
                if (mTieziComments.get(0).isHotReplay()) {
                    holder.divider_view.setVisibility(View.VISIBLE);
                } else {
                    holder.divider_view.setVisibility(View.GONE);
                }
                holder.tv_toptitle.setText("全部回复");
                holder.tv_asc.setVisibility(View.VISIBLE);
                // asc 1 labels the toggle as ascending order; any other value labels it as the
                // default order.
                if (asc == 1) {
                    holder.tv_asc.setText("正序排序");
                } else {
                    holder.tv_asc.setText("默认排序");
                }
                holder.viewtoptitle.setVisibility(View.VISIBLE);
            } else {
                holder.viewtoptitle.setVisibility(View.GONE);
            }
        }
        // A comment with replies never shows its own bottom line, because its reply rows draw the
        // separators. A comment with no replies shows one unless it is the last entry in the list,
        // compared by reply_id.
        if (comment.getCommunity_reply() == null || comment.getCommunity_reply().size() == 0) {
            if (comment.getReply_id().equals(mTieziComments.get(mTieziComments.size() - 1).getReply_id()))
                holder.pinglunline.setVisibility(View.GONE);
            else
                holder.pinglunline.setVisibility(View.VISIBLE);
        } else {
            holder.pinglunline.setVisibility(View.GONE);
        }

        // A zero count shows the plain label instead of a number; positive counts are formatted by
        // FileUtils.
        if (comment.getReply_num() > 0)
            holder.tv_response.setText(FileUtils.getShowNumWithFormateWan(comment.getReply_num()));
        else
            holder.tv_response.setText("回复");

        if (comment.getTop() > 0)
            holder.tv_zan.setText(FileUtils.getShowNumWithFormateWan(comment.getTop()));
        else
            holder.tv_zan.setText("赞");
        // toped 0 means not liked by the viewer; any other value shows the filled icon.
        if (comment.getToped() == 0)
            holder.iv_zan.setImageResource(R.drawable.tiezi_zan_normal);
        else
            holder.iv_zan.setImageResource(R.drawable.tiezi_zan_ed);

        // A non-empty expression id means the content is an expression, so it is shown as an image
        // and the text view is hidden.
        String ex_id = ExpressionHelper.getInstance().getOneExpressionID(comment.getContent());
        if (!TextUtils.isEmpty(ex_id)) {
            holder.iv_expression_content.setVisibility(View.VISIBLE);
            holder.tv_item_pinglun_ypl_content.setVisibility(View.GONE);
            ExpressionHelper.getInstance().loadImageByExpressionId(mContext, ex_id, holder.iv_expression_content);
            holder.tv_expression_del.setVisibility(View.GONE);
        } else {
            holder.iv_expression_content.setVisibility(View.GONE);
            holder.tv_item_pinglun_ypl_content.setVisibility(View.VISIBLE);
            holder.tv_expression_del.setVisibility(View.GONE);
            String content = comment.getContent();
            holder.tv_item_pinglun_ypl_content.setText(content);
        }

        // The user name is parsed as HTML, so markup in it is rendered rather than shown
        // literally.
        holder.tv_item_pinglun_ypl_name.setText(Html.fromHtml(comment.getFrom_username()));
        // Shows the comment's floor number (rank) followed by its relative time.
        holder.tv_item_pinglun_ypl_date.setText("第" + comment.getRank() + "楼 ｜ " + DatetimeUtil.getShowTime(comment.getDatetime()));
        // Falls back to the third-party avatar when the account avatar is empty; the default
        // drawable covers any case that loads nothing.
        String from_avatar = comment.getFrom_avatar();
        if(!TextUtils.isEmpty(from_avatar)) {
            PicassoHelper.load(mContext, from_avatar, holder.iv_item_pinglun_ypl_icon, R.drawable.default_little_icon);
        }else{
            PicassoHelper.load(mContext, comment.getFrom_third_avatar(), holder.iv_item_pinglun_ypl_icon, R.drawable.default_little_icon);
        }
        // Only isvip 2 shows the VIP badge, loaded from the grade-mark URL.
        if (comment.getIsvip() == 2) {
            holder.ivVip.setVisibility(View.VISIBLE);
            PicassoHelper.load(mContext, comment.getVip_grade_mark(), holder.ivVip);
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }
        // The frame view is shared. Official helpers always show it, using the avatar frame URL or
        // the bundled helper drawable. Other users show it only when they have an avatar frame
        // URL.
        if (comment.getIs_official_helper() == 1) {
            holder.iv_offical_helper.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(comment.getVip_avatar_frame()))
                PicassoHelper.load(mContext, comment.getVip_avatar_frame(), holder.iv_offical_helper);
            else
                holder.iv_offical_helper.setImageResource(R.drawable.offical_helper);
        } else {
            if (!TextUtils.isEmpty(comment.getVip_avatar_frame())) {
                holder.iv_offical_helper.setVisibility(View.VISIBLE);
                PicassoHelper.load(mContext, comment.getVip_avatar_frame(), holder.iv_offical_helper);
            } else
                holder.iv_offical_helper.setVisibility(View.GONE);
        }
        if (comment.getIs_official() == 1) {
            holder.iv_offical.setVisibility(View.VISIBLE);
        } else {
            holder.iv_offical.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(comment.getR_img())) {
            holder.imageViewLevel.setVisibility(View.GONE);
        } else {
            holder.imageViewLevel.setVisibility(View.VISIBLE);
            PicassoHelper.load(mContext, comment.getR_img(), holder.imageViewLevel);
        }
        // Only the first thumbnail is shown; its element is cast to Thumbnail to read the image
        // URL.
        if (comment.getThumbs() != null && comment.getThumbs().size() > 0) {
            holder.iv_content.setVisibility(View.VISIBLE);
            PicassoHelper.load(mContext, ((Thumbnail) comment.getThumbs().get(0)).getImages(), holder.iv_content, R.drawable.default_auto_icon);
        } else {
            holder.iv_content.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a reply as one spannable line, "from 回复 to:body", with clickable names and, for the
     * viewer's own plain-text replies, an inline delete link. Expression replies show an image and
     * use a separate delete button instead.
     */
    private void viewChild(TieziComment comment, ItemChildHolder holder, final int position) {
        holder.viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        holder.viewRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onLongClick(position);
                }
                return true;
            }
        });
        // The current user's uid decides whether delete controls appear.
        XLUser xlUser = SpCache.getUserInfo();
        String content;
        boolean showDel = false;
        // Title mode shows the expression title in place of the raw content and never offers
        // delete. If no title is found, the raw content is used.
        if (showChildExpressionTitle) {
            holder.iv_expression_content.setVisibility(View.GONE);
            String title = ExpressionHelper.getInstance().getOneExpressionTitle(comment.getContent());
            if (title != null)
                content = comment.getFrom_username() + " 回复 " + comment.getTo_username() + ":" + title;
            else
                content = comment.getFrom_username() + " 回复 " + comment.getTo_username() + ":" + comment.getContent();
            holder.tv_expression_del.setVisibility(View.GONE);
        } else {
            String ex_id = ExpressionHelper.getInstance().getOneExpressionID(comment.getContent());
            if (TextUtils.isEmpty(ex_id)) {
                holder.iv_expression_content.setVisibility(View.GONE);
                holder.tv_expression_del.setVisibility(View.GONE);
                content = comment.getFrom_username() + " 回复 " + comment.getTo_username() + ":" + comment.getContent();
                // Plain-text replies can show the inline delete link; the author check below may
                // still clear this.
                showDel = true;
            } else {
                holder.iv_expression_content.setVisibility(View.VISIBLE);
                ExpressionHelper.getInstance().loadImageByExpressionId(mContext, ex_id, holder.iv_expression_content);
                // The text ends at the colon because the expression is shown by the image view
                // below the text.
                content = comment.getFrom_username() + " 回复 " + comment.getTo_username() + ":";
                if (comment.getFrom_uid().equals(xlUser.getUid())) {
                    holder.tv_expression_del.setVisibility(View.VISIBLE);
                    holder.tv_expression_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onDelClick(position);
                            }
                        }
                    });
                } else {
                    holder.tv_expression_del.setVisibility(View.GONE);

                }
            }

        }

        // Only the author may delete a plain-text reply
        if (!comment.getFrom_uid().equals(xlUser.getUid()))
            showDel = false;
        // The appended text is four characters, " 删除 ", which the delete span below locates by
        // counting back from the end.
        if (showDel) {
            content = content + " 删除 ";
        }
        // Span offsets below assume this exact layout. Example: from "Ann", to "Bob" → "Ann 回复
        // Bob:hi", where the from span is 0–4 ("Ann " including the space) and the to span is 7–10
        // ("Bob").
        SpannableString spanstr = new SpannableString(content);
        // The +1 stretches the from-name span over the following space.
        final int f_len = comment.getFrom_username().length() + 1;
        spanstr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onChildFromNameClick(position);
                }
                // Makes the tap highlight transparent so the pressed span does not flash a
                // background.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#808A5E"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();

            }
        }, 0, f_len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        // The target name starts after the four-character " 回复 " separator
        final int t_len = comment.getFrom_username().length() + 4;
        // End of the target name: the separator end plus the target name length, which stops just
        // before the colon.
        final int l_len = comment.getFrom_username().length() + 4 + comment.getTo_username().length();
        // Both name spans use the same green and no underline, so they read as names rather than
        // links.
        spanstr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onChildtoNameClick(position);
                }
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#808A5E"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();

            }
        }, t_len, l_len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A link movement method is needed for ClickableSpans to receive taps; setting it again
        // here and after the delete span does not change the behaviour.
        holder.tvContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        // Covers only "删除": starting 3 from the end skips the leading space, and ending 1 from the
        // end drops the trailing space. Example: a length of 20 gives the span 17–19.
        if (showDel) {
            spanstr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.onDelClick(position);
                    }
                    if (widget instanceof TextView) {
                        ((TextView) widget).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                    }

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.comment_del));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();

                }
            }, content.length() - 3, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        }
        holder.tvContent.setText(spanstr);

        // With a header the adapter is the detail-style list, and reply text is clipped to three
        // lines with an ellipsis.
        if (headerView != null) {
            holder.tvContent.setMaxLines(3);
            holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
        }

        // is_more is set only on the last reply of a parent that has more, so the link appears
        // once per group with the parent's remaining count.
        if (!TextUtils.isEmpty(comment.getCommunity_reply_id()) && comment.is_more()) {
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.tvMore.setText("更多" + comment.getMore_reply_num() + "条评论");
        } else
            holder.tvMore.setVisibility(View.GONE);
        // The listener is set even when the link is hidden, and it fires only if the view is
        // visible.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChildMoreReplyClick(position);
                }
            }
        });
        // viewTop opens the reply group on its first reply.
        if (comment.isFirst()) {
            holder.viewTop.setVisibility(View.VISIBLE);
        } else
            holder.viewTop.setVisibility(View.GONE);
        // The separator under the last reply of a group is hidden only when that reply ends the
        // whole list and there is no header. In header mode it stays visible even at the end.
        if (comment.isLast()) {
            if (comment.getReply_id().equals(mTieziComments.get(mTieziComments.size() - 1).getReply_id())) {
                if (headerView == null)
                    holder.viewBottmLine.setVisibility(View.GONE);
                else
                    holder.viewBottmLine.setVisibility(View.VISIBLE);
            } else {
                holder.viewBottmLine.setVisibility(View.VISIBLE);
            }

        } else
            holder.viewBottmLine.setVisibility(View.GONE);

        // viewBottom closes the group only when no "more" link follows the last reply.
        if (comment.isLast() && !comment.is_more()) {
            holder.viewBottom.setVisibility(View.VISIBLE);
        } else
            holder.viewBottom.setVisibility(View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            if (position < mTieziComments.size()) {
                TieziComment comment = mTieziComments.get(position);
                if (TextUtils.isEmpty(comment.getCommunity_reply_id())) {
                    return 2;
                } else {
                    return 3;
                }
            } else {
                return 4;
            }
        } else {
            if (position == 0) {
                return 1;
            } else if (position > 0 && position <= mTieziComments.size()) {
                TieziComment comment = mTieziComments.get(position - 1);
                if (TextUtils.isEmpty(comment.getCommunity_reply_id())) {
                    return 2;
                } else {
                    return 3;
                }
            } else {
                return 4;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (headerView == null)
            return mTieziComments.size() + footCount;
        else
            return mTieziComments.size() + 1 + footCount;
    }


    /**
     * Holds the views of the top-level comment layout so binding avoids repeated lookups. Several
     * fields map to ids with other names, such as the frame field to offical_helper and the
     * counter containers to ll_response and ll_zan.
     */
    private class ItemFatherHolder extends RecyclerView.ViewHolder {
        View viewRoot;
        ImageView iv_expression_content;
        ImageView iv_item_pinglun_ypl_icon;
        ImageView iv_offical;
        ImageView iv_offical_helper;
        ImageView ivVip;
        ImageView imageViewLevel;
        TextView tv_item_pinglun_ypl_name;
        TextView tv_item_pinglun_ypl_date;
        TextView tv_item_pinglun_ypl_content;
        View pinglunline;
        TextView tv_expression_del;
        ImageView iv_content;
        TextView tv_response;
        TextView tv_zan;
        View viewResponse;
        View viewZan;
        View viewOption;
        View viewtoptitle;
        TextView tv_toptitle;
        View divider_view;
        TextView tv_asc;
        ImageView iv_zan;

        public ItemFatherHolder(View view) {
            super(view);
            viewRoot = view;
            iv_expression_content = (ImageView) view.findViewById(R.id.iv_expression_content);
            iv_item_pinglun_ypl_icon = (ImageView) view.findViewById(R.id.iv_item_pinglun_ypl_icon);
            iv_offical = (ImageView) view.findViewById(R.id.iv_offical);
            iv_offical_helper = (ImageView) view.findViewById(R.id.offical_helper);
            ivVip = (ImageView) view.findViewById(R.id.ivVip);
            imageViewLevel = (ImageView) view.findViewById(R.id.imageViewLevel);
            tv_item_pinglun_ypl_name = (TextView) view.findViewById(R.id.tv_item_pinglun_ypl_name);
            tv_item_pinglun_ypl_date = (TextView) view.findViewById(R.id.tv_item_pinglun_ypl_date);
            tv_item_pinglun_ypl_content = (TextView) view.findViewById(R.id.tv_item_pinglun_ypl_content);
            pinglunline = view.findViewById(R.id.pinglunline);
            tv_expression_del = (TextView) view.findViewById(R.id.tv_expression_del);
            iv_content = (ImageView) view.findViewById(R.id.iv_content);
            tv_response = (TextView) view.findViewById(R.id.tv_response);
            tv_zan = (TextView) view.findViewById(R.id.tv_zan);
            viewResponse = view.findViewById(R.id.ll_response);
            viewZan = view.findViewById(R.id.ll_zan);
            viewOption = view.findViewById(R.id.btn_option);

            // The title strip, its text, divider and sort toggle appear only on hot-reply and
            // all-replies section rows.
            viewtoptitle = view.findViewById(R.id.ll_title);
            tv_toptitle = (TextView) view.findViewById(R.id.tv_title);
            divider_view = view.findViewById(R.id.divider_view);
            tv_asc = (TextView) view.findViewById(R.id.tv_asc);
            iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
        }
    }

    /**
     * Holds the reply layout's views; viewTop, viewBottom and viewBottmLine draw the group's
     * borders according to the first and last flags.
     */
    private class ItemChildHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        TextView tvMore;
        View viewTop;
        View viewBottom;
        View viewBottmLine;
        ImageView iv_expression_content;
        View viewRoot;
        TextView tv_expression_del;

        public ItemChildHolder(View view) {
            super(view);
            viewRoot = view;
            iv_expression_content = (ImageView) view.findViewById(R.id.iv_expression_content);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvMore = (TextView) view.findViewById(R.id.tvMore);
            viewTop = view.findViewById(R.id.viewTop);
            viewBottom = view.findViewById(R.id.viewBottom);
            viewBottmLine = view.findViewById(R.id.viewBottmLine);
            tv_expression_del = (TextView) view.findViewById(R.id.tv_expression_del);
        }
    }


    /**
     * The footer and header holders bind nothing; their views are shown as inflated or as
     * supplied.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives row events. Each position is an index into getComments(), already corrected for the
     * header, except onAscClick, which receives the current sort mode.
     */
    public interface ItemSubViewClicklistener {
        void onItemClick(int position);

        void onLongClick(int position);

        /**
         * Fired from either the inline delete link of a plain-text reply or the delete button of
         * an expression reply.
         */
        void onDelClick(int position);

        void onAscClick(int asc);

        void onFatherOptionClick(int position);

        void onFatherZanClick(int position);

        void onFatherIconOrNameClick(int position);

        void onFatherIvContentClick(int position);

        void onFatherResponseClick(int position);

        void onChildFromNameClick(int position);

        void onChildtoNameClick(int position);

        void onChildMoreReplyClick(int position);

    }

    /**
     * A ClickableSpan that forwards taps to a wrapped OnClickListener and draws in holo red
     * without underline; it reads mContext, so it must be created from an adapter instance.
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
     * Only stores the list and does not rebind; the hot replies appear on the next first-page
     * setComments call that has hasHotReply set.
     */
    public void setHotReplyList(List<TieziComment> records) {
        this.hotReplyList = records;
    }
}
