/*
 * Builds each help row in code as a single-line TextView, reusing recycled rows and only resetting
 * their text.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.privebex.huajianghu.model.HelpAndBack;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;

import java.util.List;

/**
 * The help list: one row per help topic, showing its title (a tap opens the topic's page).
 */
public class HelpAdapter extends CommonAdapter<HelpAndBack> {

    private final Context context;

    public HelpAdapter(Context context, List<HelpAndBack> help) {
        this.context = context;
        setData(help);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter returns is a TextView made below.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Sizes are in dp scaled by density: at density 2 the row is 96 px tall, with 32 px of
            // padding on each side.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(Color.parseColor("#333333"));
            row.setSingleLine();
        }
        // The text is set outside the null check so that a recycled row shows the current item's
        // title.
        row.setText(getItem(position).getTitle());
        return row;
    }
}
