/*
 * Binds a list of XuanxiuModel entries to rows with a cover, summary, publish time, like count and
 * comment count. Taps on the row, the share icon and the delete icon are passed on by position to
 * the listeners. The four-argument constructor shows the delete icon and wires it to an
 * MOndeleteClickListener; the three-argument one hides it and keeps no delete listener. getItem
 * and getItemId both return the position itself.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.MOndeleteClickListener;
import com.privebex.huajianghu.custominterface.XuanxiuMoreItemClicklistener;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.utils.LoadImage;

import java.util.ArrayList;

public class CustomXuanxiuMoreAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<XuanxiuModel> mData;
    private XuanxiuMoreItemClicklistener mXuanxiuItemClicklistener;
    private MOndeleteClickListener mDeleteClickListener;
    /**
     * Fixed by the constructor chosen and never changed afterwards, so every row in one adapter
     * shows or hides the delete icon alike.
     */
    private boolean mShowDelete;

    public CustomXuanxiuMoreAdapter(Context context, ArrayList<XuanxiuModel> data, XuanxiuMoreItemClicklistener xuanxiuItemClicklistener, MOndeleteClickListener deleteClickListener) {
        this.mContext = context;
        this.mData = data;
        this.mXuanxiuItemClicklistener = xuanxiuItemClicklistener;
        this.mDeleteClickListener = deleteClickListener;
        this.mShowDelete = true;
    }

    public CustomXuanxiuMoreAdapter(Context context, ArrayList<XuanxiuModel> data, XuanxiuMoreItemClicklistener xuanxiuItemClicklistener) {
        this.mContext = context;
        this.mData = data;
        this.mXuanxiuItemClicklistener = xuanxiuItemClicklistener;
        this.mDeleteClickListener = null;
        this.mShowDelete = false;
    }

    @Override
    public View getView(final int position, View view, ViewGroup p) {
        ViewHolder4xuanxiu holder4xuanxiu;
        if (view == null) {
            holder4xuanxiu = new ViewHolder4xuanxiu();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_xuanxiu3xuanxiu, null);
            holder4xuanxiu.item = view.findViewById(R.id.xuanxiu3item);
            holder4xuanxiu.iv_cover = (ImageView) view.findViewById(R.id.xuanxiu_3cover);
            holder4xuanxiu.iv_delete = (ImageView) view.findViewById(R.id.deletexuanxiuhh);
            holder4xuanxiu.iv_share = (ImageView) view.findViewById(R.id.sharexuanxiuhh);
            holder4xuanxiu.tv_commentcount = (TextView) view.findViewById(R.id.xuanxiu_commentcount);
            holder4xuanxiu.tv_publishtime = (TextView) view.findViewById(R.id.tv_publishtttime);
            holder4xuanxiu.tv_zannum = (TextView) view.findViewById(R.id.xuanxiu_zannum);
            holder4xuanxiu.tv_summery = (TextView) view.findViewById(R.id.xuanxiu3summery);
            holder4xuanxiu.v_pxline = view.findViewById(R.id.v_pxline);
            view.setTag(holder4xuanxiu);
        } else {
            holder4xuanxiu = (ViewHolder4xuanxiu) view.getTag();
        }
        // Resetting to the default image before queuing the load keeps a recycled row from showing
        // the previous entry's cover while the new one loads.
        holder4xuanxiu.iv_cover.setImageResource(R.drawable.default_auto_icon);
        LoadImage.getInstance(mContext).addTask(mData.get(position).getThumburl(), holder4xuanxiu.iv_cover);
        // The click listeners are set again on each bind so they capture this row's final
        // position; a null listener turns the tap into a no-op.
        holder4xuanxiu.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mXuanxiuItemClicklistener != null) {
                    mXuanxiuItemClicklistener.onXuanxiuShareClick(position);
                }
            }
        });
        if (mShowDelete) {
            holder4xuanxiu.iv_delete.setVisibility(View.VISIBLE);
            holder4xuanxiu.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mShowDelete is checked again when the tap happens, not only when the row is
                    // bound.
                    if (mDeleteClickListener != null && mShowDelete) {
                        mDeleteClickListener.onMdeleteClick(position);
                    }
                }
            });
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space so the row layout does not shift.
            holder4xuanxiu.iv_delete.setVisibility(View.INVISIBLE);
        }
        holder4xuanxiu.tv_zannum.setText(mData.get(position).getTopWithFormate());
        holder4xuanxiu.tv_summery.setText(mData.get(position).getInstruction());
        // The text is prefixed with the label "发布时间：" (publish time).
        holder4xuanxiu.tv_publishtime.setText("发布时间：" + mData.get(position).getTimeWithFormate());
        holder4xuanxiu.tv_commentcount.setText(mData.get(position).getCommentCount());
        holder4xuanxiu.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mXuanxiuItemClicklistener != null) {
                    mXuanxiuItemClicklistener.onXuanxiuClick(position);
                }
            }
        });
        return view;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the model; callers read mData by that index.
        return position;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder4xuanxiu {
        View item;
        ImageView iv_cover;
        ImageView iv_delete;
        ImageView iv_share;
        TextView tv_summery;
        TextView tv_publishtime;
        TextView tv_zannum;
        TextView tv_commentcount;
        View v_pxline;
    }
}
