/*
 * Shows the entry list of the Fiction passed in the starting intent, loaded through
 * DiscoverBusiness.getChapter, and opens a tapped entry by fetching its content and starting a
 * reader screen. The loaded list feeds MuluAdapter, an id-keyed map and the Fiction's directory.
 * sortByAsc reverses the displayed order, and both getView and onItemClick translate list
 * positions through it. Buy-state changes arrive as EventBus events, including ones this screen
 * posts itself after a content fetch. A missing network or a failed load shows a tappable refresh
 * view that reruns the load.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.net.response.ChapterResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.discover.event.BuyXiaoshuoEvent;
import com.privebex.huajianghu.ui.discover.event.UpdateAutobuyEvent;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaoShouMuluActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.tv_toptittle)
    TextView tvToptittle;
    @Bind(R.id.imageButtonOption)
    ImageButton imageButtonOption;
    @Bind(R.id.lv_xiaoshuo_mulu)
    ListView lvXiaoshuoMulu;
    /**
     * Fiction from the intent extra; its story id drives the list request, and initContent indexes
     * its directory with indexes computed from directorys, so the two must keep the same order.
     */
    private Fiction mFiction;
    private DiscoverBusiness business;
    private ProgressDialog mpDialog;

    @Bind(R.id.loadingview)
    CustomLoadingView loadingview;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;
    /**
     * Entries from the last successful load, in server order; MuluAdapter reads it directly and
     * reports zero rows while it is null.
     */
    private ArrayList<MyDirectory> directorys;
    /**
     * Maps each entry id to its entry; it is rebuilt on every successful load so ids from a
     * BuyXiaoshuoEvent can be matched without scanning the list.
     */
    private Map map;
    private MuluAdapter mAdapter;
    /**
     * True shows entries in loaded order, false reverses them; the value is kept across reloads.
     */
    private boolean sortByAsc = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoshou_mulu);
        ButterKnife.bind(this);

        business=new DiscoverBusiness();
        // The fiction extra is required, since it is dereferenced just below; startInstance is the
        // path that puts it there.
        mFiction = (Fiction) getIntent().getSerializableExtra("fiction");
        imageButtonOption.setVisibility(View.GONE);
        tvToptittle.setText(mFiction.getBookname());
        initData();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyXiaoshuoEvent event) {
        // VIP users ignore the event. For others, each listed id that matches a loaded entry is
        // marked bought (isbuy 1), unknown ids are skipped, and the list is redrawn once after the
        // loop.
        if (SpCache.getUserInfo().isVip()) {
            return;
        }
        List<String> isbuyBeans = event.getIsbuyBeans();
        if (ListUtils.getSize(isbuyBeans) > 0) {
            for (String i : isbuyBeans) {
                MyDirectory fictionBean = (MyDirectory) map.get(i);
                if (fictionBean != null) {
                    fictionBean.setIsbuy(1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAutobuyEvent event) {
        // The auto-buy status is copied only when the event concerns this screen's story.
        if (mFiction.getStory_id().equals(event.getStory_id())){
            mFiction.setAuto_status(event.getAuto_status());
        }
    }

    private void initData() {
        // Any earlier error view is hidden first, so a retry from the refresh tap starts with only
        // the loading view showing.
        tipRefreshview.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }

        loadingview.show();
        business.getChapter(mFiction.getStory_id(), new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingview();
                ChapterResponse response=(ChapterResponse)data;

                directorys = (ArrayList) response.getStory_list();
                map = new HashMap();
                // setOrder records each entry's index in server order, so the third entry gets 2;
                // the null check in the loop condition makes a missing list yield an empty map.
                for (int i = 0; directorys != null && i < directorys.size(); i++) {
                    directorys.get(i).setOrder(i);
                    map.put(directorys.get(i).getId(), directorys.get(i));
                }
                // With a null or empty list the screen stays blank: no adapter, no sort button and
                // no error view.
                if (directorys != null && directorys.size() > 0) {
                    mFiction.setDirectory(directorys);
                    mFiction.setAuto_status(response.getAuto_status());
                    setSortImage();

                    // The sort button stays hidden until a non-empty list arrives, because its
                    // handler redraws mAdapter, which exists only from here on.
                    imageButtonOption.setVisibility(View.VISIBLE);
                    mAdapter = new MuluAdapter();
                    lvXiaoshuoMulu.setAdapter(mAdapter);
                    lvXiaoshuoMulu.setOnItemClickListener(XiaoShouMuluActivity.this);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long errorNo) {
                hideLoadingview();
                // The server's message is shown, then the load-failed view with its refresh tap.
                ToastHelper.shortshow(strMsg);
                doLoadfailed();
            }
        });
    }

    public static void startInstance(Context context, Fiction fiction) {
        Intent intent = new Intent(context, XiaoShouMuluActivity.class);
        intent.putExtra("fiction", fiction);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_back, R.id.imageButtonOption, R.id.tip_refreshview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.imageButtonOption:
                // Flips the order, redraws, jumps to the top and updates the icon; neither list is
                // reordered, only the mapping from row to entry changes.
                sortByAsc = !sortByAsc;
                mAdapter.notifyDataSetChanged();
                lvXiaoshuoMulu.setSelection(0);
                setSortImage();
                break;
            case R.id.tip_refreshview:
                initData();
                break;
        }
    }

    private void setSortImage() {
        if (sortByAsc) {
            imageButtonOption.setImageResource(R.drawable.img_mulu_asc);
        } else {
            imageButtonOption.setImageResource(R.drawable.img_mulu_desc);
        }
    }

    private void hideLoadingview() {
        // Any exception from hiding is printed and swallowed, so the callback still goes on to
        // fill the list or show the error view.
        try {
            if (loadingview != null && loadingview.isShowing()) {
                loadingview.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doNoNetwork() {
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        // Shows the no-network image and texts with the refresh view; tapping it calls initData,
        // which checks connectivity again.
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the tapped row back to a list index: with 10 entries in descending mode, row 0
        // gives 10 - 0 - 1 = 9, the last entry. A pagenum of -1 is passed on unchanged to the
        // reader start call.
        int course = sortByAsc ? position : directorys.size() - position - 1;
        initContent(course, -1);
    }

    private void initContent(final int directoryorder, final int pagenum) {
        showProgressDialog("正在获取章节。。。");
        // The index must be valid for the Fiction's directory, which was set from the same loaded
        // list.
        final String chapter_id = mFiction.getDirectory().get(directoryorder).getId();
        business.getContent(chapter_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                MyDirectory chapter=(MyDirectory)data;
                // Music entries with content get the sound flag, the content and the click count
                // stored on the entry; the music reader is started even when the content is empty.
                if (chapter.isMusic()) {
                    String content = chapter.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        mFiction.getDirectory().get(directoryorder).setIssound(1);
                        mFiction.getDirectory().get(directoryorder).setContent(content);

                        mFiction.getDirectory().get(directoryorder).setClick(chapter.getClick());

                        List<String> idlist=new ArrayList<String>();
                        if (chapter.getChapter()==1){
                            idlist.add(chapter.getId());
                        }
                        // The entry's buy state comes from getChapter and the next entry's from
                        // getLook, and each id whose value is 1 is collected. On the last entry
                        // there is no next one. For example, getChapter 1 and getLook 1 on entry 4
                        // of 10 adds the ids of entries 4 and 5.
                        mFiction.getDirectory().get(directoryorder).setIsbuy(chapter.getChapter());

                        if (directoryorder!=mFiction.getDirectory().size()-1){
                            mFiction.getDirectory().get(directoryorder+1).setIsbuy(chapter.getLook());
                            if (chapter.getLook()==1){
                                idlist.add(mFiction.getDirectory().get(directoryorder+1).getId());
                            }
                        }
                        if (idlist.size()>0){
                            // This activity is registered too, so its own onEvent receives the
                            // post, marks the matching rows bought and redraws the list.
                            EventBus.getDefault().post(new BuyXiaoshuoEvent(idlist));
                        }
                        closeProgressDialog();
                    }

                    closeProgressDialog();
                    ViewMusicBookActivity.startInstance(XiaoShouMuluActivity.this, mFiction, directoryorder, pagenum,false);
                } else {
                    String content = chapter.getContent();
                    // Text entries open the reader only when their content is non-empty, and a
                    // newline is appended to the stored content. Empty content just closes the
                    // dialog without a message.
                    if (!TextUtils.isEmpty(content)) {
                        content += "\n";
                        mFiction.getDirectory().get(directoryorder).setContent(content);

                        List<String> idlist=new ArrayList<String>();
                        if (chapter.getChapter()==1){
                            idlist.add(chapter.getId());
                        }
                        mFiction.getDirectory().get(directoryorder).setIsbuy(chapter.getChapter());
                        if (directoryorder!=mFiction.getDirectory().size()-1){
                            mFiction.getDirectory().get(directoryorder+1).setIsbuy(chapter.getLook());
                            if (chapter.getLook()==1){
                                idlist.add(mFiction.getDirectory().get(directoryorder+1).getId());
                            }
                        }
                        if (idlist.size()>0){
                            EventBus.getDefault().post(new BuyXiaoshuoEvent(idlist));
                        }
                        closeProgressDialog();
                        ViewBookActivity.startInstance(XiaoShouMuluActivity.this, mFiction, directoryorder, pagenum);
                    } else {
                        closeProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long errorNo) {
                closeProgressDialog();
                ToastHelper.shortshow(strMsg);
            }
        });
    }

    private void showProgressDialog(String str) {
        // A new dialog is created on every call and replaces the previous reference. The user
        // cannot cancel it, so every branch of initContent must reach closeProgressDialog.
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(str);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    private void closeProgressDialog() {
        // The null check covers a call made before any dialog was shown.
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in onCreate; without it EventBus would keep a
        // reference to the finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter over directorys: the row count follows the list size, and rows are drawn in
     * sortByAsc order.
     */
    public class MuluAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (directorys != null) {
                return directorys.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the entry; onItemClick does not use it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated once and its three views are cached in a ViewHolder tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(XiaoShouMuluActivity.this).inflate(R.layout.view_fiction_xiaoshuo_mulu, null);
                holder.tv_item_fiction_list = (TextView) convertView.findViewById(R.id.tv_item_fiction_list);
                holder.iv_needbuy = (ImageView) convertView.findViewById(R.id.iv_needbuy);
                holder.tvvip = (TextView) convertView.findViewById(R.id.tv_vip);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Uses the same mapping as onItemClick, so each row shows the entry that a tap on it
            // opens.
            int order = sortByAsc ? position : directorys.size() - position - 1;
            holder.tv_item_fiction_list.setText(directorys.get(order).getTitle());
            // isNeedBuy -1 shows the VIP label instead of the buy icon, 1 shows the buy icon, and
            // any other value hides both.
            if (directorys.get(order).isNeedBuy()==-1){
                holder.iv_needbuy.setVisibility(View.GONE);
                holder.tvvip.setVisibility(View.VISIBLE);
            }else {
                holder.iv_needbuy.setVisibility(directorys.get(order).isNeedBuy()==1 ? View.VISIBLE : View.GONE);
                holder.tvvip.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView tv_item_fiction_list;
            private ImageView iv_needbuy;
            public TextView tvvip;
        }
    }
}
