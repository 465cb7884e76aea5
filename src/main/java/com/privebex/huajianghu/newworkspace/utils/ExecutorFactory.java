/*
 * Gives shared access to one cached thread pool whose threads are named Thread[1], Thread[2] and
 * so on, at normal priority. getExecutor creates the wrapper lazily and replaces it whenever its
 * pool is shut down or terminated. runOnBackground submits a task and logs a failed submission
 * instead of throwing it.
 */
package com.privebex.huajianghu.newworkspace.utils;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorFactory
{
    private final String tag = "ExecutorFactory";
    private ThreadFactory mThreadFactory = null;
    private ExecutorService mExecutor = null;
    private static ExecutorFactory executor = null;

    private ExecutorFactory() {
        mThreadFactory = new MyThreadFactory();
        mExecutor = Executors.newCachedThreadPool(mThreadFactory);
    }

    public static synchronized ExecutorFactory getExecutor() {
        // A stopped pool is replaced with a fresh one, so callers never receive a shut-down
        // executor.
        if (null == executor || executor.isShutDown() || executor.isTermainated()) {
            executor = new ExecutorFactory();
        }

        return executor;
    }

    boolean isShutDown() {
        return mExecutor.isShutdown();
    }

    boolean isTermainated() {
        return mExecutor.isTerminated();
    }

    public void runOnBackground(Runnable run) {
        try {
            mExecutor.submit(run);
        } catch (Exception e) {
            // Only submission failures such as rejection land here; exceptions thrown inside the
            // task stay in the discarded Future.
            Log.e(tag, e.getMessage());
        }
    }

    public class MyThreadFactory implements ThreadFactory {

        private AtomicInteger mCount = new AtomicInteger(1);

        @Override

        public Thread newThread(Runnable r) {
            // The counter belongs to this factory, so numbering restarts at 1 whenever getExecutor
            // builds a new pool.
            Thread thread = new Thread(r, "Thread[" + mCount.getAndIncrement() + "]");

            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }
}
