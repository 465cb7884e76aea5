/*
 * Grid adapter over a given list of VideoInfo. offset() is the single shift between grid positions
 * and list indices, and getCount, getItem and getView all go through it. getView builds each cell
 * in code: a FrameLayout whose child 0 is the thumbnail ImageView and child 1 is the label
 * TextView. On reuse it finds those children by index and fills the cell either as the record
 * entry or as a video, with the thumbnail loaded from its local path through PicassoHelper.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.VideoInfo;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;
import java.util.Locale;

/**
 * Grid of the phone's videos to pick from: each cell the video's thumbnail with its length. When
 * onlyVideos is false (a post's video) the first cell is a "record" entry and the videos follow.
 */
public class ChoiceVideoAdapter extends android.widget.BaseAdapter {

    private final Context context;
    private final List<VideoInfo> videos;
    private final boolean onlyVideos;

    public ChoiceVideoAdapter(Context context, List<VideoInfo> videos, boolean onlyVideos) {
        this.context = context;
        this.videos = videos;
        this.onlyVideos = onlyVideos;
    }

    private int offset() {
        // With onlyVideos false and five videos, the count is 6: position 0 is the record cell and
        // position 3 maps to video index 2.
        return onlyVideos ? 0 : 1;
    }

    @Override
    public int getCount() {
        return videos.size() + offset();
    }

    @Override
    public Object getItem(int position) {
        // The record cell has no item, so callers get null for it.
        return position < offset() ? null : videos.get(position - offset());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            // The cell height is a quarter of the grid's width once the grid is measured (1080 px
            // gives 270 px). Before that it is 90 dp scaled by density, which is 270 px at density
            // 3.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : (int) (90 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            label.setShadowLayer(2, 0, 0, Color.BLACK);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        }
        // The children are found in the order they were added above, so changing that order breaks
        // these casts.
        ImageView thumb = (ImageView) cell.getChildAt(0);
        TextView label = (TextView) cell.getChildAt(1);
        // Both branches set the background, picture, text and label gravity, because a reused cell
        // may have been the other kind.
        if (position < offset()) {
            thumb.setImageDrawable(null);
            cell.setBackgroundColor(Color.DKGRAY);
            label.setText("拍摄");
            ((FrameLayout.LayoutParams) label.getLayoutParams()).gravity = Gravity.CENTER;
        } else {
            VideoInfo video = videos.get(position - offset());
            cell.setBackgroundColor(Color.BLACK);
            PicassoHelper.load(context, "file://" + video.getThumburl(), thumb, R.drawable.default_auto_icon);
            // The duration is in milliseconds and shown as m:ss: 125000 ms is 125 s, shown as
            // "2:05". Minutes are not capped, so 3725 s shows as "62:05".
            long s = video.getDuration() / 1000;
            label.setText(String.format(Locale.US, "%d:%02d", s / 60, s % 60));
            ((FrameLayout.LayoutParams) label.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }
        return cell;
    }
}
