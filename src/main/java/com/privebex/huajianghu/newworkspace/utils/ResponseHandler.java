/*
 * Delivers async request results to overridable callbacks through an Android Handler. Senders pack
 * their arguments into an Object[] inside a Message; handleMessage unpacks it by message code and
 * calls onSuccess, onFailure or onProgress. If the object was built on a thread with a Looper,
 * delivery is posted to that thread; otherwise sendMessage dispatches at once on the sending
 * thread.
 */
package com.privebex.huajianghu.newworkspace.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * @Description: 使用Handler机制实现，用于异步请求的响应处理。
 */
public abstract class ResponseHandler {

	private Handler handler;
	// 成功消息
	static final int SUCCESS_MESSAGE = 0;
	// 失败消息
	static final int FAILURE_MESSAGE = 1;
	// 开始消息
	static final int START_MESSAGE = 2;
	// 结束消息
	static final int FINISH_MESSAGE = 3;
	// 进度消息
	static final int PROGRESS_MESSAGE = 4;

    /**
     * Forwards each Message to the owning ResponseHandler on the Looper thread where it was
     * created.
     */
    static class MsgHandler extends Handler {
		private ResponseHandler asyncResponseHandler;

		MsgHandler(ResponseHandler callback) {
			this.asyncResponseHandler = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			if (asyncResponseHandler != null)
				asyncResponseHandler.handleMessage(msg);
		}
	}

	public ResponseHandler() {
		// 只有在有looper的线程中才创建Handler
		if (Looper.myLooper() != null) {
			// new Handler() throws without a Looper, so handler stays null and sendMessage takes
			// the direct path.
			handler = new MsgHandler(this);
		}
	}

    // 请求成功后调用的方法，参数为返回的结果
    public void onSuccess(Object response) {
    }

    // 请求失败调用的方法，参数分别为异常对象(如果有异常的话)、错误信息(如果有的话)、以及错误代码(如果有的话)
    public void onFailure(Throwable error, String message,long errCode) {
    }

    
    // 进度变化时显示。参数为任务进度
    public void onProgress(float pro){
    }
    
    // 发送成功消息
    public void sendSuccessMessage(Object responseBody) {
	sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { responseBody }));
    }

    // 发送成功消息
    public void sendSuccessMessage() {
	// handleMessage turns this empty array into onSuccess(null).
	sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] {  }));
    }
    
    // 发送失败消息
    public void sendFailureMessage(Throwable e, String errMessage,
	    long errCode) {
	// errCode is boxed to Long here and cast back in handleFailureMessage; both sides rely on the
	// order error, message, code.
	sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { e, errMessage,
		errCode }));
    }
    
    //发送进度消息
    public void sendProgessMessage(float pro) {
   	// The float is boxed to Float, which handleProgressMessage casts back.
   	sendMessage(obtainMessage(PROGRESS_MESSAGE, new Object[] {pro}));
    }
    
    // 处理成功的方法回调
    protected void handleSuccessMessage(Object responseBody) {
    onSuccess(responseBody);
    }

    // 处理失败的方法回调
    protected void handleFailureMessage(Object e, Object errMessage,
            Object errCode){
        onFailure((Throwable) e, (String)errMessage, (Long)errCode);
    }

    protected void handleProgressMessage(Object pro){
      onProgress((Float) pro);
    }
    
    // 信息的调度中心
    protected void handleMessage(Message msg) {
		Object[] response;
		// START_MESSAGE and FINISH_MESSAGE have no case here and reach no callback.
		switch (msg.what) {
            case SUCCESS_MESSAGE:
			response = (Object[]) msg.obj;
			if (response.length == 0)
				handleSuccessMessage(null);
			else
				handleSuccessMessage(response[0]);
			break;
		case FAILURE_MESSAGE:
			response = (Object[]) msg.obj;
			handleFailureMessage(response[0], response[1], response[2]);
			break;
            case PROGRESS_MESSAGE:
                response = (Object[]) msg.obj;
                handleProgressMessage(response[0]);
                break;
            default:
			break;

		}
	}

    protected void sendMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			// Runs on the caller's own thread, so callbacks run there too.
			handleMessage(msg);
		}
	}

    protected Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if (handler != null) {
			msg = this.handler.obtainMessage(responseMessage, response);
		} else {
			msg = Message.obtain();
			msg.what = responseMessage;
			msg.obj = response;
		}
		return msg;
	}
}
