/*
 * Keeps one wrapper per device key, each holding the device entity found in the registry and a
 * list of listeners. refresh starts a chain: the online query runs first, and only when the device
 * is online does its callback ask for the power state. setPower sends a switch command. The
 * callbacks write their results into the shared entity and then notify the listeners. Adding the
 * first listener starts a background handler thread, and removing the last one stops it.
 */
package com.meizu.lifekit.devices.konke.control;

import android.content.Context;
import android.os.HandlerThread;

import com.meizu.lifekit.devices.konke.util.KonkeDeviceRegistry;
import com.meizu.lifekit.entity.konke.Konke;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小k 开关与在线状态管理
 */
public class KonkeControlWrapper {

    /**
     * Guarded by synchronizing on the map itself in getInstance. The map is never emptied, so each
     * wrapper lives as long as the process.
     */
    private static Map<String,KonkeControlWrapper> instances = new HashMap<>();

    private HandlerThread handlerThread;
    private ControlHandler handler;

    String TAG = "KonkeControlWrapper";

    private KonkeControlWrapper(Context context,String kid){
        this.context = context;
        // When no device matches, this throws, so getInstance stores nothing for that key and the
        // next call tries again.
        konke = KonkeDeviceRegistry.findByMac(kid);
        if(konke == null){
            throw new RuntimeException(TAG + " init mKonke == null");
        }
    }

    public Konke getKonke() {
        return konke;
    }

    //以kid为key缓存实例
    public static KonkeControlWrapper getInstance(String kid,Context context) {
        synchronized (instances) {
            KonkeControlWrapper instance = instances.get(kid);
            if(instance == null) {
                // The context from the first call is the one kept; context arguments in later
                // calls for the same key are ignored.
                instance = new KonkeControlWrapper(context,kid);
                instances.put(kid, instance);
            }
            return instance;
        }
    }

    Context context;
    Konke konke;
    List<KonkeControlListener> listeners = new ArrayList<>();

    /**
     * 小k 开关状态更新线程
     */
    private void startThread(){
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new ControlHandler(KonkeControlWrapper.this,handlerThread.getLooper());
    }

    private void stopThread(){
        // quitSafely lets messages that are already due finish before the looper stops.
        handlerThread.quitSafely();
    }

    final void queryPowerState(){
        // An offline device is not queried, so listeners hear nothing from this call.
        if(konke.isOnline()){
            KonkeCloudApi.getInstance(context).getKState(konke.getDeviceKid(),new PowerStateCallback(this));
        }
    }

    private void queryOnlineStatus(){
        KonkeCloudApi.getInstance(context).getKOnlineStatus(konke.getDeviceKid(), new OnlineStatusCallback(this));
    }

    public void addListener(KonkeControlListener listener){
        if(listeners.size()==0){
            startThread();
        }
        listeners.add(listener);
    }

    public void setPower(boolean power){
        String key = power?"open":"close";
        // Requires a non-null stored password, which is trimmed before sending.
        KonkeCloudApi.getInstance(context).doSwitchK(konke.getDeviceKid(), key, konke.getDevicePwd().trim(), new PowerCallback(this,power));
    }

    public void refresh() {
        queryOnlineStatus();
    }

    public void removeListener(KonkeControlListener listener){
        listeners.remove(listener);
        if(listeners.size()==0){
            stopThread();
        }
    }
}
