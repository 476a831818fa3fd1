/*
 * Builds JSON requests for the device cloud and posts them all to one gateway URL taken from
 * resources. Each request wraps the real endpoint url, the method name and a params object, so the
 * gateway forwards it. Every request method follows the same path: fill params, wrap them, hand
 * the string to buildRequest, which adds headers from the stored token, then send it through the
 * shared HTTP client with the caller's callback. One instance is created lazily from the
 * application context. Results arrive only through the callback, and the request methods never
 * look at the response themselves.
 */
package com.meizu.lifekit.devices.konke.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.timing.RequestBuilder;
import com.meizu.lifekit.utils.timing.HttpClient2;
import com.meizu.lifekit.utils.timing.ResponseCallback;
import com.meizu.lifekit.utils.timing.UploadRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 小k 云端接口，请求经服务端转发
 */
public class KonkeCloudApi {

    private static final String TAG = KonkeCloudApi.class.getSimpleName();
    /**
     * The constructor is private, so getInstance is the only way in, and every caller shares one
     * client and one token field.
     */
    private KonkeCloudApi(Context context){
        this.context = context;
        cloudClient = HttpClient2.getInstance(context);
        SharedPreferences preferences = context.getSharedPreferences("LifeKit_Setting",Context.MODE_PRIVATE);
        accessToken = preferences.getString("xAccessToken","");
    }

    /**
     * volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile KonkeCloudApi instance;
    private Context context;
    /**
     * Empty string when no token has been saved under xAccessToken in the LifeKit_Setting
     * preferences.
     */
    private String accessToken;
    private HttpClient2 cloudClient;
    /**
     * Maps some device type names to the codes that uploadDevice sends in their place. The map is
     * public and mutable, so other code can add entries.
     */
    public static Map<String, String> deviceTypeCodes = new HashMap<>();

    static {
        deviceTypeCodes.put("mini_b", "4");
        deviceTypeCodes.put("mini_w", "3");
    }

    public static String getDeviceTypeCode(String deviceType) {
        // Returns null for any type without an entry, and uploadDevice then sends the name
        // unchanged.
        return deviceTypeCodes.get(deviceType);
    }

