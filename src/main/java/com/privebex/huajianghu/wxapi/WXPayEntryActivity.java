/*
 * Receives the WeChat SDK's payment callback and turns its result code into a toast and, for
 * failure or success, a PayEvent posted on the default EventBus. onCreate and onNewIntent both
 * hand the incoming intent to IWXAPI.handleIntent, which calls back onResp on this activity.
 * onResp tags the event with the shared Const.payType and always finishes the activity.
 */
package com.privebex.huajianghu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.utils.ToastHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String TICKET_PAY = "ticketPay";//门票
    public static final String POWER_PAY = "powerPay";//续航
    public static final String VIP_PAY = "vipPay";//vip
    public static final String JIAO_CHENG = "jiaocheng";//教程


    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when this instance is reused, and handleIntent then
        // parses the new intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onResp(BaseResp resp) {
        // Read at callback time, so both events carry whatever Const.payType holds now. A cancel
        // posts no event, and any other error code goes straight to finish() with neither a toast
        // nor an event.
        int type = Const.payType;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastHelper.shortshow("支付取消");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                EventBus.getDefault().post(new PayEvent(type, false));
                ToastHelper.shortshow("支付失败");
                break;
            case BaseResp.ErrCode.ERR_OK:
                EventBus.getDefault().post(new PayEvent(type, true));
                ToastHelper.shortshow("支付成功");
                break;
        }
        finish();
    }

}
