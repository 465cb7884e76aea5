/*
 * Carries out the user's own-account requests: messages, tags, invitations, permissions, red-dot
 * clearing and a generic form post. Most methods follow one path: a connectivity check on the
 * caller's thread that reports NO_CONNECT and returns, then a Runnable on ExecutorFactory's
 * background executor. That Runnable runs a MyApiService Retrofit call synchronously and maps
 * status 1 to success, other statuses to the server's message and errcode, and exceptions to
 * DATA_ERROR. getMyBiaoQian alone keeps state, gathering pages in the mBiaoQian list across calls,
 * so the page a load-more call requests depends on how many tags earlier calls stored. postMessage
 * instead sends a form post through AsyncHttp and reports from that library's callbacks.
 */
package com.privebex.huajianghu.newworkspace.business;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.model.BiaoQian;
import com.privebex.huajianghu.newworkspace.net.api.MyApiService;
import com.privebex.huajianghu.newworkspace.net.response.BaseResponse;
import com.privebex.huajianghu.newworkspace.net.response.BiaoQianResponse;
import com.privebex.huajianghu.newworkspace.net.response.MessageResponse;
import com.privebex.huajianghu.newworkspace.net.response.PowerResponse;
import com.privebex.huajianghu.newworkspace.net.response.YaoQingResponse;
import com.privebex.huajianghu.newworkspace.utils.ExecutorFactory;
import com.privebex.huajianghu.newworkspace.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 
 * @Description 我的业务
 */
public class MyBusiness {
	
	/**
	 * 标签
	 */
	private List<BiaoQian> mBiaoQian = new ArrayList<BiaoQian>();
	
