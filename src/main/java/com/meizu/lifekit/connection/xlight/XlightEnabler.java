/*
 * Drives the bulb picker. It keeps a shared list of BulbItem rows built from the online device
 * group, schedules the periodic tasks that rebuild that group, start scans, refresh the default
 * store and watch the chosen bulb, and renames the chosen bulb. startScanning seeds the list from
 * the selection group and starts the group refresh and scan tasks. Each refresh refills
 * onlineGroup and calls reloadBulbList, which reports back through the Handler. setSelectedId must
 * be called before renameXlight or TargetCheckTask can act, because while selectedId is null they
 * only send a failure message or log.
 */
package com.meizu.lifekit.connection.xlight;

import android.os.Handler;
import android.util.Log;

import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.connection.ble.BaseConnection;
import com.meizu.lifekit.connection.device.Device2;
import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.connection.message.ControlDevice;
import com.meizu.lifekit.connection.group.DeviceGroup;
import com.meizu.lifekit.connection.group.GroupItem;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.utils.common.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class XlightEnabler {
    /**
     * Static, so every enabler and GroupRefresher share one list. reloadBulbList replaces the
     * reference as a whole, while initDeviceList appends to whatever list is current.
     */
    private static List<BulbItem> bulbItems = new ArrayList<>();
    /**
     * Group 1 of the session store. GroupRefresher reads it, clears it and refills it directly on
     * each refresh.
     */
    static DeviceGroup onlineGroup = CoreDataManager.getInstance().sessionStore.getGroup(1);
    /**
     * Group 0 of the session store; initDeviceList adds its items to the list already marked as
     * selected.
     */
    private static DeviceGroup selGroup = CoreDataManager.getInstance().sessionStore.getGroup(0);
    Handler handler;
    /**
     * Id of the chosen bulb, read by TargetCheckTask and renameXlight. It stays null until
     * setSelectedId is called.
     */
    UniId selectedId;

    public XlightEnabler(Handler handler) {
        this.handler = handler;
    }

    public static List<BulbItem> getBulbItems() {
        return bulbItems;
    }

    /**
     * Stores the chosen id as a new GroupItem in the default store. TargetCheckTask calls this
     * while the target's connection is still in state 1.
     */
    final void onSelectionComplete(){
        GroupItem selItem = new GroupItem(selectedId);
        Log.i("XlightEnabler","complete selGroup: " +   selectedId);
        CoreDataManager.getDefaultStore().addItem(selItem);
    }
    /**
     * Builds a fresh BulbItem for each online group item, looks up the item's connection by device
     * address, and sets the state to 2 for connection state 4, to 1 for state 8, and leaves it at
     * 0 for other states. It then copies selection flags over from the old list, installs the new
     * list and notifies the handler.
     */
    final void reloadBulbList() {
        Log.i("XlightEnabler","reload bulb list: " + onlineGroup.getItems().size());
        List<BulbItem> items = new ArrayList<>();
        for (GroupItem item : onlineGroup.getItems()) {
            Log.i("XlightEnabler","reload() check item: " + item.getUid());
            BulbItem bi = new BulbItem(item);
            UniId uniId = item.getUid();
            ControlDevice data = (ControlDevice) CoreDataManager.getInstance().deviceManager.findDevice(uniId);
            Log.i("XlightEnabler","position  item.data.getId() " + uniId);
            if (data == null) {
                Log.e("XlightEnabler", "A unsaved device cannot put to ItemView: " + uniId);
                continue;
            }
            Device2 mDevice = CoreDataManager.getInstance().deviceManager.findDevice(item.getUid());
            if (mDevice != null) {
                BaseConnection conn = CoreDataManager.getInstance().dispatcher.getConnection(mDevice.getAddr());
                if (conn != null) {
                    switch (conn.getState()) {
                        case 4: { // CONN_STATUS_CONNECTED
                            bi.setState(2);
                            break;
                        }
                        case 8: { // CONN_STATUS_REACHABLE
                            bi.setState(1);
                            break;
                        }
                        default:
                            break;
                    }
                Log.i("XlightEnabler","reload() " +item.getUid()  + " getAddr: " +mDevice.getAddr() + "/ " + conn.getState() );
                }
            } else {
                bi.setState(1);
            }
            items.add(bi);
        }
        Log.i("XlightEnabler","newList.size() " +items.size()  );
        // 保留旧列表中的选中状态
        for (BulbItem bulbOld : bulbItems) {
            for (BulbItem bulb : items) {
                // Rows are matched by numeric uid. For example, with old rows A (selected) and B
                // and new rows B and C, B keeps its old flag, C stays unselected and A is dropped.
                if (bulbOld.getGroupItem().getUid().toLong() == bulb.getGroupItem().getUid().toLong()) {
                    bulb.setSelected(bulbOld.isSelected());
                }
            }
        }
        // The list is replaced rather than edited, so callers already holding the old reference
        // from getBulbItems keep the old rows.
        bulbItems = items;
        Log.i("XlightEnabler","send XLIGHT_SCAN_SUCCESS to activity" );
        handler.sendEmptyMessage(6104);
    }

    public void onPause() {

        stopScanning();
    }

    public void setSelectedId(UniId uniId) {
        selectedId = uniId;
    }

    /**
     * Renames the chosen bulb in three places: the ControlDevice held by the default store's item
     * for selectedId, the Device rows with the xlight's MAC, and the XlightDevice rows with that
     * MAC. The Device comes from the xlight itself or, if it has none, from a lookup by MAC. The
     * handler gets 6301 when the chain from selectedId to a ControlDevice exists, and 6302 when
     * any link in it is missing.
     */
    public void renameXlight(XlightDevice xlight ,String newName) {
        Boolean save = false;
        if(selectedId != null) {
            GroupItem selItem =  CoreDataManager.getDefaultStore().findItem(selectedId);
            if (selItem != null) {
                ControlDevice renameDevice = selItem.getDevice();
                if (renameDevice != null) {
                    renameDevice.setName(newName);
                    String resultName = CoreDataManager.getDefaultStore().findItem(selectedId).getDevice().getName();
                    String mac = xlight.getDeviceMac();
                    Log.i("XlightEnabler","renameXlight newName " + newName + " resultName " + resultName );
                    Device device = xlight.getDevice();

                    if (device != null) {
                        device.setNickname(newName);
                        // updateAll with a where clause writes the changed fields to every Device
                        // row with this MAC, not to just one row.
                        device.updateAll("mac=?",mac);

                    } else {// 未关联device时，按mac从device表中查询
                        Log.i("XlightEnabler","renameXlight xlight.getDevice() == null " + xlight.getDeviceMac() );
                        List<Device> deviceList = DataSupport.where("mac=?", mac).find(Device.class);
                        if (!deviceList.isEmpty()) {
                            device = deviceList.get(0);
                            device.setNickname(newName);
                            device.updateAll("mac=?", mac);
                            Log.d("XlightEnabler","query device table tmp.setNickname " + newName);
                        }

                    }

                    // Links the xlight to the Device that was found, or to null when no row
                    // matched, before its rows for this MAC are updated.
                    xlight.setDevice(device);
                    xlight.updateAll("devicemac=?", mac);
                    save = true;

                }
            }
        }

        if (save) {
            handler.sendEmptyMessage(6301);

        } else {
            handler.sendEmptyMessage(6302);

        }
    }

    public void onResume() {
        Log.i("XlightEnabler","onResume " );
        postResumeTask();

    }

    /**
     * Appends to the current list. A later reloadBulbList keeps these items' selected flags only
     * if their uids are still in the online group.
     */
    public void initDeviceList(){
        Log.i("XlightEnabler","initDeviceList  start selGroup: " + selGroup.getItems());
            for (GroupItem item : selGroup.getItems()) {
                BulbItem bi = new BulbItem(item);
                bi.setSelected(true);
                bulbItems.add(bi);
            }
    }


    public void startScanning() {
        initDeviceList();
        // Both tasks are the instance fields below, so stopScanning can cancel them by passing the
        // same objects.
        TaskScheduler.getInstance().schedulePeriodic(refreshGroupTask, 5000, 100);
            TaskScheduler.getInstance().schedulePeriodic(scanTask, 30000, 100);
    }

    public void stopScanning (){
        TaskScheduler.getInstance().cancel(refreshGroupTask);
        TaskScheduler.getInstance().cancel(scanTask);
    }

    public void startConnRefresh() {
        TaskScheduler.getInstance().schedulePeriodic(connRefreshTask, 2000, 0);
    }

    public void stopConnRefresh(){
        TaskScheduler.getInstance().cancel(connRefreshTask);
    }


    public void startTargetCheck() {
        TaskScheduler.getInstance().schedulePeriodic(targetCheckTask, 3000, 0);
    }

    public void stopTargetCheck(){
        TaskScheduler.getInstance().cancel(targetCheckTask);
    }


    /**
     * Each task object is built once per enabler and reused for every schedule and cancel call,
     * because TaskScheduler.cancel is handed the object itself.
     */
    public final Runnable refreshGroupTask = new RefreshGroupTrigger(this);
    private final Runnable scanTask = new ScanStartTask(this);
    private final Runnable connRefreshTask = new ConnRefreshTask(this);
    public Runnable targetCheckTask = new TargetCheckTask(this);

    /**
     * Queues a single ConnResetTask run, which resets connections in states 1 and 2.
     */
    public void postResumeTask() {
        TaskScheduler.getInstance().execute(new ConnResetTask(this));
    }



    /**
     * Merges the dispatcher's lists for states 4, 3, 6, 8, 1 and 2 into one list, with the state 4
     * list first. GroupRefresher sorts this result and removes duplicates from it.
     */
    public List<BaseConnection> getAllConnections() {
        List<BaseConnection> onlConn = CoreDataManager.getInstance().dispatcher.getConnectionMap(4).get(4);
        List<BaseConnection> connecting = CoreDataManager.getInstance().dispatcher.getConnectionMap(6).get(3);
        List<BaseConnection> disConn = CoreDataManager.getInstance().dispatcher.getConnectionMap(6).get(6);
        List<BaseConnection> reach = CoreDataManager.getInstance().dispatcher.getConnectionMap(8).get(8);
        List<BaseConnection> notInit = CoreDataManager.getInstance().dispatcher.getConnectionMap(1).get(1);
        List<BaseConnection> initFailed = CoreDataManager.getInstance().dispatcher.getConnectionMap(2).get(2);
            Log.i("XlightEnabler","conns : \n CONN_STATUS_CONNECTED conns: " +
                    onlConn.size() +"\n CONN_STATUS_CONNECTING conns: "
                    +connecting.size() +"\n CONN_STATUS_DISCONNECTED conns: "
                    + disConn.size() +"\n CONN_STATUS_REACHABLE conns: "
                    +reach.size() +"\n CONN_STATUS_NOT_INIT conns: "
                    +notInit.size() +"\n CONN_STATUS_INIT_FAILED conns: "
                    +initFailed.size());
                // Everything is appended onto the state 4 list object itself, so the returned list
                // is that same object grown by the other five lists.
                onlConn.addAll(connecting);
                onlConn.addAll(disConn);
                onlConn.addAll(reach);
                onlConn.addAll(notInit);
                onlConn.addAll(initFailed);
            Log.i("XlightEnabler","all conns : onlConn.size()): "  +onlConn.size());
        return onlConn;
    }
}
