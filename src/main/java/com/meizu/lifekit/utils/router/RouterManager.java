/*
 * Singleton that polls a router over its local HTTP API and fans the results out to four listener
 * lists. Each request goes through HttpClient2 with its own callback. The info request's callback
 * fetches a token, and the token callback queues auto-login, speed, device-list and Wi-Fi requests
 * on the shared handler. Token-bearing URLs embed the token as stok and send the sysauth cookie,
 * so callbacks treat parse errors as a stale token and call fetchToken. The callbacks write the
 * shared state (token, cookie, MAC, flags, devices), and the next request reads it.
 */
package com.meizu.lifekit.utils.router;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Base64;

import com.google.gson.Gson;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.mzhome.routerMini.ConnectDevice;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;
import com.meizu.lifekit.entity.mzhome.routerMini.WifiStatusData;
import com.meizu.lifekit.utils.timing.HttpClient2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.litepal.exceptions.DataSupportException;
import com.android.volley.Request;

/**
 * 连接宽带路由的Mini，查询路由base信息、网速、token，登录state，在线设备(MAC、速度)。
 * 请求地址里的stok表示token值，cookie里携带sysauth。
 */
public class RouterManager {
    static final String TAG = RouterManager.class.getSimpleName();
    /**
     * Upper bounds of the five bands used by getSpeedLevel, in bytes per second as SpeedCallback
     * formats them.
     */
    private static final long[] speedThresholds = {10000L, 100000L, 1000000L, 10000000L, 100000000L};
    /**
     * Static so that callbacks can reach preferences. Each constructor call overwrites it.
     */
    static Context appContext;
    private HandlerThread thread;
    /**
     * Static handler that every callback uses to schedule polling steps. Each constructor call
     * replaces it.
     */
    static Handler handler;
    private static RouterManager instance;
    private static ConnectivityReceiver receiver;
    private static IntentFilter wifiFilter;
    String routerMac;
    /**
     * Set by PasswordCallback. Most listener notifications are skipped while it is false.
     */
    boolean passwordVerified = false;
    /**
     * Becomes true after a successful info or speed response, and false after either one fails.
     */
    boolean connected = false;
    String token;
    String cookie;
    int retryCount = 3;
    /**
     * Online devices plus offline devices already stored, rebuilt on each device-list response.
     */
    List<ConnectDevice> devices = new ArrayList<>();
    int onlineCount = 0;
    List<RouterListener> speedListeners = new ArrayList<>();
    List<ConnectionListener> detailsListeners = new ArrayList<>();
    List<RouterConnectionListener> infoListeners = new ArrayList<>();
    List<OperationCallback> passwordListeners = new ArrayList<>();
    /**
     * API type: 2 for model R13 or when more than one Wi-Fi entry is returned, otherwise 1.
     */
    int deviceType = 2;
    String host;

    public RouterManager(Context context) {
        appContext = context;
        host = context.getString(R.string.router_host_address);
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new RouterHandler(this);
    }

    // 按阈值分段把网速换算成0~100的等级
    int getSpeedLevel(float speed) {
        // Each of the 5 bands is worth 100 / 5 = 20 points. Every full band adds 20, and the band
        // that contains the speed adds its linear share. For example, 50000 fills the first band
        // (20) and lies 40000 into 10000..100000, adding 20 * 40000 / 90000 ≈ 8.9, and the
        // compound assignment truncates the sum to 28. Speeds of 100000000 or more give 100.
        int part = speedThresholds.length;
        int span = 100 / part;
        int aggregate = 0;
        for (int i = 0; i < part; i++) {
            if (speed < speedThresholds[i]) {
                if (i == 0) {
                    aggregate += span * speed / speedThresholds[i];
                } else {
                    aggregate += span * (speed - speedThresholds[i - 1]) / (speedThresholds[i] - speedThresholds[i - 1]);
                }
                break;
            } else {
                aggregate += span;
            }
        }
        return aggregate;
    }

