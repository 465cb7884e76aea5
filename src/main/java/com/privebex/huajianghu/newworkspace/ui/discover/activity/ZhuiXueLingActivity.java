/*
 * Loads the user's ranking, power value, weekly tasks and a grid of selectable tags through
 * DiscoverBusiness, then lets the user select tags up to a server-given limit. onCreate binds
 * views, builds the share panel and calls getData(true). The success callback fills the header and
 * week-task rows and rebuilds the grid adapter from zhuixuelings. Grid clicks either post a new
 * selection or open a detail dialog, and tagNum, allow_num and zhuixuelings are the state those
 * paths share. The single dlg field is reused by the two ranking dialogs and the tag dialog, so
 * only one can be open at a time.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.custominterface.ShareButtonClickListener;
import com.privebex.huajianghu.model.Dialog4FriendRanking;
import com.privebex.huajianghu.model.Dialog4JiangHuRanking;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.business.DiscoverBusiness;
import com.privebex.huajianghu.newworkspace.model.WeekTask;
import com.privebex.huajianghu.newworkspace.model.ZhuiXueLing;
import com.privebex.huajianghu.newworkspace.net.response.ZhuiXueLingResponse;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.discover.adapter.ZhuiXueLingAdapter;
import com.privebex.huajianghu.newworkspace.ui.discover.view.StrokeTextView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.views.CustomGridview;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述	      追血令
 */
