/*
 * Manages one paired Bluetooth LE band. It holds the GATT handles, writes short byte commands
 * through one write characteristic, decodes the packets handed to its parse methods, and stores
 * steps and heart rates per device and day through LitePal. The lazily created single instance
 * must be started with enable(), which loads the saved token, starts a HandlerThread driving
 * BongHandler and registers for adapter state changes; disable() undoes this. The four sync entry
 * points share one pattern: check the static connected flag and the dataSyncing guard, set
 * syncState, write the current time, then post a task two seconds later. Results and errors reach
 * callers through five listener lists and, for cached days, an EventBus post.
 */
package com.meizu.lifekit.devices.bong.sync;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.entity.bong.BongHeartRateData;
import com.meizu.lifekit.entity.bong.BongSportData;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.SignUtils;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.lifekit.utils.step.BongSourceManager;
import com.meizu.lifekit.utils.step.StepCountHelper;
import com.meizu.lifekit.utils.step.StepManager;
import com.meizu.lifekit.utils.timing.ResponseCallback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.litepal.crud.DataSupport;
import org.msgpack.annotation.NotNullable;

/**
 * <p>
 * bong手环数据管理者
 * 1.连接，断开设备
 * 2.存储步数/心率数据
 * 3.register，unRegister listeners
 * 4.步数/心率数据同步
 */
public final class BongManager2 {
    /**
     * Used both as the log tag and as the name of the HandlerThread created in enable().
     */
    public static final String TAG = BongManager2.class.getSimpleName();
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * product code -> detail product id
     */
    public static final Map<String, Integer> PRODUCT_IDS = new HashMap<>();

    static {
        // Seven product codes map to detail product ids. productIdOf reverses only three of them
        // (0x602, 0x603, 0x604); every other id comes back as "101006".
        PRODUCT_IDS.put("101001", 0x605);
        PRODUCT_IDS.put("101002", 0x606);
        PRODUCT_IDS.put("101003", 0x601);
        PRODUCT_IDS.put("101004", 0x602);
        PRODUCT_IDS.put("101005", 0x607);
        PRODUCT_IDS.put("101006", 0x603);
        PRODUCT_IDS.put("101007", 0x604);
    }

    /**
     * Token and uid are loaded from the first User row in enable() and replaced by
     * saveUserToken(); syncAccount refuses to run while either is empty.
     */
    String bongToken;
    String bongUid;
    /**
     * Set by enableDevice(). Together with an unpadded "year-month-day" string, it is the lookup
     * key for stored day records, and it decides whether the cached records below still belong to
     * the current band.
     */
    String deviceMac;
    /**
     * Holds whichever day record was last loaded or created, not necessarily today's. addStepData
     * swaps it out whenever the mac or date of an incoming record differs.
     */
    BongSportData todaySportData;
    /**
     * Heart-rate counterpart of todaySportData. It is replaced by addHeartRateData on a mac or
     * date change and updated in place by parseHeartRateMeasure only when its date equals the
     * current date.
     */
    BongHeartRateData todayHeartRateData;
    /**
     * Static and volatile, so one value is shared by the class and seen across threads. Every
     * command entry point checks it first; here only uninitialize() writes it.
     */
    static volatile boolean connected = false;
    /**
     * Filled by parseBatteryData and zeroed by reset().
     */
    private int batteryLevel;
    /**
     * Taken from the Device in enableDevice(). isHeartRateSupported() is true only when it equals
     * 0x603.
     */
    private int productId;
    /**
     * Created and started in enable(), quit and dropped in disable(); handler runs on its looper.
     */
    private HandlerThread handlerThread;
    boolean scanning = false;
    /**
     * Compared against 30 in parseHeartRateMeasure. It is zeroed when a measurement starts and
     * again when the measurement times out.
     */
    int heartRateRetryCount;

    /**
     * Holds the code of the operation in progress, as set in this class: 0x100 auto-measure
     * setting, 0x201 step sync, 0x300 heart-rate measurement or sendSyncCommand, 0x301 heart-rate
     * sync, 0x401 battery request. It is 0 when idle, after end of data, on timeout, in
     * uninitialize(), in searchAndConnect() and in reset().
     */
    AtomicInteger syncState = new AtomicInteger(0);
    /**
     * The single busy flag shared by all band operations. Each entry point reports error 18 while
     * it is set. It is cleared by the end-of-data paths of the parse methods, a finished or
     * timed-out heart-rate measurement, uninitialize(), reset() and searchAndConnect().
     */
    AtomicBoolean dataSyncing = new AtomicBoolean(false);
    /**
     * Set only by measureHeartRate() and cleared together with dataSyncing when the measurement
     * ends or times out.
     */
    AtomicBoolean heartRateMeasuring = new AtomicBoolean(false);

    /**
     * Volatile so that the double-checked locking in getInstance() never exposes a partly built
     * object.
     */
    private volatile static BongManager2 instance;

    /**
     * Default threshold that reset() restores. rssiValue is only read here for the unlock log
     * line.
     */
    int rssiThreshold = -85;
    int rssiValue = 0;
    /**
     * Makes enable() run its setup once until disable() clears it.
     */
    private boolean enabled = false;
    /**
     * Both counters change only in checkUnlockCondition(), and only while the distance tip is not
     * showing.
     */
    private int lockCount;
    private int unlockCount;
    /**
     * Tracks registration so that enable() never registers twice and disable() never unregisters a
     * receiver that isn't registered, which Android rejects with an IllegalArgumentException.
     */
    private boolean receiverRegistered;
    /**
     * 默认自动连接
     */
    boolean autoConnect = true;
    /**
     * Taken from LifeKitApplication.getInstance() in the constructor; used for preferences and the
     * broadcast receiver.
     */
    Context context;
    boolean serviceReady = true;
    /**
     * Mirrors the "is_smart_lock_enable" preference in "LifeKit_Setting". It is loaded in
     * enable(), written by enableSmartLock/disableSmartLock, and forced false by reset().
     */
    boolean smartLockEnabled;
    /**
     * Required by checkUnlockCondition(). It is cleared by handleDisconnect() and reset().
     */
    boolean unlockReady;
    private boolean readyForLock = false;
    /**
     * Persisted under "is_tips_adjust_distance_show" in the "Bong" preferences. While true,
     * checkUnlockCondition() leaves the lock and unlock counters alone.
     */
    private boolean tipsAdjustDistanceShow;
    private Device device;
    /**
     * Null until enable() runs, so every method that posts or removes messages
     * (scheduleAutoConnect, the sync methods, measureHeartRate, enableSmartLock and others) needs
     * enable() first.
     */
    Handler handler;
    BluetoothAdapter bluetoothAdapter;
    BluetoothDevice bluetoothDevice;
    /**
     * writeCommand() needs both this and writeCharacteristic. enableDevice() nulls it so the next
     * connection starts fresh.
     */
    BluetoothGatt gatt;
    BluetoothGattCharacteristic writeCharacteristic;
    BluetoothGattCharacteristic notifyCharacteristic;

