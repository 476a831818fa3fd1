/*
 * Counts the phone's own steps into today's StepCount. start() creates a worker HandlerThread with
 * StepMessageHandler, registers for connectivity, date and time broadcasts, loads today's record,
 * queues startup messages and registers the sensors through registerSensors, which feed
 * StepTrackerListener; it calls addSteps to fill the current hour. Listeners are called on the
 * main thread. startSync and uploadSteps exchange data through StepUploader, and
 * parseStepResponse merges a server reply into stored records and clears syncing. stop() undoes
 * start and saves the last count.
 */
package com.meizu.lifekit.utils.step;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.device2.StepCounter;
import com.meizu.lifekit.utils.device2.TimeFormatter;
import com.meizu.lifekit.utils.location.LocationHelper;
import com.meizu.lifekit.utils.timing.SyncCallback;
import com.meizu.lifekit.utils.timing.StepUploader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 处理手机步数逻辑的管理类
 * <p/>

 */
public class StepManager implements BDLocationListener, StepSource {

    final static String TAG = StepManager.class.getSimpleName();

    /**
     * singleton
     */
    private static volatile StepManager instance;

    Context context;

    String deviceId;

    private Handler mainHandler;

    //工作在子线程,对sqlite等非线程安全资源,注意加锁
    Handler handler;

    SensorManager sensorManager;
    StepCounter sensorListener;

    /**
     * Created anew by each start() and ended with quitSafely in stop(); its looper backs handler.
     */
    private HandlerThread workerThread;

    private volatile boolean running;

    boolean pendingNetworkSync = false;

    /**
     * Snapshot taken in start(); uploadSteps skips uploading while it is false.
     */
    boolean networkAvailable = false;

    /**
     * Guards against overlapping syncs: startSync sets it; parseStepResponse clears it, or
     * syncStepData does when the request is refused.
     */
    volatile boolean syncing = false;

    volatile boolean uploading;

    /**
     * Today's record with source 0; replaced at day change by persistTodaySteps, created lazily by
     * getStepCount.
     */
    private StepCount todaySteps;

    private BDLocation location;

    private List<StepListener> listeners = new ArrayList<>();

    /**
     * Callback of the sync in flight; parseStepResponse calls it at most once and then drops it.
     */
    SyncCallback syncCallback;

