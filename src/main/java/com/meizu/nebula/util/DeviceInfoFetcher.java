/*
 * Collects the IMEI, the serial number and a derived device id on a background HandlerThread,
 * retrying with a growing delay until all three are non-empty, then notifies the one registered
 * Callback. Values are cached in static fields; the synchronized getters only query the system
 * while their cached value is empty. start must run before setCallback, because setCallback posts
 * to the handler that start creates. getDeviceId only combines what getImei and getSn have already
 * cached, which is why the init runnable calls them in that order.
 */
package com.meizu.nebula.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfoFetcher {

    public interface Callback {
        void onFetched();
    }

    private static final String tag = "DeviceInfoFetcher";

    private static String imei;
    private static String sn;
    private static String deviceId;
    private static Context appContext;
    private static HandlerThread handlerThread;
    static Handler handler;
    static Runnable initRunnable;
    /**
     * Retry delay in ms. It starts at 4000 and doubles on each failed attempt while below
     * largestTime (640000): 4000, 8000, ..., 512000, then 1024000, which then repeats.
     */
    static long delayTime = 2000 * 2;
    static long largestTime = 160000 * 4;

    /**
     * Set only on the handler thread once all three values are present; setCallback reads it there
     * to call back at once.
     */
    static boolean isInit = false;
    static Callback callback;
    private static boolean isRunning = false;

    /**
     * Tries a reflective static getDeviceId first, then TelephonyManager; only when both give
     * nothing, the delay has reached largestTime and NebulaUtils.isFlymeRom() is true, it stores a
     * fixed constant. Needs appContext, which start sets.
     */
    public static synchronized String getImei() {
        if (TextUtils.isEmpty(imei)) {
            Class MzTelephonyManager = Reflector.getClassByName("android.telephony.MzTelephonyManager");
            Reflector.ResultObject result = Reflector.callStaticMethod(MzTelephonyManager, "getDeviceId", null, null);
            if (result.mResult) {
                imei = (String) result.mValue;
            }
            if (TextUtils.isEmpty(imei)) {
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != tm) {
                    imei = tm.getDeviceId();
                }
            }

            if (TextUtils.isEmpty(imei) && delayTime >= largestTime) {
                if (NebulaUtils.isFlymeRom()) {
                    imei = "000000000000000";
                }
            }

            Logger.d(tag, "[getImei] imei = " + imei);
        }
        return imei;
    }

    public static synchronized String getSn() {
        if (TextUtils.isEmpty(sn)) {
            sn = Reflector.getSystemProperty("ro.serialno");
            Logger.d(tag, "[getSn] sn = " + sn);
        }
        return sn;
    }

    /**
     * When isFlymeRom() is true it needs both the IMEI and the serial and joins them with "_";
     * otherwise the IMEI alone is used. It stays null until those cached values exist.
     */
    public static synchronized String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            if (!TextUtils.isEmpty(imei)) {
                if (NebulaUtils.isFlymeRom()) {
                    if (!TextUtils.isEmpty(sn)) {
                        deviceId = imei + "_" + sn;
                    }
                } else {
                    deviceId = imei;
                }
                Logger.d(tag, "[getDeviceId] deviceId = " + deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Posting to the handler keeps the callback assignment and the isInit read on the same thread
     * as the init runnable; if fetching already finished the callback runs at once, otherwise the
     * init runnable calls it on success.
     */
    public static void setCallback(final Callback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceInfoFetcher.callback = callback;
                if (isInit) {
                    callback.onFetched();
                }
            }
        });

    }

    public static void start(Context context) {
        if (!isRunning) {
            isRunning = true;
            appContext = context.getApplicationContext();

            handlerThread = new HandlerThread(tag);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            initRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(getImei()) && !TextUtils.isEmpty(getSn()) && !TextUtils.isEmpty(getDeviceId())) {
                        isInit = true;
                        if (null != callback) {
                            callback.onFetched();
                        }
                    } else {
                        if (delayTime < largestTime) {
                            delayTime = delayTime << 1;
                        }
                        // Retries go on until every value is found or stop quits the thread, which
                        // drops pending retries.
                        handler.postDelayed(initRunnable, delayTime);
                    }
                }
            };
            handler.post(initRunnable);
        }
    }

    public static void stop() {
        if (isRunning) {
            handlerThread.quit();
            isRunning = false;
        }
    }

}