    public static KonkeCloudApi getInstance(Context context) {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (KonkeCloudApi.class) {
                if (instance == null) {
                    // The application context is stored rather than the caller's, so the singleton
                    // does not hold an activity. Context arguments in later calls are ignored.
                    instance = new KonkeCloudApi(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private UploadRequest buildRequest(String requestJson){
        // The token is read again before each request, so a token saved after the singleton was
        // built still reaches the headers.
        accessToken = context.getSharedPreferences("LifeKit_Setting",Context.MODE_PRIVATE).getString("xAccessToken","");
        UploadRequest request = new UploadRequest();
        // The headers are built from both the body string and the token, so each request gets its
        // own headers.
        request.headers = RequestBuilder.buildHeaders(requestJson,accessToken);
        // All requests go to the same gateway URL; the target endpoint travels inside the JSON
        // body under url.
        request.url = context.getString(R.string.konke_gateway_url);
        request.body = requestJson;
        request.method = 1;
        return request;
    }

    /**
     * 通过MAC查询设备kid
     * @param deviceMac 设备MAC
     */
    public void queryKidByMac(String deviceMac, ResponseCallback callback) {
        // The MAC is sent as a one-element JSON array, so params becomes {"device_macs":[mac]}.
        JsonObject json = new JsonObject();
        JsonArray macs = new JsonArray();
        JsonObject paramsObject = new JsonObject();
        macs.add(new JsonPrimitive(deviceMac));
        paramsObject.add("device_macs",macs);
        json.addProperty("url","https://kk.bigk2.com:8443/KOAuthDemeter/Alley/queryKidByMac");
        json.addProperty("method","post");
        json.add("params",paramsObject);
        // The callback receives the raw response string and does its own parsing.
        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 更新设备密钥
     */
    public void updateDevicePwd(String kid,String devicePwd, ResponseCallback callback) {
        // params carries kid and devicePwd as strings; Gson stores a null argument as a JSON null
        // instead of leaving the key out.
        JsonObject json = new JsonObject();
        json.addProperty("url","https://kk.bigk2.com:8443/KOAuthDemeter/Alley/updateDevicePwd");
        json.addProperty("method","post");
        //params内部
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("kid", kid);
        paramsObject.addProperty("devicePwd", devicePwd);
        json.add("params",paramsObject);
        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 发送通用遥控指令
     * @param kid 设备kid
     * @param remoteType 遥控器类型
     * @param order 发送指令
     */
    public void sendGeneralRemoteOrder(String kid, String remoteType, String order,ResponseCallback callback) {

        // Sends the order string for the given remote type under params.order. The television
        // wrapper calls this with remote type "1".
        JsonObject json = new JsonObject();
        JsonObject paramsObject = new JsonObject();

        paramsObject.addProperty("kid", kid);
        paramsObject.addProperty("remoteType",remoteType);
        paramsObject.addProperty("order",order);

        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/sendGeneralRemoteOrder");
        json.addProperty("method","post");
        json.add("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 添加新设备
     * @param deviceMac 设备MAC
     * @param requestDeviceType 设备类型(有对应编码时转换为编码)
     * @param devicePwd 设备密钥
     * @param deviceName 设备名称
     */
    public void uploadDevice(String deviceMac, String requestDeviceType, String devicePwd,String deviceName, ResponseCallback callback) {
        // Registers a device by its MAC, password and name.
        JsonObject json = new JsonObject();
        json.addProperty("url","https://kk.bigk2.com:8443/KOAuthDemeter/Alley/uploadDevice");
        json.addProperty("method","post");
        //params内部
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("device_mac", deviceMac);
        //hardCode
         if (getDeviceTypeCode(requestDeviceType) != null){
             requestDeviceType = getDeviceTypeCode(requestDeviceType);
         }
        Log.e(TAG,"类型转换 requestDeviceType : " + requestDeviceType);
        paramsObject.addProperty("deviceType",requestDeviceType);
        paramsObject.addProperty("devicePwd",devicePwd);
        paramsObject.addProperty("device_name",deviceName);
        json.add("params",paramsObject);
        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }


    /**
     * 设置定时
     * @param kid 设备kid
     * @param toUpdateId 定时任务id
     * @param isOpenEnable 是否开启打开功能
     * @param openTime 打开时间
     * @param isCloseEnable 是否开启关闭功能
     * @param closeTime 关闭时间
     * @param bitDay 重复周期
     * @param callback 回调
     */
    public void setTimerTask(String kid,String toUpdateId, boolean isOpenEnable, String openTime,
                             boolean isCloseEnable, String closeTime, String bitDay, ResponseCallback callback) {
        // The two enable flags are sent as JSON booleans, while the times, the timer id and the
        // repeat value go as strings exactly as the caller formatted them. Nothing is validated
        // here.
        JsonObject json = new JsonObject();
        JsonObject paramsObject = new JsonObject();

        paramsObject.addProperty("kid", kid);
        paramsObject.addProperty("timerId",toUpdateId);
        paramsObject.addProperty("openEnable",isOpenEnable);
        paramsObject.addProperty("openTime",openTime);
        paramsObject.addProperty("closeEnable",isCloseEnable);
        paramsObject.addProperty("closeTime",closeTime);
        // bitDay is sent under the key repeat.
        paramsObject.addProperty("repeat",bitDay);

        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/User/setTimerTask");
        json.addProperty("method","post");
        json.add("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 删除定时任务
     * @param toRemoveId 定时任务id
     */
    public void removeTimerTask(String kid,String toRemoveId, ResponseCallback callback) {
        // Deletes the timer with the given id on the device identified by kid.
        JsonObject json = new JsonObject();
        JsonObject paramsObject = new JsonObject();

        paramsObject.addProperty("kid", kid);
        paramsObject.addProperty("timerId",toRemoveId);

        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/User/removeTimerTask");
        json.addProperty("method","post");
        json.add("params",paramsObject);
        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }


    /**
     * 控制小k开关
     * @param key open 打开, close 关闭
     */
    public void doSwitchK(String kid,String key, String devicePwd,ResponseCallback callback) {
        // A null or empty kid or key sends nothing, and the callback is never called, so a caller
        // waiting on it gets no answer.
        if(TextUtils.isEmpty(kid)||TextUtils.isEmpty(key)){
            Log.e(TAG,"param error,return");
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/doSwitchK");
        json.addProperty("method","post");
        //params内部
        JsonObject paramsObject = new JsonObject();
        // devicePwd is not checked, so an empty password is still sent.
        paramsObject.addProperty("kid", kid);
        paramsObject.addProperty("key", key);
        paramsObject.addProperty("devicePwd",devicePwd);
        json.add("params",paramsObject);
        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 开始学习通用遥控指令
     * @param kid  设备kid
     * @param remoteType 遥控器类型
     * @param remoteName 遥控器名字
     * @param orderName 指令名字
     */
    public void startLearnGeneralRemoteOrder(String kid, String remoteType, String remoteName, String orderName,ResponseCallback callback) {
        // Starts a learning session under the given remote and order names. TvLearnStatusCallback
        // reads the reply's status field and, when it is learning, starts polling
        // queryGeneralRemoteOrderLearnStatus.
        JsonObject json = new JsonObject();
        JsonObject paramsObject = new JsonObject();

        paramsObject.addProperty("kid", kid);
        paramsObject.addProperty("remoteType",remoteType);
        paramsObject.addProperty("remoteName",remoteName);
        paramsObject.addProperty("orderName",orderName);

        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/startLearnGeneralRemoteOrder");
        json.addProperty("method","post");
        json.add("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 查询小k是否在线
     * @param kid  设备kid
     */
    public void getKOnlineStatus(String kid,ResponseCallback callback) {

        // OnlineStatusCallback expects data.data to be the text online when the device is online.
        JsonObject json = new JsonObject();
        JsonObject paramsObject = new JsonObject();

        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/KInfo/getKOnlineStatus");
        json.addProperty("method","post");
        //params内部
        paramsObject.addProperty("kid", kid);
        json.add("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 查询小k开关状态
     */
    public void getKState(String kid, ResponseCallback callback) {

        // The switch state comes back in data.data, and PowerStateCallback treats open as powered
        // on.
        JsonObject json = new JsonObject();
        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/KInfo/getKState" );
        json.addProperty("method","post");
        //params内部
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("kid", kid);
        json.add("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);

    }

    /**
     * 查询红外学习状态
     */
    public void queryGeneralRemoteOrderLearnStatus(String kid,  String remoteType, String remoteName
            , String orderName,ResponseCallback callback) {

        // Takes the same kid, remote type and names as startLearnGeneralRemoteOrder. The
        // television wrapper's poll calls it once per retry.
        JsonObject json = new JsonObject();
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("kid", kid);
        paramsObject.addProperty("remoteType",remoteType);
        paramsObject.addProperty("remoteName",remoteName);
        paramsObject.addProperty("orderName",orderName);

        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/queryGeneralRemoteOrderLearnStatus");
        json.addProperty("method","post");
        json.add("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);


    }

    /**
     * 一键匹配空调指令
     */
    public void startMatchAirConditionerOrder(String kid,ResponseCallback callback) {

        // Only the kid goes into params.
        JsonObject json = new JsonObject();
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("kid", kid);

        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/startMatchAirConditionerOrder");
        json.addProperty("method","post");
        json.add("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);

    }
    /**
     * 发送空调指令
     */
    public void sendAirConditionerOrder(String kid,  String remoteType, String baseOrder, String extraOrder,ResponseCallback callback) {

        JsonObject json = new JsonObject();
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("kid", kid);
        paramsObject.addProperty("remoteType",remoteType);
        paramsObject.addProperty("baseOrder",baseOrder);
        paramsObject.addProperty("extraOrder",extraOrder);

        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/sendAirConditionerOrder");
        json.addProperty("method","post");
        json.add("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);

    }

    /**
     * 查询空调指令匹配状态
     */
    public void queryAirConditionerOrderMatchStatus(String kid,ResponseCallback callback) {

        // Same shape as startMatchAirConditionerOrder: only the kid is sent, and the reply goes
        // straight to the callback.
        JsonObject json = new JsonObject();
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("kid", kid);
        json.addProperty("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/queryAirConditionerOrderMatchStatus");
        json.addProperty("method","post");
        json.add("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

}
