/*
 * Shows a list of notices fetched through MyBusiness, opens the screen each notice points to, and
 * offers a confirmed clear-all. onCreate binds the views, sets the title from the intent extra,
 * attaches the header and adapter, then calls getData. getData either shows the no-network panel
 * or requests the list and hands it to the adapter. Tapping the failure panel retries getData, and
 * the menu text opens a dialog that leads to doDelete. If either request fails with LOGIN_OUTDATE,
 * the user is sent to login and the cached user is cleared.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Extend;
import com.privebex.huajianghu.model.XiaoMiShu;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.discover.activity.MusicDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.WallPagerListActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunDetailActivity;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.home.activity.XiaofanDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.CommentZhuantiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.H5ZhuantiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.HuatiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.XiaoMiShuAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

public class XiaoMiShuActivity extends BaseActivity implements XiaoMiShuAdapter.XiaoMiShulistener {
    @Bind(R.id.textViewTitle)
    TextView textView;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.lv_xiaomishu)
    ListView listView;
    /**
     * Null until getData first succeeds, then replaced by each successful load; onTiaoZhuanClick
     * reads rows from it and doDelete clears it.
     */
    private List<XiaoMiShu> mXiaoMiShu;
    private XiaoMiShuAdapter adapter;
    private MyBusiness business;
    private View headerView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    /**
     * tip1 and tip2 are found with findViewById rather than bound; doNoNetwork and doLoadfailed
     * write the failure panel's two message lines into them.
     */
    private TextView tip1;
    private TextView tip2;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    /**
     * Holds the clear-all confirmation dialog so its own button listeners can dismiss or cancel
     * it.
     */
    private Dialog dlgdel;

    /**
     * Starts this screen with the given text as its title; onCreate reads it back under the same
     * "title" key.
     */
    public static void startInstance(Activity activity, String title) {
        Intent intent = new Intent(activity, XiaoMiShuActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaomishu);
        ButterKnife.bind(this);
        business = new MyBusiness();
        String title = getIntent().getStringExtra("title");
        textView.setText(title);
        textViewMenu.setText("清空");
        // mXiaoMiShu is still null at this point; real rows reach the adapter through setData once
        // getData succeeds.
        adapter = new XiaoMiShuAdapter(this, mXiaoMiShu, this);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_xiaomishu_header, null);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // Looked up after setContentView so that they resolve within the inflated layout.
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        getData();
    }

    private void getData() {
        // Hides the failure panel first so a retry started from it begins clean; each failure path
        // below shows the panel again.
        loadnotsuccess.setVisibility(View.GONE);
        // When offline, no request is made and the no-network variant of the failure panel is
        // shown instead.
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        loadingView.show();
        business.getXiaoMiShu(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                // The result is cast to a list of notices. A null or empty result still reaches
                // the adapter but leaves the menu's visibility unchanged, so the clear-all option
                // is only revealed for a non-empty list.
                mXiaoMiShu = (List<XiaoMiShu>) object;
                if (mXiaoMiShu != null && mXiaoMiShu.size() != 0) {
                    textViewMenu.setVisibility(View.VISIBLE);
                }
                adapter.setData(mXiaoMiShu);
                listView.setSelection(listView.getBottom());
            }

            @Override
            public void onFailure(Throwable throwable, String s, long errorCode) {
                loadingView.hide();
                doLoadfailed();
                Toast.makeText(XiaoMiShuActivity.this, s, Toast.LENGTH_LONG).show();
                // An expired login additionally forces a logout, after the failure panel and
                // message have been shown.
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Login is opened before the cached user is cleared and this screen finishes, so going back
     * does not return here.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    /**
     * Shared handler for the three clickable views; the action is chosen by view id.
     */
    @OnClick({R.id.imageButtonBack, R.id.textViewMenu, R.id.loadnotsuccess})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.textViewMenu:
                clickDetele();
                break;
            // Tapping the failure panel retries the load.
            case R.id.loadnotsuccess:
                getData();
                break;
        }
    }

    /**
     * Hides the spinner only if it exists and is showing, then fills the shared failure panel with
     * the no-network image and message.
     */
    private void doNoNetwork() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same panel as doNoNetwork, but with the no-content image and first message; the refresh hint
     * is the same.
     */
    private void doLoadfailed() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * position indexes mXiaoMiShu directly. Notices of type "html" open the URL of the first
     * extend entry in a web view. "native" notices choose a screen by native_extend type, and each
     * case returns without navigating when its required id is empty. Other notice types, and
     * native types not listed (such as 4), do nothing.
     */
    @Override
    public void onTiaoZhuanClick(int position) {
        if (mXiaoMiShu.get(position).getNotice_type().equals("html")) {
            // The extend list yields an untyped element, hence the cast to Extend; only element 0
            // is used.
            WebviewBrowserActivity.startInstance(this, ((Extend) mXiaoMiShu.get(position).getExtend().get(0)).getUrl());
        } else if (mXiaoMiShu.get(position).getNotice_type().equals("native")) {
            int type = mXiaoMiShu.get(position).getNative_extend().getType();
            XiaoMiShu.Native_Extend.Data_url data = mXiaoMiShu.get(position).getNative_extend().getData();
            switch (type) {
                case 1:
                    String c_id = data.getCommunity_id();
                    if (TextUtils.isEmpty(c_id)) {
                        return;
                    }
                    TieziDetailActivity.startInstance(this, c_id, false);
                    break;
                case 2:
                    String o_id = data.getArticle_id();
                    if (TextUtils.isEmpty(o_id)) {
                        return;
                    }
                    // Screens that take a Zhuanti or Zixun receive a new object carrying only the
                    // article id.
                    Zhuanti z = new Zhuanti();
                    z.setAricleid(o_id);
                    H5ZhuantiDetailActivity.startInstance(this, z, false);
                    break;
                case 3:
                    String t_id = data.getTopic_id();
                    if (TextUtils.isEmpty(t_id)) {
                        return;
                    }
                    HuatiDetailActivity.startInstance(this, t_id, false);
                    break;
                case 5:
                    String z_id = data.getArticle_id();
                    if (TextUtils.isEmpty(z_id)) {
                        return;
                    }
                    Zixun zixun = new Zixun();
                    zixun.setAricleid(z_id);
                    ZixunDetailActivity.startInstance(this, zixun, false);
                    break;
                case 6:
                    String url = data.getWeb_url();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    WebviewBrowserActivity.startInstance(this, url, null, false);
                    break;
                case 7:
                    String group_id = data.getGroup_id();
                    if (TextUtils.isEmpty(group_id)) {
                        return;
                    }
                    QuanziHomeActivity.startInstance(this, group_id, false);
                    break;
                case 8:
                    String movie_id = data.getMovie_id();
                    String anime_id = data.getAnime_id();
                    // Case 8 needs both ids, so an empty value in either one skips navigation. For
                    // example, a movie_id of "12" with an empty anime_id returns here.
                    if (TextUtils.isEmpty(anime_id) || TextUtils.isEmpty(movie_id)) {
                        return;
                    }
                    TVVideoPlayerActivity.startInstance(this, anime_id, movie_id, 0L, false);
                    break;
                case 9:
                    String a_id = data.getArticle_id();
                    if (TextUtils.isEmpty(a_id)) {
                        return;
                    }
                    Zhuanti z2 = new Zhuanti();
                    z2.setAricleid(a_id);
                    CommentZhuantiDetailActivity.startInstance(this, z2, false);
                    break;
                case 10:
                    String article_id = data.getArticle_id();
                    if (TextUtils.isEmpty(article_id)) {
                        return;
                    }
                    XiaofanDetailActivity.startInstance(this, article_id, false);
                    break;
                // The wallpaper list needs no id, so case 11 never returns early.
                case 11:
                    WallPagerListActivity.startInstance(this, false, false);
                    break;
                case 12:
                    String storyId = data.getStory_id();
                    if (TextUtils.isEmpty(storyId)) {
                        return;
                    }
                    XiaoshuoDetailActivity.startInstance(this, storyId, false);
                    break;
                case 13:
                    String music = data.getClass_id();
                    if (TextUtils.isEmpty(music)) {
                        return;
                    }
                    MusicDetailActivity.startInstance(this, null, music, null, false);
                    break;
            }

        }
    }

    /**
     * Builds a new dialog on each tap and stores it in dlgdel. Only the OK button leads to
     * doDelete; Cancel, back, or a touch outside the dialog just close it.
     */
    private void clickDetele() {
        dlgdel = new Dialog(this, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window window = dlgdel.getWindow();
        // The window is configured after show(); the transparent background keeps the default
        // dialog frame from showing around the inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.show_tip_delete_dialog_cache);
        Button btnok = (Button) window.findViewById(R.id.btn_ok);
        btnok.setText("确定");
        TextView textView = (TextView) window.findViewById(R.id.tv_tips);
        textView.setText("是否清空所有内容？");
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before doDelete starts the request and shows the loading view.
                dlgdel.dismiss();
                doDelete();

            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.cancel();
            }
        });
    }

    /**
     * Clears the notices on the server first. The local list, adapter and menu are emptied only on
     * success, so a failure leaves the list as it was shown.
     */
    private void doDelete() {
        loadingView.showWidthNoBackground();
        business.delXiaoMiShu(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                // The same list object is cleared and handed back to the adapter, and the menu is
                // hidden because there is nothing left to clear.
                mXiaoMiShu.clear();
                adapter.setData(mXiaoMiShu);
                textViewMenu.setVisibility(View.GONE);
                Toast.makeText(XiaoMiShuActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable throwable, String s, long errorCode) {
                loadingView.hide();
                Toast.makeText(XiaoMiShuActivity.this, s, Toast.LENGTH_LONG).show();
                // As in getData, an expired login sends the user to login after the failure
                // message.
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }


}
