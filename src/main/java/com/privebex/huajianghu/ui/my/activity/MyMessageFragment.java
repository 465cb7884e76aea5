/*
 * Shows the current user's message list with four alternative panels: login prompt, empty list, no
 * network and load failed. onCreateView binds the views and builds the adapter over msgList, then
 * loads data only if SpCache holds a uid. After that, EventBus events (user change, refresh, skin)
 * and adapter callbacks (tap, long-press delete, right-side action) drive the screen, each request
 * going through MyBusiness with a ResponseHandler. msgList, adapter and uid are shared by all
 * these paths, and adapter positions index directly into msgList. A login-expired failure code on
 * any request leads to doLogout.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Extend;
import com.privebex.huajianghu.model.Message;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.home.event.SetVSevenSkin;
import com.privebex.huajianghu.ui.home.event.SetVSixSkin;
import com.privebex.huajianghu.ui.home.event.SetVeightSkin;
import com.privebex.huajianghu.ui.jianghu.event.UserInfoChangeEvent;
import com.privebex.huajianghu.ui.my.adapter.MyMessageListAdapter;
import com.privebex.huajianghu.ui.my.event.RefreshMessageEvent;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SkinUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter gets this fragment as its MessageListener, so tap, long-press and right-click
 * callbacks arrive as positions into whatever msgList currently holds.
 */
@SuppressWarnings({"FieldCanBeLocal", "NullableProblems"})
public class MyMessageFragment extends Fragment implements MyMessageListAdapter.MessageListener {


    // Kept as a field so the OK and Cancel listeners, created inside the long-press handler, can
    // close the same dialog.
    private Dialog dlgdel;
    // 自定义视图
    @Bind(R.id.empty_asklogin)
    LinearLayout emptyAsklogin;
    @Bind(R.id.empty_message)
    LinearLayout emptyMessage;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout loadnotsuccess;
    @Bind(R.id.lv_mymessage)
    ListView listView;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingView;
    @Bind(R.id.viewStatus)
    View viewStatus;
    @Bind(R.id.tv_toptittle)
    TextView tvToptittle;
    @Bind(R.id.btn_back)
    TextView btnBack;

    // Created in onCreateView, so every request path depends on the view having been created
    // first.
    private MyBusiness business;

    // Replaced by a new instance, not just refilled, whenever the list is reset for logout or a
    // different user.
    private MyMessageListAdapter adapter;
    // Looked up by hand instead of bound. The skin handlers pass it to SkinUtils together with
    // viewStatus.
    private RelativeLayout rlayout_tittle;

    // 消息列表
    private List<Message> msgList = new ArrayList<>();
    // 当前用户 uid
    private String uid;