    /**
     * Created once per manager and reused across every start/stop cycle.
     */
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);
    private com.meizu.lifekit.utils.device2.StepListener stepListener = new StepTrackerListener(this);


    public static StepManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StepManager.class) {
                if (instance == null) {
                    instance = new StepManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private StepManager(Context context) {
        this.context = context.getApplicationContext();

        this.mainHandler = new Handler(Looper.getMainLooper());

        this.deviceId = NetworkUtil.getMacAddress(this.context);
    }

    /**
     * Asks for hourly data over whole days ending the day before date: from seven days before its
     * midnight, eight when sync is true, to 23:00 of the previous day. Example: date on the 10th
     * gives the 3rd 00:00 to the 9th 23:00, or from the 2nd with sync. A false return clears
     * syncing here, or every later startSync would be refused.
     */
    void syncStepData(Context context, long date, boolean sync) {
        long queryEnd = TimeFormatter.truncateToDay(date);
        long queryStart = queryEnd - 604800000L - (sync ? 86400000L : 0L);

        String startTime = StepCountHelper.dateKeyFormat.format(queryStart) + "00:00";
        String endTime = StepCountHelper.dateKeyFormat.format(queryEnd - 86400000L) + "23:00";

        boolean result = StepUploader.INSTANCE.queryHourStepData(context, startTime, endTime, new SevenDaySyncCallback(this, startTime, endTime));
        if (!result) {
            Log.e(TAG, "Can Not Sync Step Data,Reset mIsSyncing!");
            syncing = false;
        }
    }

    /**
     * Only text starting with '{' whose code is 200 is applied; other codes call
     * syncCallback.onFailure. Items are grouped by day key, so several items for one day fill one
     * StepCount, later rank and total values overwriting earlier ones.
     */
    void parseStepResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            response = response.trim();
        }

        if (response.startsWith("{")) {
            try {
                JSONObject jsonResult = new JSONObject(response);

                int code = jsonResult.optInt("code");
                if (200 == code) {
                    Map<String, StepCount> stepCountMap = new HashMap<>();
                    JSONArray jsonDataArray = jsonResult.getJSONArray("data");
                    for (int index = 0, length = jsonDataArray.length(); index < length; index++) {
                        JSONObject jsonStepItem = jsonDataArray.getJSONObject(index);
                        long date = TimeFormatter.parseDate(jsonStepItem.optString("daily"), "yyyy-MM-dd");
                        String datekey = TimeFormatter.formatDateKey(date);

                        StepCount stepCount = stepCountMap.get(datekey);
                        if (stepCount == null) {
                            stepCount = new StepCount();
                            // Stored one minute past the parsed day start and flagged uploaded,
                            // since it came from the server.
                            stepCount.setDate(date + 60000L);
                            stepCount.setUpload(true);
                            stepCountMap.put(datekey, stepCount);
                        }

                        stepCount.setRank(jsonStepItem.optInt("rank"));
                        stepCount.setRankTotal(jsonStepItem.optInt("total"));

                        JSONArray jsonHourArray = jsonStepItem.getJSONArray("steps");
                        for (int j = 0, size = jsonHourArray.length(); j < size; j++) {
                            JSONObject hourJson = jsonHourArray.getJSONObject(j);

                            // Location, device and source come only from the first hour entry of
                            // each item.
                            if (j == 0) {
                                stepCount.setLatitude(hourJson.optDouble("latitude"));
                                stepCount.setLongitude(hourJson.optDouble("longitude"));
                                stepCount.setProvinceID(hourJson.optInt("provinceID"));
                                stepCount.setCityCode(hourJson.optString("cityCode"));
                                stepCount.setAddress(hourJson.optString("address"));
                                stepCount.setDevice(hourJson.optString("device"));
                                stepCount.setSource(StepCountHelper.getSourceId(stepCount.getDevice()));
                            }

                            String serverTime = hourJson.optString("stepHour");
                            int count = hourJson.optInt("count");

                            Logger2.logVerbose(TAG, "dealResponseStepCount hour " + serverTime + " count " + count);

                            long serverMills = TimeFormatter.parseDate(serverTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                            // The zone's raw offset, without daylight saving, is added before the
                            // hour is read: at +8 h, millis that read 01:00 locally land in hour
                            // 9.
                            long localMills = serverMills + TimeZone.getDefault().getRawOffset();

                            Date d = new Date(localMills);
                            if (count <= 50000) {
                                stepCount.putStepsOfHour(d.getHours(), count);
                            } else {
                                stepCount.putStepsOfHour(d.getHours(), 50000);
                            }
                        }
                    }

                    for (String key : stepCountMap.keySet()) {
                        StepCount stepCount = stepCountMap.get(key);
                        Log.d(TAG, "dealResponseStepCount datekey " + key + " stepCount " + stepCount.toString());

                        // Today's server data merges into todaySteps once, while it is not yet
                        // loaded and only for the same source; each hour becomes server plus
                        // local, e.g. 300 + 120 = 420, and hours where both are 0 are not written.
                        // Other days are saved as received.
                        if (TimeFormatter.isSameDay(stepCount.getDate())) {
                            if (!todaySteps.isLoaded() && stepCount.getSource() == todaySteps.getSource()) {
                                StepCount localStepCount = todaySteps;

                                for (int i = 0; i < 24; i++) {
                                    int ser_count = stepCount.getStepsOfHour(i);
                                    int lc_count = localStepCount.getStepsOfHour(i);

                                    if (ser_count + lc_count > 0) {
                                        localStepCount.putStepsOfHour(i, ser_count + lc_count);
                                    }
                                }
                                localStepCount.setLoaded(true);
                                StepCountHelper.saveOrUpdate(localStepCount);
                            }
                        } else {
                            StepCountHelper.saveOrUpdate(stepCount);
                        }
                    }

                    // Cleared before onSuccess, so the callback may start another sync.
                    syncing = false;
                    if (syncCallback != null) {
                        syncCallback.onSuccess();
                        syncCallback = null;
                    }
                } else {
                    if (syncCallback != null) {
                        syncCallback.onFailure();
                        syncCallback = null;
                    }
                    Log.e(TAG, "Download Step Data Failed!Error Code:" + code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                syncing = false;
                if (syncCallback != null) {
                    syncCallback.onFailure();
                    syncCallback = null;
                }
            }
        }
        // Every reply ends here, including non-object text, which never reaches syncCallback, and
        // JSON errors.
        syncing = false;
    }

    /**
     * Runs directly on the main thread; from others, such as the worker, it posts a SyncTask with
     * both flags to mainHandler.
     */
    private void notifyListenersOnMain(boolean stepChanged, boolean updated) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            notifyListeners(stepChanged, updated);
        } else {
            mainHandler.post(new SyncTask(this, stepChanged, updated));
        }
    }

    /**
     * 被{@link StepTrackerListener} 回调
     */
    void addSteps(int newSteps) {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.DAY_OF_YEAR);
        String dateKey = TimeFormatter.formatDateKey(System.currentTimeMillis());
        // A missing record or one keyed to another day means midnight has passed:
        // persistTodaySteps saves the old record, opens today's with newSteps in the current hour,
        // and listeners get both callbacks.
        if (todaySteps == null || !dateKey.equals(todaySteps.getDateKey())) {
            // start new day, save existing steps to database
            persistTodaySteps(newSteps);
            notifyListenersOnMain(true, true);
        } else {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int existingSteps = todaySteps.getStepsOfHour(hour);

            // Accepted only if the hour stays within 50000 and the batch is under 10000; e.g.
            // 49990 stored plus 20 gives 50010, so the batch is logged and dropped.
            if (!(Math.abs(existingSteps + newSteps) > 50000 || Math.abs(newSteps) >= 10000)) {
                todaySteps.putStepsOfHour(hour, existingSteps + newSteps);
                notifyListenersOnMain(true, false);
            } else {
                Log.e(TAG, "Max Step Per Hour Limit = " + 50000 + "newSteps = " + newSteps);
            }
        }

    }

    /**
     * Offline it only raises pendingNetworkSync. Online it sends every record not yet uploaded,
     * with an UploadCallback holding that list, queues message 3203 again an hour later on the
     * worker handler, and asks for today's rank with no callback.
     */
    void uploadSteps(final Context context) {
        if (!networkAvailable) {
            pendingNetworkSync = true;
            Logger2.logVerbose(TAG, "network is not connected, then wait network change");
        } else {
            List<StepCount> stepCounts = StepCountHelper.getUnuploadedSteps();
            Log.d(TAG, "upload list after remove today's StepCount:" + stepCounts.toString());
            StepUploader uploader = StepUploader.INSTANCE;
            uploader.uploadStepJson(context.getApplicationContext(), uploader.buildUploadJson(stepCounts), new UploadCallback(this, stepCounts));
            handler.sendEmptyMessageDelayed(3203, 60 * 60 * 1000);
            StepUploader.INSTANCE.queryDailyRank(this.context, todaySteps, null);
        }
    }

    /**
     * Runs on the caller's thread; the two flags pick which callbacks each listener gets.
     */
    final void notifyListeners(boolean stepChanged, boolean updated) {
        for (StepListener listener : listeners) {
            if (stepChanged) {
                listener.onStepChanged();
            }
            if (updated) {
                listener.onStepDataUpdated();
            }
        }
    }

    /**
     * With both a step counter and a step detector, one StepCounter in dual mode listens to both
     * at normal rate; otherwise a single-mode StepCounter reads the accelerometer at the fastest
     * rate. Readings then reach StepTrackerListener.
     */
    final void registerSensors(Context context) {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //判断计步传感器和步测传感器是否同时存在
        boolean stepSensorBoth = (stepCounterSensor != null && stepDetectorSensor != null);
        if (stepSensorBoth) {//同时存在，计步传感器和步测传感器一起使用
            sensorListener = new StepCounter(true, stepListener);
            Log.e(TAG, "将使用计步传感器和加速器计步");
            sensorManager.registerListener(sensorListener, stepCounterSensor, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(sensorListener, stepDetectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {//降级使用加速计计步
            sensorListener = new StepCounter(false, stepListener);
            Log.e(TAG, "仅使用加速器计步");
            sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }


    /**
     * 启动计步:注册监听,修正当天记录的日期并加载当天的步数
     */
    public void start() {
        // Worker thread and handler come first, since the rest of start() queues messages on
        // handler.
        workerThread = new HandlerThread(TAG);
        workerThread.start();

        handler = new StepMessageHandler(this, workerThread.getLooper());

        //注册网络及日期时间变化监听器
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        actionFilter.addAction(Intent.ACTION_DATE_CHANGED);
        actionFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // Must be paired with the unregisterReceiver in stop().
        context.registerReceiver(networkReceiver, actionFilter);

        long currentTimeMillis = TimeFormatter.truncateToDay(System.currentTimeMillis());
        String currentDay = TimeFormatter.formatDateKey(currentTimeMillis);

        // Rows keyed to today get their date set to today's midnight, whatever time they held.
        List<StepCount> orphans = DataSupport.where("dateKey=?", currentDay).find(StepCount.class);

        // 修正日期
        for (StepCount stepCount : orphans) {
            stepCount.setDate(currentTimeMillis);

            StepCountHelper.updateStepCount(stepCount);
        }

        //查询初始化定位
        LocationHelper.getInstance().requestLocation(this);

        handler.sendEmptyMessage(3205);

        // Source 0; as 0 & 0xf00 is 0, BongSourceManager never selects this type.
        todaySteps = StepCountHelper.findOrCreateStepCount(TimeFormatter.truncateToDay(System.currentTimeMillis()), 0);
        Logger2.logWarn(TAG, "enableStepCounter " + todaySteps.toString());

        //检查网络记住状态
        networkAvailable = NetworkUtil.isNetworkAvailable(context);

        //向工作线程发送初始任务
        handler.sendEmptyMessage(3204);

        // Delayed startup work: 4101 after 30 s, 3203 after 1 min, 4001 after 5 min.
        handler.sendEmptyMessageDelayed(4001, 5 * 60 * 1000);

        handler.sendEmptyMessageDelayed(4101, 30 * 1000);

        handler.sendEmptyMessageDelayed(3203, 60 * 1000);

        registerSensors(context);
        running = true;
    }

    /**
     * Only on a day change does it save the old record, load or create today's, and add stepToAdd
     * to the current hour; on the same day stepToAdd is ignored and the record is only refreshed
     * with location and saved. Example: 12 at 00:05 saves yesterday and puts hour 0's stored value
     * plus 12.
     */
    public synchronized void persistTodaySteps(int stepToAdd) {
        long current = TimeFormatter.truncateToDay(System.currentTimeMillis());
        String date = TimeFormatter.formatDateKey(current);

        if (todaySteps == null || !date.equals(todaySteps.getDateKey())) {
            StepCountHelper.saveOrUpdate(todaySteps);//存昨天的 步数
            todaySteps = StepCountHelper.findOrCreateStepCount(current, 0);
            int hourstep = todaySteps.getStepsOfHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            todaySteps.putStepsOfHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), hourstep + stepToAdd);
        }

        if (location != null && !TextUtils.isEmpty(location.getProvince())) {
            todaySteps.putLocation(location.getLatitude(),
                    location.getLongitude(),
                    StepCountHelper.getProvinceCode(location.getProvince()),
                    location.getCityCode(), location.getAddrStr());
        }
        StepCountHelper.saveOrUpdate(todaySteps);
        Log.v(TAG, "mTodayStepCount save : " + todaySteps.toString());
    }

    /**
     * Appends as given, with no null or duplicate check and no callback at registration, unlike
     * BongSourceManager.addListener.
     */
    @Override
    public void addListener(StepListener listener) {
        listeners.add(listener);
        Log.v(TAG, "Feeding last known step count to newly registered listener");
    }

    /**
     * Needs start() first for handler. The sync runs on the worker through message 3202, arg1 1
     * for primary and 0 otherwise, latest boxed as a Long. A call while syncing is set is only
     * logged; its callback is never stored or called.
     */
    public void startSync(boolean primary, long latest, SyncCallback callback) {
        if (!syncing) {
            syncing = true;

            syncCallback = callback;

            Message msg = handler.obtainMessage();
            msg.what = 3202;
            msg.arg1 = !primary ? 0 : 1;
            msg.obj = latest;
            handler.sendMessage(msg);
        } else {
            Log.e(TAG, "Conflict!Syncing Step Data!");
        }

    }

    /**
     * Creates today's source-0 record on first use but never replaces one from an earlier day;
     * rollover happens in addSteps.
     */
    @Override
    public StepCount getStepCount() {
        if (todaySteps == null) {
            todaySteps = StepCountHelper.findOrCreateStepCount(TimeFormatter.truncateToDay(System.currentTimeMillis()), 0);
        }
        return todaySteps;
    }

    @Override
    public void removeListener(StepListener listener) {
        Log.v(TAG, "Unregister a OnStepListener");
        listeners.remove(listener);
    }

    /**
     * No loading here, so it is 0 until a record exists.
     */
    @Override
    public int getTotalSteps() {
        return todaySteps == null ? 0 : todaySteps.getTotalSteps();
    }

    /**
     * Undoes start() and must follow it, as handler, workerThread and the receiver registration
     * come from there.
     */
    public void stop() {
        AppConfig.saveStepCounterEnabled(context, false);

        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMgr.cancel(0x01);

        handler.sendEmptyMessage(3206);

        //停止定位
        LocationHelper.getInstance().unregisterListener(this);
        running = false;

        StepCountHelper.saveOrUpdate(todaySteps);//存下当天最后的步数统计

        // Queued without delay before quitSafely, so 3206 and 3203 still run while delayed
        // messages not yet due are dropped.
        handler.sendEmptyMessage(3203);

        //注销网络变化监听器
        context.unregisterReceiver(networkReceiver);

        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
        }
        workerThread.quitSafely();
    }

    public BDLocation getLocation() {
        return location;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Every fix is stored, even null; today's record takes it only when a province is present.
        this.location = location;

        if (this.location != null && todaySteps != null && !TextUtils.isEmpty(this.location.getProvince())) {
            todaySteps.putLocation(
                    this.location.getLatitude(),
                    this.location.getLongitude(),
                    StepCountHelper.getProvinceCode(this.location.getProvince()),
                    this.location.getCityCode(), this.location.getAddrStr());
        }

        if (location != null) {
            Log.e(TAG, "Location: " + location.getProvince() + location.getCityCode() + location.getAddrStr() + location.getAddrStr());
        }
    }
}