public class ZhuiXueLingActivity extends BaseActivity implements AdapterView.OnItemClickListener, ShareButtonClickListener {

    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.gv_zhui)
    CustomGridview gv_zhui;
    @Bind(R.id.word_ranking)
    LinearLayout word_ranking;
    @Bind(R.id.ll_haoyou)
    LinearLayout ll_haoyou;
    @Bind(R.id.imageButtonBack)
    ImageButton imageButtonBack;
    @Bind(R.id.ll_touxiang)
    LinearLayout ll_touxiang;
    @Bind(R.id.tv_week_one_name)
    TextView tv_week_one_name;
    @Bind(R.id.tv_week_one_content)
    TextView tv_week_one_content;
    @Bind(R.id.tv_week_two_name)
    TextView tv_week_two_name;
    @Bind(R.id.tv_week_two_content)
    TextView tv_week_two_content;
    @Bind(R.id.tv_ranking)
    TextView tv_ranking;
    @Bind(R.id.tv_power_value)
    TextView tv_power_value;
    @Bind(R.id.iv_week_one)
    ImageView iv_week_one;
    @Bind(R.id.iv_week_two)
    ImageView iv_week_two;
    @Bind(R.id.personicon)
    CircleImageView personicon;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    /**
     * Error overlay that is shown by doNoNetwork and doLoadfailed. It doubles as the retry button.
     */
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.tv_friend_ranking)
    TextView tv_friend_ranking;
    private ZhuiXueLingAdapter adapter;
    /**
     * Replaced with the server's range_task list on each successful load. Positions from grid
     * clicks and from the tag dialog index into this list.
     */
    private List<ZhuiXueLing> zhuixuelings;
    /**
     * Counts the tags whose task_select is 1. It is incremented while parsing a load and again
     * after each successful postCard.
     */
    private int tagNum = 0;//点选标签
    /**
     * The maximum number of selected tags. onItemClick compares it with tagNum, and it stays 0
     * until the first successful load.
     */
    private int allow_num;//可选标签数
    private DiscoverBusiness business;
    /**
     * tip1 and tip2 are looked up by hand in onCreate rather than bound. They carry the overlay's
     * two lines of text.
     */
    private TextView tip1;
    private TextView tip2;
    private List<WeekTask>weekTasks;
    private ShareGroupView shareGroupView;
    private View parentView;
    /**
     * One dialog reference shared by the ranking dialogs and the tag dialog. Each opener returns
     * early while it is showing.
     */
    private Dialog dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in parentView because shareGroupView.show needs it as its anchor.
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_zhuixueling, null);
        setContentView(parentView);
        // The bind must come after setContentView, since the binder looks the ids up in the
        // activity's view tree.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        gv_zhui.setFocusable(false);
        textViewTitle.setText("追血令");
        gv_zhui.setOnItemClickListener(this);
        zhuixuelings = new ArrayList<>();
        weekTasks=new ArrayList<>();
        business = new DiscoverBusiness();
        // The share panel is built with an empty ShareEntity before any data loads. This is why
        // the null checks on shareGroupView normally pass.
        initShareGroupView();
        getData(true);

    }

    private void initShareGroupView() {
        ShareEntity shareEntity = new ShareEntity();
        shareGroupView = new ShareGroupView(this, shareEntity);
    }

    /**
     * Turns a numeric string into a short form once it reaches ten thousand. For example "123456"
     * gives 123456/10000 = 12 and 123456%10000/1000 = 3, so "12.3万". "9999" is returned unchanged.
     * Null or non-numeric input makes Long.parseLong throw, which is caught and yields "0".
     */
    public String getFormatText(String top){
        try{
            long topnum = Long.parseLong(top);
            if(topnum/10000>0){
                top = String.format("%s.%s万",topnum/10000,topnum%10000/1000);
            }
        } catch (Exception e){
            top = "0";
        }
        return top;
    }

    /**
     * Loads the screen's data. isFirst is true from onCreate and from the retry overlay. It
     * controls whether the loading view is shown and whether a failure brings up the overlay.
     */
    private void getData(final boolean isFirst) {
        // The overlay is hidden before each attempt, so a retry starts from a clean screen.
        loadnotsuccess.setVisibility(View.GONE);
        //网络连接失败
        if (!NetworkUtils.dataConnected(this)) {
            // With no data connection no request is made, and the overlay shows the no-network
            // state.
            doNoNetwork();
        } else {
            //第一次进入时显示加载图标
            if (isFirst) {
                loadingView.show();
            }
            business.getZhuiXueLing(new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    loadingView.hide();
                    // The handler's result is cast to the ZhuiList type, so DiscoverBusiness must
                    // deliver that type on success.
                    ZhuiXueLingResponse.ZhuiList list = (ZhuiXueLingResponse.ZhuiList) response;
                    if (list != null) {
                        XLUser user = UserHelper.readUserInfo();
                        // Picasso is called only for a non-empty icon URL, so personicon otherwise
                        // keeps whatever the layout gives it.
                        if (!TextUtils.isEmpty(user.getIconUrl())){
                            PicassoHelper.load(ZhuiXueLingActivity.this, user.getIconUrl(), personicon, R.drawable.default_auto_icon);
                        }
                        tv_friend_ranking.setText(list.getFriend_ranking());
                        tv_ranking.setText(getFormatText(list.getRanking()));
                        tv_power_value.setText("战力值 "+getFormatText(list.getPower_value()));
                        allow_num=list.getAllow_num();
                        zhuixuelings = list.getRange_task();
                        // Counts the tags the server already marks as selected, so the limit in
                        // onItemClick includes earlier selections.
                        if (zhuixuelings != null && zhuixuelings.size() != 0) {
                            for (int i = 0; i < zhuixuelings.size(); i++) {
                                if (zhuixuelings.get(i).getTask_select() == 1) {
                                    tagNum++;
                                }
                            }
                        }

                        weekTasks = list.getWeek_task();
                        // Only two week-task rows exist. Index 0 fills the first row, and whenever
                        // i > 0 the row is filled from index 1, so entries past the second are
                        // never shown.
                        if (weekTasks != null && weekTasks.size() != 0) {
                            for (int i = 0; i < weekTasks.size(); i++) {
                                if (i==0){
                                    tv_week_one_name.setText(weekTasks.get(0).getTask_name());
                                    tv_week_one_content.setText(weekTasks.get(0).getTask_content());
                                    // A finish value of 1 shows the row's done image. Any other
                                    // value hides it.
                                    if (weekTasks.get(0).getFinish()==1){
                                        iv_week_one.setVisibility(View.VISIBLE);
                                    }else {
                                        iv_week_one.setVisibility(View.GONE);
                                    }
                                }if (i>0){
                                    tv_week_two_name.setText(weekTasks.get(1).getTask_name());
                                    tv_week_two_content.setText(weekTasks.get(1).getTask_content());
                                    if (weekTasks.get(1).getFinish()==1){
                                        iv_week_two.setVisibility(View.VISIBLE);
                                    }else {
                                        iv_week_two.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }


                    // The adapter is rebuilt on each success from the current zhuixuelings,
                    // including when list was null and the previous list is kept.
                    adapter = new ZhuiXueLingAdapter(ZhuiXueLingActivity.this, zhuixuelings);
                    gv_zhui.setAdapter(adapter);
                    adapter.setData(zhuixuelings);
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    loadingView.hide();
                    // The overlay appears only on a first load. Toast and logout handling happen
                    // in both cases.
                    if (isFirst) {
                        doLoadfailed();
                    }
                    Toast.makeText(ZhuiXueLingActivity.this, message, Toast.LENGTH_LONG).show();
                    // An outdated login sends the user to LoginActivity through doLogout after the
                    // toast.
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                }
            });
        }
    }
    /**
     * 跳转登录页,清除用户信息并关闭当前页
     */
    private void doLogout() {
        // The login screen is started first, then the stored user data is cleared and this
        // activity is finished so Back does not return here.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(this);
        finish();
    }

    /**
     * A single handler serves the four ids the binder wires. Each check is independent, so exactly
     * the branch for the clicked id runs.
     */
    @OnClick({R.id.word_ranking,R.id.ll_haoyou,R.id.imageButtonBack,R.id.loadnotsuccess})
    void onClick(View view){
        if(view.getId()==R.id.imageButtonBack){
            onBackPressed();
        }
        if(view.getId()==R.id.word_ranking){
            showWordRankingDialog(ZhuiXueLingActivity.this);
        }
        if (view.getId()==R.id.ll_haoyou){
            showFriendRankingDialog(ZhuiXueLingActivity.this);
        }
        if (view.getId()==R.id.loadnotsuccess){
            // Retrying from the overlay counts as a first load, so the spinner shows again.
            getData(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * i is the grid position, which indexes zhuixuelings directly. Below the limit, an unselected
     * tag is posted and a selected one opens its dialog. At the limit, unselected tags only get a
     * toast, while selected ones still open the dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        //追血标签数量小于允许可点击标签数量
        if (tagNum < allow_num) {
            if (zhuixuelings.get(i).getTask_select() != 1) {
                business.postCard(zhuixuelings.get(i).getId(), new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        // The check is repeated in the callback so that two posts for the same tag
                        // that both succeed mark it and count it only once.
                        if (zhuixuelings.get(i).getTask_select() != 1) {
                            zhuixuelings.get(i).setTask_select(1);
                            adapter.notifyDataSetChanged();
                            tagNum++;
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long code) {
                        Toast.makeText(ZhuiXueLingActivity.this,"追血失败，请再追一次",Toast.LENGTH_LONG).show();
                        if (code == ErrorCode.LOGIN_OUTDATE) {
                            doLogout();
                        }
                    }
                });
            } else {
                showItemClickDialog(i);
            }
        } else {
            if (zhuixuelings.get(i).getTask_select() != 1){
                Toast.makeText(this,"今日任务，已达上限",Toast.LENGTH_SHORT).show();
            }else {
                showItemClickDialog(i);
            }
        }
    }

    /**
     * 战力榜
     *
     * @param context
     */
    public void showWordRankingDialog(Context context) {
        // The JiangHu ranking dialog receives this activity as its second argument, as the
        // ShareButtonClickListener. Nothing opens while dlg is showing.
        if (dlg == null || !dlg.isShowing()) {
            dlg = new Dialog4JiangHuRanking(context,this);
            dlg.setCancelable(true);
            dlg.setCanceledOnTouchOutside(true);
            dlg.show();

        }
    }

    /**
     * 好友榜
     *
     * @param context
     */
    public void showFriendRankingDialog(Context context) {
        // This has the same guard and listener as showWordRankingDialog, with the friend ranking
        // dialog instead.
        if (dlg == null || !dlg.isShowing()) {
            dlg = new Dialog4FriendRanking(context,this);
            dlg.setCancelable(true);
            dlg.setCanceledOnTouchOutside(true);
            dlg.show();
        }
    }

    /**
     * 选中后的 追血标签点击后的提示
     */
    private void showItemClickDialog(final int position) {
        if (dlg == null || !dlg.isShowing()) {
            dlg = new Dialog(this, R.style.dialog_no_title);
            dlg.setCancelable(true);
            dlg.setCanceledOnTouchOutside(true);
            // show comes before setContentView on the window, then the views are looked up from
            // that window rather than from the activity.
            dlg.show();
            final Window window = dlg.getWindow();
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setContentView(R.layout.item_dialog_zhuixueling);
            StrokeTextView tv_title = (StrokeTextView) window.findViewById(R.id.tv_title);
            StrokeTextView tv_content = (StrokeTextView) window.findViewById(R.id.tv_content);
            ImageView bt_state = (ImageView) window.findViewById(R.id.bt_state);
            tv_title.setText(zhuixuelings.get(position).getTask_name());
            tv_content.setText(zhuixuelings.get(position).getTask_content());
            final int state = zhuixuelings.get(position).getTask_button_type();
            //状态为完成,显示已完成的图標
            if (zhuixuelings.get(position).getFinish()==1){
                bt_state.setImageResource(R.drawable.zhui_done);
            }else if (state == 1) {
                bt_state.setImageResource(R.drawable.zhui_join);
            } else if (state == 2) {
                bt_state.setImageResource(R.drawable.zhui_tucao);
            } else if (state == 3) {
                bt_state.setImageResource(R.drawable.zhui_share);
            }
            bt_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Finished tags and other types only close the dialog. Type 1 closes it and
                    // returns 1111 to the host. Types 2 and 3 close it and open the share panel;
                    // if shareGroupView is null, the dialog stays open.
                    if (zhuixuelings.get(position).getFinish()==1){
                        dlg.cancel();
                    } else if (state == 1) {
                        dlg.cancel();
                        setResult(1111);
                        finish();
                    } else if (state == 2) {
                        if (shareGroupView != null) {
                            dlg.cancel();
                            shareGroupView.show(parentView);
                        }
                    } else if (state == 3) {
                        if (shareGroupView != null) {
                            dlg.cancel();
                            shareGroupView.show(parentView);
                        }
                    }else {
                        dlg.cancel();
                    }
                }
            });
            // The close button cancels dlg, which here is the dialog just built.
            ImageView bt_close = (ImageView) window.findViewById(R.id.bt_close);
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
        }
    }

    //提示网络不可用
    private void doNoNetwork(){
        // The null and isShowing checks let this run whether or not the spinner was shown.
        if(loadingView!=null && loadingView.isShowing()) {
            loadingView.hide();
        }
        // The overlay's background and tips are swapped to the no-network variant. doLoadfailed
        // uses the same overlay with the no-content variant.
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    //无内容
    private void doLoadfailed() {
        // Called only from the first-load failure path in getData.
        if(loadingView!=null && loadingView.isShowing()){
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareButtonClickListener() {
        // Invoked through the ShareButtonClickListener interface. The share panel is shown over
        // the root view kept in parentView.
        if (shareGroupView != null) {
            shareGroupView.show(parentView);
        }
    }
}
