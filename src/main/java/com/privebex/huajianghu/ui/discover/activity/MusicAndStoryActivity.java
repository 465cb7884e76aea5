/*
 * Shows music and storytelling categories in a grid, with favourites and download-cache counters,
 * above a comment thread. onCreate registers with EventBus, builds the views, then initData reads
 * the cached-download count locally and fetches the category list over the network, showing a
 * loading view or a retry panel. The grid, both counters and the comment count sit as header views
 * of one ExpandableListView driven by CommentGroupView. The counters live in fav_total and count
 * and are adjusted by child-screen results and download-success events. onDestroy unregisters from
 * EventBus and releases the comment view.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.HttpHandler;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.db.MusicDownloadDao;
import com.privebex.huajianghu.download.event.DownloadSuccessEvent;
import com.privebex.huajianghu.model.MusicAndStory;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.MusicResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.discover.adapter.MusicGridAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicAndStoryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CommonBottomSendView.CloseInputInterface {

    private TextView mBtnBack;
    private TextView tv_toptittle_music;
    private GridView mMusicGrid;
    private RelativeLayout rl_music_mystore;
    private RelativeLayout rl_music_mycache;
    private MusicGridAdapter mAdapter;
    private ArrayList<MusicAndStory> mData;
    private XLUser mUser;
    private LinearLayout bottombtns;
    private ScrollView sv_music;
    private CommentGroupView commentGroupView;
    private View viewPinglun;
    private TextView tvPinglun;
    private TextView tv_pinglunnum;
    private DiscoverBusiness business;
    private boolean isStartGetData;
    private CommonBottomSendView commonBottomSendView;
    private FrameLayout frameclose;
    private TextView tv_mystore;
    /**
     * Favourites count shown in tv_mystore: seeded from the server response, then shifted by
     * child-screen results, and clamped at 0 for request codes 148 and 149.
     */
    private int fav_total;
    private TextView tv_mycache;
    /**
     * Cached-download count shown in tv_mycache: starts from MusicDownloadDao.getCount and is then
     * changed by activity results and DownloadSuccessEvent.
     */
    private int count;
    private View loadnotsuccess;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;
    private CustomLoadingView mLoadingView;
    private ExpandableListView lv_comment;

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MusicAndStoryActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musicandstory);
        mUser = SpCache.getUserInfo();
        business = new DiscoverBusiness();
        // Paired with unregister in onDestroy, so onEvent receives download events for exactly the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        // The header holding the grid and counters is inflated on its own and later added to
        // lv_comment, so its child views are looked up through mInflate rather than findViewById.
        View mInflate = LayoutInflater.from(this).inflate(R.layout.activity_musicandstory_header, null);
        View huyanView = LayoutInflater.from(this).inflate(R.layout.view_common_comment_huyancount, null);
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);
        tv_toptittle_music = (TextView) findViewById(R.id.tv_toptittle_music);
        tv_toptittle_music.setText("音乐&评书");
        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mMusicGrid = (GridView) mInflate.findViewById(R.id.grid_music);
        mMusicGrid.setFocusable(false);
        sv_music = (ScrollView) mInflate.findViewById(R.id.sv_music);
        sv_music.setVerticalScrollBarEnabled(false);
        tv_mystore = (TextView) mInflate.findViewById(R.id.tv_mystore);
        rl_music_mystore = (RelativeLayout) mInflate.findViewById(R.id.rl_music_mystore);
        rl_music_mystore.setOnClickListener(this);
        tv_mycache = (TextView) mInflate.findViewById(R.id.tv_mycache);
        rl_music_mycache = (RelativeLayout) mInflate.findViewById(R.id.rl_music_mycache);
        rl_music_mycache.setOnClickListener(this);
        bottombtns = (LinearLayout) findViewById(R.id.bottombtns4comment);
        viewPinglun = findViewById(R.id.viewPinglun);
        viewPinglun.setVisibility(View.VISIBLE);
        viewPinglun.setOnClickListener(this);
        tvPinglun = (TextView) findViewById(R.id.tvPinglunNum);
        bottombtns.setOnClickListener(this);
        commentGroupView = (CommentGroupView) findViewById(R.id.pullToRefresh_musicandstory);
        commentGroupView.setVisibility(View.GONE);
        lv_comment = (ExpandableListView) findViewById(R.id.lv_comment_musicandstory);
        // Header order matters: position 0 is the music header and position 1 is the comment-count
        // header, which the viewPinglun click jumps to.
        lv_comment.addHeaderView(mInflate, null, false);
        lv_comment.addHeaderView(huyanView, null, false);
        tv_pinglunnum = (TextView) huyanView.findViewById(R.id.tv_pinglunnum);
        commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
            @Override
            public void onCommentCountChanged(int count) {
                // A zero count leaves both labels untouched, so they keep their last non-zero
                // value or their layout text.
                if (count == 0) return;
                tv_pinglunnum.setText("(" + count + ")");
                tvPinglun.setText(count + "");
            }
        });
        commonBottomSendView = (CommonBottomSendView) findViewById(R.id.view_dialog_send_bottom);
        frameclose = (FrameLayout) findViewById(R.id.frame_close);
        commentGroupView.init(lv_comment);


    }

    private void initData() {
        // The cache count comes from the local database and is shown before, and regardless of,
        // the network check.
        count = MusicDownloadDao.getCount();
        tv_mycache.setText("" + count);

        // The retry panel is hidden first so a retry tap clears it; doNoNetwork or doLoadfailed
        // show it again if this attempt fails.
        loadnotsuccess.setVisibility(View.GONE);
        if (isStartGetData) return;
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        mLoadingView.show();
        mData = new ArrayList<>();
        business.getMusic(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                MusicResponse mResponse = (MusicResponse) object;
                fav_total = mResponse.getFav_total();
                tv_mystore.setText("" + fav_total);
                // The response list replaces mData, and onItemClick indexes this same list, so
                // grid positions map straight to its items.
                mData = (ArrayList<MusicAndStory>) mResponse.getAudio_list();
                mAdapter = new MusicGridAdapter(MusicAndStoryActivity.this, mData);
                mMusicGrid.setAdapter(mAdapter);
                mMusicGrid.setOnItemClickListener(MusicAndStoryActivity.this);
                isStartGetData = false;
                try {
                    // Hiding is guarded and any exception is swallowed, so a failure here cannot
                    // stop the rest of the success path.
                    if (mLoadingView != null && mLoadingView.isShowing()) {
                        mLoadingView.hide();
                    }
                } catch (Exception e) {
                }
                mAdapter.notifyDataSetChanged();
                sv_music.smoothScrollTo(0, 0);
                commentGroupView.setVisibility(View.VISIBLE);

                // Comments are requested with fixed request info only when at least one category
                // came back; with a null or empty list the comment view is shown but not loaded.
                if (mData == null || mData.size() == 0) return;
                commentGroupView.setCommentRequestInfo("67", "1");
                commentGroupView.setPinlunItems();
            }

            @Override
            public void onFailure(Throwable error, String msg, long resonseCode) {
                // Shows the retry panel, then toasts the handler's message as-is.
                doLoadfailed();
                Toast.makeText(MusicAndStoryActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.rl_music_mystore:
                // Favourites need a uid; an empty one opens login instead. mUser is read again on
                // each tap.
                mUser = SpCache.getUserInfo();
                if (TextUtils.isEmpty(mUser.getUid())) {
                    LoginActivity.startInstance(this);
                    return;
                }

                MusicStoreActivity.startInstance(this);

                break;
            case R.id.rl_music_mycache:
                MusicCacheActivity.startInstance(this);
                break;
            case R.id.bottombtns4comment:
                commentGroupView.showCommentEditDialog(commonBottomSendView);
                break;
            case R.id.viewPinglun:
                // Position 1 is the comment-count header added second in initView, so this scrolls
                // to the start of the comments.
                lv_comment.setSelection(1);

                break;
            case R.id.loadnotsuccess:
                // Tapping the retry panel repeats the whole load, including the local cache count.
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 148 to 150 and result code 151 are matched as literals, and each extra
        // read below defaults to 0 when absent.
        switch (requestCode) {
            case 148:
                if (resultCode == 151 && data != null) {
                    int morestorecount = data.getIntExtra("morestorecount", 0);
                    // Example: fav_total 5 plus morestorecount 2 shows 7, and tv_mycache and count
                    // then take mdatasize outright. If the sum drops below 0 (1 plus -3),
                    // fav_total resets to 0 and the cache label is left unchanged.
                    fav_total += morestorecount;
                    if (fav_total >= 0) {
                        tv_mystore.setText("" + fav_total);
                        int mdatasize = data.getIntExtra("mdatasize", 0);
                        tv_mycache.setText("" + mdatasize);
                        count = mdatasize;
                    } else {
                        fav_total = 0;
                        tv_mystore.setText("" + fav_total);
                    }
                }
                break;
            case 149:
                if (resultCode == 151 && data != null) {
                    int morestorecount = data.getIntExtra("morestorecount", 0);
                    // The extra is subtracted here: 5 minus 2 shows 3, while 1 minus 3 clamps to
                    // 0. delCount is then taken from count with no floor, so 4 minus 1 shows 3.
                    fav_total -= morestorecount;
                    if (fav_total >= 0) {
                        tv_mystore.setText("" + fav_total);
                    } else {
                        fav_total = 0;
                        tv_mystore.setText("" + fav_total);
                    }
                    int delCount = data.getIntExtra("delCount", 0);
                    count -= delCount;
                    tv_mycache.setText("" + count);
                }
                break;
            case 150:
                if (resultCode == 151 && data != null) {
                    int morestorecount = data.getIntExtra("morestorecount", 0);
                    // Unlike 148 and 149, this branch applies no clamp, so a negative sum is
                    // displayed as it is.
                    fav_total += morestorecount;
                    tv_mystore.setText("" + fav_total);
                    int delCount = data.getIntExtra("delCount", 0);
                    count -= delCount;
                    tv_mycache.setText("" + count);
                }
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//主线程运行
    public void onEvent(DownloadSuccessEvent downloadSuccessEvent) {
        // Only downloads whose handler reached SUCCESS raise the count; the MAIN thread mode lets
        // the label be updated directly.
        if (downloadSuccessEvent.getDownload().getHandler().getState() == HttpHandler.State.SUCCESS) {
            count++;
            tv_mycache.setText("" + count);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mData directly, because the grid's adapter was built over the same list
        // in onSuccess.
        MusicDetailActivity.startInstance(this, mData.get(position).getClassname(),
                mData.get(position).getClass_id(), mData.get(position).getCoverurl());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // commentGroupView is released after unregistering, so no download event reaches the
        // activity during teardown.
        commentGroupView.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers onResume running before the network response has created mAdapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (commentGroupView != null) {
            commentGroupView.notifyData();
        }
    }

    @Override
    public FrameLayout getCloseView() {
        // Supplies the close overlay to CommonBottomSendView through CloseInputInterface.
        return frameclose;
    }


    /**
     * Both failure helpers share one panel and differ only in the drawable and the first tip;
     * tapping the panel runs initData again.
     */
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

}
