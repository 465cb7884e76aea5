/*
 * Shows a list of discover entries and routes taps on them to other screens. onCreateView binds
 * views, sizes the status-bar spacer, attaches an adapter with no data and starts getData. getData
 * either shows the no-network panel or asks DiscoverBusiness for grouped rows, flattens them into
 * discovers and hands that list to the adapter. onItemClick picks a screen from isH5 and name_key;
 * if login is required and no user is stored, dologincheck opens LoginActivity with a per-entry
 * request code. onActivityResult resumes the same navigation when that request returns 988.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.discover.activity.JiangHuXiaoBaoActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.ui.discover.activity.MusicAndStoryActivity;
import com.privebex.huajianghu.ui.discover.activity.ShangChengActivity;
import com.privebex.huajianghu.ui.discover.activity.WallPagerListActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.discover.activity.FictionListActivity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.business.DiscoverBusiness;
import com.privebex.huajianghu.model.Discover;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.discover.adapter.DiscoverListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class FragmentDiscover extends Fragment implements AdapterView.OnItemClickListener {
    private DiscoverListAdapter adapter;
    private DiscoverBusiness business;
    /**
     * Flattened list rebuilt on each successful load and read by position in onItemClick; it stays
     * null until the first success.
     */
    private List<Discover> discovers;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    private TextView tip1;
    private TextView tip2;
    @Bind(R.id.viewStatusBar)
    View viewStatusBar;
    /**
     * Target of the last tapped H5 entry, kept so onActivityResult can open it after a login
     * started with request 1070.
     */
    private String url;

    public static Fragment newInstance() {
        return new FragmentDiscover();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);
        // Sets the spacer's height in place from the static MainActivity.statuHeight before the
        // view is first laid out.
        viewStatusBar.getLayoutParams().height = MainActivity.statuHeight;

        // The adapter starts with null data; rows arrive only through setData after a successful
        // load.
        adapter = new DiscoverListAdapter(getActivity(), null);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        business = new DiscoverBusiness();

        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);

        // true marks a first load: it shows the spinner, and a failure then shows the error panel.
        getData(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData(final boolean isFirst) {
        // Hides the error panel before each attempt, so a retry does not leave the old message
        // visible.
        loadnotsuccess.setVisibility(View.GONE);
        // Does nothing when the fragment has no activity, because the network check needs it.
        if (getActivity() != null) {
            if (!NetworkUtils.dataConnected(getActivity())) {
                doNoNetwork();
            } else {
                if (isFirst) {
                    loadingView.show();
                }
                business.getDiscover(new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        loadingView.hide();
                        // The response is cast unchecked to a list of groups, each inner list
                        // holding one group of entries.
                        List<List<Discover>> curdiscovers = (List<List<Discover>>) response;
                        discovers = new ArrayList<>();
                        for (int i = 0; i < curdiscovers.size(); i++) {
                            List<Discover> row = curdiscovers.get(i);
                            for (int j = 0; j < row.size(); j++) {
                                // Each entry is copied into a new Discover, and hasLine is true
                                // only for index 0 of each group. Example: groups of sizes 2 and 3
                                // yield five entries, with hasLine true at flattened positions 0
                                // and 2.
                                Discover discover = new Discover();
                                if (j == 0) {
                                    discover.setHasLine(true);
                                } else {
                                    discover.setHasLine(false);
                                }
                                discover.setName(row.get(j).getName());
                                discover.setIcon(row.get(j).getIcon());
                                discover.setIsH5(row.get(j).getIsH5());
                                discover.setName_key(row.get(j).getName_key());
                                discover.setNeed_login(row.get(j).getNeed_login());
                                discover.setSub_name(row.get(j).getSub_name());
                                discover.setUrl(row.get(j).getUrl());
                                discovers.add(discover);
                            }
                        }
                        // Replaces the adapter's data with the rebuilt list, the same instance
                        // onItemClick indexes into.
                        adapter.setData(discovers);
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long code) {
                        loadingView.hide();
                        // On a load that is not the first, a failure only hides the spinner and
                        // leaves the current list shown.
                        if (isFirst) {
                            doLoadfailed();
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.loadnotsuccess)
    void onClick(View view) {
        // A tap on the failure panel retries as a first load, so the spinner is shown again.
        if (view.getId() == R.id.loadnotsuccess) {
            getData(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position i indexes discovers directly. An entry with isH5 equal to 1 opens in the
        // web view whatever its name_key, and name_key "sc" then adds the isShop extra.
        if (discovers.get(i).getIsH5() == 1) {
            // Stored before the login check so the post-login path in onActivityResult can open
            // the same address.
            url = discovers.get(i).getUrl();
            if (discovers.get(i).getNeed_login() == 1) {
                // dologincheck returns true after starting LoginActivity when no user is logged
                // in; navigation then waits for onActivityResult with this request code.
                if (dologincheck(1070)) {
                    return;
                }

            }
            Intent intent = new Intent(getActivity(), WebviewBrowserActivity.class);
            intent.putExtra("url", discovers.get(i).getUrl());
            if (discovers.get(i).getName_key().equals("sc")) {
                intent.putExtra("isShop", true);
            }
            startActivity(intent);
        } else if (discovers.get(i).getName_key().equals("sc")) {
            if (discovers.get(i).getNeed_login() == 1) {
                if (dologincheck(1071)) {
                    return;
                }
            }
            Intent intent = new Intent(getActivity(), ShangChengActivity.class);
            startActivity(intent);
        } else if (discovers.get(i).getName_key().equals("jhxb")) {
            if (discovers.get(i).getNeed_login() == 1) {
                if (dologincheck(1072)) {
                    return;
                }
            }
            MobclickAgent.onEvent(getActivity(), "xiaobao_faxian_click");
            Intent intent = new Intent(getActivity(), JiangHuXiaoBaoActivity.class);
            startActivity(intent);
        } else if (discovers.get(i).getName_key().equals("trxs")) {
            if (discovers.get(i).getNeed_login() == 1) {
                if (dologincheck(1073)) {
                    return;
                }
            }
            Intent intent = new Intent(getActivity(), FictionListActivity.class);
            startActivity(intent);
        } else if (discovers.get(i).getName_key().equals("yy")) {
            // Unlike the other keys, "yy" checks login whatever need_login holds.
            if (dologincheck(1058)) {
                return;
            }
            Intent intent = new Intent(getActivity(), MusicAndStoryActivity.class);
            startActivity(intent);
        } else if (discovers.get(i).getName_key().equals("bz")) {
            if (discovers.get(i).getNeed_login() == 1) {
                if (dologincheck(1075)) {
                    return;
                }
            }
            Intent intent = new Intent(getActivity(), WallPagerListActivity.class);
            startActivity(intent);
        } else if (discovers.get(i).getName_key().equals("zxl")) {
            if (discovers.get(i).getNeed_login() == 1) {
                if (dologincheck(1076)) {
                    return;
                }
            }
            Intent intent = new Intent(getActivity(), ZhuiXueLingActivity.class);
            // Started through the host activity with request 99, so the result goes to the
            // activity's onActivityResult rather than coming back through this fragment's request
            // codes.
            getActivity().startActivityForResult(intent, 99);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps to the entry kind that triggered the login, and only result code
        // 988 resumes navigation. The codes are distinct, so at most one of these checks matches.
        if (requestCode == 1070 && resultCode == 988) {
            Intent intent = new Intent(getActivity(), WebviewBrowserActivity.class);
            // Uses the url field stored at tap time, not anything from the returned data.
            intent.putExtra("url", url);
            startActivity(intent);
        }
        if (requestCode == 1058 && resultCode == 988) {
            Intent intent = new Intent(getActivity(), MusicAndStoryActivity.class);
            startActivity(intent);
        }
        if (requestCode == 1071 && resultCode == 988) {
            Intent intent = new Intent(getActivity(), ShangChengActivity.class);
            startActivity(intent);
        }
        if (requestCode == 1072 && resultCode == 988) {
            Intent intent = new Intent(getActivity(), JiangHuXiaoBaoActivity.class);
            startActivity(intent);
        }
        if (requestCode == 1073 && resultCode == 988) {
            Intent intent = new Intent(getActivity(), FictionListActivity.class);
            startActivity(intent);
        }
        if (requestCode == 1075 && resultCode == 988) {
            Intent intent = new Intent(getActivity(), WallPagerListActivity.class);
            startActivity(intent);
        }
        if (requestCode == 1076 && resultCode == 988) {
            Intent intent = new Intent(getActivity(), ZhuiXueLingActivity.class);
            // Same as the direct path: started through the activity with request 99.
            getActivity().startActivityForResult(intent, 99);
        }
    }

    /***
     * 是否登录判断
     *
     * @param requestcode
     * @return true 未登录，false 已登录
     */
    private boolean dologincheck(int requestcode) {
        boolean flag;
        XLUser user = UserHelper.readUserInfo();
        // A user counts as logged out when no user info is stored or its GuID is empty.
        flag = user == null || TextUtils.isEmpty(user.getGuID());
        // With no activity the login screen is not opened, yet true is still returned, so the
        // caller still stops navigating.
        if (flag && getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // Started through the fragment, so the result returns to this fragment's
            // onActivityResult carrying the same request code.
            startActivityForResult(intent, requestcode);
        }
        return flag;
    }

    private void doNoNetwork() {
        // Hides the spinner only when it exists and is currently showing.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        // Switches the panel image and both tip texts to the no-network variant, then shows the
        // panel that retries on tap.
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        // Same panel as doNoNetwork, with the no-content image and message instead.
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }


}
