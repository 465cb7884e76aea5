/*
 * Gives the process one cached thread pool for background tasks, created lazily and replaced when
 * the current pool is shut down or terminated. Threads are numbered by the factory and run at
 * normal priority.
 */
package com.privebex.huajianghu.utils;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * @ClassName : {@link ExecutorFactory}
 * @Description : 后台线程池，用于在后台执行任务
 */
public class ExecutorFactory {

	private final String tag = "ExecutorFactory";
	private ThreadFactory mThreadFactory = null;
	private ExecutorService mExecutor = null;
	private static ExecutorFactory executor = null;

	/**
	 * Synchronized so concurrent first calls build only one instance.
	 */
	public static synchronized ExecutorFactory getExecutor() {
		if (executor == null || executor.isShutDown()||executor.isTermainated()) {
			executor = new ExecutorFactory();
		}
		return executor;
	}

	private ExecutorFactory() {
		mThreadFactory = new MyThreadFactory();
		mExecutor = Executors.newCachedThreadPool(mThreadFactory);
	}

	
	 boolean isShutDown() {
		return mExecutor.isShutdown();
	}
	 boolean isTermainated() {
			return mExecutor.isTerminated();
		}
	/**
	 * The Future from submit is discarded, so only a rejection at submit time is logged.
	 */
	public void runOnBackground(Runnable runnable) {
		try {
			 mExecutor.submit(runnable);
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
	}

	/**
	 * 线程工厂，按序号命名线程
	 */
	public class MyThreadFactory implements ThreadFactory {
		/**
		 * Numbering starts at 1, giving thread names Thread[1], Thread[2] and so on.
		 */
		private AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			int priority = Thread.NORM_PRIORITY;
			Thread thread = new Thread(r, "Thread[" + mCount.getAndIncrement()
					+ "]");
			thread.setPriority(priority);
			return thread;
		}
	}

}