    /**
     * Registered for adapter STATE_CHANGED broadcasts in enable() and unregistered in disable().
     */
    private BroadcastReceiver stateReceiver = new BtStateReceiver(this);


    /******************************
     * Callback
     *****************************/
    BluetoothAdapter.LeScanCallback leScanCallback = new LeScanCallbackImpl(this);
    /**
     * Receives GATT events for gatt. This and leScanCallback are built with a reference back to
     * this manager.
     */
    BluetoothGattCallback gattCallback = new GattCallbackImpl(this);

    /**
     * The listener lists are plain ArrayLists. add methods skip null and duplicates, and notify
     * methods call listeners in the order they were added.
     */
    private List<BongRssiListener> rssiListeners = new ArrayList<>();

    private List<BongSyncListener> syncListeners = new ArrayList<>();

    private List<BongSportListener> sportListeners = new ArrayList<>();

    private List<BongHeartRateListener> heartRateListeners = new ArrayList<>();

    private List<BongStateListener> stateListeners = new ArrayList<>();
    OkHttpClient httpClient = new OkHttpClient();


    /**
     * Private; only getInstance() builds it. The distance-tip flag is read from preferences here,
     * so it survives a restart.
     */
    private BongManager2() {
        context = LifeKitApplication.getInstance();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        tipsAdjustDistanceShow = context.getSharedPreferences("Bong", Context.MODE_PRIVATE)
                .getBoolean("is_tips_adjust_distance_show", false);
    }

