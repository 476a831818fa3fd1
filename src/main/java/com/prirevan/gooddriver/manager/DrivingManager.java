/*
 * Process-wide entry point for driving. It binds to DrivingService in the app's main process and
 * keeps a listener list without duplicates. It starts a trip on the bound service and remembers
 * that trip's DeviceConnect so detection can later run on the same connection. While service is
 * null, startDriving only retries the bind and returns false, so callers must try again later.
 */
package com.prirevan.gooddriver.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.prirevan.gooddriver.bluetooth.DeviceConnect;
import com.prirevan.gooddriver.util.AppLogger;

import java.util.List;
import java.util.Vector;

public class DrivingManager {

    private static volatile DrivingManager instance = null;
    final Context context;
    final List<DrivingListener2> listeners;
    DrivingService service = null;
    DeviceConnect connect = null;

    /**
     * The context matters only to the call that creates the instance; later calls ignore it.
     * bindService runs only when instance was null on entry.
     */
    public static DrivingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DrivingManager.class) {
                if (instance == null) {
                    instance = new DrivingManager(context);
                }
            }
            instance.bindService();
        }
        return instance;
    }

    private DrivingManager(Context context) {
        // Keeps the application context so the singleton does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.listeners = new Vector<>();
    }

    private final DrivingCallback serviceCallback = new DrivingEventForwarder(this);

    private final ServiceConnection serviceConnection = new DrivingServiceConnection(this);

    private void bindService() {
        // Outside the main process nothing is bound and only a warning is logged.
        if (isMainProcess(this.context)) {
            context.bindService(new Intent(context, DrivingService.class), this.serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        } else {
            AppLogger.warn("DrivingManager", "called by remote process");
        }
    }

    private static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // The main process is the entry whose pid is ours and whose process name equals the
        // package name; a secondary process of the app carries a different name.
        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /*
     * 添加监听
     */
    public void addListener(DrivingListener2 drivingListener) {
        // Locking the list makes the contains check and the add one step, so concurrent adds
        // cannot insert the same listener twice. Duplicates are judged by equals.
        synchronized (this.listeners) {
            if (!this.listeners.contains(drivingListener)) {
                this.listeners.add(drivingListener);
            }
        }
    }

    /*
     * 是否服务启动
     */
    public boolean isServiceRunning() {
        // Reads the field once so the null check and the state read use the same object; true
        // while a trip runs.
        DrivingService service = this.service;
        return service != null && service.state == 1;
    }

    /*
     * 开始行程
     */
    public boolean startDriving(DeviceConnect deviceConnect) {
        if (deviceConnect == null) {
            throw new NullPointerException("deviceConnect is null");
        }

        DrivingService service = this.service;
        // With no bound service yet, this asks to bind again and reports failure; the trip is not
        // queued.
        if (service == null) {
            bindService();
            return false;
        }
        if (service.startDriving(deviceConnect, this.serviceCallback)) {
            // connect is recorded only once the service has accepted the trip, which is what
            // startDetecting relies on.
            this.connect = deviceConnect;
            this.context.sendBroadcast(new Intent("com.prirevan.gooddriver.ACTION_DRIVING_START"));
            return true;
        }
        return false;
    }

    /*
     * 结束行程: moves the running trip's state on, so its sender stops and the trip is saved.
     */
    public void stopDriving() {
        DrivingService service = this.service;
        if (service != null) {
            service.confirmStart();
        }
    }

    /*
     * 正在检测
     */
    public boolean startDetecting(DetectCallback detectCallback) {
        // Returns false before any successful startDriving, or when DetectManager already has a
        // detection running.
        DeviceConnect connect = this.connect;
        if (connect != null) {
            return DetectManager.getInstance().detect(connect, detectCallback);
        } else {
            return false;
        }
    }

    /*
     *  移除监听
     */
    public void removeListener(DrivingListener2 drivingListener) {
        synchronized (this.listeners) {
            this.listeners.remove(drivingListener);
        }
    }
}
