/*
 * Shows every image from ChoicePicActivity.getImageItems() in a swipeable, zoomable pager. Each
 * page lets the user tick or untick that image in the shared static list
 * ChoicePicActivity.tempSelectBitmap, up to ChoicePicActivity.getMaxCanChoice(). onCreate builds
 * one PhotoView per item holding the a2z placeholder. The adapter attaches these views and has
 * ImageLoaderHH load the real image when a page is instantiated or selected, and it puts the
 * placeholder back when a page is destroyed. listViews, mDataList and pager.getCurrentItem() are
 * read at the same index throughout. The complete button finishes with result code 663.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.ui.commonview.zoom.PhotoView;
import com.privebex.huajianghu.ui.commonview.zoom.PhotoViewAttacher;
import com.privebex.huajianghu.ui.commonview.zoom.ViewPagerFixed;
import com.privebex.huajianghu.utils.ImageLoaderHH;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

/**
 * The selection is not sent back in the result; it is changed in place in
 * ChoicePicActivity.tempSelectBitmap, which the caller shares.
 */
public class PreviewGalleryActivity extends Activity implements View.OnClickListener {

    private MyPageAdapter adapter;
    private ViewPagerFixed pager;
    /**
     * Holds one PhotoView per mDataList item, at the same index; it stays null if mDataList is
     * empty.
     */
    private ArrayList<View> listViews = null;
    private boolean isFirstLoad = true;
    private TextView completetv;
    private Intent intent;
    private ArrayList<ImageItem> mDataList;
    private Button mBtnComplete;
    private View topview;
    private View bottomview;
    private CheckBox checkBox;
    private LinearLayout checkLL;
    /**
     * Shown in onCreate and closed by the first instantiateItem call.
     */
    private ProgressDialog mProgressDialog;
    private ImageButton back_bt;

    /**
     * position is the index into getImageItems() of the first page shown; onCreate reads it back
     * with a default of 0.
     */
    public static void startInstance(Activity fromActivity, int position) {
        Intent i = new Intent(fromActivity, PreviewGalleryActivity.class);
        i.putExtra("position", position);
        // request code for previewing all images
        fromActivity.startActivityForResult(i, 22085);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onCreate", getClass().getSimpleName());
        setContentView(R.layout.activity_preview_gallery);

        topview = findViewById(R.id.headview);
        bottomview = findViewById(R.id.bottomview);
        // Gives the bar a click listener, but onClick has no case for its id, so taps on the bar
        // are consumed and do nothing.
        bottomview.setOnClickListener(this);

        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);

        back_bt = (ImageButton) findViewById(R.id.gallery_back);
        back_bt.setOnClickListener(new BackListener());
        checkLL = (LinearLayout) findViewById(R.id.checkll);
        // The whole row toggles selection, not the box alone; onClick sets the box by hand to keep
        // it in step.
        checkLL.setOnClickListener(this);

        checkBox = (CheckBox) findViewById(R.id.choicecb);

