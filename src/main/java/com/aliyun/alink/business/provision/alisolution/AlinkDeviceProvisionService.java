/*
 * Singleton that drives device Wi-Fi provisioning by dispatching to the broadcast, P2P, router and
 * soft-AP provisioning singletons. prepareDeviceProvosion can set up a broadcast or P2P session
 * ahead of time. startProvision picks the path from the mode, and for Broadcast also from
 * productKey, then records the mode, brand name and callback. stopProvision uses the recorded mode
 * to decide which sessions to stop. These instance fields are shared between calls, so starting a
 * different mode first stops the previous session.
 */
package com.aliyun.alink.business.provision.alisolution;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.business.provision.alisolution.broadcast.BroadcastProvision;
import com.aliyun.alink.business.provision.alisolution.p2p.P2pProvision;
import com.aliyun.alink.business.provision.alisolution.router.ProvisionCleanup;
import com.aliyun.alink.business.provision.alisolution.router.RouterProvision;
import com.aliyun.alink.business.provision.alisolution.softap.SoftApProvision;
import com.aliyun.alink.utils.ALog;

import java.util.HashMap;
import java.util.Map;

public class AlinkDeviceProvisionService {
    private static AlinkDeviceProvisionService instance;

    private AlinkDeviceProvisionService() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static AlinkDeviceProvisionService getInstance() {
        if (instance == null) {
            instance = new AlinkDeviceProvisionService();
        }

        return instance;
    }

    /**
     * Reused for every failure report, and each report overwrites the same code and msg keys.
     */
    private Map params = new HashMap();

    private AlinkDeviceProvisionService$IAlinkProvisionCallback callback;
    private AlinkWifiSolutionUtils$MODE mode;
    private String model;

    public AlinkDeviceProvisionService$IAlinkProvisionCallback getCallback() {
        return callback;
    }

    public AlinkWifiSolutionUtils$MODE getMode() {
        return mode;
    }

    public String getModel() {
        return model;
    }

    /**
     * 配网准备操作
     */
    public void prepareDeviceProvosion(Context context, String type, String extra) {
        // Type "1" prepares broadcast and "2" prepares P2P. Any other non-empty type prepares
        // nothing but still records Broadcast, while a null or empty type leaves the mode
        // unchanged.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                BroadcastProvision.getInstance().prepare();
            } else if (type.equals("2")) {
                P2pProvision.getInstance().prepare(context, extra);
            }
            this.mode = AlinkWifiSolutionUtils$MODE.Broadcast;

        }
    }

    /**
     * 开启配网协议流程。
     * @param context，上下文。
     * @param ssid
     * @param password
     * @param callback，配网回调。
     */
    public void startProvision(AlinkWifiSolutionUtils$MODE mode, AlinkDeviceProvisionService$IAlinkProvisionCallback callback, Context context,
                               String ssid, String password, String brandName, String productKey, String domain) {
        // Switching modes stops the previously recorded session first. With the same mode nothing
        // is stopped before the new start.
        if (this.mode != null && !mode.equals(this.mode)) {
            stopProvision();
        }
        switch (mode) {
            case Broadcast:
                // Under Broadcast, productKey "2" selects P2P, matching type "2" in
                // prepareDeviceProvosion, which is why stopProvision stops both for this mode.
                if (!TextUtils.isEmpty(productKey) && productKey.equals("2")) {
                    ALog.d("AlinkWifiAlinkDeviceProvisionService", "startProvosioin，p2p");
                    P2pProvision.getInstance().start(context, ssid, password);
                } else {
                    ALog.d("AlinkWifiAlinkDeviceProvisionService", "startProvosioin，broadcast");
                    BroadcastProvision.getInstance().setStopped(false);
                    BroadcastProvision.getInstance().start(ssid, password);
                }
                break;
            case Router:
                RouterProvision.getInstance().start();
                break;
            case SoftAP:
                SoftApProvision.getInstance().start(context, ssid, password, domain);
                break;
            default:
                // The callback receives a JSON object with these code and msg entries.
                params.put("code", "MODE_ERROR");
                params.put("msg", "模式错误");
                callback.onFail(JSON.toJSONString(params));
                break;
        }
        // Recorded after the dispatch, so the getters and the next stopProvision reflect this
        // call.
        this.mode = mode;
        this.model = brandName;
        this.callback = callback;
    }


    /**
     * 停止配网协议。
     */
    public void stopProvision() {
        if (mode != null) {
            switch (mode) {
                case Broadcast:
                    // Both are stopped because a Broadcast session may be running either path.
                    P2pProvision.getInstance().stop();
                    BroadcastProvision.getInstance().stop();
                    break;
                case Router:
                    break;
                case SoftAP:
                    SoftApProvision.getInstance().stop();
                    break;
            }
            // Router and cleanup are stopped for every recorded mode; when no mode has been
            // recorded, nothing is stopped.
            RouterProvision.getInstance().stop();
            ProvisionCleanup.getInstance().stop();
        }
    }

}
