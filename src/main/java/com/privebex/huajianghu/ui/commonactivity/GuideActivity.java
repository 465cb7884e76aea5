/*
 * Shows a full-screen series of guide pages in a pager with a dot indicator. onCreate builds one
 * view per image, giving each the background color in imagesbg at the same index. Tapping an
 * earlier page moves to the next page; tapping the last page opens MainActivity, shows a loading
 * dialog and finishes. GuideViewAdapter serves these prebuilt views from list, sets each page's
 * image only while the page is attached and clears it on removal. images and imagesbg must have
 * the same length, since the loop reads both with one index.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.commonview.DialogLoading;
import com.privebex.huajianghu.ui.commonview.MBaseViewPager;
import com.privebex.huajianghu.utils.ListUtils;

import java.util.ArrayList;

public class GuideActivity extends Activity {
    private MBaseViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    /**
     * Page views built once in onCreate, indexed like images; the adapter reuses these same
     * instances instead of inflating new ones.
     */
    private ArrayList<View> list;
    private ArrayList<Integer> images;
    private ArrayList<Integer> imagesbg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView, so the first layout is already full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (MBaseViewPager) findViewById(R.id.guide_viewPager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.guide_pageindicator);
        list = new ArrayList<>();
        images = new ArrayList<>();
        imagesbg = new ArrayList<>();
        images.add(R.drawable.guid1);
        images.add(R.drawable.guid2);
        // One background color per image, read at the same index as images in the loop.
        imagesbg.add(Color.argb(255,96,96,96));
        imagesbg.add(Color.argb(255,96,96,96));
        for(int i = 0; i<images.size(); i++){
            View view = getLayoutInflater().inflate(R.layout.item_guide, null);
            view.setBackgroundColor(imagesbg.get(i));
            list.add(view);
            // The last page ends the guide; every other page moves forward by one.
            if(i == images.size()-1){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                        startActivity(intent);
                        DialogLoading dialogLoading=  new DialogLoading(GuideActivity.this,R.style.loading_dialog);
                        dialogLoading.show();
                        finish();
                    }
                });
            }else{
                // Copy of i for the listener: with two images, a tap on page 0 moves to page 1.
                final int j = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(j + 1);
                    }
                });
            }


        }
        viewPager.setAdapter(new GuideViewAdapter());
        viewPager.setRealSize(ListUtils.getSize(images));
        // Links the indicator to the pager and starts it on the first page.
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCurrentItem(0);
    }
    /**
     * Launches the guide with no extras.
     */
    public static void startInstance(Context context){
        Intent intent = new Intent(context,GuideActivity.class);
        context.startActivity(intent);
    }

    private class GuideViewAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            ImageView iv = (ImageView) list.get(position).findViewById(R.id.guide_item_image);
            iv.setImageResource(images.get(position));
            return list.get(position);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the image before detaching; the view itself stays in list for reuse.
            ImageView iv = (ImageView) list.get(position).findViewById(R.id.guide_item_image);
            iv.setImageBitmap(null);
            container.removeView(list.get(position));
        }
        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page object is its view, so an identity check is enough.
            return v==o;
        }
    }


}
