/*
 * Shows the episodes of one group in a grid, each marked with its download cache state, and lets
 * the user pick one to hand back to the calling screen. onCreate reads the group, builds the
 * views, seeds every video's cache state from the download manager, then registers as that
 * manager's observer. update() then keeps the cached states and the grid in step with download
 * progress, and onDestroy unregisters the observer. A tap either just closes the screen or returns
 * the chosen video as the activity result.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.JujiListGridviewAdapter;
import com.privebex.huajianghu.download.CacheState;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

public class JujilistGridActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Observer{

    /**
     * Result code (0x0020, which is 32) set only when the user picks an episode other than
     * mXlVedio.
     */
    public static final int responseCode = 0x0020;
    private TextView btn_back, tv_tittle;
    private GridView mJuJiGridview;
    /**
     * Group passed in by the caller; its video list backs the adapter and is changed in place as
     * cache states change.
     */
    private XLJD mXlJD;
    /**
     * The last video in the list whose getVedioInfo() is non-null, chosen in initData; stays null
     * if no video has it.
     */
    private XLVedio mXlVedio;
    private JujiListGridviewAdapter adapter;
    private DownloadManager mManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jujilist_grid);
        // Reads the serializable stored under "currentJD" inside the "bundle" extra; when it is
        // null no views, manager or observer are set up.
        mXlJD  = (XLJD) getIntent().getBundleExtra("bundle").get("currentJD");
        if (mXlJD != null) {
            initView();
            if (mXlJD != null) {
                tv_tittle.setText(mXlJD.getJD_name());
            }
            // The manager must exist before initData, which asks it for each video's state, and
            // the observer is added only after the adapter exists, because update() calls
            // adapter.notifyDataSetChanged().
            mManager = DownloadService.getDownloadManager(this);
            initData();

            mManager.addObserver(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        // Picks mXlVedio and seeds each video's cache state; with videos A (has info), B (no
        // info), C (has info), mXlVedio ends as C.
        for (int i = 0; i < mXlJD.getVedios().size(); i++) {
            if (mXlJD.getVedios().get(i).getVedioInfo() != null) {
                mXlVedio = mXlJD.getVedios().get(i);
            }
            // The state is looked up by the video's group id together with its own video id.
            CacheState cacheState = mManager.getCurVedioDownloadstate(mXlJD.getVedios().get(i).getSuoshuJD_ID(), mXlJD.getVedios().get(i).getvId());
            mXlJD.getVedios().get(i).setCacheState(cacheState);
        }
        adapter = new JujiListGridviewAdapter(this, mXlJD.getVedios(), mXlVedio);
        mJuJiGridview.setAdapter(adapter);
        mJuJiGridview.setOnItemClickListener(this);
    }

    private void initView() {
        btn_back = (TextView) findViewById(R.id.btn_back);
        tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
        btn_back.setOnClickListener(this);
        mJuJiGridview = (GridView) findViewById(R.id.list_juji);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the episode whose vId equals mXlVedio's only closes the screen with no result;
        // any other tap sets responseCode and returns that video under "currentXLvedio" inside the
        // "currentXLvedioBundle" extra.
        if (mXlVedio != null && mXlJD.getVedios().get(position).getvId().equals(mXlVedio.getvId())) {
            onBackPressed();
        } else {
            Intent intent = new Intent();
            setResult(responseCode, intent);
            Bundle bundle = new Bundle();
            bundle.putSerializable("currentXLvedio", (Serializable) mXlJD.getVedios().get(position));
            intent.putExtra("currentXLvedioBundle", bundle);
            onBackPressed();
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if(data != null && data instanceof DownloadInfo){
                DownloadInfo info = (DownloadInfo) data;
                for (int i = 0; i < mXlJD.getVedios().size(); i++) {
                    if ( mXlJD.getVedios().get(i).getSuoshuJD_ID().equals(info.getJDid())
                            &&mXlJD.getVedios().get(i).getvId().equals(info.getJid())) {

                        // A download in the SUCCESS state marks the video END; any other state
                        // only moves NONE to STARTED, so a video already past NONE keeps its
                        // state.
                        if (info.getState() == HttpHandler.State.SUCCESS.ordinal()) {
                            mXlJD.getVedios().get(i).setCacheState(CacheState.CacheState_END);
                        } else if (mXlJD.getVedios().get(i).getCacheState() == CacheState.CacheState_NONE) {
                            mXlJD.getVedios().get(i).setCacheState(CacheState.CacheState_STARTED);
                        }

                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            } else if (data != null && data instanceof XLVedio) {
                XLVedio xlVedio = (XLVedio) data;
                for (int i = 0; i < mXlJD.getVedios().size(); i++) {
                    if ( mXlJD.getVedios().get(i).getSuoshuJD_ID().equals(xlVedio.getSuoshuJD_ID())
                            &&mXlJD.getVedios().get(i).getvId().equals(xlVedio.getvId())) {
                        // An XLVedio notification carries its own cache state, which is copied
                        // over unchanged.
                        mXlJD.getVedios().get(i).setCacheState(xlVedio.getCacheState());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mManager is only set when a JD was passed in
        if (mManager != null) {
            mManager.deleteObserver(this);
        }
    }


}
