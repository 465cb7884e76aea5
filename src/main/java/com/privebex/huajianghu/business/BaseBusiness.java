/*
 * Shared base for the business classes. A subclass wraps its request code in a Block, wraps that
 * in MyRunable together with a ResponseHandler, and passes the result to doRunable, which hands it
 * to the ExecutorFactory executor. MyRunable checks connectivity first, then runs the block and
 * turns any exception into a failure message on the handler.
 */
package com.privebex.huajianghu.business;

import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

public class BaseBusiness {
    protected void doRunable(Runnable r) {
        ExecutorFactory.getExecutor().runOnBackground(r);
    }

    protected interface Block {
        void run() throws Exception;
    }

    protected class MyRunable implements Runnable {
        private ResponseHandler handler;
        private Block block;

        public MyRunable(ResponseHandler handler, Block block) {
            this.handler = handler;
            this.block = block;
        }

        @Override
        public void run() {
            // No request is tried without a connection: the handler gets NO_CONNECT and the block
            // is skipped entirely.
            if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
                if (handler != null)
                    handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
                return;
            }
            try {
                // Any exception from the block, including one thrown when a null response body is
                // read, is printed and reported as DATA_ERROR instead of propagating out of run().
                block.run();
            } catch (Exception e) {
                e.printStackTrace();
                if (handler != null) {
                    handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                }
            }
        }
    }
}
