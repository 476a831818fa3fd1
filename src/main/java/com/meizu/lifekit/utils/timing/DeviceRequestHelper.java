/*
 * Static entry points for Alink cloud calls: each method builds a parameter map for one named
 * server method (device status, binding, users, timing cases) and hands it to sendRequest, which
 * wraps it in an ALinkRequest and sends it through a new ALinkBusiness bound to the caller's
 * listener. Results arrive only through that IListener; nothing is returned. The login helpers
 * first show the Alibaba login screen, then exchange its token through loginUser.
 */
package com.meizu.lifekit.utils.timing;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.meizu.lifekit.entity.alink.SingleTimingCase;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.alink.OperationCallback;

import java.util.HashMap;
import java.util.Map;

public class DeviceRequestHelper {

    /*阿里登录*/
    public static void showLogin2(Activity activity,StatusCallback callback) {
        // The login outcome reaches the callback through a LoginListener that holds both the
        // activity and the callback.
        LoginService service = AlibabaSDK.getService(LoginService.class);
        service.showLogin(activity, new LoginListener(activity,callback));
    }

    public static void refreshAuthorization(Activity activity, final OperationCallback callback) {
        showLogin2(activity, new StatusCallback() {
            public void onDone() {
            }

            public void onError(String error) {
                callback.onFailure(error);
            }
        });
    }

    public static void reauthorize(Activity activity, final RequestCallback callback) {
        showLogin2(activity, new StatusCallback() {
            public void onDone() {
                callback.onSuccess();
            }

            public void onError(String error) {
                callback.onMessage(error);
            }
        });
    }

    public static void handleDeviceError(Activity activity, final ResponseCallback callback) {
        showLogin2(activity, new StatusCallback() {
            public void onDone() {
                callback.onSuccess(null);
            }

            public void onError(String error) {
                callback.onFailure(error);
            }
        });
    }

