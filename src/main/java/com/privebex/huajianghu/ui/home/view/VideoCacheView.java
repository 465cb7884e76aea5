/*
 * Shows an episode grid panel in two modes: picking an episode to play, or queuing episodes for
 * offline download. setData fills the grid from a VedioJsonInfo, marks each episode with its
 * download state from the DownloadManager and shows free storage. showAsCache then picks the mode
 * and shows the panel, so setData must run first, because showAsCache uses the adapter that
 * setData creates. Tapping an item in cache mode starts a chain of network calls that ends in
 * addNewDownload: detail info first, then, if needed, a token, the file URLs and the play URL.
 * EventBus download events update item states and the downloading count until onDestory
 * unregisters the view.
 */
package com.privebex.huajianghu.ui.home.view;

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
import com.privebex.huajianghu.model.TokenInfo;
import com.privebex.huajianghu.model.VedioJsonInfo;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.home.adapter.CacheListAdapter;
import com.privebex.huajianghu.ui.my.activity.MyCacheActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCacheView extends LinearLayout implements AdapterView.OnItemClickListener {
    /**
     * Folder on external storage that receives downloads; each file is named hjh, then the current
     * milliseconds, then .mp4.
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

    private Context context;
    /**
     * Series whose episode list fills the grid; the event handlers and both download paths read
     * its name, cover and episodes.
     */
    private XLJD mXLJD;
    /**
     * Current episode, passed to the adapter and used to find the scroll position in setData.
     */
    private XLVedio mXlVedio;
    private CacheListAdapter adapter;
    private HomeBusiness homeBusiness;
    private DownloadManager mManager;
    /**
     * Mode flag set by showAsCache; onItemClick reads it to choose between queuing a download and
     * switching episode.
     */
    private boolean isCache;

    public VideoCacheView(Context context) {
        this(context, null);
    }

    public VideoCacheView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated and added before ButterKnife.bind, because binding looks up the ids
     * among this view's children. Registering on EventBus here means download events arrive from
     * construction onward, until onDestory is called.
     */
    public VideoCacheView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View mainView = LayoutInflater.from(context).inflate(R.layout.view_video_cache,null);
        addView(mainView);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        homeBusiness = new HomeBusiness();
        mManager = DownloadService.getDownloadManager(context);
    }
    public void showAsCache(boolean isCache){
        adapter.setType(isCache,false);
        this.isCache = isCache;
        LinearLayout.LayoutParams paramsRoot = (LayoutParams) viewRoot.getLayoutParams();
        // The top margin places the panel below a 16:9 area the width of the screen. For example,
        // a 1080 px wide screen gives 9*1080/16 = 607 px with integer division. This needs context
        // to be an Activity.
        paramsRoot.setMargins(0,9*ScreenHelper.getScreenWidth((Activity) context)/16,0,0);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gvPortrait.getLayoutParams();
        // Cache mode keeps 56 dp free at the bottom of the grid for the check-cache bar and its
        // line. Selection mode removes that space and hides both.
        if (isCache){
            params.setMargins(0, ScreenHelper.dip2px(48),0,ScreenHelper.dip2px(56));
            viewCheckCache.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvTitle.setText("缓存");
        }else {
            params.setMargins(0, ScreenHelper.dip2px(48),0,0);
            viewCheckCache.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvTitle.setText("选集");
        }
        setVisibility(View.VISIBLE);
    }
    public void setData(VedioJsonInfo info){
        mXLJD = info.getmXLJD();
        mXlVedio = info.getCurrentXlVedio();

        int index = 0;
        if (mXLJD != null && mXlVedio != null){
            // For each episode, an episode that carries vedio info replaces mXlVedio, so the last
            // such episode wins. Each episode's cache state is refreshed from the manager by
            // series id and episode id. index takes the last position whose vNum equals the
            // mXlVedio current at that step.
            for(int i = 0; i < mXLJD.getVedios().size(); ++i) {
                if (mXLJD.getVedios().get(i).getVedioInfo() != null)
                    mXlVedio = mXLJD.getVedios().get(i);
                CacheState cache = mManager.getCurVedioDownloadstate(mXLJD.getVedios().get(i).getSuoshuJD_ID(), mXLJD.getVedios().get(i).getvId());
                mXLJD.getVedios().get(i).setCacheState(cache);
                if (mXLJD.getVedios().get(i).getvNum() == mXlVedio.getvNum()){
                    index = i;
                }
            }
            adapter = new CacheListAdapter(context);

            adapter.setData(mXLJD.getVedios(),mXlVedio);
            gvPortrait.setAdapter(adapter);
            gvPortrait.setOnItemClickListener(this);
            // Position 0 is already at the top, so no scroll is needed there.
            if (index != 0){
                gvPortrait.smoothScrollToPosition(index);
            }
        }

        // Free space is available blocks times block size, turned into GB by dividing by 1024
        // three times. For example, 1,000,000 blocks of 4096 bytes give about 3.81. The .00
        // pattern prints two decimals with no leading zero, so 0.5 shows as .50.
        StatFs statfs = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long nAvailBlock = statfs.getAvailableBlocks();
        long nBlockSize = statfs.getBlockSize();
        float nSdAvailSize = nAvailBlock * nBlockSize / 1024.0F / 1024.0F / 1024.0F;// 可用大小,单位GB
        DecimalFormat df = new DecimalFormat(".00");
        tvResidue.setText("剩余内存 "+df.format(nSdAvailSize)+"G");
        setDownLoadNum();
    }

    @OnClick({R.id.viewCheckCache, R.id.ivClose})
    void onClick(View view){
        switch (view.getId()){
            case R.id.viewCheckCache:
                MyCacheActivity.startInstance(context);
                break;
            case R.id.ivClose:
                setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isCache){
            //缓存
            // sd是否存在
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastHelper.shortshow("无外部存储设备");
                return;
            }
            final XLVedio vedio = mXLJD.getVedios().get(position);
            if (vedio.getNeed_vip() == 1) {
                //特权视频
                ToastHelper.shortshow("特权视频不允许缓存！");
                return;
            }
            final CacheState curCacheState = vedio.getCacheState();
            if (curCacheState == CacheState.CacheState_NONE) {
                if (NetUtils.isConnected(context)) {
                    try {
                        if (!NetUtils.isWifi(context) && !SpCache.getIsDownloadIn3g()){
                            ToastHelper.shortshow("亲，您设置了非Wifi状态，不允许下载哦！");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //点击下载
                doDownLoadvedio(vedio);
            }else {
                ToastHelper.shortshow("已添加至缓存列表！");
            }
        }else {
            //选集
            XLVedio vedio = adapter.getItem(position);
            ((TVVideoPlayerActivity)context).getJdateInJD(vedio.getSuoshuJD_ID(),vedio.getvId());
        }


    }

    /**
     * The badge shows how many downloads are in progress, as counted by the DAO. Counts above 99
     * show as 99+ (for example, 120 shows 99+). The badge is hidden at zero or below.
     */
    private void setDownLoadNum(){
        long downloadingSize = VideoDownloadDao.getDownloaningSize();
        if (downloadingSize > 0) {
            tvDownLoadNum.setVisibility(View.VISIBLE);
            String countText = "" + downloadingSize;
            if (downloadingSize > 99) {
                countText = "99+";
            }
            tvDownLoadNum.setText(countText);
        } else {
            tvDownLoadNum.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spinner, fetches this episode's detail and decodes it with the manager. If there
     * is vedio info but no playable URL, the request falls back to the token path. Otherwise the
     * standard-definition URL is queued with mXLJD's series name and cover. Failures end with
     * error codes -1 or -2.
     */
    private void doDownLoadvedio(final XLVedio vedio) {
        progressBar.setVisibility(View.VISIBLE);
        homeBusiness.getAnimeDetailInfo(vedio.getSuoshuJD_ID(), vedio.getvId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object message) {
                super.onSuccess(message);
                String mResultJson = (String) message;
                if (TextUtils.isEmpty(mResultJson))
                    return;
                VedioJsonInfo mVedioJsonInfo = new HomeBusiness().decodeVedioJsonInfo(mResultJson, mManager);
                XLVedio mXlVedio = mVedioJsonInfo.getCurrentXlVedio();
                // A missing episode or missing vedio info gives -2; only a missing playable URL
                // with info present goes on to the token path.
                if (mXlVedio == null || mXlVedio.getVedioInfo() == null || mXlVedio.getVedioInfo().getMedia_list().noCanPlayUrl()) {
                    if (mXlVedio != null && mXlVedio.getVedioInfo() != null) {
                        // 无可用播放地址时重新获取缓存地址
                        getNewestCacheurlAndCache(mXlVedio);
                    }else {
                        progressBar.setVisibility(View.GONE);
                        ToastHelper.shortshow("获取缓存地址失败！(-2)");
                    }
                } else {
                    String url = mXlVedio.getVedioInfo().getMedia_list().getUrlByResolution("标清");
                    if (TextUtils.isEmpty(url)) {
                        progressBar.setVisibility(View.GONE);
                        ToastHelper.shortshow("获取缓存地址失败！(-2)");
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    mManager.addNewDownload(url, VIDEO_PATH + "hjh" + System.currentTimeMillis() +".mp4",
                            mXlVedio.getSuoshuJD_ID(), mXLJD.getJD_name(), mXLJD.getCoverURL(),
                            mXlVedio.getvId(), mXlVedio.getSubTitle(), mXlVedio.getvName(),
                            mXlVedio.getEvIconUrl(), mXlVedio.getvNum(), mXlVedio.getVedioInfo().getVfileid(), mXlVedio.isPortrait(), true, false, null);
                    // Redraws the grid only; the item's cache state is set by the download event
                    // handlers below.
                    adapter.notifyDataSetChanged();
                    ToastHelper.shortshow("成功添加至“我的缓存”！");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long statusCode) {
                super.onFailure(e, errorMsg, statusCode);
                progressBar.setVisibility(View.GONE);
                ToastHelper.shortshow("获取缓存地址失败！(-1)");
            }
        });
    }

    /**
     * The stored token is reused unless it is missing or empty, its datetime is not positive, or
     * its age reaches 90*24*60*60 = 7,776,000 in the timestamp's unit. In those cases a new token
     * is requested, stored with the current timestamp and then used. An empty token gives -4 and a
     * failed request gives -3.
     */
    private void getNewestCacheurlAndCache(final XLVedio vedio) {
        TokenInfo tokenInfo = SpCache.getTokenInfo();
        if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.getToken()) || tokenInfo.getDatetime()<= 0 ||
                FileUtils.getCurrentUnixtimestamp()-tokenInfo.getDatetime()>=90*24*60*60) {
            // 无token或token已过期则进行请求并存储
            homeBusiness.getAiQiYiAccessToken(new ResponseHandler() {
                @Override
                public void onSuccess(Object message) {
                    super.onSuccess(message);
                    String accessToken = (String) message;

                    if (TextUtils.isEmpty(accessToken)){
                        progressBar.setVisibility(View.GONE);
                        ToastHelper.shortshow("获取缓存地址失败！(-4)");
                        return;
                    }
                    TokenInfo info = new TokenInfo();
                    info.setToken(accessToken);
                    info.setDatetime(FileUtils.getCurrentUnixtimestamp());
                    SpCache.setTokenInfo(info);

                    getNewestCacheurl(accessToken,vedio);
                }

                @Override
                public void onFailure(Throwable e, String errorMsg, long statusCode) {
                    super.onFailure(e, errorMsg, statusCode);
                    progressBar.setVisibility(View.GONE);
                    ToastHelper.shortshow("获取缓存地址失败！(-3)");
                }
            });
        } else {
            getNewestCacheurl(tokenInfo.getToken(),vedio);
        }
    }

    /**
     * Requests the file's URLs with the token and vfileid. The special code clears the stored
     * token, so the next attempt fetches a new one, and ends with -10. mp4playurl2 is tried before
     * mp4playurl1; if neither is present the result is -11. An exception while handling the result
     * gives -12, a null result gives -9 and a failed request gives -8.
     */
    private void getNewestCacheurl(String token, final XLVedio vedio) {
        homeBusiness.getAiQiYiUrlByFileidAndToken(token, vedio.getVedioInfo().getVfileid(), new ResponseHandler() {
            @Override
            public void onSuccess(Object message) {
                super.onSuccess(message);
                AiQiYiUrl aiQiYiUrl = (AiQiYiUrl) message;

                if (aiQiYiUrl != null) {
                    try {
                        if("A21332".equals(aiQiYiUrl.getCode())) {
                            /**
                             * access_token失效
                             */

                            SpCache.clearToken();
                                progressBar.setVisibility(View.GONE);

                            ToastHelper.shortshow("获取缓存地址失败！(-10)");
                            return;
                        }
                        // 优先使用mp4playurl2，为空则使用mp4playurl1
                        if(!TextUtils.isEmpty(aiQiYiUrl.getMp4playurl2())) {
                            getCacheurlAndCache(aiQiYiUrl.getMp4playurl2(),vedio);
                        } else if(!TextUtils.isEmpty(aiQiYiUrl.getMp4playurl1())) {
                            getCacheurlAndCache(aiQiYiUrl.getMp4playurl1(),vedio);
                        } else {
                                progressBar.setVisibility(View.GONE);

                            ToastHelper.shortshow("获取缓存地址失败！(-11)");
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                            progressBar.setVisibility(View.GONE);

                            ToastHelper.shortshow("获取缓存地址失败！(-12)");
                    }
                } else {
                    ToastHelper.shortshow("获取缓存地址失败！(-9)");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long statusCode) {
                super.onFailure(e, errorMsg, statusCode);
                progressBar.setVisibility(View.GONE);

                ToastHelper.shortshow("获取缓存地址失败！(-8)");
            }
        });
    }
    /**
     * Spaces in the URL are encoded as %20 before the request. The spinner is hidden on any
     * response. A null result gives -17; otherwise the returned URL is queued with vedio's own
     * metadata and mXLJD's series name and cover, as in doDownLoadvedio.
     */
    private void getCacheurlAndCache(String getPlayUrl, final XLVedio vedio) {
        homeBusiness.getAiQiYiPlayUrl(getPlayUrl.replaceAll(" ", "%20"), new ResponseHandler() {
            @Override
            public void onSuccess(Object message) {
                super.onSuccess(message);

                    progressBar.setVisibility(View.GONE);

                String Url = (String) message;
                if (Url == null) {

                        ToastHelper.shortshow("获取缓存地址失败！(-17)");
                } else {

                    mManager.addNewDownload(Url, VIDEO_PATH + "hjh" + System.currentTimeMillis() +".mp4",
                            vedio.getSuoshuJD_ID(), mXLJD.getJD_name(), mXLJD.getCoverURL(),
                            vedio.getvId(), vedio.getSubTitle(), vedio.getvName(),
                            vedio.getEvIconUrl(), vedio.getvNum(), vedio.getVedioInfo().getVfileid(), vedio.isPortrait(), true, false, null);
                    adapter.notifyDataSetChanged();
                    ToastHelper.shortshow("成功添加至“我的缓存”！");
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long statusCode) {
                super.onFailure(e, errorMsg, statusCode);
                progressBar.setVisibility(View.GONE);
                ToastHelper.shortshow("获取缓存地址失败！");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadSuccessEvent event){
        DownloadInfo download = event.getDownload();
        for (int i = 0;mXLJD != null && i < mXLJD.getVedios().size(); i++){
            if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(download.getmJDid())
                    && mXLJD.getVedios().get(i).getvId().equals(download.getmJid())){

                mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_END);
                adapter.notifyDataSetChanged();
                break;
            }

        }
        setDownLoadNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadDeleteEvent event){
        DownloadInfo download = event.getDownload();
        for (int i = 0;mXLJD != null && i < mXLJD.getVedios().size(); i++){
            if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(download.getmJDid())
                    && mXLJD.getVedios().get(i).getvId().equals(download.getmJid())){

                mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_NONE);
                adapter.notifyDataSetChanged();
                break;
            }

        }
        setDownLoadNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadNewEvent event){
        DownloadInfo download = event.getDownload();
        for (int i = 0;mXLJD != null && i < mXLJD.getVedios().size(); i++){
            if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(download.getmJDid())
                    && mXLJD.getVedios().get(i).getvId().equals(download.getmJid())){
                if (mXLJD.getVedios().get(i).getCacheState() == CacheState.CacheState_NONE){
                    mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_STARTED);
                }
                adapter.notifyDataSetChanged();
                break;
            }

        }
        setDownLoadNum();
    }

    /**
     * Lets the host refresh the downloading-count badge when it resumes.
     */
    public void onResume() {
        setDownLoadNum();
    }

    /**
     * The host must call this when the panel is done; otherwise the EventBus registration from the
     * constructor keeps this view subscribed.
     */
    public void onDestory(){
        EventBus.getDefault().unregister(this);
    }
}
