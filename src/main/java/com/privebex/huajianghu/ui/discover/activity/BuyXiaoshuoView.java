/*
 * Shows an in-place purchase panel for story chapters. It starts hidden; show records the story
 * and chapter, loads purchase options for that chapter and listens on EventBus until hide. A
 * successful load fills the summary texts from the first option and fills a grid with all options,
 * and tapping a grid cell switches the summary and auto-buy controls to that option. The buy
 * button sends the chapter id, the selected option's goods id and an auto-buy status, then on
 * success posts the purchase events and hides. A PayEvent while shown reloads the options and
 * reselects the option the user had chosen.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.XiaoshuoBuyinfosModel;
import com.privebex.huajianghu.ui.commonview.NoScrollGridView;
import com.privebex.huajianghu.ui.discover.event.BuyXiaoshuoEvent;
import com.privebex.huajianghu.ui.discover.event.SyscAutoBuyNext;
import com.privebex.huajianghu.ui.my.activity.MyAccountActivity;
import com.privebex.huajianghu.ui.my.activity.MyVipActivity;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyXiaoshuoView extends LinearLayout implements AdapterView.OnItemClickListener {


    @Bind(R.id.tv_chaptername)
    TextView tvChaptername;
    @Bind(R.id.gridview)
    NoScrollGridView gridview;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.cb_autobuy)
    CheckBox cbAutobuy;
    @Bind(R.id.tv_yue_count)
    TextView tvYueCount;

    @Bind(R.id.tv_needqian)
    TextView tvNeedqian;
    @Bind(R.id.btn_buy)
    Button btnBuy;
    @Bind(R.id.sss)
    ScrollView sss;
    private String uid;
    private String chapterid;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_selectbuy)
    TextView tvSelectbuy;
    @Bind(R.id.divideraa)
    View divideraa;
    @Bind(R.id.myloading_image_id)
    ImageView myloadingImageId;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    private Context context;
    private DiscoverBusiness business;
    private BuyChapterAdapter adapter;
    private AnimationDrawable animationDrawable;
    private String name;
    private int storyid;



    /**
     * Option index to reselect after a reload; -1 means none. onEvent stores it and setData
     * consumes it.
     */
    private int oldPosition=-1;
    public BuyXiaoshuoView(Context context) {
        this(context,null);
    }

    public BuyXiaoshuoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The loading image's drawable must be an AnimationDrawable for the cast to hold. The panel
     * starts GONE so that the visibility check in show lets the first call through.
     */
    public BuyXiaoshuoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_buyxiaoshuo, null);
        this.addView(rootView);
        ButterKnife.bind(this, rootView);
        business = new DiscoverBusiness();
        animationDrawable = (AnimationDrawable) myloadingImageId.getDrawable();
        setVisibility(GONE);
    }

    public void show(int storyid,String chapterid){
        // Returning while visible keeps the panel from registering with EventBus a second time,
        // which EventBus rejects, and from starting a second load.
        if(getVisibility()==VISIBLE){
            return;
        }
        this.chapterid = chapterid;
        this.storyid=storyid;
        this.setVisibility(VISIBLE);
        initData();
        EventBus.getDefault().register(this);
    }

    public void hide(){
        // Stops the animation in case a load is still in progress, then unregisters so PayEvents
        // are no longer received.
        animationDrawable.stop();
        this.setVisibility(GONE);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event){
        // Remembers the current option before reloading. Example: with index 2 selected, a
        // PayEvent stores 2, the reload builds a new adapter selected at 0, and setData then
        // reselects index 2.
        oldPosition=adapter!=null?adapter.getSelectposition():-1;
        initData();
    }

    private void initData() {
        // Shows the spinner and hides the content. INVISIBLE keeps the content's space in the
        // layout, and the retry tip is hidden in case an earlier load failed.
        llLoading.setVisibility(VISIBLE);
        sss.setVisibility(INVISIBLE);
        tipRefreshview.setVisibility(GONE);
        animationDrawable.start();
        business.getXiaoshuoBuyinfo(chapterid, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                animationDrawable.stop();
                XiaoshuoBuyinfosModel buyinfosModel = (XiaoshuoBuyinfosModel) object;
                setData(buyinfosModel);
            }

            @Override
            public void onFailure(Throwable throwable, String error_message, long error_code) {
                super.onFailure(throwable, error_message, error_code);
                animationDrawable.stop();
                // On failure only the retry tip remains visible; tapping it calls initData again.
                sss.setVisibility(INVISIBLE);
                llLoading.setVisibility(GONE);
                tipRefreshview.setVisibility(VISIBLE);
                ToastHelper.shortshow(error_message);
            }
        });

    }

    private void setData(XiaoshuoBuyinfosModel model) {
        name = model.getName();
        // The first option supplies the default summary, so the returned list must hold at least
        // one entry.
        XiaoshuoBuyinfosModel.DatasBean bean = model.getDatas().get(0);
        sss.setVisibility(VISIBLE);
        llLoading.setVisibility(GONE);
        tipRefreshview.setVisibility(GONE);
        tvChaptername.setText(name);

        tvTips.setText("自动购买下一章");
        cbAutobuy.setVisibility(VISIBLE);
        // Each load resets auto-buy to visible and checked, matching the first option, which is
        // the one the new adapter starts on.
        cbAutobuy.setChecked(true);
        divideraa.setVisibility(GONE);
        tvYueCount.setText(bean.getBalance()+"江湖令");
        // The difference is shown both in 江湖令 and in yuan at 100 per yuan; for example 250 gives
        // 250江湖令(2.5元).
        tvNeedqian.setText(bean.getDifference()+"江湖令("+bean.getDifference()/100f+"元)");
        tvTotal.setText(bean.getSpend()+"江湖令");
        tvSelectbuy.setText("选择购买"+bean.getStory());
        // A new adapter's selection field starts at 0, so the highlighted cell agrees with the
        // summary just filled from entry 0.
        adapter = new BuyChapterAdapter(model.getDatas());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);

        // Reselects the remembered option only when it lies within the new list; an index equal to
        // or past the count is not applied.
        if(oldPosition!=-1&& oldPosition <adapter.getCount()){
            doItemSelect(oldPosition);
            oldPosition=-1;
        }

    }

    @OnClick({R.id.btn_close, R.id.tip_refreshview,R.id.btn_buy,R.id.bg,R.id.iv_buyvip})
    public void onViewClicked(View view) {
        // The close button and the background both just hide the panel; the VIP image opens the
        // VIP screen, passing 2 and the story id.
        switch (view.getId()) {
            case R.id.btn_close:
                hide();
                break;
            case R.id.tip_refreshview:
                initData();
                break;
            case R.id.btn_buy:
                doBuy(chapterid);
                break;
            case R.id.iv_buyvip:
                MyVipActivity.startInstance(context, 2,storyid);
                break;
            case R.id.bg:
                hide();
                break;
        }
    }

    private void doBuy(String chapterid) {
        // Status 1 or 0 follows the checkbox while it is shown, which doItemSelect allows only for
        // the first option; -1 means the choice does not apply.
        int finalAuto_status;
        if (cbAutobuy.getVisibility() == VISIBLE)
            finalAuto_status = cbAutobuy.isChecked()?1:0;
        else
            finalAuto_status = -1;

        // Sends the goods id of the highlighted grid cell, so adapter must already exist from a
        // successful load.
        business.buyXiaoshuoChapter(chapterid, adapter.getSelectGoodid(), finalAuto_status, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                List chapterlist = (List) object;
                // SyscAutoBuyNext carries the auto-buy setting only when the checkbox applied;
                // BuyXiaoshuoEvent always carries the returned chapter list, and the panel then
                // hides.
                if(finalAuto_status != -1){
                    //广播通知
                    EventBus.getDefault().post(new SyscAutoBuyNext(finalAuto_status));
                }
                EventBus.getDefault().post(new BuyXiaoshuoEvent(chapterlist));
                hide();
            }

            @Override
            public void onFailure(Throwable throwable, String error_message, long error_code) {
                super.onFailure(throwable, error_message, error_code);
                // The error message is shown for every failure; only code -8 also opens the
                // account screen.
                ToastHelper.shortshow(error_message);
                if(error_code == -8){
                    //江湖令不足
                    doOutofMoney();
                }
            }
        });
    }

    private void doOutofMoney() {
        MyAccountActivity.startInstance(context, MyAccountActivity.class);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        doItemSelect(position);
    }

    private void doItemSelect(int position) {
        // Marks the option in the adapter, which redraws the grid, then rebuilds the auto-buy area
        // and the summary from that option's entry.
        XiaoshuoBuyinfosModel.DatasBean bean = (XiaoshuoBuyinfosModel.DatasBean) adapter.getItem(position);
        adapter.setselectposition(position);
        //去掉自动购买  和自动购买下一章 提示
        if(position==0){
            cbAutobuy.setVisibility(VISIBLE);
            tvTips.setText("自动购买下一章");
            divideraa.setVisibility(GONE);
        }else {
            divideraa.setVisibility(VISIBLE);
            cbAutobuy.setVisibility(GONE);
            tvTips.setText("起始章节 "+name);
        }
        tvYueCount.setText(bean.getBalance()+"江湖令");
        tvNeedqian.setText(bean.getDifference()+"江湖令("+bean.getDifference()/100f+"元)");
        tvTotal.setText(bean.getSpend()+"江湖令");
        tvSelectbuy.setText("选择购买"+bean.getStory());
    }


    /**
     * Grid adapter over the purchase options that also tracks the selected one; getSelectGoodid
     * reads the goods id at that index, so the index must stay within datas.
     */
    private class BuyChapterAdapter extends BaseAdapter {

        private final List<XiaoshuoBuyinfosModel.DatasBean> datas;
        private int selectposition;

        public BuyChapterAdapter(List<XiaoshuoBuyinfosModel.DatasBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_buychapter, null);
                holder = new ViewHolder();
                holder.tv_chapter = (TextView) view.findViewById(R.id.tv_chapter);
                holder.tv_zhe = (TextView) view.findViewById(R.id.tv_zhe);
                view.setTag(holder);

            }else {
                holder = (ViewHolder) view.getTag();
            }
            // The background is set on every call because a converted view may come from a cell in
            // the other state.
            if(selectposition==i)
                holder.tv_chapter.setBackgroundResource(R.drawable.tv_buy_select_selected);
            else
                holder.tv_chapter.setBackgroundResource(R.drawable.tv_buy_select_normal);
            holder.tv_chapter.setText(datas.get(i).getStory());
            // A rebate of 0 hides the badge and clears its text, again because the view may be
            // reused from a cell that showed one.
            if (datas.get(i).getRebate() != 0) {
                holder.tv_zhe.setText(datas.get(i).getRebate()+"");
                holder.tv_zhe.setVisibility(VISIBLE);
            }else{
                holder.tv_zhe.setText("");
                holder.tv_zhe.setVisibility(GONE);
            }
            datas.get(i).getStatus();

            return view;
        }

        /**
         * notifyDataSetChanged makes the grid call getView again, so the old cell loses its
         * highlight and the new one gains it.
         */
        public void setselectposition(int position) {
            selectposition = position;

            //刷新
            notifyDataSetChanged();
        }

        public int getSelectposition(){
            return selectposition;
        }

        public int getSelectGoodid(){
            return datas.get(selectposition).getGoods_id();
        }

        class ViewHolder{
            TextView tv_chapter;
            TextView tv_zhe;
        }
    }




}
