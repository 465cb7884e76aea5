/*
 * Shows a panel that lists the sections of a model in a grid and passes the tapped section id to
 * the hosting JiaoChengVideoActivity. setData fills the single JCCacheListAdapter and attaches the
 * item listener. show sizes the grid for the current screen orientation and makes the panel
 * visible. A tap on the viewRoot view hides the panel again. setData must run before any item is
 * tapped, because onItemClick reads mModel and mBuId.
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
import com.privebex.huajianghu.model.EduPlayBean;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengVideoActivity;
import com.privebex.huajianghu.ui.jiaocheng.adapter.JCCacheListAdapter;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.library.LogUtil;

public class JCVideoSelectView extends LinearLayout implements AdapterView.OnItemClickListener {
    @Bind(R.id.gridView)
    GridView gridView;
    private Context context;
    private EduPlayBean mModel;
    private String mBuId;
    private String mJieId;
    private JCCacheListAdapter adapter;

    public JCVideoSelectView(Context context) {
        this(context, null);
    }

    public JCVideoSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCVideoSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated with no parent and then added as a child, so
        // ButterKnife.bind(this) can find gridView inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_select, null);
        addView(view);
        ButterKnife.bind(this);
        // One adapter is created here, and every later setData call reuses it.
        adapter = new JCCacheListAdapter(context);

    }

    public void show() {
        // The context is cast to Activity, so this view has to be built with an Activity context.
        int width = ScreenHelper.getScreenWidth((Activity) context);
        int height = ScreenHelper.getScreenHeight((Activity) context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // On a 1920x1080 screen this branch is taken: the grid is 320dp wide, right-aligned, full
        // height, with 5 columns. On a 1080x1920 screen the else branch gives a grid that is full
        // width, 310dp tall, bottom-aligned, with 6 columns.
        if (width > height) {//横向
            params.width = ScreenHelper.dip2px(320);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            gridView.setLayoutParams(params);
            gridView.setPadding(ScreenHelper.dip2px(15), ScreenHelper.dip2px(20), ScreenHelper.dip2px(15), ScreenHelper.dip2px(20));
            gridView.setHorizontalSpacing(ScreenHelper.dip2px(10));
            gridView.setVerticalSpacing(ScreenHelper.dip2px(15));
            gridView.setNumColumns(5);
        } else {//竖向
            params.height = ScreenHelper.dip2px(310);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gridView.setLayoutParams(params);
            gridView.setPadding(ScreenHelper.dip2px(15), ScreenHelper.dip2px(10), ScreenHelper.dip2px(15), ScreenHelper.dip2px(10));
            gridView.setHorizontalSpacing(ScreenHelper.dip2px(10));
            gridView.setVerticalSpacing(ScreenHelper.dip2px(10));
            gridView.setNumColumns(6);
        }

        adapter.setType(false, true);
        setVisibility(VISIBLE);


    }

    @OnClick(R.id.viewRoot)
    void onClick(View view) {
        setVisibility(GONE);
    }

    /**
     * The adapter is set again on every call, so the grid redraws with the new data.
     */
    public void setData(String bu_id, String jie_id, EduPlayBean model) {
        this.mBuId = bu_id;
        this.mJieId = jie_id;
        this.mModel = model;
        adapter.setData(mBuId, mJieId, mModel);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * The tapped position is used as an index into the model's section list for mBuId, so the grid
     * order must match that list. The context must be a JiaoChengVideoActivity, or the cast fails.
     * The panel stays visible after a pick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.d("main", "横屏选集下表" + position);
        LogUtil.d("main", "横屏选集下表" + mModel.getSection_list().get(mBuId).get(position).getSection_id());
        ((JiaoChengVideoActivity) context).playSelectJie(mModel.getSection_list().get(mBuId).get(position).getSection_id());
    }
}
