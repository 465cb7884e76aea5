/*
 * Loads the two home-screen data sets, and both methods follow the same path. A connectivity check
 * on the caller's thread reports NO_CONNECT and returns when offline. Otherwise a Runnable on
 * ExecutorFactory's background executor runs a HomeApiService Retrofit call synchronously. Status
 * 1 passes getData() to the handler's success callback, another status forwards the server's
 * message and errcode, and any exception, including one caused by a null body, is reported as
 * DATA_ERROR. The methods share no state, and the handler may be null.
 */
package com.privebex.huajianghu.newworkspace.business;

import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.newworkspace.net.api.HomeApiService;
import com.privebex.huajianghu.newworkspace.net.response.HomeChoiceIndexResponse;
import com.privebex.huajianghu.newworkspace.net.response.HomeJianghumingshiResponse;
import com.privebex.huajianghu.newworkspace.utils.ExecutorFactory;
import com.privebex.huajianghu.newworkspace.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import retrofit2.Call;

/**
 * 
 * @Description 首页（精选、江湖名士）
 */
public class HomeBusiness{

	/**
	 * @Description 首页精选
	 * 
	 * @param @param handler
	 */
	public void getHomeChoiceIndex(final ResponseHandler handler){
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
				Call<HomeChoiceIndexResponse> call = HomeApiService
						.getInstance().getHomeChoiceIndex();
				// 同步调用
				try {
					// execute() blocks the executor thread until the response arrives or fails;
					// the caller of getHomeChoiceIndex has already returned by then.
					HomeChoiceIndexResponse homeChoiceIndexResponse = call.execute()
							.body();
					if (homeChoiceIndexResponse.getStatus() == 1) {
						if (handler != null) {
							handler.sendSuccessMessage(homeChoiceIndexResponse.getData());
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									homeChoiceIndexResponse.getMessage(),
									homeChoiceIndexResponse.getErrcode());
						}
					}
				} catch (Exception e) {
					// The stack trace is printed before the handler is told, so the log keeps the
					// cause even when handler is null.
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
	 * @Description 江湖名士
	 * 
	 * @param @param handler
	 */
	public void getJianghumingshi(final ResponseHandler handler){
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
				// Only the HomeApiService endpoint and the response type differ from
				// getHomeChoiceIndex.
				Call<HomeJianghumingshiResponse> call = HomeApiService
						.getInstance().getJianghumingshi();
				// 同步调用
				try {
					HomeJianghumingshiResponse homeJianghumingshiResponse = call.execute()
							.body();
					if (homeJianghumingshiResponse.getStatus() == 1) {
						if (handler != null) {
							handler.sendSuccessMessage(homeJianghumingshiResponse.getData());
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									homeJianghumingshiResponse.getMessage(),
									homeJianghumingshiResponse.getErrcode());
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
