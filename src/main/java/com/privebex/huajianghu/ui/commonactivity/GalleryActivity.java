/*
 * Full-screen, zoomable pager over the shared Bimp.tempSelectBitmap list. PicAdapter reads its
 * count and every picture straight from that list, so each delete sets a fresh adapter instead of
 * editing pages in place. showPosition writes the "current/total" label at start, after each page
 * change and after each delete. Deleting removes the shown item from the shared list itself, so
 * the opening screen sees the change. The screen finishes once the list is empty.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.zoom.PhotoView;
import com.privebex.huajianghu.ui.commonview.zoom.ViewPagerFixed;
import com.privebex.huajianghu.utils.Bimp;

/**
 * The pictures picked for a post (Bimp.tempSelectBitmap), full screen and zoomable, opened at
 * "position". Delete takes the shown picture out of the pick; the screen closes when none is
 * left. The screen that opened it redraws its picks when it comes back.
 */
public class GalleryActivity extends BaseActivity {

    private ViewPagerFixed pager;
    private TextView tvPosition;

    public static void startInstance(Context context, int position) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v9_gallery);
        pager = (ViewPagerFixed) findViewById(R.id.v9_gallery_pager);
        tvPosition = (TextView) findViewById(R.id.v9_gallery_position);
        findViewById(R.id.v9_gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.v9_gallery_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three picks and the last one shown (index 2), delete removes index 2, and
                // min(2, 1) moves the pager to index 1, so the label reads "2/2".
                int current = pager.getCurrentItem();
                // Guards the remove against a page index past the end of the list.
                if (current < Bimp.tempSelectBitmap.size()) {
                    Bimp.tempSelectBitmap.remove(current);
                }
                if (Bimp.tempSelectBitmap.isEmpty()) {
                    finish();
                    return;
                }
                // A new adapter is set so that every page is rebuilt from the shortened list and
                // the pager's count matches it.
                pager.setAdapter(new PicAdapter());
                pager.setCurrentItem(Math.min(current, Bimp.tempSelectBitmap.size() - 1));
                showPosition();
            }
        });
        pager.setAdapter(new PicAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        // Starts on the page from the Intent, or 0 when the extra is absent; the label is set
        // right after, and the listener keeps it current from then on.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        showPosition();
    }

    private void showPosition() {
        // The label is 1-based: page index 0 of four pictures reads "1/4".
        tvPosition.setText((pager.getCurrentItem() + 1) + "/" + Bimp.tempSelectBitmap.size());
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Bimp.tempSelectBitmap.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = new PhotoView(GalleryActivity.this);
            try {
                // If loading the picture from its path throws for any reason, the default icon is
                // shown, so no page is left blank.
                Bitmap bitmap = Bimp.revitionImageSize(Bimp.tempSelectBitmap.get(position).getImagePath());
                view.setImageBitmap(bitmap);
            } catch (Exception e) {
                view.setImageResource(R.drawable.default_auto_icon);
            }
            // The page view itself is the key object returned; isViewFromObject compares against
            // it by identity, and destroyItem removes it.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
