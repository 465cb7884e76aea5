/*
 * Shows a flat list of comments in an ExpandableListView: each comment is a group and no group has
 * children, so getGroupView produces every visible row. Each row keeps its views in a holder
 * stored in its tag and rebinds avatar, frame, date, name, VIP mark, level image and text from the
 * comment at its position. A comment whose uid matches the cached current user gets a clickable
 * marker appended to its text, and the text view gets a link movement method so the span receives
 * touches.
 */
package com.privebex.huajianghu.ui.jiaocheng.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.privebex.huajianghu.model.EduCommontsBean;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.TextViewFixTouchConsume;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

public class JiaochengPLExListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Kept as passed in; getGroupCount reads its current size on each call, so changes to the list
     * show after a notify.
     */
    private List<EduCommontsBean.ListBean> pinlunList;
    public JiaochengPLExListAdapter(Context mcontext, List<EduCommontsBean.ListBean> list) {
        this.context = mcontext;
        this.pinlunList=list;
    }


    @Override
    public int getGroupCount() {
        return pinlunList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every comment has zero children, so expanding a group adds no rows.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pinlunList.get(groupPosition);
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
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Views are looked up once per new row and kept in its tag. Every call binds the row's
        // content, so a reused convertView shows the current comment.
        ViewHolder4group holder;
        if (convertView == null) {
            holder =new ViewHolder4group();
            convertView=LayoutInflater.from(context).inflate(R.layout.view_comment_layout,null);
            holder.iv_pinglun_icon = (CircleImageView) convertView.findViewById(R.id.iv_item_pinglun_ypl_icon);
            holder.ivAvatarBg = (ImageView) convertView.findViewById(R.id.ivAvatarBg);
            holder.tv_pinglun_date = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_date);
            holder.tv_item_pinglun_ypl_name = (TextView) convertView.findViewById(R.id.tv_item_pinglun_ypl_name);
            holder.ivVip = (ImageView) convertView.findViewById(R.id.ivVip);
            holder.imageViewLevel = (ImageView) convertView.findViewById(R.id.imageViewLevel);
            holder.iv_expression_content = (ImageView) convertView.findViewById(R.id.iv_expression_content);
            holder.tv_pinglun_content = (TextViewFixTouchConsume) convertView.findViewById(R.id.tv_item_pinglun_ypl_content);
            holder.tv_expression_del = (TextView) convertView.findViewById(R.id.tv_expression_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder4group) convertView.getTag();
        }
            // The avatar falls back to the default small icon; frame and level images load without
            // a placeholder.
            PicassoHelper.load(context, pinlunList.get(groupPosition).getAvatar(), holder.iv_pinglun_icon, R.drawable.default_little_icon);
            PicassoHelper.load(context,pinlunList.get(groupPosition).getVip_avatar_frame(),holder.ivAvatarBg);
            holder.tv_pinglun_date.setText(DatetimeUtil.getShowTime(pinlunList.get(groupPosition).getDatetime()));
            holder.tv_item_pinglun_ypl_name.setText(pinlunList.get(groupPosition).getUsername());
                // The VIP badge shows only for isvip == 2; other values hide it with GONE so a
                // recycled row does not keep a previous user's badge.
                if (pinlunList.get(groupPosition).getIsvip()==2){
                    holder.ivVip.setVisibility(View.VISIBLE);
                    PicassoHelper.load(context,pinlunList.get(groupPosition).getVip_grade_mark(),holder.ivVip);
                }else{
                    holder.ivVip.setVisibility(View.GONE);
                }
            PicassoHelper.load(context,pinlunList.get(groupPosition).getR_img(),holder.imageViewLevel);
            XLUser userInfo= SpCache.getUserInfo();
            // Reset on every bind because a recycled row may come from any earlier comment.
            holder.tv_pinglun_content.setVisibility(View.VISIBLE);
            holder.tv_expression_del.setVisibility(View.GONE);
            String comment=pinlunList.get(groupPosition).getContent();
            // Plain text for other users' comments; replaced below for the user's own.
            SpannableString sp = new SpannableString(comment);

            // The user's own comments get a clickable delete marker appended
            if (pinlunList.get(groupPosition).getUid().equals(userInfo.getUid())){
                // The marker is a space, two characters and a trailing space; the span from
                // length-3 to length-1 covers exactly the two characters. For content "hi", myCm
                // is 6 long and the span runs from 3 to 5.
                String myCm=comment+" 删除 ";
                 sp = new SpannableString(myCm);
                sp.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                    }

                    @Override
                    public void onClick(View view) {
                    }
                }, myCm.length()-3, myCm.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A ClickableSpan gets no touches without a link movement method; here it is set
                // only on rows showing the user's own comment.
                holder.tv_pinglun_content.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            }


            holder.tv_pinglun_content.setText(sp);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A fresh empty view; with zero children reported for every group, no child row is
        // requested.
        return new TextView(context);

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Views of one inflated row, found once and kept in its tag; getGroupView assigns only the
     * views it binds.
     */
    private class ViewHolder4group {
        CircleImageView iv_pinglun_icon;
        ImageView imageViewLevel;
        ImageView imageViewAuthor;
        ImageView iv_expression_content;
        TextView tv_pinglun_date;
        TextView tv_item_pinglun_ypl_name;
        TextViewFixTouchConsume tv_pinglun_content;
        LinearLayout ll_more_pinglun;
        ImageView iv_winner;
        View groupline;
        View viewRoot;
        ImageView ivVip;
        TextView tv_expression_del;
        ImageView ivAvatarBg;
    }
}
