/*
 * Binds post comments to an expandable list, where each comment is a group row and each of its
 * replies is a child row. Rows are inflated once and then reused through holders stored in the
 * view tag. The hosting screen supplies the comment list, either at construction or later through
 * setTieziComments, along with a listener. Every tap on an avatar, name or "more" label reaches
 * that listener as group and child positions, and the listener looks up the actual comment or
 * reply itself. Divider and "more" visibility depend on where a row sits, so they are reset on
 * every bind, not only at inflation.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.TieziComment;
import com.privebex.huajianghu.newworkspace.model.TieziCommentReplay;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.DatetimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TieziCommentAdapter extends BaseExpandableListAdapter {

    /**
     * The empty list is replaced by whatever the constructor receives, which may be null;
     * getGroupCount then reports 0 groups.
     */
    private List<TieziComment> mTieziComments = new ArrayList<TieziComment>();
    private Context mContext;
    protected String mCommunityid;
    /**
     * Receives every row tap and may be null; each click handler checks it before calling, so taps
     * are simply dropped when it is absent.
     */
    private ItemSubViewClicklistener mListener;

    public TieziCommentAdapter(Context context, List<TieziComment> tieziComments, String communityid, ItemSubViewClicklistener listener) {
        mContext = context;
        mTieziComments = tieziComments;
        mCommunityid = communityid;
        mListener = listener;
    }

    /**
     * Starts with a null list, so the view shows no rows until setTieziComments supplies comments.
     */
    public TieziCommentAdapter(Context context, String communityid, ItemSubViewClicklistener listener) {
        this(context, null, communityid, listener);
    }

    /**
     * Stores the given list reference itself and asks the list view to rebind every visible row.
     */
    public void setTieziComments(List<TieziComment> tieziComments) {
        mTieziComments = tieziComments;
        notifyDataSetChanged();
    }

    @Override
    public TieziCommentReplay getChild(int groupPosition, int childPosition) {
        // Child rows are the replies held in the group comment's community_reply list, indexed
        // directly by child position.
        return getGroup(groupPosition).getCommunity_reply().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are just positions; because hasStableIds returns false, the list does not rely
        // on them across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final TieziCommentReplay tieziCommentReply = getChild(groupPosition, childPosition);
        ViewHolder4child holder4child = null;
        // Inflates only when no recycled view is offered, and caches the found views in the tag so
        // scrolling avoids repeated findViewById calls.
        if (convertView == null) {
            holder4child = new ViewHolder4child();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_tiezi_commentreply_layout, null);
            holder4child.tv_item_pinglun_hfpl_name1 = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_name1);
            holder4child.tv_item_pinglun_hfpl_name2 = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_name2);
            holder4child.tv_item_pinglun_hfpl_date = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_date);
            holder4child.tv_item_pinglun_hfpl_content = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_content);
            holder4child.tv_more = (TextView) convertView.findViewById(R.id.tv_item_more);
            holder4child.view_placeview = convertView.findViewById(R.id.view_placeview);
            holder4child.hfpinglunline = convertView.findViewById(R.id.hfplpinglunline);
            holder4child.hfpinglunline1 = convertView.findViewById(R.id.hfplpinglunline1);
            convertView.setTag(holder4child);
        } else {
            holder4child = (ViewHolder4child) convertView.getTag();
        }

        // Positions are captured per bind, and a recycled row gets new listeners each time, so a
        // click always reports the row it currently shows.
        final int finalGroupPosition = groupPosition;
        final int finalChildPosition = childPosition;
        // Name1 holds the reply's author and name2 the person being replied to, matching the
        // onChildFromNameClick and onChildtoNameClick callbacks.
        holder4child.tv_item_pinglun_hfpl_name1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChildFromNameClick(finalGroupPosition, finalChildPosition);
                }
            }
        });
        holder4child.tv_item_pinglun_hfpl_name2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChildtoNameClick(finalGroupPosition, finalChildPosition);
                }
            }
        });

        // Only the last child of a comment whose is_more flag is set shows the "more" label. For
        // example, a comment with 3 loaded replies and is_more true shows it under child 2 only.
        // That row also hides the spacer and swaps which divider line appears. Both branches set
        // all four views because a recycled row may carry the other state.
        if (getGroup(groupPosition).is_more() && isLastChild) {
            holder4child.tv_more.setVisibility(View.VISIBLE);
            holder4child.view_placeview.setVisibility(View.GONE);
            holder4child.hfpinglunline.setVisibility(View.VISIBLE);
            holder4child.hfpinglunline1.setVisibility(View.GONE);

        } else {
            holder4child.tv_more.setVisibility(View.GONE);
            holder4child.view_placeview.setVisibility(View.VISIBLE);
            holder4child.hfpinglunline1.setVisibility(View.VISIBLE);
            holder4child.hfpinglunline.setVisibility(View.GONE);
        }
        // The listener is attached even when the label is hidden, but it can only fire while the
        // label is visible.
        holder4child.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onChildMoreReplyClick(finalGroupPosition, finalChildPosition);
                }
            }
        });
        holder4child.tv_item_pinglun_hfpl_content.setText(tieziCommentReply.getContent());
        // Names pass through Html.fromHtml, so markup in a user name renders as styled text; the
        // reply content is set as plain text.
        holder4child.tv_item_pinglun_hfpl_name1.setText(Html.fromHtml(tieziCommentReply.getFrom_username()));
        holder4child.tv_item_pinglun_hfpl_name2.setText(Html.fromHtml(tieziCommentReply.getTo_username()));
        holder4child.tv_item_pinglun_hfpl_date.setText(DatetimeUtil.getShowTime(tieziCommentReply.getDatetime()));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A comment whose reply list is null counts as having no replies, so its group has no
        // child rows.
        return getGroup(groupPosition).getCommunity_reply() == null ? 0 : getGroup(groupPosition).getCommunity_reply().size();
    }

    @Override
    public TieziComment getGroup(int groupPosition) {
        // The expandable list only asks for positions below getGroupCount, so an index here is
        // within the current list.
        return mTieziComments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mTieziComments != null ? mTieziComments.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final TieziComment tieziComment = getGroup(groupPosition);
        ViewHolder4group holder4group = null;
        if (convertView == null) {
            holder4group = new ViewHolder4group();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_tiezi_comment_layout, null);
            holder4group.iv_item_pinglun_ypl_icon = (ImageView) convertView.findViewById(R.id.iv_item_pinglun_ypl_icon);
            holder4group.tv_item_pinglun_ypl_name = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_name);
            holder4group.tv_item_pinglun_ypl_date = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_date);
            holder4group.tv_item_pinglun_ypl_content = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_content);
            holder4group.pinglunline = convertView.findViewById(R.id.pinglunline);
            convertView.setTag(holder4group);
        } else {
            holder4group = (ViewHolder4group) convertView.getTag();
        }
        final int finalGroupPosition = groupPosition;
        holder4group.iv_item_pinglun_ypl_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupIconOrNameClick(finalGroupPosition);
                }
            }
        });
        holder4group.tv_item_pinglun_ypl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupIconOrNameClick(finalGroupPosition);
                }
            }
        });
        // The divider under a comment is hidden only for the final comment when it has no replies.
        // Every other comment, and a final comment that has replies, shows it. For example, with 5
        // comments, group 4 hides the line when its reply list is empty.
        if (groupPosition == mTieziComments.size() - 1) {
            if (tieziComment.getCommunity_reply() == null || tieziComment.getCommunity_reply().size() == 0) {
                holder4group.pinglunline.setVisibility(View.GONE);
            } else {
                holder4group.pinglunline.setVisibility(View.VISIBLE);
            }

        } else {
            holder4group.pinglunline.setVisibility(View.VISIBLE);
        }
        holder4group.tv_item_pinglun_ypl_content.setText(tieziComment.getContent());
        holder4group.tv_item_pinglun_ypl_name.setText(Html.fromHtml(tieziComment.getFrom_username()));
        holder4group.tv_item_pinglun_ypl_date.setText(DatetimeUtil.getShowTime(tieziComment.getDatetime()));
        // Prefers the app avatar URL and falls back to the third-party avatar when that URL is
        // null or empty; default_little_icon is the placeholder in both cases.
        String iconurl = tieziComment.getFrom_avatar();
        if (!TextUtils.isEmpty(iconurl)) {
            PicassoHelper.load(mContext, iconurl, holder4group.iv_item_pinglun_ypl_icon, R.drawable.default_little_icon);
        } else {
            PicassoHelper.load(mContext, tieziComment.getFrom_third_avatar(), holder4group.iv_item_pinglun_ypl_icon, R.drawable.default_little_icon);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions serve as IDs, so they are declared unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Callbacks pass positions only, and the receiver resolves them through getGroup, getChild or
     * getTiezicomments.
     */
    public interface ItemSubViewClicklistener {
        // 评论的人的名字或者icon
        void onGroupIconOrNameClick(int groupPosition);

        //回复评论的时候哪一个回复的人的名字
        void onChildFromNameClick(int groupPosition, int childPosition);

        //回复评论的时候被回复人的名字
        void onChildtoNameClick(int groupPosition, int childPosition);

        //查看更多回复
        void onChildMoreReplyClick(int groupPosition, int childPosition);

    }

    /**
     * Returns the same list the adapter renders, so changes made to it show after the next
     * notifyDataSetChanged.
     */
    public List<TieziComment> getTiezicomments() {
        return mTieziComments;
    }


    /**
     * Cached views of one comment row, stored in that row's tag.
     */
    private class ViewHolder4group {
        ImageView iv_item_pinglun_ypl_icon;
        TextView tv_item_pinglun_ypl_name;
        TextView tv_item_pinglun_ypl_date;
        TextView tv_item_pinglun_ypl_content;
        View pinglunline;
    }

    /**
     * Cached views of one reply row; tv_more, view_placeview and the two divider views are toggled
     * on each bind.
     */
    private class ViewHolder4child {
        TextView tv_item_pinglun_hfpl_name1;
        TextView tv_item_pinglun_hfpl_name2;
        TextView tv_item_pinglun_hfpl_date;
        TextView tv_item_pinglun_hfpl_content;
        TextView tv_more;
        View view_placeview;
        View hfpinglunline;
        View hfpinglunline1;
    }

}
