package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's DbException, which no registry serves: a failed database operation.
 * Unchecked here: the current app calls the download managers without catching it, the older one catches it.
 */
public class DbException extends RuntimeException {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
