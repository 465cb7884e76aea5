/*
 * Runs the game requests of GameApiService through the BaseBusiness background path. Each method
 * executes its Call synchronously inside a Block and treats status 1 as success, but the failure
 * codes differ: some methods forward the server's errcode, some always send 0, and receiveGifts
 * and gamesYuyue pass status -9 through as the code. postViewAction runs with no handler, so its
 * result is discarded.
 */
package com.privebex.huajianghu.business;

import com.privebex.huajianghu.net.api.GameApiService;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.GameDetailDataResponse;
import com.privebex.huajianghu.net.response.GameDetailGiftResponse;
import com.privebex.huajianghu.net.response.GameDetailGonglueResponse;
import com.privebex.huajianghu.net.response.GameHomeDataResponse;
import com.privebex.huajianghu.net.response.ReceiveGiftsResponse;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import retrofit2.Call;
import retrofit2.Response;

public class GameBusiness extends BaseBusiness {

    /**
     * The Call returns a dedicated response type rather than a generic wrapper; success sends its
     * getData() and failure forwards the server's errcode.
     */
    public void getGameHomeData(final ResponseHandler responseHandler) {
        doRunable(new MyRunable(responseHandler, new Block() {
            @Override
            public void run() throws Exception {
                Call<GameHomeDataResponse> gameData = GameApiService.getInstance().getGameHomeData();
                Response<GameHomeDataResponse> reponse = gameData.execute();
                GameHomeDataResponse body = reponse.body();
                if (body.getStatus() == 1) {
                    if (responseHandler != null) {
                        responseHandler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (responseHandler != null) {
                        responseHandler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads one game's detail by gid; failure forwards the server's errcode.
     */
    public void getGameDetailData(final String gid, final ResponseHandler responseHandler) {
        doRunable(new MyRunable(responseHandler, new Block() {
            @Override
            public void run() throws Exception {
                Call<GameDetailDataResponse> call = GameApiService.getInstance().getGameDetailData(gid);
                Response<GameDetailDataResponse> reponse = call.execute();
                GameDetailDataResponse body = reponse.body();
                if (body.getStatus() == 1) {
                    if (responseHandler != null) {
                        responseHandler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (responseHandler != null) {
                        responseHandler.sendFailureMessage(null, body.getMessage(), body.getErrcode());
                    }
                }
            }
        }));
    }


    /**
     * Failure here always reports code 0 instead of body.getErrcode(), so callers cannot tell
     * different server error kinds apart from this method.
     */
    public void getGameDetailGift(final String mGid, final ResponseHandler mHandler) {
        doRunable(new MyRunable(mHandler, new Block() {
            @Override
            public void run() throws Exception {
                Call<GameDetailGiftResponse> call = GameApiService.getInstance().getGameDetailGift(mGid);
                Response<GameDetailGiftResponse> reponse = call.execute();
                GameDetailGiftResponse body = reponse.body();
                if (body.getStatus() == 1) {
                    if (mHandler != null) {
                        mHandler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (mHandler != null) {
                        mHandler.sendFailureMessage(null, body.getMessage(),0);
                    }
                }
            }
        }));
    }

    /**
     * classid and nextArticleID go straight to the service; as in getGameDetailGift, the failure
     * code is fixed at 0.
     */
    public void getGameDetailGonglue(final String classid, final String nextArticleID, final ResponseHandler mHandler) {
        doRunable(new MyRunable(mHandler, new Block() {
            @Override
            public void run() throws Exception {
                Call<GameDetailGonglueResponse> call = GameApiService.getInstance().getGameDetailGonglue(classid, nextArticleID);
                Response<GameDetailGonglueResponse> reponse = call.execute();
                GameDetailGonglueResponse body = reponse.body();
                if (body.getStatus() == 1) {
                    if (mHandler != null) {
                        mHandler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (mHandler != null) {
                        mHandler.sendFailureMessage(null, body.getMessage(),0);
                    }
                }
            }
        }));
    }

    /**
     * Failure keeps status -9 as its code and maps every other non-1 status to 0. For example,
     * status -9 yields code -9, while status -3 or 0 yields code 0; the errcode field is never
     * read.
     */
    public void receiveGifts(final String cateid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<ReceiveGiftsResponse> call = GameApiService.getInstance().receiveGifts(cateid);
                Response<ReceiveGiftsResponse> reponse = call.execute();
                ReceiveGiftsResponse body = reponse.body();
                if (body.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(body.getData());
                    }
                } else {
                    if (handler != null) {
                        if (body.getStatus() == -9) {
                            handler.sendFailureMessage(null, body.getMessage(), -9);
                        } else {
                            handler.sendFailureMessage(null, body.getMessage(),0);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Uses the same -9 rule as receiveGifts, but success passes the whole BaseResponse object to
     * the handler rather than a data field.
     */
    public void gamesYuyue(final String gid, final ResponseHandler mHandler) {
        doRunable(new MyRunable(mHandler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = GameApiService.getInstance().gamesYuyue(gid);
                Response<BaseResponse> reponse = call.execute();
                BaseResponse response = reponse.body();
                if (response.getStatus() == 1) {
                    if (mHandler != null) {
                        mHandler.sendSuccessMessage(response);
                    }
                } else {
                    if (mHandler != null) {
                        if (response.getStatus() == -9) {
                            mHandler.sendFailureMessage(null, response.getMessage(), -9);
                        } else {
                            mHandler.sendFailureMessage(null, response.getMessage(),0);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Fire-and-forget: the handler is null, so a missing connection returns silently and
     * exceptions are only printed by MyRunable. Whatever status the server returns is ignored.
     */
    public void postViewAction(final String id) {
        doRunable(new MyRunable(null, new Block() {
            @Override
            public void run() throws Exception {
                Call<?> gameData = GameApiService.getInstance().postViewAction(id);
                // execute() is still needed to send the request at all, because a Retrofit Call
                // does nothing until it is executed or enqueued; its returned response is never
                // read.
                gameData.execute();
            }
        }));
    }
}
