/*
 * Renders a section header for a mixed list. It shows the type's name and, only when the type
 * bean's show flag is 1, a "more" link. That link opens ComicTypeListActivity with the type's
 * name, type and type id.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ComicChoiceModel;
import com.privebex.huajianghu.model.ComicTypeTitle;

import me.drakeet.multitype.ItemViewBinder;

public class ComicTypeTitleViewBinder extends ItemViewBinder<ComicTypeTitle, ComicTypeTitleViewBinder.ViewHolder> {



    private final Context mContext;

    public ComicTypeTitleViewBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ComicTypeTitleViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_comic_type_title, null,false);
        return new ComicTypeTitleViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ComicTypeTitleViewBinder.ViewHolder holder, @NonNull final ComicTypeTitle comicTypeTitle) {
        holder.title.setText(comicTypeTitle.getTypeBean().getType_name());
        // Both branches set visibility because holders are recycled; a header bound earlier with
        // the link shown would otherwise keep it. Any value other than 1 hides it.
        if(comicTypeTitle.getTypeBean().getShow() == 1){
            holder.tvMore.setVisibility(View.VISIBLE);
        }else{
            holder.tvMore.setVisibility(View.GONE);
        }
        // The listener is attached even when the link is hidden, but a view set to GONE cannot
        // receive taps.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type bean is read from the captured header when the tap happens, not when
                // the row is bound.
                ComicChoiceModel.TypeBean bean = comicTypeTitle.getTypeBean();
                ComicTypeListActivity.startInstance(mContext,bean.getType_name(),bean.getType(),bean.getType_id());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.tv_more)
        TextView tvMore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
