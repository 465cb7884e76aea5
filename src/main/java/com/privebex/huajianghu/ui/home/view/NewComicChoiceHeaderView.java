/*
 * A comic page header that shows a slide carousel through an embedded ComicChoiceHeaderView, plus
 * two tappable areas that open the rank screen and the my-comic screen. Each constructor calls
 * initView, which inflates the layout and wires both click targets. setData then pushes the
 * model's slide data into the carousel.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ComicChoiceModel;
import com.privebex.huajianghu.model.NewComicBean;
import com.privebex.huajianghu.ui.discover.activity.ComicRankActivity;
import com.privebex.huajianghu.ui.discover.activity.MyComicActivity;

import java.util.ArrayList;
import java.util.List;

public class NewComicChoiceHeaderView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private ComicChoiceHeaderView headerView;

    private NewComicBean mModel;
    private RelativeLayout MH_left, MH_right;

    private List<ComicChoiceModel.RotBean> hplist;

    public NewComicChoiceHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public NewComicChoiceHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewComicChoiceHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void onResume() {

    }

    public void onPause() {

    }


    private void initView(Context context) {
        this.context = context;
        this.context = context;
        // Because the inflate has no parent, the root's layout_ attributes are dropped. The
        // inflated tree becomes this view's only child.
        View view = LayoutInflater.from(context).inflate(R.layout.newview_comic_fragment_header, null);
        addView(view);
        headerView = (ComicChoiceHeaderView) view.findViewById(R.id.comic_headerView);
        hplist = new ArrayList<>();
        MH_left = (RelativeLayout) view.findViewById(R.id.MH_left);
        MH_right = (RelativeLayout) view.findViewById(R.id.MH_right);

        MH_left.setOnClickListener(this);
        MH_right.setOnClickListener(this);
    }

    /**
     * The model must be non-null. Only its slide data is used here, and it is forwarded to the
     * embedded carousel.
     */
    public void setData(NewComicBean model) {
        this.mModel = model;

        headerView.setData(mModel.getSlide());
    }

    @Override
    public void onClick(View v) {
        // Both areas share this listener and are told apart by view id. Any other id falls through
        // and nothing happens.
        switch (v.getId()) {
            case R.id.MH_left:
                ComicRankActivity.startInstance(context);
                break;
            case R.id.MH_right:
                MyComicActivity.startInstance(context);
                break;

        }
    }
}
