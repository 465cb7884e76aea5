/*
 * Lists the user's comments. Each row pairs the user's own comment (text, time, and the avatar
 * from the single myurl given to the constructor) with the comment it answered (the sender's
 * avatar, username and text). setData swaps the backing list and refreshes the view, and getView
 * reuses rows through a ViewHolder kept in the view tag.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.MyComment;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCommentAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyComment> mMyComment;
    private String myurl;

    public MyCommentAdapter(Context context, ArrayList<MyComment> mComment, String myurl) {
        mContext = context;
        mMyComment = mComment;
        this.myurl = myurl;
        setData(mMyComment);
    }

    /**
     * Accepts an ArrayList or null only. Any other List implementation fails the cast with
     * ClassCastException, and null becomes an empty list.
     */
    public void setData(List<MyComment> list) {
        if (list == null) {
            mMyComment = new ArrayList<>();
        } else {
            mMyComment = (ArrayList<MyComment>) list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mMyComment != null) {
            return mMyComment.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the MyComment at that index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_mycomment_item, null);
            holder.iv_myicon = (ImageView) view.findViewById(R.id.iv_item_myicon);
            holder.iv_toicon = (ImageView) view.findViewById(R.id.iv_item_toicon);
            holder.tv_mycommentcontent = (TextView) view.findViewById(R.id.mycomment_content);
            holder.tv_mycommenttime = (TextView) view.findViewById(R.id.mycomment_time);
            holder.tv_tocommentcontent = (TextView) view.findViewById(R.id.tocomment_content);
            holder.tv_tocommentnickname = (TextView) view.findViewById(R.id.tocomment_nickname);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both icons are reset to the default drawable first, so a recycled row does not keep
        // showing the previous row's pictures while the new loads run.
        holder.iv_myicon.setImageResource(R.drawable.default_little_icon);
        holder.iv_toicon.setImageResource(R.drawable.default_little_icon);
        // The same myurl is loaded for every row.
        PicassoHelper.load(mContext, myurl, holder.iv_myicon, R.drawable.default_little_icon);

        final String avatar = mMyComment.get(i).getFrom().getAvatar();
        // A non-empty avatar is treated as a path and prefixed with HttpConstant.BASE_IMAGE, so
        // "a.png" becomes BASE_IMAGE + "a.png". A null or empty avatar falls back to third_avatar,
        // which is used as given.
        if (!TextUtils.isEmpty(avatar)) {
            PicassoHelper.load(mContext, HttpConstant.BASE_IMAGE + avatar, holder.iv_toicon, R.drawable.default_little_icon);
        } else {
            PicassoHelper.load(mContext, mMyComment.get(i).getFrom().getThird_avatar(), holder.iv_toicon, R.drawable.default_little_icon);
        }

        // Both content strings are trimmed, so getContent on the comment and on its from object
        // must return non-null.
        holder.tv_mycommentcontent.setText(mMyComment.get(i).getContent().trim());
        holder.tv_mycommenttime.setText(DatetimeUtil.getShowTime(mMyComment.get(i).getDatetime()));
        holder.tv_tocommentcontent.setText(mMyComment.get(i).getFrom().getContent().trim());
        holder.tv_tocommentnickname.setText(mMyComment.get(i).getFrom().getUsername());
        return view;
    }

    private class ViewHolder {
        private ImageView iv_myicon;
        private ImageView iv_toicon;
        private TextView tv_mycommentcontent;
        private TextView tv_mycommenttime;
        private TextView tv_tocommentcontent;
        private TextView tv_tocommentnickname;

    }
}