	/**
	 * @Description 消息列表
	 * 
	 * @param @param handler
	 */
	public void getMyMessage(final ResponseHandler handler){
		// This connectivity guard is repeated in each method, so an offline call fails at once on
		// the caller's thread and nothing is queued.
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
				Call<MessageResponse> call = MyApiService
						.getInstance().getMessage();
				// 同步调用
				try {
					// A null body, which Retrofit returns for non-2xx responses, makes getStatus()
					// throw, and the catch block reports it as DATA_ERROR.
					MessageResponse myMessageResponse = call.execute()
							.body();
					if (myMessageResponse.getStatus() == 1) {
						if (handler != null) {
							handler.sendSuccessMessage(myMessageResponse.getData());
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									myMessageResponse.getMessage(),
									myMessageResponse.getErrcode());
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
	 * @Description 删除标签
	 * 
	 * @param @param tag_id
	 * @param @param from_uid
	 * @param @param handler
	 */
	public void deleteTag(final String tag_id, final String from_uid, final ResponseHandler handler){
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
				// tag_id and from_uid go to the endpoint unchanged; success carries no payload
				// because BaseResponse has no data to forward.
				Call<BaseResponse> call = MyApiService
						.getInstance().deleteTag(tag_id, from_uid);
				// 同步调用
				try {
					BaseResponse baseResponse = call.execute()
							.body();
					if (baseResponse.getStatus() == 1) {
						if (handler != null) {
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
	
	/**
	 * @Description 邀请
	 * 
	 * @param @param handler
	 */
	public void YaoQing(final ResponseHandler handler){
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
				Call<YaoQingResponse> call = MyApiService
						.getInstance().yaoqing();
				// 同步调用
				try {
					YaoQingResponse yaoqingResponse = call.execute()
							.body();
					if (yaoqingResponse.getStatus() == 1) {
						if (handler != null) {
							handler.sendSuccessMessage(yaoqingResponse.getData());
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									yaoqingResponse.getMessage(),
									yaoqingResponse.getErrcode());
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
	 * @Description 我的标签
	 * 
	 * @param @param isLoadMore
	 * @param @param handler
	 */
	public void getMyBiaoQian(final boolean isLoadMore, final ResponseHandler handler){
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
				// Page numbers start at 1; a refresh, or a load-more with nothing stored yet,
				// always asks for the first page.
				int page_index = 1;
				if (isLoadMore && mBiaoQian.size() > 0) {
					// Rounds the stored count up to whole pages of 20 and asks for the next page:
					// 20 stored gives (20+19)/20+1 = 2, and 25 stored gives (25+19)/20+1 = 3, so a
					// partial last page is stepped past rather than requested again.
					page_index = (mBiaoQian.size() + 19) / 20 + 1;
				}
				// The page index and the page size of 20 are sent as strings; the size has to
				// match the 20 used in the calculation above for the page arithmetic to hold.
				Call<BiaoQianResponse> call = MyApiService
						.getInstance().getMyBiaoQian("" + page_index, "20");
				// 同步调用
				try {
					BiaoQianResponse biaoQianResponse = call.execute()
							.body();
					if (biaoQianResponse.getStatus() == 1) {
						
						List<BiaoQian> biaoQianList = biaoQianResponse.getData();
						// An empty or null page ends paging only during load-more; the stored list
						// is left as it is and the handler gets LOAD_COMMPLETE instead of data.
						if (isLoadMore && (biaoQianList == null || biaoQianList.size() == 0)) {
							// 加载更多时没有新数据
							if (handler != null) {
								handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
							}
						}else{
							if (!isLoadMore) {
								// A refresh drops earlier pages before adding the new ones, so the
								// list starts again from page 1.
								mBiaoQian.clear();
							}
							// If a refresh returns null data, addAll throws after the list has
							// already been cleared, which leaves it empty and sends DATA_ERROR
							// through the catch block.
							mBiaoQian.addAll(biaoQianResponse.getData());
							if (handler != null) {
								// The handler receives the mBiaoQian list object itself, holding
								// every page loaded so far, not just the page just fetched.
								handler.sendSuccessMessage(mBiaoQian);
							}
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									biaoQianResponse.getMessage(),
									biaoQianResponse.getErrcode());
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
	 * @Description 删除消息
	 * 
	 * @param @param id
	 * @param @param handler
	 */
	public void deleteMessage(final String id, final ResponseHandler handler){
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
				// The message id is passed to the endpoint unchanged, and success is reported
				// without a payload.
				Call<BaseResponse> call = MyApiService
						.getInstance().deleteMessage(id);
				// 同步调用
				try {
					BaseResponse baseResponse = call.execute()
							.body();
					if (baseResponse.getStatus() == 1) {
						if (handler != null) {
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
	
	/**
	 * @Description 权限
	 * 
	 * @param @param visited_uid
	 * @param @param handler
	 */
	public void getPower(final String visited_uid, final ResponseHandler handler){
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
				// visited_uid is passed to the endpoint unchanged, and the PowerResponse data goes
				// to the handler as is.
				Call<PowerResponse> call = MyApiService
						.getInstance().getPower(visited_uid);
				// 同步调用
				try {
					PowerResponse powerResponse = call.execute()
							.body();
					if (powerResponse.getStatus() == 1) {
						if (handler != null) {
							handler.sendSuccessMessage(powerResponse.getData());
						}
					} else {
						if (handler != null) {
							handler.sendFailureMessage(null,
									powerResponse.getMessage(),
									powerResponse.getErrcode());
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
	 * @Description 通过普通 Post 请求发送消息
	 * 
	 * @param @param context
	 * @param @param url
	 * @param @param field_map
	 * @param @param handler
	 */
	public void postMessage(final Context context, final String url, final String field_map, final ResponseHandler handler){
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
				// A new AsyncHttp client is made for each call with a 20000 ms timeout; unlike the
				// other methods, this request does not use Retrofit, and its result arrives
				// through the callbacks below rather than from a synchronous return.
				AsyncHttp http = new AsyncHttp();
				http.setTimeout(20000);
				// The request starts from the common parameters that FileUtils builds from the
				// given context, and field_map is added only when it is non-null and non-empty.
				RequestParams requestParams = new RequestParams(FileUtils.getCommonParams(context));
				if (!TextUtils.isEmpty(field_map)) {
					requestParams.put("field_map", field_map);
				}
				FileUtils.setPostToken(requestParams);
				http.post(url,
						requestParams, new AsyncHttpResponseHandler() {

							@Override
							public void onFailure(Throwable error,
									String content) {
								// A transport failure only shows a short Toast on the supplied
								// context; the handler is not notified, so a caller waiting on it
								// gets no failure callback.
								super.onFailure(error, content);
								Toast.makeText(context, "获取数据失败，请稍后再试！",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onFinish() {
								super.onFinish();

							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);

								// Empty content, a body without a status key, or JSON that fails
								// to parse all end without any handler call.
								if (!TextUtils.isEmpty(content)) {

									JSONObject jsonObject;
									try {
										jsonObject = new JSONObject(content);
										if (jsonObject.has("status")) {

											String status = jsonObject
													.getString("status");
											String message = jsonObject
													.optString("message");

											// status is compared as a string, so 1 succeeds
											// whether the JSON holds it as a number or a string;
											// the success payload is the message text, which
											// optString turns into an empty string when it is
											// absent.
											if ("1".equals(status)) {
												if (handler != null) {
													handler.sendSuccessMessage(message);
												}
											} else if (handler != null) {
												// Non-success statuses are reported with error code
												// 0 rather than a code read from the response.
												handler.sendFailureMessage(null, message, 0L);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
			}
		});
	}
	
	/**
	 * @Description 删除消息的小红点
	 * 
	 * @param @param notice_sort
	 * @param @param id
	 * @param @param handler
	 */
	public void postRedPoint(final String notice_sort, final String id, final ResponseHandler handler){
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
				// notice_sort and id are passed to the endpoint unchanged; as with the other
				// BaseResponse calls, success carries no payload.
				Call<BaseResponse> call = MyApiService
						.getInstance().postRedPoint(notice_sort, id);
				// 同步调用
				try {
					BaseResponse baseResponse = call.execute()
							.body();
					if (baseResponse.getStatus() == 1) {
						if (handler != null) {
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
