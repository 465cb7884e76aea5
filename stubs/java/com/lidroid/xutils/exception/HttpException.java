package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's HttpException, which no registry serves: a failed request.
 */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
