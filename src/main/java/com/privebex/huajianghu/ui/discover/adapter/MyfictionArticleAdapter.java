/*
 * Lists a user's fiction articles as rows showing a title, a status label and a word count, backed
 * by one list that setData, remove and addArticle change before each redraw. getView maps each
 * article's status code to a label, and the option button passes the row position to the listener.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.MyfictionArticle;

import java.util.ArrayList;
import java.util.List;

public class MyfictionArticleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty; setData swaps in the caller's list and getData hands back that same list, so
     * changes made on either side are seen by both.
     */
    private List<MyfictionArticle> data;
    private OnItemViewClickListener listener;

    public MyfictionArticleAdapter(Context context, OnItemViewClickListener listener) {
        mContext = context;
        data = new ArrayList<>();
        this.listener = listener;
    }

    public void setData(List<MyfictionArticle> datas) {
        data = datas;
        notifyDataSetChanged();
    }

    public List<MyfictionArticle> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MyfictionArticle getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_status;
        private TextView tv_letter_num;
        private ImageButton btn_option;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_fiction_article, null);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_letter_num = convertView.findViewById(R.id.tv_letter_num);
            holder.btn_option = convertView.findViewById(R.id.btn_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyfictionArticle article = getItem(position);
        holder.tv_title.setText(article.getTitle());
        // A status code not matched below leaves the label empty; the switch on a String also
        // needs getStatus to be non-null, or it throws a NullPointerException.
        String status = "";
        // Codes 1 and 3 map to the same label, as do codes 6 and 7.
        switch (article.getStatus()) {
            case "0":
                status = "草稿";
                break;
            case "1":
                status = "审核中";
                break;
            case "2":
                status = "修订";
                break;
            case "3":
                status = "审核中";
                break;
            case "6":
                status = "审核未通过";
                break;
            case "7":
                status = "审核未通过";
                break;
            case "8":
                status = "审核通过";
                break;
        }
        holder.tv_status.setText(status);
        holder.tv_letter_num.setText("共" + article.getWord_count() + "字");

        // Set again on every bind so a recycled row reports its current position.
        holder.btn_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemOptionClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Removes by index, so every later row moves up by one position.
     */
    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Inserts at the top, so every existing row's position grows by one.
     */
    public void addArticle(MyfictionArticle article){
        data.add(0, article);
        notifyDataSetChanged();
    }

    public interface OnItemViewClickListener {
        void onItemOptionClick(int position);
    }

}
