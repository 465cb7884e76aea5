/*
 * Lists downloadable expression packages and downloads one package at a time as a queue of
 * DownloadThread tasks, one per expression plus one for the package cover. onBtnClicked builds the
 * queue and posts message 1. myHandler then starts the threads one after another, counts finished
 * ones on message 2 and updates the package's progress. When every task is done, MyBusiness saves
 * the package for the current user, message 3 stores the result in ExpressionHelper, and message 4
 * resets all state after a failure.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ExpressionModel;
import com.privebex.huajianghu.model.ExpressionPackage;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.DownloadThread;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.adapter.DownLoadExpressionAdapter;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DownLoadExpressionActivity extends BaseActivity implements DownLoadExpressionAdapter.ExpressionPackageDownloadClickListener {
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    private MyBusiness business;
    private List<ExpressionPackage> mList;
    private DownLoadExpressionAdapter adapter;
    /**
     * Held while onBtnClicked queues tasks and while messages 1 and 2 read or change the queue and
     * counters.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Download queue in start order; the entry at index threadFinishedCount is the next one to
     * run.
     */
    List<DownloadThread> threads = new ArrayList<>();
    private int threadFinishedCount = 0;
    /**
     * Number of tasks queued for the current package, which equals threads.size() once
     * onBtnClicked has finished queuing.
     */
    private int count = 0;
    /**
     * Non-null while a package is downloading or saving; onBtnClicked refuses a second package
     * until message 3 or 4 resets it.
     */
    private ExpressionPackage curdownloadPackage;

    /**
     * Created on the activity's main thread, so its messages are handled there one at a time.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 启动任务
                    lock.lock();
                    // Starts the task at index threadFinishedCount while unfinished tasks remain;
                    // the isStarted check keeps a repeated message 1 from starting the same thread
                    // twice. Example: with 4 queued and 2 finished, the thread at index 2 is
                    // started.
                    if (threads.size() <= count && threads.size() > threadFinishedCount) {
                        // 只启动一个线程
                        if (!threads.get(threadFinishedCount).isStarted()) {
                            threads.get(threadFinishedCount).start();
                        }
                    } else if (threads.size() == threadFinishedCount) {
                        // 全部下载完成，保存到本地
                        count = 0;
                        threadFinishedCount = 0;
                        threads.clear();
                        XLUser userInfo = SpCache.getUserInfo();
                        if (!TextUtils.isEmpty(userInfo.getUid())) {
                            // The MD5 string of the uid keys the saved files to this user, and
                            // myHandler is passed along with the package.
                            business.saveDownloadExpressions2Local(curdownloadPackage,
                                    FileUtils.getMD5Str(userInfo.getUid()), myHandler);
                        } else {
                            ToastHelper.shortshow("下载失败，请稍后再试！");
                        }
                    }
                    lock.unlock();
                    break;
                case 2: // 单个完成
                    lock.lock();

                    // Each finished task raises the count, queues message 1 to start the next task
                    // and sets progress to finished over total. For a package of 3 expressions
                    // plus its cover, the second completion gives 2 / 4 = 0.5.
                    if (threads.size() >= threadFinishedCount) {
                        threadFinishedCount++;
                        // 启动下一个
                        Message message = new Message();
                        message.what = 1;
                        sendMessage(message);
                        curdownloadPackage.setDownloadPercent(threadFinishedCount * 1.0f / threads.size());
                        adapter.notifyDataSetChanged();
                    }
                    lock.unlock();
                    break;
                case 3: // 全部完成
                    // 保存到本地
                    ExpressionHelper.getInstance().setLocalDownloadExpression((List) msg.obj);
                    curdownloadPackage = null;
                    adapter.notifyDataSetChanged();
                    break;
                case 4: // 下载失败
                    // The whole queue is dropped, including threads never started, and the package
                    // is released so the user can try again.
                    ToastHelper.shortshow("下载失败，请稍后再试！");
                    count = 0;
                    threadFinishedCount = 0;
                    threads.clear();
                    curdownloadPackage = null;
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadexpression);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("表情包下载");

        business = new MyBusiness();
        mList = new ArrayList<>();
        adapter = new DownLoadExpressionAdapter(this, mList, this);
        listView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        loadingView.show();
        business.getDownloadExpressionList(new ResponseHandler() {
            @Override public void onSuccess(Object result) {
                loadingView.hide();
                // The server list replaces mList, so the positions onBtnClicked receives index the
                // list the adapter shows.
                mList = (List<ExpressionPackage>) result;
                adapter.setData(mList);
            }

            @Override public void onFailure(Throwable error, String content, long result_code) {
                loadingView.hide();
                Toast.makeText(DownLoadExpressionActivity.this, content, Toast.LENGTH_LONG).show();
                if (result_code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    @OnClick(R.id.imageButtonBack)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
        }
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, DownLoadExpressionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBtnClicked(int position) {
        // A non-null package means a download is in progress, so the tap is turned away.
        if (curdownloadPackage != null) {
            ToastHelper.shortshow("正在下载其它表情包，请稍后再试");
            return;
        }

        boolean issucceed = true;

        curdownloadPackage = mList.get(position);
        /*1.创建每个表情的下载任务*/
        for (int i = 0; i < curdownloadPackage.getPhiz_list().size(); i++) {
            ExpressionModel model = curdownloadPackage.getPhiz_list().get(i);
            try {
                count++;
                lock.lock();
                threads.add(new DownloadThread(new URL(model.getIcon_url()),
                        HttpConstant.FILE_EXPRESSION + "/expressions/" + model.getIcon_id(), myHandler));
                lock.unlock();
            } catch (MalformedURLException e) {
                ToastHelper.shortshow("创建下载任务失败，请稍后再试！");
                curdownloadPackage = null;
                e.printStackTrace();
                issucceed = false;
                break;
            }
        }

        // The cover task is queued last, and only then is message 1 posted, so the first download
        // starts after all queuing is done.
        if (issucceed) { // 创建包封面下载任务
            /*2.包的封面图*/
            try {
                count++;
                lock.lock();
                threads.add(new DownloadThread(new URL(curdownloadPackage.getIcon()),
                        HttpConstant.FILE_EXPRESSION + "/expressions/packageicon" + curdownloadPackage.getPackage_id(), myHandler));
                lock.unlock();
                Message message = new Message();
                message.what = 1;
                myHandler.sendMessage(message);
            } catch (MalformedURLException e) {
                ToastHelper.shortshow("创建下载任务失败，请稍后再试！");
                curdownloadPackage = null;
                e.printStackTrace();
            }
        }
    }

}
