/*
 * Client-side business layer for the user's own account area: login and registration, third-party
 * binding, messages, follows, blacklists, collections, expressions, payments, VIP, store items and
 * tags. Almost every public method wraps one synchronous MyApiService call in a Block, hands it to
 * doRunable from BaseBusiness, treats status == 1 as success and answers through the caller's
 * ResponseHandler with either unwrapped data or the server message and errcode. The paged list
 * methods keep accumulated results in instance fields and all share the pageNum counter, so the
 * order in which an instance's list screens load pages matters. Expression methods persist Gson
 * JSON in local files and signal an android.os.Handler with fixed what codes. getContact reads
 * device contacts on its own background task and then chains into getAppContact, which matches
 * them against the server.
 */
package com.privebex.huajianghu.business;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privebex.huajianghu.model.Account;
import com.privebex.huajianghu.model.AutoPayInfo;
import com.privebex.huajianghu.model.BiaoQian;
import com.privebex.huajianghu.model.BlackPeople;
import com.privebex.huajianghu.model.CDKey;
import com.privebex.huajianghu.model.Coin;
import com.privebex.huajianghu.model.ComicChapterBean;
import com.privebex.huajianghu.model.ComicCollectionBean;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.ContactModel;
import com.privebex.huajianghu.model.Coupon;
import com.privebex.huajianghu.model.CouponData;
import com.privebex.huajianghu.model.CouponSelectData;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ExpressionModel;
import com.privebex.huajianghu.model.ExpressionPackage;
import com.privebex.huajianghu.model.FictionPurchase;
import com.privebex.huajianghu.model.InviteData;
import com.privebex.huajianghu.model.LevelRankData;
import com.privebex.huajianghu.model.MessageNoticeCount;
import com.privebex.huajianghu.model.OrderInfo;
import com.privebex.huajianghu.model.OrderInfo4Wx;
import com.privebex.huajianghu.model.PayResult;
import com.privebex.huajianghu.model.QuickUpgradeData;
import com.privebex.huajianghu.model.RichRankData;
import com.privebex.huajianghu.model.StoreHomeData;
import com.privebex.huajianghu.model.StoreProduct;
import com.privebex.huajianghu.model.TicketListData;
import com.privebex.huajianghu.model.UpdateInfo;
import com.privebex.huajianghu.model.UserIp;
import com.privebex.huajianghu.model.VipData;
import com.privebex.huajianghu.model.VipTrade;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XSkin;
import com.privebex.huajianghu.model.Zhoubian;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.net.api.MyApiService;
import com.privebex.huajianghu.net.response.AdResponse;
import com.privebex.huajianghu.net.response.BaseListData;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseMapData;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.CheckSmsResponse;
import com.privebex.huajianghu.net.response.FreeFlowResponse;
import com.privebex.huajianghu.net.response.GetAppContactResponse;
import com.privebex.huajianghu.net.response.GetPowerResponse;
import com.privebex.huajianghu.net.response.GetTastCompleteNumResponse;
import com.privebex.huajianghu.net.response.GuanZhuResponse;
import com.privebex.huajianghu.net.response.HelpResponse;
import com.privebex.huajianghu.net.response.HisXuanXiuResponse;
import com.privebex.huajianghu.net.response.KeFuResponse;
import com.privebex.huajianghu.net.response.MedalListResponse;
import com.privebex.huajianghu.net.response.MedalResponse;
import com.privebex.huajianghu.net.response.MessageResponse;
import com.privebex.huajianghu.net.response.MyBianJiResponse;
import com.privebex.huajianghu.net.response.MyCommentResponse;
import com.privebex.huajianghu.net.response.MyCommunityCommentsResponse;
import com.privebex.huajianghu.net.response.MyHuYouResponse;
import com.privebex.huajianghu.net.response.MyQuanziPowerResponse;
import com.privebex.huajianghu.net.response.MyXiaofanListResponse;
import com.privebex.huajianghu.net.response.NextVideoResponse;
import com.privebex.huajianghu.net.response.PowerResponse;
import com.privebex.huajianghu.net.response.RegisterResponse;
import com.privebex.huajianghu.net.response.TaskListResponse;
import com.privebex.huajianghu.net.response.TeBieGuanZhuResponse;
import com.privebex.huajianghu.net.response.ThirdUserResponse;
import com.privebex.huajianghu.net.response.TieziCollectionResponse;
import com.privebex.huajianghu.net.response.UpdateBangDingResponse;
import com.privebex.huajianghu.net.response.UserStastResponse;
import com.privebex.huajianghu.net.response.WhoLookMeResponse;
import com.privebex.huajianghu.net.response.XiaoMiShuResponse;
import com.privebex.huajianghu.net.response.ZanResponse;
import com.privebex.huajianghu.net.response.ZhangHaoResponse;
import com.privebex.huajianghu.net.response.ZhuantiListResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.CheckHelper;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.sina.weibo.sdk.openapi.models.User;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits doRunable, MyRunable and Block from BaseBusiness; one instance holds the paging state
 * and accumulated lists below, so every screen that uses the same instance sees and changes the
 * same lists.
 */
public class MyBusiness extends BaseBusiness {
    /**
     * Accumulated trade rows, shared by getMyTradeList and getMyChargeList; created lazily on the
     * calling thread before the block runs, and the same list object is delivered on every
     * success, so later loads keep changing what an earlier receiver holds.
     */
    private List<VipTrade> vipTrades;
    /**
     * Accumulated CDKey rows for getCDKeyList, created lazily and delivered as the same object on
     * each success.
     */
    private List<CDKey> cdKeys;
    /**
     * Accumulated purchase rows for getFictionPurchaseList, cleared on a first-page load and
     * appended on load-more.
     */
    private List<FictionPurchase> fictionPurchases;
    /**
     * Accumulated ComicChapterBean rows for getManhuaPurchaseList, kept the same way as the other
     * paged lists.
     */
    private List<ComicChapterBean> manhuaPurchases;
    /**
     * Page used by the last paged request in this instance; starts at 1, is set back to 1 by any
     * first-page call and incremented before the request by any load-more call, across
     * getMyTradeList, getMyChargeList, getCDKeyList, getFictionPurchaseList,
     * getManhuaPurchaseList, getStoreProductList, getMyDressList and getMyCouponList alike.
     */
    private int pageNum = 1;
    /**
     * Accumulated StoreProduct rows, shared by getStoreProductList and getMyDressList, so a first
     * page of one clears rows the other had loaded.
     */
    private List<StoreProduct> storeProducts;
    /**
     * Accumulated Coupon rows for getMyCouponList.
     */
    private List<Coupon> coupons;
    /**
     * Created eagerly, unlike the other lists, because getMyBiaoQian reads its size to choose the
     * page before anything has been loaded.
     */
    private List<BiaoQian> mBiaoQian = new ArrayList<>();
    /**
     * Last tag page that loaded successfully; it is written only after a successful response, so a
     * failed load-more asks for the same next page again instead of skipping one.
     */
    private int biaoQianPage = 1;

