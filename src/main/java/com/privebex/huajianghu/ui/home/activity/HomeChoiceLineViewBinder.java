/*
 * Shows a Line item as the item_line layout in the multitype list. Nothing is read from the item,
 * so every Line row looks the same.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Line;

import me.drakeet.multitype.ItemViewBinder;

public class HomeChoiceLineViewBinder extends ItemViewBinder<Line, HomeChoiceLineViewBinder.ViewHolder> {

    public HomeChoiceLineViewBinder() {
        super();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_line, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Left empty because the inflated layout has no per-item content to set.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Line item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
