/*
 * Fills ranking rows from WordRanking items, using the same row layout and ViewHolder fields as
 * the friend ranking list. Each bind sets all five views, including the default icon when there is
 * no avatar. Rank and power values are shortened by getformarttext. Entries are read without a
 * null check, so the list must not hold null items.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.WordRanking;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WordRankingAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<WordRanking> zhuixuelings;
    private Context mContext;

    // Shows values of ten thousand or more in units of 万 with one decimal; unparsable input becomes "0"
    public String getformarttext(String top) {
        // Worked example: "25000" gives 25000/10000 = 2 and (25000%10000)/1000 = 5, so "2.5万".
        // "10999" gives "1.0万", because the remainder 999 divides to 0. Values below 10000 come
        // back as their original text, so "0123" stays "0123" even though it parses to 123.
        long topnum= 0;
        try{
           topnum= Long.parseLong(top);
           if(topnum/10000>0){
               top = String.format("%s.%s万",topnum/10000,(topnum%10000)/1000) ;
           }
        }catch(Exception e){
           top = "0" ;
        }
        return top ;
    }
    public WordRankingAdapter(Context context, List<WordRanking> data) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        setData(data);
    }

    public void setData(List<WordRanking> data) {
        this.zhuixuelings = data==null?new ArrayList<WordRanking>():data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return zhuixuelings.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // The convertView handed back by the list was inflated here, so its tag is the ViewHolder
        // set below.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_wordranking_dig, null);
            holder = new ViewHolder();

            holder.iv_item_icon = (CircleImageView) view.findViewById(R.id.iv_item_icon);
            holder.tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            holder.tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            holder.tv_rnum = (TextView) view.findViewById(R.id.tv_rnum);
            holder.tv_zhanlizhi = (TextView) view.findViewById(R.id.tv_zhanlizhi);

            view.setTag(holder);
        }

        // A null or empty avatar starts no load: a reused row's earlier load is cancelled and the
        // default icon shows.
        if(!TextUtils.isEmpty(zhuixuelings.get(position).getAvatar())){
            PicassoHelper.load(mContext, zhuixuelings.get(position).getAvatar(), holder.iv_item_icon, R.drawable.default_auto_icon);
        }else{
            Picasso.with(mContext).cancelRequest(holder.iv_item_icon);
            holder.iv_item_icon.setImageResource(R.drawable.default_auto_icon);
        }
        // Rank or power text that cannot be parsed shows as "0" instead of failing.
        holder.tv_rank.setText(getformarttext(zhuixuelings.get(position).getRanking()));
        holder.tv_nickname.setText(zhuixuelings.get(position).getUsername());
        // The card count is set as given, without shortening.
        holder.tv_rnum.setText(zhuixuelings.get(position).getR_cards_num());
        holder.tv_zhanlizhi.setText(getformarttext(zhuixuelings.get(position).getPower_value()));

        return view;
    }

    private class ViewHolder {
        CircleImageView iv_item_icon;
        TextView tv_rank;
        TextView tv_nickname;
        TextView tv_rnum;
        TextView tv_zhanlizhi;
    }
}
