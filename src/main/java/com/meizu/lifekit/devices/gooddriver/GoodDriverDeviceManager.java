/*
 * A process-wide singleton that owns the link to the driving device and the saving of trip data.
 * When first created, it registers a receiver for driving and Bluetooth state broadcasts. It keeps
 * the connection strings (mac, device, vehicle and params) and fills them from the stored
 * GoodDriverDevice when they are incomplete. Connect requests are posted as message 1202 to a
 * PollHandler on a private HandlerThread, so startHandlerThread must run before delayStartConnect
 * or startConnectNow. Trip results are merged into one GoodDriverData record, written to the
 * database and passed to registered GoodDriverListeners.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.prirevan.gooddriver.bluetooth.DeviceConnect;
import com.prirevan.gooddriver.manager.AutoConnectAlarm;
import com.prirevan.gooddriver.manager.ConnectManager;
import com.prirevan.gooddriver.manager.DetectCallback;
import com.prirevan.gooddriver.manager.DrivingListener2;
import com.prirevan.gooddriver.manager.DrivingManager;
import com.prirevan.gooddriver.manager.DrivingTrip;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.meizu.lifekit.entity.gooddriver.GoodDriverDevice;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.device2.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GoodDriverDeviceManager {

    static final String TAG = GoodDriverDeviceManager.class.getSimpleName();
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile GoodDriverDeviceManager instance;
    /**
     * Listeners must not be added or removed from inside a callback, because notifyListeners
     * iterates this ArrayList and would throw ConcurrentModificationException.
     */
    private List<GoodDriverListener> listeners = new ArrayList();
    private BluetoothAdapter bluetoothAdapter;
    private HandlerThread handlerThread;

    /**
     * An empty string means not yet known; startConnect treats empty and null alike and then reads
     * the stored device.
     */
    private String deviceStr = "";
    private String vehicleStr = "";
    private String paramsStr = "";



    private boolean initialized = false;


    Context context;
    /**
     * Guards startConnect against connecting again; startHandlerThread and disableDrivingDevice
     * reset it to false.
     */
    boolean connectFlag = false;


    private String deviceMac = "";

    BroadcastReceiver driverReceiver = new DrivingStateReceiver2 (this);
    DrivingListener2 drivingListener = new DrivingListener(this);
    Handler handler;
    DeviceConnect connector;
    /**
     * Null until a trip is saved or loaded; once set, later saveDrivingData calls overwrite this
     * same record instead of creating a new one.
     */
    GoodDriverData driverData;


    private GoodDriverDeviceManager(Context context) {
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prirevan.gooddriver.ACTION_DRIVING_START");
        intentFilter.addAction("com.prirevan.gooddriver.ACTION_DRIVING_STOP");
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_FAILED");
        intentFilter.addAction("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_SUCCEED");
        // Registered on the application context that getInstance passes in, so the receiver is not
        // tied to any one activity.
        context.registerReceiver(driverReceiver, intentFilter);
        initialized = true;
    }

    public static GoodDriverDeviceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GoodDriverDeviceManager.class) {

                if (instance == null) {
                    // The application context is kept instead of the caller's context, so the
                    // singleton holds no activity.
                    instance = new GoodDriverDeviceManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Listeners are called on the calling thread, in the order they were added; codes other than
     * 1300, 1301 and 1302 are ignored.
     */
    void notifyListeners(int event) {
        for (GoodDriverListener driverListener : listeners) {
            switch (event) {

                case 1300:
                    driverListener.onStart();
                    break;
                case 1301:
                    Log.v(TAG, "notifyListener GOOG_DRIVER_CONNECT_FAIL");
                    driverListener.onStop();
                    break;

                case 1302:
                    driverListener.onDataUpdate(driverData);
                    break;
            }
        }
    }

    /**
     * Synchronized with updateDriverData, so a save and an update on this instance never
     * interleave. When no record is held, it first looks up a stored one by the trip's start time
     * and otherwise creates a new record dated now.
     */
    synchronized void saveDrivingData(DrivingTrip drivingTrip) {
        if (driverData == null) {
            long startTime = drivingTrip.getStartTime();
            // The start time is matched as the decimal string of its millisecond value, so 123456
            // is looked up as "123456".
            List<GoodDriverData> list = DataSupport.where("starttime=?", String.valueOf(startTime)).find(GoodDriverData.class);
            if (!list.isEmpty()) {
                driverData = list.get(0);
            } else {
                Logger2.logVerbose(TAG, "saveData mDriverData = null , and db no starttime " + startTime);
                createNewData();
            }
        }
        long startTime = drivingTrip.getStartTime();
        // Start and end are each stored both as raw milliseconds and as an "HH:mm" string from
        // formatTime.
        driverData.setStarthour(formatTime(startTime));
        driverData.setStarttime(drivingTrip.getStartTime());

        long endTime = drivingTrip.getEndTime();
        driverData.setEndtime(endTime);
        driverData.setEndhour(formatTime(endTime));
        driverData.setErrorCode(drivingTrip.getVehicleData().getValue(257));

        driverData.setAverFuelMileCsp(drivingTrip.getTripStats().getAvgFuel());
        driverData.setAverFuelTimeCsp(drivingTrip.getTripStats().getFuelRatePerHour());
        driverData.setTotalMile(drivingTrip.getTripStats().getMileage());
        driverData.setTotalCost(drivingTrip.getTripStats().getCost());
        driverData.setFastSpeedAcc(drivingTrip.getTripStats().getRefuelCount());
        driverData.setFastBrake(drivingTrip.getTripStats().getBrakeCount());
        driverData.setIdleTime(drivingTrip.getTripStats().getIdleCount());


        // Values from getValue are narrowed to int, which drops any fraction.
        driverData.setCartSpeed((int) drivingTrip.getVehicleData().getValue(269));
        driverData.setRotationSpeed((int) drivingTrip.getVehicleData().getValue(268));

        driverData.setRoadTime(drivingTrip.getTripStats().getTimeLength());


        // The row is found again by the record's date, so the row saved by createNewData or found
        // above is the one updated.
        updateDriverData();
    }

    final void createNewData() {
        long currentTimeMillis = System.currentTimeMillis();
        // The date key is built from the start of the local day, so every record created on the
        // same day shares it.
        String dateKey = TimeFormatter.getDateKey(TimeFormatter.toLocalDayStart(currentTimeMillis));
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(currentTimeMillis);
        // Calendar field 1 is YEAR, field 2 is MONTH counted from 0 (hence the +1, so March gives
        // 3), and field 5 is DAY_OF_MONTH.
        int year = instance.get(1);
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        Log.d(TAG, "createNewData  mDeviceMac " + deviceMac + "year " + year + " month " + month + " day " + day + " mPreSaveDateKey: " + dateKey);

        driverData = new GoodDriverData();
        driverData.setMac(deviceMac);
        driverData.setDate(currentTimeMillis);
        driverData.setDateKey(dateKey);
        driverData.setYear(year);
        driverData.setMonth(month);
        driverData.setDay(day);
        // save() inserts the row right away so updateDriverData can later match it by date.
        driverData.save();
    }


    /**
     * Zero-pads hour and minute in local time; for example, 9:05 gives "09:05" and 14:30 gives
     * "14:30".
     */
    public String formatTime(long timeStamp) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeStamp);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minuter = instance.get(Calendar.MINUTE);
        String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minuteStr = minuter < 10 ? "0" + minuter : String.valueOf(minuter);
       return hourStr + ":" + minuteStr;
    }


    /**
     * Each call starts a new HandlerThread and replaces handler, and it clears connectFlag so the
     * next startConnect may connect.
     */
    public void startHandlerThread() {

        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new PollHandler(this,handlerThread.getLooper());
        Log.d(TAG, "enableDrivingDevice mHandlerThread start");
        connectFlag = false;
    }

    public void startDetect(DetectCallback detectCallback) {
        Log.v(TAG, "startDetect  ");
        DrivingManager instance = DrivingManager.getInstance(context);
        // A false result is only logged; no retry is made.
        if (!instance.startDetecting(detectCallback)) {
            Log.v(TAG, "startDetect  connection fail");
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice receives every event twice.
     */
    public void addListener(GoodDriverListener driverListener) {

        listeners.add(driverListener);
        Log.v(TAG, "Feeding last known datat to OnConnectListener ");
    }

    /**
     * Stores the strings as given; if any of mac, device or vehicle is empty or null, startConnect
     * replaces all four from the stored device.
     */
    public void initConnectManager(String macStr, String devicestr, String vehicleStr, String paramsStr) {
        Log.v(TAG, "initConnectManager \n macStr " + macStr + "\n devicestr " + devicestr + "\n vehicleStr " + vehicleStr + "\n vehicleStr " + paramsStr);
        deviceMac = macStr;
        deviceStr = devicestr;
        this.vehicleStr = vehicleStr;
        this.paramsStr = paramsStr;
    }

    /**
     * Stops listening to DrivingManager, stops driving, disconnects, and then quits the worker
     * thread; after the quit, messages posted to handler are no longer delivered.
     */
    public void disableDrivingDevice() {
        Logger2.logVerbose(TAG, "disableDrivingDevice ");
        connectFlag = false;
        if (drivingListener != null) {
            DrivingManager.getInstance(context).removeListener(drivingListener);
        }

        DrivingManager.getInstance(context).stopDriving();
        ConnectManager.disconnect();
        Log.d(TAG, "disableDrivingDevice DrivingManager stopDriving");
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    public void removeListener(GoodDriverListener driverListener) {
        Log.v(TAG, "Unregister a OnConnectListener");
        listeners.remove(driverListener);
    }

    /**
     * Stops the auto-connect alarm first, then tears down the live connection.
     */
    public void cancelAutoConnect() {
        Logger2.logVerbose(TAG, "cancelAutoConnect");
        AutoConnectAlarm.getInstance(context).stop();
        disableDrivingDevice();
    }

    public void checkDeviceExists() {
        // where() with no conditions returns every stored GoodDriverDevice row.
        List<GoodDriverDevice> list = DataSupport.where().find(GoodDriverDevice.class);
        if (list != null && !list.isEmpty()) {
            Log.d(TAG, "GoodDriverDevice exist");
        } else {
            Log.d(TAG, "no GoodDriverDevice exist");
            // With no stored device there is nothing to reconnect to, so auto-connect is
            // cancelled.
            cancelAutoConnect();
        }
    }


    public GoodDriverData getDriverData() {
        return driverData;
    }

    public boolean isConnectFlagSet() {
        return connectFlag;
    }

    /**
     * driverData must already be set; it is written to every row that has this date value, or
     * saved again when the car screens have meanwhile removed its row as one without start or end
     * time, as they do while a trip that has just started has no data yet.
     */
    public synchronized void updateDriverData() {
        driverData.saveOrUpdate("date=?", String.valueOf(driverData.getDate()));
    }

    public void delayStartConnect() {
        // Posts the connect message with a 6000 ms delay to the handler created by
        // startHandlerThread.
        handler.sendEmptyMessageDelayed(1202, 6000L);
    }

    public void startConnectNow() {
        handler.sendEmptyMessage(1202);
    }

    public void startConnect() {
        boolean hasDevice = false;
        // Fall back to the stored device when the connection info is incomplete
        if (deviceStr == null || deviceStr.isEmpty() || deviceMac == null || deviceMac.isEmpty() || vehicleStr == null || vehicleStr.isEmpty()) {
            // The first stored device replaces all four strings, including paramsStr, which the
            // check above does not test.
            List<GoodDriverDevice> list = DataSupport.where().find(GoodDriverDevice.class);
            if (list == null || list.isEmpty()) {
                Log.d(TAG, "no GoodDriverDevice exist");
            } else {
                GoodDriverDevice goodDriverDevice = list.get(0);
                deviceMac = goodDriverDevice.getMac();
                deviceStr = goodDriverDevice.getDeviceinfo();
                vehicleStr = goodDriverDevice.getVehicleinfo();
                paramsStr = goodDriverDevice.getParamsinfo();
                hasDevice = true;
            }
        } else {
            // The three required strings are present, though paramsStr may still be empty.
            hasDevice = true;
        }
        Logger2.logVerbose(TAG, "start startConnect mConnectFlg = " + connectFlag + " device flag " + hasDevice);
        // Connects only when device info is known and connectFlag is clear; a call while the flag
        // is set does nothing.
        if (hasDevice && !connectFlag) {
            Logger2.logVerbose(TAG, "mDeviceMac = " + deviceMac);
            Logger2.logVerbose(TAG, "mDeviceStr = " + deviceStr);
            Logger2.logVerbose(TAG, "mVehicleStr = " + vehicleStr);
            Logger2.logVerbose(TAG, "mParmStr = " + paramsStr);
            Logger2.logVerbose(TAG, "start startConnect ");
            // The device string and the vehicle and params pair are each wrapped by a
            // GoodDriverErrors helper before the call, and a ConnectListener built with this
            // manager is passed along.
            ConnectManager.connectAsync(this.context, bluetoothAdapter, GoodDriverErrors.newError(deviceStr), GoodDriverErrors.newErrorWithMessage(vehicleStr, paramsStr), new ConnectListener(this));
        }
    }
}
