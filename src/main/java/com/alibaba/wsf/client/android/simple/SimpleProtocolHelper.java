/*
 * Turns a SimpleRequest into a request-type SimpleMessage: the target becomes "service.method",
 * each parameter is marshalled on its own, and the byte arrays travel in a RequestPayload with the
 * session, device and secret key.
 */
package com.alibaba.wsf.client.android.simple;

import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.common.MessageType;
import com.alibaba.wsf.common.RequestPayload;
import com.alibaba.wsf.common.SimpleMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单协议辅助类.
 * 
 */
public class SimpleProtocolHelper {

    private SimpleProtocolHelper(){}

    /**
     * 创建请求消息
     * 
     * @param request
     * @param sessionId
     * @param deviceId
     * @param marshaller
     * @return
     */
    public static SimpleMessage createRequestMessage(SimpleRequest request, String sessionId,
                                                     String deviceId, IMarshaller marshaller)
                                                                                             throws UnsupportedEncodingException {
        String serviceMethodName = request.getServiceName() + "." + request.getMethodName();

        // 编码参数
        List<byte[]> paramsList = null;
        // Null params leave the list null; an empty params list gives an empty list.
        if (request.getParams() != null) {
            paramsList = new ArrayList<>();

            for (Object o : request.getParams()) {
                // Each parameter is marshalled separately, keeping the list's order and size; an
                // exception from the marshaller propagates out of this method.
                paramsList.add(marshaller.marshal(o));
            }
        }

        RequestPayload payload = new RequestPayload(serviceMethodName, sessionId, deviceId,
            request.getSecretKey(), paramsList);
        return new SimpleMessage(MessageType.Request.getNum(), payload);
    }
}
