/*
 * Shows the user's collected items as five tabbed fragment pages and drives an edit mode for the
 * first four of them. onCreate binds the views, sets the title and menu label, then initData
 * builds the fragment and title lists, hands them to the pager adapter, links the tab strip and
 * registers a page listener. That listener and onClick share weizhi and the four edit flags: the
 * page listener records which page is shown and restores the menu label from that page's flag. A
 * menu click flips that flag, posts a DelMyCollectionEvent with the page index and new state on
 * the default EventBus, and swaps the label.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.ui.my.event.DelMyCollectionEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCollectionTypeAcitivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and cleared by the binder's unbind; package-private
     * so the binder in the same package can assign them.
     */
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.tabLayout)
    SlidingTabLayoutTitleSizeCanChange tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingview;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;

    /**
     * Both lists are filled in the same order, five entries each, so index i in each refers to the
     * same page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private CommonFragmentAdapter adapter;
    /**
     * Index of the selected page. It starts at 0 to match setCurrentTab(0). The edit menu acts
     * only on pages 0 to 3; the courses page has no edit mode.
     */
    private int weizhi;
    /**
     * One edit-mode flag per editable page, in page order 0 to 3; each keeps its value across page
     * switches so returning to a page shows the matching label.
     */
    private boolean isXiaoFanOn, isHuTieOn, isZhuanTiOn, isComicOn;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection_type);
        ButterKnife.bind(this);

        // setSupportActionBar needs the bound toolbar, so ButterKnife.bind must come first.
        setSupportActionBar(toolbar);
        textViewTitle.setText("我的收藏");
        textViewMenu.setVisibility(View.VISIBLE);
        textViewMenu.setText("编辑");
        // The edit label set above matches every flag being false at start.
        initData();
    }

    /**
     * One handler for three ids: back closes the activity, the refresh tip rebuilds the pages, and
     * the menu toggles edit mode on the current page.
     */
    @OnClick({R.id.imageButtonBack, R.id.tip_refreshview, R.id.textViewMenu})
    void onClick(View view) {
        if (view.getId() == R.id.imageButtonBack) {
            finish();
        } else if (view.getId() == R.id.tip_refreshview) {
            initData();
        }else if(view.getId()==R.id.textViewMenu){
            // Example: on page 1 with isHuTieOn false, a click sets it true, posts
            // DelMyCollectionEvent(1, true) and shows the cancel label; a second click posts (1,
            // false) and restores the edit label. Page 4 falls to default, so the click does
            // nothing.
            switch (weizhi){
                case 0:
                    if(isXiaoFanOn){
                        isXiaoFanOn=false;
                        EventBus.getDefault().post(new DelMyCollectionEvent(0,false));
                        textViewMenu.setText("编辑");
                    }else{
                        isXiaoFanOn=true;
                        EventBus.getDefault().post(new DelMyCollectionEvent(0,true));
                        textViewMenu.setText("取消");

                    }
                    break;
                case 1:
                    if(isHuTieOn){
                        isHuTieOn=false;
                        EventBus.getDefault().post(new DelMyCollectionEvent(1,false));
                        textViewMenu.setText("编辑");
                    }else{
                        isHuTieOn=true;
                        EventBus.getDefault().post(new DelMyCollectionEvent(1,true));
                        textViewMenu.setText("取消");

                    }
                    break;
                case 2:
                    if(isZhuanTiOn){
                        isZhuanTiOn=false;
                        EventBus.getDefault().post(new DelMyCollectionEvent(2,false));
                        textViewMenu.setText("编辑");
                    }else{
                        isZhuanTiOn=true;
                        EventBus.getDefault().post(new DelMyCollectionEvent(2,true));
                        textViewMenu.setText("取消");
                    }
                    break;
                case 3:
                    if(isComicOn){
                        isComicOn=false;
                        EventBus.getDefault().post(new DelMyCollectionEvent(3,false));
                        textViewMenu.setText("编辑");
                    }else{
                        isComicOn=true;
                        EventBus.getDefault().post(new DelMyCollectionEvent(3,true));
                        textViewMenu.setText("取消");
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Starts the activity with no extras; the pages are all created in initData.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MyCollectionTypeAcitivity.class);
        context.startActivity(intent);
    }

    /**
     * Clearing first lets a refresh call rebuild the same five pages instead of appending five
     * more.
     */
    private void initData() {
        fragments.clear();
        titles.clear();
        fragments.add(XiaofanCollectionFragment.newInstance());
        fragments.add(new TieziCollectionFragment());
        fragments.add(ZhuantiCollectionFragment.newInstance());
        fragments.add(ComicCollectionFragment.newInstance());
        fragments.add(CollectionJiaoChengFragment.newInstance());
        titles.add("小番");
        titles.add("湖帖");
        titles.add("专题");
        titles.add("漫画");
        titles.add("课程");
        adapter=new CommonFragmentAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        // A limit of 5 keeps up to five pages alive on each side of the current one, so with five
        // pages none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case stores the index and shows the cancel label only if that page's flag
                // is on.
                switch (position){
                    case 0:
                        weizhi=0;
                        if(isXiaoFanOn){
                            textViewMenu.setText("取消");
                        }else {
                            textViewMenu.setText("编辑");
                        }
                        break;
                    case 1:
                        weizhi=1;
                        if(isHuTieOn){
                            textViewMenu.setText("取消");
                        }else {
                            textViewMenu.setText("编辑");
                        }
                        break;
                    case 2:
                        weizhi=2;
                        if(isZhuanTiOn){
                            textViewMenu.setText("取消");
                        }else {
                            textViewMenu.setText("编辑");
                        }
                        break;
                    case 3:
                        weizhi=3;
                        if(isComicOn){
                            textViewMenu.setText("取消");
                        }else {
                            textViewMenu.setText("编辑");
                        }
                        break;
                    // Page 4 has no flag, so it always shows the edit label while still updating
                    // weizhi.
                    default:
                        weizhi=position;
                        textViewMenu.setText("编辑");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

}
