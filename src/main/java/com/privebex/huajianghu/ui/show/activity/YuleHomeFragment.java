/*
 * Hosts a two-page ViewPager under a SlidingTabLayout, with a XiaofanListFragment on page 0 and a
 * XuanxiuContainerFragment on page 1. The left header text is shown only while page 1 is selected.
 * Tapping it opens a drop-down popup of the three XuanxiuM choices built in onCreateView, and the
 * activity window stays dimmed until the popup is dismissed. Picking a choice passes its tab id to
 * the container fragment. The right header button starts login when no user with a guid is stored,
 * and otherwise opens the upload screen for the current tab. The selected tab is saved under
 * "tabyule" and restored when the view is recreated.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XuanxiuM;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.ui.show.adapter.XuanxiuPopAdapter;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 娱乐主页面
 */
public class YuleHomeFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,PopupWindow.OnDismissListener
{

    /**
     * Built lazily by initPopYule on the first left-header tap and reused afterwards, so the popup
     * list fields below stay null until then.
     */
    private PopupWindow mPop4yuleList;
    private TextView xuanxiutypes;
    /**
     * Three places depend on this order: onPageSelected, onClick and onItemClick all treat
     * position or tab 1 as the XuanxiuContainerFragment page.
     */
    private List<Fragment> fragments=new ArrayList<>();     //TODO.1 选秀的index是1
    private List<String> titles=new ArrayList<>();
    private ViewPager viewPager;
    private CommonFragmentAdapter adapter;
    private SlidingTabLayout tabLayout;
    private ImageButton upload;
    private LinearLayout layout4pop;
    private ListView mPopListview;
    private XuanxiuPopAdapter mAdapter;
    private int mPopoffset;
    /**
     * Shared by the popup adapter and by onItemClick, which uses the clicked row position as an
     * index into this list.
     */
    private ArrayList<XuanxiuM> xuanxiulists;

    public static Fragment newInstance()
    {
        YuleHomeFragment fragment=new YuleHomeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.fragment_yulehome, container, false);
        xuanxiutypes = (TextView) view.findViewById(R.id.left_title);
        xuanxiutypes.setVisibility(View.INVISIBLE);
        xuanxiutypes.setOnClickListener(this);
        upload=(ImageButton)view.findViewById(R.id.right_title);
        upload.setVisibility(View.VISIBLE);
        upload.setOnClickListener(this);
        tabLayout=(SlidingTabLayout)view.findViewById(R.id.tabLayout);
        // Rebuilt on every onCreateView; the first entry's tab id seeds the container fragment a
        // few lines below.
        xuanxiulists=new ArrayList<>();
        xuanxiulists.add(new XuanxiuM("最新", "2", R.drawable.zx));
        xuanxiulists.add(new XuanxiuM("火爆", "1", R.drawable.zr));
        xuanxiulists.add(new XuanxiuM("榜单", "3", R.drawable.zb));
        viewPager=(ViewPager)view.findViewById(R.id.viewPager);
        // A limit of 3 is more than the two pages, so neither page is torn down when swiping
        // between them.
        viewPager.setOffscreenPageLimit(3);
        // These lists are fields that outlive the view, so they are emptied before refilling;
        // otherwise a recreated view would add duplicate pages and titles.
        fragments.clear();
        titles.clear();
        fragments.add(XiaofanListFragment.newInstance());
        fragments.add(XuanxiuContainerFragment.newInstance(xuanxiulists.get(0).getTabid()));
        titles.add("小番");
        titles.add("选秀");
        // Uses the child fragment manager, so the pages belong to this fragment; onItemClick later
        // searches the same manager.
        adapter=new CommonFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the second page.
                if (position==1){
                    xuanxiutypes.setVisibility(View.VISIBLE);
                }else{
                    xuanxiutypes.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        tabLayout.setViewPager(viewPager);
        View viewStatusBar = view.findViewById(R.id.viewStatusBar);

        // Restores the tab saved by onSaveInstanceState; on a first creation the view starts on
        // tab 0.
        if (savedInstanceState!=null){
            tabLayout.setCurrentTab(savedInstanceState.getInt("tabyule"));
        }else{
            tabLayout.setCurrentTab(0);
        }

        // Sets the spacer view's height to MainActivity.statuHeight pixels.
        viewStatusBar.getLayoutParams().height= MainActivity.statuHeight;
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onCreateView.
        outState.putInt("tabyule",tabLayout.getCurrentTab());
    }

