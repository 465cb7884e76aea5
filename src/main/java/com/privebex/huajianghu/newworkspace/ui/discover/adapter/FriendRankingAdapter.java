/*
 * Fills ranking rows from WordRanking items with an avatar, a rank, a nickname, a card count and a
 * power value. Rank and power pass through getformarttext, which shortens large numbers. Rows are
 * recycled through a ViewHolder kept in the row's tag. Null entries in the list are accepted and
 * shown as blank rows.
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

import java.util.ArrayList;
import java.util.List;

public class FriendRankingAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<WordRanking> zhuixuelings;
    private Context mContext;

    // Shows values of ten thousand or more in units of 万 with one decimal; unparsable input becomes "0"
    public String getformarttext(String top) {
        // Worked example: "123456" parses to 123456. 123456/10000 is 12 and (123456%10000)/1000 is
        // 3, which gives "12.3万"; the fraction is truncated, not rounded. "9999" is returned as
        // given. A negative value such as "-20000" is also unchanged, because its quotient is not
        // above zero. A null string makes parseLong throw, so it becomes "0".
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
    public FriendRankingAdapter(Context context, List<WordRanking> data) {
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
        // A null entry still gets a row, and every field is reset below so a recycled view does
        // not keep the previous entry's data.
        if(zhuixuelings.get(position)!=null){
            if(!TextUtils.isEmpty(zhuixuelings.get(position).getAvatar())){
                PicassoHelper.load(mContext, zhuixuelings.get(position).getAvatar(), holder.iv_item_icon, R.drawable.default_auto_icon);
            }
            // Rank goes through the same shortening as power, so a rank of 10000 or more shows in
            // 万 units.
            holder.tv_rank.setText(getformarttext(zhuixuelings.get(position).getRanking()));
            holder.tv_nickname.setText(zhuixuelings.get(position).getUsername());
            holder.tv_rnum.setText(zhuixuelings.get(position).getR_cards_num());
            holder.tv_zhanlizhi.setText(getformarttext(zhuixuelings.get(position).getPower_value()));
        }else{
            holder.iv_item_icon.setImageResource(R.drawable.default_auto_icon);
            holder.tv_rank.setText("");
            holder.tv_nickname.setText("");
            holder.tv_rnum.setText("");
            holder.tv_zhanlizhi.setText("");
        }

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
