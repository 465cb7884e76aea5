/*
 * Shows the user's Weibo friends who are also registered with the app, and lets the user follow
 * them one at a time or all at once. On view creation it asks the server for the user's
 * third-party bindings. If Weibo (type 2) is bound and the cached token has a uid, it pages
 * through the Weibo friends API into a shared list and sends that list to the server, which
 * returns the app contacts the adapter shows. A missing binding or uid turns the centre tip panel
 * into a bind or re-authorise prompt. SSO results reach the auth listeners only when activity
 * results are passed into call(), and any failure shows the retry prompt.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ContactModel;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.GetAppContactResponse;
import com.privebex.huajianghu.net.response.ZhangHaoResponse;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.adapter.CommonAddFriendsAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboFriendsFragment extends Fragment implements CommonAddFriendsAdapter.IButtonClickListener, View.OnClickListener {

    /**
     * Created together with mSsoHandler on the first bind or re-authorise click. It serves as the
     * web-authorisation fallback when SSO authorize throws.
     */
    private WeiboAuth weiboAuth;
    @Bind(R.id.listView)
    ListView listview;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.btn_tips)
    Button btnTips;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.ll_centertips)
    LinearLayout llCentertips;

    /**
     * Built in onCreateView. While it is null, the bind and re-authorise clicks create no handler
     * and do nothing.
     */
    private WeiboAuth.AuthInfo mAuthInfo;
    /**
     * Created lazily and then reused by both the bind and the re-authorise flows. call() drops
     * results while it is still null.
     */
    private SsoHandler mSsoHandler;
    private UsersAPI mUsersAPI;
    private CommonAddFriendsAdapter adapter;
    private View headerView;
    private MyBusiness business;
    /**
     * Accumulates friends across pages. It is replaced with an empty list before each cursor-0
     * request and appended to by the first-page listener and by mListener.
     */
    private List<User> users;

    /**
     * Parsed from the token's uid, and reused by every follow-up page request so that all pages
     * query the same account.
     */
    private long uid;
    //递归调用次数
    private int index;
    //游标
    private int nextcusor;
    /**
     * mAuthListener handles re-authorisation started from askSq; mAuthBindListener handles
     * first-time binding started from weiboLogin.
     */
    private WeiboAuthListener mAuthListener = new AuthListener();
    private WeiboAuthListener mAuthBindListener = new AuthBindListener();

    public WeiboFriendsFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commonaddfriends, container, false);
        // Binding must happen before listview and the tip views are used below. onDestroyView
        // undoes it.
        ButterKnife.bind(this, view);
        adapter = new CommonAddFriendsAdapter(getActivity(), true);
        adapter.setButtonClickListener(this);
        listview.setAdapter(adapter);

        // The header's tv_multi_guanzhu is routed to this fragment's onClick, which follows every
        // contact not yet followed.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_addfriends_headerview, null);
        tvMultiGuanzhu = ((TextView) headerView.findViewById(R.id.tv_multi_guanzhu));
        tvMultiGuanzhu.setOnClickListener(this);
        listview.addHeaderView(headerView);
        business = new MyBusiness();
        // The app key, redirect URL and scope list here are used by both SSO and web
        // authorisation.
        mAuthInfo = new WeiboAuth.AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Starts the load chain every time the view is created.
        initData();
        return view;
    }

    /**
     * 把授权回调结果交给SsoHandler处理
     */
    public void call(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }


    }

    /**
     * 获取微博好友中已注册本应用的用户信息
     *
     * @param users
     */
    private void initData(List<User> users) {
        // Posts the collected Weibo friends to the server and shows the registered ones it
        // returns. The analytics bucket depends on the count: 0 gives "num0", 3 gives "num_below5"
        // and 5 or more gives "num_other".
        business.getAppWeiboContact(users, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                GetAppContactResponse data = (GetAppContactResponse) response;
                if (data != null) {
                    int num = data.getData().size();
                    if (num == 0) {
                        HashMap<String, String> map = new HashMap();
                        map.put("state", "num0");
                        MobclickAgent.onEvent(getActivity(), "weibo_friends", map);
                    } else if (num < 5) {
                        HashMap<String, String> map = new HashMap();
                        map.put("state", "num_below5");
                        MobclickAgent.onEvent(getActivity(), "weibo_friends", map);
                    } else {
                        HashMap<String, String> map = new HashMap();
                        map.put("state", "num_other");
                        MobclickAgent.onEvent(getActivity(), "weibo_friends", map);
                    }

                    // Hands both the app contacts and the local contact model to the adapter. The
                    // panel is hidden only while the activity is attached and the views are still
                    // bound, since this callback can arrive after onDestroyView has nulled them.
                    adapter.setdata(data.getData(), data.getLoacalContactModel());
                    if (getActivity() != null && null != llCentertips) {
                        llCentertips.setVisibility(View.GONE);
                    }

                } else {
                    // A null response is handled like a request failure.
                    ToastHelper.shortshow("获取用户信息失败");
                    askReFresh();

                }

            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                ToastHelper.shortshow(message);
                askReFresh();
            }
        });

    }

    /**
     * 主调用方法
     */
    private void initData() {
        // Scans the bindings for the first entry with third_type 2 and stops there. If no such
        // entry exists, no prompt is shown and the list stays empty.
        new MyBusiness().getThirdList(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                ZhangHaoResponse.ZhangHao zhanghao = (ZhangHaoResponse.ZhangHao) response;
                List<ZhangHaoResponse.ZhangHao.ThirdBangDing> bangs = zhanghao.getThird();
                for (int i = 0; i < bangs.size(); i++) {
                    if (bangs.get(i).getThird_type() == 2) {
                        if (bangs.get(i).isBind()) {
                            // An empty uid in the cached token leads to the re-authorise prompt
                            // instead of a friends request.
                            final Oauth2AccessToken oauth2AccessToken = SpCache.getOauth2AccessToken();
                            if (TextUtils.isEmpty(oauth2AccessToken.getUid())) {
                                askSq();
                            } else {
                                getWeiboFriends(oauth2AccessToken);
                            }

                        } else {
                            askBindWeibo();
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                super.onFailure(error, message, code);
                askReFresh();
                ToastHelper.shortshow(message);
            }
        });
    }

    /**
     * 获取新浪用户的数据
     */
    private void getWeiboFriends(Oauth2AccessToken oauth2AccessToken) {
        // Requires a token that is present and whose session is still valid. It resets the page
        // counter and the list, then requests cursor 0. This first page goes to its own listener,
        // and later pages go to mListener.
        if (oauth2AccessToken != null && oauth2AccessToken.isSessionValid()) {


            mUsersAPI = new UsersAPI(oauth2AccessToken);
            uid = Long.parseLong(oauth2AccessToken.getUid());
            index = 0;
            users = new ArrayList<>();
            mUsersAPI.friends(uid, 0, new RequestListener() {
                @Override
                public void onComplete(String response) {

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // optString returns the code as a string, so the comparison works
                            // whether the server sends the code as a number or a string. A
                            // response carrying error code 21315 switches to the re-authorise
                            // prompt instead of parsing users.
                            if (json.has("error_code") && json.optString("error_code").equals("21315")) {
                                askSq();
                            } else {
                                JSONArray jsonarray = json.getJSONArray("users");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    User user = new User();
                                    JSONObject curjson = jsonarray.getJSONObject(i);
                                    user.id = curjson.optString("id");
                                    user.screen_name = curjson.optString("screen_name");
                                    users.add(user);
                                }

                                // Paging continues while a page is non-empty, carries next_cursor
                                // and index is below 5. index starts at 0 and is incremented
                                // before each follow-up, so values 0 to 4 each allow one more
                                // request, giving at most six pages in total. The collected list
                                // is then sent to the server.
                                if (jsonarray.length() != 0 && json.has("next_cursor") && index < 5) {
                                    nextcusor = json.optInt("next_cursor");
                                    index++;
                                    mUsersAPI.friends(uid, nextcusor, mListener);
                                } else {
                                    initData(users);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            askReFresh();
                        }

                    }

                }

                @Override
                public void onWeiboException(WeiboException e) {
                    // Shows the same fixed toast whatever exception the SDK reports.
                    Toast.makeText(getActivity(), "IP请求频次超过上限", Toast.LENGTH_SHORT).show();
                    askReFresh();
                }
            });
        } else {
            ToastHelper.shortshow("获取用户id失败");
            askReFresh();
        }
    }

    /**
     * Handles the result of re-authorisation. It caches the new token and restarts paging from
     * cursor 0, sending even the first page to mListener.
     */
    private class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {

            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {
                final Oauth2AccessToken mAccessToken = accessToken;
                // The token is cached so that a later initData run finds a uid and skips the
                // prompt.
                SpCache.setOauth2AccessToken(mAccessToken);
                mUsersAPI = new UsersAPI(mAccessToken);
                uid = Long.parseLong(mAccessToken.getUid());
                index = 0;
                users = new ArrayList<>();
                mUsersAPI.friends(uid, 0, mListener);
            } else {
                ToastHelper.shortshow("获取用户id失败");
                askReFresh();
            }


        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastHelper.shortshow(e.getMessage());
            askReFresh();

        }

        @Override
        public void onCancel() {
            ToastHelper.shortshow("授权已取消");
            askReFresh();
        }
    }

    /**
     * Handles the result of first-time binding. It caches the token, fetches the Weibo profile and
     * registers the binding with the server, and that registration's success then loads the
     * friends.
     */
    private class AuthBindListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {

            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {
                final Oauth2AccessToken mAccessToken = accessToken;
                SpCache.setOauth2AccessToken(mAccessToken);
                mUsersAPI = new UsersAPI(mAccessToken);
                // This local uid shadows the field. The field is set later, by getWeiboFriends,
                // once the binding succeeds.
                long uid = Long.parseLong(mAccessToken.getUid());
                mUsersAPI.show(uid, new RequestListener() {
                    @Override
                    public void onComplete(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            final User user = User.parse(response);
                            if (user != null) {
                                // The binding is sent only when the profile has an id, a screen
                                // name and a profile image URL.
                                if (user.id != null && user.screen_name != null && user.profile_image_url != null) {


                                    // Type "2" matches the third_type value that initData looks
                                    // for when it checks the bindings.
                                    doBangDing("2", user.id, user.screen_name);
                                } else {
                                    ToastHelper.shortshow("获取微博用户信息失败！");
                                    askReFresh();
                                }
                            } else {
                                ToastHelper.shortshow("获取微博用户信息失败！");
                                askReFresh();
                            }

                        }
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        ToastHelper.shortshow("获取微博用户信息失败！");
                        askReFresh();
                    }
                });
            } else {

                ToastHelper.shortshow("获取用户ID错误");
                askReFresh();
            }


        }

        @Override
        public void onWeiboException(WeiboException e) {
            ToastHelper.shortshow(e.getMessage());
            askReFresh();

        }

        @Override
        public void onCancel() {
            ToastHelper.shortshow("绑定已取消");
            askReFresh();
        }
    }

    /**
     * Shared listener for every page after the first, and also for the first page of a
     * re-authorised load. It appends to users and applies the same stop rule, but it does not
     * check for error_code.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {

            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonarray = json.getJSONArray("users");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        User user = new User();
                        JSONObject curjson = jsonarray.getJSONObject(i);
                        user.id = curjson.optString("id");
                        user.screen_name = curjson.optString("screen_name");
                        users.add(user);
                    }

                    if (jsonarray.length() != 0 && json.has("next_cursor") && index < 5) {
                        nextcusor = json.optInt("next_cursor");
                        index++;
                        mUsersAPI.friends(uid, nextcusor, mListener);
                    } else {
                        initData(users);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    askReFresh();
                }
            }

        }

        @Override
        public void onWeiboException(WeiboException e) {
            // A failure on any page abandons the friends collected so far.
            askReFresh();
        }
    };

    /**
     * 跳转到微博授权，用于绑定微博
     */
    private void weiboLogin() {
        // 优先使用SSO登入，如果设备有安装微博客户端
        if (mSsoHandler == null) {
            // The handler is created only once. Because askSq reuses the same handler,
            // authorisation callbacks arrive at the one instance that call() forwards to.
            if (mAuthInfo != null) {
                weiboAuth = new WeiboAuth(getActivity(), mAuthInfo);
                mSsoHandler = new SsoHandler(getActivity(), weiboAuth);
            }
        }
        if (mSsoHandler != null) {
            try {
                // Tries SSO first. If it throws, web authorisation through weiboAuth is used
                // instead, with the same bind listener.
                mSsoHandler.authorize(mAuthBindListener);
            } catch (Exception e) {
                weiboAuth.anthorize(mAuthBindListener);
            }

        }
    }

    private void doBangDing(String type, String openId, final String nickname) {
        // Registers the Weibo account with the server under the given type, passing the openId and
        // the nickname.
        new MyBusiness().doBangDingSanFang(openId, type, nickname, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // Reads back the token that AuthBindListener has just cached, and loads the
                // friends with it.
                final Oauth2AccessToken oauth2AccessToken = SpCache.getOauth2AccessToken();
                getWeiboFriends(oauth2AccessToken);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                ToastHelper.shortshow(message);
                askReFresh();

            }
        });
    }

    /**
     * 提示刷新微博好友
     */
    public void askReFresh() {
        // Acts only while the activity is attached and the views are bound. If the panel is
        // already visible, for example showing the bind or re-authorise prompt, its text and
        // button are left unchanged.
        if (getActivity() != null && null != llCentertips) {
            if (llCentertips.getVisibility() != View.VISIBLE) {
                llCentertips.setVisibility(View.VISIBLE);
                tvTips.setText("获取好友失败，请点击重试");
                btnTips.setText("重新获取");
                btnTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap();
                        map.put("state", "shouquan");
                        MobclickAgent.onEvent(getActivity(), "weibo_friends", map);
                        // A retry restarts the whole chain from the bindings request, not just the
                        // failed step.
                        initData();
                    }
                });
            }
        }

    }

    /**
     * 提示用户绑定微博
     */
    public void askBindWeibo() {
        // Unlike askReFresh, this overwrites the panel even when it is already visible.
        if (getActivity() != null && null != llCentertips) {
            llCentertips.setVisibility(View.VISIBLE);
            tvTips.setText("暂未绑定微博，无法查看微博好友，请绑定微博");
            btnTips.setText("绑定微博");

            btnTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap();
                    map.put("state", "bind");
                    MobclickAgent.onEvent(getActivity(), "weibo_friends", map);
                    weiboLogin();
                }
            });
        }

    }

    /**
     * 提示用户重新授权
     */
    public void askSq() {
        // Puts the re-authorise prompt in place. Its button goes through the same lazy SSO setup
        // and web fallback as weiboLogin, but uses mAuthListener.
        if (getActivity() != null && null != llCentertips) {
            llCentertips.setVisibility(View.VISIBLE);
            tvTips.setText("获取微博用户信息需要重新授权");
            btnTips.setText("微博授权");
            btnTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 优先使用SSO登入，如果设备有安装微博客户端
                    if (mSsoHandler == null) {
                        if (mAuthInfo != null) {
                            weiboAuth = new WeiboAuth(getActivity(), mAuthInfo);
                            mSsoHandler = new SsoHandler(getActivity(), weiboAuth);
                        }
                    }
                    if (mSsoHandler != null) {

                        try {
                            mSsoHandler.authorize(mAuthListener);
                        } catch (Exception e) {
                            weiboAuth.anthorize(mAuthListener);
                        }
                    }
                }
            });
        }

    }


    /**
     * Takes no arguments, because all state is loaded after the view is created.
     */
    public static WeiboFriendsFragment newInstance() {

        return new WeiboFriendsFragment();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onGuanzhuClick(final GetAppContactResponse.AppContact appContact) {
        // Does nothing for a contact already followed. Otherwise it sends a one-element bracketed
        // list, so uid 42 is sent as "[42]".
        if (!appContact.getIs_follow()) {
            String guanzhustr = "[" + appContact.getUid() + "]";
            // The overlay is hidden in both callbacks, and the null checks cover responses that
            // arrive after unbind.
            loadingView.showWidthNoBackground();
            business.multiGuanzhu(guanzhustr, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                    BaseResponse data = (BaseResponse) response;
                    if (data != null) {
                        // Only status 1 marks the contact as followed, while the server message is
                        // shown for any non-null response.
                        if (data.getStatus() == 1) {
                            appContact.setIs_follow(true);
                            adapter.notifyDataSetChanged();
                        }
                        ToastHelper.shortshow(data.getMessage());

                    }
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                    ToastHelper.shortshow(message);
                }
            });
        }
    }

    @Override
    public void onSendSMSClick(ContactModel loacalContact) {
    }

    TextView tvMultiGuanzhu;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_multi_guanzhu:
                // Collects the uids of unfollowed contacts into a JSON array. For example, three
                // contacts with one already followed send two uids, and if every contact is
                // already followed the request is skipped with a toast.
                if (adapter.getAppContacts() != null && adapter.getAppContacts().size() != 0) {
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
                            if (loadingView != null) {
                                loadingView.hide();
                            }
                            BaseResponse data = (BaseResponse) response;
                            if (data != null) {
                                if (data.getStatus() == 1) {
                                    // Marks every contact that is unfollowed at response time. The
                                    // adapter's list is walked again here rather than reusing the
                                    // array that was sent.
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
                            if (loadingView != null) {
                                loadingView.hide();
                            }
                            ToastHelper.shortshow(message);

                        }
                    });
                }
                //一键关注
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Callbacks still in flight depend on the null checks
        // seen above.
        ButterKnife.unbind(this);
    }
}