    /**
     * The first call builds the manager with the application context and registers the network
     * receivers. Later calls ignore the argument.
     */
    public static RouterManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new RouterManager(context.getApplicationContext());
                    registerReceivers();
                }
            }
        }
        return instance;
    }

    public static void saveDevice(RouterMiniDevice device) {
        // updateAll returns how many rows with this MAC were changed. A new row is saved only when
        // none were changed.
        if (device != null && device.updateAll("mac=?", device.getMac()) < 1) {
            device.save();
        }
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void addPasswordListener(OperationCallback listener) {
        passwordListeners.add(listener);
    }

    public void addDetailsListener(ConnectionListener listener) {
        detailsListeners.add(listener);
    }

    public void addInfoListener(RouterConnectionListener listener) {
        infoListeners.add(listener);
    }

    public void addSpeedListener(RouterListener listener) {
        speedListeners.add(listener);
    }

    public boolean isConnectedTo(String mac) {
        // connected is tested first, so the initially null routerMac is not read before any
        // response has arrived.
        return connected && routerMac.equals(mac);
    }

    public int getApiVersion() {
        return deviceType;
    }

    public void removePasswordListener(OperationCallback listener) {
        passwordListeners.remove(listener);
    }

    public void removeDetailsListener(ConnectionListener listener) {
        detailsListeners.remove(listener);
    }

    public void removeInfoListener(RouterConnectionListener listener) {
        infoListeners.remove(listener);
    }

    public void removeSpeedListener(RouterListener listener) {
        speedListeners.remove(listener);
    }

    public void checkPassword(String password) {
        // Uses the current token and cookie, so it only works after TokenCallback has filled them
        // in.
        String urlp = String.format("http://%s/cgi-bin/luci/;stok=%s/api/checkSysPassword", host, token);
        Map<String, String> param = new HashMap<>();
        param.put("password", password);
        HttpClient2.getInstance(appContext).sendFormRequest(urlp, cookie, param,
                new PasswordCallback(this, password));
    }

    //开始轮询
    public void startPolling() {
        // Polling starts with the info request, and every later step is chained from the
        // callbacks.
        handler.sendEmptyMessage(RouterHandler.MSG_REQUEST_INFO);
    }

    //重新连接一次
    public void refresh() {
        handler.sendEmptyMessage(RouterHandler.MSG_REQUEST_INFO);
    }

    /**
     * Needs no token. It is the entry point of every polling chain.
     */
    void fetchRouterInfo() {
        HttpClient2.getInstance(appContext).getStringRaw("http://" + host + "/cgi-bin/luci/bs/info", new RouterInfoCallback(this));
    }

    public void fetchToken() {
        // Public because callbacks call it on parse errors. Its callback restarts speed,
        // device-list and Wi-Fi polling.
        HttpClient2.getInstance(appContext).getStringRaw("http://" + host + "/cgi-bin/luci/bs/token", new TokenCallback(this));
    }

    void autoLogin() {
        // Reads the password that PasswordCallback saved under this router's MAC. An empty string
        // means none was saved, and nothing is sent.
        SharedPreferences sp = appContext.getSharedPreferences(routerMac, Context.MODE_PRIVATE);
        String password = sp.getString("pwd", "");
        if (!password.equals("")) {
            checkPassword(password);
        }
    }

    void fetchSpeed() {
        String urls = String.format("http://%s/cgi-bin/luci/;stok=%s/api/realtimenetspeed", host, token);
        HttpClient2.getInstance(appContext).getWithParam(urls, cookie, new SpeedCallback(this));
    }

    void fetchConnectDeviceList() {
        String urld = String.format("http://%s/cgi-bin/luci/;stok=%s/api/getConnectDeviceList", host, token);
        HttpClient2.getInstance(appContext).getWithParam(urld, cookie, new ConnectDeviceCallback(this));
    }

    void fetchDeviceDetails(String mac) {
        String ip = String.format("http://%s/cgi-bin/luci/;stok=%s/api/getdevicedetails", host, token);
        Map<String, String> param = new HashMap<>();
        param.put("mac", mac);
        HttpClient2.getInstance(appContext).sendRequestWithCookie(Request.Method.POST, ip, cookie, param, new DeviceDetailsCallback(this));
    }

    void requestDeviceDetails() {

        // Spaces the details requests 5 seconds apart; for example, three devices go at 0, 5000
        // and 10000 ms, each with its MAC as obj.
        for (int i = 0; i < devices.size(); i++) {
            Message msgRequest = Message.obtain(handler, RouterHandler.MSG_REQUEST_DETAILS, devices.get(i).getMac());
            handler.sendMessageDelayed(msgRequest, i * 5000);
        }
    }

    void fetchWifiSettings() {
        String urlw = String.format("http://%s/cgi-bin/luci/;stok=%s/api/getWifiSettings", host, token);
        Map<String, String> param = new HashMap<>();
        param.put("appVer", "85");
        HttpClient2.getInstance(appContext).sendRequestWithCookie(Request.Method.POST, urlw, cookie, param, new WifiStatusCallback(this));
    }

    /**
     * The body is Base64 text of a JSON array of Wi-Fi entries. An entry is inserted when the
     * table is empty or its name is new; otherwise the stored row with that name is updated.
     */
    void saveWifiStatus(String body) {
        try {
            byte[] bytes = Base64.decode(body, Base64.NO_WRAP);
            List<WifiStatusData> wifiStatusDatas = DataSupport.findAll(WifiStatusData.class);
            WifiStatusData wifiStatusData;
            String wifiSettingsJsonString = new String(bytes, "utf-8");
            JSONArray result = new JSONArray(wifiSettingsJsonString);
            // More than one entry forces API type 2, overriding the model check.
            if (result.length() > 1) {
                deviceType = 2;
            }
            for (int i = 0; i < result.length(); i++) {
                JSONObject wifiStatusJsonObject = result.getJSONObject(i);
                Gson jsonParser = new Gson();
                wifiStatusData = jsonParser.fromJson(wifiStatusJsonObject.toString(), WifiStatusData.class);

                // wifiStatusDatas is read once before the loop, so on a first sync every entry
                // takes this branch without a name lookup.
                if (wifiStatusDatas.size() == 0) {
                    try {
                        wifiStatusData.saveThrows();
                    } catch (DataSupportException e) {
                        e.printStackTrace();
                    }
                } else {
                    List<WifiStatusData> wifiStatusDataSQL = DataSupport.where("name=?", wifiStatusData.getName()).find(WifiStatusData.class);
                    if (wifiStatusDataSQL.isEmpty()) {
                        wifiStatusData.save();
                        continue;
                    }
                    wifiStatusDataSQL.get(0).setSsid(wifiStatusData.getSsid());
                    wifiStatusDataSQL.get(0).setEncryption(wifiStatusData.getEncryption());
                    wifiStatusDataSQL.get(0).setPassword(wifiStatusData.getPassword());
                    // LitePal's updateAll skips fields that hold default values, so false is only
                    // written through setToDefault.
                    if (wifiStatusData.isStatus()) {
                        wifiStatusDataSQL.get(0).setStatus(true);
                    } else {
                        wifiStatusDataSQL.get(0).setToDefault("status");//不知道为什么他没有方法设置false？
                    }
                    wifiStatusDataSQL.get(0).updateAll("name=?", wifiStatusData.getName());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // Invalid Base64 is treated as a token problem. The new token fetch queues the Wi-Fi
            // request again.
            fetchToken();
        }

    }

    /**
     * Needs appContext, so it runs from getInstance after the constructor. It listens for Wi-Fi
     * network, Wi-Fi state and connectivity broadcasts.
     */
    private static void registerReceivers() {
        receiver = new ConnectivityReceiver();
        wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        appContext.registerReceiver(receiver, wifiFilter);
    }

}
