/*
 * Shows the episodes of one series in a grid so the user can pick episodes to cache, and turns
 * each pick into a DownloadManager.addNewDownload call that writes an .mp4 under target. onCreate
 * gets the series from the intent bundle, or fetches it by id through getJdateInJD; initData then
 * drops hidden episodes, reads each episode's cache state from the manager and binds the adapter.
 * Tapping an uncached episode starts an async chain: doDownLoadvedio, then either a direct
 * download or getNewestCacheurlAndCache → getNewestCacheurl → getCacheurlAndCache, with
 * dialogLoading shown at the start and dismissed along the exits. The three EventBus handlers keep
 * each episode's CacheState in step with download events; the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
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
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.DialogLoading;
import com.privebex.huajianghu.ui.home.adapter.CacheListAdapter;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCacheGridActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tv_toptittle;
    private TextView btn_back;
    private GridView mJuJiGridview;
    /**
     * Set only once a series is available, so it stays null while the series is being fetched by
     * id.
     */
    private DownloadManager mManager;

    /**
     * Series whose vedio list backs the grid. The adapter is handed this same list, so removals in
     * initData and state changes in the event handlers show in the grid after
     * notifyDataSetChanged.
     */
    private XLJD mXLJD;
    // 缓存目录：外部存储根目录下的 huajianghuvedio/
    private String target = null;
    /**
     * Null until initData runs; the event handlers test it before touching the list.
     */
    private CacheListAdapter adapter;
    /**
     * Episode passed to the adapter as the current one. initData sets it to the last episode in
     * the list that carries vedio info.
     */
    private XLVedio mXlVedio;

    /**
     * Opens MyCacheActivity; hidden when the series has to be fetched by id.
     */
    private Button llmprogress;

    /**
     * Shared by the whole download chain: shown in doDownLoadvedio and dismissed by whichever
     * callback ends the chain.
     */
    private DialogLoading dialogLoading;
    private HomeBusiness homeBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycache_grid);
        homeBusiness = new HomeBusiness();
        // Registration happens before the storage check, so even the early return below leaves it
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Without mounted external storage the method returns before initView, so no views are
        // bound and nothing can be downloaded.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            target = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghuvedio/";
        } else {
            // 没有挂载SD卡，无法下载文件
            Toast.makeText(this, "无外部存储设备", Toast.LENGTH_SHORT).show();
            return;
        }
        initView();
        // The series arrives as the "currentJD" entry of the "bundle" extra.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mXLJD = (XLJD) bundle.get("currentJD");
        }
        // With no series passed in, the "rejdid" extra is used to fetch it. If that extra is also
        // absent, the grid stays empty.
        if (mXLJD == null) {
            llmprogress.setVisibility(View.GONE);
            String rejdid = getIntent().getStringExtra("rejdid");
            if (rejdid != null) {
                // The empty index asks for the series as a whole rather than one episode.
                getJdateInJD(rejdid, "");
            }
            return;
        }
        mManager = DownloadService.getDownloadManager(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 根据精的id得到精的数据
    public void getJdateInJD(String id, String index) {
        // Async request. On success the JSON is decoded, and only if both the series and its
        // current episode are non-null are the manager obtained and the grid built. An empty
        // response or a failure leaves the grid empty with no message.
        homeBusiness.getAnimeDetailInfo(id, index, new ResponseHandler() {

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                String str = (String) response;
                if (TextUtils.isEmpty(str))
                    return;
                VedioJsonInfo vedioJson = new HomeBusiness().decodeVedioJsonInfo(str, mManager);
                mXLJD = vedioJson.getmXLJD();
                mXlVedio = vedioJson.getCurrentXlVedio();
                if (mXLJD == null || mXlVedio == null) {
                    return;
                }
                mManager = DownloadService.getDownloadManager(MyCacheGridActivity.this);
                initData();
            }

            @Override
            public void onFailure(Throwable error, String content, long statuscode) {
                super.onFailure(error, content, statuscode);
            }
        });
    }

    /**
     * Walks the list by index. After a removal i is decremented, so the element shifted into slot
     * i is not skipped. For example, with [A hidden, B], i=0 removes A, i becomes -1, the loop
     * adds one, and B is read at 0. Removing hidden episodes from the shared list keeps
     * onItemClick positions aligned with adapter rows.
     */
    private void initData() {
        for (int i = 0; i < mXLJD.getVedios().size(); i++) {
            // This check runs before the hide check, so a hidden episode with vedio info can still
            // become mXlVedio.
            if (mXLJD.getVedios().get(i).getVedioInfo() != null) {
                mXlVedio = mXLJD.getVedios().get(i);
            }
            if (mXLJD.getVedios().get(i).getIshide() == 1) {// 不显示
                mXLJD.getVedios().remove(i);
                i--;
            } else {
                // The state is looked up by series id plus episode id, the same pair the event
                // handlers match on.
                CacheState cacheState = mManager.getCurVedioDownloadstate(mXLJD.getVedios().get(i).getSuoshuJD_ID(),
                        mXLJD.getVedios().get(i).getvId());
                mXLJD.getVedios().get(i).setCacheState(cacheState);
            }
        }
        // initData runs only after mManager and mXLJD are set; both callers check this first.
        adapter = new CacheListAdapter(this);
        adapter.setData(mXLJD.getVedios(), mXlVedio);
        mJuJiGridview.setAdapter(adapter);
        mJuJiGridview.setOnItemClickListener(this);
    }

    private void initView() {
        tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
        tv_toptittle.setText("选择缓存分集");
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        mJuJiGridview = (GridView) findViewById(R.id.list_juji);

        llmprogress = (Button) findViewById(R.id.llcache_progressbar);
        llmprogress.setOnClickListener(this);
        dialogLoading = new DialogLoading(this, R.style.loading_dialog);
        dialogLoading.setDialogText("请求中...");
    }

    /**
     * The back button goes through onBackPressed; the progress button opens the cache list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            onBackPressed();
            break;
        case R.id.llcache_progressbar:
            MyCacheActivity.startInstance(this);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter was built from, so it maps directly to an
        // episode.
        XLVedio v = mXLJD.getVedios().get(position);
        CacheState cacheState = v.getCacheState();
        // Only CacheState_NONE starts a download. Any other state just shows the already-added
        // toast.
        if (cacheState == CacheState.CacheState_NONE) {// 未缓存
            // The Wi-Fi rule applies only when connected. Any exception from the checks is
            // swallowed and the download goes ahead. When offline, doDownLoadvedio shows the
            // no-network toast.
            if (NetUtils.isConnected(this)) {
                try {
                    if (!NetUtils.isWifi(this) && !SpCache.getIsDownloadIn3g()) {
                        Toast.makeText(this, "亲，您设置了非Wifi状态，不允许下载哦！", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                }
            }
            doDownLoadvedio(v);
        } else {
            Toast.makeText(this, "已添加至缓存列表！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches fresh details for the tapped episode by its series id and episode id, then picks a
     * download path from the decoded media list.
     */
    private void doDownLoadvedio(XLVedio v) {
        // 1.得到视频的地址及文件名
        if (!NetUtils.isConnected(this)) {
            Toast.makeText(this, "当前无网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // From here on every path dismisses the dialog or passes the chain to a method that does.
        dialogLoading.show();
        homeBusiness.getAnimeDetailInfo(v.getSuoshuJD_ID(), v.getvId(), new ResponseHandler() {

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                String str = (String) response;
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-2)", Toast.LENGTH_SHORT).show();
                    try {
                        dialogLoading.dismiss();
                    } catch (Exception e) {
                    }
                    return;
                }
                // Only the decoded current episode is used here; the rest of the series data is
                // ignored.
                XLVedio xlVedio = new HomeBusiness().decodeVedioJsonInfo(str, mManager).getCurrentXlVedio();
                if (xlVedio != null && xlVedio.getVedioInfo() != null) {
                    // A playable URL in the media list is downloaded directly at the "标清"
                    // resolution. Otherwise the token-based lookup is tried.
                    if (!xlVedio.getVedioInfo().getMedia_list().noCanPlayUrl()) {
                        String url = xlVedio.getVedioInfo().getMedia_list().getUrlByResolution("标清");
                        if (TextUtils.isEmpty(url)) {
                            try {
                                dialogLoading.dismiss();
                            } catch (Exception e) {
                            }
                            Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-2)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dialogLoading.dismiss();
                        // The file name is target + "hjh" + current milliseconds + ".mp4", for
                        // example target + "hjh123456.mp4". Two adds in the same millisecond would
                        // get the same name.
                        mManager.addNewDownload(url, target + "hjh" + System.currentTimeMillis() + ".mp4",
                                xlVedio.getSuoshuJD_ID(), mXLJD.getJD_name(), mXLJD.getCoverURL(),xlVedio.getvId(), xlVedio.getSubTitle(),
                                xlVedio.getvName(), xlVedio.getEvIconUrl(),xlVedio.getvNum(),xlVedio.getVedioInfo().getVfileid(),xlVedio.isPortrait(),true,false,null);
                        // This redraw does not change the episode's CacheState; only the event
                        // handlers below do that.
                        adapter.notifyDataSetChanged();
                        Toast.makeText(MyCacheGridActivity.this, "成功添加至“我的缓存”！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        getNewestCacheurlAndCache(xlVedio);
                    }
                } else {
                    if (xlVedio != null && xlVedio.getVedioInfo() != null) {
                        getNewestCacheurlAndCache(xlVedio);
                    } else {
                        Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-2)", Toast.LENGTH_SHORT).show();
                        try {
                            dialogLoading.dismiss();
                        } catch (Exception e) {
                        }
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long statuscode) {
                super.onFailure(error, content, statuscode);
                Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-1)", Toast.LENGTH_SHORT).show();
                try {
                    dialogLoading.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取token后添加缓存
     * 
     * @param xlVedio
     */
    private void getNewestCacheurlAndCache(final XLVedio xlVedio) {
        // A saved token is reused if it is non-empty, its timestamp is positive and its age is
        // under 7776000 seconds (90 × 86400). Saved at 1000, it is reused at 7776999 (age
        // 7775999), while at 7777000 a new token is requested.
        TokenInfo token = SpCache.getTokenInfo();
        if (token != null && !TextUtils.isEmpty(token.getToken())) {
            long datetime = token.getDatetime();
            if (datetime > 0) {
                if (FileUtils.getCurrentUnixtimestamp() - datetime < 7776000) {//小于90天
                    getNewestCacheurl(token.getToken(), xlVedio);
                    return;
                }
            }
        }
        // The fresh token is saved with the current timestamp before use, so later calls within
        // the window skip this request. A failure reports -3 and an empty token reports -4.
        homeBusiness.getAiQiYiAccessToken(new ResponseHandler() {

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                String accessToken = (String) response;
                if (TextUtils.isEmpty(accessToken)) {
                    try {
                        dialogLoading.dismiss();
                    } catch (Exception e) {
                    }
                    Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-4)", Toast.LENGTH_SHORT).show();
                    return;
                }
                TokenInfo tokenInfo = new TokenInfo();
                tokenInfo.setToken(accessToken);
                tokenInfo.setDatetime(FileUtils.getCurrentUnixtimestamp());
                SpCache.setTokenInfo(tokenInfo);
                getNewestCacheurl(accessToken, xlVedio);
            }

            @Override
            public void onFailure(Throwable error, String content, long statuscode) {
                super.onFailure(error, content, statuscode);
                Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-3)", Toast.LENGTH_SHORT).show();
                try {
                    dialogLoading.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 得到新的地址并添加缓存
     * 
     * @param token
     * @param xlVedio
     */
    private void getNewestCacheurl(String token, final XLVedio xlVedio) {
        // Asks for play URLs by the episode's file id and prefers getMp4playurl2 over
        // getMp4playurl1. If neither is set it reports -11, and an exception while reading the
        // response reports -12.
        homeBusiness.getAiQiYiUrlByFileidAndToken(token, xlVedio.getVedioInfo().getVfileid(), new ResponseHandler() {

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                AiQiYiUrl aiQiYiUrl = (AiQiYiUrl) response;
                if (aiQiYiUrl != null) {
                    try {
                        if ("A21332".equals(aiQiYiUrl.getCode())) {// token过期，请更新token
                            // Clearing the saved token makes the next attempt go through
                            // getNewestCacheurlAndCache and fetch a new one.
                            SpCache.clearToken();
                            Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-10)", Toast.LENGTH_SHORT).show();
                            try {
                                dialogLoading.dismiss();
                            } catch (Exception e) {
                            }
                            return;
                        }
                        if (!TextUtils.isEmpty(aiQiYiUrl.getMp4playurl2())) {
                            getCacheurlAndCache(aiQiYiUrl.getMp4playurl2(), xlVedio);
                            return;
                        }
                        if (!TextUtils.isEmpty(aiQiYiUrl.getMp4playurl1())) {
                            getCacheurlAndCache(aiQiYiUrl.getMp4playurl1(), xlVedio);
                            return;
                        }
                        try {
                            dialogLoading.dismiss();
                        } catch (Exception e) {
                        }
                        Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-11)", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            dialogLoading.dismiss();
                        } catch (Exception e1) {
                        }
                        Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-12)", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-9)", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long statuscode) {
                super.onFailure(error, content, statuscode);
                Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-8)", Toast.LENGTH_SHORT).show();
                try {
                    dialogLoading.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 根据播放地址添加缓存
     * 
     * @param mp4playurl2
     * @param xlVedio
     */
    protected void getCacheurlAndCache(String mp4playurl2, final XLVedio xlVedio) {
        // Spaces in the play URL are encoded as %20 before the request. The string returned on
        // success is used as the final download address.
        homeBusiness.getAiQiYiPlayUrl(mp4playurl2.replaceAll(" ", "%20"), new ResponseHandler() {

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                // The dialog is dismissed first in both callbacks, since this is the last step of
                // the chain.
                dialogLoading.dismiss();
                String Location = (String) response;
                if (Location == null) {
                    Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！(-17)", Toast.LENGTH_SHORT).show();
                } else {
                    mManager.addNewDownload(Location, target + "hjh" + System.currentTimeMillis() + ".mp4",
                            xlVedio.getSuoshuJD_ID(), mXLJD.getJD_name(), mXLJD.getCoverURL(),xlVedio.getvId(),
                            xlVedio.getSubTitle(), xlVedio.getvName(), xlVedio.getEvIconUrl(),xlVedio.getvNum(),xlVedio.getVedioInfo().getVfileid(),
                            xlVedio.isPortrait(),true,false,null);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(MyCacheGridActivity.this, "成功添加至“我的缓存”！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long statuscode) {
                super.onFailure(error, content, statuscode);
                dialogLoading.dismiss();
                // Unlike the other failures, this message appends the request's status code
                // instead of a fixed negative code.
                Toast.makeText(MyCacheGridActivity.this, "获取缓存地址失败！" + statuscode, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * The null guard covers events that arrive before initData has run, for example while the
     * series is still being fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadSuccessEvent event) {
        // Episodes are matched on series id plus episode id; only the first match is updated and
        // the loop stops there.
        if (mXLJD == null || adapter == null)
            return;
        DownloadInfo downloadInfo = event.getDownload();
        for (int i = 0; i < mXLJD.getVedios().size(); i++) {
            if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(downloadInfo.getmJDid())
                    && mXLJD.getVedios().get(i).getvId().equals(downloadInfo.getmJid())) {
                mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_END);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Resetting to CacheState_NONE lets a tap on this episode start a new download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadDeleteEvent event) {
        if (mXLJD == null || adapter == null)
            return;
        DownloadInfo downloadInfo = event.getDownload();
        for (int i = 0; i < mXLJD.getVedios().size(); i++) {
            if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(downloadInfo.getmJDid())
                    && mXLJD.getVedios().get(i).getvId().equals(downloadInfo.getmJid())) {
                mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_NONE);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only CacheState_NONE is moved to STARTED, so an episode already marked END keeps that state;
     * the grid is redrawn either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadNewEvent event) {
        if (mXLJD == null || adapter == null)
            return;
        DownloadInfo downloadInfo = event.getDownload();
        for (int i = 0; i < mXLJD.getVedios().size(); i++) {
            if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(downloadInfo.getmJDid())
                    && mXLJD.getVedios().get(i).getvId().equals(downloadInfo.getmJid())) {
                if (mXLJD.getVedios().get(i).getCacheState() == CacheState.CacheState_NONE)
                    mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_STARTED);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus would keep delivering events
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
