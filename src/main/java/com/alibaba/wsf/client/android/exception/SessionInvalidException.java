/*
 * Unchecked exception type whose four constructors just forward message and cause to
 * RuntimeException, so throwing it needs no throws clause.
 */
package com.alibaba.wsf.client.android.exception;

public class SessionInvalidException extends RuntimeException{
	private static final long serialVersionUID = -6291884910201806357L;


	public SessionInvalidException() {
		super();
	}

	public SessionInvalidException(String message) {
		super(message);
	}

	public SessionInvalidException(String message, Throwable cause) {
		super(message, cause);
	}

	public SessionInvalidException(Throwable cause) {
		super(cause);
	}

}
