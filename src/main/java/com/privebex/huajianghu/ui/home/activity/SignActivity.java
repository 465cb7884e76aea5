/*
 * Runs the daily sign-in screen. On creation it asks the server for today's sign status, then
 * shows either the sign panel (solar and lunar date with a looping pulse on the sign button) or
 * the success panel (monthly count and four reward tiers). Tapping the sign button sends the sign
 * request, fills a four-line tips overlay from the reply and switches to the success panel. VIP
 * state is re-read on every resume. signSet always points at the newest pulse run so onDestroy can
 * stop the loop.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.Sign;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.my.activity.MyVipActivity;
import com.privebex.huajianghu.utils.LunarUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SimpleAnimatorListener;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * 每日签到
 */

public class SignActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tvYear)
    TextView tvYear;
    @Bind(R.id.tvMonth)
    TextView tvMonth;
    @Bind(R.id.tvSecondYear)
    TextView tvSecondYear;
    @Bind(R.id.tvSecondMonth)
    TextView tvSecondMonth;
    @Bind(R.id.ivSign)
    ImageView ivSign;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.ivCalender)
    ImageView ivCalender;
    @Bind(R.id.tvSignNum)
    TextView tvSignNum;
    @Bind(R.id.ivGold1)
    ImageView ivGold1;
    @Bind(R.id.tvGoldDay1)
    TextView tvGoldDay1;
    @Bind(R.id.tvGoldNum1)
    TextView tvGoldNum1;
    @Bind(R.id.ivGold2)
    ImageView ivGold2;
    @Bind(R.id.tvGoldDay2)
    TextView tvGoldDay2;
    @Bind(R.id.tvGoldNum2)
    TextView tvGoldNum2;
    @Bind(R.id.ivGold3)
    ImageView ivGold3;
    @Bind(R.id.tvGoldDay3)
    TextView tvGoldDay3;
    @Bind(R.id.tvGoldNum3)
    TextView tvGoldNum3;
    @Bind(R.id.ivGold4)
    ImageView ivGold4;
    @Bind(R.id.tvGoldDay4)
    TextView tvGoldDay4;
    @Bind(R.id.tvGoldNum4)
    TextView tvGoldNum4;
    @Bind(R.id.viewSuccess)
    ScrollView viewSuccess;
    @Bind(R.id.viewSign)
    ScrollView viewSign;
    @Bind(R.id.tvLine1)
    TextView tvLine1;
    @Bind(R.id.tvLine2)
    TextView tvLine2;
    @Bind(R.id.tvLine3)
    TextView tvLine3;
    @Bind(R.id.tvLine4)
    TextView tvLine4;
    @Bind(R.id.tvOk)
    TextView tvOk;
    @Bind(R.id.viewTipsContent)
    LinearLayout viewTipsContent;
    @Bind(R.id.viewTips)
    RelativeLayout viewTips;
    @Bind(R.id.ivX21)
    ImageView ivX21;
    @Bind(R.id.ivX22)
    ImageView ivX22;
    @Bind(R.id.ivX23)
    ImageView ivX23;
    @Bind(R.id.ivX24)
    ImageView ivX24;
    @Bind(R.id.tvVip)
    TextView tvVip;
    @Bind(R.id.tvToVip)
    TextView tvToVip;

    /**
     * Created in onCreate before getData, and used both for the status request and for the sign
     * request in onClick.
     */
    private HomeBusiness business;

    /**
     * The run of the sign pulse that is playing now, if any.
     */
    private AnimatorSet signSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must come before getData, because getData calls
        // loadingView at once and the reply handlers write to the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        business = new HomeBusiness();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling initVip here rather than in onCreate refreshes the VIP text when the user comes
        // back from MyVipActivity.
        initVip();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel because cancelling an Animator also delivers
        // onAnimationEnd, which would call signAnimator and start a new pulse on a closing screen.
        if (signSet != null) {
            signSet.removeAllListeners();
            signSet.cancel();
        }
        super.onDestroy();
    }

    /**
     * Any isvip value other than 0 counts as VIP. The else branch only changes the text and shows
     * tvToVip; it does not hide the ivX2x images.
     */
    private void initVip() {
        if (SpCache.getUserInfo().getIsvip() != 0) {
            ivX21.setVisibility(View.VISIBLE);
            ivX22.setVisibility(View.VISIBLE);
            ivX23.setVisibility(View.VISIBLE);
            ivX24.setVisibility(View.VISIBLE);
            tvVip.setText("您已开通VIP会员，可以获得双倍签到宝箱奖励");
            tvToVip.setVisibility(View.GONE);
        } else {
            tvVip.setText("成为VIP可以获得双倍签到宝箱奖励哦");
            tvToVip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first argument to getSignList is passed as null. Both handlers hide the loading view, so
     * the spinner never stays after a reply or an error.
     */
    private void getData() {
        loadingView.show();
        business.getSignList(null, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                Sign sign = (Sign) object;
                // Only the exact value 1 means already signed; any other value shows the sign
                // panel. time_stamp is in seconds, and multiplying by 1000L makes the product long
                // before it is computed: 1700000000 times an int 1000 would overflow, but as a
                // long it gives 1700000000000 milliseconds for Date.
                if (sign.getToday_signed() == 1) {
                    //已签到
                    showSuccess(sign);
                } else {
                    //未签到
                    showSign(sign.getTime_stamp() * 1000L);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg, long errorCode) {
                loadingView.hide();
                ToastHelper.shortshow(msg);
            }
        });
    }

    /**
     * Tiers depend on the month count and only the missed ones are replaced with the uncomplete
     * image; reached ones keep the layout's own image. Under 3 replaces all four; 3 to 6 keeps the
     * first; 7 to 13 keeps two; 14 to 27 keeps three; 28 or more replaces none. Example: a count
     * of 10 fails the first two tests and matches the less-than-14 test, so ivGold3 and ivGold4
     * are replaced.
     */
    private void showSuccess(Sign sign) {
        viewSign.setVisibility(View.GONE);
        PicassoHelper.load(this, sign.getToday_img(), ivCalender, R.drawable.default_auto_icon);

        toolbar.tvTitle.setText("签到成功");
        // The toolbar's option buttons are shown and wired only on the success panel; their clicks
        // reach the ivOption and ivSecondOption branches of onClick.
        toolbar.ivOption.setVisibility(View.VISIBLE);
        toolbar.ivSecondOption.setVisibility(View.VISIBLE);
        toolbar.ivOption.setOnClickListener(this);
        toolbar.ivSecondOption.setOnClickListener(this);

        tvSignNum.setText("已累计签到" + sign.getMonth_signed_count() + "天");
        if (sign.getMonth_signed_count() < 3) {
            ivGold1.setImageResource(R.drawable.home_sign_uncomplete_bg);
            ivGold2.setImageResource(R.drawable.home_sign_uncomplete_bg);
            ivGold3.setImageResource(R.drawable.home_sign_uncomplete_bg);
            ivGold4.setImageResource(R.drawable.home_sign_uncomplete_bg);
        } else if (sign.getMonth_signed_count() < 7) {
            ivGold2.setImageResource(R.drawable.home_sign_uncomplete_bg);
            ivGold3.setImageResource(R.drawable.home_sign_uncomplete_bg);
            ivGold4.setImageResource(R.drawable.home_sign_uncomplete_bg);
        } else if (sign.getMonth_signed_count() < 14) {
            ivGold3.setImageResource(R.drawable.home_sign_uncomplete_bg);
            ivGold4.setImageResource(R.drawable.home_sign_uncomplete_bg);
        } else if (sign.getMonth_signed_count() < 28) {
            ivGold4.setImageResource(R.drawable.home_sign_uncomplete_bg);
        }

        viewSuccess.setVisibility(View.VISIBLE);
    }

    private void showSign(long longTime) {
        viewSuccess.setVisibility(View.GONE);
        // Calendar.getInstance uses the device's default time zone, so year and month follow local
        // time for the given instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(longTime));
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        int month = calendar.get(Calendar.MONTH) + 1;
        tvYear.setText(year + "");
        tvMonth.setText(month + "月");

        // The lunar year, month and day are computed from the same calendar, so both date lines
        // describe the same instant.
        LunarUtil lunarUtil = new LunarUtil(calendar);
        tvSecondYear.setText(lunarUtil.getYear() + "年");
        tvSecondMonth.setText(lunarUtil.getMonth() + "月" + lunarUtil.getDay());

        // Starts the pulse loop. Each call to showSign starts another loop, and signSet then
        // tracks only the latest one.
        signAnimator();

        viewSign.setVisibility(View.VISIBLE);
    }

    //签到动画
    private void signAnimator() {
        // Each pass builds a fresh set and stores it in signSet before starting it, so onDestroy
        // always cancels the run in progress. The button shrinks to 0.95 and returns to 1 in both
        // axes over 1500 ms, and the end listener calls this method again, repeating without
        // limit.
        AnimatorSet set = new AnimatorSet();
        signSet = set;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivSign, "scaleX", 1f, 0.95f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivSign, "scaleY", 1f, 0.95f, 1f);
        set.setDuration(1500);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(scaleX).with(scaleY);
        set.start();
        set.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                signAnimator();
            }
        });
    }

    /**
     * Clicks arrive from the four views wired by the binder and from the two toolbar buttons that
     * showSuccess registers.
     */
    @Override
    @OnClick({R.id.ivSign, R.id.tvOk, R.id.viewTips, R.id.tvToVip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSign:
                // The sign request uses the variant without a background, unlike the show call in
                // getData.
                loadingView.showWidthNoBackground();
                business.sign(new ResponseHandler() {
                    @Override
                    public void onSuccess(Object object) {
                        loadingView.hide();
                        Sign sign = (Sign) object;
                        tvLine1.setText(sign.getLine_1());
                        tvLine2.setText(sign.getLine_2());
                        tvLine3.setText(sign.getLine_3());
                        tvLine4.setText(sign.getLine_4());
                        // The overlay is made visible before the success panel is drawn, so it
                        // appears on top of the new panel; showSuccess reads today_img and the
                        // month count from this reply.
                        viewTips.setVisibility(View.VISIBLE);

                        showSuccess(sign);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg, long errorCode) {
                        loadingView.hide();
                        ToastHelper.shortshow(msg);
                    }
                });
                break;
            case R.id.tvOk:
            case R.id.viewTips:
                viewTips.setVisibility(View.GONE);
                break;
            case R.id.ivOption:
                // Opens the calendar list with the title 每日日历 and the argument "1".
                CalendarListActivity.startInstance(this, "每日日历", "1");
                break;
            case R.id.ivSecondOption:
                SignMonthActivity.startInstance(this, SignMonthActivity.class);
                break;
            case R.id.tvToVip:
                startInstance(this, MyVipActivity.class);
                break;
        }
    }
}
