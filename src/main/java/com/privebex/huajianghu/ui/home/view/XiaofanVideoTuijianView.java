/*
 * A full-size panel with a back button and a horizontal list of recommended items for a detail
 * screen. setdata binds the list and reports whether it holds anything. Both the back button and
 * item taps call into the hosting XiaofanDetailActivity, so the view must be created with that
 * activity as its context.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.ui.commonview.HorizontalListView;
import com.privebex.huajianghu.ui.home.activity.XiaofanDetailActivity;
import com.privebex.huajianghu.ui.home.adapter.HorizontalListViewXiaoFanTuijianAdapter;
import com.privebex.huajianghu.utils.ListUtils;

import java.util.List;

public class XiaofanVideoTuijianView extends RelativeLayout {

    @Bind(R.id.horizon_listview)
    HorizontalListView horizonListview;
    @Bind(R.id.btn_login_back)
    TextView btnLoginBack;
    private HorizontalListViewXiaoFanTuijianAdapter adapter;
    private List<Xiaofan> mRecommends;
    private Context context;

    public XiaofanVideoTuijianView(Context context) {
        this(context, null);
    }

    public XiaofanVideoTuijianView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XiaofanVideoTuijianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The two -1 values are MATCH_PARENT, so the inflated layout fills this view in both
        // directions.
        addView(LayoutInflater.from(context).inflate(R.layout.view_xiaofan_video_tuijian, null), -1, -1);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.btn_login_back)
    public void onViewClicked() {
        ((XiaofanDetailActivity) context).onBackPressed();
    }

    /**
     * mRecommends is replaced even when the list is empty. In that case the method returns false
     * before touching the adapter, so the earlier list stays on screen.
     */
    public boolean setdata(List<Xiaofan> recommends) {
        mRecommends = recommends;
        if (ListUtils.getSize(mRecommends) == 0)
            return false;
        adapter = new HorizontalListViewXiaoFanTuijianAdapter(context, recommends);
        horizonListview.setAdapter(adapter);
        horizonListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((XiaofanDetailActivity) context).initXiaofanVedio(mRecommends.get(position).getAricleid());
            }
        });
        return true;
    }
}
