/*
 * Shows a grid or list of calendar days, one RiLi each. Each cell shows the date, an answer mark
 * and a state icon. Past days use a grayer text color and dimmer icons. The adapter keeps a direct
 * reference to the list it is given.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.RiLi;

import java.util.ArrayList;
import java.util.List;

public class RiLiAdapter extends BaseAdapter {
    private Context mContext;
    private List<RiLi> mData;

    /**
     * The field assignment is replaced at once by setData, which also turns a null list into an
     * empty one.
     */
    public RiLiAdapter(Context mContext, List<RiLi> mData) {
        this.mContext = mContext;
        this.mData = mData;
        setData(mData);
    }

    /**
     * The caller's list is stored, not copied, so changes made to it show after the next notify.
     */
    public void setData(List<RiLi> mData) {
        if (mData == null) {
            this.mData = new ArrayList<RiLi>();
        } else {
            this.mData = mData;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_rili_item, null);
            holder.tv_riqi = (TextView) convertView.findViewById(R.id.tv_riqi);
            holder.iv_state = (ImageView) convertView
                    .findViewById(R.id.iv_state);
            holder.iv_dati = (ImageView) convertView.findViewById(R.id.iv_dati);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text color is set both ways because cells are reused.
        holder.tv_riqi.setText(mData.get(position).getRiqi());

        if(mData.get(position).isGuoQu()){
            holder.tv_riqi.setTextColor(ContextCompat.getColor(mContext,R.color.host_gray_three));
        }else{
            holder.tv_riqi.setTextColor(ContextCompat.getColor(mContext,R.color.host_gray_one));
        }

        // The answer mark shows only when getAnswer() is exactly 1.
        if(mData.get(position).getAnswer()==1){
            holder.iv_dati.setVisibility(View.VISIBLE);
        }else{
            holder.iv_dati.setVisibility(View.GONE);
        }

        // Online and signed together win over either one alone and use a single icon whether the
        // day is past or not.
        if (mData.get(position).getOnlined() == 1 && mData.get(position).getSigned() == 1) {
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageResource(R.drawable.yiwancheng);
        } else if (mData.get(position).getOnlined() == 1) {
            holder.iv_state.setVisibility(View.VISIBLE);
            if(mData.get(position).isGuoQu()){
                holder.iv_state.setImageResource(R.drawable.zaixian_an);
            }else{
                holder.iv_state.setImageResource(R.drawable.zaixian_liang);
            }
        } else if (mData.get(position).getSigned() == 1) {
            holder.iv_state.setVisibility(View.VISIBLE);
            if(mData.get(position).isGuoQu()){
                holder.iv_state.setImageResource(R.drawable.qiandao_an);
            }else{
                holder.iv_state.setImageResource(R.drawable.qiandao_liang);
            }
        } else {
            // INVISIBLE keeps the icon's space, so cells with and without a state keep the same
            // layout.
            holder.iv_state.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    private class ViewHolder {
        TextView tv_riqi;
        ImageView iv_state;
        ImageView iv_dati;
    }
}
