/*
 * Shows a group's monthly activity page: the group's and the user's scores, this month's counts,
 * and buttons to sign in, answer, join or open rankings. onCreate binds the views, registers with
 * EventBus and calls getData. Its success either shows a dialog that closes the page (is_short_off
 * 1, and the user is not master or has joined) or fills the fields and may start the online
 * countdown. onViewClicked gates most actions on isJoin, then branches per view. Sign-in and
 * EventBus events patch the shared score and count fields locally, while join reloads through
 * getData.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.RiLi;
import com.privebex.huajianghu.net.response.QianDaoResponse;
import com.privebex.huajianghu.net.response.QuanziHuodongResponse;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CommonTipProgressDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.jianghu.event.DaTiEvent;
import com.privebex.huajianghu.ui.jianghu.event.FiveMinEvent;
import com.privebex.huajianghu.ui.jianghu.event.RestOnlineTimeEvent;
import com.privebex.huajianghu.ui.jianghu.view.HuoDongDateDialog;
import com.privebex.huajianghu.ui.jianghu.view.HuodongRuleDialog;
import com.privebex.huajianghu.ui.my.util.TimerUtils;
import com.privebex.huajianghu.utils.BindFastblurLoadCallBack;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields are package-private so the view binder in this package can assign them.
 */
