/*
 * Keeps stored device data in step with devices on the LAN, using a background Timer. start
 * schedules SyncTask every 60 s after a 5 s delay; it finds devices not yet on a home card, pairs
 * and stores them, and reports them through onDevicesAdded. start also schedules RefreshTask every
 * 10 s after a 2 s delay; it re-reads each home card's device state into LitePal tables and
 * reports onDeviceChanged. Both tasks share one Timer, so they run one after another on its single
 * thread. The listener and the running flag are volatile, because they are set by callers and read
 * on that thread.
 */
package com.meizu.lifekit.utils.broadlink;

import android.content.ContentValues;
import android.util.Log;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.air1.Air1Info;
import com.meizu.lifekit.entity.broadlink.sp.Sp2CurrentPower;
import com.meizu.lifekit.entity.broadlink.sp.Sp2Info;
import com.meizu.lifekit.entity.broadlink.sp.SpInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.device2.NetworkUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

/**
 * 设备同步管理器
 */
public class DeviceSyncManager {
    private static final String TAG = DeviceSyncManager.class.getSimpleName();
    /**
     * Both periods are in milliseconds for Timer.schedule: 60000 for syncing and 10000 for
     * refreshing.
     */
    private final static int PERIOD_SYNC = 60 * 1000;
    private final static int PERIOD_REFRESH = 10 * 1000;
    private static volatile DeviceSyncManager instance;
    private volatile DeviceSyncListener listener;
    /**
     * A cancelled Timer cannot be scheduled again, so start builds a new one on every call.
     */
    private Timer timer;
    private TimerTask refreshTask;
    private TimerTask scanTask;
    private volatile boolean running;

    protected DeviceSyncManager() {
    }

