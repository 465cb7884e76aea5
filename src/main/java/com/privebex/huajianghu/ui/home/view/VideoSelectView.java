/*
 * An overlay listing a series' episodes in a grid for switching and showing download state.
 * setData takes the episode group and current episode, refreshes each episode's cache state from
 * the download manager, binds the adapter and scrolls to the current episode. show sizes the grid
 * by screen orientation and reveals the view, and tapping the root hides it. Picking an item asks
 * the hosting player activity to load that episode, so the context must be a
 * TVVideoPlayerActivity.
 */
package com.privebex.huajianghu.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.download.CacheState;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.model.VedioJsonInfo;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.home.adapter.CacheListAdapter;
import com.privebex.huajianghu.utils.ScreenHelper;

public class VideoSelectView extends LinearLayout implements AdapterView.OnItemClickListener {

    private Context context;
    @Bind(R.id.gridView)
    GridView gridView;
    private CacheListAdapter adapter;
    private XLVedio mXlVedio;
    private XLJD mXLJD;
    private DownloadManager mManager;

    public VideoSelectView(Context context) {
        this(context, null);
    }

    public VideoSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addView(LayoutInflater.from(context).inflate(R.layout.view_video_select, null));
        ButterKnife.bind(this);
        mManager = DownloadService.getDownloadManager(context);
        adapter = new CacheListAdapter(context);
    }

    public void show() {
        // The context is cast to Activity, so this view only works when created with an Activity
        // context.
        int screenWidth = ScreenHelper.getScreenWidth((Activity) context);
        int screenHeight = ScreenHelper.getScreenHeight((Activity) context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        // Width above height counts as landscape. For example, 1920x1080 gives a 320dp panel on
        // the right with 5 columns, while 1080x1920 gives a 310dp strip at the bottom with 6
        // columns.
        if (screenWidth > screenHeight) {//横屏
            params.width = ScreenHelper.dip2px(320);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            gridView.setLayoutParams(params);

            gridView.setPadding(ScreenHelper.dip2px(15), ScreenHelper.dip2px(20), ScreenHelper.dip2px(15), ScreenHelper.dip2px(20));
            gridView.setHorizontalSpacing(ScreenHelper.dip2px(10));
            gridView.setVerticalSpacing(ScreenHelper.dip2px(15));
            gridView.setNumColumns(5);
        } else {
            params.height = ScreenHelper.dip2px(310);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gridView.setLayoutParams(params);
            gridView.setPadding(ScreenHelper.dip2px(15), ScreenHelper.dip2px(10), ScreenHelper.dip2px(15), ScreenHelper.dip2px(10));
            gridView.setHorizontalSpacing(ScreenHelper.dip2px(10));
            gridView.setVerticalSpacing(ScreenHelper.dip2px(10));
            gridView.setNumColumns(6);
        }
        adapter.setType(false, true);

        setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.viewRoot)
    void onClick(View v) {
        setVisibility(GONE);
    }


    /**
     * On an early return both fields are already overwritten, but the adapter and grid keep their
     * previous data.
     */
    public void setData(VedioJsonInfo info) {
        mXLJD = info.getmXLJD();
        mXlVedio = info.getCurrentXlVedio();
        if (this.mXLJD == null || this.mXlVedio == null) {
            return;
        }

        int selectorder = 0;
        // Any episode with non-null video info replaces mXlVedio, and the vNum test then runs
        // against that episode. Take vNums 1, 2, 3 with info only on 2, starting at vNum 1. Index
        // 0 matches and sets selectorder to 0. Index 1 becomes current and sets it to 1. Index 2
        // doesn't match, so the result is 1 with episode 2 current.
        for (int i = 0; i < this.mXLJD.getVedios().size(); i++) {
            if (this.mXLJD.getVedios().get(i).getVedioInfo() != null)
                mXlVedio = this.mXLJD.getVedios().get(i);
            CacheState curVedioDownloadstate = mManager.getCurVedioDownloadstate(this.mXLJD.getVedios().get(i).getSuoshuJD_ID(), this.mXLJD.getVedios().get(i).getvId());
            // The cache state is stored on each episode object before adapter.setData, so the grid
            // draws fresh download states.
            this.mXLJD.getVedios().get(i).setCacheState(curVedioDownloadstate);
            if (this.mXLJD.getVedios().get(i).getvNum() == mXlVedio.getvNum()) {
                selectorder = i;
            }
        }

        adapter.setData(this.mXLJD.getVedios(), mXlVedio);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // setSelection is only called for a nonzero index.
        if (selectorder != 0)
            gridView.setSelection(selectorder);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The overlay is not hidden here; the activity handles the switch to the chosen episode.
        XLVedio item = adapter.getItem(position);
        ((TVVideoPlayerActivity) context).getJdateInJD(item.getSuoshuJD_ID(), item.getvId());
    }
}