    /*阿里登录授权*/
    public static void loginUser(Context context, ALinkBusiness.IListener iListener, String token) {
        // getDeviceId needs the phone-state permission; the device id is sent under "appid", next
        // to the fixed bcKey and the login token as bcAuthCode.
        String time = ((TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId();
        Map<String,Object> stringStringMap = new HashMap<String,Object>();
        stringStringMap.put("bcKey","YOUR_BC_KEY");
        stringStringMap.put("bcAuthCode",token);
        stringStringMap.put("appid",time);
        sendRequest(iListener, stringStringMap, "open.loginUser");
    }


    public static void updateTimingCase(ALinkBusiness.IListener iListener, TimingCase timingCase) {
        Map<String,Object> stringStringMap = new HashMap<String,Object>();
        // state is "1" while the case is active and "0" otherwise; the case id picks which stored
        // case the server updates, and jsonValues come from AlinkCaseWrapper.
        String timingCaseStateTestCase = timingCase.isTimingCaseWork()?"1":"0";
        stringStringMap.put("id",timingCase.getId());
        stringStringMap.put("state",timingCaseStateTestCase);
        stringStringMap.put("jsonValues",AlinkCaseWrapper.toJsonValues(timingCase));
        stringStringMap.put("version","1.0");
        sendRequest(iListener, stringStringMap, "open.case/updateTemplateCase");
    }


    public static void updateSingleTimingCase(ALinkBusiness.IListener iListener, SingleTimingCase singleTimingCase) {
        // Same server method as updateTimingCase, but jsonValues and name come from the
        // RawTimingCase derived from the single case.
        SingleTimingCase.RawTimingCase rawTimingCase = SingleTimingCase.getRawTimingCase(singleTimingCase);
        Map<String,Object> stringStringMap = new HashMap<String,Object>();
        String timingCaseStateTestCase = singleTimingCase.isTimingCaseWork()?"1":"0";
        stringStringMap.put("id",singleTimingCase.getId());
        stringStringMap.put("state",timingCaseStateTestCase);
        stringStringMap.put("jsonValues",rawTimingCase.getJsonValues());
        stringStringMap.put("name",rawTimingCase.getName());
        stringStringMap.put("version","1.0");
        sendRequest(iListener, stringStringMap, "open.case/updateTemplateCase");
    }

    /**
     * The caller's map is sent unchanged, so it must already hold every parameter the server
     * method needs.
     */
    public static void getDeviceStatus(ALinkBusiness.IListener iListener,Map<String,Object> request) {
        sendRequest(iListener, request, "open.getDeviceStatus");
    }

    public static void removeCase(ALinkBusiness.IListener iListener,String id, String creator) {
        Map<String,Object> stringStringMap = new HashMap<String,Object>();
        stringStringMap.put("id",id);
        stringStringMap.put("creator",creator);
        stringStringMap.put("version","1.0");
        sendRequest(iListener, stringStringMap, "open.case/removeCase");
    }


    public static void queryTemplateCases(ALinkBusiness.IListener iListener,String deviceUuid, String templateId) {
        Map<String,Object> stringStringMap = new HashMap<String,Object>();
        stringStringMap.put("deviceUuid",deviceUuid);
        stringStringMap.put("templateId",templateId);
        stringStringMap.put("version","1.0");
        sendRequest(iListener, stringStringMap, "open.case/queryTemplateCaseList");
    }


    /**
     * Wraps the uuid alone in a map and reuses unbindDeviceByUser.
     */
    public static void unbindDeviceByUuid(ALinkBusiness.IListener iListener, String uuid) {
        Map<String,Object> stringStringMap = new HashMap<String,Object>();
        stringStringMap.put("uuid",uuid);
        unbindDeviceByUser(iListener, stringStringMap);
    }

    public static void subscribeDevice(ALinkBusiness.IListener iListener, Map<String, Object> map) {
        sendRequest(iListener, map, "open.subscribeDevice");
    }

    public static void unsubscribeDevice(ALinkBusiness.IListener iListener, Map<String, Object> map) {
        sendRequest(iListener, map, "open.unsubscribeDevice");
    }

    public static void setDeviceStatus(ALinkBusiness.IListener iListener,Map<String,Object> stringStringMap) {
        sendRequest(iListener, stringStringMap, "open.setDeviceStatus");
    }

    /**
     * Template id "1000203" here and "1000201" in addTimingCase send the two kinds of case to
     * different templates through the same addTemplateCase method.
     */
    public static void addTemplateCase(ALinkBusiness.IListener iListener,TimingJsonValues jsonValues) {
        Map<String,Object> getMyTimingCaseList = new HashMap<String,Object>();
        getMyTimingCaseList.put("jsonValues",jsonValues);
        getMyTimingCaseList.put("templateId", "1000203");
        getMyTimingCaseList.put("version","1.0");
        sendRequest(iListener, getMyTimingCaseList, "open.case/addTemplateCase");
    }

    /*添加单次定时任务定时任务*/
    public static void addTimingCase(ALinkBusiness.IListener iListener,SingleTimingCase singleTimingCase) {
        // Unlike addTemplateCase, the payload comes from the RawTimingCase conversion and a name
        // field is added.
        SingleTimingCase.RawTimingCase rawTimingCase = SingleTimingCase.getRawTimingCase(singleTimingCase);
        Map<String,Object> getMyTimingCaseList = new HashMap<String,Object>();
        getMyTimingCaseList.put("jsonValues",rawTimingCase.getJsonValues());
        getMyTimingCaseList.put("templateId", "1000201");
        getMyTimingCaseList.put("version","1.0");
        getMyTimingCaseList.put("name",rawTimingCase.getName());
        sendRequest(iListener, getMyTimingCaseList, "open.case/addTemplateCase");
    }

    /**
     * As with getDeviceStatus, the caller supplies the whole parameter map.
     */
    public static void bindDevice(ALinkBusiness.IListener iListener,Map<String,Object> map) {
        sendRequest(iListener,map,"open.bindDeviceByUser");
    }

    public static void getUsersByDevice(ALinkBusiness.IListener iListener,String devId) {
        Map<String,Object> stringStringMap = new HashMap<String,Object>();
        stringStringMap.put("uuid",devId);
        sendRequest(iListener, stringStringMap, "open.getUsersByDevice");
    }

    public static void unbindDeviceByUser(ALinkBusiness.IListener iListener,Map<String,Object> map) {
        sendRequest(iListener,map,"open.unbindDeviceByUser");
    }

    /**
     * Each call builds a fresh ALinkRequest and ALinkBusiness, so nothing is reused between calls
     * here; method is the server method name.
     */
    private static void sendRequest(ALinkBusiness.IListener iListener, Map<String, Object> params,String method) {
        ALinkRequest request = new ALinkRequest(method);
        request.setParams(params);
        ALinkBusiness aLinkBusiness = new ALinkBusiness(iListener);
        aLinkBusiness.request(request);
    }

}
