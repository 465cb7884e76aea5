/*
 * Builds a home screen of seven child pages in a ViewPager tied to a sliding tab strip, and logs
 * an analytics event when most pages are selected. The fragment subscribes to the default EventBus
 * between onCreate and onDestroy. Events switch pages, show or hide a no-network banner, and
 * reskin the tab strip, status bar spacer and toolbar. The current tab index is saved under
 * "tabhome" and restored when the view is recreated. getnewmovies reconciles server-reported
 * episodes with the VideoUpdateDao table, then setRedPoint toggles a dot on tab 5 from the DAO
 * count.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.db.VideoUpdateDao;
import com.privebex.huajianghu.model.VideoUpdate;
import com.privebex.huajianghu.net.response.NewmoviesResponse;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutImageView;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoFragment;
import com.privebex.huajianghu.ui.home.event.MyJumpto;
import com.privebex.huajianghu.ui.home.event.NetStatsDis;
import com.privebex.huajianghu.ui.home.event.NetStatsShow;
import com.privebex.huajianghu.ui.home.event.SetVSevenSkin;
import com.privebex.huajianghu.ui.home.event.SetVSixSkin;
import com.privebex.huajianghu.ui.home.event.SetVeightSkin;
import com.privebex.huajianghu.ui.home.event.ShowMoreComicEvent;
import com.privebex.huajianghu.ui.home.event.ShowMoreXiaofanEvent;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SkinUtils;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {

    private SlidingTabLayoutImageView tabLayout;
    private ViewPager viewPager;
    /**
     * Child pages in tab order. An index here is the page index used by setCurrentItem, the
     * analytics switch and the event handlers, so it must stay aligned with titles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<String>();
    private CommonFragmentAdapter adapter;
    private View viewStatusBar;
    private RelativeLayout toolbar_bg;
    /**
     * Made visible on every onCreateView, then hidden or shown by NetStatsDis and NetStatsShow
     * events.
     */
    private RelativeLayout noNetWork;
    /**
     * Replaced only when a server response holds at least one item, so a later empty response
     * leaves the previous records in place.
     */
    private ArrayList<VideoUpdate> mVideoUpdateRecords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("onCreateView", "onCreateView");
        View layout = inflater.inflate(R.layout.fragment_home, container, false);

        viewStatusBar = layout.findViewById(R.id.viewStatusBar);
        noNetWork = (RelativeLayout) layout.findViewById(R.id.noNetwork);
        noNetWork.setVisibility(View.VISIBLE);
        // The params object is edited in place so the spacer view takes exactly the status bar's
        // height.
        ViewGroup.LayoutParams layoutParams = viewStatusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
        tabLayout = (SlidingTabLayoutImageView) layout.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) layout.findViewById(R.id.viewPager);
        toolbar_bg = (RelativeLayout) layout.findViewById(R.id.toolbar_bg);
        // A limit of 7 covers the six pages beside the current one, so every child page is kept
        // once created rather than torn down when swiped away.
        viewPager.setOffscreenPageLimit(7);
        // The lists are instance fields, and onCreateView can run again on the same instance.
        // Without clearing, a second pass would hand the adapter fourteen pages.
        fragments.clear();
        titles.clear();
        fragments.add(HomeChoiceFragment.newInstance());
        fragments.add(DonghuaFragment.newInstance());
        fragments.add(JiaoChengFragment.newInstance());
        fragments.add(ComicChoiceFragment.newInstance());
        fragments.add(GameFragment.newInstance());
        fragments.add(XiaofanTypeFragment.newInstance());
        fragments.add(XiaoshuoFragment.newInstance());
        // Titles are added in the same order as fragments, so title i labels page i; index 2 here
        // is the tab that later gets the hot image.
        titles.add("推荐");
        titles.add("动画");
        titles.add("在线课程");
        titles.add("漫画");
        titles.add("游戏");
        titles.add("小番");
        titles.add("小说");
        adapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Cases follow the fragments order; page 2 logs no event.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), "main_home_tuijian_pv");
                        break;
                    case 6:
                        MobclickAgent.onEvent(getActivity(), "main_home_novel_click");
                        break;
                    case 3:
                        MobclickAgent.onEvent(getActivity(), "main_home_manhua_click");
                        break;
                    case 4:
                        MobclickAgent.onEvent(getActivity(), "main_home_youxi_pv");
                        break;
                    case 5:
                        MobclickAgent.onEvent(getActivity(), "main_home_xiaofan_pv");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(), "main_home_donghua_pv");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Restores the tab saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            tabLayout.setCurrentTab(savedInstanceState.getInt("tabhome"));
        } else {
            // On first creation the strip selects tab 1 and then tab 0, ending on the first page.
            // That page's view event is logged directly below.
            tabLayout.setCurrentTab(1);
            tabLayout.setCurrentTab(0);

            MobclickAgent.onEvent(getActivity(), "main_home_tuijian_pv");
        }
        // Tab 2 is marked with an image.
        tabLayout.showImg(2, getResources().getDrawable(R.drawable.rocen_hot));
        // This runs after the restore above, so when the flag is "1" page 2 is shown even if
        // another tab was saved.
        if (Const.ONClICK_EDU.equals("1")) {
            viewPager.setCurrentItem(2);
        }

        return layout;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreateView when the fragment is recreated.
        outState.putInt("tabhome", tabLayout.getCurrentTab());
    }

    /**
     * Fetches the newest episodes through HomeBusiness. The callback rebuilds mVideoUpdateRecords,
     * syncs the DAO table and refreshes the tab-5 dot.
     */
    private void getnewmovies() {
        new HomeBusiness().getnewmovies(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                // The callback can arrive after the fragment has left its activity; in that case
                // nothing is stored and the UI is not touched.
                if (getActivity() == null) {
                    return;
                }
                // The handler delivers an untyped Object, which is cast to the list type the
                // request returns.
                List<NewmoviesResponse.NewMovie> list = (List<NewmoviesResponse.NewMovie>) response;
                if (null != list && list.size() != 0) {
                    mVideoUpdateRecords = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        VideoUpdate mUpdate = new VideoUpdate();
                        mUpdate.setDongman_id(list.get(i).getTopclass());
                        mUpdate.setJd_id(list.get(i).getClassid());
                        mUpdate.setJ_id(list.get(i).getId());
                        mUpdate.setPublish_time(list.get(i).getDatetime());
                        mVideoUpdateRecords.add(mUpdate);
                    }
                }

                // With no records, the DAO is left as is, but setRedPoint below still refreshes
                // the dot from the stored count.
                if (mVideoUpdateRecords == null || mVideoUpdateRecords.size() == 0) {
                } else {
                    // Drop stored records no longer reported by the server, then add the new ones
                    List<VideoUpdate> mAllList = VideoUpdateDao.getAll();
                    List<Long> mRMlist = new ArrayList<>();
                    for (VideoUpdate update : mAllList) {
                        // A stored row matching no fresh record by contentEquals is queued for
                        // deletion. Example: server reports A and B, DB holds A and C; C is
                        // deleted here, B is inserted below and A is untouched.
                        if (!hasrecord(mVideoUpdateRecords, update)) {
                            mRMlist.add(update.getId());
                        }
                    }
                    for (Long aLong : mRMlist) {
                        VideoUpdateDao.delete(aLong);
                    }
                    for (VideoUpdate mVideoUpdateRecord : mVideoUpdateRecords) {

                        // Inserts only when no row exists for the (dongman, jd, j) id triple, so
                        // rows already stored keep their saved state.
                        if (null == VideoUpdateDao.get(mVideoUpdateRecord.getDongman_id(), mVideoUpdateRecord.getJd_id(), mVideoUpdateRecord.getJ_id())) {
                            VideoUpdateDao.insertOrUpdate(mVideoUpdateRecord);
                        }
                    }
                }
                setRedPoint();
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                super.onFailure(error, content, code);
            }
        });
    }

    /**
     * The dot on tab 5 reflects VideoUpdateDao.getCount(false): shown when positive, cleared
     * otherwise. It is called from onResume and after each successful fetch.
     */
    protected void setRedPoint() {
        if (VideoUpdateDao.getCount(false) > 0) {
            tabLayout.showDot(5);
        } else {
            tabLayout.hideMsg(5);
        }
    }

    /**
     * Linear scan using contentEquals; returns false for an empty list. Called once per stored
     * row, so reconciliation costs rows times records comparisons.
     */
    private boolean hasrecord(ArrayList<VideoUpdate> arrayList, VideoUpdate mVideoUpdate) {
        boolean bo = false;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).contentEquals(mVideoUpdate)) {
                bo = true;
                break;
            }
        }
        return bo;
    }

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from the DAO or tab strip is printed and swallowed so resuming the
        // fragment continues.
        try {
            setRedPoint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are delivered for the
        // fragment's whole life, including while its view is absent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, as needed for the ViewPager calls; selects page 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowMoreXiaofanEvent showMoreXiaofanEvent) {
        viewPager.setCurrentItem(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowMoreComicEvent showMoreComicEvent) {
        // Page 3 is the comic page in the fragments order.
        viewPager.setCurrentItem(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetStatsDis netStatsDis) {
        noNetWork.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetStatsShow netStatsShow) {
        noNetWork.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVSixSkin setVSixSkin) {
        // Each skin event passes its message, the activity and the three themed views to the
        // matching SkinUtils routine.
        SkinUtils.updateHomeFragmentsix(setVSixSkin.getMessage(), getActivity(), tabLayout, viewStatusBar, toolbar_bg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVSevenSkin setVSevenSkin) {
        SkinUtils.updateHomeFragmentseven(setVSevenSkin.getMessage(), getActivity(), tabLayout, viewStatusBar, toolbar_bg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVeightSkin setVeightSkin) {
        SkinUtils.updateHomeFragmenteight(setVeightSkin.getMessage(), getActivity(), tabLayout, viewStatusBar, toolbar_bg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyJumpto myJumpto) {
        // Message 0 opens page 4 and 1 opens page 2; any other value leaves the current page
        // unchanged.
        switch (myJumpto.getMessage()) {
            case 0:
                viewPager.setCurrentItem(4);
                break;
            case 1:
                viewPager.setCurrentItem(2);
                break;
        }

    }
}
