/*
 * Two assertion levels: a failed logic check logs an error and a stack trace, then throws JUnit's
 * AssertionFailedError, while a failed warn check only logs, repeating the warning ten times.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.utils;

import junit.framework.Assert;

public class AssertEx {
	private static final String EMPTY_ASSERT_MESSAGE = "[empty]";

	public static void logic(String msg, boolean cond) {
		if (!cond) {
			logic_fail(msg);
		}
	}

	public static void logic(boolean cond) {
		if (!cond) {
			logic_fail(EMPTY_ASSERT_MESSAGE);
		}
	}

	private static void logic_fail(String msg) {
		// getCaller(1) reads stack index 3 (getCaller, logic_fail, logic, then the caller), so the
		// message names the code that asserted.
		msg = "LOGIC ASSERT FAILED in " + LogEx.getCaller(1) + ", msg: " + msg;
		LogEx.e("", msg);
		LogEx.printStackTrace(msg);
		Assert.fail(msg);
	}

	private String tag() {
		return LogEx.tag(this);
	}

	public static void warn(String msg, boolean cond) {
		if (!cond) {
			warn_fail(msg);
		}
	}

	public static void warn(boolean cond) {
		if (!cond) {
			warn_fail(EMPTY_ASSERT_MESSAGE);
		}
	}

	private static void warn_fail(String msg) {
		msg = "WARN ASSERT FAILED in " + LogEx.getCaller(1) + ", msg: " + msg;
		for (int i = 0; i < 10; i++) {
			LogEx.w("", msg);
		}
		LogEx.printStackTrace(msg);
	}
}
