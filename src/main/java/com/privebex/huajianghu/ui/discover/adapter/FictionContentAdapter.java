/*
 * Rows are plain TextViews built in code rather than inflated. getView creates one only when no
 * recycled view is passed, then just rebinds text and colour. setSelectorder stores the current
 * chapter order and redraws, so the highlight follows the reader.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;

import java.util.List;

/**
 * The reader's table of contents: one row per chapter, the chapter being read (selectorder, its
 * order) highlighted.
 */
public class FictionContentAdapter extends CommonAdapter<MyDirectory> {

    private final Context context;
    /**
     * Compared with MyDirectory.getOrder, not with the row position; it is 0 until set.
     */
    private int selectorder;

    public FictionContentAdapter(Context context, List<MyDirectory> directory) {
        this.context = context;
        setData(directory);
    }

    public int getSelectorder() {
        return selectorder;
    }

    public void setSelectorder(int selectorder) {
        this.selectorder = selectorder;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every recycled row having been built by this method.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            // 44 dp tall, which is 88 px at density 2. AbsListView.LayoutParams is used because
            // the parent is a list.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setSingleLine();
        }
        MyDirectory chapter = getItem(position);
        row.setText(chapter.getTitle());
        // The colour is set on every bind, not just for the match, so a recycled row does not keep
        // another chapter's highlight.
        row.setTextColor(chapter.getOrder() == selectorder ? Color.parseColor("#FF8A00") : Color.parseColor("#333333"));
        return row;
    }
}
