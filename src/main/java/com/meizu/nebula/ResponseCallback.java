/*
 * Result hook for each send; BusinessManager invokes it with success false when a send cannot be
 * queued.
 */
package com.meizu.nebula;

import com.google.protobuf.Message;
import com.meizu.nebula.proto.NebulaHeader;

/**
 * 客户端请求回调
 */
public interface ResponseCallback {
	void onResult(boolean success, NebulaHeader.Signal signal, Message response, String id);
}
