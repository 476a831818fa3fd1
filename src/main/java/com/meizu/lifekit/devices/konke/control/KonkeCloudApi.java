package com.meizu.lifekit.devices.konke.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.a.a.r;
import com.a.a.w;
import com.a.a.z;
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
    private KonkeCloudApi(Context context){
        this.context = context;
        cloudClient = HttpClient2.getInstance(context);
        SharedPreferences preferences = context.getSharedPreferences("LifeKit_Setting",Context.MODE_PRIVATE);
        accessToken = preferences.getString("xAccessToken","");
    }

    private static volatile KonkeCloudApi instance;
    private Context context;
    private String accessToken;
    private HttpClient2 cloudClient;
    public static Map<String, String> deviceTypeCodes = new HashMap<>();

    static {
        deviceTypeCodes.put("mini_b", "4");
        deviceTypeCodes.put("mini_w", "3");
    }

    public static String getDeviceTypeCode(String deviceType) {
        return deviceTypeCodes.get(deviceType);
    }

    public static KonkeCloudApi getInstance(Context context) {
        if (instance == null) {
            synchronized (KonkeCloudApi.class) {
                if (instance == null) {
                    instance = new KonkeCloudApi(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private UploadRequest buildRequest(String requestJson){
        accessToken = context.getSharedPreferences("LifeKit_Setting",Context.MODE_PRIVATE).getString("xAccessToken","");
        UploadRequest request = new UploadRequest();
        request.headers = RequestBuilder.buildHeaders(requestJson,accessToken);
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
        w json = new w();
        r macs = new r();
        w paramsObject = new w();
        macs.a(new z(deviceMac));
        paramsObject.a("device_macs",macs);
        json.a("url","https://kk.bigk2.com:8443/KOAuthDemeter/Alley/queryKidByMac");
        json.a("method","post");
        json.a("params",paramsObject);
        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 更新设备密钥
     */
    public void updateDevicePwd(String kid,String devicePwd, ResponseCallback callback) {
        w json = new w();
        json.a("url","https://kk.bigk2.com:8443/KOAuthDemeter/Alley/updateDevicePwd");
        json.a("method","post");
        //params内部
        w paramsObject = new w();
        paramsObject.a("kid", kid);
        paramsObject.a("devicePwd", devicePwd);
        json.a("params",paramsObject);
        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 发送通用遥控指令
     * @param kid 设备kid
     * @param remoteType 遥控器类型
     * @param order 发送指令
     */
    public void sendGeneralRemoteOrder(String kid, String remoteType, String order,ResponseCallback callback) {

        w json = new w();
        w paramsObject = new w();

        paramsObject.a("kid", kid);
        paramsObject.a("remoteType",remoteType);
        paramsObject.a("order",order);

        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/sendGeneralRemoteOrder");
        json.a("method","post");
        json.a("params",paramsObject);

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
        w json = new w();
        json.a("url","https://kk.bigk2.com:8443/KOAuthDemeter/Alley/uploadDevice");
        json.a("method","post");
        //params内部
        w paramsObject = new w();
        paramsObject.a("device_mac", deviceMac);
        //hardCode
         if (getDeviceTypeCode(requestDeviceType) != null){
             requestDeviceType = getDeviceTypeCode(requestDeviceType);
         }
        Log.e(TAG,"类型转换 requestDeviceType : " + requestDeviceType);
        paramsObject.a("deviceType",requestDeviceType);
        paramsObject.a("devicePwd",devicePwd);
        paramsObject.a("device_name",deviceName);
        json.a("params",paramsObject);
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
        w json = new w();
        w paramsObject = new w();

        paramsObject.a("kid", kid);
        paramsObject.a("timerId",toUpdateId);
        paramsObject.a("openEnable",isOpenEnable);
        paramsObject.a("openTime",openTime);
        paramsObject.a("closeEnable",isCloseEnable);
        paramsObject.a("closeTime",closeTime);
        paramsObject.a("repeat",bitDay);

        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/User/setTimerTask");
        json.a("method","post");
        json.a("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 删除定时任务
     * @param toRemoveId 定时任务id
     */
    public void removeTimerTask(String kid,String toRemoveId, ResponseCallback callback) {
        w json = new w();
        w paramsObject = new w();

        paramsObject.a("kid", kid);
        paramsObject.a("timerId",toRemoveId);

        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/User/removeTimerTask");
        json.a("method","post");
        json.a("params",paramsObject);
        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }


    /**
     * 控制小k开关
     * @param key open 打开, close 关闭
     */
    public void doSwitchK(String kid,String key, String devicePwd,ResponseCallback callback) {
        if(TextUtils.isEmpty(kid)||TextUtils.isEmpty(key)){
            Log.e(TAG,"param error,return");
            return;
        }

        w json = new w();
        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/doSwitchK");
        json.a("method","post");
        //params内部
        w paramsObject = new w();
        paramsObject.a("kid", kid);
        paramsObject.a("key", key);
        paramsObject.a("devicePwd",devicePwd);
        json.a("params",paramsObject);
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
        w json = new w();
        w paramsObject = new w();

        paramsObject.a("kid", kid);
        paramsObject.a("remoteType",remoteType);
        paramsObject.a("remoteName",remoteName);
        paramsObject.a("orderName",orderName);

        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/startLearnGeneralRemoteOrder");
        json.a("method","post");
        json.a("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 查询小k是否在线
     * @param kid  设备kid
     */
    public void getKOnlineStatus(String kid,ResponseCallback callback) {

        w json = new w();
        w paramsObject = new w();

        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/KInfo/getKOnlineStatus");
        json.a("method","post");
        //params内部
        paramsObject.a("kid", kid);
        json.a("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

    /**
     * 查询小k开关状态
     */
    public void getKState(String kid, ResponseCallback callback) {

        w json = new w();
        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/KInfo/getKState" );
        json.a("method","post");
        //params内部
        w paramsObject = new w();
        paramsObject.a("kid", kid);
        json.a("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);

    }

    /**
     * 查询红外学习状态
     */
    public void queryGeneralRemoteOrderLearnStatus(String kid,  String remoteType, String remoteName
            , String orderName,ResponseCallback callback) {

        w json = new w();
        w paramsObject = new w();
        paramsObject.a("kid", kid);
        paramsObject.a("remoteType",remoteType);
        paramsObject.a("remoteName",remoteName);
        paramsObject.a("orderName",orderName);

        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/queryGeneralRemoteOrderLearnStatus");
        json.a("method","post");
        json.a("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);


    }

    /**
     * 一键匹配空调指令
     */
    public void startMatchAirConditionerOrder(String kid,ResponseCallback callback) {

        w json = new w();
        w paramsObject = new w();
        paramsObject.a("kid", kid);

        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/startMatchAirConditionerOrder");
        json.a("method","post");
        json.a("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);

    }
    /**
     * 发送空调指令
     */
    public void sendAirConditionerOrder(String kid,  String remoteType, String baseOrder, String extraOrder,ResponseCallback callback) {

        w json = new w();
        w paramsObject = new w();
        paramsObject.a("kid", kid);
        paramsObject.a("remoteType",remoteType);
        paramsObject.a("baseOrder",baseOrder);
        paramsObject.a("extraOrder",extraOrder);

        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/sendAirConditionerOrder");
        json.a("method","post");
        json.a("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);

    }

    /**
     * 查询空调指令匹配状态
     */
    public void queryAirConditionerOrderMatchStatus(String kid,ResponseCallback callback) {

        w json = new w();
        w paramsObject = new w();
        paramsObject.a("kid", kid);
        json.a("url","http://kk.bigk2.com:8080/KOAuthDemeter/KControl/queryAirConditionerOrderMatchStatus");
        json.a("method","post");
        json.a("params",paramsObject);

        cloudClient.sendEntityRequest(buildRequest(json.toString()), callback);
    }

}
