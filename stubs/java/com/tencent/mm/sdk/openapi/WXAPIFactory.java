// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: no WeChat client is
// reached. sendReq answers as WeChat would, by starting the app's wxapi.WXPayEntryActivity (payment) or
// wxapi.WXEntryActivity (sign-in, share) with the result, which handleIntent hands to the handler: a
// payment is unpaid (cancelled) unless a test has called setTestPaid(true); sign-in is cancelled unless a
// test has called setTestAuthCode; a share is cancelled.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "stand_in_wx_errcode";
    private static final String EXTRA_TRANSACTION = "stand_in_wx_transaction";
    private static final String EXTRA_AUTH = "stand_in_wx_auth";
    private static boolean testPaid;
    private static String testAuthCode;

    /** Test hook: whether WeChat payments answer paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** Test hook: the code a WeChat sign-in answers with; null answers cancelled. */
    public static void setTestAuthCode(String code) {
        testAuthCode = code;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored here; the real SDK uses the flag to decide whether to
     * verify the installed WeChat app's signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always true here, and nothing is registered; the real registerApp registers the
                // app id with the WeChat client.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                boolean pay = req instanceof PayReq;
                Intent intent = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
                boolean auth = req instanceof SendAuth.Req;
                boolean ok = pay ? testPaid : auth && testAuthCode != null;
                intent.putExtra(EXTRA_ERR_CODE, ok ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                if (auth) intent.putExtra(EXTRA_AUTH, ok ? testAuthCode : "");
                intent.putExtra(EXTRA_TRANSACTION, req.transaction);
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                return true;
            }

            // Reads only the extras that sendReq above puts in and never calls onReq; the real SDK
            // decodes messages from the WeChat client and passes its requests to onReq.
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
                BaseResp resp = new BaseResp();
                if (intent.hasExtra(EXTRA_AUTH)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH);
                    resp = auth;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
