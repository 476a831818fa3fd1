package com.meizu.lifekit.utils.haier.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.meizu.lifekit.utils.account.FlymeAccountClient;
import com.meizu.lifekit.utils.device2.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sdk.meizu.auth.MzAuthenticator;

/**
 * Signs the Flyme user in to the Haier cloud, binds the found appliances to that account and
 * logs uSDK in to the assigned agent server.
 */
public class DeviceSyncManager {

    static final String TAG = DeviceSyncManager.class.getSimpleName();
    private static DeviceSyncManager instance;

    final Context context;
    final Handler handler;
    final uSDKDeviceManager deviceManager;
    AccountSession session;
    List<FlymeUserInfo> devices;
    AgentAddress serverConfig;
    private boolean loginInProgress;
    private final Set<String> boundMacs = new HashSet<>();

    private DeviceSyncManager(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new DeviceMessageHandler(this);
        this.deviceManager = uSDKDeviceManager.getSingleInstance();
        this.session = FlymeAccountHelper.getHaierAccount(this.context);
    }

    public static synchronized DeviceSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceSyncManager(context);
        }
        return instance;
    }

    public void authorizeAccount(Activity activity, boolean isRelogin, FlymeLoginListener listener) {
        new MzAuthenticator().requestImplictAuth(activity, "uc_basic_info", new OAuthTokenCallback(this, isRelogin, listener));
    }

    public void refreshToken(Activity activity) {
        if (session == null) {
            autoLogin(activity);
        } else {
            HaierApiClient.getInstance(context).validateToken(session, new ValidateTokenCallback(this, activity));
        }
    }

    public synchronized void removeBoundDevices(List<uSDKDevice> deviceList) {
        List<uSDKDevice> unbound = new ArrayList<>();
        for (int i = deviceList.size() - 1; i >= 0; i--) {
            uSDKDevice device = deviceList.get(i);
            if (boundMacs.contains(device.getDeviceMac())) {
                deviceList.remove(i);
            } else {
                unbound.add(device);
            }
        }
        if (session != null && !unbound.isEmpty()) {
            for (uSDKDevice device : unbound) {
                boundMacs.add(device.getDeviceMac());
            }
            HaierApiClient.getInstance(context).uploadDevices(session, unbound, new DeviceUploadCallback(this));
        }
    }

    static void bindAccount(final Context context, final String token, final FlymeLoginListener listener) {
        FlymeAccountClient.getInstance(context).fetchUserName(token, new com.meizu.lifekit.utils.account.ResultCallback<String>() {
            @Override
            public void onSuccess(ResultData<String> result) {
                FlymeAccountClient.getInstance(context).fetchUserProfile(token,
                        new FlymeLoginCallback(token, context, listener));
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onLogined(null);
                }
            }
        });
    }

    void autoLogin(Activity activity) {
        setLoginInProgress(false);
        authorizeAccount(activity, true, null);
    }

    void loadAccountInfo(String flymeToken) {
        FlymeAccountClient.getInstance(context).fetchUserName(flymeToken, new ResultCallback2(this, flymeToken));
    }

    void requestAccessToken(String flymeToken, String userName) {
        HaierApiClient.getInstance(context).login(userName, flymeToken, new AccountValidateCallback(this));
    }

    void scheduleSync() {
        handler.sendEmptyMessage(1);
    }

    void fetchDevices() {
        if (session != null) {
            HaierApiClient.getInstance(context).requestDeviceList(session, new DeviceListCallback(this));
        }
    }

    boolean requestAgentServerConfig() {
        if (session == null) {
            return false;
        }
        HaierApiClient.getInstance(context).requestAgent(session, new AgentAssignCallback(this));
        return true;
    }

    void syncDevices() {
        if (session == null || serverConfig == null) {
            return;
        }
        try {
            int port = Integer.parseInt(serverConfig.getPort());
            deviceManager.remoteUserLogin(session.getAccessToken(), serverConfig.getHost(), port, devices);
        } catch (NumberFormatException e) {
            Logger2.logDebug(TAG, e.getMessage());
        }
    }

    boolean hasDevices() {
        return devices != null && !devices.isEmpty();
    }

    void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }
}
