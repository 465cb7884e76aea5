/*
 * Renders each Divider_6dp_ef item as a fixed spacer row inflated from its own layout. There is
 * nothing to bind, so onBindViewHolder is empty and the holder keeps no view references.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Divider_6dp_ef;

import me.drakeet.multitype.ItemViewBinder;

public class Divider_6dp_efViewBinder extends ItemViewBinder<Divider_6dp_ef, Divider_6dp_efViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false lets the layout root's size attributes resolve
        // against the RecyclerView, while the RecyclerView still attaches the row itself.
        View root = inflater.inflate(R.layout.item_divider_6dp_ef, parent,false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Divider_6dp_ef divider_6dp_ef) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {
            super(view);
        }
    }
}
