/*
 * Shared string names: six KEY_ entries for message fields, plus the sendRequest and sendResponse
 * method names.
 */
package com.meizu.cloud.pushsdk.internel;

public interface BridgePushConstants {
    String KEY_SIGNAL = "signal";
    String KEY_PACKAGE_NAME = "package_name";
    String KEY_METHOD_NAME = "method_name";
    String KEY_MESSAGE = "message";
    String KEY_CALLID = "callId";
    String KEY_SUBSCRIBE_SIGNALS = "subscribe_signals";
    String SEND_REQUEST = "sendRequest";
    String SEND_RESPONSE = "sendResponse";
}
