/*
 * Keeps one process-wide SDK state object holding app credentials, the cached user, authorization
 * and touch settings, and exposes it through static methods. initialize must run first: it
 * restores the three model objects from an ObjectCache under fixed keys and substitutes fresh
 * defaults, and every setAndSave method writes back under the same key. Network calls fetch the
 * band's MAC, while sync and command methods open a BLE connection to that MAC and hand control to
 * GATT callbacks. Two listener fields decide whether BlueService runs, and atomic flags record
 * scanning and syncing.
 */
package cn.evlera.android.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.evlera.android.sdk.cache.ObjectCache;
import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.config.Environment;
import cn.evlera.android.sdk.event.RssiListener;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.model.TouchInfo;
import cn.evlera.android.sdk.model.api.ApiBaseParam;
import cn.evlera.android.sdk.model.ble.ConnectUiListener;
import cn.evlera.android.sdk.model.bong.BongType;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;
import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.model.http.data.ErrorType;
import cn.evlera.android.sdk.model.http.mac.MacInfo;
import cn.evlera.android.sdk.model.http.mac.MacUiListener;
import cn.evlera.android.sdk.utils.BongUtils;
import cn.evlera.android.sdk.utils.HttpUtil;
import cn.evlera.android.sdk.utils.Network;

import com.lib.util.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class BongManager extends com.lib.ble.gatt.GattOperator {
    private static final String TAG = "BongManager";
    /**
     * Created eagerly at class load; every static method reads and writes this single instance, so
     * its state is shared by the whole process.
     */
    static BongManager ourInstance = new BongManager();
    private String appKey;
    private String appSecret;
    private String appId;
    private boolean isDebuged = false;
    private boolean isInitialized = false;
    private Context context;
    /**
     * Backing store for the persisted models; it is null until initialize, so the setAndSave
     * methods and bongClearAuth need initialize to have run.
     */
    private ObjectCache keeper;
    private BongUser bongUser;
    private AuthInfo authInfo;
    private TouchInfo touchInfo;
    private RssiListener rssiListener;
    private TouchEventListener touchEventListener;
    private Environment environment = Environment.Product;
    /**
     * Atomic so the flags can be set and read from different threads without locking.
     */
    private AtomicBoolean isScanning = new AtomicBoolean();
    private AtomicBoolean isDataSyncing = new AtomicBoolean();

    private BongManager() {
    }


    /**
     * SDK 初始化
     *
     * @param context Context
     * @param appId   SDK 的 appId
     * @return 初始化好的管理类
     */
    public static BongManager initialize(Context context, String appId) {
        return initialize(context, appId, null, null);
    }

    /**
     * SDK 初始化
     *
     * @param context   Context
     * @param appId     SDK 的 appId
     * @param appKey    第三方标准登录使用的参数之一
     * @param appSecret 第三方标准登录使用的参数之一
     * @return 初始化好的管理类
     */
    public synchronized static BongManager initialize(Context context, String appId, String appKey, String appSecret) {
        // Copies the current debug flag into the logger, so setDebuged must be called before
        // initialize for its logs to print; setDebuged also updates the logger on its own later.
        Log.isPrint = BongManager.isDebuged();
        // Holding the application context keeps the singleton from retaining a caller's Activity.
        ourInstance.context = context.getApplicationContext();
        // Authorization 相关
        ourInstance.appId = appId;
        ourInstance.appKey = appKey;
        ourInstance.appSecret = appSecret;

        ourInstance.keeper = new ObjectCache(context, "bong_data_keep");

        // 用户信息获取
        ourInstance.bongUser = (BongUser) ourInstance.keeper.getObject("bong_user");
        if (ourInstance.bongUser == null) {
            ourInstance.bongUser = new BongUser();
        }
        if (BongManager.isDebuged()) Log.info(TAG, "bongUser: " + ourInstance.bongUser);

        // 授权信息获取
        ourInstance.authInfo = (AuthInfo) ourInstance.keeper.getObject("auth_info");
        if (ourInstance.authInfo == null) {
            ourInstance.authInfo = new AuthInfo(null);
        }
        if (BongManager.isDebuged()) Log.info(TAG, "AuthInfo: " + ourInstance.authInfo);

        // 触摸设置获取
        ourInstance.touchInfo = (TouchInfo) ourInstance.keeper.getObject("touch_info");
        if (ourInstance.touchInfo == null) {
            ourInstance.touchInfo = new TouchInfo();
        }
        if (BongManager.isDebuged()) Log.info(TAG, "TouchInfo: " + ourInstance.touchInfo);

        // 下面执行一些必要的初始化操作
        ourInstance.isInitialized = true;

        return ourInstance;
    }

    static String getUserMac() {
        return getBongUser().getBongMac();
    }


    /**
     * Both uid and token must be non-null; it dereferences authInfo, so calling it before
     * initialize throws.
     */
    public static boolean isSessionValid() {
        return getAccessToken() != null && getUid() != null;
    }

    public static boolean isInitialized() {
        return ourInstance.isInitialized;
    }

    public static String getUid() {
        return ourInstance.authInfo.uid;
    }

    public static String getAccessToken() {
        return ourInstance.authInfo.accessToken;
    }

    public static AuthInfo getAuthInfo() {
        return ourInstance.authInfo;
    }

    public static BongUser getBongUser() {
        return ourInstance.bongUser;
    }

    public static TouchInfo getTouchInfo() {
        return ourInstance.touchInfo;
    }

    public static boolean isDebuged() {
        return ourInstance.isDebuged;
    }

    /**
     * A null argument is replaced by a fresh default so the field stays non-null, and the value is
     * persisted under the same key initialize reads; the two setters below follow the same rule.
     */
    public static void setAndSaveAuthInfo(AuthInfo info) {
        if (info == null) info = new AuthInfo(null);
        ourInstance.authInfo = info;
        if (BongManager.isDebuged()) Log.info(TAG, "set AuthInfo: " + ourInstance.authInfo);
        ourInstance.keeper.putObject("auth_info", info);
    }

    public static void setAndSaveBongUser(BongUser user) {
        if (user == null) user = new BongUser();
        ourInstance.bongUser = user;
        if (BongManager.isDebuged()) Log.info(TAG, "set BongUser: " + ourInstance.bongUser);
        ourInstance.keeper.putObject("bong_user", user);
    }

    public static void setAndSaveTouchInfo(TouchInfo info) {
        if (info == null) info = new TouchInfo();
        ourInstance.touchInfo = info;
        if (BongManager.isDebuged()) Log.info(TAG, "set TouchInfo: " + ourInstance.touchInfo);
        ourInstance.keeper.putObject("touch_info", info);
    }

    /**
     * Runs the HTTP request on the calling thread. On success the MAC and the band type resolved
     * from the returned pid are written into the current user and persisted; on any failure the
     * stored user is left unchanged and false is returned.
     */
    public static boolean bongRefreshMacSync() throws JSONException {
        MacInfo info = bongSyncGetMac();
        if (info != null) {
            setAndSaveBongUser(getBongUser().setBongMac(info.bongMac).setBongTypeByPid(info.pid));
            return true;
        }
        return false;
    }

    public static void bongRefreshMacAsync(final MacUiListener listener) {
        // Runs the same refresh in a MacRefreshTask; the listener may be null, which is how the
        // listen methods call it.
        new MacRefreshTask(listener).execute(new Object[0]);
    }

    /**
     * Only a well-formed 12-character mac inside value decides success; code and message are
     * stored but never checked. A body that is not JSON makes the constructor throw JSONException
     * to the caller.
     */
    private static MacInfo bongSyncGetMac() throws JSONException {
        ApiBaseParam p = new ApiBaseParam();
        String macJson = HttpUtil.sendPostRequst(p.getParamedUrl(ApiConfig.macUrl), null);
        if (macJson != null) {
            JSONObject jsonObject = new JSONObject(macJson);
            MacInfo info = new MacInfo();
            info.resultString = macJson;
            info.code = jsonObject.optInt("code");
            info.message = jsonObject.optString("message");
            JSONObject value = jsonObject.optJSONObject("value");
            if (value != null) {
                info.bongMac = handleBongID(value.optString("mac"));
                info.pid = value.optInt("pid");
                if (info.bongMac != null) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 0011AABBCCDD -> 00:11:AA:BB:CC:DD
     */
    private static String handleBongID(String val) {
        if (val == null) return null;
        // Anything but exactly 12 characters is rejected, which makes bongSyncGetMac return null.
        if (val.length() != 12) return null;
        StringBuilder bongID = new StringBuilder("");
        int len = val.length();
        // Six passes each append one pair plus a colon after all but the last, and the result is
        // upper-cased, e.g. a1b2c3d4e5f6 gives A1:B2:C3:D4:E5:F6.
        for (int i = 0; i < len / 2; i++) {
            bongID.append(val.charAt(2 * i));
            bongID.append(val.charAt(2 * i + 1));
            if (i != len / 2 - 1) bongID.append(":");
        }
        return bongID.toString().toUpperCase();
    }

    private static String getSign() {
        return "hello bong";
    }

    public static String getAppKey() {
        return ourInstance.appKey;
    }

    public static String getAppSecret() {
        return ourInstance.appSecret;
    }

    public static String getAppId() {
        return ourInstance.appId;
    }

    public static void setScanning(boolean isScanning) {
        ourInstance.isScanning.set(isScanning);
    }

    public static void setDataSyncing(boolean isDataSyncing) {
        ourInstance.isDataSyncing.set(isDataSyncing);
    }


    public static boolean isScanning() {
        return ourInstance.isScanning.get();
    }

    public static boolean isDataSyncing() {
        return ourInstance.isDataSyncing.get();
    }

    public static BongType getBongType() {
        return getBongUser().getBongType();
    }

    public static boolean isRssiGeting() {
        return ourInstance.rssiListener != null;
    }

    /**
     * Starts a background MAC refresh, registers the listener, starts BlueService and sends the
     * start command through sendCommandToBongApp; calling it again replaces the listener.
     */
    public static synchronized void turnOnRssitListen(final Context context, RssiListener listener) {
        bongRefreshMacAsync(null);
        ourInstance.rssiListener = listener;
        Intent intent = new Intent(context, BlueService.class);
        context.startService(intent);
        sendCommandToBongApp("rssi_get");
    }

    public static synchronized void turnOffRssitListen(final Context context) {
        ourInstance.rssiListener = null;
        sendCommandToBongApp("rssi_get_stop");
        // BlueService is shared with touch listening, so it is stopped only when no touch listener
        // remains; turnOffTouchEventListen applies the same rule the other way round.
        if (!isTouchCatching()) {
            Intent intent = new Intent(context, BlueService.class);
            context.stopService(intent);
        }
    }

    public static boolean isTouchCatching() {
        return ourInstance.touchEventListener != null;
    }

    public static synchronized void turnOnTouchEventListen(final Context context, TouchEventListener listener) {
        bongRefreshMacAsync(null);
        ourInstance.touchEventListener = listener;
        Intent intent = new Intent(context, BlueService.class);
        context.startService(intent);
    }

    public static synchronized void turnOffTouchEventListen(final Context context) {
        ourInstance.touchEventListener = null;
        if (!isRssiGeting()) {
            Intent intent = new Intent(context, BlueService.class);
            context.stopService(intent);
        }
    }

    public static RssiListener getRssiListener() {
        return ourInstance.rssiListener;
    }

    public static TouchEventListener getTouchEventListener() {
        return ourInstance.touchEventListener;
    }

    /**
     * The action travels as a query parameter of a bong URI and the intent is bound to a fixed
     * package. Any exception, including a null context after unitialize, is printed and swallowed,
     * so callers get no failure signal.
     */
    static void sendCommandToBongApp(String action) {
        try {
            Intent intent = new Intent("cn.evlera.android.action.command");
            intent.setData(Uri.parse("bong://command?action=" + action));
            intent.setPackage("com.ginshell.bong");
            ourInstance.context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loggedDatas must be non-null, since its size is logged before the upload task starts.
     */
    static void uploadData(List<String> loggedDatas, final DataSyncUiListener listener) {
        Log.info(TAG, "upload size : " + loggedDatas.size());
        new DataUploadTask(loggedDatas, listener).execute(new Object[0]);
    }


    /**
     * Null is ignored; otherwise the API host switches at once, so requests built after this call
     * go to the new environment.
     */
    public static void setEnvironment(Environment environment) {
        if (environment != null) {
            ApiConfig.setHostUrl(environment.getHostUrl());
            ourInstance.environment = environment;
        }
    }

    public static Environment getEnvironment() {
        return ourInstance.environment;
    }

    public static void setDebuged(boolean isDebuged) {
        ourInstance.isDebuged = isDebuged;
        Log.isPrint = isDebuged;
    }

    public static void setAppSecret(String appSecret) {
        ourInstance.appSecret = appSecret;
    }

    public static void setAppId(String appId) {
        ourInstance.appId = appId;
    }

    public void setAppKey(String appKey) {
        ourInstance.appKey = appKey;
    }


    /**
     * Clears credentials, context and the touch listener, then resets auth and user to defaults
     * and persists them through keeper; the RSSI listener, touch settings and BlueService are left
     * as they are.
     */
    public static synchronized void unitialize() {
        ourInstance.context = null;
        ourInstance.appId = null;
        ourInstance.appKey = null;
        ourInstance.appSecret = null;
        ourInstance.isInitialized = false;
        ourInstance.isDebuged = false;
        ourInstance.touchEventListener = null;
        bongClearAuth();// 清除用户唯一身份认证信息
    }


    public static boolean isTouchOpen() {
        return ourInstance.touchInfo.isTouchOpen();
    }

    public static boolean isTouchVibrate() {
        return ourInstance.touchInfo.isTouchVibrate();
    }

    /**
     * Mutates the shared TouchInfo in place, then persists the whole object.
     */
    public static void setTouchVibrate(boolean vibrate) {
        ourInstance.touchInfo.setTouchVibrate(vibrate);
        BongManager.setAndSaveTouchInfo(ourInstance.touchInfo);
    }

    public static long getBindTime() {
        return 0L;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /******************************  Bong Security **********************************/

    /**
     * 跳转网页进行Bong授权
     *
     * @param context 用于启动AuthActivity的Context，非Activity时会添加FLAG_ACTIVITY_NEW_TASK
     * @param state   自定义参数
     * @param l       授权回调函数，可以获取授权对象
     */
    public static void bongAuth(Context context, String state, AuthUiListener l) {
        // The listener and state reach AuthActivity through static fields, so a second call before
        // the first flow ends replaces them.
        AuthActivity.authUiListener = l;
        AuthActivity.uiState = state;
        Intent intent = new Intent(context, AuthActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 清除当前授权信息和Bong用户信息
     */
    public static void bongClearAuth() {
        // Both are reset to new default objects and persisted, not set to null.
        setAndSaveAuthInfo(null);
        setAndSaveBongUser(null);
    }

    /***************************** Bong Data Sync *************************************/

    /**
     * 同步数据
     *
     * @param l            Ble连接时的UI回调，可以检测连接状态和连接反馈
     * @param timestampEnd 获取数据的结束时间
     * @param hours        从timestampEnd开始，获取之前多少小时的数据
     */
    public static void bongDataSyncnizedByHours(DataSyncUiListener l, long timestampEnd, int hours) {
        // The 60L keeps the arithmetic in long milliseconds: hours 2 and end T give a start of T
        // minus 7,200,000.
        bongDataSyncnizedByTime(l, timestampEnd - 60L * 60000 * hours, timestampEnd);
    }

    /**
     * 同步数据
     *
     * @param l              Ble连接时的UI回调，可以检测连接状态和连接反馈
     * @param timestampStart 从timestampStart到timestampEnd时间获取数据
     * @param timestampEnd   从timestampStart到timestampEnd时间获取数据
     */
    public static void bongDataSyncnizedByTime(DataSyncUiListener l, long timestampStart, long timestampEnd) {
        // Checks run in this order, and each one reports through l and returns, so l must not be
        // null: sync already running, then no network, then no stored MAC.
        if (isDataSyncing()) {
            l.onError(new DataSyncError(ErrorType.Already));
            return;
        }
        boolean isConnected = Network.isConnected(ourInstance.context);
        if (!isConnected) {
            l.onError(new DataSyncError(ErrorType.NetworkUnconnected));
            return;
        }
        String macAddress = BongManager.getUserMac();
        if (macAddress == null) {
            l.onError(new DataSyncError(ErrorType.UnbindError));
            return;
        }
        // Passed to both callbacks so they work on the same list.
        final List<String> loggedDatas = new ArrayList<>();
        DataUploadCallback uploadCallback = new DataUploadCallback(loggedDatas, l);
        com.lib.ble.BleConnector helper = new com.lib.ble.BleConnector(ourInstance.context);
        // Raised before connecting so a second call during the connection is refused with Already;
        // nothing in this method lowers it again.
        setDataSyncing(true);
        helper.connect(macAddress, new DataSyncGattCallback(l, timestampStart, timestampEnd, uploadCallback, loggedDatas));
    }

    /**
     * 同步数据
     *
     * @param l Ble连接时的UI回调，可以检测连接状态和连接反馈
     */
    public static void bongDataSyncnizedByUpdate(DataSyncUiListener l) {
        // Passes 0 for both bounds through the same guarded path.
        bongDataSyncnizedByTime(l, 0, 0);
    }


    /*****************************  Aid UI With Ble **********************************/

    /**
     * Bong 手环指令：震动
     *
     * @param intensity 强度
     * @param l         连接时的UI反馈
     */
    public static void bongVibrate(final int intensity, ConnectUiListener l) {
        bongWrite(BongUtils.getCommandVibrate(intensity), false, l);
    }

    /**
     * Bong 手环指令：LED灯闪烁
     *
     * @param intensity LED灯闪烁强度
     * @param l         连接时的UI反馈
     */
    public static void bongLight(final int intensity, ConnectUiListener l) {
        bongWrite(BongUtils.getCommandLight(intensity), false, l);
    }

    /**
     * Bong 手环指令：开启感应信息输出
     *
     * @param l 连接时的UI反馈
     */
    public static void bongStartSensorOutput(ConnectUiListener l) {
        // Passes true as isCountinueConnectAndWrite to ConnectGattCallback, whereas vibrate and
        // light pass false.
        bongWrite(BongUtils.getCommandSensorStart(), true, l);
    }


    /**
     * Bong 手环指令：关闭感应信息输出
     *
     * @param l 连接时的UI反馈
     */
    public static void bongStopSensorOutput(ConnectUiListener l) {
        // Works only on a connection the listener already holds; with none it returns without any
        // callback.
        BluetoothGatt bluetoothGatt = l.getBluetoothGatt();
        if (bluetoothGatt == null) {
            return;
        }
        BluetoothGattCharacteristic bc = ourInstance.getCharacteristic(bluetoothGatt, BongConst.UUID_ser_2_bong, BongConst.UUID_cha_2_bong);
        // Without the write characteristic the listener is told to close the connection instead of
        // writing.
        if (bc == null) {
            Log.warn(TAG, "未发现写通道：强制关闭蓝牙连接");
            l.onError("关闭蓝牙连接");
            return;
        }
        // The stop command goes over the same connection, and CloseSensorTimeoutCallback receives
        // the outcome.
        ourInstance.characteristicWrite(bluetoothGatt, bc, BongUtils.getCommandSensorEnd(), new CloseSensorTimeoutCallback(l));
    }

    /********************* Private ********************/
    private static void bongWrite(final byte[] command, final boolean isCountinueConnectAndWrite, ConnectUiListener l) {
        // A new BleConnector is made for each command; l may be null here, and the connecting flag
        // is set only when it is not.
        WriteTimeoutCallback timeoutCallback = new WriteTimeoutCallback(l);
        com.lib.ble.BleConnector helper = new com.lib.ble.BleConnector(ourInstance.context);
        if (l != null) {
            l.setInConntecting(true);
        }
        // Connects to the MAC stored on the current user and hands the command, timeout callback
        // and continue flag to ConnectGattCallback.
        helper.connect(getUserMac(), new ConnectGattCallback(l, command, timeoutCallback, isCountinueConnectAndWrite));
    }


}
