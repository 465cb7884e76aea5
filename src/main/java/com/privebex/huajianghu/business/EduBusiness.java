/*
 * Wraps the course requests of EduApiService in the BaseBusiness pattern. Each public method runs
 * a blocking Retrofit call inside a Block on doRunable's executor, treats status 1 as success, and
 * hands any other status to the handler as a failure with the server's message and errcode. Most
 * methods forward body.getData(); a few forward the message or the whole body. getEduPay also
 * drives the Alipay SDK's PayTask, or returns an order object for the other payment path. A null
 * handler only silences results.
 */
package com.privebex.huajianghu.business;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.privebex.huajianghu.model.CollectionJCListBean;
import com.privebex.huajianghu.model.EduBuDetailBean;
import com.privebex.huajianghu.model.EduCommontsBean;
import com.privebex.huajianghu.model.EduHomeBean;
import com.privebex.huajianghu.model.EduHomeMoreBean;
import com.privebex.huajianghu.model.EduPlayBean;
import com.privebex.huajianghu.model.OrderInfo;
import com.privebex.huajianghu.model.OrderInfo4Wx;
import com.privebex.huajianghu.model.PayResult;
import com.privebex.huajianghu.model.YiGouJiaochengBean;
import com.privebex.huajianghu.net.api.EduApiService;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.EduPushBean;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import retrofit2.Call;
import retrofit2.Response;

public class EduBusiness extends BaseBusiness {

    /**
     * Loads the home data and succeeds with the EduHomeBean. A null response body makes
     * getStatus() throw, which MyRunable reports as DATA_ERROR.
     */
    public void getEduHomeData(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<EduHomeBean>> call = EduApiService.getInstance().getEduHomeData();
                Response<BaseObjResponse<EduHomeBean>> response = call.execute();
                BaseObjResponse<EduHomeBean> body = response.body();
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * parent is passed straight to getEduHomeMore. Success delivers the list from the
     * BaseListResponse, not a single object.
     */
    public void getEduHomeMore(final String parent, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseListResponse<EduHomeMoreBean>> call = EduApiService.getInstance().getEduHomeMore(parent);
                Response<BaseListResponse<EduHomeMoreBean>> response = call.execute();
                BaseListResponse<EduHomeMoreBean> body = response.body();
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Fetches one course's detail by courseId and succeeds with the EduBuDetailBean.
     */
    public void getEduBuDetail(final String courseId, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<EduBuDetailBean>> call = EduApiService.getInstance().getEduBuDetail(courseId);
                Response<BaseObjResponse<EduBuDetailBean>> response = call.execute();
                BaseObjResponse<EduBuDetailBean> body = response.body();
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * The raw BaseObjResponse has no typed data, so success reports the server's message string;
     * callers get text, not a bean.
     */
    public void getEduCollection(final String courseId, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse> call = EduApiService.getInstance().getEduCollection(courseId);
                Response<BaseObjResponse> response = call.execute();
                BaseObjResponse body = response.body();
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body.getMessage());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Creates an order for course_id with the given stamp, price and pay-type values, then
     * branches on pay_type. All four strings are forwarded unchanged to getEduPay, and activity is
     * used only to build the PayTask in the Alipay branch.
     */
    public void getEduPay(final Activity activity, final String is_stamps, final String course_id, final String price_type, final String pay_type,
                          final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<OrderInfo>> call = EduApiService.getInstance().getEduPay(is_stamps, course_id, price_type, pay_type);
                Response<BaseObjResponse<OrderInfo>> response = call.execute();
                BaseObjResponse<OrderInfo> body = response.body();
                // Only a successful order response starts payment; a failed one never reaches
                // PayTask.
                if (body.getStatus() == 1) {
                    // A pay_type of "1" selects the Alipay path. Any other value, for example "2",
                    // takes the else branch and returns the order info from getWx_order_info. A
                    // null pay_type throws here and becomes a DATA_ERROR failure.
                    if (pay_type.equals("1")) {
                        // The Alipay request string comes from the order_info part of the data. If
                        // getData() or getOrder_info() returns null, this throws and MyRunable
                        // reports it as a failure.
                        String orderInfo = body.getData().getOrder_info().getRequest_data();
                        PayTask alipay = new PayTask(activity);
                        // pay() blocks until the payment flow returns its result string, which is
                        // why it runs inside this background block rather than on the caller's
                        // thread.
                        String result = alipay.pay(orderInfo, true);
                        PayResult payResult = new PayResult(result);
                        // Success here only means the order was created and pay() returned;
                        // whether the payment itself went through must be read from the PayResult.
                        if (null != handler) {
                            handler.sendSuccessMessage(payResult);
                        }
                    } else {
                        // Nothing is paid on this path. The caller receives the OrderInfo4Wx
                        // object and has to start that payment itself.
                        OrderInfo4Wx info4Wx = body.getData().getWx_order_info();
                        if (null != handler) {
                            handler.sendSuccessMessage(info4Wx);
                        }
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Requests playback data for one section of a course and succeeds with the EduPlayBean.
     */
    public void getEduPlay(final String course_id, final String section_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<EduPlayBean>> call = EduApiService.getInstance().getEduPlay(course_id, section_id);
                Response<BaseObjResponse<EduPlayBean>> response = call.execute();
                BaseObjResponse<EduPlayBean> body = response.body();
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * page is passed through as a string; success delivers the CollectionJCListBean for that page.
     */
    public void getEduCollectionList(final String page, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<CollectionJCListBean>> call = EduApiService.getInstance().getEduCollectionList(page);
                Response<BaseObjResponse<CollectionJCListBean>> response = call.execute();
                BaseObjResponse<CollectionJCListBean> body = response.body();
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Follows the same paging pattern as getEduCollectionList, succeeding with the
     * YiGouJiaochengBean for page.
     */
    public void getEduYiGou(final String page, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<YiGouJiaochengBean>> call = EduApiService.getInstance().getEduYiGou(page);
                Response<BaseObjResponse<YiGouJiaochengBean>> response = call.execute();
                BaseObjResponse<YiGouJiaochengBean> body = response.body();
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads comments identified by category_id, record_id and comment_id, and succeeds with the
     * EduCommontsBean.
     */
    public void getEduComments(final String category_id, final String record_id, final String comment_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<EduCommontsBean>> call = EduApiService.getInstance().getEduComments(category_id, record_id, comment_id);
                Response<BaseObjResponse<EduCommontsBean>> response = call.execute();
                BaseObjResponse<EduCommontsBean> body = response.body();
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Posts content as a comment on record_id in category_id. The response type is EduPushBean
     * itself, not a BaseObjResponse wrapper, so success sends the whole body to the handler.
     */
    public void getEduPushComments(final String content, final String record_id, final String category_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<EduPushBean> call = EduApiService.getInstance().getEduPushComments(content, record_id, category_id);
                Response<EduPushBean> response = call.execute();
                EduPushBean body = response.body();
                // Status, message and errcode are read directly from the EduPushBean, with the
                // same status-1 rule as the wrapped responses.
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Deletes the comment named by comment_id. Like getEduPushComments, it reads an EduPushBean
     * and passes the whole body on success.
     */
    public void getEduDelComments(final String category_id, final String record_id, final String comment_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<EduPushBean> call = EduApiService.getInstance().getEduDelComments(category_id, record_id, comment_id);
                Response<EduPushBean> response = call.execute();
                EduPushBean body = response.body();
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body);
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }
}
