/*
 * Shows which of the user's phone contacts are on the service and lets the user follow them or
 * invite them by SMS. Views are bound in onCreateView. Once the activity exists, the fragment
 * makes sure READ_CONTACTS is granted, and getContact then loads the list through MyBusiness and
 * fills the adapter. The adapter calls back into onGuanzhuClick and onSendSMSClick for each row,
 * and the header's multi-follow button sends every not-yet-followed uid in one request.
 * ResponseHandler callbacks that reach the fragment after onDestroyView find the bound views
 * nulled, so they guard those fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ContactModel;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.GetAppContactResponse;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.adapter.CommonAddFriendsAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 通讯录好友
 */

public class TongxunluFriendsFragment extends Fragment implements CommonAddFriendsAdapter.IButtonClickListener, View.OnClickListener {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code is handed to the superclass.
     */
    private static final int READ_CONTACTS_GRAPH = 1;
    @Bind(R.id.listView)
    ListView listview;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    private CommonAddFriendsAdapter adapter;
    private MyBusiness business;
    private View headerView;
    TextView tvMultiGuanzhu;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.btn_tips)
    Button btnTips;
    @Bind(R.id.ll_centertips)
    LinearLayout llCentertips;

    public TongxunluFriendsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commonaddfriends, container, false);
        // Must run before the adapter is set, since listview stays null until ButterKnife.bind
        // fills it.
        ButterKnife.bind(this, view);
        adapter = new CommonAddFriendsAdapter(getActivity(), false);
        adapter.setButtonClickListener(this);
        listview.setAdapter(adapter);
        // The header holds the multi-follow button and, as a header row, sits ahead of the
        // adapter's rows in the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_addfriends_headerview, null);
        tvMultiGuanzhu = (TextView) headerView.findViewById(R.id.tv_multi_guanzhu);
        tvMultiGuanzhu.setOnClickListener(this);
        listview.addHeaderView(headerView);

        // onActivityCreated, which calls getContact, runs after this, so business exists by the
        // time the first load starts.
        business = new MyBusiness();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Before API 23 READ_CONTACTS is granted at install time, so only M and above need the
        // runtime check. When the permission is already granted the list loads straight away;
        // otherwise it loads from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_GRAPH);
            } else {
                getContact();
            }
        } else {
            getContact();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_CONTACTS_GRAPH) {
            // grantResults is empty when the permission dialog is interrupted, and that case is
            // treated as a denial. On denial the user gets a toast and the centre panel shows the
            // no-friends tip with the button hidden, so no retry is offered.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContact();
            } else {
                ToastHelper.longshow("没有获取联系人权限，请前往设置开通权限！！");
                if (getActivity() != null) {
                    llCentertips.setVisibility(View.VISIBLE);
                    tvTips.setText("呜呜，没有发现朋友，如果有朋友我们会第一时间通知你的哦。");
                    btnTips.setVisibility(View.GONE);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static TongxunluFriendsFragment newInstance() {
        return new TongxunluFriendsFragment();
    }

    /**
     * Shows the loader and asks MyBusiness for the contacts matched on the server; the result
     * arrives in one of the two callbacks below. The retry button set up in askReFresh calls this
     * again.
     */
    public void getContact() {
        //获取通讯录好友信息
        loadingView.show();
        business.getContact(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // loadingView is null once onDestroyView has unbound the views, so every callback
                // checks it before hiding.
                if (null != loadingView) {
                    loadingView.hide();
                }
                GetAppContactResponse data = (GetAppContactResponse) response;
                if (data != null) {
                    // The contact count is bucketed for the analytics event: 0 gives num0, 1 to 4
                    // give num_below5 (3 contacts, for example), and 5 or more give num_other.
                    // Only the event reporting sits inside the try, so a failure there is printed
                    // and the list is still filled.
                    int num = data.getData().size();
                    try {
                        //友盟统计代码--通讯录
                        if (num == 0) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("state", "num0");
                            MobclickAgent.onEvent(getActivity(), "contact_friends", map);
                        } else if (num < 5) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("state", "num_below5");
                            MobclickAgent.onEvent(getActivity(), "contact_friends", map);
                        } else {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("state", "num_other");
                            MobclickAgent.onEvent(getActivity(), "contact_friends", map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The adapter gets both the matched app contacts and the local contact models.
                    // A successful load then hides the tip panel, which also clears a retry prompt
                    // left by an earlier failure.
                    adapter.setdata(data.getData(), data.getLoacalContactModel());
                    if (null != llCentertips) {
                        llCentertips.setVisibility(View.GONE);
                    }
                } else {
                    // A null response is handled like a failed request: a toast, then the retry
                    // prompt.
                    ToastHelper.shortshow("获取用户信息失败");
                    askReFresh();
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                if (null != loadingView) {
                    loadingView.hide();
                }
                ToastHelper.shortshow(message);
                // Failure code 33 is the one case that shows the no-friends tip without a retry
                // button; every other code offers a retry through askReFresh.
                if (code != 33) {
                    askReFresh();
                } else {
                    if (getActivity() != null && null != llCentertips) {
                        llCentertips.setVisibility(View.VISIBLE);
                        tvTips.setText("呜呜，没有发现朋友，如果有朋友我们会第一时间通知你的哦。");
                        btnTips.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Shows the retry prompt only when the tip panel is hidden, so it neither overwrites the
     * no-friends tip nor re-arms the button while a prompt is already up. The button's listener
     * reloads with getContact, and a successful reload hides the panel again.
     */
    private void askReFresh() {
        if (getActivity() != null && null != llCentertips) {
            if (llCentertips.getVisibility() != View.VISIBLE) {
                llCentertips.setVisibility(View.VISIBLE);
                tvTips.setText("获取好友失败，请点击重试");
                btnTips.setText("重新获取");
                btnTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContact();
                    }
                });
            }
        }
    }

    @Override
    public void onGuanzhuClick(GetAppContactResponse.AppContact appContact) {
        if (!appContact.getIs_follow()) {
            String guanzhustr = "[" + appContact.getUid() + "]";
            loadingView.showWidthNoBackground();
            business.multiGuanzhu(guanzhustr, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    if (null != loadingView) {
                        loadingView.hide();
                    }
                    BaseResponse data = (BaseResponse) response;
                    if (data != null) {
                        // Only status 1 flips the local follow flag and redraws the row; the
                        // server message is toasted for any non-null response.
                        if (data.getStatus() == 1) {
                            appContact.setIs_follow(true);
                            adapter.notifyDataSetChanged();
                        }
                        ToastHelper.shortshow(data.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    if (null != loadingView) {
                        loadingView.hide();
                    }
                    ToastHelper.shortshow(message);
                }
            });
        }
    }

    @Override
    public void onSendSMSClick(ContactModel loacalContact) {
        // The smsto URI addresses the contact's number and sms_body pre-fills the invite text, so
        // ACTION_VIEW opens a messaging app with a draft rather than sending anything.
        Uri uri = Uri.parse("smsto:" + loacalContact.getPhoneNumber());
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
        sendIntent.putExtra("sms_body", "我正在玩画江湖，快来一起参与吧。https://api.mobile.game.example/index/download");
        startActivity(sendIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view through the generated binder; callbacks that land after this rely
        // on the null checks above.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_multi_guanzhu:
                // Collects the uid of each contact not yet followed. For contacts with uids 7
                // (followed), 9 and 12, the request body is [9,12]. An empty contact list returns
                // silently, while a list where everyone is already followed shows a toast and
                // sends nothing.
                if (adapter.getAppContacts() != null) {
                    if (adapter.getAppContacts().size() == 0) return;
                    JSONArray jsonarray = new JSONArray();
                    for (int i = 0; i < adapter.getAppContacts().size(); i++) {
                        if (!adapter.getAppContacts().get(i).getIs_follow()) {
                            jsonarray.put(adapter.getAppContacts().get(i).getUid());
                        }
                    }
                    if (jsonarray.length() == 0) {
                        ToastHelper.shortshow("无可关注好友！");
                        return;
                    }
                    String guanzhustr = jsonarray.toString();
                    loadingView.showWidthNoBackground();
                    business.multiGuanzhu(guanzhustr, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object response) {
                            if (null != loadingView) {
                                loadingView.hide();
                            }
                            BaseResponse data = (BaseResponse) response;
                            if (data != null) {
                                // On status 1, every contact still unfollowed in the adapter's
                                // list at this moment is marked followed, and the list then
                                // redraws once.
                                if (data.getStatus() == 1) {
                                    for (int i = 0; i < adapter.getAppContacts().size(); i++) {
                                        if (!adapter.getAppContacts().get(i).getIs_follow()) {
                                            adapter.getAppContacts().get(i).setIs_follow(true);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                ToastHelper.shortshow(data.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String message, long code) {
                            if (null != loadingView) {
                                loadingView.hide();
                            }
                            ToastHelper.shortshow(message);
                        }
                    });
                }
                break;
        }
    }
}