public class QuanziHuodongActivity extends BaseActivity {
    @Bind(R.id.ivAvatarBg)
    ImageView ivAvatarBg;
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.tvSignCount)
    TextView tvSignCount;
    @Bind(R.id.tvSign)
    TextView tvSign;
    @Bind(R.id.tvQuestionCount)
    TextView tvQuestionCount;
    @Bind(R.id.tvQuestion)
    TextView tvQuestion;
    @Bind(R.id.tvOnLineCount)
    TextView tvOnLineCount;
    @Bind(R.id.tvTuijianCount)
    TextView tvTuijianCount;
    @Bind(R.id.tvXiaofanCount)
    TextView tvXiaofanCount;
    @Bind(R.id.viewContent)
    LinearLayout viewContent;
    @Bind(R.id.tvQuanziScore)
    TextView tvQuanziScore;
    @Bind(R.id.tvMyScore)
    TextView tvMyScore;
    @Bind(R.id.tvJoin)
    TextView tvJoin;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvRules)
    TextView tvRules;
    @Bind(R.id.viewTieziNum)
    LinearLayout viewTieziNum;
    @Bind(R.id.viewXiaofanNum)
    LinearLayout viewXiaofanNum;
    @Bind(R.id.tvOnLineTime)
    TextView tvOnLineTime;

    /**
     * The group id comes from the "groupId" extra that startInstance puts. Every request on this
     * page is made for it.
     */
    private String groupId;
    private JianghuBusiness business;
    /**
     * group_score and user_score hold the numbers last shown. They are raised in place by sign-in,
     * FiveMinEvent and DaTiEvent, and are taken from the server only in the else branch of
     * getData.
     */
    private int group_score;
    private int user_score;
    private int signed_num;
    private int answer_num;
    /**
     * The joined-member count from the server, set only when the user has joined this group, and
     * passed to the member ranking page. It is null until such a response arrives.
     */
    private String allCount;
    private boolean isSign;//是否已签到
    private boolean isQuestion;//是否已答题
    private boolean isJoin;//是否已参加
    private boolean isOwner;//是否是盟主
    /**
     * Holds the running online countdown. Its onFinish nulls it, so a later start begins from
     * null.
     */
    private CountDownTimer timer;
    private Date date;
    /**
     * Formats the remaining milliseconds, wrapped in a Date, as minutes and seconds; for example,
     * 300000 ms shows 05:00 and 125000 ms shows 02:05.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
    private int onlined_num;
    private boolean isOnline;
    /**
     * The last calendar dialog opened by showRiLiDialog, kept so that a new one is not stacked
     * over one still showing.
     */
    private Dialog dlg;
    /**
     * Raw 0/1 flags from the last getData response. The combination is_short_off 1, is_master 1,
     * join_this_group 0 is checked again in most click branches.
     */
    private int is_master;
    private int is_short_off;
    private int join_this_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_huodong);
        // Binding must come after setContentView so the views exist, and before the viewContent
        // access below.
        ButterKnife.bind(this);
        // Registration comes before any request, so events posted while data loads are already
        // delivered. onDestroy undoes it.
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With a translucent status bar the content would draw under it, so the top margin
            // from MainActivity.statuHeight pushes it down. Changing the params in place takes
            // effect because no layout pass has run yet in onCreate.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewContent.getLayoutParams();
            layoutParams.topMargin = MainActivity.statuHeight;
        }
        groupId = getIntent().getStringExtra("groupId");
        business = new JianghuBusiness();
        // getData only starts the asynchronous load. showRule runs right away without waiting for
        // it.
        getData();
        showRule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the page state for groupId and applies it. It is called again after a successful join
     * to refresh everything.
     */
    private void getData() {
        loadingView.showWidthNoBackground();
        business.getHuodongInfo(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                loadingView.hide();
                QuanziHuodongResponse.Data data = (QuanziHuodongResponse.Data) obj;
                // With an empty icon URL no image request is made. Otherwise the icon is loaded
                // into ivAvatarBg, with BindFastblurLoadCallBack given ivAvatar.
                if (!TextUtils.isEmpty(data.getGroup_icon())) {
                    BitmapUtils bitmapUtils = new BitmapUtils(QuanziHuodongActivity.this);
                    bitmapUtils.configDefaultLoadingImage(R.drawable.default_auto_icon);
                    bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_auto_icon);
                    bitmapUtils.display(ivAvatarBg, data.getGroup_icon(), new BindFastblurLoadCallBack(ivAvatar, 8, 10));
                }

                is_short_off = data.getIs_short_off();
                is_master = data.getIs_master();
                join_this_group = data.getJoin_this_group();
                // With is_short_off 1 and is_master 0 the dialog shows. With is_master 1 it shows
                // only if join_this_group is 1, so a master who has not joined falls through to
                // the normal branch and is stopped later by the per-click checks.
                if ((is_short_off == 1 && is_master == 0) || (is_short_off == 1 && is_master == 1 && join_this_group == 1)) {
                    final CommonTipProgressDialog dialog = new CommonTipProgressDialog(QuanziHuodongActivity.this);
                    // Cancelling the dialog and pressing its button both dismiss it and finish the
                    // activity.
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog1) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    String tishi = data.getShort_off_desc();
                    // The server's short_off_desc is used when present. This fixed message covers
                    // a null or empty value.
                    if (TextUtils.isEmpty(tishi)) {
                        tishi = "由于您消极参加盟会排行，被盟主取消参赛资格";
                    }
                    dialog.setTips(tishi).setBottomBtn("确定", new CommonTipProgressDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
                } else {
                    // Only this branch sets the scores and counts. In the dialog branch they keep
                    // their previous values.
                    group_score = data.getGroup_score();
                    user_score = data.getUser_score();
                    signed_num = data.getSigned_num();
                    answer_num = data.getAnswer_num();
                    onlined_num = data.getOnlined_num();
                    tvQuanziScore.setText("盟会追血令：" + group_score + " >");
                    tvMyScore.setText("我的追血令：" + user_score + " >");
                    tvSignCount.setText("本月签到次数：" + signed_num);
                    tvQuestionCount.setText("本月答题次数：" + answer_num);
                    tvOnLineCount.setText("本月在线次数：" + onlined_num);
                    tvTuijianCount.setText("本月帖子被推荐数量：" + data.getCommunity_num());
                    tvXiaofanCount.setText("本月上传小番数量：" + data.getOutanime_num());

                    // is_join "1" alone is not enough: join_this_group must also be 1. Otherwise
                    // the button shows cur_join/limit_join, for example 我要参加(12/30). isJoin is
                    // only ever set to true here, never reset.
                    if (data.getIs_join().equals("1") && data.getJoin_this_group() == 1) {
                        tvJoin.setText("盟会排行榜");
                        allCount = data.getCur_join();
                        isJoin = true;
                    } else {
                        tvJoin.setText("我要参加(" + data.getCur_join() + "/" + data.getLimit_join() + ")");
                    }

                    // A finished answer or sign-in disables its button. isQuestion and isSign also
                    // choose the toasts in onViewClicked.
                    isQuestion = data.getAnswer_finish().equals("1");
                    if (isQuestion) {
                        tvQuestion.setText("已答题");
                        tvQuestion.setEnabled(false);
                    } else {
                        tvQuestion.setText("答题");
                        tvQuestion.setEnabled(true);
                    }

                    isSign = data.getSign_finish().equals("1");
                    if (isSign) {
                        tvSign.setEnabled(false);
                        tvSign.setText("已签到");
                    } else {
                        tvSign.setEnabled(true);
                        tvSign.setText("签到");
                    }

                    // No countdown runs when online time is already finished, or when the user has
                    // not joined (the label is blanked).
                    isOnline = data.getOnline_finish().equals("1");
                    if (isOnline) {
                        tvOnLineTime.setText("已完成");
                    } else {
                        if (isJoin) {
                            // TimerUtils.endTimer is used as the countdown length in ms. Below
                            // 2000 startTimer is called and the value is re-read, so 1500 restarts
                            // while 2500 counts down from 2500. Both branches build the same
                            // one-second timer.
                            long endTimer = TimerUtils.endTimer;
                            if (endTimer < 2000) {// 剩余时间不足2秒时重新开始计时
                                TimerUtils.startTimer();
                                endTimer = TimerUtils.endTimer;
                                timer = new CountDownTimer(endTimer, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        date = new Date(millisUntilFinished);
                                        String timeStr = simpleDateFormat.format(date);
                                        tvOnLineTime.setText(timeStr);
                                    }

                                    // Nulls timer, shows done and adds one to the online count
                                    // locally; the server value is not refetched.
                                    @Override
                                    public void onFinish() {
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                        tvOnLineTime.setText("已完成");
                                        onlined_num++;
                                        tvOnLineCount.setText("本月在线次数：" + onlined_num);
                                    }
                                };
                                timer.start();
                            } else {
                                timer = new CountDownTimer(endTimer, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        date = new Date(millisUntilFinished);
                                        String timeStr = simpleDateFormat.format(date);
                                        tvOnLineTime.setText(timeStr);
                                    }

                                    @Override
                                    public void onFinish() {
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                        tvOnLineTime.setText("已完成");
                                        onlined_num++;
                                        tvOnLineCount.setText("本月在线次数：" + onlined_num);
                                    }
                                };
                                timer.start();
                            }
                        } else {
                            tvOnLineTime.setText("");
                        }
                    }
                    // isOwner is set only on this normal branch and is passed to the member
                    // ranking page.
                    isOwner = data.getIs_master() == 1;
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg, long errorNo) {
                loadingView.hide();
                // An expired login sends the user to the login page before the error toast. Other
                // errors only show the message.
                if (errorNo == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
                ToastHelper.shortshow(errorMsg);
            }
        });
    }

    /**
     * Opens login, clears the cached user and closes this page. Every LOGIN_OUTDATE failure on
     * this page comes here.
     */
    private void doLogout() {
        LoginActivity.startInstance(QuanziHuodongActivity.this);
        SpCache.clearUser();
        finish();
    }

    /**
     * Restarts the online countdown at a fixed 5*60*1000 = 300000 ms (shown as 05:00) whenever
     * RestOnlineTimeEvent arrives. Any running timer is cancelled first so two timers do not both
     * write the label. This path does not check isJoin or isOnline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RestOnlineTimeEvent event) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(5 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                date = new Date(millisUntilFinished);
                String timeStr = simpleDateFormat.format(date);
                tvOnLineTime.setText(timeStr);
            }

            @Override
            public void onFinish() {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                tvOnLineTime.setText("已完成");
                onlined_num++;
                tvOnLineCount.setText("本月在线次数：" + onlined_num);
            }
        };
        timer.start();
    }

    /**
     * Shows the rules only while the stored flag is false, then sets it so later visits skip them.
     * tvRules opens the same dialog on demand.
     */
    private void showRule() {
        boolean ruleShow = SpCache.getIsRuleShow();
        if (!ruleShow) {
            HuodongRuleDialog.build(this).show();
            SpCache.setIsRuleShow(true);
        }
    }


    /**
     * One handler serves nine views, matching the listeners attached by the view binder.
     */
    @OnClick({R.id.tvSign, R.id.tvQuestion, R.id.viewTieziNum, R.id.viewXiaofanNum, R.id.tvJoin, R.id.ivBack, R.id.tvRules, R.id.tvQuanziScore, R.id.tvMyScore})
    public void onViewClicked(View view) {
        // tvSign, tvQuestion, viewTieziNum, tvQuanziScore, viewXiaofanNum and tvMyScore require
        // isJoin. ivBack, tvRules and tvJoin pass through, so a user who has not joined can still
        // leave, read the rules or join.
        if (view.getId() == R.id.tvSign || view.getId() == R.id.tvQuestion || view.getId() == R.id.viewTieziNum || view.getId() == R.id.tvQuanziScore || view.getId() == R.id.viewXiaofanNum || view.getId() == R.id.tvMyScore) {
            if (!isJoin) {
                ToastHelper.shortshow("当前未参加盟会排行榜，无法操作，请参加后重试");
                return;
            }
        }
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRules:
                HuodongRuleDialog.build(this).show();
                break;
            case R.id.tvQuanziScore:
                // Passes isOwner and allCount as last loaded by getData.
                QuanziMemberPaihangActivity.startInstance(this, groupId, isOwner, allCount);
                break;
            case R.id.tvSign:
                // A master with is_short_off 1 who has not joined this group gets this same toast
                // in each branch below. The check runs before the branch's own state flag.
                if (is_short_off == 1 && is_master == 1 && join_this_group == 0) {
                    ToastHelper.shortshow("您没有参加自己盟会的活动");
                } else if (isSign) {
                    ToastHelper.shortshow("今天已签到");
                } else {
                    // On success the returned score is added to both totals and the sign count
                    // rises by one locally. For example, totals 100 and 20 with score 5 become 105
                    // and 25.
                    loadingView.showWidthNoBackground();
                    business.huodongSign(groupId, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object obj) {
                            QianDaoResponse.QianDaoData data = (QianDaoResponse.QianDaoData) obj;
                            int score = data.getScore();
                            ToastHelper.shortshow("签到成功");
                            tvSign.setText("已签到");
                            tvSign.setEnabled(false);
                            loadingView.hide();
                            group_score = group_score + score;
                            user_score = user_score + score;
                            signed_num++;
                            tvQuanziScore.setText("盟会追血令：" + group_score + " >");
                            tvMyScore.setText("我的追血令：" + user_score + " >");
                            tvSignCount.setText("本月签到次数：" + signed_num);
                        }

                        @Override
                        public void onFailure(Throwable throwable, String errorMsg, long errorNo) {
                            ToastHelper.shortshow(errorMsg);
                            loadingView.hide();
                            if (errorNo == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
                }
                break;
            case R.id.tvQuestion:
                if (is_short_off == 1 && is_master == 1 && join_this_group == 0) {
                    ToastHelper.shortshow("您没有参加自己盟会的活动");
                } else if (isQuestion) {
                    ToastHelper.shortshow("本周已答题");
                } else {
                    DaTiActivity.startInstance(QuanziHuodongActivity.this);
                }
                break;
            case R.id.viewTieziNum:
                if (is_short_off == 1 && is_master == 1 && join_this_group == 0) {
                    ToastHelper.shortshow("您没有参加自己盟会的活动");
                } else {
                    MonthTieziListActivity.startInstance(this, groupId);
                }
                break;
            case R.id.viewXiaofanNum:
                if (is_short_off == 1 && is_master == 1 && join_this_group == 0) {
                    ToastHelper.shortshow("您没有参加自己盟会的活动");
                } else {
                    MonthXiaofanListActivity.startInstance(this, groupId);
                }
                break;
            case R.id.tvMyScore:
                if (is_short_off == 1 && is_master == 1 && join_this_group == 0) {
                    ToastHelper.shortshow("您没有参加自己盟会的活动");
                } else {
                    // tvMyScore opens the calendar dialog rather than a new page.
                    showRiLiDialog();
                }
                break;
            case R.id.tvJoin:
                if (is_short_off == 1 && is_master == 1 && join_this_group == 0) {
                    ToastHelper.shortshow("您没有参加自己盟会的活动");
                } else {
                    // Joined users open the group ranking. Others must confirm first, since the
                    // dialog warns that only one group can be joined and that joining cannot be
                    // undone.
                    if (isJoin) {
                        QuanziHuodongPaihangActivity.startInstance(this);
                    } else {
                        final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(QuanziHuodongActivity.this);
                        dialog.onCancel(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog1) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setTips("只可选择一个盟会进行参加，参加后不可取消，是否参加？").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                            @Override
                            public void onBottomBtnClick() {
                                dialog.dismiss();
                                loadingView.showWidthNoBackground();
                                // On success isJoin and the button change at once, and getData is
                                // issued to reload the counts and allCount. Any running countdown
                                // is then cancelled and TimerUtils.startTimer is called. getData's
                                // handler reads TimerUtils.endTimer when its response arrives.
                                business.joinQuanziHuoDong(groupId, new ResponseHandler() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        ToastHelper.shortshow("参加成功");
                                        loadingView.hide();
                                        isJoin = true;
                                        tvJoin.setText("盟会排行榜");
                                        getData();
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                        TimerUtils.startTimer();
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable, String errorMsg, long errorNo) {
                                        ToastHelper.shortshow(errorMsg);
                                        loadingView.hide();
                                        if (errorNo == ErrorCode.LOGIN_OUTDATE) {
                                            doLogout();
                                        }
                                    }
                                });

                            }
                        }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                            @Override
                            public void onBottomBtnCancelClick() {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
                break;
        }
    }

    /**
     * Adds the event's score to both totals. The online count itself is raised by the countdown's
     * onFinish, not here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FiveMinEvent event) {
        int score = event.getMsg();
        group_score = group_score + score;
        user_score = user_score + score;
        tvQuanziScore.setText("盟会追血令：" + group_score + " >");
        tvMyScore.setText("我的追血令：" + user_score + " >");
    }

    /**
     * Marks answering as done on this page: disables the button, raises the answer count by one
     * and adds the score to both totals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DaTiEvent event) {
        int score = event.getMsg();
        tvQuestion.setText("已答题");
        tvQuestion.setEnabled(false);
        answer_num++;
        tvQuestionCount.setText("本月答题次数：" + answer_num);
        group_score = group_score + score;
        user_score = user_score + score;
        tvQuanziScore.setText("盟会追血令：" + group_score + " >");
        tvMyScore.setText("我的追血令：" + user_score + " >");
    }


    /**
     * Fetches the calendar entries for groupId and opens HuoDongDateDialog with them. If an
     * earlier dialog is still showing, the new data is dropped rather than opening a second one.
     * Failures show a long Toast directly.
     */
    public void showRiLiDialog() {
        loadingView.showWidthNoBackground();
        business.getRiLiList(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                loadingView.hide();
                List<RiLi> mData = (List<RiLi>) obj;
                if (dlg == null || !dlg.isShowing()) {
                    dlg = new HuoDongDateDialog(QuanziHuodongActivity.this, groupId, mData);
                    dlg.setCancelable(true);
                    dlg.setCanceledOnTouchOutside(true);
                    dlg.show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg, long errorNo) {
                loadingView.hide();
                Toast.makeText(QuanziHuodongActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                if (errorNo == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }


    /**
     * Callers must pass the group id; it is the only extra this page reads.
     */
    public static void startInstance(Context context, String groupId) {
        Intent intent = new Intent(context, QuanziHuodongActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }
}
