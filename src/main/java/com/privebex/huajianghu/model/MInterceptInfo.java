/*
 * Process-wide static flag for whether guest actions must be stopped for login; reads and writes
 * are unsynchronised.
 */
package com.privebex.huajianghu.model;

/**
 * 访客登录拦截信息保存类
 */
public class MInterceptInfo {
	
	/*是否需要登录拦截*/
	private static boolean isIntercept = false;
	
	/**
	 * 拦截访客操作
	 */
	public static void intercept(){
		isIntercept = true;
	}
	
	/**
	 * 解除拦截
	 */
	public static void unIntercept(){
		isIntercept = false;
	}
	
	public static boolean isIntercept(){
		return isIntercept;
	}
}
