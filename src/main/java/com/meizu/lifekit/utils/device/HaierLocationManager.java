/*
 * Turns on paired Haier air devices when the phone comes within each device's configured distance.
 * switchLocation(true) starts a HandlerThread with a LocationHandler and sends 20481, which
 * creates and starts the location client. Each fix stores latitude and longitude here and sends
 * 20485, which runs checkDevices on that same thread. checkDevices powers on in-range devices
 * through the matching controller, posts toast messages back to the handler and updates use and
 * close flags through DeviceHelper. switchLocation(false) stops the client and quits the thread.
 */
package com.meizu.lifekit.utils.device;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.meizu.lifekit.devices.haier.control.AirConditionerController;
import com.meizu.lifekit.devices.haier.control.AirCube2Controller;
import com.meizu.lifekit.devices.haier.control.AirCubeController;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HaierLocationManager {

    private static final String tag = HaierLocationManager.class.getSimpleName();

    private static volatile HaierLocationManager instance;

    /**
     * Stops a second enable from starting another thread; it is reset only on disable.
     */
    private boolean started;
    /**
     * Package-visible so LocationHandler and LocationReceiver can post to it; it stays null until
     * the first enable.
     */
    Handler handler;
    private HandlerThread handlerThread;
    Context context;
    private uSDKDevice device;
    private AirConditionerController airConditioner;
    private AirCubeController airCube;
    private AirCube2Controller airCube2;
    /**
     * Written by LocationReceiver just before it posts 20485, and read by checkDevices when that
     * message is handled.
     */
    double latitude, longitude;
    LocationClient locationClient;
    /**
     * Kept across loop iterations and calls: a position with null coordinates is judged by the
     * previous position's distance, or 0.0 if none has been computed yet.
     */
    private double distance;
    private String mac = null;

    private List<HaierDevicePosition> positions;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean active = false;

    private HaierLocationManager() {
    }

    public static HaierLocationManager getInstance() {
        if (instance == null) {
            synchronized (HaierLocationManager.class) {
                if (instance == null) {
                    instance = new HaierLocationManager();
                }
            }
        }
        return instance;
    }


    /**
     * Loads positions whose startStatus is "true" and compares the phone-to-device distance with
     * each limit. A far or unpaired position is skipped with no flag update or pause. For an
     * in-range paired position without closeFlag, a controller is chosen by DeviceHelper's type
     * checks and the device is powered on if it is off. Every in-range paired position then
     * updates its close flag if needed and sleeps 2 seconds.
     */
    final void checkDevices() {
        positions = DataSupport.where(
                "startStatus=?", "true").find(HaierDevicePosition.class);
        Log.d(tag, "mHaierDeviceList.size = " + positions.size());
        if (!positions.isEmpty()) {
            for (int i = 0; i < positions.size(); i++) {
                Double devLatitude = positions.get(i).getLatitude();
                Double devLongitude = positions.get(i).getLongitude();
                // The stored limit is in kilometres, while distanceBetween gives metres; e.g. 0.5
                // becomes 500.0.
                Double deviceSecetDistance = Double.valueOf(positions.get(i).getDistance()) * 1000;
                String mPaired = positions.get(i).getPaired();
                String mIntelligent = positions.get(i).getIntelligentStatus();
                boolean closeFlag = positions.get(i).isCloseFlag();
                if (devLatitude != null && devLongitude != null) {
                    distance = computeDistance(latitude, longitude, devLatitude.doubleValue(), devLongitude.doubleValue());
                }

                if (distance > deviceSecetDistance) {

                } else if (!mPaired.equals("true")) {   //设备没有配对成功就不处理
                } else {
                    // With closeFlag set, the power-on branch is skipped, but the flag update and
                    // pause below still run.
                    if (!closeFlag) {
                        mac = positions.get(i).getMac();
                        device = uSDKDeviceManager.getSingleInstance().getDeviceByMac(mac);
                        if (device != null) {
                            Log.d(tag, device.getStatus().toString());
                            Log.d(tag, device.getTypeIdentifier());
                        }
                        // A device matching neither helper check falls through to the AirCube2
                        // branch.
                        if (DeviceHelper.isWaterHeaterDevice(device)) {
                            airConditioner = new AirConditionerController(device);
                            if (!airConditioner.isPowerOn()) {
                                // Only a successful power-on request posts the toast message and
                                // records the use flag with the current distance.
                                if (airConditioner.requestState202002()) {
                                    handler.sendEmptyMessage(20482);
                                    DeviceHelper.updateUseFlag(distance, mac);
                                }
                            }
                            // Checked separately from the branch above; intelligent mode is set
                            // only when the device reports power on and the position's intelligent
                            // status is "true".
                            if (airConditioner.isPowerOn() && mIntelligent.equals("true")) {   //设备在打开情况下开启智能模式
                                if (!airConditioner.isAirConditionerModel()) {
                                    airConditioner.setAttr20200E("26");
                                    airConditioner.setOperatingMode("302000");
                                }
                            }
                        } else if (DeviceHelper.isSpecialDevice(device)) {
                            airCube = new AirCubeController(device);
                            if (!airCube.isPowerOn()) {
                                if (airCube.requestState221001()) {
                                    handler.sendEmptyMessage(20483);
                                    DeviceHelper.updateUseFlag(distance, mac);
                                }
                            }
                            if (airCube.isPowerOn() && mIntelligent.equals("true")) {   //设备在打开情况下开启智能模式
                                if (!airCube.isAirCubeModel()) {
                                    airCube.setFanSpeed("321000");
                                }
                            }
                        } else {
                            airCube2 = new AirCube2Controller(device);
                            if (!airCube2.isPowerOn()) {
                                if (airCube2.requestState221001()) {
                                    handler.sendEmptyMessage(20484);
                                    DeviceHelper.updateUseFlag(distance, mac);
                                }
                            }
                            if (airCube2.isPowerOn() && mIntelligent.equals("true")) {   //设备在打开情况下开启智能模式
                                if (!airCube2.isAirCube2Model()) {
                                    airCube2.setWindSpeed("321001");
                                }
                            }
                        }

                    }
                    // isUse comes from the row read at the start of this call; when it is set and
                    // the MAC is present, updateCloseFlag gets the current distance.
                    boolean mPreviousStatus = positions.get(i).isUse();
                    mac = positions.get(i).getMac();
                    if (mPreviousStatus && mac != null) {
                        DeviceHelper.updateCloseFlag(distance, mac);
                    }
                    try {
                        // Sleeps on the handler thread, so toast and later location messages wait
                        // behind the whole loop; three in-range positions hold it for at least 6
                        // seconds.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        Log.e(tag, e.getMessage());
                    }
                }
            }
        }
    }
    /**
     * 计算2点之间的距离
     */
    public double computeDistance(double userLatitude, double userLongitude, double deviceLatitude, double deviceLongitude) {
        // distanceBetween writes metres to results[0]; a one-element array is enough because
        // bearings are written only into a longer array.
        float[] results = new float[1];
        Location.distanceBetween(userLatitude, userLongitude, deviceLatitude, deviceLongitude, results);
        return results[0];
    }

    public void switchLocation(final Context context, boolean checked) {
        // A repeat enable does nothing while started; the application context stored here is used
        // by LocationHandler for the client and the toasts.
        if (checked && !started) {
            this.context = context.getApplicationContext();
            handlerThread = new HandlerThread(tag);
            handlerThread.start();
            handler = new LocationHandler(this, handlerThread.getLooper());

            started = true;
            handler.sendEmptyMessage(20481);
        }
        // Stops the client and quits the thread after messages already due; handler keeps pointing
        // at the old looper until the next enable replaces it.
        if (!checked) {
            if (locationClient != null) {
                locationClient.stop();
            }
            if (handlerThread != null) {
                handlerThread.quitSafely();
            }
            started = false;
        }

    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
