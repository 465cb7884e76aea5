/*
 * Runs a timed quiz: it fetches the questions once, shows them one at a time with their choices in
 * a list, collects each answer and posts all of them as JSON at the end. getData fills mDaTiItems
 * and count. next then advances curCount, appends a fresh DaAn for the new question and restarts a
 * 15-second countdown. clickTiMu records the picked choice in that current DaAn. Either the button
 * or the countdown's expiry moves on, and on the last question either one calls submit. The Timer
 * is replaced for every question and is cancelled before submitting and on destroy.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.Question;
import com.privebex.huajianghu.model.QuestionItem;
import com.privebex.huajianghu.model.QuestionResult;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CommonTipProgressDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.jianghu.adapter.DatiAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DaTiActivity extends BaseActivity implements DatiAdapter.clickTiMu, View.OnClickListener {
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.tv_jindu)
    TextView tv_jindu;
    @Bind(R.id.tv_wenti)
    TextView tv_wenti;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.tvCountDown)
    TextView tvCountDown;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    private DatiAdapter adapter;
    private List<QuestionItem> mData;
    private List<Question> mDaTiItems;
    private Timer timer = new Timer();
    /**
     * count is the number of fetched questions; curCount is the 1-based index of the question on
     * screen and stays 0 until the first call to next.
     */
    private int count;
    private int curCount;
    private JianghuBusiness business;
    private int countDownTime;
    /**
     * Holds one DaAn per question shown so far, in order. daAn always points at the last entry, so
     * setting its item_id also updates the list.
     */
    private List<DaAn> list= new ArrayList<>();
    private DaAn daAn;

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, DaTiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dati);
        ButterKnife.bind(this);
        business = new JianghuBusiness();
        // mData is still null at this point; the adapter receives the real choices through setData
        // in next.
        adapter = new DatiAdapter(this, mData, this);
        listView.setAdapter(adapter);
        // The button stays disabled until a choice is tapped, so it cannot confirm an empty
        // answer; only the countdown can move past an unanswered question.
        button.setEnabled(false);
        toolbar.ivBack.setOnClickListener(this);
        getData();
    }

    private void getData() {
        loadingView.show();
        business.getDatiList(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                mDaTiItems = (List<Question>) response;
                // With an empty list count is 0, next is never called, and the screen stays empty
                // with the button disabled.
                count = mDaTiItems.size();
                if (count > 0) {
                    next();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long code) {
                loadingView.hide();
                Toast.makeText(DaTiActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                // Code 100 closes the screen; any other failure leaves it open behind the toast.
                if (code == 100) {
                    finish();
                }
            }
        });
    }


    @Override
    public void clickTiMu(int position) {
        // Single choice: every flag is cleared before the tapped one is set, so tapping another
        // choice replaces the earlier answer.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setCheck(false);
        }
        mData.get(position).setCheck(true);
        daAn.item_id = mData.get(position).getItem_id();
        button.setEnabled(true);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.button)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // curCount equal to count means the last question is on screen, for example 5 of
                // 5; otherwise the button loads question curCount + 1.
                if (curCount == count) {
                    // stop the countdown so it does not submit a second time
                    timer.cancel();
                    submit();
                } else {
                    next();
                }
                break;
            case R.id.ivBack:onBackPressed();break;
        }
    }

    private void submit() {
        loadingView.showWidthNoBackground();
        // Gson turns the list into an array of objects with id and item_id keys; a question the
        // timer skipped is sent with an empty item_id.
        String daan=new Gson().toJson(list).toString();
        business.doDaTi(daan, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                String tipInfo = ((QuestionResult) response).getMsg();
                CommonTipProgressDialog dialog = new CommonTipProgressDialog(DaTiActivity.this);
                dialog.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog1) {
                        dialog.dismiss();
                        finish();
                    }
                });

                dialog.setTips(tipInfo).setBottomBtn("确定", new CommonTipProgressDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onBottomBtnClick() {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long code) {
                // The activity stays open with the timer already cancelled, so tapping the button
                // again repeats the submission.
                loadingView.hide();
                Toast.makeText(DaTiActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void next() {
        // curCount is 1-based, so the code reads entry curCount - 1: with 3 questions, the first
        // call shows index 0 as "(1/3)".
        curCount++;
        tv_jindu.setText("(" + curCount + "/" + (count) + ")");
        tv_wenti.setText(mDaTiItems.get(curCount - 1).getQuestion_title());
        mData = mDaTiItems.get(curCount - 1).getQuestion_fields();
        daAn=new DaAn();
        daAn.id=mDaTiItems.get(curCount - 1).getId();
        daAn.item_id="";
        list.add(daAn);
        adapter.setData(mData);
        button.setEnabled(false);
        if (curCount == count) {
            button.setText("提交");
        }
        countDownTime = 15;
        tvCountDown.setText(countDownTime + "秒");
        // A cancelled Timer cannot schedule new tasks, so the old one is stopped and a new one is
        // created for this question.
        timer.cancel();
        timer = new Timer();
        // The first tick comes after one second and then one every second; countDownTime falls 14,
        // 13 and so on, and reaches 0 on the fifteenth tick.
        timer.schedule(new CountDownTask(), 1000, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks, so no task posts next or submit to a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    private class CountDownTask extends TimerTask {
        @Override
        public void run() {
            // The decrement runs on the timer's own thread; the check and the call to next or
            // submit happen on the main thread.
            countDownTime--;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (countDownTime == 0) {
                        if (curCount == count) {
                            submit();
                            if (timer != null) {
                                timer.cancel();
                            }
                        } else {
                            next();
                        }
                    } else {
                        tvCountDown.setText(countDownTime + "秒");
                    }
                }
            });
        }
    }
    private class  DaAn{
        public String id;
        public String item_id;
    }
}
