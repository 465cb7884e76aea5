/*
 * Fetches the discover-section data sets and submits a card id, and each public method reports its
 * outcome through a ResponseHandler that may be null. Every method first checks connectivity on
 * the calling thread. When offline it reports NO_CONNECT and returns without scheduling work.
 * Otherwise it hands a Runnable to ExecutorFactory's runOnBackground, and that Runnable builds a
 * Retrofit Call from the DiscoverApiService singleton and executes it synchronously. A body with
 * status 1 becomes a success message, any other status forwards the server's message and errcode,
 * and any exception becomes DATA_ERROR. The class keeps no state, so calls are independent and may
 * be made in any order.
 */
package com.privebex.huajianghu.newworkspace.business;

import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.newworkspace.net.api.DiscoverApiService;
import com.privebex.huajianghu.newworkspace.net.response.BaseResponse;
import com.privebex.huajianghu.newworkspace.net.response.DiscoverListResponse;
import com.privebex.huajianghu.newworkspace.net.response.FictionListResponse;
import com.privebex.huajianghu.newworkspace.net.response.PaiMingResponse;
import com.privebex.huajianghu.newworkspace.net.response.ZhuiXueLingResponse;
import com.privebex.huajianghu.newworkspace.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import retrofit2.Call;

/**
 * 
 * @Description 发现业务
 */
public class DiscoverBusiness {
	
	/**
	 * @Description 小说列表
	 * 
	 * @param @param handler
	 */
	public void getFiction(final ResponseHandler handler){
		// The check runs before any work is queued, so an offline call delivers its failure on the
		// caller's thread rather than from the executor.
		if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
			if (handler != null) {
				handler.sendFailureMessage(null, "网络未连接",
						ErrorCode.NO_CONNECT);
			}
			// Returning here keeps an offline call from going on to attempt the request as well.
			return;
		}
		
