/*
 * Lists the groups the user may take part in the activity with, and lets the user join one after
 * confirming in a dialog. onCreate binds views, registers with EventBus and starts initData, which
 * fills ListAdapter from getJoinGroupList and toggles the empty placeholder. Tapping a row asks
 * for confirmation, then calls joinQuanziHuodong with that group's id and closes the page on
 * success. A posted JoinGroupHuodongEvent also closes the page, and the registration made in
 * onCreate is undone in onDestroy. A LOGIN_OUTDATE code from either request opens login and clears
 * the cached user.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.jianghu.event.JoinGroupHuodongEvent;
import com.privebex.huajianghu.ui.my.util.TimerUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 参与活动选择圈子页面
 */
public class QuanziHuodongGroupActiviy extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.viewNull)
    View viewNull;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    /**
     * Last list received from getJoinGroupList; it may be null, which the success handler treats
     * the same as an empty list.
     */
    private List<Quanzi> data;
    private ListAdapter adapter;
    private JianghuBusiness business;

    /**
     * Starts the page with no extras; the list is fetched afresh in onCreate.
     */
    public static void startInstance(Context context) {
        context.startActivity(new Intent(context, QuanziHuodongGroupActiviy.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_select_quanzi);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent can close this page only while
        // it is alive.
        EventBus.getDefault().register(this);
        business = new JianghuBusiness();
        adapter = new ListAdapter();
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // The toolbar's back icon goes to onClick, which only finishes the page.
        toolbar.ivBack.setOnClickListener(this);
        initData();
    }

    /**
     * Delivered on the main thread for any posted JoinGroupHuodongEvent, and closes this page
     * whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final JoinGroupHuodongEvent event) {
        finish();
    }

    private void initData() {
        // The loading view stays up until the request answers; both callbacks hide it.
        loadingView.show();
        business.getJoinGroupList(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                loadingView.hide();
                // Unchecked cast: the handler passes back an Object that is expected to be a list
                // of Quanzi.
                data = (List<Quanzi>) result;
                adapter.setData(data);
                // A null list or one of size 0 makes viewNull VISIBLE; a list with one or more
                // groups hides it.
                if (data == null || data.size() == 0) {
                    viewNull.setVisibility(View.VISIBLE);
                } else {
                    viewNull.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long code) {
                loadingView.hide();
                Toast.makeText(HuajianghuApplication.getContext(), strMsg, Toast.LENGTH_LONG).show();
                // Only an expired login leads to logout; any other failure just shows the message
                // as a long toast.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Opens login and then clears the cached user; this method does not finish the page itself.
     */
    private void doLogout() {
        LoginActivity.startInstance(QuanziHuodongGroupActiviy.this);
        SpCache.clearUser();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks with a negative id are ignored; only a non-negative id is used as the item index
        // below.
        if (id < 0) {
            return;
        }

        final Quanzi quanzi = adapter.getItem((int) id);

        // The dialog tells the user that only one group may be chosen and that joining cannot be
        // undone; cancelling or the second button only dismisses it.
        final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
        dialog.onCancel(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        dialog.setTips("只可选择一个盟会进行参加，参加后不可取消，是否参加？")
                .setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onBottomBtnClick() {
                        // The dialog closes first, so the background-free loading view is all that
                        // shows while the join request runs.
                        dialog.dismiss();
                        loadingView.showWidthNoBackground();
                        // The numeric group id is turned into a String by concatenating it with an
                        // empty string.
                        business.joinQuanziHuoDong((quanzi.getGroup_id() + ""),new ResponseHandler() {
                            @Override
                            public void onSuccess(Object result) {
                                ToastHelper.shortshow("参加成功");
                                loadingView.hide();
                                // finish only schedules the close, so startTimer still runs within
                                // this callback.
                                finish();
                                TimerUtils.startTimer();
                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg, long code) {
                                ToastHelper.shortshow(strMsg);
                                loadingView.hide();
                                // An expired login also logs out; any other failure only shows its
                                // message and leaves the page open for another try.
                                if (code == ErrorCode.LOGIN_OUTDATE) {
                                    doLogout();
                                }
                            }
                        });
                    }
                }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                    @Override
                    public void onBottomBtnCancelClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep referencing the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Builds rows for the group list from view_quanzi_paihang_item, hiding that layout's rank
     * number and avatar background.
     */
    private class ListAdapter extends CommonAdapter<Quanzi> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Quanzi quanzi = getItem(position);

            // A recycled row is reused only when its tag is the Integer 2 set after inflating
            // below; any other view is replaced by a fresh inflate.
            if (convertView == null || (int) convertView.getTag() != 2) {
                convertView = LayoutInflater.from(QuanziHuodongGroupActiviy.this).inflate(R.layout.view_quanzi_paihang_item, null);
                convertView.setTag(2);
            }

            TextView tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvPower = (TextView) convertView.findViewById(R.id.tvPower);
            TextView tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
            ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            ImageView ivAvatarBg = (ImageView) convertView.findViewById(R.id.ivAvatarBg);
            ImageView ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);

            tvNum.setVisibility(View.GONE);
            ivAvatarBg.setVisibility(View.GONE);

            tvName.setText(quanzi.getGroup_name());
            tvPower.setText(quanzi.getGroup_intro());
            // Members first, then topics: 12 members and 3 topics give "12盟友    3英雄帖".
            tvDetail.setText(quanzi.getMembers_count() + "盟友    " + quanzi.getTopics_count() + "英雄帖");
            ivSelect.setImageResource(R.drawable.quanzi_home_choice);
            // Loads the group icon into the avatar, passing default_little_icon as the default
            // image.
            PicassoHelper.load(QuanziHuodongGroupActiviy.this, quanzi.getGroup_icon(), ivAvatar, R.drawable.default_little_icon);
            return convertView;
        }
    }

}
