/*
 * Binds a list of the user's reports to two row layouts, chosen by whether the reported post was
 * deleted. Rows for deleted posts show only the report's title, status, type and date. Other rows
 * also show a preview of the post: its author, date, thumbnail and text. In every row, the
 * reported user's name in the title is a clickable span. Tapping that name, or the post author's
 * name, opens the logged-in user's own circle page if the uid matches theirs, and the other user's
 * page otherwise.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.HisJianghuQunActivity;
import com.privebex.huajianghu.activity.MyJianghuQunActivity;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.model.LinkTouchMovementMethod;
import com.privebex.huajianghu.model.MyJubaoModel;
import com.privebex.huajianghu.model.TouchableSpan;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.BitmapHelp;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

public class MyjubaoAdapter extends BaseAdapter
{

    /**
     * Used to inflate rows, read the logged-in user and start activities. The click handlers cast
     * it to Activity, so it must be an Activity.
     */
    private Context mContext;
    /**
     * Loader from BitmapHelp that fills post thumbnails in rows of type 1.
     */
    public BitmapUtils bitmapUtils;

    /**
     * Reports shown by the list, held by reference. getCount treats null as an empty list.
     */
    private ArrayList<MyJubaoModel> mMyjubaos;

    public MyjubaoAdapter(Context context, ArrayList<MyJubaoModel> jubaomodels)
    {
        mContext = context;
        mMyjubaos = jubaomodels;
        bitmapUtils = BitmapHelp.getBitmapUtils(mContext);
    }

    /**
     * A report whose post was deleted (isdel true) gets type 0, the compact layout. Any other
     * report gets type 1, the layout with the post preview.
     */
    @Override
    public int getItemViewType(int position)
    {
        return (mMyjubaos.get(position).isdel()) ? 0 : 1;
    }

    /**
     * Declaring two types makes ListView hand back a convertView only from the same type, which
     * lets getView cast the tag to the matching holder.
     */
    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public int getCount()
    {
        return (mMyjubaos != null) ? mMyjubaos.size() : 0;
    }

    /**
     * Returns the position itself rather than the report model.
     */
    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Both branches fill the four shared report fields the same way. Only the status rule and
        // the post preview differ.
        final int type = getItemViewType(position);
        if (type == 0)
        {
            // 不显示江湖圈帖子的布局
            ViewHolder4deljhq holder;
            // A new row is inflated without a parent, and its child views are cached in the holder
            // so findViewById runs once per recycled view.
            if (convertView == null)
            {
                holder = new ViewHolder4deljhq();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myjubao_del, null);
                holder.tv_jbname = (TextView) convertView.findViewById(R.id.tv_item_jb_name);
                holder.tv_item_jb_status = (TextView) convertView.findViewById(R.id.tv_item_jb_status);
                holder.tv_item_jb_type = (TextView) convertView.findViewById(R.id.tv_item_jb_type);
                holder.tv_item_jb_time = (TextView) convertView.findViewById(R.id.tv_item_jb_time);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder4deljhq) convertView.getTag();
            }
            setSpan(holder.tv_jbname, mMyjubaos.get(position));
            // Passing true shows the handled status whatever the report's own status field says.
            setJbStatus(true, holder.tv_item_jb_status, mMyjubaos.get(position));
            setJbType(holder.tv_item_jb_type, mMyjubaos.get(position));
            setJbTime(holder.tv_item_jb_time, mMyjubaos.get(position));
        }
        else if (type == 1)
        {
            // 显示江湖圈帖子的布局
            ViewHolder4notdel holder;
            if (convertView == null)
            {
                holder = new ViewHolder4notdel();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myjubao_notdel, null);
                holder.tv_jbname = (TextView) convertView.findViewById(R.id.tv_item_jb_name);
                holder.tv_item_jb_status = (TextView) convertView.findViewById(R.id.tv_item_jb_status);
                holder.tv_item_jb_type = (TextView) convertView.findViewById(R.id.tv_item_jb_type);
                holder.tv_item_jb_time = (TextView) convertView.findViewById(R.id.tv_item_jb_time);
                holder.tiezithum = (ImageView) convertView.findViewById(R.id.tiezithum);
                holder.tv_item_yt_name = (TextView) convertView.findViewById(R.id.tv_item_yt_name);
                holder.tv_item_yt_date = (TextView) convertView.findViewById(R.id.tv_item_yt_date);
                holder.tiezicontent = (TextView) convertView.findViewById(R.id.tiezicontent);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder4notdel) convertView.getTag();
            }
            setSpan(holder.tv_jbname, mMyjubaos.get(position));
            // Passing false lets the report's status field decide the label.
            setJbStatus(false, holder.tv_item_jb_status, mMyjubaos.get(position));
            setJbType(holder.tv_item_jb_type, mMyjubaos.get(position));
            setJbTime(holder.tv_item_jb_time, mMyjubaos.get(position));
            // A new listener is attached on every bind so it captures the current position instead
            // of the one the recycled view last showed.
            holder.tv_item_yt_name.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    String uid = mMyjubaos.get(position).getJiangHuQuan().getUid();
                    XLUser user = UserHelper.readUserInfo(mContext);
                    // If no user is logged in or the uid differs, the other user's page opens with
                    // the uid and nickname as extras. Otherwise the user's own page opens with no
                    // extras.
                    if ((user == null) || (!uid.equals(user.getUid())))
                    {
                        Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                        String nickname = mMyjubaos.get(position).getJiangHuQuan().getUsername();
                        intent.putExtra("jhq_user_uid_key", uid);
                        intent.putExtra("jhq_user_nickname_key", nickname);
                        mContext.startActivity(intent);
                        // Casts the context to Activity to prepare the right-hand slide for the
                        // page just started.
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                        mContext.startActivity(intent);
                        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
                    }
                }
            });
            // Both branches set visibility because a recycled row may still hold the previous
            // post's state.
            if (TextUtils.isEmpty(mMyjubaos.get(position).getJiangHuQuan().getContentimagethum()))
            {
                holder.tiezithum.setVisibility(View.GONE);
            }
            else
            {
                holder.tiezithum.setVisibility(View.VISIBLE);
                bitmapUtils.display(holder.tiezithum, mMyjubaos.get(position).getJiangHuQuan().getContentimagethum());
            }
            holder.tv_item_yt_name.setText(mMyjubaos.get(position).getJiangHuQuan().getUsername());
            holder.tv_item_yt_date.setText(DatetimeUtil.getShowTime(mMyjubaos.get(position).getJiangHuQuan().getDatetime()));
            // An empty text hides the text view so the row collapses. As with the thumbnail, both
            // branches reset visibility for recycled rows.
            if (!TextUtils.isEmpty(mMyjubaos.get(position).getJiangHuQuan().getContent_text()))
            {
                holder.tiezicontent.setText(mMyjubaos.get(position).getJiangHuQuan().getContent_text());
                holder.tiezicontent.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.tiezicontent.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Formats the report's own date by year, month and day, while the post preview date uses
     * getShowTime.
     */
    private void setJbTime(TextView tv_item_jb_time, MyJubaoModel myJubaoModel)
    {
        tv_item_jb_time.setText(DatetimeUtil.getShowTimeByYearMonthDay(myJubaoModel.getDatetime()));
    }

    private void setJbType(TextView tv_item_jb_type, MyJubaoModel myJubaoModel)
    {
        tv_item_jb_type.setText(myJubaoModel.getReport_type());
    }

    /**
     * When hasdel is false, status "0" gives the in-progress label with the jb_status_no
     * background. Any other status value gives the handled label with jb_status_yes.
     */
    private void setJbStatus(boolean hasdel, TextView tv_item_jb_status, MyJubaoModel myJubaoModel)
    {
        if (hasdel)
        {
            tv_item_jb_status.setText("已处理");
            tv_item_jb_status.setBackgroundResource(R.drawable.jb_status_yes);
        }
        else
        {
            if (myJubaoModel.getStatus().equals("0"))
            {
                tv_item_jb_status.setText("受理中");
                tv_item_jb_status.setBackgroundResource(R.drawable.jb_status_no);
            }
            else
            {
                tv_item_jb_status.setText("已处理");
                tv_item_jb_status.setBackgroundResource(R.drawable.jb_status_yes);
            }
        }
    }

    private void setSpan(TextView tv_jbname, MyJubaoModel myJubaoModel)
    {
        // The span starts after the two-character prefix and ends before the three-character
        // suffix. For the username "abc", the string has 8 characters and the span is [2, 5),
        // covering just "abc".
        SpannableString spanstr = new SpannableString("举报" + myJubaoModel.getCommunity_username() + "的帖子");
        // 获取到用户id
        JianghuquanUser user = new JianghuquanUser();
        user.setUid(myJubaoModel.getCommunity_uid());
        user.setNickName(myJubaoModel.getCommunity_username());
        // The text is the same blue whether normal or pressed. Pressing adds a light grey
        // background.
        spanstr.setSpan(new MTouchableSpan(mContext, user, Color.argb(255, 9, 141, 225), Color.argb(255, 9, 141, 225), Color.argb(255, 213, 213, 213)), 2, spanstr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_jbname.setText(spanstr);
        // The movement method lets the span receive touches. setMovementMethod also makes the
        // TextView focusable, so focus is turned off after it to keep the row's own focus and
        // click behaviour. Reversing the two calls would undo this.
        tv_jbname.setMovementMethod(new LinkTouchMovementMethod());
        tv_jbname.setFocusable(false);
    }

    /**
     * Clickable span for one reported user's name. It keeps its own context and the user object
     * built in setSpan.
     */
    class MTouchableSpan extends TouchableSpan
    {
        private Context mContext;
        private JianghuquanUser mFTuser;

        MTouchableSpan(Context context, JianghuquanUser user, int normalTextColor, int pressedTextColor, int pressedBackgroundColor)
        {
            super(normalTextColor, pressedTextColor, pressedBackgroundColor);
            mContext = context;
            mFTuser = user;
        }

        /**
         * Uses the same navigation rule as the author-name listener in getView, but takes the uid
         * and nickname from the stored user instead of the post.
         */
        @Override
        public void onClick(View widget)
        {
            // 判断如果id和登陆用户id相同，则跳转到我的江湖圈，不同则跳转到他的江湖圈
            String uid = mFTuser.getUid();
            XLUser user = UserHelper.readUserInfo(mContext);
            if ((user == null) || (!uid.equals(user.getUid())))
            {
                Intent intent = new Intent(mContext, HisJianghuQunActivity.class);
                String nickname = mFTuser.getNickName();
                intent.putExtra("jhq_user_uid_key", uid);
                intent.putExtra("jhq_user_nickname_key", nickname);
                mContext.startActivity(intent);
                FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
            }
            else
            {
                Intent intent = new Intent(mContext, MyJianghuQunActivity.class);
                mContext.startActivity(intent);
                FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, (Activity) mContext);
            }
        }
    }

    /**
     * Cached views for the compact row of a deleted post.
     */
    private class ViewHolder4deljhq
    {
        private TextView tv_jbname;
        private TextView tv_item_jb_status;
        private TextView tv_item_jb_type;
        private TextView tv_item_jb_time;
    }

    /**
     * Cached views for a row that also shows the post's author, date, text and thumbnail.
     */
    private class ViewHolder4notdel
    {
        private TextView tv_jbname;
        private TextView tv_item_jb_status;
        private TextView tv_item_jb_type;
        private TextView tv_item_jb_time;
        private TextView tv_item_yt_name;
        private TextView tv_item_yt_date;
        private TextView tiezicontent;
        private ImageView tiezithum;
    }

}