    /**
     * Fetches one page of this list by page string and delivers the data list itself; an empty or
     * missing list is reported as a failure rather than an empty success, so the caller can tell
     * an empty list from the end of paging.
     */
    public void getMyXiaofanList(final String page, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                // execute() blocks until the response arrives, which is why it sits inside the
                // Block; a null body would make getStatus throw and the exception would leave
                // run() to MyRunable.
                MyXiaofanListResponse response = MyApiService.getInstance().getMyXiaofanList(page)
                        .execute().body();
                if (response.getStatus() == 1) {
                    // Null and size 0 are treated the same; the page is compared as the string
                    // "1", so a value such as "01" counts as a later page and gets LOAD_COMMPLETE
                    // instead of code 5.
                    if (response.getData() == null || response.getData().size() == 0) {
                        if (handler != null) {
                            //第一页Code定义为5
                            if (page.equals("1"))
                                handler.sendFailureMessage(null, "", 5);
                            else
                                handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response.getData());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Password or third-party login in one request: all six fields go to the server as given, and
     * success delivers the whole BaseObjResponse<XLUser> rather than only its data, so the caller
     * can read the user together with status and message.
     */
    public void denglu(final String userName, final String password, final String third_uid, final String third_type, final String nickname, final String avatar_file, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<XLUser> response = MyApiService.getInstance().denglu(userName, password, third_uid, third_type, nickname, avatar_file)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Sends the same login fields as denglu plus user_theme; the service returns an XSkin that
     * carries status, message and errcode itself, and the entire object is delivered on success.
     */
    public void skin(final int user_theme, final String userName, final String password, final String third_uid, final String third_type, final String nickname, final String avatar_file,
                     final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                XSkin response = MyApiService.getInstance().skin(user_theme, userName, password, third_uid, third_type, nickname, avatar_file)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Registers an account from a third-party profile (avatar, uid, type, nickname) and delivers
     * the full response that wraps the new XLUser.
     */
    public void third_register_user(final String avatar_file, final String third_uid, final String third_type, final String nickname, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<XLUser> response = MyApiService.getInstance().third_register_user(avatar_file, third_uid, third_type, nickname)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * The service call receives thirdType before thirdId, the reverse of this method's parameter
     * order, so callers pass the id first and the order is swapped here; success delivers the
     * whole ThirdUserResponse.
     */
    public void doBangDingSanFang(final String thirdId, final String thirdType, final String nickname, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                ThirdUserResponse response = MyApiService.getInstance().doBangDingSanFang(thirdType, thirdId, nickname)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Removes the binding for one third_type; success delivers the BaseResponse so the caller can
     * show its message.
     */
    public void unbindThirdUser(final String third_type, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().unbindThirdUser(third_type)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Logs in with an SMS code string alone; success delivers the full response that wraps the
     * XLUser, failure forwards the server message and errcode.
     */
    public void duanxinLogin(final String smscode, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<XLUser> response = MyApiService.getInstance().duanxinLogin(smscode)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Passes smscode, guid and security through unchanged and delivers the full response with the
     * bound XLUser.
     */
    public void doBangDing(final String smscode, final String guid, final String security, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<XLUser> response = MyApiService.getInstance().doBangDing(smscode, guid, security)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Registers and logs in with an SMS code, password and optional third-party fields; success
     * delivers the full response wrapping the XLUser.
     */
    public void zhuceLogin(final String smscode, final String password, final String avatar_file, final String third_uid, final String third_type, final String nickname, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<XLUser> response = MyApiService.getInstance().zhuceLogin(smscode, password, avatar_file, third_uid, third_type, nickname)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Success delivers only the server message string, not the response object, so the receiver
     * gets text to show.
     */
    public void resetPassword(final String smscode, final String password, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().resetPassword(smscode, password)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getMessage());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the MessageResponse data as is; any empty-list handling is left to the receiver.
     */
    public void getMyMessage(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                MessageResponse response = MyApiService.getInstance().getMessage()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the InviteData payload on status 1.
     */
    public void YaoQing(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<InviteData> response = MyApiService.getInstance().yaoqing()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Deletes one message by id; success carries no payload, so the receiver only learns that it
     * worked.
     */
    public void deleteMessage(final String id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().deleteMessage(id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage();
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Queries the power data for the visited user and delivers the PowerResponse data.
     */
    public void getPower(final String visited_uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                PowerResponse response = MyApiService.getInstance().getPower(visited_uid)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers data.getList() directly, so a status-1 response with no data object throws inside
     * the block instead of reaching the handler as a failure.
     */
    public void getMedal(final String uid, final String clean, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                MedalResponse response = MyApiService.getInstance().getMedal(uid, clean)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData().getList());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Fetches the medals of one medal_type and delivers the response data unchanged.
     */
    public void getMedalList(final  String medal_type,final  ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                MedalListResponse response = MyApiService.getInstance().getMedalList(medal_type)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the circle power data of the current user.
     */
    public void getMyQuanziPower(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                MyQuanziPowerResponse response = MyApiService.getInstance().getMyQuanziPower()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Unlike the other calls, MyApiService.postMessage returns the BaseResponse directly with no
     * execute() step, and the context argument is not passed on; failure always reports code 0
     * with the server message.
     */
    public void postMessage(final Context context, final String url, final String field_map, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().postMessage(url, field_map);
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getMessage());
                    }
                } else {
                    handler.sendFailureMessage(null, response.getMessage(), 0);
                }
            }
        }));
    }

    /**
     * Clears a notice marker identified by notice_sort and id; success has no payload.
     */
    public void postRedPoint(final String notice_sort, final String id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().postRedPoint(notice_sort, id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage();
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * On failure the server message is replaced by a fixed text and code 0, so the receiver cannot
     * see why the submission was refused.
     */
    public void FeedBack(final String contact, final String content, final String phoneType, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().FeedBack(contact, content, phoneType)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage();
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, "提交失败", 0);
                    }
                }
            }
        }));
    }

    /**
     * Delivers the MyHuYouResponse data; failure forwards the server message but always with code
     * 0 instead of the errcode.
     */
    public void MyHuYou(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                MyHuYouResponse response = MyApiService.getInstance().MyHuYou()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), 0);
                    }
                }
            }
        }));
    }

    /**
     * Delivers the bound third-party account list taken from the ZhangHaoResponse data.
     */
    public void getThirdList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                ZhangHaoResponse response = MyApiService.getInstance().getThirdList()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * The body is a plain List<Zhoubian> with no status wrapper, so nothing is checked and
     * whatever the body holds, including null, is delivered as a success.
     */
    public void ShangCheng(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                List<Zhoubian> list = MyApiService.getInstance().ShangCheng()
                        .execute().body();
                if (handler != null)
                    handler.sendSuccessMessage(list);
            }
        }));
    }

    /**
     * Failure reports response.getStatus() as the code instead of errcode, so the receiver sees
     * the non-1 status value; success delivers the whole response.
     */
    public void Report(final String id, final String fromUid, final String report_type, final String reportContent, final String emailAddres, final String source_type, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().Report(id, fromUid, report_type, reportContent, emailAddres, source_type)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getStatus());
                    }
                }
            }
        }));
    }

    /**
     * Requests an SMS of the given type for phonenum; success delivers the server message string.
     */
    public void sendSms(final int type, final String phonenum, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().sendSms(type, phonenum)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getMessage());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Two-step WeChat OAuth done directly against the WeChat API with HttpUtil rather than
     * MyApiService: the one-time code is exchanged for a token, then the user profile is fetched.
     */
    public void weixin(final String code, final int type, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {

                // Parameters of the token request: the app credentials, the code from the WeChat
                // authorization callback and the grant_type authorization_code.
                Map<String, String> map = new HashMap<String, String>();
                map.put("appid", "YOUR_WECHAT_APP_ID");
                map.put("secret", "YOUR_WECHAT_APP_SECRET");
                map.put("code", code);
                map.put("grant_type", "authorization_code");
                String strRe1 = HttpUtil.get("https://api.weixin.qq.com/sns/oauth2/access_token", map);
                // org.json getString throws JSONException when a key is absent, for example when
                // the endpoint answers with an error object; that exception leaves the block, so
                // the isEmpty checks below only catch keys that are present but empty.
                JSONObject obj1 = new JSONObject(strRe1);
                String accessToken = obj1.getString("access_token");
                String openid = obj1.getString("openid");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openid)) {
                    // Second request: the profile call needs both the access token and the openid
                    // from the first response.
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("access_token", accessToken);
                    map2.put("openid", openid);
                    String strRe2 = HttpUtil.get("https://api.weixin.qq.com/sns/userinfo", map2);
                    JSONObject obj2 = new JSONObject(strRe2);
                    // As above, a missing openid or nickname throws rather than reaching the
                    // failure branch.
                    String openid1 = obj2.getString("openid");
                    String nickname = obj2.getString("nickname");
                    // Success delivers the raw profile JSONObject; failure code 1 means the
                    // profile step lacked openid or nickname, code 0 means the token step did.
                    if (!TextUtils.isEmpty(openid1) && !TextUtils.isEmpty(nickname)) {
                        handler.sendSuccessMessage(obj2);
                    } else {
                        handler.sendFailureMessage(null, "获取nickname失败", 1);
                    }
                } else {
                    handler.sendFailureMessage(null, "获取openid或access_token失败", 0);
                }

            }
        }));
    }

    /**
     * Verifies phonenum with the entered code; success delivers only data.smscode as a string
     * rather than the response.
     */
    public void checkSms(final String phonenum, final String code, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                CheckSmsResponse response = MyApiService.getInstance().checkSms(phonenum, code)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData().getSmscode());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Swaps the bound phone using codes for the old and new numbers; success delivers only the new
     * mobile from the response data.
     */
    public void updateBindMobile(final String oldsmscode, final String newsmscode, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                UpdateBangDingResponse response = MyApiService.getInstance().updateBindMobile(oldsmscode, newsmscode)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData().getMobile());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Success delivers response.getUser(); failure uses the response status as its code, as Report
     * does.
     */
    public void register(final String userName, final String password, final String recode, final String avatarUrl, final String nickName, final String bundingID, final String bundingType, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                RegisterResponse response = MyApiService.getInstance().register(userName, password, recode, avatarUrl, nickName, bundingID, bundingType)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getUser());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getStatus());
                    }
                }
            }
        }));
    }

    /**
     * Fire-and-forget: MyRunable gets a null handler and the body is read and discarded, so
     * neither success nor failure reaches any caller.
     */
    public void statAppLoad() {
        doRunable(new MyRunable(null, new Block() {
            @Override
            public void run() throws Exception {
                MyApiService.getInstance().statAppLoad()
                        .execute().body();
            }
        }));
    }

    /**
     * Only status 1 is reported; any other status sends nothing to the handler from this block, so
     * a caller waiting for a result must not depend on a failure callback.
     */
    public void getAdData(final Context context, final String id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                AdResponse response = MyApiService.getInstance().getAdData(context, id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                }
            }
        }));
    }

    /**
     * Any empty page, the first included, is reported as LOAD_COMMPLETE, and a non-1 status
     * becomes a fixed network text with code 0; success delivers the whole response.
     */
    public void myComment(final String mCurrentPage, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                MyCommentResponse response = MyApiService.getInstance().myComment(mCurrentPage)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (response.getList() == null || response.getList().size() == 0) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, "网络访问失败!", 0);
                    }

                }
            }
        }));
    }

    /**
     * Passes category, record, comment and paging values through and delivers the whole
     * BaseObjResponse<Comment>.
     */
    public void userCommentShow(final String mCategory_id, final String mRecord_id, final String mComment_id, final String page_index, final String perpage, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<Comment> response = MyApiService.getInstance().userCommentShow(mCategory_id, mRecord_id, mComment_id, page_index, perpage)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Looks up the next video for classid and titlenum; success delivers only the id inside
     * anime_id.
     */
    public void nextVideo(final String classid, final String titlenum, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                NextVideoResponse response = MyApiService.getInstance().nextVideo(classid, titlenum)
                        .execute().body();
                if (response.getStatus() == 1) {
                    // A status-1 answer without anime_id is reported with code 103, while a non-1
                    // status uses the same text with code 0, so the two cases stay apart by code.
                    if (response.getAnime_id() == null) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "获取视频信息失败，请稍后再试！", 103);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response.getAnime_id().getId());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, "获取视频信息失败，请稍后再试！", 0);
                    }
                }
            }
        }));
    }

    /**
     * isFirst is not declared final but is never reassigned, so the anonymous Block may capture
     * it.
     */
    public void GuanZhu(boolean isFirst, final String follow_uid, final String to_uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                GuanZhuResponse response = MyApiService.getInstance().GuanZhu(follow_uid, to_uid)
                        .execute().body();
                if (response.getStatus() == 1) {
                    // An empty first load gets code 5 with a prompt to follow someone; an empty
                    // later page gets LOAD_COMMPLETE; a non-1 status always becomes the fixed
                    // network text with code 0.
                    if (response.getData() == null || response.getData().size() == 0) {
                        if (handler != null) {
                            if (isFirst) {
                                handler.sendFailureMessage(null, "没有关注的人，快去关注小伙伴吧~", 5);
                            } else {
                                handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                            }
                        }
                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response.getData());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, "网络访问失败!", 0);
                    }

                }
            }
        }));
    }

    /**
     * The data object is read without a null check; only the follow_list inside it is tested for
     * null or empty.
     */
    public void teBieGuanZhu(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                TeBieGuanZhuResponse response = MyApiService.getInstance().teBieGuanZhu()
                        .execute().body();
                if (response.getStatus() == 1) {
                    // An empty follow list is a failure with the server message and code 55, kept
                    // apart from the errcode failures below.
                    if (response.getData().getFollow_list() == null || response.getData().getFollow_list().size() == 0) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, response.getMessage(), 55);
                        }

                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response.getData().getFollow_list());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the community comment data without checking for emptiness.
     */
    public void getMyCommunityCommentList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                MyCommunityCommentsResponse response = MyApiService.getInstance().getMyCommunityCommentList()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }

                }
            }
        }));
    }

    /**
     * Same flow as GuanZhu for the fans list: code 5 with an encouragement text on an empty first
     * load, LOAD_COMMPLETE on an empty later page, code 0 on a non-1 status.
     */
    public void fensi(boolean isFirst, final String fans_uid, final String to_uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                GuanZhuResponse response = MyApiService.getInstance().fensi(fans_uid, to_uid)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData() == null || response.getData().size() == 0) {
                        if (handler != null) {
                            if (isFirst) {
                                handler.sendFailureMessage(null, "积极玩转App，才会获得粉丝哦~", 5);
                            } else {
                                handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                            }
                        }
                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response.getData());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), 0);
                    }

                }
            }
        }));
    }

    /**
     * An empty page is reported with code 5 on every page, not only the first, unlike the list
     * methods that switch to LOAD_COMMPLETE.
     */
    public void lookme(final String page, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                WhoLookMeResponse response = MyApiService.getInstance().lookme(page)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData().getList() == null || response.getData().getList().size() == 0) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部内容", 5);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response.getData().getList());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }

                }
            }
        }));
    }

    /**
     * Delivers the blacklist page's inner list; an empty or missing list becomes LOAD_COMMPLETE
     * whatever the page.
     */
    public void blackpeople(final String page, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<BaseListData<BlackPeople>> response = MyApiService.getInstance().blackpeople(page)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData().getList() == null || response.getData().getList().size() == 0) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response.getData().getList());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Same pattern as blackpeople for collected posts: the inner list on success, LOAD_COMMPLETE
     * when empty.
     */
    public void tieziColl(final String page, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                TieziCollectionResponse response = MyApiService.getInstance().tieziColl(page)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData().getList() == null || response.getData().getList().size() == 0) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response.getData().getList());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Failure uses a fixed network text but still forwards the server errcode.
     */
    public void zhuantiColl(final String page, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                ZhuantiListResponse response = MyApiService.getInstance().zhuantiColl(page)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData().getList() == null || response.getData().getList().size() == 0) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response.getData().getList());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, "网络访问失败!", response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Circle-scoped blacklist: group_id selects the circle, page the slice; empty lists become
     * LOAD_COMMPLETE.
     */
    public void quanziblackpeople(final String group_id, final String page, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<BaseListData<BlackPeople>> response = MyApiService.getInstance().quanziblackpeople(group_id, page)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData().getList() == null || response.getData().getList().size() == 0) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendSuccessMessage(response.getData().getList());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Removes remove_uid from the user's blacklist and delivers the BaseResponse.
     */
    public void delblackpeople(final String remove_uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().delblackpeople(remove_uid)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * collect_ids is sent as one string, so deleting several items in one request depends on how
     * the caller joins them.
     */
    public void delCollection(final String collect_type, final String collect_ids, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().delCollection(collect_type, collect_ids)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Clears the marker on one collected item and delivers the BaseResponse.
     */
    public void setPointGone(final String collect_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().setPointGone(collect_id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Removes remove_uid from the blacklist of circle group_id.
     */
    public void delquanziblackpeople(final String group_id, final String remove_uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().delquanziblackpeople(group_id, remove_uid)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the user statistics data from UserStastResponse.
     */
    public void getUserStast(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                UserStastResponse response = MyApiService.getInstance().getUserStast()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Profile edit in one request: the new avatar goes as imagefile, kept backgrounds as the
     * user_background strings and new ones as background files; success delivers the response
     * data.
     */
    public void bianji(final String nickname, final int gender, final String birth, final String declare_desc, final File imagefile, final List<String> user_background, final List<File> background, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                MyBianJiResponse response = MyApiService.getInstance().bianji(nickname, gender, birth, declare_desc, imagefile, user_background, background)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    //小秘书
    public void getXiaoMiShu(final ResponseHandler handler) {
        // Fetches the assistant messages and delivers the XiaoMiShuResponse data.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                XiaoMiShuResponse response = MyApiService.getInstance().getXiaoMiShu()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers data.getList() of the support entries; a missing data object throws inside the
     * block.
     */
    public void getKeFu(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                KeFuResponse response = MyApiService.getInstance().getKeFu()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData().getList());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the help entries from data.getList().
     */
    public void getHelp(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                HelpResponse response = MyApiService.getInstance().getHelp()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData().getList());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers data.getList() of to_uid's entries.
     */
    public void getHisXuanXiuList(final String to_uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                HisXuanXiuResponse response = MyApiService.getInstance().getHisXuanXiuList(to_uid)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData().getList());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Posts content and delivers the BaseResponse on success.
     */
    public void sendLiuYan(final String content, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().sendLiuYan(content)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Deletion needs no id, the request carries no arguments; success delivers the BaseResponse.
     */
    public void delLiuYan(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().delLiuYan()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    //小秘书
    public void delXiaoMiShu(final ResponseHandler handler) {
        // Clears the assistant messages; success has no payload.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().delXiaoMiShu()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage();
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the like data from ZanResponse.
     */
    public void getZan(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                ZanResponse response = MyApiService.getInstance().getZan()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * data_type selects what the server deletes; success carries no payload.
     */
    public void delContentOrTop(final String data_type, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().delContentOrTop(data_type)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage();
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Clears the who-viewed-me list with no arguments; success has no payload.
     */
    public void delLookMe(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().delLookMe()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage();
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the UpdateInfo the caller uses to decide on downloadApk.
     */
    public void getUpdate(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<UpdateInfo> response = MyApiService.getInstance().getUpdate()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Downloads url into file through HttpUtil.download; the callback reports done, failure or
     * progress through the same handler.
     */
    public void downloadApk(final String url, final File file, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                HttpUtil.download(url, file, new HttpUtil.HttpProgress() {
                    @Override
                    public void onProgress(long curLen, long totalLen, int status) {
                        // Replacing a zero total with 1 keeps the division from producing NaN or
                        // infinity when the length is unknown; e.g. curLen 512 and totalLen 2048
                        // give 0.25 * 100 = 25.
                        long ntotalLen = totalLen == 0 ? 1 : totalLen;
                        int progress = (int) (((float) curLen / ntotalLen) * 100);
                        // status 1 ends with a payload-free success, -1 ends with a fixed failure
                        // text and code 0, and every other status only reports progress.
                        if (status == 1) {
                            if (handler != null)
                                handler.sendSuccessMessage();
                        } else if (status == -1) {
                            if (handler != null)
                                handler.sendFailureMessage(null, "下载失败，请重试！", 0);
                        } else {
                            if (handler != null)
                                handler.onProgress(progress);
                        }
                    }
                });
            }
        }));
    }

    /**
     * Delivers the task list data from TaskListResponse.
     */
    public void getTaskList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                TaskListResponse response = MyApiService.getInstance().getTaskList()
                        .execute().body();
                if (response.getStatus() == 1){
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                }else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Claims the task identified by id and delivers the whole GetPowerResponse.
     */
    public void getTaskPower(final String id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                GetPowerResponse response = MyApiService.getInstance().getTaskPower(id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * No status check: the data is delivered as a success whatever status the server returned.
     */
    public void getTastCompleteNum(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                GetTastCompleteNumResponse response = MyApiService.getInstance().getTastCompleteNum()
                        .execute().body();
                if (handler != null) {
                    handler.sendSuccessMessage(response.getData());
                }
            }
        }));
    }

    /**
     * Reads the device contacts, keeps entries whose numbers look like mobile numbers and passes
     * them to getAppContact; read permission must be granted before the call.
     */
    public void getContact(final ResponseHandler handler) {
        // Runs through ExecutorFactory instead of doRunable, so its own try/catch turns any
        // failure into DATA_ERROR with the caught exception attached.
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {

                List<ContactModel> contactmodels = new ArrayList<>();
                try {
                    // Queries every contact with all columns; id and name columns are looked up
                    // once, and HAS_PHONE_NUMBER lets contacts without numbers skip the second
                    // query.
                    Cursor cursor = HuajianghuApplication.getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        int idindex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                        int nameindex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        do {
                            String contactId = cursor.getString(idindex);
                            String disPlayName = cursor.getString(nameindex);
                            // 通过以下查询判断该联系人有无电话号码
                            int phonenumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            if (phonenumber > 0) {
                                // Second query per contact, restricted to phone rows whose
                                // CONTACT_ID equals this contact's id; one contact can give
                                // several numbers and so several models.
                                Cursor phonecursor = HuajianghuApplication.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                                if (phonecursor.moveToFirst()) {
                                    do {
                                        String data1 = phonecursor.getString(phonecursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                        if (!TextUtils.isEmpty(data1)) {
                                            // Spaces are removed and only the last 11 characters
                                            // are kept, dropping any prefix: a 14-character
                                            // "+86..." string keeps characters 3 to 13.
                                            data1 = data1.replaceAll(" ", "");
                                            if (data1.length() >= 11) {
                                                String phoneNumber = data1.substring(data1.length() - 11, data1.length());
                                                // Numbers shorter than 11 characters or failing
                                                // CheckHelper.isMobileNum are left out silently.
                                                if (CheckHelper.isMobileNum(phoneNumber)) {
                                                    ContactModel contactmodel = new ContactModel();
                                                    contactmodel.setContactId(contactId);
                                                    contactmodel.setDisPlayName(disPlayName);
                                                    contactmodel.setPhoneNumber(phoneNumber);
                                                    contactmodels.add(contactmodel);
                                                }
                                            }
                                        }
                                    } while (phonecursor.moveToNext());
                                }
                                // Each per-contact cursor is closed before the next contact is
                                // read.
                                phonecursor.close();
                            }
                        } while (cursor.moveToNext());
                    }
                    // Only a non-empty list is sent on; no usable number at all becomes code 33
                    // without any request.
                    if (contactmodels.size() != 0) {
                        getAppContact(contactmodels, handler);
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "获取联系人为空!", 33);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "获取联系人失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Uploads the collected numbers, marks server users that match a contact with that contact's
     * name and attaches the unmatched contacts to the response.
     */
    public void getAppContact(final List<ContactModel> contactmodels, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                // Builds a JSON array of objects with one mobile field each; an entry whose put
                // fails is skipped, not fatal.
                JSONArray array = new JSONArray();
                for (int i = 0; i < contactmodels.size(); i++) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("mobile", contactmodels.get(i).getPhoneNumber());
                        array.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String json_array = array.toString();
                if (!TextUtils.isEmpty(json_array)) {
                    GetAppContactResponse response = MyApiService.getInstance().getAppContact(json_array)
                            .execute().body();
                    if (response.getStatus() == 1) {
                        if (handler != null) {
                            List<GetAppContactResponse.AppContact> list_userinfo = response.getData();
                            // Nested match by exact phone string: each contact stops at its first
                            // matching server user, whose trueusername becomes the contact's
                            // display name.
                            for (int i = 0; i < contactmodels.size(); i++) {
                                for (int j = 0; j < list_userinfo.size(); j++) {
                                    if (contactmodels.get(i).getPhoneNumber().equals(list_userinfo.get(j).getMobile())) {
                                        list_userinfo.get(j).setTrueusername(contactmodels.get(i).getDisPlayName());
                                        // The matched contact is removed and i decremented so the
                                        // element that slid into slot i is checked next; e.g. with
                                        // [A, B, C] and A matched, B moves to 0 and is read on the
                                        // next pass.
                                        contactmodels.remove(i);
                                        i--;
                                        break;
                                    }
                                }
                            }
                            // What remains are contacts with no matching user, delivered on the
                            // same response object through setLoacalContactModel.
                            response.setLoacalContactModel(contactmodels);
                            handler.sendSuccessMessage(response);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, "获取联系人为空!", 33);
                    }
                }
            }
        }));
    }

    /**
     * Sends each Weibo friend's id as third_uid and screen_name as trueusername, then delivers the
     * server's match result unchanged; unlike getAppContact, nothing is matched locally.
     */
    public void getAppWeiboContact(final List<User> contactmodels, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                JSONArray array = new JSONArray();
                for (int i = 0; i < contactmodels.size(); i++) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("third_uid", contactmodels.get(i).id);
                        obj.put("trueusername", contactmodels.get(i).screen_name);
                        array.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String json_array = array.toString();
                if (!TextUtils.isEmpty(json_array)) {
                    GetAppContactResponse response = MyApiService.getInstance().getAppWeiboContact(json_array)
                            .execute().body();
                    if (response.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(response);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, "获取联系人为空!", 102);
                    }
                }
            }
        }));
    }

    /**
     * No status check: the response is always delivered as a success, so the receiver must read
     * its status.
     */
    public void multiGuanzhu(final String uidJsonArray, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().multiGuanzhu(uidJsonArray)
                        .execute().body();
                if (handler != null) {
                    handler.sendSuccessMessage(response);
                }
            }
        }));
    }

    /**
     * Collects or uncollects collect_id of collect_type depending on type; success has no payload.
     */
    public void store(final String collect_id, final String collect_type, final int type, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().store(collect_id, collect_type, type)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage();
                    }
                } else {
                    handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                }
            }
        }));
    }


    /**
     * Delivers the expression configuration as a map keyed by string, taken from the response
     * data's list.
     */
    public void getExpressionList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<BaseMapData<String, ExpressionModel>> response
                        = MyApiService.getInstance().getExpressionList().execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData().getList());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Writes the expression map as one JSON line, replacing the file; runs as a plain Runnable, so
     * nobody is told when it finishes or fails.
     */
    public void saveAllExpressionConfig2Local(final Map<String, ExpressionModel> list, final File logFile) {
        doRunable(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    String json = gson.toJson(list);
                    // false truncates the file, so each save replaces the whole configuration
                    // instead of appending.
                    BufferedWriter bw = new BufferedWriter(new FileWriter(logFile, false));
                    bw.write(json);
                    bw.newLine();
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the saved expression map back into ExpressionHelper and always signals the handler
     * with what 2 when done, whether or not the file could be read.
     */
    public void getAllExpressionConfigFromLocal(final File logFile, final Handler handler) {
        doRunable(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader br = new BufferedReader(new FileReader(logFile));
                    String readline = null;
                    StringBuilder sb = new StringBuilder();
                    // Lines are joined without separators; this works because the save side writes
                    // the JSON on one line.
                    readline = br.readLine();
                    while (readline != null) {
                        sb.append(readline);
                        readline = br.readLine();
                    }
                    br.close();

                    // The TypeToken keeps the generic map type that Gson needs to rebuild
                    // ExpressionModel values instead of plain maps.
                    Type type = new TypeToken<Map<String, ExpressionModel>>() {
                    }.getType();
                    Gson gson = new Gson();
                    Map<String, ExpressionModel> list = gson.fromJson(sb.toString(), type);
                    // A null or empty result keeps the current configuration instead of clearing
                    // it.
                    if (list != null && list.size() != 0) {
                        ExpressionHelper.getInstance().setAllExpressionConfig(list);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so what 2 arrives even after an IOException, and the receiver
                    // cannot tell a loaded configuration from a missing file.
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    /**
     * Delivers the list of expression packages available for download.
     */
    public void getDownloadExpressionList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<BaseListData<ExpressionPackage>> response =
                        MyApiService.getInstance().getDownloadExpressionList().execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData().getList());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Reads default_expression.txt from the assets, parses it as an ExpressionPackage and sends
     * what 1 only when that worked.
     */
    public void loadDefaultExpression(final Context context, final Handler handler) {
        doRunable(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = context.getAssets().open("default_expression.txt");
                    // available() is taken as the full size of the asset and read in one call.
                    int size = in.available();
                    byte[] buffer = new byte[size];
                    in.read(buffer);
                    // The asset bytes are decoded as GBK, so the file has to be stored in that
                    // encoding for the text to come out right.
                    String json = new String(buffer, "GBK");
                    Type type = new TypeToken<ExpressionPackage>() {
                    }.getType();
                    Gson gson = new Gson();
                    ExpressionPackage expressionPackage = gson.fromJson(json, type);
                    ExpressionHelper.getInstance().setDefaultExpressionPackage(expressionPackage);

                    if (handler != null)
                        handler.sendEmptyMessage(1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the packages this user downloaded before from a per-user file into ExpressionHelper;
     * no callback is given.
     */
    public void loadDownloadExpression(final String uidmd5) {
        // The flag is set on the calling thread before the background work, so it records that
        // loading was tried even if the file is missing or unreadable.
        ExpressionHelper.getInstance().setHasTryLoadDownloadExpressions(true);
        doRunable(new Runnable() {
            @Override
            public void run() {
                try {
                    // uidmd5 is appended to the fixed prefix, giving each user a separate file
                    // under HttpConstant.FILE_EXPRESSION.
                    String localPath = HttpConstant.FILE_EXPRESSION + "downloadlist" + uidmd5;
                    File file = new File(localPath);
                    // Creates the directory so a later save can write; a missing file still makes
                    // FileReader throw FileNotFoundException, which the IOException catch
                    // swallows.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String readline = null;
                    StringBuilder sb = new StringBuilder();
                    readline = br.readLine();
                    while (readline != null) {
                        sb.append(readline);
                        readline = br.readLine();
                    }
                    br.close();

                    Type type = new TypeToken<List<ExpressionPackage>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<ExpressionPackage> list = gson.fromJson(sb.toString(), type);
                    if (list != null && list.size() != 0) {
                        ExpressionHelper.getInstance().setLocalDownloadExpression(list);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends one package to this user's stored list and rewrites the file, then sends what 3 with
     * the full list or what 4 on an IOException.
     */
    public void saveDownloadExpressions2Local(final ExpressionPackage expressionPackage, final String uidmd5, final Handler handler) {
        doRunable(new Runnable() {
            @Override
            public void run() {
                try {
                    String localPath = HttpConstant.FILE_EXPRESSION + "downloadlist" + uidmd5;
                    File file = new File(localPath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Gson gson = new Gson();
                    List<ExpressionPackage> list = null;
                    // An existing file is parsed first so earlier packages are kept; with no file
                    // the list starts empty.
                    if (file.exists()) {
                        BufferedReader br = new BufferedReader(new FileReader(file));
                        String readline = null;
                        StringBuilder sb = new StringBuilder();
                        readline = br.readLine();
                        while (readline != null) {
                            sb.append(readline);
                            readline = br.readLine();
                        }
                        br.close();
                        Type type = new TypeToken<List<ExpressionPackage>>() {
                        }.getType();
                        list = gson.fromJson(sb.toString(), type);
                    } else {
                        list = new ArrayList<>();
                    }

                    // Nothing stops the same package from being added twice; duplicates are stored
                    // as they come.
                    list.add(expressionPackage);
                    String json = gson.toJson(list);
                    BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
                    bw.write(json);
                    bw.newLine();
                    bw.flush();
                    bw.close();

                    // msg.obj carries the whole updated list, not only the new package, so the
                    // receiver can replace its copy.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = list;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        });
    }

    /**
     * Creates an order for anime_id and completes it by pay type: for alipay the payment runs here
     * and the parsed PayResult is delivered, for anything else the WeChat order info is delivered
     * for the caller to launch.
     */
    public void orderPay(final Activity context, final String anime_id, final String paytype, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<OrderInfo> response = MyApiService.getInstance().orderBuy(anime_id, paytype)
                        .execute().body();
                if (response.getStatus() == 1) {
                    // The literal-first equals lets a null paytype fall through to the WeChat
                    // branch instead of throwing.
                    if ("alipay".equals(paytype)) {
                        String order_info = response.getData().getOrder_info().getRequest_data();
                        PayTask alipay = new PayTask(context);
                        // PayTask.pay blocks until the Alipay flow returns, which is why it stays
                        // inside the block; its result string is parsed by PayResult.
                        String pay_str = alipay.pay(order_info, true);
                        PayResult payResult = new PayResult(pay_str);
                        if (handler != null) {
                            handler.sendSuccessMessage(payResult);
                        }
                    } else {
                        OrderInfo4Wx orderInfo4Wx = response.getData().getWx_order_info();
                        if (handler != null) {
                            handler.sendSuccessMessage(orderInfo4Wx);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    //判断是否是需要切换到免流
    public void getIsFreeFlow() {
        // Decides whether to switch to the free-flow route: takes the public IP from the server
        // and the first local IPv4, asks the server, and calls HttpConstant.switchToFreeFlow when
        // both result and flag are 0; no caller is told the outcome.
        doRunable(new MyRunable(null, new Block() {
            @Override
            public void run() throws Exception {
                //先取公网ip
                BaseObjResponse<UserIp> response = MyApiService.getInstance().getUserIp()
                        .execute().body();
                if (response.getStatus() == 1) {
                    String netIP = response.getData().getUser_ip();
                    //局域网ip
                    String localIP = getLocalIpAddress();
                    if (localIP != null) {
                        FreeFlowResponse response1 = MyApiService.getInstance().getIsFreeFlow(netIP, localIP)
                                .execute().body();
                        // Both values must be 0; any other combination leaves the current route.
                        if (response1.getResult() == 0 && response1.getFlag() == 0) {
                            HttpConstant.switchToFreeFlow();
                            Log.d("getIsFreeFlow", "免流开启");
                        }
                    }
                }
            }
        }));
    }

    /**
     * Returns the first non-loopback address on any interface whose text matches dotted IPv4, or
     * null when none does or the interfaces cannot be listed.
     */
    private String getLocalIpAddress() {
        // 正则验证IP是否合法
        Pattern pattern = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && pattern.matcher(inetAddress.getHostAddress()).matches()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Delivers the Account data on status 1.
     */
    public void myAccount(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<Account> response = MyApiService.getInstance().myAccount()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the TicketListData on status 1.
     */
    public void ticketsList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<TicketListData> response = MyApiService.getInstance().ticketsList()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the coin list; BaseListResponse data is the list itself.
     */
    public void coinsList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseListResponse<Coin> response = MyApiService.getInstance().coinsList()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Exchanges tickets for the coin option gold_id; success has no payload.
     */
    public void ticketToCoin(final String gold_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().ticketToCoin(gold_id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage();
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Same flow as orderPay for a ticket order, except pay_type.equals is called on the parameter,
     * so a null pay_type throws here instead of choosing WeChat.
     */
    public void ticketOrder(final Activity activity, final String stamp_id, final String pay_type, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<OrderInfo> response = MyApiService.getInstance().ticketOrder(stamp_id, pay_type)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (pay_type.equals("alipay")) {
                        String order_info = response.getData().getOrder_info().getRequest_data();
                        PayTask alipay = new PayTask(activity);
                        String pay_str = alipay.pay(order_info, true);
                        PayResult payResult = new PayResult(pay_str);
                        if (handler != null) {
                            handler.sendSuccessMessage(payResult);
                        }
                    } else {
                        OrderInfo4Wx orderInfo4Wx = response.getData().getWx_order_info();
                        if (handler != null) {
                            handler.sendSuccessMessage(orderInfo4Wx);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Sends the background list in the caller's order; success has no payload.
     */
    public void sortBg(final List<String> bgs, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().sortBg(bgs)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage();
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the VipData on status 1.
     */
    public void getVipData(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<VipData> response = MyApiService.getInstance().getVipData()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads one page of trades of the given type into vipTrades; a first-page call resets pageNum
     * and the list, a load-more call advances pageNum and appends.
     */
    public void getMyTradeList(final boolean isLoadMore, final int type, final ResponseHandler handler) {
        if (vipTrades == null) {
            vipTrades = new ArrayList<>();
        }
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if (isLoadMore) {
                    // pageNum moves before the request: after a first page (1), a load-more asks
                    // for 2.
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                BaseObjResponse<BaseListData<VipTrade>> response = MyApiService.getInstance().getMyTradeList(pageNum, type)
                        .execute().body();
                if (response.getStatus() == 1) {
                    List<VipTrade> list = response.getData().getList();
                    // Only an empty load-more is a failure (code 103); an empty first page is a
                    // success with the cleared, empty list.
                    if (isLoadMore && (list == null || list.size() == 0)) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部数据！", 103);
                        }
                    } else {
                        if (!isLoadMore) {
                            vipTrades.clear();
                        }
                        vipTrades.addAll(list);
                        if (handler != null) {
                            handler.sendSuccessMessage(vipTrades);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Same paging as getMyTradeList but without a type, and it fills the same vipTrades list, so a
     * first page here clears trade rows loaded by that method.
     */
    public void getMyChargeList(final boolean isLoadMore, final ResponseHandler handler) {
        if (vipTrades == null) {
            vipTrades = new ArrayList<>();
        }
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if (isLoadMore) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                BaseObjResponse<BaseListData<VipTrade>> response = MyApiService.getInstance().getMyChargeList(pageNum)
                        .execute().body();
                if (response.getStatus() == 1) {
                    List<VipTrade> list = response.getData().getList();
                    if (isLoadMore && (list == null || list.size() == 0)) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部数据！", 103);
                        }
                    } else {
                        if (!isLoadMore) {
                            vipTrades.clear();
                        }
                        vipTrades.addAll(list);
                        if (handler != null) {
                            handler.sendSuccessMessage(vipTrades);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Pages CDKey rows into cdKeys with the shared pageNum; an empty load-more gives code 103 and
     * leaves the list unchanged.
     */
    public void getCDKeyList(final boolean isLoadMore, final ResponseHandler handler) {
        if (cdKeys == null) {
            cdKeys = new ArrayList<>();
        }
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if (isLoadMore) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                BaseObjResponse<BaseListData<CDKey>> response = MyApiService.getInstance().getCDKeylist(pageNum)
                        .execute().body();
                if (response.getStatus() == 1) {
                    List<CDKey> list = response.getData().getList();
                    if (isLoadMore && (list == null || list.size() == 0)) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部数据！", 103);
                        }
                    } else {
                        if (!isLoadMore) {
                            cdKeys.clear();
                        }
                        cdKeys.addAll(list);
                        if (handler != null) {
                            handler.sendSuccessMessage(cdKeys);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Redeems code; success has no payload, failure forwards the server message and errcode.
     */
    public void convertCDK(final String code, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().convertCDK(code)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage();
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Buys a VIP product; with is_stamps == 1 success needs no external payment and has no
     * payload, otherwise the alipay or WeChat path runs as in ticketOrder.
     */
    public void buyVip(final Activity activity, final int is_stamps, final int product_id, final String pay_type, final int vip_from, final int vip_from_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<OrderInfo> response = MyApiService.getInstance().buyVip(is_stamps, product_id, pay_type, vip_from, vip_from_id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    // Checked before pay_type, so a stamps purchase never calls pay_type.equals
                    // and pay_type may be null there.
                    if (is_stamps == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (pay_type.equals("alipay")) {
                            String order_info = response.getData().getOrder_info().getRequest_data();
                            PayTask alipay = new PayTask(activity);
                            String pay_str = alipay.pay(order_info, true);
                            PayResult payResult = new PayResult(pay_str);
                            if (handler != null) {
                                handler.sendSuccessMessage(payResult);
                            }
                        } else {
                            OrderInfo4Wx orderInfo4Wx = response.getData().getWx_order_info();
                            if (handler != null) {
                                handler.sendSuccessMessage(orderInfo4Wx);
                            }
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the automatic payment info.
     */
    public void getAutoPayInfo(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<AutoPayInfo> response = MyApiService.getInstance().getAutoPayInfo()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Success delivers the server message string.
     */
    public void cancelAutoPay(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().cancelAutoPay()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getMessage());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers one page's inner list without keeping it; paging and appending are left to the
     * caller.
     */
    public void getComicCollectionList(final String page, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<BaseListData<ComicCollectionBean>> response = MyApiService.getInstance().getComicCollectionList(page)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData().getList());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Pages fiction purchases into fictionPurchases using the shared pageNum, with the same
     * first-page and load-more rules as getMyTradeList.
     */
    public void getFictionPurchaseList(final boolean isLoadMore, final ResponseHandler handler) {
        if (fictionPurchases == null) {
            fictionPurchases = new ArrayList<>();
        }
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if (isLoadMore) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                BaseObjResponse<BaseListData<FictionPurchase>> response = MyApiService.getInstance().getFictionPurchaseList(pageNum)
                        .execute().body();
                if (response.getStatus() == 1) {
                    List<FictionPurchase> list = response.getData().getList();
                    if (isLoadMore && (list == null || list.size() == 0)) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部数据！", 103);
                        }
                    } else {
                        if (!isLoadMore) {
                            fictionPurchases.clear();
                        }
                        fictionPurchases.addAll(list);
                        if (handler != null) {
                            handler.sendSuccessMessage(fictionPurchases);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Pages comic chapter purchases into manhuaPurchases the same way.
     */
    public void getManhuaPurchaseList(final boolean isLoadMore, final ResponseHandler handler) {
        if (manhuaPurchases == null) {
            manhuaPurchases = new ArrayList<>();
        }
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if (isLoadMore) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                BaseObjResponse<BaseListData<ComicChapterBean>> response = MyApiService.getInstance().getManhuaPurchaseList(pageNum)
                        .execute().body();
                if (response.getStatus() == 1) {
                    List<ComicChapterBean> list = response.getData().getList();
                    if (isLoadMore && (list == null || list.size() == 0)) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部数据！", 103);
                        }
                    } else {
                        if (!isLoadMore) {
                            manhuaPurchases.clear();
                        }
                        manhuaPurchases.addAll(list);
                        if (handler != null) {
                            handler.sendSuccessMessage(manhuaPurchases);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the StoreHomeData on status 1.
     */
    public void getStoreHomeData(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<StoreHomeData> response = MyApiService.getInstance().getStoreHomeData()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Pages products of type_id into storeProducts; switching type_id needs a first-page call,
     * otherwise rows of the old type stay in the list.
     */
    public void getStoreProductList(final boolean isLoadMore, final int type_id, final ResponseHandler handler) {
        if (storeProducts == null) {
            storeProducts = new ArrayList<>();
        }
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if (isLoadMore) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                BaseListResponse<StoreProduct> response = MyApiService.getInstance().getStoreProductList(pageNum, type_id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    List<StoreProduct> list = response.getData();
                    if (isLoadMore && (list == null || list.size() == 0)) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部数据！", 103);
                        }
                    } else {
                        if (!isLoadMore) {
                            storeProducts.clear();
                        }
                        storeProducts.addAll(list);
                        if (handler != null) {
                            handler.sendSuccessMessage(storeProducts);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the coupon data available for product_id.
     */
    public void getCouponData(final int product_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<CouponData> response = MyApiService.getInstance().getCouponData(product_id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Applies coupon_id to product_id and delivers the resulting CouponSelectData.
     */
    public void selectCoupon(final int product_id, final int coupon_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<CouponSelectData> response = MyApiService.getInstance().selectCoupon(product_id, coupon_id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Buys product_id with coupon_type_id; success delivers the server message string.
     */
    public void storeBuy(final int product_id, final int coupon_type_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().storeBuy(product_id, coupon_type_id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getMessage());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Pages the user's owned items into the same storeProducts list as getStoreProductList, so the
     * two screens must not rely on it at the same time.
     */
    public void getMyDressList(final boolean isLoadMore, final ResponseHandler handler) {
        if (storeProducts == null) {
            storeProducts = new ArrayList<>();
        }
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if (isLoadMore) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                BaseListResponse<StoreProduct> response = MyApiService.getInstance().getMyDressList(pageNum)
                        .execute().body();
                if (response.getStatus() == 1) {
                    List<StoreProduct> list = response.getData();
                    if (isLoadMore && (list == null || list.size() == 0)) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部数据！", 103);
                        }
                    } else {
                        if (!isLoadMore) {
                            storeProducts.clear();
                        }
                        storeProducts.addAll(list);
                        if (handler != null) {
                            handler.sendSuccessMessage(storeProducts);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Pages coupons into coupons with the shared pageNum; an empty load-more gives code 103.
     */
    public void getMyCouponList(final boolean isLoadMore, final ResponseHandler handler) {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if (isLoadMore) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                BaseListResponse<Coupon> response = MyApiService.getInstance().getMyCouponList(pageNum)
                        .execute().body();
                if (response.getStatus() == 1) {
                    List<Coupon> list = response.getData();
                    if (isLoadMore && (list == null || list.size() == 0)) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部数据！", 103);
                        }
                    } else {
                        if (!isLoadMore) {
                            coupons.clear();
                        }
                        coupons.addAll(list);
                        if (handler != null) {
                            handler.sendSuccessMessage(coupons);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Puts on item id; success delivers the server message string.
     */
    public void useDress(final int id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().useDress(id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getMessage());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Takes off item id; success delivers the server message string.
     */
    public void unloadDress(final int id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().unloadDress(id)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getMessage());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the RichRankData on status 1.
     */
    public void getRichRankData(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<RichRankData> response = MyApiService.getInstance().getRichRankData()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers the LevelRankData on status 1.
     */
    public void getLevelRankData(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<LevelRankData> response = MyApiService.getInstance().getLevelRankData()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Delivers only the unread message count taken from the MessageNoticeCount data.
     */
    public void getNoticeCount(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<MessageNoticeCount> response = MyApiService.getInstance().getNoticeCount()
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData().getUnread_message_count());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Requests an upgrade by how_many_grade levels and delivers the QuickUpgradeData.
     */
    public void quickUpgrade(final int how_many_grade, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseObjResponse<QuickUpgradeData> response = MyApiService.getInstance().quickUpgrade(how_many_grade)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(response.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Pages tags 20 at a time into mBiaoQian, tracking the page in biaoQianPage rather than the
     * shared pageNum.
     */
    public void getMyBiaoQian(final boolean isLoadMore, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                int page_index = 1;
                // Load-more asks for the page after the last successful one, but only when tags
                // are already held; with an empty list it asks for page 1. E.g. biaoQianPage 3
                // with tags held gives page 4.
                if (isLoadMore && mBiaoQian.size() > 0) {
                    page_index = biaoQianPage + 1;
                }
                BaseListResponse<BiaoQian> response = MyApiService.getInstance().getMyBiaoQian("" + page_index, "20")
                        .execute().body();
                if (response.getStatus() == 1) {
                    List<BiaoQian> list = response.getData();
                    // An empty load-more is reported as LOAD_COMMPLETE; an empty first page clears
                    // the list and succeeds with it empty.
                    if (isLoadMore && (list == null || list.size() == 0)) {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                        }
                    } else {
                        if (!isLoadMore) {
                            mBiaoQian.clear();
                        }
                        mBiaoQian.addAll(list);
                        // Recorded only after a successful append, so a failed or empty load-more
                        // leaves the page where it was.
                        biaoQianPage = page_index;
                        if (handler != null) {
                            handler.sendSuccessMessage(mBiaoQian);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Deletes tag_id given by from_uid; success has no payload.
     */
    public void deleteTag(final String tag_id, final String from_uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                BaseResponse response = MyApiService.getInstance().deleteTag(tag_id, from_uid)
                        .execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage();
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

}
