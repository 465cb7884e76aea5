/*
 * Shows a panel with a grid of the sections from an EduPlayBean, either to pick an entry or, in
 * cache mode, to queue downloads with DownloadManager. The caller must call setData first, because
 * it builds the adapter, and then showAsCache, which uses that adapter. onResume refreshes the
 * badge of pending downloads, and onDestory undoes the EventBus registration made in the
 * constructor. In cache mode a tap checks storage and network, asks the server for the section's
 * media URL in doDownLoadvedio, and queues it. Download events from the bus then update the cache
 * state of the videos in mXLJD and refresh the badge.
 */
package com.privebex.huajianghu.ui.jiaocheng.view;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.db.VideoDownloadDao;
import com.privebex.huajianghu.download.CacheState;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.event.DownloadDeleteEvent;
import com.privebex.huajianghu.download.event.DownloadNewEvent;
import com.privebex.huajianghu.download.event.DownloadSuccessEvent;
import com.privebex.huajianghu.model.AiQiYiUrl;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.model.EduPlayBean;
import com.privebex.huajianghu.model.TokenInfo;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.ui.jiaocheng.adapter.JCCacheListAdapter;
import com.privebex.huajianghu.ui.my.activity.MyCacheActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.library.LogUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JCVideoCacheView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Computed once when the class loads; each queued file goes here, named hjh plus the current
     * millisecond time plus .mp4.
     */
    private static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghuvedio/";

    @Bind(R.id.viewRoot)
    View viewRoot;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.gvPortrait)
    GridView gvPortrait;
    @Bind(R.id.tvResidue)
    TextView tvResidue;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tvDownLoadNum)
    TextView tvDownLoadNum;
    @Bind(R.id.viewLine)
    View viewLine;
    @Bind(R.id.viewCheckCache)
    View viewCheckCache;

    /**
     * Created in setData, so showAsCache and onItemClick rely on setData having run first.
     */
    private JCCacheListAdapter adapter;
    private Context context;
    /**
     * Read by the download event handlers and getCacheurlAndCache; while it is null, the event
     * loops end at once and only the badge is refreshed.
     */
    private XLJD mXLJD;
    private XLVedio mXlVedio;
    /**
     * Set by showAsCache; only when it is true does a tap on the grid start a download.
     */
    private boolean isCache;
    private String mJieId;
    private String mBuId;
    private HomeBusiness homeBusiness;
    private DownloadManager mManager;
    private EduPlayBean mModel;
    private EduBusiness eduBusiness;

    public JCVideoCacheView(Context context) {
        this(context, null);
    }

    public JCVideoCacheView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCVideoCacheView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // The layout is inflated without a parent and then added, so this LinearLayout holds it
        // and ButterKnife.bind can find the ids inside it.
        addView(LayoutInflater.from(context).inflate(R.layout.view_video_cache, null));
        ButterKnife.bind(this);

        // The view registers here, so each instance must later get onDestory; until then the bus
        // keeps a reference to it and keeps delivering events.
        EventBus.getDefault().register(this);

        homeBusiness = new HomeBusiness();
        mManager = DownloadService.getDownloadManager(context);
        this.eduBusiness = new EduBusiness();
    }

    /**
     * Switches between cache mode and plain selection mode and makes the panel visible; adapter is
     * null until setData runs.
     */
    public void showAsCache(boolean isCache){
        adapter.setType(isCache,false);

        this.isCache = isCache;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewRoot.getLayoutParams();
        // The top margin is 9/16 of the screen width, so the panel starts below a 16:9 area; a
        // 1080-pixel-wide screen gives 1080*9/16 = 607 pixels by integer division. context must be
        // an Activity for this cast.
        layoutParams.setMargins(0, ScreenHelper.getScreenWidth((Activity) context)*9/16,0,0);


        RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) gvPortrait.getLayoutParams();
        // Cache mode keeps 56dp at the bottom for the check-cache row and the divider it shows;
        // selection mode hides both and drops that margin.
        if(isCache)
        {
            layoutParams1.setMargins(0,ScreenHelper.dip2px(48),0,ScreenHelper.dip2px(56));
            viewCheckCache.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvTitle.setText("缓存");

        }
        else
        {
            layoutParams1.setMargins(0,ScreenHelper.dip2px(48),0,0);
            viewCheckCache.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvTitle.setText("选集");
        }

        setVisibility(VISIBLE);
    }


    /**
     * Stores the ids and the model, builds a new adapter for the grid, and fills in the free-space
     * label and the badge; calling it again replaces the adapter.
     */
    public void setData(String id,String section_id,EduPlayBean model)
    {
        this.mBuId=id;
        this.mModel=model;
        this.mJieId=section_id;
        adapter = new JCCacheListAdapter(context);
        adapter.setData(mBuId,mJieId,model);
        gvPortrait.setAdapter(adapter);
        gvPortrait.setOnItemClickListener(this);

        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // The product is taken as a long before the float divisions; for example 2,621,440 free
        // blocks of 4096 bytes give 10,737,418,240 bytes, shown as 10.00G.
        float size = availCount * blockSize / 1024.0F / 1024.0F / 1024.0F;


        // The pattern has no digit before the point, so a value under one gigabyte prints as .50,
        // not 0.50.
        DecimalFormat fnum = new DecimalFormat(".00");

        tvResidue.setText("剩余内存 " + fnum.format(size) + "G");
        setDownLoadNum();


    }

    /**
     * Both ids arrive through the binder's debounced listeners; the cache row opens
     * MyCacheActivity, and the close icon only hides the panel, keeping the bus registration and
     * the adapter.
     */
    @OnClick({R.id.viewCheckCache, R.id.ivClose})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.viewCheckCache:

                MyCacheActivity.startInstance(context );
                break;
            case R.id.ivClose:

                setVisibility(GONE);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Outside cache mode, a tap does nothing here.
        if(isCache) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastHelper.shortshow("无外部存储设备");
                return;
            }
            // The Wi-Fi rule applies only when there is a connection and SpCache.getIsDownloadIn3g
            // is false; with no connection, or if the check throws, the request still goes ahead.
            if (NetUtils.isConnected(context)) {
                try {
                    if (!NetUtils.isWifi(context) && !SpCache.getIsDownloadIn3g()) {
                        ToastHelper.shortshow("亲，您设置了非Wifi状态，不允许下载哦！");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // position indexes what mModel's section list returns for mBuId, the same model given
            // to the adapter in setData, so the grid order must match it.
            doDownLoadvedio(mModel.getSection_list().get(mBuId).get(position).getSection_id());
        }

    }

    /**
     * The badge shows the number of downloads in progress from VideoDownloadDao, capped at 99+;
     * for example 150 shows 99+, and 0 hides the badge.
     */
    private void setDownLoadNum() {
        long size = VideoDownloadDao.getDownloaningSize();

        if (size > 0) {

            tvDownLoadNum.setVisibility(View.VISIBLE);
            String text = "" + size;
            if (size > 99) text = "99+";
            tvDownLoadNum.setText(text);
        } else {

            tvDownLoadNum.setVisibility(View.GONE);
        }

    }

    /**
     * The main URL, titles, covers and episode number are all taken from the server reply for
     * the tapped section.
     */
    private void doDownLoadvedio(final String sectionNUm)
    {
        LogUtil.d("下载内容节id"+sectionNUm);
        // The spinner stays visible until one of the callbacks below hides it.
        progressBar.setVisibility(View.VISIBLE);
        this.eduBusiness.getEduPlay(mBuId, sectionNUm, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                EduPlayBean bean = (EduPlayBean) response;

                String  url=bean.getSection_content().getMedia_list().getMain_url();

                // An empty main_url shows toast -2, and nothing is queued.
                if (!TextUtils.isEmpty(url)){

                    progressBar.setVisibility(View.GONE);
                    // The reply's section_content fills the download record. titlenum must parse
                    // as an int, or parseInt throws after the spinner is already hidden and
                    // nothing is added.
                    mManager.addNewDownload(url,  //下载地址
                            VIDEO_PATH + "hjh" + System.currentTimeMillis() + ".mp4",// 本地储存地址
                            mBuId,    // 教程
                            bean.getSection_content().getTitle(),//教程标题
                            bean.getSection_content().getThumburl(),  //封面
                            sectionNUm,    //跳转 章节ID
                            bean.getSection_content().getTitlesub(),  //标题（W.101）
                            bean.getSection_content().getTitle(),  //标题
                            bean.getSection_content().getPicurl(), // 封面url
                            Integer.parseInt(bean.getSection_content().getTitlenum()),  // 第几集
                            "教程",
                            false,
                            true,
                            false,
                            null);
                    // Redraws the grid so the adapter can show the newly queued entry.
                    adapter.notifyDataSetChanged();
                    ToastHelper.shortshow("成功添加至“我的缓存”！");
                }
                else
                {
                    progressBar.setVisibility(View.GONE);

                    ToastHelper.shortshow("获取缓存地址失败！(-2)");
                }

            }

            @Override
            public void onFailure(Throwable e, String message, long errorCode)
            {
                // On failure only the spinner is hidden; this handler shows no toast of its own.
                super.onFailure(e, message, errorCode);
                progressBar.setVisibility(View.GONE);
            }



        });
    }



    /**
     * Reuses the stored token if its save time is positive and less than 90 days old (60*60*24*90
     * = 7,776,000 seconds). Otherwise it fetches a new token, stores it with the current time, and
     * goes on to getNewestCacheurl.
     */
    private void getNewestCacheurlAndCache(final XLVedio _xlVedio) {
        TokenInfo info = SpCache.getTokenInfo();
        if (null != info && !TextUtils.isEmpty(info.getToken())) {
            long sTime = info.getDatetime();
            if (sTime > 0 && FileUtils.getCurrentUnixtimestamp() - sTime < 60 * 60 * 24 * 90) {
                getNewestCacheurl(info.getToken(), _xlVedio);
                return;

            }
        }
        homeBusiness.getAiQiYiAccessToken(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                String result = (String) response;

                // An empty token reply ends the flow with toast -4.
                if (TextUtils.isEmpty(result)) {

                    progressBar.setVisibility(View.GONE);
                    ToastHelper.shortshow("获取缓存地址失败！(-4)");
                } else {
                    TokenInfo info = new TokenInfo();
                    info.setToken(result);
                    info.setDatetime(FileUtils.getCurrentUnixtimestamp());
                    SpCache.setTokenInfo(info);
                    getNewestCacheurl(result, _xlVedio);
                }
            }

            @Override
            public void onFailure(Throwable e, String message, long errorCode) {
                super.onFailure(e, message, errorCode);
                progressBar.setVisibility(View.GONE);
                ToastHelper.shortshow("获取缓存地址失败！(-3)");
            }
        });
    }

    private void getNewestCacheurl(String accesssToken, final XLVedio _xlVedio) {
        homeBusiness.getAiQiYiUrlByFileidAndToken(accesssToken, _xlVedio.getVedioInfo().getVfileid(), new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                AiQiYiUrl result = (AiQiYiUrl) response;
                try {
                    if (null == result) {
                        ToastHelper.shortshow("获取缓存地址失败！(-9)");
                        return;
                    }
                    // This code clears the stored token, so the next getNewestCacheurlAndCache
                    // fetches a new one instead of reusing it.
                    if ("A21332".equals(result.getCode())) {

                        SpCache.clearToken();
                        progressBar.setVisibility(View.GONE);
                        ToastHelper.shortshow("获取缓存地址失败！(-10)");
                        return;
                    }
                    // mp4playurl2 is tried before mp4playurl1; if both are empty, toast -11 ends
                    // the flow.
                    if (!TextUtils.isEmpty(result.getMp4playurl2())) {

                        getCacheurlAndCache(result.getMp4playurl2(), _xlVedio);
                    } else if (!TextUtils.isEmpty(result.getMp4playurl1())) {
                        getCacheurlAndCache(result.getMp4playurl1(), _xlVedio);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ToastHelper.shortshow("获取缓存地址失败！(-11)");
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply ends the flow with toast -12 and a
                    // hidden spinner.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    ToastHelper.shortshow("获取缓存地址失败！(-12)");
                }
            }

            @Override
            public void onFailure(Throwable e, String message, long errorCode) {
                super.onFailure(e, message, errorCode);
                progressBar.setVisibility(View.GONE);
                ToastHelper.shortshow("获取缓存地址失败！(-8)");
            }
        });
    }

    private void getCacheurlAndCache(String url, final XLVedio _xlVedio) {
        // Spaces in the URL become %20 before the request; all other characters are passed as they
        // are.
        homeBusiness.getAiQiYiPlayUrl(url.replaceAll(" ", "%20"), new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                progressBar.setVisibility(View.GONE);
                String anaResult = (String) response;
                if (null != anaResult) {

                    // Title and cover come from mXLJD, so it must be set before this runs; the
                    // episode fields and the file id come from the given video.
                    mManager.addNewDownload(anaResult,  //下载地址
                            VIDEO_PATH + "hjh" + System.currentTimeMillis() + ".mp4",// 本地储存地址
                            _xlVedio.getSuoshuJD_ID(),    // 教程
                            mXLJD.getJD_name(),//教程标题
                            mXLJD.getCoverURL(),  //封面
                            _xlVedio.getvId(),    //跳转 章节ID
                            _xlVedio.getSubTitle(),  //标题（W.101）
                            _xlVedio.getvName(),  //标题
                            _xlVedio.getEvIconUrl(), // 封面url
                            _xlVedio.getvNum(),  // 第几集
                            _xlVedio.getVedioInfo().getVfileid(),
                            _xlVedio.isPortrait(),
                            true,
                            false,
                            null);
                    adapter.notifyDataSetChanged();
                    ToastHelper.shortshow("成功添加至“我的缓存”！");
                } else {
                    ToastHelper.shortshow("获取缓存地址失败！(-17)");

                }
            }

            @Override
            public void onFailure(Throwable e, String message, long errorCode) {
                super.onFailure(e, message, errorCode);
                progressBar.setVisibility(View.GONE);
                ToastHelper.shortshow("获取缓存地址失败！");
            }
        });
    }

    /**
     * Runs on the main thread, so it can touch the adapter and the badge; the first video whose JD
     * id and vId match the download is marked finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadSuccessEvent event) {
        DownloadInfo download = event.getDownload();
        for (int i = 0; mXLJD != null && i < mXLJD.getVedios().size(); i++) {
            if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(download.getmJDid()) && mXLJD.getVedios().get(i).getvId().equals(download.getmJid())) {

                mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_END);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        setDownLoadNum();


    }

    /**
     * Uses the same match as the success event; the matching video goes back to the no-cache
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadDeleteEvent event) {
        DownloadInfo download = event.getDownload();
        for (int i = 0; mXLJD != null && i < mXLJD.getVedios().size(); i++) {
            if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(download.getmJDid()) && mXLJD.getVedios().get(i).getvId().equals(download.getmJid())) {

                mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_NONE);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        setDownLoadNum();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadNewEvent event) {
        DownloadInfo download = event.getDownload();
        for (int i = 0; mXLJD != null && i < mXLJD.getVedios().size(); i++) {
            if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(download.getmJDid()) && mXLJD.getVedios().get(i).getvId().equals(download.getmJid())) {
                // Only a video with no cache state moves to started, so a repeated new event
                // cannot undo a finished or started state.
                if (mXLJD.getVedios().get(i).getCacheState() == CacheState.CacheState_NONE)
                    mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_STARTED);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        setDownLoadNum();


    }


    /**
     * Recounts the downloads in progress from the database to refresh the badge.
     */
    public void onResume() {
        setDownLoadNum();
    }

    /**
     * Undoes the registration made in the constructor; it must run before the view is dropped, so
     * the bus stops holding and calling it.
     */
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }
}
