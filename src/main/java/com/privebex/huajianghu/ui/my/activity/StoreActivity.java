/*
 * Shows the discount store screen: a looping image banner on top and, below it, one tab and
 * product-list page for each store category. onCreate binds the views, shows the loading view and
 * requests the store home data once. The success callback builds one StoreFragment per category
 * and fills the banner, and both callbacks hide the loading view. The toolbar option button opens
 * the user's own page, or the login screen when no user is logged in.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.StoreBanner;
import com.privebex.huajianghu.model.StoreHomeData;
import com.privebex.huajianghu.model.StoreType;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonCornerHdpAdapter;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.home.view.AutoScrollViewPager;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

//优惠商城
public class StoreActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.bannerVp)
    AutoScrollViewPager bannerVp;
    @Bind(R.id.pageindicator)
    CirclePageIndicator pageindicator;
    @Bind(R.id.tabLayout)
    SlidingTabLayoutTitleSizeCanChange tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    private MyBusiness business;
    /**
     * fragments and titles are filled in parallel, index by index, so the tab title at position i
     * labels the page at position i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);
        toolbar.tvOption.setOnClickListener(this);
        // Keeps three pages on each side of the current one alive, so switching between nearby
        // category tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3); //预加载

        business = new MyBusiness();
        loadingView.show();
        getData();
    }

    private void getData() {
        business.getStoreHomeData(new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                loadingView.hide();
                StoreHomeData data = (StoreHomeData) obj;
                // Tabs are set up only when the response lists at least one category; with none,
                // the pager gets no adapter and the tab layout stays unattached.
                if (data.getProduct_type() != null && data.getProduct_type().size() > 0) {
                    for (StoreType item : data.getProduct_type()) {
                        // Each category's type_id goes into the fragment's arguments, and the
                        // fragment reads it to request its own products.
                        fragments.add(StoreFragment.newInstance(item.getType_id()));
                        titles.add(item.getTitle());
                    }
                    viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles));
                    tabLayout.setViewPager(viewPager);
                }

                if (data.getBanner() != null && data.getBanner().size() > 0) {
                    int size = data.getBanner().size();
                    if (size > 0) {
                        ViewPagerAdapter adapter = new ViewPagerAdapter(StoreActivity.this);
                        adapter.setData(data.getBanner());
                        // A single banner does not loop and hides its indicator below; two or more
                        // loop endlessly.
                        boolean isCanLoop = size == 1 ? false : true;
                        adapter.setInfiniteLoop(isCanLoop);
                        bannerVp.setAdapter(adapter);
                        bannerVp.setInterval(3 * 1000);
                        bannerVp.setAutoScrollDurationFactor(3);
                        bannerVp.startAutoScroll();
                        bannerVp.setRealSize(size);
                        pageindicator.setViewPager(bannerVp);
                        pageindicator.setVisibility(size == 1 ? View.GONE : View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long errorNo) {
                loadingView.hide();
                // Failure only shows the server message; no tabs or banner are built and the
                // request is not retried.
                ToastHelper.shortshow(strMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A logged-out user is sent to login and the personal page is not opened; this click is
        // not carried on after login.
        if (!SpCache.isLogin()) {
            LoginActivity.startInstance(this);
            return;
        }
        MyActivity.startInstance(this, MyActivity.class);
    }

    /**
     * Banner page adapter: loads each banner image into the page's ImageView with a placeholder
     * drawable, and opens the banner's link in the in-app web browser when tapped.
     */
    private class ViewPagerAdapter extends CommonCornerHdpAdapter<StoreBanner> {

        public ViewPagerAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        protected void bindData(int position, ImageView iv, final StoreBanner data) {
            PicassoHelper.load(context, data.getImage_url(), iv, R.drawable.default_auto_icon);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebviewBrowserActivity.startInstance(StoreActivity.this, data.getLink_url());
                }
            });
        }
    }
}
