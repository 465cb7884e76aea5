/*
 * Lists quiz answer options from a QuestionItem list, each showing its text and a checkbox whose
 * state is read from the item on every bind. Tapping an option row does not change any data here;
 * it only passes the row position to the clickTiMu callback given to the constructor. A checkbox
 * therefore shows a change only after the owner updates the items and the rows are rebound, for
 * example through setData.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.QuestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题adapter
 *
 */
public class DatiAdapter extends BaseAdapter {

    private Context mContext;
    private List<QuestionItem> mData;

    public DatiAdapter(Context context, List<QuestionItem> data, clickTiMu mclick) {
        mContext = context;
        this.mclick = mclick;
        setData(data);
    }

    /**
     * A null list is replaced by an empty one so getCount and getView never dereference null. The
     * given list is kept by reference, so the caller and the adapter share it.
     */
    public void setData(List<QuestionItem> data) {
        if (data == null)
            data = new ArrayList<>();
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        // Recycled rows reuse the holder stored in the view's tag, which skips inflating the
        // layout and calling findViewById again.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.view_dati_item, null);
            holder.textViewContent = (TextView) view.findViewById(R.id.textViewContent);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            holder.viewContent= (LinearLayout) view.findViewById(R.id.viewContent);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.textViewContent.setText(mData.get(i).getContent());
        holder.checkBox.setChecked(mData.get(i).isCheck());
        // A fresh listener is attached on each bind because a recycled row moves between
        // positions. Capturing the final i keeps the callback pointing at the row that is
        // currently shown.
        holder.viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mclick.clickTiMu(i);
            }
        });

        return view;
    }

    private class ViewHolder {
        TextView textViewContent;
        LinearLayout viewContent;
        CheckBox checkBox;
    }
    private  clickTiMu  mclick;
    public interface clickTiMu{
        public void clickTiMu(int i);
    }
}
