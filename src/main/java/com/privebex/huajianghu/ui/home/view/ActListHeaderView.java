/*
 * Shows a header of exactly five activities. init inflates a hidden layout and binds its views.
 * setData fills slots 0 to 4 from a five-item list and reveals the header. A tap on any slot opens
 * that activity's link in WebviewBrowserActivity and reports the view to GameBusiness. The list
 * stored by setData is shared with onViewClicked, so a successful setData must come before clicks.
 * onFinish releases the bindings, and setIsShowMore toggles the separate viewMore view.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.GameBusiness;
import com.privebex.huajianghu.model.Act;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.RoundedAutoHeightImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

/**
 * 活动列表的头部视图
 */

public class ActListHeaderView extends LinearLayout {
    private Context context;
    @Bind(R.id.ivCover)
    RoundedAutoHeightImageView ivCover ;
    @Bind(R.id.tvTitle)
    TextView tvTitle ;
    @Bind(R.id.tvSubTitle)
    TextView tvSubTitle ;

    @Bind(R.id.ivCover1)
    RoundedAutoHeightImageView ivCover1 ;
    @Bind(R.id.tvTitle1)
    TextView tvTitle1 ;
    @Bind(R.id.tvSubTitle1)
    TextView tvSubTitle1 ;

    @Bind(R.id.ivCover2)
    RoundedAutoHeightImageView ivCover2 ;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2 ;
    @Bind(R.id.tvSubTitle2)
    TextView tvSubTitle2 ;

    @Bind(R.id.ivCover3)
    RoundedAutoHeightImageView ivCover3 ;
    @Bind(R.id.tvTitle3)
    TextView tvTitle3 ;
    @Bind(R.id.tvSubTitle3)
    TextView tvSubTitle3 ;
    @Bind(R.id.tvTime3)
    TextView tvTime3 ;

    @Bind(R.id.ivCover4)
    RoundedAutoHeightImageView ivCover4 ;
    @Bind(R.id.tvTitle4)
    TextView tvTitle4 ;
    @Bind(R.id.tvSubTitle4)
    TextView tvSubTitle4 ;
    @Bind(R.id.tvTime4)
    TextView tvTime4 ;

    @Bind(R.id.viewMore)
    View viewMore ;

    /**
     * Assigned only when setData receives exactly five items; onViewClicked indexes into it, so it
     * stays null until then.
     */
    private List<Act> list ;

    /**
     * The inflated root; its visibility, not this layout's, decides whether the header shows.
     */
    private View view;

    /**
     * One GameBusiness per header, used only to report clicked acts.
     */
    private GameBusiness business ;

    public ActListHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ActListHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActListHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;


        business = new GameBusiness() ;
        // Inflated with a null parent, so layout params on the root of the layout file are not
        // applied; addView then attaches it with this LinearLayout's default params.
        view = LayoutInflater.from(context).inflate(R.layout.view_act_list_header, null);
        addView(view);
        // Hidden until setData gets a valid list, so an empty header takes no space.
        view.setVisibility(View.GONE);
        // Binding against view works because every annotated id lives inside the inflated layout.
        ButterKnife.bind(this, view);
    }

    public void setData(List<Act> list){
        // Any other input, such as null or a list of 4 or 6 items, hides the header and leaves any
        // previously stored list in place.
        if (list!=null&&list.size()==5){
            view.setVisibility(View.VISIBLE);
            this.list = list ;
            // Items map to slots by index: list item 0 fills the unnumbered views, item 1 the
            // views ending in 1, and so on up to 4.
            Act act = list.get(0) ;
            PicassoHelper.load(context , act.getImageurl(),ivCover,R.drawable.default_auto_icon);
            tvTitle.setText(act.getTitle());
            tvSubTitle.setText(act.getSubtitle());

            act = list.get(1) ;
            PicassoHelper.load(context , act.getImageurl(),ivCover1,R.drawable.default_auto_icon);
            tvTitle1.setText(act.getTitle());
            tvSubTitle1.setText(act.getSubtitle());

            act = list.get(2) ;
            PicassoHelper.load(context , act.getImageurl(),ivCover2,R.drawable.default_auto_icon);
            tvTitle2.setText(act.getTitle());
            tvSubTitle2.setText(act.getSubtitle());

            act = list.get(3) ;
            PicassoHelper.load(context , act.getImageurl(),ivCover3,R.drawable.default_auto_icon);
            tvTitle3.setText(act.getTitle());
            tvSubTitle3.setText(act.getSubtitle());
            // Slots 3 and 4 append two spaces and 结束 to the end date; if getEnd_date returns null,
            // string concatenation shows "null  结束".
            tvTime3.setText(act.getEnd_date()+"  结束");


            act = list.get(4) ;
            PicassoHelper.load(context , act.getImageurl(),ivCover4,R.drawable.default_auto_icon);
            tvTitle4.setText(act.getTitle());
            tvSubTitle4.setText(act.getSubtitle());
            tvTime4.setText(act.getEnd_date()+"  结束");

        }else {
            view.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.viewAct, R.id.viewAct1, R.id.viewAct2, R.id.viewAct3, R.id.viewAct4})
    public void onViewClicked(View view) {
        Act act = null ;
        // Maps the clicked container id to its slot, e.g. a tap on viewAct2 selects list.get(2);
        // list must already hold five items or get throws.
        switch (view.getId()) {
            case R.id.viewAct:
                act = list.get(0) ;
                break;
            case R.id.viewAct1:
                act = list.get(1) ;
                break;
            case R.id.viewAct2:
                act = list.get(2) ;
                break;
            case R.id.viewAct3:
                act = list.get(3) ;
                break;
            case R.id.viewAct4:
                act = list.get(4) ;
                break;
        }

        // The act's link and title are passed unchanged to WebviewBrowserActivity.
        if (act!=null){
            WebviewBrowserActivity.startInstance(context,act.getLinkurl(),act.getTitle());
        }

        // This runs outside the null check; act is null only for an id matching no case, and the
        // binder registers only the five ids above.
        business.postViewAction(act.getId());
    }

    public void onFinish(){
        // Clears the bound fields through the binder's unbind, so nothing may touch them
        // afterwards.
        ButterKnife.unbind(this);
    }

    /**
     * Only viewMore changes; the header's own visibility stays as setData left it.
     */
    public void setIsShowMore(boolean isShowMore) {
        if (isShowMore){
            viewMore.setVisibility(VISIBLE);
        }else {
            viewMore.setVisibility(GONE);
        }

    }
}
