/*
 * Lists community comments. Each row shows the commenter's avatar and username, a marker for new
 * entries, the comment text, the text it replies to, the time and a reply title. Both comment
 * texts first pass through ExpressionHelper, and a text that yields a single expression title is
 * shown as that title instead of the raw string. The constructor stores the list without setData's
 * null check, which is why getCount handles null.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.CommunityComment;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCommunityCommentAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CommunityComment> mCommunityComments;

    private AvaterClick mclick;
    /**
     * Callback contract that receives a row position.
     */
    public interface AvaterClick {
        void OnAvaterClick(int position);
    }

    /**
     * No null check here, so a null list leaves mCommunityComments null until setData is called.
     */
    public MyCommunityCommentAdapter(Context context, ArrayList<CommunityComment> comments, AvaterClick click) {
        mContext = context;
        mCommunityComments = comments;
        mclick = click;
    }

    /**
     * Accepts an ArrayList or null only, because other List implementations fail the cast. Null
     * becomes an empty list.
     */
    public void setData(List<CommunityComment> list) {
        if (list == null) {
            mCommunityComments = new ArrayList<>();
        } else {
            mCommunityComments = (ArrayList<CommunityComment>) list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Handles the null list the constructor can store by reporting zero rows.
        if (mCommunityComments != null) {
            return mCommunityComments.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the CommunityComment at that index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_mycommunity_comment_item, null);
            holder.iv_myicon = (ImageView) view.findViewById(R.id.iv_item_myicon);
            holder.tv_mycommentcontent = (TextView) view.findViewById(R.id.mycomment_content);
            holder.comment_name = (TextView) view.findViewById(R.id.comment_name);
            holder.tv_mycommenttime = (TextView) view.findViewById(R.id.mycomment_time);
            holder.tv_tocommentcontent = (TextView) view.findViewById(R.id.tocomment_content);
            holder.tv_tocommentnickname = (TextView) view.findViewById(R.id.tocomment_nickname);
            holder.tv_new = (TextView) view.findViewById(R.id.tv_new);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.iv_myicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        PicassoHelper.load(mContext, mCommunityComments.get(i).getFrom_avatar(), holder.iv_myicon, R.drawable.default_little_icon);
        holder.comment_name.setText(mCommunityComments.get(i).getFrom_username());
        holder.comment_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Only getIs_new() == 1 shows the marker. Every other value hides it, which also resets
        // recycled rows.
        if (mCommunityComments.get(i).getIs_new() == 1) {
            holder.tv_new.setVisibility(View.VISIBLE);
        } else {
            holder.tv_new.setVisibility(View.GONE);
        }

        // A non-null result from getOneExpressionTitle replaces the whole comment text. Otherwise
        // the raw content is shown trimmed, so getContent must be non-null.
        String oneexpressionTitle = ExpressionHelper.getInstance().getOneExpressionTitle(mCommunityComments.get(i).getContent());
        if (oneexpressionTitle != null) {
            holder.tv_mycommentcontent.setText(oneexpressionTitle);
        } else {
            holder.tv_mycommentcontent.setText(mCommunityComments.get(i).getContent().trim());
        }

        // Applies the same substitution to the replied-to text, but this fallback is shown
        // untrimmed.
        String oneexpressionTitle2 = ExpressionHelper.getInstance().getOneExpressionTitle(mCommunityComments.get(i).getFrom_content());
        if (oneexpressionTitle2 != null) {
            holder.tv_tocommentcontent.setText(oneexpressionTitle2);
        } else {
            holder.tv_tocommentcontent.setText(mCommunityComments.get(i).getFrom_content());
        }
        holder.tv_mycommenttime.setText(DatetimeUtil.getShowTime(mCommunityComments.get(i).getDatetime()));
        holder.tv_tocommentnickname.setText(mCommunityComments.get(i).getReply_title());
        return view;
    }

    private class ViewHolder {
        private ImageView iv_myicon;
        private TextView tv_mycommentcontent;
        private TextView comment_name;
        private TextView tv_new;
        private TextView tv_mycommenttime;
        private TextView tv_tocommentcontent;
        private TextView tv_tocommentnickname;

    }
}