		// Retrofit's execute() blocks, so the request runs inside a Runnable handed to
		// runOnBackground; this method itself returns before the response arrives.
		ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
			@Override
			public void run() {
				Call<FictionListResponse> call = DiscoverApiService
						.getInstance().getFictionList();
				// 同步调用
				try {
					// Retrofit leaves body() null for a non-2xx response, and the getStatus() call
					// below then throws, so that case ends in the catch block as DATA_ERROR rather
					// than as a server message.
					FictionListResponse fictionListResponse = call.execute()
							.body();
					// Only status 1 counts as success; getData() is passed through as is, so a
					// null data payload still reaches the handler as a success.
					if (fictionListResponse.getStatus() == 1) {
						if (handler != null) {
							handler.sendSuccessMessage(fictionListResponse.getData());
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									fictionListResponse.getMessage(),
									fictionListResponse.getErrcode());
						}
					}
				} catch (Exception e) {
					// The catch covers I/O errors from execute() as well as runtime failures while
					// reading the body, and reports them all with the same fixed text and the
					// DATA_ERROR code.
					e.printStackTrace();
					if (handler != null) {
						handler.sendFailureMessage(e, "网络访问失败!",
								ErrorCode.DATA_ERROR);
					}
				}
			}
		});
	}
	
	/**
	 * @Description 发现
	 * 
	 * @param @param handler
	 */
	public void getDiscover(final ResponseHandler handler){
		if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
			if (handler != null) {
				handler.sendFailureMessage(null, "网络未连接",
						ErrorCode.NO_CONNECT);
			}
			return;
		}
		
		ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
			@Override
			public void run() {
				Call<DiscoverListResponse> call = DiscoverApiService
						.getInstance().getDiscoverList();
				// 同步调用
				try {
					DiscoverListResponse discoverListResponse = call.execute()
							.body();
					if (discoverListResponse.getStatus() == 1) {
						if (handler != null) {
							handler.sendSuccessMessage(discoverListResponse.getData());
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									discoverListResponse.getMessage(),
									discoverListResponse.getErrcode());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (handler != null) {
						handler.sendFailureMessage(e, "网络访问失败!",
								ErrorCode.DATA_ERROR);
					}
				}
			}
		});
	}
	
	/**
	 * @Description 发现-追学令
	 * 
	 * @param @param handler
	 */
	public void getZhuiXueLing(final ResponseHandler handler){
		if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
			if (handler != null) {
				handler.sendFailureMessage(null, "网络未连接",
						ErrorCode.NO_CONNECT);
			}
			return;
		}
		
		ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
			@Override
			public void run() {
				// The handling is the same as in getDiscover; the ZhuiXueLingResponse type decides
				// what getData() hands to the handler.
				Call<ZhuiXueLingResponse> call = DiscoverApiService
						.getInstance().getZhuiXueLing();
				// 同步调用
				try {
					ZhuiXueLingResponse zhuixueResponse = call.execute()
							.body();
					if (zhuixueResponse.getStatus() == 1) {
						if (handler != null) {
							handler.sendSuccessMessage(zhuixueResponse.getData());
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									zhuixueResponse.getMessage(),
									zhuixueResponse.getErrcode());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (handler != null) {
						handler.sendFailureMessage(e, "网络访问失败!",
								ErrorCode.DATA_ERROR);
					}
				}
			}
		});
	}
	
	/**
	 * @Description 排名
	 * 
	 * @param @param handler
	 */
	public void getPaiMing(final ResponseHandler handler){
		if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
			if (handler != null) {
				handler.sendFailureMessage(null, "网络未连接",
						ErrorCode.NO_CONNECT);
			}
			return;
		}
		
		ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
			@Override
			public void run() {
				Call<PaiMingResponse> call = DiscoverApiService
						.getInstance().getPaiMing();
				// 同步调用
				try {
					PaiMingResponse paimingResponse = call.execute()
							.body();
					if (paimingResponse.getStatus() == 1) {
						if (handler != null) {
							handler.sendSuccessMessage(paimingResponse.getData());
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									paimingResponse.getMessage(),
									paimingResponse.getErrcode());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (handler != null) {
						handler.sendFailureMessage(e, "网络访问失败!",
								ErrorCode.DATA_ERROR);
					}
				}
			}
		});
	}
	
	/**
	 * @Description 好友排名
	 * 
	 * @param @param handler
	 */
	public void getFriendPaiMing(final ResponseHandler handler){
		if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
			if (handler != null) {
				handler.sendFailureMessage(null, "网络未连接",
						ErrorCode.NO_CONNECT);
			}
			return;
		}
		
		ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
			@Override
			public void run() {
				// The flow is the same as getPaiMing, down to the PaiMingResponse type; only the
				// endpoint chosen on DiscoverApiService differs.
				Call<PaiMingResponse> call = DiscoverApiService
						.getInstance().getFriendPaiMing();
				// 同步调用
				try {
					PaiMingResponse paimingResponse = call.execute()
							.body();
					if (paimingResponse.getStatus() == 1) {
						if (handler != null) {
							handler.sendSuccessMessage(paimingResponse.getData());
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									paimingResponse.getMessage(),
									paimingResponse.getErrcode());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (handler != null) {
						handler.sendFailureMessage(e, "网络访问失败!",
								ErrorCode.DATA_ERROR);
					}
				}
			}
		});
	}
	
	/**
	 * @Description 提交名帖
	 * 
	 * @param @param id
	 * @param @param handler
	 */
	public void postCard(final String id, final ResponseHandler handler){
		if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
			if (handler != null) {
				handler.sendFailureMessage(null, "网络未连接",
						ErrorCode.NO_CONNECT);
			}
			return;
		}
		
		ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
			@Override
			public void run() {
				// The id is captured as a final parameter and passed straight to the API call,
				// with no check here for null or empty values.
				Call<BaseResponse> call = DiscoverApiService
						.getInstance().postCard(id);
				// 同步调用
				try {
					BaseResponse baseResponse = call.execute()
							.body();
					if (baseResponse.getStatus() == 1) {
						if (handler != null) {
							// BaseResponse carries no payload here, so success is signalled with
							// the no-argument sendSuccessMessage.
							handler.sendSuccessMessage();
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									baseResponse.getMessage(),
									baseResponse.getErrcode());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (handler != null) {
						handler.sendFailureMessage(e, "网络访问失败!",
								ErrorCode.DATA_ERROR);
					}
				}
			}
		});
	}
}
