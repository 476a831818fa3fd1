/*
 * Runtime exception that, when constructed, checks its message with AssertEx.logic and
 * StrUtil.isValidStr, then logs it at error level with the caller that LogEx reports.
 */
package com.yunos.tv.lib.ali_tvidclib;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

public class IdcApiException extends RuntimeException {
	
	private static final long serialVersionUID = 2587746311168417887L;

	private String tag() {
		return LogEx.tag(this);
	}
	
	public IdcApiException(String s) {
		super(s);
		AssertEx.logic(StrUtil.isValidStr(s));
		String caller = LogEx.getCaller();
		LogEx.e(tag(), "IdcApiException, caller: " + caller + ", msg: " + s);
	}
	
}
