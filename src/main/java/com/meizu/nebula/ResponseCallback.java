package com.meizu.nebula;

import com.a.b.fu;
import com.meizu.nebula.proto.NebulaHeader;

/**
 * 客户端请求回调
 */
public interface ResponseCallback {
	void onResult(boolean isTimeout, NebulaHeader.Signal signal, fu response, String id);
}
