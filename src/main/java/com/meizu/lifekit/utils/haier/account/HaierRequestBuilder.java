package com.meizu.lifekit.utils.haier.account;

import android.content.Context;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the Haier cloud request bodies and headers (HaierApiClient, LoginRequest, DeviceUploadRequest, timing StringBodyRequest).
 */
public class HaierRequestBuilder {

    public static byte[] toUtf8Bytes(String body) {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    public static Map<String, String> buildHeaders(Context context, String body, String accessToken) {
        Map<String, String> headers = new HashMap<>();
        headers.put("clientId", uSDKManager.getSingleInstance().getClientId(context));
        headers.put("sequenceId", String.valueOf(System.currentTimeMillis()));
        headers.put("accessToken", accessToken == null ? "" : accessToken);
        headers.put("Content-Type", "application/json;charset=UTF-8");
        return headers;
    }

    public static String buildLoginBody(String loginId, String loginToken) {
        return object("loginId", loginId, "accessToken", loginToken).toString();
    }

    public static String buildTokenBody(String accessToken) {
        return object("accessToken", accessToken).toString();
    }

    public static String buildRegisterBody(String userId, String sdkVersion, String osVersion, String model) {
        return object("userId", userId, "sdkVersion", sdkVersion, "osVersion", osVersion, "model", model).toString();
    }

    public static String buildDeviceListBody(List<uSDKDevice> deviceList) {
        JSONArray array = new JSONArray();
        for (uSDKDevice device : deviceList) {
            array.put(object("mac", device.getDeviceMac(), "ip", device.getIp()));
        }
        try {
            return new JSONObject().put("devices", array).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static JSONObject object(String... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