    // No arguments are set; all setup happens in onCreateView.
    public static Fragment newInstance() {
        return new MyMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding has to come before the uses of btnBack, tvToptittle and viewStatus below, or
        // those fields would still be null.
        ButterKnife.bind(this, view);
        rlayout_tittle = (RelativeLayout) view.findViewById(R.id.rlayout_tittle);
        btnBack.setVisibility(View.GONE);
        tvToptittle.setText("我的消息");
        //沉浸式状态栏
        viewStatus.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());
        // 我的页面数据请求
        business = new MyBusiness();
        // 适配器
        adapter = new MyMessageListAdapter(getActivity(), msgList, this);
        listView.setAdapter(adapter);
        // Without a uid, only the login prompt is switched on and no request is made. With a uid,
        // uid is recorded so later UserInfoChangeEvent handling can tell whether the user changed.
        XLUser xlUser = SpCache.getUserInfo();
        // TextUtils.isEmpty treats null and "" alike, so either value counts as logged out.
        if (TextUtils.isEmpty(xlUser.getUid())) {
            // 未登录
            emptyAsklogin.setVisibility(View.VISIBLE);
        } else {
            // 已登录
            uid = xlUser.getUid();
            emptyAsklogin.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.GONE);
            getData();
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events only reach this fragment
        // while its views are bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoChangeEvent event) {
        // Compares the uid now in SpCache with the one this list was loaded for. If the fragment's
        // uid is 12 and the store now holds 34, the list is cleared and reloaded. If both are 12,
        // nothing happens, so re-saving the same user does not refetch.
        XLUser xlUser = SpCache.getUserInfo();
        if (TextUtils.isEmpty(xlUser.getUid())) {
            // 未登录
            uid = null;
            msgList.clear();
            // The adapter is rebuilt over the emptied msgList, so the list view shows nothing
            // behind the login prompt.
            adapter = new MyMessageListAdapter(getActivity(), msgList, this);
            listView.setAdapter(adapter);
            emptyAsklogin.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
        } else {
            // 已登录
            if (TextUtils.isEmpty(uid) || !uid.equals(xlUser.getUid())) {
                uid = xlUser.getUid();
                msgList.clear();
                adapter = new MyMessageListAdapter(getActivity(), msgList, this);
                listView.setAdapter(adapter);
                emptyAsklogin.setVisibility(View.GONE);
                emptyMessage.setVisibility(View.GONE);
                getData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMessageEvent event) {
        // Reloads unconditionally. getData itself does not look at uid.
        getData();
    }

    // Hides all three panels first, so only the panel for this attempt's outcome ends up visible.
    // With no connection it shows the no-network panel and sends no request. Otherwise it shows
    // the loading view and asks MyBusiness for the list.
    private void getData() {
        // getActivity is null before attach and after detach, and the connectivity check and
        // toasts below need it.
        if (getActivity() == null) {
            return;
        }
        emptyAsklogin.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.GONE);
        loadnotsuccess.setVisibility(View.GONE);
        // 没网
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            return;
        }
        loadingView.show();
        business.getMyMessage(new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // The request can finish after the fragment is detached or its views are unbound.
                // Then there is nothing to update.
                if (getActivity() == null || loadingView == null) {
                    return;
                }
                loadingView.hide();
                // The response list replaces msgList, so later clicks, deletes and replies index
                // into it. When it is empty, the adapter is given an empty list and the empty
                // panel is shown.
                msgList = (List<Message>) data;
                if (ListUtils.getSize(msgList) > 0) {
                    // msgList was reassigned rather than refilled, so the adapter has to be handed
                    // the new list explicitly.
                    adapter.setData(msgList);
                } else {
                    msgList = new ArrayList<>();
                    adapter.setData(msgList);
                    emptyMessage.setVisibility(View.VISIBLE);
                    emptyAsklogin.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                // On failure the load-failed panel and the server message are shown. If the code
                // equals ErrorCode.LOGIN_OUTDATE, doLogout then resets the list and shows the
                // login prompt as well.
                if (getActivity() == null || loadingView == null) {
                    return;
                }
                loadingView.hide();
                doLoadfailed();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }


    //网络未连接，点击刷新
    private void doNoNetwork() {
        // The no-network and load-failed states share one panel and differ only in image and
        // texts. Tapping the panel (tip_refreshview) runs getData again through onViewClicked.
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }


    // 加载失败
    private void doLoadfailed() {
        // Same panel as doNoNetwork, with the no-content image.
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessageLongClickItemListener(final int position) {
        // The position is captured at long-press time and used unchanged when OK is tapped later.
        // The window background is made transparent so only the custom layout's own drawing is
        // visible.
        dlgdel = new Dialog(getActivity(), R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window window = dlgdel.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.show_tip_delete_dialog_cache);
        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        TextView tipTv = (TextView) window.findViewById(R.id.tv_tips);
        tipTv.setText("删除此消息？");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts. Any exception thrown while starting
                // the delete, for example a position no longer present in msgList after a reload,
                // is caught and dropped, and then nothing happens.
                dlgdel.dismiss();
                try {
                    doDelete(position);
                } catch (Exception e) {
                }
            }
        });
        Button btnCalcle = (Button) window.findViewById(R.id.btn_cancel);
        btnCalcle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no request is sent.
                dlgdel.cancel();
            }
        });
    }


    // Sends the id of the item at position, and on success removes that same index locally instead
    // of reloading. With three items, deleting position 1 leaves the former position 2 at index 1.
    private void doDelete(final int position) {
        loadingView.showWidthNoBackground();
        business.deleteMessage(msgList.get(position).getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // A null loadingView means onDestroyView has unbound the views, so there is
                // nothing left to update.
                if (loadingView == null) {
                    return;
                }
                loadingView.hide();
                msgList.remove(position);
                adapter.notifyDataSetChanged();
                ToastHelper.shortshow("删除成功");
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                if (loadingView == null) {
                    return;
                }
                loadingView.hide();
                ToastHelper.shortshow(msg);
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    @Override
    public void onMessageClickItemListener(int position) {
        // Routes by notice_type and notice_sort. Native items with sort comment,
        // community_comment, official_list or top open MyCommentActivity,
        // CommunityCommentActivity, XiaoMiShuActivity or MyZanActivity. An html item opens a web
        // page. Native and html exclude each other and the native sorts differ, so at most one
        // branch runs, and any other combination does nothing. Unread items (is_new == 1) are
        // first reported through postRedPoint.
        if (msgList.get(position).getNotice_type().equals("native") && msgList.get(position).getNotice_sort().equals("comment")) {
            if (msgList.get(position).getIs_new() == 1) {
                //发送红点请求
                postRedPoint(msgList.get(position).getNotice_sort(), msgList.get(position).getId());
            }
            // Native items clear new_count, while the html branch below clears is_new. The redraw
            // makes the change visible before the next activity opens.
            msgList.get(position).setNew_count(0);
            adapter.notifyDataSetChanged();
            MyCommentActivity.startInstance(getActivity(), msgList.get(position).getNotice_title());
        }
        if (msgList.get(position).getNotice_type().equals("native") && msgList.get(position).getNotice_sort().equals("community_comment")) {
            if (msgList.get(position).getIs_new() == 1) {
                //发送红点请求
                postRedPoint(msgList.get(position).getNotice_sort(), msgList.get(position).getId());
            }
            msgList.get(position).setNew_count(0);
            adapter.notifyDataSetChanged();
            CommunityCommentActivity.startInstance(getActivity(), msgList.get(position).getNotice_title());
        }
        if (msgList.get(position).getNotice_type().equals("native") && msgList.get(position).getNotice_sort().equals("official_list")) {
            if (msgList.get(position).getIs_new() == 1) {
                //发送红点请求
                postRedPoint(msgList.get(position).getNotice_sort(), msgList.get(position).getId());
            }
            msgList.get(position).setNew_count(0);
            adapter.notifyDataSetChanged();
            XiaoMiShuActivity.startInstance(getActivity(), msgList.get(position).getNotice_title());
        }
        if (msgList.get(position).getNotice_type().equals("native") && msgList.get(position).getNotice_sort().equals("top")) {
            if (msgList.get(position).getIs_new() == 1) {
                //发送红点请求
                postRedPoint(msgList.get(position).getNotice_sort(), msgList.get(position).getId());
            }
            msgList.get(position).setNew_count(0);
            adapter.notifyDataSetChanged();
            MyZanActivity.startInstance(getActivity(), msgList.get(position).getNotice_title());
        }
        if (msgList.get(position).getNotice_type().equals("html")) {
            if (msgList.get(position).getIs_new() == 1) {
                //发送红点请求
                postRedPoint(msgList.get(position).getNotice_sort(), msgList.get(position).getId());
            }
            msgList.get(position).setIs_new(0);
            adapter.notifyDataSetChanged();
            // The page address is the url of the first element of the item's extend list.
            String url = ((Extend) msgList.get(position).getExtend().get(0)).getUrl();
            WebviewBrowserActivity.startInstance(getActivity(), url);
        }
    }

    /**
     * 通知服务器该消息的红点已读
     */

    private void postRedPoint(String sort, String id) {
        // With a null handler nobody observes the result, so the local unread marker is cleared
        // whatever the server answers.
        business.postRedPoint(sort, id, null);
    }

    @Override
    public void onMessageRightClickListener(final int position, String typeid, String string) {
        // Sends typeid and the string from the adapter. On success the returned text is stored on
        // the item at position with setFanhuizhi, and setIs_caozuo(true) marks it, so the adapter
        // can draw the item as already handled.
        loadingView.showWidthNoBackground();
        business.postMessage(getActivity(), typeid, string, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                if (loadingView == null) {
                    return;
                }
                loadingView.hide();
                // This local string shadows the method parameter of the same name and holds the
                // server's reply, not the sent text.
                String string = (String) data;
                msgList.get(position).setFanhuizhi(string);
                msgList.get(position).setIs_caozuo(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                if (loadingView == null) {
                    return;
                }
                loadingView.hide();
                ToastHelper.shortshow(msg);
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });

    }


    private void doLogout() {
        // Setting uid to null means a later UserInfoChangeEvent with any logged-in user counts as
        // a change and triggers a reload.
        uid = null;
        // Clears the stored user as well, so onCreateView and UserInfoChangeEvent handling
        // afterwards also see no uid.
        SpCache.clearUser();
        msgList.clear();
        adapter = new MyMessageListAdapter(getActivity(), msgList, this);
        listView.setAdapter(adapter);
        emptyAsklogin.setVisibility(View.VISIBLE);
        emptyMessage.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // After unbind every bound field is null, which is what the pending request callbacks test
        // through loadingView.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    // Reached through the listeners the view binder installs. Register opens PhoneActivity with
    // the argument 4, login opens LoginActivity, and the refresh panel reloads the list.
    @OnClick({R.id.btn_register, R.id.btn_login, R.id.tip_refreshview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // 注册
                PhoneActivity.startInstance(getActivity(), 4);
                break;
            case R.id.btn_login:
                // 登录
                LoginActivity.startInstance(getActivity());
                break;
            case R.id.tip_refreshview:
                getData();
                break;
        }
    }


    //皮肤
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVSixSkin event) {
        // Passes the event's value, with the status-bar spacer and the title bar, to the
        // sixth-skin updater. The two handlers below do the same for the seventh and eighth skins.
        SkinUtils.updateMyMessageFragmentsix(event.getMessage(), getActivity(), viewStatus, rlayout_tittle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVSevenSkin event) {
        SkinUtils.updateMyMessageFragmentseven(event.getMessage(), getActivity(), viewStatus, rlayout_tittle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVeightSkin event) {
        SkinUtils.updateMyMessageFragmenteight(event.getMessage(), getActivity(), viewStatus, rlayout_tittle);
    }


    // Because this subscription is sticky, EventBus delivers the last posted sticky String right
    // when the fragment registers, so a skin chosen before this fragment existed is still applied.
    // Each SET string maps to 1 and each CANCEL string to 0 for the matching SkinUtils method.
    // Every other sticky String also arrives here and is ignored by default.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveSticky(String message) {
        switch (message) {
            case "V6SET":
                SkinUtils.updateMyMessageFragmentsix(1, getActivity(), viewStatus, rlayout_tittle);
                break;
            case "V6CANCEL":
                SkinUtils.updateMyMessageFragmentsix(0, getActivity(), viewStatus, rlayout_tittle);
                break;
            case "V7SET":
                SkinUtils.updateMyMessageFragmentseven(1, getActivity(), viewStatus, rlayout_tittle);
                break;
            case "V7CANCEL":
                SkinUtils.updateMyMessageFragmentseven(0, getActivity(), viewStatus, rlayout_tittle);
                break;
            case "V8SET":
                SkinUtils.updateMyMessageFragmenteight(1, getActivity(), viewStatus, rlayout_tittle);
                break;
            case "V8CANCEL":
                SkinUtils.updateMyMessageFragmenteight(0, getActivity(), viewStatus, rlayout_tittle);
                break;
            default:
                break;
        }
    }

}
