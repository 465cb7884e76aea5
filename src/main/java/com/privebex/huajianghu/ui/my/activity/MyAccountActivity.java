/*
 * Shows the user's account balances and two purchase pages, and reloads the balances after a
 * payment event. onCreate binds the views, registers with the default EventBus and builds a
 * two-page pager, then calls getData. getData asks MyBusiness for the account and writes its gold
 * and stamps counts into the text views. It shows an underlined gift link only when the account
 * carries one flagged for display. The stored account is read later by the gift click, and onEvent
 * reruns getData.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.Account;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>功能描述：我的账户</p>
 */

public class MyAccountActivity extends BaseActivity {
    @Bind(R.id.viewStatusBar)
    View viewStatusBar;
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.tvCoinNum)
    TextView tvCoinNum;
    @Bind(R.id.tabLayout)
    SlidingTabLayoutTitleSizeCanChange tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tvTicketNum)
    TextView tvTicketNum;
    @Bind(R.id.tvGift)
    TextView tvGift;
    private CommonFragmentAdapter adapter;
    /**
     * fragments and titles are filled in the same order, so entry 0 of each list belongs to the
     * first page and entry 1 to the second.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private MyBusiness business;
    private Account account;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy, and onEvent can only be
        // delivered between the two.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarTans(this, true);
        // The spacer view is given the status bar's height, so the content below it starts beneath
        // the bar.
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        fragments.add(TicketPayFragment.newInstance());
        fragments.add(CoinPayFragment.newInstance());
        titles.add("购买江湖令");
        titles.add("兑换湖豆");
        adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Selecting tab 1 and then tab 0 leaves both the strip and the pager on the first page.
        tabLayout.setCurrentTab(1);
        tabLayout.setCurrentTab(0);
        business = new MyBusiness();
        getData();


    }

    private void getData() {
        business.myAccount(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to Account and kept in the field, because the gift click
                // reads its link later.
                account = (Account) response;
                tvCoinNum.setText(account.getGold() + "");
                tvTicketNum.setText(account.getStamps() + "");
                // The gift label is shown only when a link object exists and its is_show flag is
                // exactly 1. A null link or any other flag value hides it with GONE, so it takes
                // no space.
                if (account.getLink() != null && account.getLink().getIs_show() == 1) {
                    tvGift.setVisibility(View.VISIBLE);
                    // Wrapping the link text in u tags and parsing it with Html.fromHtml makes the
                    // label appear underlined.
                    tvGift.setText(Html.fromHtml("<u>" + account.getLink().getLink_text() + "</u>"));
                } else
                    tvGift.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable e, String errorResponse, long errorCode) {
                // On failure only a short toast with the error text is shown, and the count labels
                // keep their previous text.
                ToastHelper.shortshow(errorResponse);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        // payType 2 (a top-up) and 0 (an exchange, from CoinPayFragment) reload the account counts.
        if (event.payType == 2 || event.payType == 0) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.tvGift)
    public void onViewClicked() {
        WebviewBrowserActivity.startInstance(this, account.getLink().getLink_url());
    }
}
