/*
 * Shows a list of Fiction books, each row with a cover, title, author, progress and a collapsible
 * introduction. The constructor stores the given FictionListActivity as the
 * FictionReadClickListener. Taps on the cover, the title or the read button report the row
 * position to that listener. The expanded state lives on each Fiction item, so tapping the
 * introduction flips that flag and a full rebind applies the new line limit.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.FictionReadClickListener;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.newworkspace.ui.discover.activity.FictionListActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.views.AutoHeightImageView;

import java.util.ArrayList;
import java.util.List;

public class FictionListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Fiction> fictions;
    private Context mContext;

    /**
     * Null only if the activity passed in is null; each click handler checks it before calling.
     */
    private FictionReadClickListener mListener;
    public FictionListAdapter(Context context, List<Fiction> data, FictionListActivity FictionListActivity) {
        inflater = LayoutInflater.from(context);
        mListener = FictionListActivity;
        mContext = context;
        setData(data);
    }

    public void setData(List<Fiction> data) {
        this.fictions = data==null?new ArrayList<Fiction>():data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fictions.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.fiction_list_item_layout, null);
            holder = new ViewHolder();

            holder.iv_fiction = (AutoHeightImageView) view.findViewById(R.id.iv_fiction);
            holder.tv_fiction_title = (TextView) view.findViewById(R.id.tv_fiction_title);
            holder.tv_fiction_auther = (TextView) view.findViewById(R.id.tv_fiction_auther);
            holder.tv_fiction_state = (TextView) view.findViewById(R.id.tv_fiction_state);
            holder.bt_start_read = (ImageButton) view.findViewById(R.id.bt_start_read);
            holder.tv_yt_content = (TextView) view.findViewById(R.id.tv_yt_content);


            view.setTag(holder);
        }

        // TextUtils.isEmpty covers both null and empty cover URLs, and either one skips the image
        // load.
        if(!TextUtils.isEmpty(fictions.get(position).getCoverurl())){
            PicassoHelper.load(mContext, fictions.get(position).getCoverurl(), holder.iv_fiction, R.drawable.default_auto_icon);
        }
        holder.tv_fiction_title.setText(fictions.get(position).getBookname());
        holder.tv_fiction_auther.setText("作者："+fictions.get(position).getAuthor());
        holder.tv_fiction_state.setText("状态："+fictions.get(position).getProgress());
        // Line breaks are removed before the suffix is appended, so the three-line limit below
        // counts only wrapped lines.
        holder.tv_yt_content.setText(fictions.get(position).getIntroduction().replace("\n","").concat("[收起]"));

        // Listeners are set on every bind, not only at inflation. A recycled row therefore reports
        // its current position rather than the one it was first built for.
        holder.iv_fiction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onReadClickClicked(position);
                }
            }
        });
        holder.tv_fiction_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onReadClickClicked(position);
                }
            }
        });
        holder.bt_start_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onReadClickClicked(position);
                }
            }
        });

        // The limit is set again on every bind because a recycled row may still carry the other
        // state's limit. Here 100 lines acts as expanded and 3 as collapsed.
        if(fictions.get(position).isExpandable()) {
            holder.tv_yt_content.setMaxLines(100);
        }else{
            holder.tv_yt_content.setMaxLines(3);
        }

        // Tapping the introduction toggles between collapsed and expanded
        holder.tv_yt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the flag on the item rather than the view keeps the state when rows
                // scroll away and come back. notifyDataSetChanged then makes getView run again
                // with the new limit.
                fictions.get(position).setExpandable(!fictions.get(position).isExpandable());
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private class ViewHolder {
        AutoHeightImageView iv_fiction;
        TextView tv_fiction_title;
        TextView tv_fiction_auther;
        TextView tv_fiction_state;
        ImageButton bt_start_read;
        TextView tv_yt_content;
    }
}
