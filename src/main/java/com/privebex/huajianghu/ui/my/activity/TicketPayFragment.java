/*
 * Shows a grid of buyable tickets with a VIP rebate banner and lets the user pay for one through
 * one of two channels. onCreateView binds the views, sets up the adapter and fetches the ticket
 * list at once; the response fills the grid and chooses the banner text. Tapping a cell opens a
 * popup whose two buttons call pay with "alipay" or "wx". pay requests an order from MyBusiness,
 * then either reports the returned status in a toast or builds and sends a PayReq through IWXAPI.
 * The bound views are released in onDestroyView, so callbacks that arrive later null-check them.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.OrderInfo4Wx;
import com.privebex.huajianghu.model.PayResult;
import com.privebex.huajianghu.model.Ticket;
import com.privebex.huajianghu.model.TicketListData;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.ui.my.view.AccountPayPopupWindow;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class TicketPayFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Package-private so TicketPayFragment$$ViewBinder can assign it directly; it is set by the
     * bind call in onCreateView and nulled in onDestroyView.
     */
    @Bind(R.id.gridView)
    GridView gridView;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    @Bind(R.id.tvVipLevel)
    TextView tvVipLevel;

    private GridAdapter adapter;
    private View parentView;

    private MyBusiness business;

    /**
     * Holds the latest ticket list response and is written only in getData's success callback.
     */
    private TicketListData ticketListData;

    public static Fragment newInstance() {
        return new TicketPayFragment();
    }

    /**
     * Renders one Ticket per cell: the stamp count as the name, current_money after a yuan sign,
     * and a VIP bonus label. Cells are reused without a holder, so the three lookups run on every
     * call.
     */
    private class GridAdapter extends CommonAdapter<Ticket> {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_account_pay_item, null);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvPay = (TextView) convertView.findViewById(R.id.tvPay);
            TextView tvVipSend = (TextView) convertView.findViewById(R.id.tvVipSend);
            Ticket accountpayInfo = getItem(position);
            // Both branches set visibility because a reused cell may still show the previous
            // ticket's label. For example, rebate_stamps 5 gives "VIP送5", while 0 hides the label.
            if (accountpayInfo.getRebate_stamps() == 0) {
                tvVipSend.setVisibility(View.GONE);
            } else {
                tvVipSend.setVisibility(View.VISIBLE);
                tvVipSend.setText("VIP送" + accountpayInfo.getRebate_stamps());
            }
            tvName.setText(accountpayInfo.getStamps() + "");
            tvPay.setText("￥" + accountpayInfo.getCurrent_money());
            return convertView;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_account_pay, null);
        // Must come before the adapter setup below, because gridView is null until it is bound.
        ButterKnife.bind(this, parentView);
        business = new MyBusiness();
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Runs on each onCreateView, so a recreated view fetches the list again.
        getData();
        return parentView;
    }

    /**
     * Shows the loading view and requests the ticket list. On success it fills the grid and picks
     * the banner text from rebate; on failure it shows the server message. For example, rebate 0
     * shows the VIP prompt and makes the banner open MyVipActivity, while any other rebate shows
     * grade and rebate_percent and sets no listener here.
     */
    private void getData() {
        loadingView.show();
        business.ticketsList(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // The response can arrive after onDestroyView has unbound the views, so the bound
                // fields are checked for null. adapter is never nulled and is used directly.
                if (loadingView != null) {
                    loadingView.hide();
                }
                // The cast assumes that ticketsList passes a TicketListData on success.
                ticketListData = (TicketListData) object;
                adapter.setData(ticketListData.getProducts());
                if (tvVipLevel != null) {
                    if (ticketListData.getRebate() == 0) {
                        tvVipLevel.setText("VIP用户充值可以获得更多返利  立刻查看 >");
                        tvVipLevel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyVipActivity.startInstance(getActivity(), MyVipActivity.class);
                            }
                        });
                    } else {
                        tvVipLevel.setText("您开通了VIP" + ticketListData.getGrade() + "会员，获得" + ticketListData.getRebate_percent() + "的充值回赠");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message, long error_code) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                ToastHelper.shortshow(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ticket at the tapped position goes to the popup, and the popup's callbacks hand a
        // ticket back. Each callback dismisses the popup before starting pay with its own channel
        // string.
        final Ticket accountPayInfo = adapter.getItem(position);
        final AccountPayPopupWindow pop = AccountPayPopupWindow.build(getActivity(), accountPayInfo);
        pop.setPayCallback(new AccountPayPopupWindow.PayPopCallback() {
            @Override
            public void onAliPayClick(Ticket ticket) {
                pop.dismiss();
                pay(ticket, "alipay");
            }

            @Override
            public void onWxPayClick(Ticket ticket) {
                pop.dismiss();
                pay(ticket, "wx");
            }
        }).show(parentView);
    }

    /**
     * Requests an order for the ticket's stamp_id on the given channel. The success object is read
     * as a PayResult when pay_type is "alipay" and as an OrderInfo4Wx otherwise, so the casts
     * depend on ticketOrder returning the matching type.
     */
    private void pay(Ticket ticket, final String pay_type) {
        loadingView.showWidthNoBackground();
        business.ticketOrder(getActivity(), ticket.getStamp_id(), pay_type, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                if (pay_type.equals("alipay")) {
                    PayResult result = (PayResult) object;
                    Log.d("payresult", result.toString());
                    String resultStatus = result.getResultStatus();
                    // Only status "9000" posts PayEvent(2, true). "8000", "6001" and every other
                    // value end in a toast only, and a null status also counts as failure because
                    // TextUtils.equals accepts null.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.shortshow("支付成功");
                        EventBus.getDefault().post(new PayEvent(2, true));
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // “8000”表示支付结果仍在确认中
                        ToastHelper.shortshow("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastHelper.shortshow("支付已取消");
                    } else {
                        // 其他值视为支付失败
                        ToastHelper.shortshow("支付失败");
                    }
                } else {
                    // Copies the server-supplied order fields into the request unchanged, sign
                    // included, so the signed values reach sendReq exactly as received.
                    PayReq req = new PayReq();
                    OrderInfo4Wx payInfo = (OrderInfo4Wx) object;
                    req.appId = payInfo.getAppid();
                    req.partnerId = payInfo.getPartnerid();
                    req.prepayId = payInfo.getPrepayid();
                    req.nonceStr = payInfo.getNoncestr();
                    req.timeStamp = payInfo.getTimestamp();
                    req.packageValue = payInfo.getPackage_val();
                    req.sign = payInfo.getSign();
                    req.extData = "APP";
                    // Made distinct on each call from the current time, for example "ticketPay_"
                    // followed by the millisecond count.
                    req.transaction = "ticketPay_" + System.currentTimeMillis();
                    // The API object is created without an app id and is registered with the
                    // order's appid before sendReq.
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                    api.registerApp(payInfo.getAppid());
                    // Shared static state, written before the request is sent.
                    Const.payType = 2;
                    api.sendReq(req);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message, long error_code) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                ToastHelper.shortshow(message);
            }
        });
    }

    @OnClick({R.id.viewMyPay, R.id.viewTrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewMyPay:
                MyPurchaseActivity.startInstance(getActivity(), MyPurchaseActivity.class);
                break;
            case R.id.viewTrade:
                TradeActivity.startInstance(getActivity(), TradeActivity.class);
                break;
        }
    }
}