    public static DeviceSyncManager getInstance() {
        if (instance == null) {
            synchronized (DeviceSyncManager.class) {
                if (instance == null) {
                    instance = new DeviceSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true whenever refreshSp yields an info, even if nothing changed, so every successful
     * refresh counts as a change. An existing row for the MAC gets only status, name, lock and
     * msg; when there is no row, the whole info is saved as a new one.
     */
    private boolean saveSpInfo(String mac, BlDevice device) {
        boolean success = true;
        SpInfo info = SpTaskRepository.refreshSp(device);
        if (info != null) {
            List<SpInfo> infoList = DataSupport.where("devicemac=?", mac).find(SpInfo.class);
            if (!infoList.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("status", info.getStatus());
                values.put("name", info.getName());
                values.put("lock", info.getLock());
                values.put("msg", info.getMsg());
                DataSupport.updateAll(SpInfo.class, values, "devicemac=?", mac);
            } else {
                info.save();
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Same upsert as saveSpInfo, applied to the Sp2Info from refreshSp2.
     */
    private boolean saveSp2Info(String mac, BlDevice device) {
        boolean success = true;
        Sp2Info info = SpTaskRepository.refreshSp2(device);
        if (info != null) {
            List<Sp2Info> infoList = DataSupport.where("devicemac=?", mac).find(Sp2Info.class);
            if (!infoList.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("status", info.getStatus());
                values.put("name", info.getName());
                values.put("lock", info.getLock());
                values.put("msg", info.getMsg());
                DataSupport.updateAll(Sp2Info.class, values, "devicemac=?", mac);
            } else {
                info.save();
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * A null power reading writes nothing and returns false. When a row exists, the first match
     * takes the new power and updateAll writes it to every row with this MAC; otherwise a new row
     * is created.
     */
    private boolean saveSp2CurrentPower(String mac, BlDevice device) {
        boolean success = true;
        final Float power = SpTaskRepository.getCurrentPower(device);
        if (power != null) {
            List<Sp2CurrentPower> currentPowers = DataSupport.where("devicemac=?", mac).find(Sp2CurrentPower.class);
            if (!currentPowers.isEmpty()) {
                final Sp2CurrentPower currentPower = currentPowers.get(0);
                currentPower.setCurrentPower(power);
                currentPower.updateAll("devicemac=?", mac);
            } else {
                final Sp2CurrentPower currentPower = new Sp2CurrentPower();
                currentPower.setDeviceMac(mac);
                currentPower.setCurrentPower(power);
                currentPower.save();
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Same upsert as saveSpInfo, with the sensor readings added. getAir1Info returns null for a
     * wrong device type or a non-zero reply code, and then nothing is written.
     */
    private boolean saveAir1Info(String mac, BlDevice device) {
        boolean success = true;
        Air1Info info = Air1Helper.getAir1Info(device);
        if (info != null) {
            List<Air1Info> infoList = DataSupport.where("devicemac=?", mac).find(Air1Info.class);
            if (!infoList.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("temperature", info.getTemperature());
                values.put("humidity", info.getHumidity());
                values.put("illumination", info.getIllumination());
                values.put("airquality", info.getAirQuality());
                values.put("noise", info.getNoise());
                values.put("name", info.getName());
                values.put("lock", info.getLock());
                values.put("msg", info.getMsg());
                DataSupport.updateAll(Air1Info.class, values, "devicemac=?", mac);
            } else {
                info.save();
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * 刷新首页卡片对应设备的状态，有变化时通知侦听
     */
    final void refreshDeviceStates() {
        // One flag spans the whole pass. Once any card's save succeeds it stays true, and the
        // listener check runs after every card that has a stored device.
        boolean needUpdate = false;
        for (NewHomeCard card : DataSupport.findAll(NewHomeCard.class)) {
            String mac = card.getDeviceMac();
            // Cards with no MAC, or whose MAC has no BlDevice row, are skipped.
            if (mac != null) {
                List<BlDevice> lanDeviceList = DataSupport.where("mac=?", mac).find(BlDevice.class);
                BlDevice lanDevice = null;
                if (!lanDeviceList.isEmpty()) {
                    lanDevice = lanDeviceList.get(0);
                    switch (lanDevice.getType()) {//根据设备类型刷新状态
                        // Type 10002 is only logged; nothing is stored for it.
                        case 10002:
                            Log.i(TAG, "Ops!Found A RM2 Or RM Pro!");
                            //do nothing ,there is no need to update
                            break;
                        case 10004:
                            // A device without a blkey is paired first, and its state is not read
                            // on this pass.
                            if (lanDevice.getBlkey() == null) {
                                BroadlinkWifiHelper.pairDevice(lanDevice);
                            } else {
                                if (saveAir1Info(mac, lanDevice)) {
                                    needUpdate = true;
                                }
                            }
                            break;
                        case 10016:
                            if (saveSpInfo(mac, lanDevice)) {
                                needUpdate = true;
                            }
                            break;
                        case 10001:
                            // Current power is read only after the Sp2Info save succeeds, and its
                            // result does not affect needUpdate.
                            if (saveSp2Info(mac, lanDevice)) {
                                needUpdate = true;
                                saveSp2CurrentPower(mac, lanDevice);
                            }
                            break;
                        default:
                            break;
                    }
                    if (needUpdate && listener != null) {
                        listener.onDeviceChanged();
                    }
                }
            }
        }
    }

    /**
     * 1.与数据库DeviceInfo中已存储的设备对比，查出删除的设备
     * 2.保存新出来的设备到lanDevice和DeviceInfo中
     * 3.通知UI层更新列表
     */
    final synchronized void syncRemovedDevices() {
        // Candidates come from listLanDevices, given getMacsByType over all stored RemovedDevice
        // rows.
        List<BlDevice> blDevices = BroadlinkWifiHelper.listLanDevices(
                BroadlinkWifiHelper.getMacsByType(DataSupport.findAll(RemovedDevice.class))
        );
        List<NewHomeCard> cards = DataSupport.findAll(NewHomeCard.class);
        // Drops every candidate whose MAC already belongs to a home card. An entry of type 10002
        // is also removed when it is met, and that ends the scan for the current card. With no
        // cards, every candidate stays.
        if (!blDevices.isEmpty() && !cards.isEmpty()) {
            for (NewHomeCard card : cards) {
                Iterator<BlDevice> iterator = blDevices.iterator();
                while (iterator.hasNext()) {
                    BlDevice device = iterator.next();
                    if (device.getType() == 10002) {
                        iterator.remove();
                        break;
                    }
                    if (device.getMac().equals(card.getDeviceMac())) {
                        iterator.remove();
                    }
                }
            }
        }
        // With no listener set, nothing is paired or stored, even when candidates remain.
        final DeviceSyncListener syncListener = listener;
        if (!blDevices.isEmpty() && syncListener != null) {
            List<BlDevice> newDevices = new ArrayList<>();
            for (BlDevice device : blDevices) {
                BroadlinkWifiHelper.pairDevice(device);
                device.setWifiBssid(NetworkUtil2.getWifiBssid(LifeKitApplication.getInstance()));
                // The row is updated by MAC and inserted only when no row matched, so a device
                // seen on several passes keeps a single row.
                int rows = device.updateAll("mac=?", device.getMac());
                if (rows < 1)
                    device.save();
                final int appType = BroadlinkWifiHelper.mapDeviceType(device.getType());
                // Devices whose app type maps to 768 are still saved as BlDevice rows, but they
                // get no device entry and are not reported.
                if (appType != 768) {
                    DeviceUtil.createAndSaveDevice(
                            device.getName(),
                            device.getName(),
                            device.getMac(),
                            appType
                    );
                    newDevices.add(device);
                }
            }
            // If stop cleared running during this pass, the devices stay stored but no callback is
            // made.
            if (running && !newDevices.isEmpty())
                syncListener.onDevicesAdded(newDevices);
        }
    }

    /**
     * 设置设备同步结果的回调侦听
     *
     * @param listener DeviceSyncListener
     */
    public void setListener(DeviceSyncListener listener) {
        this.listener = listener;
    }

    /**
     * 清除值
     */
    public void clearListener() {
        this.listener = null;
    }

    /**
     * 开始定时同步
     */
    public void start() {
        // running is set before scheduling, so the first sync pass can report new devices.
        running = true;
        timer = new Timer(TAG, true);
        refreshTask = new RefreshTask(this);
        scanTask = new SyncTask(this);
        timer.schedule(scanTask, 5 * 1000, PERIOD_SYNC);
        timer.schedule(refreshTask, 2 * 1000, PERIOD_REFRESH);
    }

    /**
     * 停止同步设备
     */
    public void stop() {
        running = false;
        // Cancelling a task stops its future runs but does not interrupt a pass already running.
        // purge removes cancelled tasks from the queue, and timer.cancel ends the thread once any
        // running task returns.
        final boolean scanCancel = scanTask.cancel();
        final boolean refreshCancel = refreshTask.cancel();
        final int removeTask = timer.purge();
        Log.d(TAG, "scanCancel: " + scanCancel + "refreshCancel: " + refreshCancel + "removeTask: " + removeTask);
        timer.cancel();
    }

    /**
     * 检测同步器是否正在工作
     *
     * @return boolean
     */
    public boolean isRunning() {
        return running;
    }

    // Names HomeFragment uses (through network.NetworkMonitor) for the methods above.
    public boolean isMonitoring() { return isRunning(); }
    public void startMonitoring() { start(); }
    public void registerListener(com.meizu.lifekit.utils.network.NetworkChangeListener listener) { setListener((DeviceSyncListener) listener); }
    public void unregisterListener() { clearListener(); }
}
