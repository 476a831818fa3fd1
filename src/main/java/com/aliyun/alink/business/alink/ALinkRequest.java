/*
 * Builds the message sent to the server: a method, params, a request map with the logged-in
 * account, token and host, and a system map with protocol tags, key, time and a signature. The
 * constructor and parse both fill the two maps from ALinkConfigure and the login state.
 * generateRequest then assigns a fresh id, signs the message and serializes the whole object with
 * fastjson. WsfCallback relies on parse to rebuild a request from the JSON it sent.
 */
package com.aliyun.alink.business.alink;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.business.login.TaoLoginBusiness;
import com.aliyun.alink.utils.ALog;

import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ALinkRequest implements Serializable {
    /**
     * Shared by all instances, so ids rise across every request built in the process, starting at
     * 1.
     */
    private static AtomicLong atomicLong = new AtomicLong();
    private static final String TAG = "ALinkRequest";
    private transient Object context = null;
    private long id;
    private String method = null;
    private Object params = null;
    private Map request = null;
    private Map system = null;

    public ALinkRequest() {
        this(null);
    }

    /**
     * Concatenates the parts' toString values, writing null parts as empty text rather than
     * "null". A null or empty array gives "".
     */
    private static String appendStrs(Object... parts) {
        if (parts == null || parts.length <= 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        int length = parts.length;
        for (int i = 0; i < length; i++) {
            stringBuffer.append(parts[i] != null ? parts[i].toString() : "");
        }
        return stringBuffer.toString();
    }

    private void init() {
        prepareSystem();
        prepareRequest();
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as hex, or "" if the digest throws. Each byte is masked
     * to 0..255 and padded to two digits, so 0x0a becomes "0a" and the 16-byte digest gives 32
     * characters.
     */
    private static String md5(String text) {
        byte[] digest = null;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            ALog.e(TAG, "md5(): Exception: " + e.getMessage());
        }
        if (digest != null) {
            StringBuilder stringBuilder = new StringBuilder(digest.length << 1);
            int length = digest.length;
            for (int i = 0; i < length; i++) {
                if ((digest[i] & 255) < 16) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(digest[i] & 255));
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Rebuilds a request from its serialized JSON, then refreshes both maps. Login fields, host,
     * version and time are overwritten with current values, while target and msgPriority keep what
     * the JSON carried. Empty input or a parse error gives null.
     */
    public static ALinkRequest parse(String json) {
        ALinkRequest aLinkRequest = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                aLinkRequest = JSON.parseObject(json, ALinkRequest.class);
                if (aLinkRequest != null) {
                    aLinkRequest.prepareSystem();
                    aLinkRequest.prepareRequest();
                }
            } catch (Exception e) {
                ALog.e(TAG, "parse()", e);
                aLinkRequest = null;
            }
        }
        return aLinkRequest;
    }

    /**
     * Account, token, host, hostType and version are overwritten on every call; target and
     * msgPriority are only defaulted when absent.
     */
    private void prepareRequest() {
        if (this.request == null) {
            this.request = new HashMap();
        }
        this.request.put("account", TaoLoginBusiness.getTaobaoUserID());
        this.request.put("token", TaoLoginBusiness.getTaobaoSID());
        this.request.put("host", ALinkConfigure.alinkHost);
        this.request.put("hostType", "app");
        // An appVersion of "1.2" gives "1.2@Android"; an unset one gives "null@Android", because
        // String.valueOf turns null into "null".
        this.request.put("version", new StringBuilder(String.valueOf(ALinkConfigure.appVersion)).append("@Android").toString());
        if (!this.request.containsKey("target")) {
            this.request.put("target", "");
        }
        if (!this.request.containsKey("msgPriority")) {
            this.request.put("msgPriority", "40");
        }
    }

    private void prepareSystem() {
        if (this.system == null) {
            this.system = new HashMap();
        }
        this.system.put("alink", "1.0");
        this.system.put("jsonrpc", "2.0");
        this.system.put("lang", "en");
        this.system.put("key", ALinkConfigure.alinkKey);
        // Time is local seconds since the epoch plus the server offset, as a string: 400 seconds
        // locally with an offset of 100 gives "500".
        this.system.put("time", "" + ((System.currentTimeMillis() / 1000) + ALinkConfigure.utcDiffWithServerTime.longValue()));
    }

    // MD5 over the sorted request entries, the time and the secret.
    private String sign() {
        String signText = "";
        List arrayList = new ArrayList();
        arrayList.addAll(this.request.keySet());
        // Sorting makes the signature independent of map order. The keys must be Strings, because
        // the loop casts them.
        Collections.sort(arrayList);
        for (String key : (List<String>) arrayList) {
            // Appends "key:value," for each entry, so account u and host h give
            // "account:u,host:h," before the time and secret are added.
            signText = appendStrs(signText, key, ":", this.request.get(key), ",");
        }
        return md5(appendStrs(signText, "time:", "" + this.system.get("time"), ",secret:", ALinkConfigure.alinkSecurity)).toLowerCase();
    }

    public Map addRequestParam(String key, Object value) {
        if (this.request == null) {
            this.request = new HashMap();
        }
        if (!TextUtils.isEmpty(key)) {
            this.request.put(key, value);
        }
        return this.request;
    }

    public Map addSystemParam(String key, Object value) {
        if (this.system == null) {
            this.system = new HashMap();
        }
        if (!TextUtils.isEmpty(key)) {
            this.system.put(key, value);
        }
        return this.system;
    }

    public String generateRequest() {
        // Every call takes a new id, so serializing the same object twice yields two different
        // ids.
        this.id = atomicLong.incrementAndGet();
        if (this.params == null) {
            this.params = new HashMap();
        }
        if (this.request != null) {
            // The account is refreshed before signing so that the signature matches the serialized
            // account; token and time are not refreshed here.
            this.request.put("account", TaoLoginBusiness.getTaobaoUserID());
        }
        if (this.system != null) {
            // The signature is stored in the system map only after it is computed, so it covers
            // the request entries and the time but never itself.
            this.system.put("sign", sign());
        }
        String json = JSON.toJSONString(this);
        ALog.d(TAG, "generateRequest(): return: " + json);
        return json;
    }

    public Object getContext() {
        return this.context;
    }

    public long getId() {
        return this.id;
    }

    public String getMethod() {
        return this.method;
    }

    public Object getParams() {
        return this.params;
    }

    public Map getRequest() {
        return this.request;
    }

    public Map getSystem() {
        return this.system;
    }

    public void setContext(Object context) {
        this.context = context;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public void setRequestParams(Map map) {
        this.request = map;
    }

    public void setSystemParams(Map map) {
        this.system = map;
    }

    public ALinkRequest(String method) {
        this.method = method;
        init();
    }
}
