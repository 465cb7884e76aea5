/*
 * Custom RelativeLayout that shows a list of image URLs in a layout chosen by the list's size and
 * reports taps by index. The constructor inflates the base layout. setData binds viewContent,
 * clears it, and then takes one of two paths. For 3, 6 or 9 images it fills a GridView through the
 * inner GridAdapter. For 2, 4, 5, 7 or 8 it inflates a fixed layout and loads each URL into its
 * ImageView with PicassoHelper. In both paths a tap reaches OnImageClickListener with the image's
 * position in the list. The listener and list live in fields that GridAdapter also reads.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图
 */
public class MultiImageView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private LayoutInflater inflater;

    @Bind(R.id.viewContent)
    RelativeLayout viewContent;

    /**
     * May be null, and every click path checks it before calling it.
     */
    private OnImageClickListener listener;

    /**
     * Shared with GridAdapter.getView, which indexes it by grid position.
     */
    private List<String> images;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The base layout is inflated with no parent and then
     * added, but viewContent stays unbound until setData.
     */
    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_multi_image, null);
        addView(view);
    }

    public void setData(List<String> images, OnImageClickListener listener) {
        // A null list returns before any field or view changes, so whatever was shown before
        // stays.
        if (images == null) return;
        this.listener = listener;
        this.images = images;

        // Must come before viewContent is used, since the field is null until bound. Calling
        // setData again simply binds it again.
        ButterKnife.bind(this);
        // Removing the previous layout keeps repeated setData calls from stacking layouts.
        viewContent.removeAllViews();
        if (images.size() == 3 || images.size() == 6 || images.size() == 9) {
            // 三、六、九张图用网格显示
            View view = inflater.inflate(R.layout.view_multi_image_multi, null);
            viewContent.addView(view);

            GridView gridView = (GridView) view.findViewById(R.id.viewMulti);
            GridAdapter gridAdapter = new GridAdapter();
            gridView.setAdapter(gridAdapter);
            // The grid uses the same list that the outer images field holds.
            gridAdapter.setData(images);
        } else {
            // Only 2, 4, 5, 7 and 8 images fill ivs. For 1 or more than 9, ivs stays empty and
            // nothing is shown. An empty list shows nothing.
            List<ImageView> ivs = new ArrayList<>();
            if (images.size() == 2) {
                View view = inflater.inflate(R.layout.view_multi_image_two, null);
                viewContent.addView(view);
                // getLayoutParams is only non-null after addView, so this widening must follow it.
                // The same order holds in each branch below.
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                ivs.add((ImageView) view.findViewById(R.id.ivTwo0));
                ivs.add((ImageView) view.findViewById(R.id.ivTwo1));

            } else if (images.size() == 4) {
                View view = inflater.inflate(R.layout.view_multi_image_four, null);
                viewContent.addView(view);
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                ivs.add((ImageView) view.findViewById(R.id.ivFour0));
                ivs.add((ImageView) view.findViewById(R.id.ivFour1));
                ivs.add((ImageView) view.findViewById(R.id.ivFour2));
                ivs.add((ImageView) view.findViewById(R.id.ivFour3));

            } else if (images.size() == 5) {
                View view = inflater.inflate(R.layout.view_multi_image_five, null);
                viewContent.addView(view);
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                ivs.add((ImageView) view.findViewById(R.id.ivFive0));
                ivs.add((ImageView) view.findViewById(R.id.ivFive1));
                ivs.add((ImageView) view.findViewById(R.id.ivFive2));
                ivs.add((ImageView) view.findViewById(R.id.ivFive3));
                ivs.add((ImageView) view.findViewById(R.id.ivFive4));
            } else if (images.size() == 7) {
                View view = inflater.inflate(R.layout.view_multi_image_seven, null);
                viewContent.addView(view);
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                ivs.add((ImageView) view.findViewById(R.id.ivSeven0));
                ivs.add((ImageView) view.findViewById(R.id.ivSeven1));
                ivs.add((ImageView) view.findViewById(R.id.ivSeven2));
                ivs.add((ImageView) view.findViewById(R.id.ivSeven3));
                ivs.add((ImageView) view.findViewById(R.id.ivSeven4));
                ivs.add((ImageView) view.findViewById(R.id.ivSeven5));
                ivs.add((ImageView) view.findViewById(R.id.ivSeven6));
            } else if (images.size() == 8) {
                View view = inflater.inflate(R.layout.view_multi_image_eight, null);
                viewContent.addView(view);
                view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                ivs.add((ImageView) view.findViewById(R.id.ivEight0));
                ivs.add((ImageView) view.findViewById(R.id.ivEight1));
                ivs.add((ImageView) view.findViewById(R.id.ivEight2));
                ivs.add((ImageView) view.findViewById(R.id.ivEight3));
                ivs.add((ImageView) view.findViewById(R.id.ivEight4));
                ivs.add((ImageView) view.findViewById(R.id.ivEight5));
                ivs.add((ImageView) view.findViewById(R.id.ivEight6));
                ivs.add((ImageView) view.findViewById(R.id.ivEight7));
            }
            // In each branch ivs has exactly as many views as images, so images.get(i) stays in
            // range.
            for (int i = 0; i < ivs.size(); i++) {
                PicassoHelper.load(context, images.get(i), ivs.get(i), R.drawable.default_auto_icon);
                // The index is stored as a boxed Integer, which onClick casts back.
                ivs.get(i).setTag(i);
                ivs.get(i).setOnClickListener(this);
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Only ImageViews tagged with their index in setData are registered with this listener, so
        // the cast holds.
        int position = (Integer) v.getTag();
        if (listener != null) {
            listener.onImageClick(position);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    /**
     * Reads the outer context, images and listener fields. It reuses convertView when one is given
     * and inflates a cell only when none is.
     */
    private class GridAdapter extends CommonAdapter<String> {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_tiezi_grid_image_item, null);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.imageView);
            PicassoHelper.load(context, images.get(position), iv, R.drawable.default_auto_icon);
            // A new listener is set on each call, so a recycled cell reports the position it
            // currently shows rather than the one it was first built for.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position);
                    }
                }
            });
            return convertView;
        }
    }

}
