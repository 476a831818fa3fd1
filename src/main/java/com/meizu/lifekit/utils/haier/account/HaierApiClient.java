/*
 * Process-wide client that builds JSON requests for login, token validation, agent assignment,
 * device upload and the device list, and hands each one to RequestQueue2. Each call pairs a
 * request class, which supplies the body and token headers, with response and error listeners that
 * turn the reply into a ResultData for the caller's ResultCallback. Calls return at once, and
 * results arrive later through the callbacks. The AccountSession passed in supplies the userId
 * used in URLs and the access token used in headers, so it must already be filled for every call
 * except login.
 */
package com.meizu.lifekit.utils.haier.account;

import android.content.Context;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.network.RequestQueue2;

import java.util.List;

/**
 * 海尔接口请求类 请求海尔平台接口
 */
public class HaierApiClient {

    final static String TAG = HaierApiClient.class.getSimpleName();
    private static HaierApiClient instance = null;
    /**
     * Set to the application context so that the singleton does not keep an Activity alive.
     */
    Context context;

    private HaierApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    public static HaierApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (HaierApiClient.class) {
                if (instance == null) {
                    instance = new HaierApiClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * 登录UHOME
     */
    public final void login(String flymePhone, String loginToken,
                            final ResultCallback<AccountSession> callback) {
        String jsonBody = HaierRequestBuilder.buildLoginBody(flymePhone, loginToken);
        byte[] msg = HaierRequestBuilder.toUtf8Bytes(jsonBody);
        // An empty session shared by the request and LoginResponseListener. The listener fills it
        // from the reply and hands this same object to the callback.
        final   AccountSession account = new AccountSession();
        final   String loginUrl = "http://uhome.haier.net:7340/serviceAgent/rest/security/userlogin";
        Logger2.logVerbose(TAG,"url" + loginUrl);
        // Method 1 is Volley's POST.
        LoginRequest request = new LoginRequest(this, 1,
                loginUrl,
                new LoginResponseListener(this,account,callback),
                new LoginErrorListener(this,callback),
                msg,
                jsonBody,
                account
        );
        RequestQueue2.getInstance(context).add(request);
    }

    /**
     * 用UID上传绑定的全部设备信息
     */
    public final void uploadDevices(final AccountSession account, List<uSDKDevice> deviceList,
                                    final ResultCallback<FailedIdList> callback) {
        String jsonBody = HaierRequestBuilder.buildDeviceListBody(deviceList);
        byte[] msg = HaierRequestBuilder.toUtf8Bytes(jsonBody);
        // The user id becomes a path segment, so a null id puts the literal text null into the
        // URL.
        final String bindUrl = String.format("http://uhome.haier.net:7340/serviceAgent/rest/users/%1$s/devices", account.getUserId());
        Logger2.logVerbose(TAG,"url" + bindUrl);

        DeviceUploadRequest request = new DeviceUploadRequest(this, 1,
                        bindUrl,
                        new DeviceUploadResponseListener(this,callback),
                        new DeviceUploadErrorListener(this,callback),
                        msg,
                        jsonBody,
                        account
                );
        RequestQueue2.getInstance(context).add(request);
    }

    /**
     * 根据UID获取设备列表
     */
    public final void requestDeviceList(final AccountSession account,
                                        final ResultCallback<List<FlymeUserInfo>> callback) {
        // A GET request (method 0) with every filter query parameter left empty.
        final String deviceListUrl =
                String.format("http://uhome.haier.net:7340/serviceAgent/rest/users/%1$s/devices?type=&subType=&specialCode=&typeIdentifier=",
                        account.getUserId());
        Logger2.logVerbose(TAG,"url" + deviceListUrl);
        // Errors are handled by AgentErrorListener, which only forwards the message to the
        // callback.
        HeaderStringRequest request = new HeaderStringRequest(this, 0,
                deviceListUrl,
                new DeviceListListener(this,callback),
                new AgentErrorListener(this,callback),
                account
        );
        RequestQueue2.getInstance(context).add(request);
    }

    // 客户端信息在数据中心登记，获取接入地址
    public final void requestAgent(final AccountSession account,
                                   final ResultCallback<AgentAddress> callback) {
        uSDKManager  manager = uSDKManager.getSingleInstance();

        // The registration body combines the user id with version and model strings read from the
        // uSDKManager singleton.
        String jsonBody = HaierRequestBuilder.buildRegisterBody(account.getUserId(),manager.getuSDKVersion(),
                manager.getAndroidVersion(),manager.getDeviceModel());

        byte[] msg = HaierRequestBuilder.toUtf8Bytes(jsonBody);
        final String agentUrl = "http://uhome.haier.net:6080/pms/userag/assign";
        Logger2.logVerbose(TAG,"url" +  agentUrl);
        AgentAssignRequest request = new AgentAssignRequest(this, 1,
                agentUrl,
                new AgentResponseListener(this,callback),
                new AgentErrorListener(this,callback),
                msg,jsonBody,
                account
        );
        RequestQueue2.getInstance(context).add(request);
    }

    // 校验token
    public final void validateToken(final AccountSession account, final ResultCallback<AccountSession> callback) {
        String jsonBody = HaierRequestBuilder.buildTokenBody(account.getAccessToken());
        byte[] msg = HaierRequestBuilder.toUtf8Bytes(jsonBody);
        final String tokenValidateUrl = "http://uhome.haier.net:7340/serviceAgent/rest/security/validate";
        Logger2.logVerbose(TAG,"url" + tokenValidateUrl);
        // Reuses LoginRequest for its JSON body and token headers, but attaches the second
        // listener pair to handle the reply.
        LoginRequest request = new LoginRequest(this, 1,
                tokenValidateUrl,
                new LoginResponseListener2(this,callback),
                new LoginErrorListener2(this,callback),
                msg,jsonBody,
                account
        );
        RequestQueue2.getInstance(context).add(request);
    }

}
