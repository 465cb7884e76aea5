/*
 * Issues the comic requests through ComicService, each on the shared background path of
 * BaseBusiness. Every public method builds a Retrofit Call, executes it synchronously inside a
 * Block, and checks the body's status: 1 sends a success message, and any other value sends the
 * server's message and errcode as a failure. The handler may be null, in which case the request
 * still runs but its result is dropped.
 */
package com.privebex.huajianghu.business;

import com.privebex.huajianghu.model.ComicMyBean;
import com.privebex.huajianghu.model.ComicRankBean;
import com.privebex.huajianghu.model.NewComicBean;
import com.privebex.huajianghu.net.api.ComicService;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import retrofit2.Call;
import retrofit2.Response;

public class ComicBusiness extends BaseBusiness {

    /**
     * Succeeds with the NewComicBean from body.getData(). call.execute() blocks the current
     * thread, which is why it sits inside the Block run by doRunable.
     */
    public void getComicHomeData(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<NewComicBean>> call = ComicService.getInstance().getComicHomeData();
                Response<BaseObjResponse<NewComicBean>> response = call.execute();
                BaseObjResponse<NewComicBean> body = response.body();
                // A status of 1 marks success. For example, status 0 with errcode 5 reaches the
                // handler as a failure carrying errcode 5 and the server's message.
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        NewComicBean data = body.getData();
                        handler.sendSuccessMessage(data);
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
     * Sends id and type to setLikeData. The response is the raw BaseObjResponse with no typed
     * data, so success passes the server's message string to the handler instead.
     */
    public void setLikeData(final String id, final int type, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse> call = ComicService.getInstance().setLikeData(id, type);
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
     * Fetches the list for rank_type and succeeds with the list from the BaseListResponse.
     */
    public void getRankData(final int rank_type, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseListResponse<ComicRankBean>> call = ComicService.getInstance().getRankData(rank_type);
                Response<BaseListResponse<ComicRankBean>> response = call.execute();
                BaseListResponse<ComicRankBean> body = response.body();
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
     * Takes no arguments and succeeds with the ComicMyBean from the response.
     */
    public void getMyComicData(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<ComicMyBean>> call = ComicService.getInstance().getMyComicData();
                Response<BaseObjResponse<ComicMyBean>> response = call.execute();
                BaseObjResponse<ComicMyBean> body = response.body();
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
}
