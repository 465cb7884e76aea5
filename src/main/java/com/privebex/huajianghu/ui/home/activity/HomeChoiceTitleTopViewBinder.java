/*
 * Renders a section header row, an icon plus a title, for the home feed's multitype list. It does
 * not use ButterKnife; the ViewHolder looks up its two views once with findViewById.
 * onBindViewHolder copies the TitleTop's title and drawable resource into them.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.TitleTop;

import me.drakeet.multitype.ItemViewBinder;

public class HomeChoiceTitleTopViewBinder extends ItemViewBinder<TitleTop, HomeChoiceTitleTopViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_choice_item_title_layout, parent, false);
        return new ViewHolder(root);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TitleTop titleTop) {

        holder.choice_title.setText(titleTop.getTitle());
        // getDrawableres() must return a valid drawable resource id. setImageResource resolves it
        // at bind time.
        holder.choice_title_left_image.setImageResource(titleTop.getDrawableres());

    }


    /**
     * The views are looked up once per holder, not on every bind, so recycled rows reuse the same
     * references.
     */
    static  class ViewHolder extends RecyclerView.ViewHolder {
        ImageView choice_title_left_image;
        TextView choice_title;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            choice_title_left_image = (ImageView) itemView.findViewById(R.id.choice_title_left_image);
            choice_title = (TextView) itemView.findViewById(R.id.choice_title);
        }
    }



}