        intent = getIntent();
        // The order of this list sets the page order and the meaning of the position extra.
        mDataList = ChoicePicActivity.getImageItems();
        pager = (ViewPagerFixed) findViewById(R.id.gallery01);
        completetv = (TextView) findViewById(R.id.showposition);

        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        // Builds one placeholder view per item; an exception for one item is printed and the loop
        // moves on to the next.
        for (int i = 0; i < mDataList.size(); i++) {
            try {
                initListViews(mDataList.get(i).getImagePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter fixes its page count from listViews here, so every view must be built before
        // this line.
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(pageChangeListener);
        // Leaves a 2 dp gap between neighbouring pages, converted to pixels.
        pager.setPageMargin(ScreenHelper.dip2px(2f));
        int id = intent.getIntExtra("position", 0);
        pager.setCurrentItem(id);

        // mDataList.get(id) needs id to be in 0..size-1; the box starts checked only if that item
        // is already selected.
        if(ChoicePicActivity.tempSelectBitmap.contains(mDataList.get(id))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // The label is 1-based: id 0 with 12 items shows 1/12.
        completetv.setText((id + 1) + "/" + mDataList.size());
        isFirstLoad = true;

        // Complete is enabled only while at least one image is selected anywhere in the shared
        // list.
        if(ChoicePicActivity.tempSelectBitmap.size() != 0){
            toggleEnable();
        }
        else{
            toggleUnEnable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void toggleUnEnable(){
        mBtnComplete.setText("完成");
        mBtnComplete.setEnabled(false);
    }

    /**
     * The label shows the selected count over the limit, e.g. 3 selected with a limit of 9 gives
     * 完成(3/9).
     */
    private void toggleEnable(){
        mBtnComplete.setText("完成" + "(" + ChoicePicActivity.tempSelectBitmap.size() + "/" + (ChoicePicActivity.getMaxCanChoice()) + ")");
        mBtnComplete.setEnabled(true);
    }

    /**
     * Only appends a placeholder PhotoView, creating the list on the first call. The adapter and
     * the page listener load the image later, so the view at index i belongs to mDataList item i.
     */
    private void initListViews(String imagePath) {
        if (listViews == null) {
            listViews = new ArrayList<>();
        }

        final PhotoView img = new PhotoView(this);
        // Black shows wherever the photo does not cover the page.
        img.setBackgroundColor(0xff000000);
        img.setImageResource(R.drawable.a2z);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listViews.add(img);

        // tapping the photo toggles the top and bottom bars
        img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                // Only topview is tested; bottomview follows because both bars are always hidden
                // or shown together here.
                if (topview.getVisibility() == View.VISIBLE) {
                    Animation anim = AnimationUtils.loadAnimation(PreviewGalleryActivity.this, R.anim.top_out_anim);
                    anim.setAnimationListener(
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // GONE is set when the animation ends, not before it, so the bar
                                // stays drawn while it slides out.
                                topview.setVisibility(View.GONE);
                            }
                        });
                    topview.startAnimation(anim);

                    Animation bottomAnim = AnimationUtils.loadAnimation(PreviewGalleryActivity.this, R.anim.bottom_out_alpha_anim);
                    bottomAnim.setAnimationListener(
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    bottomview.setVisibility(View.GONE);
                                }
                            });
                    bottomview.startAnimation(bottomAnim);

                } else {
                    // Made visible before the in animation starts, so the animation has a visible
                    // view to play on.
                    topview.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(PreviewGalleryActivity.this, R.anim.top_in_anim);
                    anim.setAnimationListener(
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }
                            });
                    topview.startAnimation(anim);

                    bottomview.setVisibility(View.VISIBLE);
                    Animation bottomAnim = AnimationUtils.loadAnimation(PreviewGalleryActivity.this, R.anim.bottom_in_alpha_anim);
                    bottomAnim.setAnimationListener(
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }
                            });
                    bottomview.startAnimation(bottomAnim);
                }
            }
        });

    }

    /**
     * Pages are the prebuilt views; instantiateItem returns the view itself as the key, which
     * isViewFromObject compares by identity.
     */
    class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;
        private int size;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            // size is read once, so getCount stays at the number of views built in onCreate.
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((PhotoView)listViews.get(position % size)).setImageResource(R.drawable.a2z);
            container.removeView(listViews.get(position % size));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(listViews.get(position % size), 0);
            // mDataList and listViews share the index, so the image loaded is the one for this
            // view.
            ImageItem pic = mDataList.get(position % mDataList.size());
            PhotoView pv = (PhotoView)listViews.get(position % mDataList.size());
            ImageLoaderHH.getInstance(6, ImageLoaderHH.TypeHH.LIFO).loadImage(pic.getImagePath(), pv);
            // Called on every instantiation; the first call closes the dialog shown in onCreate.
            mProgressDialog.dismiss();
            return listViews.get(position % size);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged rebuild every page instead of keeping the existing ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns true for every key, so each key counts as handled; only Back acts, finishing
        // without a result so the caller gets RESULT_CANCELED.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkll:
                // Unticks only when the box is checked and the current item is in the shared list;
                // otherwise adds it if the limit allows. With a limit of 9 and 9 selected, the
                // toast is shown and nothing changes.
                if(checkBox.isChecked() && ChoicePicActivity.tempSelectBitmap.contains(mDataList.get(pager.getCurrentItem()))) {
                    checkBox.setChecked(false);
                    ChoicePicActivity.tempSelectBitmap.remove(mDataList.get(pager.getCurrentItem()));
                } else {
                    if(ChoicePicActivity.tempSelectBitmap.size() < ChoicePicActivity.getMaxCanChoice()) {
                        checkBox.setChecked(true);
                        ChoicePicActivity.tempSelectBitmap.add(mDataList.get(pager.getCurrentItem()));
                    } else {
                        Toast.makeText(PreviewGalleryActivity.this, "最多只能选择" + (ChoicePicActivity.getMaxCanChoice()) + "张图片哦，亲！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Refreshes the complete button after any change, including the no-op toast case.
                if(ChoicePicActivity.tempSelectBitmap.size() != 0){
                    toggleEnable();
                }
                else{
                    toggleUnEnable();
                }
                break;
            case R.id.btn_complete:
                // Result 663 marks a press of complete; the back button and the Back key finish
                // without it.
                setResult(663);
                finish();
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        private int location;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            location = position;
            // The label uses the pager's current index plus one.
            completetv.setText(pager.getCurrentItem() + 1 + "/" + mDataList.size());

            // Loads the image for the selected page in addition to instantiateItem, then sets the
            // box from the shared list.
            ImageItem img = mDataList.get(location % mDataList.size());
            PhotoView pv = (PhotoView)listViews.get(location % mDataList.size());
            ImageLoaderHH.getInstance(6, ImageLoaderHH.TypeHH.LIFO).loadImage(img.getImagePath(), pv);
            if(ChoicePicActivity.tempSelectBitmap.contains(img)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

    };

    /**
     * The top bar's back button finishes the same way as the Back key, with no result set.
     */
    private class BackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PreviewGalleryActivity.this.finish();
        }
    }

}
