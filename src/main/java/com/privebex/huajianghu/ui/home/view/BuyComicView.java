/*
 * Overlay panel that lets the reader buy a comic. show makes the panel visible and loads the price
 * and balance from HomeBusiness, switching between a loading view, the content scroll view and a
 * tap-to-retry view. The buy button calls buyComic. Success posts a BuyComicEvent with the
 * response string and hides the panel. Failure shows a toast and, on code -8, opens
 * MyAccountActivity. show sets title, article and activity, and the later callbacks and clicks
 * read them, so show must come first.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicBuyinfosModel;
import com.privebex.huajianghu.ui.home.activity.ComicReadActivity;
import com.privebex.huajianghu.ui.home.event.BuyComicEvent;
import com.privebex.huajianghu.ui.my.activity.MyAccountActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public class BuyComicView extends LinearLayout {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tv_yue_count)
    TextView tvYueCount;
    @Bind(R.id.sss)
    ScrollView sss;         //主页面，要隐藏的
    @Bind(R.id.myloading_image_id)
    ImageView myloadingImageId;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;              //加载页面
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;    //刷新页面
    @Bind(R.id.btn_buy)
    Button btnBuy;                         //购买按钮

    /**
     * title and article are stored by show; article is the value sent to both the info and the buy
     * request.
     */
    private String title;
    private String article;
    private final Context context;
    private final HomeBusiness business;
    /**
     * Frame animation taken from the loading image's drawable; it starts with each load and stops
     * on success, on failure or in hide.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Host activity passed to show; the close button finishes it, so it must be set before any
     * click.
     */
    private ComicReadActivity activity;

    public BuyComicView(Context context) {
        this(context, null);
    }

    public BuyComicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BuyComicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_buycomic, null);
        addView(rootView);
        ButterKnife.bind(this, rootView);
        business = new HomeBusiness();
        // The cast requires the drawable in myloading_image_id to be an AnimationDrawable; any
        // other drawable type throws ClassCastException in the constructor.
        animationDrawable = (AnimationDrawable) myloadingImageId.getDrawable();
        // Starts hidden; show is the only method here that makes it visible.
        setVisibility(GONE);
    }

    public void show(ComicReadActivity activity,String title,String article){
        // A second show while visible is ignored, so the first call's title, article and activity
        // stay in effect.
        if (getVisibility()==VISIBLE) return;
        this.article = article ;
        this.title = title;
        this.activity = activity;
        setVisibility(VISIBLE);
        initData();
    }

    public void hide(){
        animationDrawable.stop();
        setVisibility(GONE);
    }

        private void initData() {

        // Loading state: loading view shown, content INVISIBLE so it keeps its space, retry view
        // hidden.
        llLoading.setVisibility(View.VISIBLE);
        sss.setVisibility(View.INVISIBLE);
        tipRefreshview.setVisibility(View.GONE);
        animationDrawable.start();
        business.getComicBuyinfo(article, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                animationDrawable.stop();
                // The success result is cast to ComicBuyinfosModel, so the handler must deliver
                // that type.
                ComicBuyinfosModel comicBuyinfosModel = (ComicBuyinfosModel) o;
                setData(comicBuyinfosModel);
            }
            @Override
            public void onFailure(Throwable e, String s, long code) {
                super.onFailure(e, s, code);
                animationDrawable.stop();
                // Failure state: content stays INVISIBLE, loading is removed and the retry view
                // shows; tapping it runs initData again.
                sss.setVisibility(View.INVISIBLE);
                llLoading.setVisibility(View.GONE);
                tipRefreshview.setVisibility(View.VISIBLE);
                ToastHelper.shortshow(s);
            }
        });

    }

    private void setData(ComicBuyinfosModel comicBuyinfosModel) {
        sss.setVisibility(View.VISIBLE);
        llLoading.setVisibility(View.GONE);
        tipRefreshview.setVisibility(View.GONE);

        // The balance is followed by the label 江湖令, e.g. a balance of 120 shows "120江湖令"; the
        // price is shown in its plain string form.
        tvYueCount.setText(comicBuyinfosModel.getBalance() +"江湖令");
        tvPrice.setText(comicBuyinfosModel.getPrice() + "");
        // The buy button's label comes from the response, not from a fixed string.
        btnBuy.setText(comicBuyinfosModel.getStr());
        tv_title.setText(this.title);
    }

    private void doBuy(String article){
        business.buyComic(article, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // The success payload is cast to String and forwarded unchanged inside the event.
                String isBuySuc = (String) o;
                EventBus.getDefault().post(new BuyComicEvent(isBuySuc));
                hide();
            }

            @Override
            public void onFailure(Throwable e, String s, long code) {
                super.onFailure(e, s, code);
                ToastHelper.shortshow(s);
                // Only code -8 goes on to the account screen; every other failure ends with the
                // toast.
                if (code == -8){
                    doOutofMoney();
                }
            }
        });
    }

    private void doOutofMoney() {
        // Opens MyAccountActivity with this view's context; the panel itself stays visible.
        MyAccountActivity.startInstance(context,MyAccountActivity.class);
    }

    @OnClick({R.id.btn_close,R.id.btn_buy, R.id.tip_refreshview,R.id.bg})
    public void onViewClicked(View view) {
        // Close finishes the whole host activity rather than just hiding the panel; bg has an
        // empty case, so taps on the background are absorbed without action.
        switch (view.getId()) {
            case R.id.btn_close:
                activity.finish();
                break;
            case R.id.tip_refreshview://刷新
                initData();
                break;
            case R.id.btn_buy://购买
                doBuy(article);
                break;
            case R.id.bg:
                break;
        }
    }
}
