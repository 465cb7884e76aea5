/*
 * Shows a grid of exchange options loaded from the server and lets the user confirm one exchange
 * at a time. onCreateView binds the views, creates one MyBusiness and one adapter, and starts the
 * list request, whose result fills the adapter. Tapping a cell opens a confirm dialog, and
 * confirming calls change, which sends the option's gold id and posts a PayEvent on success. Both
 * callbacks may run after the view is unbound, so they guard the loading view.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.Coin;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：兑换湖豆
 */
public class CoinPayFragment extends Fragment
        implements AdapterView.OnItemClickListener{
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    public static Fragment newInstance() {
        return new CoinPayFragment();
    }

    /**
     * One business instance, created in onCreateView, serves both the list request and the
     * exchange requests.
     */
    private MyBusiness business;
    private GridAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before the grid is used below, and getData needs the adapter set
        // first so it can fill it.
        View view = inflater.inflate(R.layout.fragment_account_pay, null);
        ButterKnife.bind(this, view);
        business = new MyBusiness();
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        getData();
        return view;
    }

    private void getData() {
        loadingView.show();
        business.coinsList(new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                // loadingView becomes null if the view was unbound before the response arrived;
                // the guard keeps a late callback from throwing.
                if (loadingView != null) {
                    loadingView.hide();
                }
                List<Coin> data = (List<Coin>) obj;
                adapter.setData(data);
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                ToastHelper.shortshow(msg);
            }
        });
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The chosen Coin is captured before the dialog opens, so the confirm button exchanges the
     * tapped option. Either button dismisses the dialog, and cancel sends no request.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Coin coin = adapter.getItem(position);
        final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(getActivity());
        dialog.setTips("确认要兑换湖豆吗？")
                .setBottomBtn("确定", "取消",
                        new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                            @Override
                            public void onBottomBtnClick() {
                                dialog.dismiss();
                                change(coin);
                            }
                        }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                            @Override
                            public void onBottomBtnCancelClick() {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * 兑换
     * @param coin 湖豆信息
     */
    private void change(final Coin coin) {
        loadingView.showWidthNoBackground();
        // Only the gold id is sent; on success a PayEvent is posted so that other listeners can
        // react to the completed exchange.
        business.ticketToCoin(coin.getGold_id(), new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                ToastHelper.shortshow("");
                EventBus.getDefault().post(new PayEvent(0, true));
            }

            @Override
            public void onFailure(Throwable e, String msg, long errorCode) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                ToastHelper.shortshow(msg);
            }
        });
    }


    /**
     * Each cell shows the option's gold amount and its current_stamps cost, each with a fixed
     * suffix. Recycled cells are reused as they are, and their TextViews are looked up again on
     * every call.
     */
    private class GridAdapter extends CommonAdapter<Coin> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.view_account_pay_item, null);
            }

            TextView tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvPay = (TextView) convertView.findViewById(R.id.tvPay);

            Coin coin = getItem(position);
            tvDesc.setText("豆");
            tvName.setText(coin.getGold() + "");
            tvPay.setText(coin.getCurrent_stamps() + "令");
            return convertView;
        }
    }
}
