/*
 * HTTP client for the simple protocol, built on AliServiceHttpClient. encode reads the stored
 * session and device ids, wraps the request in a SimpleMessage and POSTs its UTF-8 bytes to the
 * configured host. decode parses the reply, updates the stored session and device from it, then
 * decrypts and unmarshals the result data. The two PropertyHolders hold the state shared between
 * calls, so a session returned in one response is sent with the next request, and any failure in
 * either direction surfaces as RequestHandleExecption.
 */
package com.alibaba.wsf.client.android.simple.http;

import com.alibaba.wsf.client.android.IAliServiceClientConfig;
import com.alibaba.wsf.client.android.IRequest;
import com.alibaba.wsf.client.android.ISecretKeyGennerator;
import com.alibaba.wsf.client.android.ISessionStateListener;
import com.alibaba.wsf.client.android.RequestHandleExecption;
import com.alibaba.wsf.client.android.http.AliServiceHttpClient;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.simple.SimpleProtocolHelper;
import com.alibaba.wsf.client.android.simple.SimpleRequest;
import com.alibaba.wsf.client.android.util.PropertyHolder;
import com.alibaba.wsf.common.IEncryptor;
import com.alibaba.wsf.common.ResponsePayload;
import com.alibaba.wsf.common.ResultCode;
import com.alibaba.wsf.common.SimpleMessage;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 简单协议基于http的调用协议客户端.跨平台使用.
 */
public class AliServiceSimpleClient extends AliServiceHttpClient {
    /** Session持有者 */
    private final PropertyHolder sessionHolder;
    /** 设备持有者 */
    private final PropertyHolder deviceHolder;
    /** Session状态监听者 */
    private final ISessionStateListener sessionStateListener;
    /** 加密器 */
    private IEncryptor encryptor;

    /**
     * Session and device ids are kept in separate holders under the config's temp work path; a
     * missing listener or encryptor falls back to the LAZY_ defaults, so later calls need no null
     * checks.
     */
    public AliServiceSimpleClient(IAliServiceClientConfig config){
        super(config);
        this.sessionHolder = new PropertyHolder(config.getTempWorkPath() + "/session",
            "session.http");
        this.deviceHolder = new PropertyHolder(config.getTempWorkPath() + "/device", "device");
        this.sessionStateListener = null == config.getSessionStateListener() ? ISessionStateListener.LAZY_LISTENER
            : config.getSessionStateListener();
        this.encryptor = null == config.getEncryptor() ? IEncryptor.LAZY_ENCRYPTOR : config
            .getEncryptor();
    }

    /**
     * 获取SecretKey.
     * 
     * @return
     */
    private String getSecretKey() {
        // Without a generator the key is null, and that null is passed to the encryptor as is;
        // each call asks the generator again.
        ISecretKeyGennerator secretKeyGennerator = config.getSecretKeyGennerator();
        return null == secretKeyGennerator ? null : secretKeyGennerator.gennerate();
    }

    /**
     * 处理设备标识
     * 
     * @param deviceId
     * @throws java.io.IOException
     */
    private void handleDevice(String deviceId) throws IOException {
        // Every decoded response passes its device id to the holder, even when it is null.
        System.err.println("deviceId id: " + deviceId);
        deviceHolder.save(deviceId);
    }

    /**
     * 处理Session
     * 
     * @param resultCode
     * @param sessionId
     * @throws java.io.IOException
     */
    private void handleSession(int resultCode, String sessionId) throws IOException {
        // The session id itself is masked in this log line.
        System.err.println("code: " + resultCode + ", session id: " + (sessionId == null ? null : "***"));

        // session为空或者session无效
        if (sessionIsInvalid(resultCode, sessionId)) {
            // 清空
            sessionHolder.clear();
            sessionStateListener.onSessionInvalid();
        } else {
            // The effective callback fires only when save returns true.
            if (sessionHolder.save(sessionId)) {
                // session发生改变
                sessionStateListener.onSessionEffective();
            }
        }
    }

    private boolean sessionIsInvalid(int resultCode, String sessionId) {
        // For example, a non-null id that comes with a code mapping to loginError still counts as
        // invalid, so it is cleared rather than saved.
        return sessionId == null || ResultCode.loginError.equals(ResultCode.getResultCode(resultCode));
    }

    @Override
    protected <R> R decode(Response response, Class<R> responseClass, IMarshaller marshaller) {
        try {
            // 解析响应
            byte[] responseBytes = response.body().bytes();
            SimpleMessage resMessageModel = SimpleMessage.create(responseBytes, "UTF-8");
            ResponsePayload responsePayload = (ResponsePayload) resMessageModel.getPayload();

            // Session and device are updated before the result is unmarshalled, so they change
            // even if decryption or unmarshalling then fails.
            handleSession(responsePayload.getResultCode(), responsePayload.getSessionId());
            handleDevice(responsePayload.getDeviceId());
            return marshaller.unmarshal(encryptor.decrypt(getSecretKey(),
                responsePayload.getResultData()), responseClass);
        } catch (IOException e) {
            throw new RequestHandleExecption(e);
        } catch (Exception e) {
            throw new RequestHandleExecption(e);
        }
    }

    @Override
    protected Request encode(IRequest req, IMarshaller marshaller) {
        try {
            // 请求报文
            SimpleRequest request = (SimpleRequest) req;
            String sessionId = sessionHolder.get();
            String deviceId = deviceHolder.get();
            SimpleMessage reqMessage = SimpleProtocolHelper.createRequestMessage(request, sessionId,
                deviceId, marshaller);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"),
                reqMessage.getBytes("UTF-8"));
            return new Request.Builder().url(config.getHost()).post(requestBody).build();
        } catch (Exception e) {
            // 请求处理时发生异常
            throw new RequestHandleExecption(e);
        }
    }
}
