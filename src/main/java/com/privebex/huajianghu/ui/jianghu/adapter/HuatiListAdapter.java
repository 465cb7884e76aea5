/*
 * Shows a list of topics. Each row has a thumbnail, a title, join and discussion counts, and an
 * optional introduction link row. The link row appears only when the topic has both an
 * introduction title and a URL, and tapping it opens that URL in WebviewBrowserActivity. setData
 * swaps the list and refreshes.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题adapter
 *
 */
public class HuatiListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Huati> huatis;

    public HuatiListAdapter(Context context, List<Huati> huatis) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setData(huatis);
    }

    /**
     * A null list is replaced with an empty one so getCount never fails. The given list is kept by
     * reference, so later changes to it need another setData call to show.
     */
    public void setData(List<Huati> huatis) {
        if (huatis == null)
            huatis = new ArrayList<>();
        this.huatis = huatis;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return huatis.size();
    }

    @Override
    public Huati getItem(int i) {
        return huatis.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the view's tag instead of inflating the layout
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.view_huati_list_item, null);
            viewHolder = new MyViewHolder();
            viewHolder.imageViewContent = (ImageView) view.findViewById(R.id.imageViewContent);
            viewHolder.textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            viewHolder.textViewPersonNum = (TextView) view.findViewById(R.id.textViewPersonNum);
            viewHolder.tv_join= (TextView) view.findViewById(R.id.tv_join);
            viewHolder.tv_talk= (TextView) view.findViewById(R.id.tv_talk);
            viewHolder.rl_h5= (RelativeLayout) view.findViewById(R.id.rl_h5);
            viewHolder.tv_h5_content= (TextView) view.findViewById(R.id.tv_h5_content);
            viewHolder.ll_remenhuyan= view.findViewById(R.id.ll_remenhuyan);
            view.setTag(viewHolder);
        } else
            viewHolder = (MyViewHolder) view.getTag();

        final Huati huati = getItem(i);
        PicassoHelper.load(context, huati.getThumburl(), viewHolder.imageViewContent
                , R.drawable.default_auto_icon);
        viewHolder.textViewTitle.setText(huati.getTopic_name());
        // The hot-posts block and the person count are hidden on every row, whatever the topic
        // holds.
        viewHolder.ll_remenhuyan.setVisibility(View.GONE);
        viewHolder.textViewPersonNum.setVisibility(View.GONE);
        viewHolder.tv_talk.setText(huati.getCommunity_count());
        viewHolder.tv_join.setText(huati.getJoin_count());
        // Both the introduction title and the URL must be non-empty. If either is null or empty,
        // the link row is hidden.
        if (!TextUtils.isEmpty(huati.getIntroduce_title())&&!TextUtils.isEmpty(huati.getIntroduce_url())){
            viewHolder.rl_h5.setVisibility(View.VISIBLE);
            viewHolder.tv_h5_content.setText(huati.getIntroduce_title());
            // The listener is set only when the row is shown. A hidden row may keep an older
            // listener from a recycled view, but a GONE view receives no taps.
            viewHolder.rl_h5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebviewBrowserActivity.startInstance(context,huati.getIntroduce_url());
                }
            });
        }else{
            // Hiding here is needed on recycled rows that showed a link for an earlier topic.
            viewHolder.rl_h5.setVisibility(View.GONE);
        }
        return view;
    }

    private class MyViewHolder {
        ImageView imageViewContent;
        TextView textViewTitle;
        TextView textViewPersonNum;
        TextView tv_join;
        TextView tv_talk;
        RelativeLayout rl_h5;
        TextView tv_h5_content;
        View ll_remenhuyan;
    }
}
