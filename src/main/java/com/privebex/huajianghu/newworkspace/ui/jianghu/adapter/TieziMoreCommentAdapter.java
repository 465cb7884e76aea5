/*
 * Shows one comment and all of its replies in a flat ListView. Position 0 is the comment, laid out
 * like a group row of the expandable comment list, and positions from 1 on are its replies, so a
 * reply's index is its position minus one. Two view types keep recycled rows of each layout apart.
 * Taps on the comment's avatar or name, and on reply names, go to the supplied listener as
 * positions: 0 for the comment, and the reply index for replies.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.TieziComment;
import com.privebex.huajianghu.newworkspace.model.TieziCommentReplay;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.DatetimeUtil;

public class TieziMoreCommentAdapter extends BaseAdapter {
    /**
     * The single comment being shown; its community_reply list supplies every row after the first.
     */
    private TieziComment data;
    private Context context;
    private TieziMoreCommentAdapter.ItemSubViewClicklistener mListener;

    public TieziMoreCommentAdapter(Context context, TieziComment data, ItemSubViewClicklistener listener) {
        this.context = context;
        this.data = data;
        this.mListener = listener;
    }

    /**
     * Swaps in another comment and rebinds every visible row.
     */
    public void setData(TieziComment data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row for the comment plus one per reply, so 4 replies give 5 rows; a null comment
        // gives no rows.
        return data == null ? 0 : data.getCommunity_reply().size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a data object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 uses the comment layout and every later row uses the reply layout.
        // getViewTypeCount returns 2 to match these two values, so the ListView only hands back a
        // convertView inflated for the same type, which keeps the tag casts below valid.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        int currentType = getItemViewType(i);

        switch (currentType) {
            case 0: {
                TieziMoreCommentAdapter.ViewHolder4group holder4group = null;
                if (convertView == null) {
                    holder4group = new TieziMoreCommentAdapter.ViewHolder4group();
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_tiezi_comment_layout, null);
                    holder4group.iv_item_pinglun_ypl_icon = (ImageView) convertView.findViewById(R.id.iv_item_pinglun_ypl_icon);
                    holder4group.tv_item_pinglun_ypl_name = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_name);
                    holder4group.tv_item_pinglun_ypl_date = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_date);
                    holder4group.tv_item_pinglun_ypl_content = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_content);
                    holder4group.pinglunline = convertView.findViewById(R.id.pinglunline);
                    convertView.setTag(holder4group);
                } else {
                    holder4group = (TieziMoreCommentAdapter.ViewHolder4group) convertView.getTag();
                }

                holder4group.iv_item_pinglun_ypl_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The comment row always reports position 0.
                            mListener.onGroupIconOrNameClick(0);
                        }
                    }
                });
                holder4group.tv_item_pinglun_ypl_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onGroupIconOrNameClick(0);
                        }
                    }
                });
                // The divider under the comment is always shown here because replies follow it.
                holder4group.pinglunline.setVisibility(View.VISIBLE);
                holder4group.tv_item_pinglun_ypl_content.setText(data.getContent());
                holder4group.tv_item_pinglun_ypl_name.setText(Html.fromHtml(data.getFrom_username()));
                holder4group.tv_item_pinglun_ypl_date.setText(DatetimeUtil.getShowTime(data.getDatetime()));
                // Uses the same avatar fallback as the expandable adapter: the third-party avatar
                // is loaded when the app URL is null or empty.
                String iconurl = data.getFrom_avatar();
                if (!TextUtils.isEmpty(iconurl)) {
                    PicassoHelper.load(context, iconurl, holder4group.iv_item_pinglun_ypl_icon, R.drawable.default_little_icon);
                } else {
                    PicassoHelper.load(context, data.getFrom_third_avatar(), holder4group.iv_item_pinglun_ypl_icon, R.drawable.default_little_icon);
                }
                break;
            }
            case 1: {
                // Shifts by one because row 0 is the comment, so row 1 shows reply 0.
                final TieziCommentReplay tieziCommentReply = data.getCommunity_reply().get(i - 1);
                TieziMoreCommentAdapter.ViewHolder4child holder4child = null;
                if (convertView == null) {
                    holder4child = new TieziMoreCommentAdapter.ViewHolder4child();
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_tiezi_commentreply_layout, null);
                    holder4child.tv_item_pinglun_hfpl_name1 = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_name1);
                    holder4child.tv_item_pinglun_hfpl_name2 = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_name2);
                    holder4child.tv_item_pinglun_hfpl_date = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_date);
                    holder4child.tv_item_pinglun_hfpl_content = (TextView) convertView.findViewById(R.id.tv_item_pinglun_hfpl_content);
                    holder4child.tv_more = (TextView) convertView.findViewById(R.id.tv_item_more);
                    // The "more" label is hidden and the spacer shown only at inflation; no later
                    // bind changes them, so recycled reply rows keep this state.
                    holder4child.tv_more.setVisibility(View.GONE);
                    holder4child.hfpinglunline = convertView.findViewById(R.id.hfplpinglunline);
                    holder4child.hfpinglunline1 = convertView.findViewById(R.id.hfplpinglunline1);
                    holder4child.view_placeview = convertView.findViewById(R.id.view_placeview);
                    holder4child.view_placeview.setVisibility(View.VISIBLE);
                    convertView.setTag(holder4child);
                } else {
                    holder4child = (TieziMoreCommentAdapter.ViewHolder4child) convertView.getTag();
                }
                // The listener receives the reply index, not the list position.
                final int finalCurrentPosition = i - 1;
                holder4child.tv_item_pinglun_hfpl_name1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onChildFromNameClick(finalCurrentPosition);
                        }
                    }
                });
                holder4child.tv_item_pinglun_hfpl_name2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onChildtoNameClick(finalCurrentPosition);
                        }
                    }
                });
                // Only the final reply shows the first divider line. For example, with 3 replies
                // getCount is 4, so row 3 takes this branch. Both branches set both lines because
                // rows are recycled.
                if (i == getCount() - 1) {
                    holder4child.hfpinglunline.setVisibility(View.VISIBLE);
                    holder4child.hfpinglunline1.setVisibility(View.GONE);
                } else {
                    holder4child.hfpinglunline1.setVisibility(View.VISIBLE);
                    holder4child.hfpinglunline.setVisibility(View.GONE);
                }
                holder4child.tv_item_pinglun_hfpl_content.setText(tieziCommentReply.getContent());
                // Names render through Html.fromHtml, as in the expandable adapter, and the date
                // is formatted by DatetimeUtil.getShowTime.
                holder4child.tv_item_pinglun_hfpl_name1.setText(Html.fromHtml(tieziCommentReply.getFrom_username()));
                holder4child.tv_item_pinglun_hfpl_name2.setText(Html.fromHtml(tieziCommentReply.getTo_username()));
                holder4child.tv_item_pinglun_hfpl_date.setText(DatetimeUtil.getShowTime(tieziCommentReply.getDatetime()));
                break;
            }
        }
        return convertView;
    }

    private class ViewHolder4group {
        ImageView iv_item_pinglun_ypl_icon;
        TextView tv_item_pinglun_ypl_name;
        TextView tv_item_pinglun_ypl_date;
        TextView tv_item_pinglun_ypl_content;
        View pinglunline;
    }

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

    /**
     * Unlike the expandable adapter's listener, the reply callbacks carry a single reply index,
     * and there is no "more" callback.
     */
    public interface ItemSubViewClicklistener {
        // 评论的人的名字或者icon
        void onGroupIconOrNameClick(int groupPosition);

        //回复评论的时候哪一个回复的人的名字
        void onChildFromNameClick(int currentPositon);

        //回复评论的时候被回复人的名字
        void onChildtoNameClick(int currentPositon);


    }
}
