/*
 * Shows the episode list for one animation channel whose id arrives in the launching intent.
 * onCreate binds a list header holding the title, counts, icon, blurred banner and summary, then
 * calls loadVedioJDList, which fetches the channel through HomeBusiness. Both callback outcomes
 * end in dofinish, which either fills the header and list or shows the retry panel. isStartGetData
 * is shared between the fetch and dofinish so that only one request is in flight. Clicking an
 * episode opens the player and clears its unseen badge both in memory and in VideoUpdateDao.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.db.VideoUpdateDao;
import com.privebex.huajianghu.model.DongHua;
import com.privebex.huajianghu.model.DongHuaJD;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.home.adapter.VedioJDListAdapter;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.List;

public class DongHuaDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    /**
     * Channel id read from the "toshowchannel" extra; onCreate finishes the activity when it is
     * absent, so the fetch never runs with a null id.
     */
    private String mChannel;//id
    /**
     * Result of the last successful fetch; it stays null until one succeeds, and dofinish treats
     * null as failure.
     */
    private DongHua mDonghua;
    private VedioJDListAdapter mChannelAdapter;

    private TextView summery;
    private TextView btn_back;
    private TextView donghuaname;
    private TextView viewcount;
    private TextView commentcount;
    private TextView expendsummary;
    private ImageView banner;
    private ImageView vedioicon;

    /**
     * True while the summary is expanded; each click on expendsummary flips it.
     */
    private boolean isExpandable;
    private CustomLoadingView mLoadingView;
    private View loadnotsuccess;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;
    /**
     * Set before the request starts and cleared in dofinish, so taps on the retry panel while a
     * request is pending do not send a second one.
     */
    private boolean isStartGetData;

    /**
     * Launches the screen for channelid; the extra key must match the one onCreate reads.
     */
    public static void startInstance(Context context,String channelid) {
        Intent intent=new Intent(context,DongHuaDetailActivity.class);
        intent.putExtra("toshowchannel",channelid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donghua_detail);
        mListView = (ListView) findViewById(R.id.vediojdlist);
        // The header is inflated with no parent and added before dofinish sets the adapter, so the
        // ListView wraps that adapter and list position 0 is this header row.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_vedio_channel_header,null);
        summery = (TextView) header.findViewById(R.id.summery);
        donghuaname = (TextView) header.findViewById(R.id.name);
        viewcount = (TextView) header.findViewById(R.id.viewcount);
        commentcount = (TextView) header.findViewById(R.id.commentcount);
        expendsummary = (TextView) header.findViewById(R.id.expendsummary);
        expendsummary.setOnClickListener(this);
        mListView.addHeaderView(header);
        btn_back= (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        banner = (ImageView) header.findViewById(R.id.vediochannelbg);
        vedioicon = (ImageView) header.findViewById(R.id.vedioicon);

        mListView.setOnItemClickListener(this);
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);
        mChannel = getIntent().getStringExtra("toshowchannel");
        if (mChannel == null) {
            finish();
            return;
        }


        // From KitKat on, when the platform reports a positive status_bar_height (say 75 px), the
        // status bar is made translucent so the header can draw under it. The back button's top
        // margin is set to that height, here 75, so it stays below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId>0) {
                int height = getResources().getDimensionPixelSize(resId);
                if (height>0) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn_back.getLayoutParams();
                    lp.topMargin = height;
                    btn_back.setLayoutParams(lp);
                }
            }
        }

        loadVedioJDList();
    }

    private void loadVedioJDList() {
        // The retry panel is hidden first, even when a request is already pending, so a tap on it
        // always clears it.
        loadnotsuccess.setVisibility(View.GONE);
        if (isStartGetData) {
            return;
        }

        // Without a connection no request is made, and the no-network variant of the retry panel
        // is shown instead.
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }

        mLoadingView.show();
        isStartGetData = true;

        HomeBusiness homeBusiness = new HomeBusiness();
        homeBusiness.getVedioJDList(mChannel, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                mDonghua = (DongHua) result;
                dofinish();
            }

            @Override
            public void onFailure(Throwable error, String erromsg, long eroorcode) {
                super.onFailure(error, erromsg, eroorcode);
                // A failure keeps whatever mDonghua already held, so after an earlier success
                // dofinish redraws the old data rather than the failure panel.
                dofinish();
            }
        });

    }

    private void dofinish() {
        // Cleared first so that every outcome, including the failure panel below, allows the next
        // loadVedioJDList call.
        isStartGetData = false;
        if(mLoadingView!=null&&mLoadingView.isShowing()){
            mLoadingView.hide();
        }

        if (null == mDonghua) {
            doLoadfailed();
            return;
        }
        List<DongHuaJD> jdgs = mDonghua.getMovies();
        // Each episode's badge is the count VideoUpdateDao returns for its parent and id. It is
        // read before the adapter is built so the rows show it on their first draw.
        for(DongHuaJD jdg:jdgs){
            jdg.setBadgenum(VideoUpdateDao.getCount(jdg.getParent(),jdg.getId(),false));
        }
        mChannelAdapter =new VedioJDListAdapter(this,jdgs);
        mListView.setAdapter(mChannelAdapter);
        PicassoHelper.load(this,mDonghua.getDesc().getAnime_icon(),vedioicon);
        PicassoHelper.loadBlur(this,mDonghua.getDesc().getAnime_icon(), banner);
        donghuaname.setText(mDonghua.getDesc().getTitle());

        viewcount.setText("播放量："+FileUtils.getShowNumWithFormateYiorWan(mDonghua.getDesc().getPlaycount()));
        commentcount.setText("湖　言："+FileUtils.getShowNumWithFormateYiorWan(mDonghua.getDesc().getAll_count())+"条");

        summery.setText(mDonghua.getDesc().getAnime_desc());
        mChannelAdapter.notifyDataSetChanged();
    }

    /**
     * Same panel as doLoadfailed but with the no-network image and text; a tap on it comes back to
     * loadVedioJDList through onClick.
     */
    private void doNoNetwork() {
        if(mLoadingView!=null&&mLoadingView.isShowing()){
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if(mLoadingView!=null&&mLoadingView.isShowing()){
            mLoadingView.hide();
        }

        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int tmpposition;
        try {
            // The adapter seen here is the header-wrapping one, so position counts the header row,
            // and the item must unbox to an int index into mDonghua.getMovies(). The header row
            // has no such item, so the cast throws and the click is ignored; a negative index is
            // ignored too.
            tmpposition= (int) (parent.getAdapter().getItem(position));
            if (tmpposition < 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        //视频播放页面跳转
        TVVideoPlayerActivity.startInstance(DongHuaDetailActivity.this,mDonghua.getMovies().get(tmpposition).getId());
        // The badge is zeroed and the adapter refreshed at once so the row updates without a
        // reload. setVideoHasSee then records the episode under the same parent and id that
        // dofinish passes to getCount.
        mDonghua.getMovies().get(tmpposition).setBadgenum(0);
        mChannelAdapter.notifyDataSetChanged();
        VideoUpdateDao.setVideoHasSee(mDonghua.getMovies().get(tmpposition).getParent(),mDonghua.getMovies().get(tmpposition).getId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggles the summary between 3 lines, with the button reading "展开全文", and up to 100
        // lines, with it reading "收起全文"; isExpandable holds the current state.
        if (id == R.id.expendsummary) {
            if (isExpandable) {
                expendsummary.setText("展开全文");
                summery.setMaxLines(3);
                isExpandable = false;
            } else {
                expendsummary.setText("收起全文");
                summery.setMaxLines(100);
                isExpandable = true;
            }

        } else if (id == R.id.loadnotsuccess) {
            loadVedioJDList();
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }
}
