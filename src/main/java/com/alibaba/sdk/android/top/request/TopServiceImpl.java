/*
 * Sends a signed request to the TOP API endpoint and wraps either the response body or an error in
 * a Result. The caller's parameters are copied into a key-sorted map, and common fields are added:
 * timestamp, app key, sign method, an optional session token and version. The key-value pairs are
 * then concatenated, signed, and the signature is stored as one more parameter before posting. The
 * call is traced through an action logger with the session removed from the logged parameters. Any
 * throwable becomes an error Result with code 10010, and null or empty input gets the Result built
 * from message 14 with "params".
 */
package com.alibaba.sdk.android.top.request;

import com.alibaba.sdk.android.message.Message;
import com.alibaba.sdk.android.message.MessageUtils;
import com.alibaba.sdk.android.model.Result;
import com.alibaba.sdk.android.session.impl.CredentialManager;
import com.alibaba.sdk.android.system.SdkContext;
import com.alibaba.sdk.android.top.TopService;
import com.alibaba.sdk.android.trace.ActionTraceLogger;
import com.alibaba.sdk.android.trace.AliSDKLogger;
import com.alibaba.sdk.android.trace.TraceLoggerManager;
import com.alibaba.sdk.android.util.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class TopServiceImpl implements TopService {

    protected static final String logTag = TopServiceImpl.class.getSimpleName();

    @Override
    public Result<String> invoke(Map<String, String> params) {
        Result<String> result = null;
        if (params != null && !params.isEmpty()) {
            ActionTraceLogger action = TraceLoggerManager.INSTANCE.action(5, "top", "invoke");
            try {
                // 准备参数
                Map<String, String> copy = new TreeMap<String, String>();
                // The TreeMap copy leaves the caller's map untouched and iterates keys in
                // ascending order, which the signing loop below depends on.
                copy.putAll(params);

                // 添加时间戳
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The pattern has no zone, so the device's default time zone is used; a new
                // formatter per call means no SimpleDateFormat instance, which is not thread-safe,
                // is shared.
                copy.put("timestamp", sd.format(new Date()));
                copy.put("app_key", SdkContext.appConfig.getAppKey());
                copy.put("sign_method", "md5");

                // 添加 session 信息
                String token = CredentialManager.INSTANCE.getReToken();
                // Without a token the request carries no session key at all.
                if (token != null) {
                    copy.put("session", token);
                }

                copy.put("v", "2.0");

                // 按键排序后的参数拼接成待签名串
                StringBuilder builder = new StringBuilder();

                // Example: {a=1, b=2} yields the string a1b2; "sign" is put only after this loop,
                // so it is never part of the signed text.
                for (Map.Entry<String, String> item : copy.entrySet()) {
                    builder.append(item.getKey()).append(item.getValue());
                }
                copy.put("sign", SdkContext.signer.signTopOld(builder.toString()));

                // 日志中不记录 session
                Map<String, String> logged = new TreeMap<String, String>(copy);
                logged.remove("session");
                action.infos(logged).begin();

                // 发请求
                String body = HttpHelper.post(copy, SdkContext.topApiUrl);

                // 返回
                result = Result.<String>result(body);
                action.success("result", result);
            } catch (Throwable e) {
                // Any throwable, whether from signing, the app config or the HTTP post, is mapped
                // to message code 10010 with the exception's message.
                Message message = MessageUtils.createMessage(10010, e.getMessage());
                AliSDKLogger.log(logTag, message, e);
                action.failed("e", e);

                result = Result.result(message.code, message.message);
            }
        } else {
            Message message = MessageUtils.createMessage(14, "params");
            result = Result.result(message.code, message.message);
        }

        return result;
    }
}