    /**
     * Lazy double-checked creation: the unlocked null test skips locking once built, and the
     * second test under the class lock stops two racing threads from each creating an instance.
     */
    public static BongManager2 getInstance() {
        if (instance == null) {
            synchronized (BongManager2.class) {
                if (instance == null) {
                    instance = new BongManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the link and clears the flags, but clears only the RSSI listeners; the other four
     * lists keep their entries. Called from disable().
     */
    private void uninitialize() {
        Log.d(TAG, "unInitialize ");
        if (gatt != null) {
            gatt.disconnect();
        }
        connected = false;
        syncState.set(0);
        dataSyncing.set(false);
        heartRateMeasuring.set(false);
        rssiListeners.clear();
    }

    /**
     * 登录成功(已有token和uid)后才能请求
     */
    public void syncAccount(@NotNullable final ResponseCallback resonseCallBack) {
        // Fails at once through the callback when the token or uid is missing; otherwise
        // UnbindRequestTask runs on TaskExecutor. The callback must not be null.
        if (TextUtils.isEmpty(bongToken) || TextUtils.isEmpty(bongUid)) {
            Logger2.debug(TAG, "(!TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mUid)) == false");
            resonseCallBack.onFailure("(!TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mUid)) == false");
            return;
        }
        TaskExecutor.getInstance().execute(new UnbindRequestTask(this, resonseCallBack));
    }

    /**
     * open a delayed timer for auto connect.
     */
    void scheduleAutoConnect() {
        Logger2.verbose(TAG, "autoConnect enableAutoConnect " + autoConnect);
        // Removing first keeps at most one pending message 12291, so each call restarts the 12291
        // ms (about 12.3 s) delay instead of stacking timers.
        handler.removeMessages(12291);
        handler.sendEmptyMessageDelayed(12291, 12291L);
    }

    void cancelAutoConnect() {
        Logger2.verbose(TAG, "cancelAutoConnect");
        handler.removeMessages(12291);
    }

    /**
     * <ul>
     * <li>1.reset unlock ready flag
     * <li>2.send disconnect msg
     * <li>3.broadcast lock
     */
    void handleDisconnect() {
        // Clears unlockReady first so no unlock can pass checkUnlockCondition, then queues message
        // 1024 and tells the lock screen to lock.
        unlockReady = false;
        handler.sendEmptyMessage(1024);
        sendLockBroadcast();
    }

    /**
     * <ul>
     * <li>1.set syncState.
     * <li>2.write data syncing command
     */
    void sendSyncCommand() {
        // Sets syncState to 0x300 but leaves dataSyncing untouched. Bytes 1 to 3 of the five-byte
        // command stay zero.
        syncState.set(0x300);
        byte[] commands = new byte[5];
        commands[0] = 0x26;
        commands[4] = 0x52;
        writeCommand(commands);
    }

    /****
     * notify
     */
    private void notifySportSyncStart() {
        for (BongSportListener listener : sportListeners) {
            listener.onSyncStart();
        }
    }

    private void notifyStateSyncStart() {
        for (BongStateListener listener : stateListeners) {
            listener.onSyncStart();
        }
    }

    private void notifyHeartRateStart() {
        for (BongHeartRateListener listener : heartRateListeners) {
            listener.onSyncStart();
        }
    }

    private void notifyHeartRateStop() {
        for (BongHeartRateListener listener : heartRateListeners) {
            listener.onStop();
        }
    }

    private void notifySyncListenersStart() {
        for (BongSyncListener listener : syncListeners) {
            listener.onSyncStart();
        }
    }

    void notifySyncListenersStop() {
        for (BongSyncListener listener : syncListeners) {
            listener.onSyncStop();
        }
    }

    String productIdOf(int detailProductId) {
        // Example: 0x604 gives "101007", while 0x605 falls to the default and gives "101006", the
        // same as 0x603.
        switch (detailProductId) {
            case 0x603:
                return "101006";
            case 0x602:
                return "101004";
            case 0x604:
                return "101007";
            default:
                return "101006";
        }
    }

    synchronized void syncRestHeartRateData(final BongHeartRateData todayData) {
        // Error 16 means not connected and 18 means busy. Both return before any flag changes, so
        // a rejected call leaves the current operation alone.
        if (!connected) {
            Logger2.debug(TAG, "syncTheRestHeartRateDataOfToday(BongNewData todayData),device do not connect!or data is syncing");
            notifyErrorCode(16);
            return;
        }
        if (dataSyncing.get()) {
            notifyErrorCode(18);
            return;
        }
        // The guard is raised before the time command is written, so no other entry point can
        // start while this sync waits out its two-second delay.
        dataSyncing.set(true);
        syncState.set(0x301);
        notifyStateSyncStart();
        notifyHeartRateStart();
        final Calendar mCal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so March (2) is sent as 3. The band gets the phone's
        // current time before the data request.
        sendDateTime(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1, mCal.get(Calendar.DAY_OF_MONTH),
                mCal.get(Calendar.HOUR_OF_DAY), mCal.get(Calendar.MINUTE), mCal.get(Calendar.SECOND));
        // The two-second delay runs on the handler thread and gives the time command a chance to
        // reach the band before HeartRateSyncTask continues with todayData.
        handler.postDelayed(new HeartRateSyncTask(this, todayData), 2000);
    }

    synchronized void syncRestStepData(final BongSportData todayData) {
        // Same sequence as syncRestHeartRateData, but for steps: syncState 0x201, sport listeners,
        // then SportDataSyncTask after two seconds.
        if (!connected) {
            Logger2.debug(TAG, "syncTheRestStepDataOfToday,device do not connect!or data is syncing");
            notifyErrorCode(16);
            return;
        }
        if (dataSyncing.get()) {
            notifyErrorCode(18);
            return;
        }
        Logger2.debug(TAG, "syncing today rest data!!!");
        dataSyncing.set(true);
        syncState.set(0x201);
        notifyStateSyncStart();
        notifySportSyncStart();
        final Calendar mCal = Calendar.getInstance();
        sendDateTime(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1, mCal.get(Calendar.DAY_OF_MONTH),
                mCal.get(Calendar.HOUR_OF_DAY), mCal.get(Calendar.MINUTE), mCal.get(Calendar.SECOND));
        handler.postDelayed(new SportDataSyncTask(this, todayData), 2000);

    }

    /**
     * 同步多天步数数据
     *
     * @param offsetYear
     * @param offsetMonth
     * @param offsetDay
     * @param hour
     * @param minute
     */
    synchronized void syncStepDataOfMultiDay(int offsetYear, int offsetMonth, int offsetDay, int hour, int minute) {
        // Same guard and time-write sequence as the other syncs. The five offsets are passed
        // unchanged to DateSyncTask, which runs two seconds after the time command.
        if (!connected) {
            Logger2.debug(TAG, "syncStepDataOfMutiDay,device do not connect!or data is syncing");
            notifyErrorCode(16);
            return;
        }
        if (dataSyncing.get()) {
            notifyErrorCode(18);
            return;
        }
        dataSyncing.set(true);
        syncState.set(0x201);
        notifyStateSyncStart();
        notifySportSyncStart();
        Logger2.debug(TAG, "syncStepDataOfMutiDay(" + offsetYear + ", " + offsetMonth + ", " + offsetDay + ", " + hour
                + ", " + minute + ")");
        final Calendar mCal = Calendar.getInstance();
        sendDateTime(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1, mCal.get(Calendar.DAY_OF_MONTH),
                mCal.get(Calendar.HOUR_OF_DAY), mCal.get(Calendar.MINUTE), mCal.get(Calendar.SECOND));
        handler.postDelayed(new DateSyncTask(this, offsetYear, offsetMonth, offsetDay, hour, minute), 2000);
    }

    public synchronized void syncHeartRateDataOfMultiDay(int offsetYear, int offsetMonth, int offsetDay, int hour,
                                                         int minute) {
        // Unlike the other syncs, a disconnected band here only logs and does not report error 16
        // to state listeners.
        if (!connected) {
            Logger2.debug(TAG, "syncHeartRateDataOfMutiDay,(sIsConnected && !mIsDataSyncing.get()) == false");
            return;
        }
        if (dataSyncing.get()) {
            notifyErrorCode(18);
            return;
        }
        dataSyncing.set(true);
        syncState.set(0x301);
        notifyStateSyncStart();
        notifyHeartRateStart();
        final Calendar mCal = Calendar.getInstance();
        sendDateTime(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1, mCal.get(Calendar.DAY_OF_MONTH),
                mCal.get(Calendar.HOUR_OF_DAY), mCal.get(Calendar.MINUTE), mCal.get(Calendar.SECOND));
        handler.postDelayed(new HourSyncTask(this, offsetYear, offsetMonth, offsetDay, hour, minute),
                2000);
    }

    public void sendDateTime(int year, int month, int day, int hour, int minute, int second) {
        // month must be 1-based, as every caller passes MONTH + 1. Like all commands, it is
        // dropped when no GATT link exists.
        writeCommand(BongCommands.buildDateTimeCommand(year, month, day, hour, minute, second));
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getRssiThreshold() {
        return rssiThreshold;
    }


    /**
     * These notify methods are synchronized on the manager, so they wait while a synchronized sync
     * method on another thread holds the lock.
     */
    synchronized void notifyHeartRateDataUpdated(BongHeartRateData heartRateData) {
        for (BongHeartRateListener listener : heartRateListeners) {
            listener.onHeartRateDataUpdated(heartRateData);
        }
    }

    synchronized void notifySportDataUpdated(BongSportData sportData) {
        for (BongSportListener listener : sportListeners) {
            listener.onSportDataUpdated(sportData);
        }
    }


    /**
     * notify sync listeners and connect right now.
     */
    void autoConnect(final String deviceMac) {
        // Unlike searchAndConnect(), this neither checks the adapter nor drops the current link;
        // it only notifies sync listeners and asks for an immediate scan.
        if (TextUtils.isEmpty(deviceMac)) {
            Logger2.debug(TAG, "deviceMac is empty,can not " + "autoConnect");
            return;
        }
        notifySyncListenersStart();
        scheduleScan(true);
    }

    /**
     * send connect or scan message
     *
     * @param scanNow
     */
    private void scheduleScan(boolean scanNow) {
        // true queues message 12289 and false queues 12292; both are handled by BongHandler.
        if (scanNow) {
            handler.sendEmptyMessage(12289);
        } else {
            handler.sendEmptyMessage(12292);
        }
    }

    public void setRssiThreshold(int rssiThreshold) {
        this.rssiThreshold = rssiThreshold;
    }

    final String signUid(String uid, String clientSecret) {
        // uid and secret are joined with no separator: uid "42" and secret "s" sign "uid=42s".
        String signedUid = "uid=" + uid + clientSecret;
        return SignUtils.sign(signedUid);
    }

    String signParams(String xAccessToken, String flymeId, String mac, String mobile, String pid) {
        // Keys go in a fixed order joined by "&", and the constant is appended straight after the
        // pid value before signing, so changing the order changes the signature.
        String signedParams = "accessToken=" + xAccessToken + "&flymeId=" + flymeId + "&mac=" + mac + "&mobile="
                + mobile + "&pid=" + pid + "YOUR_SIGN_SECRET";
        return SignUtils.sign(signedParams);
    }

    void notifyConnectionState(int value) {
        // Forwards the value to each RSSI listener's onRssiChanged.
        for (BongRssiListener listener : rssiListeners) {
            listener.onRssiChanged(value);
        }
    }

    private void notifyHeartRateMeasured(int heartRate) {
        for (BongHeartRateListener listener : heartRateListeners) {
            listener.onHeartRateMeasured(heartRate);
        }
    }

    /**
     * Forwards measurement progress to each heart-rate listener's onMeasureProgress.
     */
    void notifyHeartRateSyncProgress(int value) {
        for (BongHeartRateListener listener : heartRateListeners) {
            listener.onMeasureProgress(value);
        }
    }


    final String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("0x");
        for (byte aSrc : src) {
            // Masking with 0xFF stops sign extension: byte 0xAB (-85) gives "ab", not "ffffffab".
            // A one-digit result is padded, so {0x05, 0xAB} becomes "0x05 ab ".
            String v = Integer.toHexString(aSrc & 0xFF);
            if (v.length() < 2) {
                stringBuilder.append("0");
            }
            stringBuilder.append(v);
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }


    void parsePidData(byte[] value) {
        // Accepts only 20-byte packets. Bytes 0–1 and 2–3 are read as big-endian 16-bit values:
        // 0x06, 0x03 gives 0x603.
        if (value.length != 20) {
            Log.w(TAG, "parsePidData,data error,return");
            return;
        }
        int pid = (value[0] & 0xFF) << 8 | value[1] & 0xFF;
        int lastPid = (value[2] & 0xFF) << 8 | value[3] & 0xFF;
        String pidString = Integer.toHexString(pid);
        String lastPidString = Integer.toHexString(lastPid);
    }

    private void addStepData(int year, int month, int day, int hour, int steps) {
        // A zero count returns before any lookup, so an hour with no steps never creates a day
        // record.
        if (steps == 0) {
            return;
        }
        // reload or create the day's record when the cached one belongs to another band or day
        if (todaySportData == null || !todaySportData.getDeviceMac().equals(deviceMac)
                || year != todaySportData.getYear() || month != todaySportData.getMonth()
                || day != todaySportData.getDay()) {
            // The date string has no zero padding, so month 3 is written as "3", not "03"; stored
            // records must use the same form to match.
            List list = DataSupport.where("deviceMac = ? and date=?", deviceMac, year + "-" + month + "-" + day)
                    .find(BongSportData.class);
            if (!list.isEmpty()) {
                // When several rows match, the last one returned is used.
                todaySportData = (BongSportData) list.get(list.size() - 1);
            } else {
                todaySportData = new BongSportData(deviceMac, year, month, day);
            }
        }
        todaySportData.putAndAddStepData(hour, steps);
    }

    private void addHeartRateData(int year, int month, int day, int hour, int heartRate) {
        // Only readings from 40 to 160 inclusive are kept; 0, 39 or 161 are dropped before any
        // lookup. The record is changed in memory here and saved later by parseHeartRateData's
        // end-of-data path.
        if (heartRate < 40 || heartRate > 160) {
            return;
        }
        // reload or create the day's record when the cached one belongs to another band or day
        if (todayHeartRateData == null || !todayHeartRateData.getDeviceMac().equals(deviceMac)
                || year != todayHeartRateData.getYear() || month != todayHeartRateData.getMonth()
                || day != todayHeartRateData.getDay()) {
            List list = DataSupport.where("deviceMac = ? and date=?", deviceMac, year + "-" + month + "-" + day)
                    .find(BongHeartRateData.class);
            if (!list.isEmpty()) {
                todayHeartRateData = (BongHeartRateData) list.get(list.size() - 1);
            } else {
                todayHeartRateData = new BongHeartRateData(deviceMac, year, month, day);
            }
        }
        todayHeartRateData.putAndCalculateHeartRate(hour, heartRate);
    }

    void parseBatteryData(byte[] value) {
        // Needs at least 12 bytes, since word 2 is read unconditionally after the loop; a shorter
        // packet makes tempBatt[2] throw.
        int size = value.length / 4;
        int[] tempBatt = new int[size];
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                tempBatt[i] = (value[i * 4 + 1] & 0xFF) | 0xE0 | (value[i * 4 + 2] & 0xFF) | (value[i * 4 +
                        3] & 0xFF);
            }
            if (i == 1) {
                tempBatt[i] = (value[i * 4 + 0] & 0xFF) << 24 | (value[i * 4 + 1] & 0xFF) << 16 | (value[i * 4 + 2] &
                        0xFF) << 8 |
                        (value[i * 4 + 3] & 0xFF);
            }
            if (i == 2) {
                tempBatt[i] = 0xEF000000 | (value[i * 4 + 1] & 0xFF) << 16 | (value[i * 4 + 2] & 0xFF) << 8 | (value[i
                        * 4 + 3] & 0xFF);
            }
            if (i == 3) {
                tempBatt[i] = (value[i * 4 + 0] & 0xFF) | (value[i * 4 + 1] & 0xFF) | (value[i * 4 + 2] & 0xFF) <<
                        8 | (value[i * 4 + 3] & 0xFF);
            }
        }

        // Bits 8–15 of word 2 come from value[10] alone, because the forced 0xEF top byte and
        // bytes 9 and 11 sit outside them: value[10] = 0x4B gives a battery level of 75.
        batteryLevel = tempBatt[2] >>> 8 & 0xff;
        Logger2.verbose(TAG, "read battery value: " + batteryLevel);
    }

    void parseHeartRateMeasure(byte[] value) {
        // Only four-byte packets are read. When byte 2 is 1, byte 3, read unsigned, is the heart
        // rate; any other byte 2 counts as not ready yet.
        if (value.length != 4) {
            Logger2.debug(TAG, "heart rate measure data error,length != 4");
            return;
        }
        if (value[2] == 1) {
            int heartRate = value[3] & 0xFF;
            notifyHeartRateMeasured(heartRate);
            // The reading goes into the cached record only if that record is dated today, at the
            // current hour, and is saved at once. Listeners get the raw value either way.
            if (todayHeartRateData != null) {
                Calendar calendar = Calendar.getInstance();
                if (todayHeartRateData.getYear() == calendar.get(Calendar.YEAR)
                        && todayHeartRateData.getMonth() == calendar.get(Calendar.MONTH) + 1
                        && todayHeartRateData.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                    todayHeartRateData.putAndCalculateHeartRate(calendar.get(Calendar.HOUR_OF_DAY), heartRate);
                    todayHeartRateData.save();
                    notifyHeartRateDataUpdated(todayHeartRateData);
                } else {
                    Log.e(TAG, "not supposed to happen,not today's heart rate data,can not put to BongHeartRateData");
                }
            } else {
                Log.e(TAG, "not supposed to happen,false-->(mTodayHeartRateData != null)");
            }
            // Releasing the guards only after storing lets a new measurement or sync start.
            syncState.set(0);
            dataSyncing.set(false);
            heartRateMeasuring.set(false);
        } else if (heartRateRetryCount <= 30) {
            // While the retry count is 30 or less, ProgressTask is posted two seconds later.
            handler.postDelayed(new ProgressTask(this), 2000);
        } else {
            // Once the count passes 30, listeners get onStop and every guard and the counter are
            // reset, ending the measurement.
            Logger2.error(TAG, "read heart rate time out!");
            notifyHeartRateStop();
            syncState.set(0);
            dataSyncing.set(false);
            heartRateMeasuring.set(false);
            heartRateRetryCount = 0;
        }
    }

    void parseHeartRateData(byte[] value) {
        int length = value.length;
        Log.d(TAG, "parseAndSaveHeartRateData,value length:" + length);
        // Fewer than 8 bytes marks the end of data. The guard is released, the cached record is
        // stamped with the current hour and minute and saved, and listeners are told; if nothing
        // was cached they get error 17 instead.
        if (length < 8) {
            Log.w(TAG, "data is not valid, may end or error!!");
            dataSyncing.set(false);
            syncState.set(0);
            if (todayHeartRateData != null) {
                todayHeartRateData.setSyncHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                todayHeartRateData.setSyncMinute(Calendar.getInstance().get(Calendar.MINUTE));
                todayHeartRateData.save();
                notifyHeartRateDataUpdated(todayHeartRateData);
            } else {
                notifyErrorCode(17);
            }
            return;
        }
        // Each four bytes form one big-endian word; adding the shifted parts equals OR-ing them,
        // because they don't overlap. Only words 0 and 1 are decoded; any further words are just
        // logged.
        int size = length / 4;
        int[] tempData = new int[size];
        for (int i = 0; i < size; i++) {
            int index = i * 4;
            int high = ((value[index] & 0xFF) << 24) + ((value[index + 1] & 0xFF) << 16)
                    + ((value[index + 2] & 0xFF) << 8);
            tempData[i] = (value[index + 3] & 0xFF) + high;
            Logger2.verbose(TAG, " tempData1[i] " + tempData[i] + " hex " + Integer.toHexString(tempData[i]));
        }
        // first word packs month, day, hour, minute and year offset
        int month = tempData[0] >>> 28;
        // Month uses bits 28–31, day 23–27, hour 18–22, minute 12–17 and year 4–9, plus 2000.
        // Example: bytes 0x48 0x80 0x00 0x00 give word 0x48800000, month 4 and day 0x91 & 0x1f =
        // 17.
        int day = tempData[0] >>> 23 & 0x1f;
        int hour = tempData[0] >>> 18 & 0x1f;
        int minute = tempData[0] >>> 12 & 0x3f;
        int year = (tempData[0] >>> 4 & 0x3f) + 2000;
        // The heart rate is the top byte of word 1 and is filtered to 40–160 in addHeartRateData.
        int heartRate = tempData[1] >>> 24 & 0xff;
        Logger2.debug(TAG, "HeartRate," + year + "-" + month + "-" + day + " " + hour + ":" + minute + " heartRate:"
                + heartRate);
        addHeartRateData(year, month, day, hour, heartRate);
    }

    void parseStepAndHeartRate(byte[] value) {
        int length = value.length;
        Log.d(TAG, "parseStepAndHeartRate,value length:" + length);
        // Fewer than 16 bytes marks the end of data. The sport record is stamped and saved, copied
        // into that day's StepCount under the product id, given the location when a province is
        // known, saved, handed to BongSourceManager, and sent to listeners; with no cached record
        // the result is error 17.
        if (length < 16) {
            Log.w(TAG, "data is not valid, may end or error!!");
            dataSyncing.set(false);
            syncState.set(0);
            if (todaySportData != null) {
                todaySportData.setSyncHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                todaySportData.setSyncMinute(Calendar.getInstance().get(Calendar.MINUTE));
                todaySportData.save();
                Log.e(TAG, "parseAndSaveStepData,mTodaySportData:" + todaySportData.toString());
                //save to stepcount
                StepCount stepCount = StepCountHelper.findOrCreateStepCount(TimeFormatter.formatDay(
                        TimeFormatter.parseDate(todaySportData.getDate(), "yyyy-MM-dd")), getProductId());
                stepCount.setDataJson(todaySportData.getStepJsonStr());
                BDLocation bdLocation = StepManager.getInstance(context).getLocation();
                if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getProvince())) {
                    stepCount.putLocation(bdLocation.getLatitude(), bdLocation.getLongitude(),
                            StepCountHelper.getProvinceCode(bdLocation.getProvince()),
                            bdLocation.getCityCode(),
                            bdLocation.getAddrStr());
                }
                StepCountHelper.saveOrUpdate(stepCount);
                BongSourceManager.getInstance().applyStepCount(getProductId(), stepCount);
                notifySportDataUpdated(todaySportData);
            } else {
                notifyErrorCode(17);
            }
            return;
        }
        int size = length / 4;
        int[] tempData = new int[size];
        for (int i = 0; i < size; i++) {
            int index = i * 4;
            int high = ((value[index] & 0xFF) << 24) + ((value[index + 1] & 0xFF) << 16)
                    + ((value[index + 2] & 0xFF) << 8);
            tempData[i] = (value[index + 3] & 0xFF) + high;
            Logger2.verbose(TAG, " tempData1[i] " + tempData[i] + " hex " + Integer.toHexString(tempData[i]));
        }
        // first word packs month, day, hour, minute and year offset
        int month = tempData[0] >>> 28;
        int day = tempData[0] >>> 23 & 0x1f;
        int hour = tempData[0] >>> 18 & 0x1f;
        int minute = tempData[0] >>> 12 & 0x3f;
        int year = (tempData[0] >>> 4 & 0x3f) + 2000;
        // Each step count has eight bits: the low seven sit in word 1 or 2, and the eighth comes
        // from bit 11 or 10 of word 0, moved to weight 128. Each count is therefore 0–255.
        int step0Check8 = (tempData[0] >>> 11 & 1) << 7;
        int step1Check8 = (tempData[0] >>> 10 & 1) << 7;
        int step0 = tempData[1] & 0x7f;
        int step1 = tempData[2] & 0x7f;
        Logger2.verbose(TAG, "data: " + year + "-" + month + "-" + day + " " + hour + ":" + minute);
        Logger2.verbose(TAG, "step:  stepNum[0]:" + step0 + " stepNum[1]:" + step1);
        Logger2.verbose(TAG, "step0Check8: " + step0Check8 + " step1Check8: " + step1Check8);
        // The two counts are summed into the record's hour. Example: word 1 low bits 100 with bit
        // 11 set gives 228, word 2 gives 5 with bit 10 clear, so 233 steps are added.
        addStepData(year, month, day, hour, step0 + step0Check8 + step1 + step1Check8);
    }

    /**
     * notify error code
     *
     * @param errorCode
     */
    void notifyErrorCode(int errorCode) {
        // Codes sent in this class: 16 not connected, 17 end of data with no cached record, 18
        // another operation is running.
        for (BongStateListener listener : stateListeners) {
            listener.onError(errorCode);
        }
    }

    public void requestBatteryLevel() {
        if (!connected) {
            notifyErrorCode(16);
            return;
        }
        if (dataSyncing.get()) {
            notifyErrorCode(18);
            return;
        }
        // The guard is held for the battery reply. Nothing in the battery code here releases it.
        dataSyncing.set(true);
        syncState.set(0x401);
        byte[] commands = new byte[5];
        commands[0] = 0x26;
        commands[4] = 0x10;
        writeCommand(commands);
    }

    public void measureHeartRate() {
        // Only connected bands with product id 0x603 are measured. For other models the call just
        // logs and listeners hear nothing.
        if (connected) {
            if (dataSyncing.get()) {
                Logger2.debug(TAG, "measureHeartRate,mIsDataSyncing == true");
                notifyErrorCode(18);
                return;
            }
            if (isHeartRateSupported()) {
                dataSyncing.set(true);
                heartRateMeasuring.set(true);
                syncState.set(0x300);
                byte[] commands = new byte[5];
                commands[0] = 0x26;
                commands[4] = 0x50;
                writeCommand(commands);
                // The retry count is zeroed before HeartRateMeasureTask is posted two seconds
                // later, so each measurement starts its own retry budget.
                heartRateRetryCount = 0;
                handler.postDelayed(new HeartRateMeasureTask(this), 2000);
            } else {
                Logger2.debug(TAG, "heart rate not support!");
            }
        } else {
            notifyErrorCode(16);
        }
    }


    public boolean isAutoConnect() {
        Logger2.verbose(TAG, "enableAutoConnect " + autoConnect);
        return autoConnect;
    }

    public void setAutoConnect(boolean enable) {
        Logger2.verbose(TAG, "enableAutoConnect " + enable);
        autoConnect = enable;
    }


    public boolean isServiceReady() {
        return serviceReady;
    }

    public boolean isReadyForLock() {
        return readyForLock;
    }

    public boolean isBusy() {
        return dataSyncing.get();
    }

    public boolean isMeasuringHeartRate() {
        return heartRateMeasuring.get();
    }

    public boolean isHeartRateSupported() {
        return productId == 0x603;
    }

    /**
     * recommend use snycListener to keep the data current.
     *
     * @return
     */
    public BongSportData getTodaySportData() {
        return todaySportData;
    }

    public BongHeartRateData getTodayHeartRateData() {
        return todayHeartRateData;
    }

    public String getDeviceMac() {
        return deviceMac;
    }


    public void vibrateOnce() {
        Logger2.debug(TAG, "callingVibrate()");
        writeCommand(BongCommands.defaultSettingsCommand());
    }

    public void vibrateRepeat() {
        Logger2.debug(TAG, "callingVibrate()");
        writeCommand(BongCommands.defaultSettingsCommand());
    }

    /**
     * Sends onSyncFinish. The someday sync methods call it before handing out a record that was
     * synced within the last two minutes.
     */
    public void notifyStateListenersReady() {
        for (BongStateListener listener : stateListeners) {
            listener.onSyncFinish();
        }
    }

    public void writeCommand(byte[] commands) {
        // When either handle is missing, the bytes are dropped with only a debug log and the
        // caller gets no signal.
        if (writeCharacteristic != null && gatt != null) {
            writeCharacteristic.setValue(commands);
            gatt.writeCharacteristic(writeCharacteristic);
        } else {
            Logger2.debug(TAG, "false-->(null != mWriteCharacteristic && null != mGatt)");
        }
    }


    public void sendUnlockBroadcast() {
        // Unlock (status 1) is broadcast only with smart lock on and a live connection; lock
        // (status 0) below is always sent.
        if (smartLockEnabled && connected) {
            Log.d(TAG, "send bong unlock broadcast,action:meizu.intent.action.SMART_LOCK");
            Intent intent = new Intent("meizu.intent.action.SMART_LOCK");
            intent.putExtra("status", 1);
            LifeKitApplication.getInstance().sendBroadcast(intent);
        } else {
            Logger2.error(TAG, "mIsUnlockEnable && sIsConnect == false");
        }
    }

    public void sendLockBroadcast() {
        Intent intent = new Intent("meizu.intent.action.SMART_LOCK");
        intent.putExtra("status", 0);
        Log.d(TAG, "send unable to lock broadcast to keyguard!");
        LifeKitApplication.getInstance().sendBroadcast(intent);
    }

    public boolean checkUnlockCondition() {
        // The result is true only when smart lock is on, a GATT link exists, the band is connected
        // and unlockReady is set. With the tip hidden, a ready check bumps unlockCount and zeroes
        // lockCount while it is 3 or less; a not-ready check does the reverse with limit 2.
        // Example from zero: ready, ready, not ready leaves unlockCount 0 and lockCount 1.
        boolean unlockPreCondition = smartLockEnabled && gatt != null && connected;
        if (unlockPreCondition) {
            if (!tipsAdjustDistanceShow) {
                if (unlockReady) {
                    unlockCount++;
                    if (lockCount <= 3)
                        lockCount = 0;
                } else {
                    lockCount++;
                    if (unlockCount <= 2)
                        unlockCount = 0;
                }
            }
        } else
            Log.i(TAG, "SmartLock unlock pre condition-->false");
        return unlockPreCondition && unlockReady;
    }

    public void unlockKeyguard() {
        Log.e(TAG, "\u624b\u73af\u89e3\u9501\u5224\u65ad: sIsConnected " + connected + " mCurrRssiValue " + rssiValue);
        // When disconnected, only a log is written and no broadcast is sent.
        if (connected) {
            if (checkUnlockCondition()) {
                sendUnlockBroadcast();
            } else {
                sendLockBroadcast();
                Log.e(TAG, "unable to unlock,distance between you and bong is too far or SmartLock did not enable");
            }
        } else {
            Log.e(TAG, "bong disconnected!unable to unlock");
        }
    }

    public int getUnlockCount() {
        return unlockCount;
    }

    public int getLockCount() {
        return lockCount;
    }

    public boolean isTipsAdjustDistanceShow() {
        return tipsAdjustDistanceShow;
    }

    public void setTipsAdjustDistanceShow(boolean show) {
        // Writes through to the "Bong" preferences with apply(), which saves in the background.
        tipsAdjustDistanceShow = show;
        context.getSharedPreferences("Bong", Context.MODE_PRIVATE).edit()
                .putBoolean("is_tips_adjust_distance_show", tipsAdjustDistanceShow).apply();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isSmartLockEnabled() {
        return smartLockEnabled;
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public int getProductId() {
        return productId;
    }

    public void enableSmartLock() {
        smartLockEnabled = true;
        LifeKitApplication.getInstance().getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE)
                .edit().putBoolean("is_smart_lock_enable", true).apply();
        // Message 16 is queued on handler, so enable() must have run first. disableSmartLock
        // removes any pending ones.
        handler.sendEmptyMessage(16);
    }

    public void disableSmartLock() {
        smartLockEnabled = false;
        LifeKitApplication.getInstance().getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE)
                .edit().putBoolean("is_smart_lock_enable", false).apply();
        handler.removeMessages(16);
    }

    /**
     * Reset state, flags and bong preferences.
     */
    public void reset() {
        // Restores the defaults and clears the whole "Bong" preferences file, which holds the
        // distance tip flag; the in-memory tipsAdjustDistanceShow keeps its value. Listeners,
        // handler and the enabled flag are left as they are.
        if (gatt != null) {
            gatt.disconnect();
        }
        rssiThreshold = -85;
        autoConnect = true;
        batteryLevel = 0;
        syncState.set(0);
        dataSyncing.set(false);
        heartRateMeasuring.set(false);
        smartLockEnabled = false;
        unlockReady = false;
        serviceReady = false;
        readyForLock = false;
        LifeKitApplication.getInstance().getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE)
                .edit().putBoolean("is_smart_lock_enable", false).apply();
        SharedPreferences preferences = LifeKitApplication.getInstance().getSharedPreferences("Bong",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.clear();
        preferencesEditor.apply();
    }

    public void setAutoMeasure(boolean value) {
        if (!connected) {
            notifyErrorCode(16);
            return;
        }
        if (dataSyncing.get()) {
            notifyErrorCode(18);
            return;
        }
        dataSyncing.set(true);
        syncState.set(0x100);
        // Six-byte command: byte 5 is 1 to turn automatic measurement on and 0 to turn it off.
        byte[] commands = new byte[6];
        commands[0] = 0x26;
        commands[4] = 0x54;
        commands[5] = (byte) (value ? 1 : 0);
        writeCommand(commands);
    }

    public void requestSportData(int year, int month, int day) {
        if (todaySportData != null) {
            Log.d(TAG, "mDeviceMac" + deviceMac + "mTodaySportData.deviceMac:" + todaySportData.getDeviceMac());
        }
        // A cached record for the same band and date is posted straight to EventBus on the
        // caller's thread. Otherwise SportDaySyncTask runs on TaskExecutor, and the lock only
        // covers handing it over.
        if (todaySportData != null && todaySportData.getDeviceMac().equals(deviceMac)
                && todaySportData.getYear() == year && todaySportData.getMonth() == month
                && todaySportData.getDay() == day) {
            de.greenrobot.event.EventBus.getDefault().post(todaySportData);
        } else {
            synchronized (this) {
                TaskExecutor.getInstance().execute(new SportDaySyncTask(this, year, month, day));
            }
        }
    }

    public void requestHeartRateData(int year, int month, int day) {
        if (todayHeartRateData != null) {
            Log.d(TAG, "mDeviceMac" + deviceMac + "mTodayHeartRateData.deviceMac:"
                    + todayHeartRateData.getDeviceMac());
        }
        // Same cache-or-task choice as requestSportData, using HeartRateDaySyncTask.
        if (todayHeartRateData != null && todayHeartRateData.getDeviceMac().equals(deviceMac)
                && todayHeartRateData.getYear() == year && todayHeartRateData.getMonth() == month
                && todayHeartRateData.getDay() == day) {
            de.greenrobot.event.EventBus.getDefault().post(todayHeartRateData);
        } else {
            synchronized (this) {
                TaskExecutor.getInstance().execute(new HeartRateDaySyncTask(this, year, month, day));
            }
        }
    }

    public synchronized void syncStepDataOfSomeday(int year, int month, int day) {
        if (gatt != null) {
            Log.w(TAG, "syncStepDataOfSomeday,mDeviceMac: " + deviceMac + " mGatt.getDevice().Mac:"
                    + gatt.getDevice().getAddress());
        }
        // Only a cached record for this band and date is reused. Otherwise SyncStepDataTask
        // handles the day on TaskExecutor.
        if (todaySportData != null && todaySportData.getDeviceMac().equals(deviceMac)
                && todaySportData.getYear() == year && todaySportData.getMonth() == month
                && todaySportData.getDay() == day) {
            int hourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minuteNow = Calendar.getInstance().get(Calendar.MINUTE);
            // If the cached sync hour is later than the current hour, this only logs, so no
            // listener is notified.
            if (todaySportData.getSyncHour() <= hourNow) {
                // synced within the last 2 minutes: return the cached data
                if (hourNow == todaySportData.getSyncHour() && todaySportData.getSyncMinute() >= minuteNow - 2) {
                    Logger2.info(TAG, "less than 2 minute before last sync,return data directly");
                    notifyStateListenersReady();
                    notifySportDataUpdated(todaySportData);
                    return;
                }
                syncRestStepData(todaySportData);
            } else {
                Logger2.debug(TAG, "false--->(dayNow == todayData.getDay() && todayData.getSyncHour() <= hourNow)");
            }
        } else {
            Logger2.debug(TAG, "syncStepDataOfSomeday,mBongNewData == null or not same band or not today's data");
            TaskExecutor.getInstance().execute(new SyncStepDataTask(this, year, month, day));
        }
    }

    public synchronized void syncHeartRateDataOfSomeday(int year, int month, int day) {
        if (gatt != null) {
            Log.w(TAG, "syncHeartRateDataOfSomeday,mDeviceMac: " + deviceMac + " mGatt.getDevice().Mac:"
                    + gatt.getDevice().getAddress());
        }
        // Heart-rate twin of syncStepDataOfSomeday, with the same two-minute cache rule and
        // SyncHeartRateDataTask for other days.
        if (todayHeartRateData != null && todayHeartRateData.getDeviceMac().equals(deviceMac)
                && todayHeartRateData.getYear() == year && todayHeartRateData.getMonth() == month
                && todayHeartRateData.getDay() == day) {
            int hourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minuteNow = Calendar.getInstance().get(Calendar.MINUTE);
            if (todayHeartRateData.getSyncHour() <= hourNow) {
                // synced within the last 2 minutes: return the cached data
                if (hourNow == todayHeartRateData.getSyncHour()
                        && todayHeartRateData.getSyncMinute() >= minuteNow - 2) {
                    Logger2.verbose(TAG, "less than 2 minute before last sync,return data directly");
                    notifyStateListenersReady();
                    notifyHeartRateDataUpdated(todayHeartRateData);
                    return;
                }
                syncRestHeartRateData(todayHeartRateData);
            } else {
                Logger2.debug(TAG, "false--->mTodayHeartRateData.getSyncHour() <= hourNow");
            }
        } else {
            Logger2.debug(TAG,
                    "syncHeartRateDataOfSomeday,mBongNewData == null or not same band or not today's data");
            TaskExecutor.getInstance().execute(new SyncHeartRateDataTask(this, year, month, day));
        }
    }

    public void addStateListener(BongStateListener listener) {
        // Make sure we don't add twice the same listener
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void addHeartRateListener(BongHeartRateListener listener) {
        // Make sure we don't add twice the same listener
        if (listener != null && !heartRateListeners.contains(listener)) {
            heartRateListeners.add(listener);
        }
    }

    public void addSyncListener(BongSyncListener listener) {
        // Make sure we don't add twice the same listener
        if (listener != null && !syncListeners.contains(listener)) {
            syncListeners.add(listener);
        }
    }

    public void addSportListener(BongSportListener listener) {
        // Make sure we don't add twice the same listener
        if (listener != null && !sportListeners.contains(listener)) {
            sportListeners.add(listener);
        }
    }

    public void addRssiListener(BongRssiListener listener) {
        // Make sure we don't add twice the same listener
        if (listener != null && !rssiListeners.contains(listener)) {
            rssiListeners.add(listener);
        }
    }

    public void removeStateListener(BongStateListener listener) {
        // The contains check makes removing an absent or null listener a no-op.
        if (listener != null && stateListeners.contains(listener)) {
            stateListeners.remove(listener);
        }
    }

    public void removeHeartRateListener(BongHeartRateListener listener) {
        if (listener != null && heartRateListeners.contains(listener)) {
            heartRateListeners.remove(listener);
        }
    }

    public void removeSyncListener(BongSyncListener listener) {
        if (listener != null && syncListeners.contains(listener)) {
            syncListeners.remove(listener);
        }
    }

    public void removeSportListener(BongSportListener listener) {
        if (listener != null && sportListeners.contains(listener)) {
            sportListeners.remove(listener);
        }
    }

    public void removeRssiListener(BongRssiListener listener) {
        if (listener != null && rssiListeners.contains(listener)) {
            rssiListeners.remove(listener);
        }
    }

    public void enableDevice(Device device) {
        // device must not be null. Switching bands disconnects and drops the old GATT link so the
        // next connection uses the new mac; the cached records reload on their own once the mac
        // differs.
        Log.e(TAG, "enableBongDevice " + device.toString());
        this.device = device;
        deviceMac = device.getMac();
        productId = device.getDetailProductId();
        if (gatt != null) {
            gatt.disconnect();
            gatt = null;
        }
    }

    public void searchAndConnect(String deviceMac) {
        Logger2.info(TAG, "searchConnectDevice");
        // Drops the current link and any classic discovery and releases the busy guard before
        // starting, so a stuck sync cannot block the new connection.
        if (gatt != null) {
            gatt.disconnect();
        }
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        syncState.set(0);
        dataSyncing.set(false);
        // The mac argument is only checked for emptiness and is not stored. An auto-connect retry
        // is armed before the immediate scan message, in case the scan finds nothing.
        if (!TextUtils.isEmpty(deviceMac) && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            scheduleAutoConnect();
            notifySyncListenersStart();
            scheduleScan(true);
        } else {
            Logger2.debug(TAG, "deviceMac is empty,can not searchConnectDevice");
        }
    }

    public void saveUserToken(String token, String uid) {
        bongToken = token;
        bongUid = uid;
        // LitePal's setToDefault marks upload to be written as its default, and updateAll() with
        // no condition applies the new token to every User row.
        if (DataSupport.count(User.class) != 0) {
            User user = DataSupport.findFirst(User.class);
            user.setBongToken(bongToken);
            user.setBongUid(bongUid);
            user.setUpload(false);
            user.setToDefault("upload");
            user.updateAll();
            Log.e(TAG, "save user " + user.toString());
        } else {
            User user = new User();
            user.setBongToken(bongToken);
            user.setBongUid(bongUid);
            user.setUpload(false);
            user.save();
            Log.e(TAG, "save user " + user.toString());
        }
    }

    public void loginToServer(String mobile, String deviceMac, int productId, @NotNullable ResponseCallback callback) {
        // Without an app access token the callback fails with "login!" and no request is sent;
        // otherwise BindRequestTask runs on TaskExecutor.
        if (AppConfig.hasAccessToken(context)) {
            TaskExecutor.getInstance().execute(new BindRequestTask(this, deviceMac, mobile, productId, callback));
        } else {
            callback.onFailure("login!");
            Logger2.debug(TAG, "login status == false,xAccessToken empty!");
        }
    }

    public void enable() {
        if (enabled) {
            Log.e(TAG, "enableBongDevice already enable,return ");
            return;
        }
        // The flag is set before setup, so a second call returns early. The saved token and the
        // smart lock preference are restored before the first connect attempt.
        enabled = true;
        if (DataSupport.count(User.class) != 0) {
            User user = DataSupport.findFirst(User.class);
            bongToken = user.getBongToken();
            bongUid = user.getBongUid();
            Log.e(TAG, "get user bong uid " + bongUid);
        }
        smartLockEnabled = context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE)
                .getBoolean("is_smart_lock_enable", false);
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // The handler must exist before the receiver and message 12291 below can reach it.
        handler = new BongHandler(this, handlerThread.getLooper());
        if (!receiverRegistered) {
            context.registerReceiver(stateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
            receiverRegistered = true;
        }
        handler.sendEmptyMessage(12291);
    }

    public void disable() {
        Log.d(TAG, "disableBongDevice ");
        enabled = false;
        // The link is dropped while gatt is still referenced. Then the receiver, the pending 16
        // and 12291 messages, and the thread are torn down so a later enable() can build them
        // again.
        uninitialize();
        if (receiverRegistered) {
            context.unregisterReceiver(stateReceiver);
            receiverRegistered = false;
        }
        if (handler != null) {
            handler.removeMessages(16);
            handler.removeMessages(12291);
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }
}
