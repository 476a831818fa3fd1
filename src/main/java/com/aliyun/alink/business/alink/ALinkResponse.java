/*
 * Models a server reply as an id plus a Result holding msg, description, code and data, and
 * converts it to and from JSON with fastjson. Each helper logs an exception and falls back to
 * null, or to "{}" in getJSONString.
 */
package com.aliyun.alink.business.alink;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.utils.ALog;

import java.io.Serializable;

public class ALinkResponse implements Serializable {
    private static final String TAG = "ALinkResponse";
    private String id = null;
    private Result result = null;

    public static class Result implements Serializable {
        public String msg = null;
        public String description = null;
        public String code = null;
        public Object data = null;
    }

    /**
     * Round-trips through getJSONString, so a serialization failure yields an empty JSONObject
     * rather than null.
     */
    public static JSONObject getJSONObject(ALinkResponse aLinkResponse) {
        try {
            return JSON.parseObject(getJSONString(aLinkResponse));
        } catch (Exception e) {
            ALog.e(TAG, "getJSONObject()", e);
            return null;
        }
    }

    public static String getJSONString(ALinkResponse aLinkResponse) {
        String jSONString;
        try {
            jSONString = JSON.toJSONString(aLinkResponse);
        } catch (Exception e) {
            ALog.e(TAG, "getJSONString()", e);
            jSONString = "{}";
        }
        return jSONString;
    }

    /**
     * WsfCallback also uses this to build its fixed error replies from literal JSON.
     */
    public static ALinkResponse parse(String json) {
        try {
            return JSONObject.parseObject(json, ALinkResponse.class);
        } catch (Exception e) {
            ALog.e(TAG, "parse()", e);
            return null;
        }
    }

    public String getId() {
        return this.id;
    }

    public Result getResult() {
        return this.result;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
