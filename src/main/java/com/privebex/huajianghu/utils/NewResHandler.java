/*
 * An Android Handler that carries response results back to the thread whose Looper it is bound to.
 * The send methods pack the results into an Object array. handleMessage unpacks that array on the
 * Looper thread and passes it to the ResListener.
 */
package com.privebex.huajianghu.utils;

import android.os.Handler;
import android.os.Message;

public class NewResHandler extends Handler {

    private static final int SUCCESS_MESSAGE = 0;
    private static final int FAILURE_MESSAGE = 1;

    private ResListener listener;

    public NewResHandler(ResListener l) {
        listener = l;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case FAILURE_MESSAGE:
                Object[] responses2 = (Object[]) message.obj;
                if (listener != null) {
                    // Casts the array items back in the order sendFailureMessage packs them. The
                    // long code comes back as a boxed Long.
                    listener.onFailure((Throwable)(responses2[0]),(String)(responses2[1]),(Long)responses2[2]);
                }
                break;
            case SUCCESS_MESSAGE:
                Object[] responses = (Object[]) message.obj;
                // sendSuccessMessage always packs one element, so an empty array can come only
                // from a message posted some other way.
                if (responses.length == 0) {
                    if (listener != null)
                        listener.onSuccess(null);
                } else {
                    if (listener != null)
                        listener.onSuccess(responses[0]);
                }
                break;
        }
    }

    public void sendSuccessMessage(Object t){
        Object[] response = new Object[]{t};
        sendMessage(obtainMessage(SUCCESS_MESSAGE, response));
    }

    public void sendFailureMessage(Throwable e, String s, long l){
        // The long is autoboxed to Long so it fits in the Object array.
        Object[] response = new Object[]{e, s, l};
        sendMessage(obtainMessage(FAILURE_MESSAGE, response));
    }

    public interface ResListener{
        public void onSuccess(Object t);
        public void onFailure(Throwable e, String str, long code);
    }
}
