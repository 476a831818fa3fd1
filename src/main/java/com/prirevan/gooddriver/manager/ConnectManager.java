/*
 * Keeps at most one connection attempt in a static instance. A connect call can report success at
 * once when the existing channel is ready and the vehicle check says connected. Otherwise it
 * reuses the existing channel and checker with a fresh ConnectThread, or builds a new Bluetooth
 * channel from the device's MAC, port and password. The ConnectThread does the work and reports
 * through the ConnectListener. disconnect cancels the check, closes the channel and clears the
 * instance, so the next call starts over.
 */
package com.prirevan.gooddriver.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.prirevan.gooddriver.model.DeviceInfo;
import com.prirevan.gooddriver.model.VehicleInfo;
import com.prirevan.gooddriver.bluetooth.BluetoothDeviceConnect;
import com.prirevan.gooddriver.bluetooth.DeviceConnect;
import com.prirevan.gooddriver.bluetooth.VehicleConnect;
import com.prirevan.gooddriver.obd.command.VoltageCommand;

import java.util.List;

public class ConnectManager {

    /**
     * Replaced under the class lock in connectBluetooth and disconnect; getVoltageResponses reads
     * it without the lock.
     */
    private static ConnectManager instance = null;
    final VehicleConnect connectChecker;
    final DeviceConnect channel;
    final ConnectListener callback;
    private final ConnectThread connectThread;
    private final int connectType;

    private ConnectManager(Context context, BluetoothAdapter bluetoothAdapter, BluetoothDevice bluetoothDevice, int port, String password, VehicleInfo vehicleInfo, boolean running, int type, ConnectListener onConnectListener) {
        if (onConnectListener == null) {
            throw new NullPointerException("onConnectListener cannot be null");
        }
        this.connectType = type;
        this.channel = new BluetoothDeviceConnect(context, bluetoothAdapter, bluetoothDevice, port, password);
        this.channel.setRunning(running);
        this.channel.addListener(vehicleInfo);
        this.connectChecker = new VehicleConnect(this.channel);
        this.callback = onConnectListener;
        this.connectThread = new ConnectThread(this);
    }

    /**
     * The reuse constructor keeps the given channel and checker, so an open Bluetooth link
     * survives a new connect request; only the listener, type and thread are new.
     */
    private ConnectManager(DeviceConnect deviceConnect, VehicleConnect vehicleConnect, VehicleInfo vehicleInfo, int type, ConnectListener onConnectListener) {
        if (onConnectListener == null) {
            throw new NullPointerException("onConnectListener cannot be null");
        }
        this.connectType = type;
        this.channel = deviceConnect;
        this.connectChecker = vehicleConnect;
        this.channel.addListener(vehicleInfo);
        this.callback = onConnectListener;
        this.connectThread = new ConnectThread(this);
    }

    /**
     * Does nothing when there is no instance; otherwise it stops the vehicle check, closes the
     * channel and forgets the manager.
     */
    public static synchronized void disconnect() {
        ConnectManager manager = instance;
        if (manager != null) {
            manager.connectChecker.cancel();
            manager.channel.close();
            instance = null;
        }
    }

    private void start() {
        this.connectThread.startConnect();
    }

    private static synchronized void connectBluetooth(Context context, BluetoothAdapter bluetoothAdapter, BluetoothDevice bluetoothDevice, int port, String password, VehicleInfo vehicleInfo, boolean running, int type, ConnectListener onConnectListener) {
        ConnectManager manager = instance;
        if (manager != null) {
            // 已连接
            if (manager.channel.isReady() && manager.connectChecker.isConnected()) {
                onConnectListener.onConnectSucceed(manager.channel);
            } else {
                // With running true, a thread still in progress makes this throw; with running
                // false, the old attempt is superseded.
                if (running && manager.connectThread.isRunning()) {
                    // 连接线程正在运行
                    throw new IllegalStateException("ConnectManager is running");
                }
                // 取消旧连接线程的回调，复用已有通道重新连接
                manager.connectThread.cancelled = true;
                manager.channel.setRunning(running);
                // A new ConnectManager is built because its ConnectThread can be started only
                // once, and Thread.start throws on a thread already started.
                instance = new ConnectManager(manager.channel, manager.connectChecker, vehicleInfo, type, onConnectListener);
                instance.start();
            }
        } else {
            instance = new ConnectManager(context, bluetoothAdapter, bluetoothDevice, port, password, vehicleInfo, running, type, onConnectListener);
            instance.start();
        }
    }

    /**
     * Also returns true when a connect thread is already running, because the
     * IllegalStateException is swallowed and result keeps its initial true.
     */
    static boolean connect(Context context, BluetoothAdapter bluetoothAdapter, DeviceInfo deviceInfo, VehicleInfo vehicleInfo, ConnectListener onConnectListener) {
        boolean result = true;
        try {
            result = connectDevice(context, bluetoothAdapter, deviceInfo, vehicleInfo, true, 1, onConnectListener);
        } catch (IllegalStateException e) {
            // 连接线程正在运行
        }
        return result;
    }

    private static boolean connectDevice(Context context, BluetoothAdapter bluetoothAdapter, DeviceInfo deviceInfo, VehicleInfo vehicleInfo, boolean running, int type, ConnectListener onConnectListener) {
        // Returns false with no side effects when deviceInfo or the adapter is null or the MAC
        // fails BluetoothAdapter.checkBluetoothAddress.
        if (deviceInfo != null && bluetoothAdapter != null) {
            String mac = deviceInfo.getMac();
            if (BluetoothAdapter.checkBluetoothAddress(mac)) {
                connectBluetooth(context, bluetoothAdapter, bluetoothAdapter.getRemoteDevice(mac), deviceInfo.getPort(), deviceInfo.getPassword(), vehicleInfo, running, type, onConnectListener);
                return true;
            }
        }
        return false;
    }

    /**
     * Null when no connection attempt exists.
     */
    static List<VoltageCommand> getVoltageResponses() {
        ConnectManager manager = instance;
        return manager != null ? manager.connectChecker.getResponses() : null;
    }

    /**
     * Same as connect but with running false, so an attempt in progress is replaced rather than
     * refused.
     */
    public static boolean connectAsync(Context context, BluetoothAdapter bluetoothAdapter, DeviceInfo deviceInfo, VehicleInfo vehicleInfo, ConnectListener onConnectListener) {
        return connectDevice(context, bluetoothAdapter, deviceInfo, vehicleInfo, false, 1, onConnectListener);
    }
}