    private void initPopYule() {
        mPop4yuleList = new PopupWindow();
        // The background drawable is set together with outside-touchable so that a touch outside
        // the popup dismisses it.
        mPop4yuleList.setBackgroundDrawable(new BitmapDrawable());
        mPop4yuleList.setTouchable(true);
        mPop4yuleList.setFocusable(true);
        mPop4yuleList.setOutsideTouchable(true);
        layout4pop = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_yule,null);
        mPopListview = (ListView) layout4pop.findViewById(R.id.poplistyule);
        mAdapter = new XuanxiuPopAdapter(getActivity(), xuanxiulists);
        mPopListview.setAdapter(mAdapter);
        mPopListview.setOnItemClickListener(this);
        mPop4yuleList.setContentView(layout4pop);
        // A 10dp offset, which onClick applies as +x and -y in showAsDropDown, shifting the popup
        // right and up from the header text.
        mPopoffset = ScreenHelper.dip2px(10);
        mPop4yuleList.setWidth(ScreenHelper.dip2px(125));
        mPop4yuleList.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Scrolls the list to the choice the adapter remembers as selected.
        mPopListview.setSelection(mAdapter.getSelectorder());
        // onDismiss puts the window alpha back to 1.0, undoing the dimming applied in onClick.
        mPop4yuleList.setOnDismissListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
    {
        // Records the choice in the adapter before dismissing; dismissing then calls onDismiss,
        // which restores the window alpha.
        mAdapter.setSelectorder(position);
        mPop4yuleList.dismiss();
        // TODO.1 这里用这个就和选秀相关了
        try {
            // Starts from page 1 of the fragment list, then switches to any
            // XuanxiuContainerFragment held by the child manager, the last match winning. This
            // covers a manager that holds instances other than those in fragments.
            Fragment xuanxiu = fragments.get(1);
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof XuanxiuContainerFragment) {
                    xuanxiu = child;
                }
            }
            ((XuanxiuContainerFragment)xuanxiu).showXuanxiuFragment(xuanxiulists.get(position).getTabid());
        } catch (Exception e) {
            // Any exception, such as a failed cast, is printed and otherwise ignored; the adapter
            // selection set above stays in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        WindowManager.LayoutParams lp;
        switch (v.getId())
        {
            case R.id.left_title:
                if (mPop4yuleList==null){
                    initPopYule();
                }
                // Dims the whole activity window to 40% opacity while the popup is shown.
                lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.4f;
                getActivity().getWindow().setAttributes(lp);
                mPop4yuleList.showAsDropDown(xuanxiutypes,mPopoffset,-mPopoffset);
                break;
            case R.id.right_title:
                // Tab 1 leads to UploadXuanxiuActivity and every other tab to
                // UploadXiaofanActivity. Each branch first passes its own request code to
                // dologincheck, and the upload screen opens only when that returns false.
                if (tabLayout.getCurrentTab()==1){
                    if (!dologincheck(1088))UploadXuanxiuActivity.startInstance(getActivity());
                }else{
                    if (!dologincheck(1089))UploadXiaofanActivity.startInstance(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true after starting LoginActivity, with this fragment and the request code, when no
     * user is stored or the guid is null or empty. Returns false when the caller may go on.
     */
    private boolean dologincheck(int requestcode)
    {
        XLUser user = SpCache.getUserInfo();
        if (user==null || TextUtils.isEmpty(user.getGuid()))
        {
            LoginActivity.startInstance(getActivity(),this,requestcode);
            return true;
        }else
        {
            return false;
        }
    }

    @Override
    public void onDismiss() {
        // Restores full opacity after the dimming applied in onClick.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
    }
}
