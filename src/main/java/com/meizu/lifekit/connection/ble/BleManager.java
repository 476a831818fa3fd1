/*
 * Keeps one Bluetooth LE connection per device address and routes packet reads and writes to it,
 * building the connection on first use when none exists. A scan started by setProfile fills
 * reachableDevices through LeScanHandler and is ended by ScanTimeoutTask or stopScan. After the
 * scan ends, results without a connection go through prepareConnection and ConnectCheckTask. The
 * connections map and reachableDevices list are shared with those helpers and guarded by their own
 * monitors, with connections taken before reachableDevices. Manager state changes, added
 * connections and removed connections reach listeners as StateChangeEvent2, ConnectedEvent and
 * DisconnectedEvent.
 */
package com.meizu.lifekit.connection.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.meizu.lifekit.connection.xlight.ConnectionConfig;
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.connection.packet.Packet;
import com.meizu.lifekit.utils.common.TaskScheduler;
import com.meizu.lifekit.utils.common.ThrottleGate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public final class BleManager  extends ConnectionManager
{
    static final String TAG2 = BleManager.class.getSimpleName();
    private BluetoothAdapter adapter;
    /**
     * Stored connections keyed by address; every access here and in ConnectCheckTask locks this
     * map, and each stored value carries connListener.
     */
    final Map<DeviceAddress, LeConnection> connections;
    /**
     * Scan results not yet turned into connections; cleared when a scan starts, filled by
     * LeScanHandler and pruned by ConnectCheckTask once a connection is stored.
     */
    final List<ScannedDevice> reachableDevices;
    /**
     * Addresses prepareConnection refuses to build a connection for; emptied by disconnectAll.
     */
    private final ArrayList<DeviceAddress> blacklist;
    /**
     * Built with 20000; checkBleReady asks it whether a non-ready state other than 3 may retry
     * initialisation.
     */
    private final ThrottleGate scanTimeout;
    private final ConnectionListener connListener;
    /**
     * Created once by getScanCallback so startLeScan and stopLeScan receive the same instance,
     * which stopLeScan needs to find the running scan.
     */
    private BluetoothAdapter.LeScanCallback scanCallback;

    /**
     * Tries initialisation once, leaving state 0, 1 or 3, and registers a BleStateReceiver so
     * adapter on/off broadcasts update the state.
     */
    public BleManager()
    {
        connections = new HashMap<DeviceAddress, LeConnection>();
        reachableDevices = new ArrayList<ScannedDevice>();
        blacklist = new ArrayList<DeviceAddress>();
        scanTimeout = new ThrottleGate(20000L);
        connListener = new InitFailureListener(this);
        scanCallback = null;

        if(initBle2()){
            Log.v(TAG2 , " initBle() success , not scan");
        }
        CoreDataManager.application.registerReceiver(
                new BleStateReceiver( this), new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
    }

    /**
     * Drops the stored connection for the device's address, detaches connListener and posts a
     * DisconnectedEvent; an address with no stored connection posts nothing.
     */
    private void removeDevice(BluetoothDevice device)
    {
        DeviceAddress address = new DeviceAddress(device.getAddress());

        synchronized (this.connections)
        {
            if (this.connections.containsKey(address))
            {
                LeConnection connection = this.connections.remove(address);
                connection.removeListener(this.connListener);
                this.listeners.dispatch(new DisconnectedEvent(this, address));
            }
        }
    }

    /**
     * Wraps a scan result in a new LeConnection carrying its rssi and gives a ConnectCheckTask the
     * job of storing it. With ConnectionConfig.asyncConnect the task waits in a
     * ConnectWaitListener until the connection reports state 4; otherwise it runs at once, so the
     * connection is stored before this returns.
     */
    private void prepareConnection(ScannedDevice device)
    {
        Log.i(TAG2, "Checking a BL-Device: " + device);        
        DeviceAddress address = new DeviceAddress(device.device.getAddress());

        if (this.blacklist.contains(address))
            Log.w(TAG2, "BL Device is in blacklist: " + device.device.getAddress());
        else
        {
            LeConnection connection = new LeConnection(device.device, ConnectionConfig.asyncConnect);
            connection.rssi = device.rssi;
            Runnable runnable = new ConnectCheckTask(this, address, device, connection);

            if (ConnectionConfig.asyncConnect)
                connection.addListener(new ConnectWaitListener(this, runnable, connection));
            else
                runnable.run();
        }        
    }

    /**
     * Stores a connection under the address, replacing any previous one. The replaced connection
     * loses connListener so it stops reporting here; the ConnectedEvent is posted after the lock
     * is released.
     */
    final void putConnection(DeviceAddress address, LeConnection connection)
    {
        synchronized (this.connections)
        {
            LeConnection old = this.connections.put(address, connection);
            if (old != null)
                old.removeListener(this.connListener);

            connection.addListener(this.connListener);
        }

        this.listeners.dispatch(new ConnectedEvent(this, address));
    }

    /**
     * Returns the stored connection, building one first if none exists. The remote device is
     * looked up by the upper-cased MAC and given rssi -1000. With ConnectionConfig.checkReachable
     * set, an address absent from reachableDevices is refused and null is returned. With
     * asynchronous connecting the connection is stored only after it reports state 4, so the
     * second lookup can still return null.
     */
    private LeConnection getOrCreateConnection(DeviceAddress address)
    {
        if (getConnection2(address) == null)
        {
            Log.i(TAG2, "Build conn when first use: " + address);
            BluetoothDevice device = this.adapter.getRemoteDevice(((MacAddress) address.address).address.toUpperCase(Locale.getDefault()));
            if ((ConnectionConfig.checkReachable) && (!this.reachableDevices.contains(new ScannedDevice(device, 0))))
                Log.w(TAG2, "Preparing mAddrObj falied( not reachable ): " + address);
            else
                prepareConnection(new ScannedDevice(device, -1000));
        }
        return getConnection2(address);
    }

    /**
     * Setting the same state again posts nothing, e.g. 3 followed by 3 posts one event.
     */
    void setState(int state)
    {
        int oldState = this.state;
        if (state != oldState)
        {
            this.state = state;
            Log.i(TAG2, "BleManager change getStatus: " + oldState + " -> " + state);
            this.listeners.dispatch(new StateChangeEvent2(this, state));
        }
    }

    /**
     * Sets state 1 when the BLE feature or Bluetooth service is missing, 3 when the adapter is off
     * and 0 when it is on; returns true only for 0. A null CoreDataManager.application returns false and
     * leaves state unchanged.
     */
    private synchronized boolean initBle2()
    {
        boolean result = false;
        Context context = CoreDataManager.application;
        Log.d(TAG2, "initBle");
        if (context == null)
        {
            Log.d(TAG2, "initBle CoreDataManager.application is null ");
            result = false;
        }
        else {
            if ((context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) &&
                    (context.getSystemService("bluetooth") != null)) {

                BluetoothManager mBluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
                this.adapter = mBluetoothManager.getAdapter();
                Log.d(TAG2, "initBle Check ble is ready");
                if (!this.adapter.isEnabled()) {
                    Log.d(TAG2, "initBle mBtAdapter.isEnabled() false \n SVR_STATE_NOT_OPENED");
                    setState(3);
                    result = false;
                }
                else{
                    Log.d(TAG2, "initBle SVR_STATE_READY");
                    setState(0);
                    result = true;
                }
            }
            else{
                Log.d(TAG2, "initBle SVR_STATE_NOT_SUPPORTTED");
                setState(1);
                result = false;
            }        
       }

        return result;
    }

    /**
     * Gates every scan and I/O call on state 0. From state 3 initialisation is retried on every
     * call; from other non-ready states only when scanTimeout allows, so state 1 is not re-probed
     * on each write.
     */
    private boolean checkBleReady() {
        boolean readyFlag = true;

        if (this.state != 0) {
            if ((this.state == 3) || (this.scanTimeout.allow())) {
                initBle2();
            }
            readyFlag = (this.state == 0);
        }

        return readyFlag;
    }

    /**
     * Runs after a scan stops: addresses that already have a connection get clearStack, the others
     * are prepared only when ConnectionConfig.prepareOnScan is set.
     */
    private void preCheckDevices()
    {
        synchronized (this.connections)
        {
        synchronized (this.reachableDevices)
        {
            // A copy is walked, as ConnectCheckTask removes each prepared device from the list.
            for (ScannedDevice se : new ArrayList<ScannedDevice>(this.reachableDevices))
            {
                BluetoothDevice device = se.device;
                Log.i(TAG2, "Pre checking a BLE-Device: " + device);
                LeConnection connection = null;
                
                DeviceAddress address = new DeviceAddress(device.getAddress());
                synchronized (this.connections) {
                    connection = this.connections.get(address);
                }
                if (connection != null) {
                    connection.clearStack();
                    continue;
                }

                if (ConnectionConfig.prepareOnScan)
                    prepareConnection(se);
            }
            Log.i(TAG2, "Reachable low device: " + this.reachableDevices);
        }
        }
    }

    /**
     * Double-checked creation; the reachableDevices monitor serves here only as a lock.
     */
    private BluetoothAdapter.LeScanCallback getScanCallback() {
        if (this.scanCallback == null) {
            synchronized (this.reachableDevices) {
                if (this.scanCallback == null) {
                    this.scanCallback = new LeScanHandler(this);
                }
            }
        }
        return this.scanCallback;
    }

    /**
     * Stops the scan with the same callback instance, clears enabled and then processes the
     * collected results; does nothing unless BLE is ready.
     */
    public void stopScan() {
        if (checkBleReady())
        synchronized (this.lock)
        {
            Log.i(TAG2, "Stop scan bluetooth-LE devices!");
            this.adapter.stopLeScan(getScanCallback());
            enabled = false;
            preCheckDevices();
        }
    }

    /**
     * Starts a scan and schedules its stop. The delay is the given duration when it lies in
     * 1..9999 ms, otherwise 10000, e.g. 5000 gives 5000 while 0 or 15000 give 10000. A stop task
     * is scheduled on every call, even while a scan is already running.
     */
    @Override
    public void setProfile(int duration)
    {
        if (checkBleReady())
        {
            long timeout = 10000L;
            if ((duration > 0) && (duration < 10000))
                timeout = duration;

            TaskScheduler.getInstance().schedule(new ScanTimeoutTask( this), timeout);

            synchronized (this.lock)
            {
                if (!this.enabled)
                {
                    this.enabled = true;
                    Log.i(TAG2, "Start to scan bluetooth-LE devices!");

                    synchronized (this.reachableDevices)
                    {
                        // Results of an earlier scan are discarded so only devices seen in this
                        // scan are prepared on stop.
                        this.reachableDevices.clear();
                    }

                    // A null UUID list scans without a service filter; enabled stays false if the
                    // adapter refuses, so the next call tries again.
                    this.enabled = this.adapter.startLeScan(null, getScanCallback());
                }
            }
        }
    }

    /**
     * Resets the stored connection and removes it from the map, posting a DisconnectedEvent; an
     * address with no connection is ignored.
     */
    @Override
    public void connectTo(DeviceAddress address)
    {
        LeConnection connection = getConnection2(address);
        if (connection != null)
        {
            connection.reset();
            removeDevice(this.adapter.getRemoteDevice(((MacAddress)address.address).address));
        }
    }

    /**
     * The packet header serves as the address; the write is dropped silently when BLE is not ready
     * or no connection can be obtained.
     */
    @Override
    public void onPacket(Packet packet)
    {
        if (checkBleReady())
        {
            LeConnection connection = getOrCreateConnection(packet.getHeader());
            if (connection != null)
                connection.write(packet, null, -1L);
        }
    }

    /**
     * Returns false when BLE is not ready or no connection could be obtained, otherwise the
     * connection's own result.
     */
    @Override
    public boolean onRequest(Packet packet, OperationListener listener)
    {
        if (checkBleReady())
        {
            LeConnection connection = getOrCreateConnection(packet.getHeader());
            if (connection != null)
                return connection.write(packet, listener);
        }
        return false;
    }

    /**
     * A null address returns null without touching the map.
     */
    public LeConnection getConnection2(DeviceAddress address)
    {
        LeConnection connection = null;

        if (address != null)
            synchronized (this.connections) {
                connection = this.connections.get(address);
            }
        return connection;
    }

    public void disconnectAll()
    {
        stopScan();
        this.blacklist.clear();

        synchronized (this.connections)
        {
            // Keys are copied first because connectTo removes entries from the map being looped
            // over; removeDevice re-entering this monitor is allowed for the thread holding it.
            Set<DeviceAddress> keys = new HashSet<DeviceAddress>();
            for (DeviceAddress key : this.connections.keySet()) {
                keys.add(key);
            }
            for (DeviceAddress address : keys)
                connectTo(address);
        }
    }

    /**
     * Disconnects every stored connection whose state equals the given value, using the same key
     * copy as disconnectAll.
     */
    @Override
    public void removeProfile(int profile)
    {
        synchronized (this.connections)
        {
            Set<DeviceAddress> keys = new HashSet<DeviceAddress>();
            for (DeviceAddress key : this.connections.keySet()) {
                keys.add(key);
            }
            for (DeviceAddress address : keys)
            {
                LeConnection connection = getConnection2(address);

                if ((connection != null) && (connection.getState() == profile))
                    connectTo(address);
            }
        }
    }

    /**
     * Follows the same readiness and first-use connection rules as write.
     */
    @Override
    public boolean onResponse(Packet packet, OperationListener listener)
    {
        if (checkBleReady())
        {
            LeConnection connection = getOrCreateConnection(packet.getHeader());
            if (connection != null)
                return connection.read(packet, listener);
        }
        return false;
    }

    @Override
    public BaseConnection getConnection(DeviceAddress address)
    {
        return getConnection2(address);
    }

    @Override
    @SuppressLint({"UseSparseArrays"})
    public Map<Integer, List<BaseConnection>> getConnectionMap(int profile)
    {
        Map<Integer, List<BaseConnection>> result = new HashMap<Integer, List<BaseConnection>>();

        // Buckets 0 to 9 are created up front, so a state with no connection maps to an empty list
        // rather than being absent.
        for (int i = 0; i < 10; i++) {
            result.put(Integer.valueOf(i), new ArrayList<BaseConnection>());
        }

        synchronized (this.connections)
        {
        for (BaseConnection connection : this.connections.values())
        {
            Log.i(TAG2, "Collecting conn(" + connection + "): " + connection.getAddress() + " / " + connection.getState());
            result.get(Integer.valueOf(connection.getState())).add(connection);
        }
        }
        return result;
    }

    /**
     * After this the state is 5; BleStateReceiver moves it to 3 when Bluetooth comes back on, so
     * the next use re-initialises.
     */
    public void close()
    {
        disconnectAll();
        setState(5);
    }
}
