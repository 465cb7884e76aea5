/*
 * Shows the signed-in user's redeem codes in a list with pull-to-refresh and load-more, and lets
 * the user redeem a code typed into the box or tapped in a row. Both routes first go through the
 * confirm dialog in convert, and only its confirm button calls doConvert, which sends the code to
 * MyBusiness. On success, matching items in the cached list are marked used and the adapter
 * redraws. getData serves the first load, refresh and load-more, passing the loadMore flag on to
 * MyBusiness, and hands each returned list to the adapter. Error code 103 turns load-more off
 * until the next refresh turns it back on.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.CDKey;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

/**
 * 兑换码界面
 *
 */
public class CDKeyListActivity extends BaseActivity implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.etCDKey)
    EditText etCDKey;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    /**
     * Holds the list from the latest successful getData and stays null until then; doConvert edits
     * its items in place before redrawing.
     */
    private List<CDKey> list;
    private ListAdapter adapter;

    private MyBusiness business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdkey_list);
        ButterKnife.bind(this);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);

        business = new MyBusiness();

        // The full loading overlay covers the first request; both getData callbacks hide it.
        loadingView.show();
        tvName.setText("当前账号：" + SpCache.getUserInfo().getNickname());
        getData(false);
    }

    /**
     * loadMore is false for the first load and for pull-to-refresh, and true only when onLoad
     * calls this.
     */
    private void getData(boolean loadMore) {
        business.getCDKeyList(loadMore, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();
                // One callback serves both gestures, so both the refresh and the load-more
                // indicators are cleared whichever one started the request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Unchecked cast: the response data is expected to be a List of CDKey.
                list = (List<CDKey>) data;
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                loadingView.hide();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                ToastHelper.shortshow(message);
                // 103: no more data to load
                if (code == 103L) {
                    // Load-more stays off until onRefresh turns it back on.
                    refreshLayout.setLoadEnable(false);
                }
            }
        });
    }

    @OnClick(R.id.tvConvert)
    public void onViewClicked() {
        // Trimming makes whitespace-only input count as empty, so "  " shows the enter-a-code
        // toast and no dialog opens.
        final String code = etCDKey.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.shortshow("请输入兑换码");
            return;
        }

        convert(code);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on before reloading, so a list that hit code 103 can page again
        // after a refresh.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    private void convert(final String code) {
        // One dialog instance is captured by all three listeners, and each of them dismisses it.
        final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
        dialog.onCancel(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        dialog.setTips("是否确定兑换？").setBottomBtn("确定",
                "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onBottomBtnClick() {
                        dialog.dismiss();
                        // 兑换
                        doConvert(code);
                    }
                }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                    @Override
                    public void onBottomBtnCancelClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 兑换
     * @param code
     */
    private void doConvert(final String code) {
        // The loading view covers the redeem request; both callbacks hide it.
        loadingView.showWidthNoBackground();
        business.convertCDK(code, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();
                ToastHelper.shortshow("兑换成功");
                // If no page has loaded yet, list is null and there is nothing to mark, but the
                // success toast and redraw still happen.
                if (list != null) {
                    for (CDKey cdKey : list) {
                        // Every item whose code equals the redeemed one is marked, with is_valid 0
                        // and status text "已使用". getView disables the state label for any item
                        // whose is_valid is not 1.
                        if (cdKey.getCode().equals(code)) {
                            cdKey.setIs_valid(0);
                            cdKey.setStatus_text("已使用");
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                loadingView.hide();
                ToastHelper.shortshow(message);
            }
        });
    }

    private class ListAdapter extends CommonAdapter<CDKey> {

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused, and its child views are looked up again on every
            // call.
            if (view == null) {
                view = LayoutInflater.from(CDKeyListActivity.this).inflate(R.layout.view_cdkey_list_item, null);
            }

            final TextView tvName = (TextView) view.findViewById(R.id.tvName);
            final TextView tvTimeBegin = (TextView) view.findViewById(R.id.tvTimeBegin);
            final TextView tvTimeEnd = (TextView) view.findViewById(R.id.tvTimeEnd);
            final TextView tvConvertCode = (TextView) view.findViewById(R.id.tvConvertCode);
            final TextView tvState = (TextView) view.findViewById(R.id.tvState);

            final CDKey item = (CDKey) getItem(i);
            tvName.setText(item.getProduct_name());
            tvTimeBegin.setText(item.getReceive_time());
            tvTimeEnd.setText(item.getFail_time());
            tvConvertCode.setText(item.getCode());
            tvState.setText(item.getStatus_text());
            // Only rows with is_valid 1 keep the state label enabled; a disabled view takes taps
            // without firing its click listener.
            if (item.getIs_valid() == 1) {
                tvState.setEnabled(true);
            } else {
                tvState.setEnabled(false);
            }
            // The listener is set again on each bind because row views are recycled, so a tap
            // always redeems the item currently shown in that row.
            tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    convert(item.getCode());
                }
            });
            return view;
        }
    }
}
