/*
 * Lazily created singleton that wraps a Baidu LocationClient, configured once in the constructor
 * for battery saving, address results and a 30-minute scan span. start registers a connectivity
 * receiver that re-requests locations on network changes, and adds the helper itself as a
 * listener. stop undoes both steps. One-off callers use requestLocation with their own listener
 * and remove it with unregisterListener. Fixes the helper receives are kept only when they carry a
 * province.
 */
package com.meizu.lifekit.utils.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meizu.lifekit.LifeKitApplication;

/**
 * 定位工具。封装百度定位sdk。
 */
public class LocationHelper implements BDLocationListener {
    private Context context;
    private static LocationHelper instance;
    private BroadcastReceiver connectivityReceiver;
    LocationClient client;
    private BDLocation lastLocation;

    /**
     * Creation is guarded by the class lock, so concurrent first calls build only one helper.
     */
    public static LocationHelper getInstance(){
        if(instance == null){
            synchronized (LocationHelper.class){
                if(instance == null){
                    instance = new LocationHelper();
                }
            }
        }

        return instance;
    }

    private LocationHelper() {
        // Receivers are registered and unregistered on this application context.
        context = LifeKitApplication.getInstance();
        initClient();
    }

    private void initClient() {
        client = new LocationClient(LifeKitApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度，默认值gcj02
        option.setScanSpan(1800000);//设置发起定位请求的间隔时间为1800000ms
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setNeedDeviceDirect(false);//返回的定位结果不包含手机机头的方向
        client.setLocOption(option);
    }

    /**
     * 发起一次性定位请求。请求到信息，会通知listener。
     */
    public void requestLocation(BDLocationListener listener) {
        if (client != null) {
            // The listener stays registered after the fix arrives. Callers remove it with
            // unregisterListener.
            client.registerLocationListener(listener);
            client.requestLocation();
        }
    }

    /**
     * 启动获取定位信息
     */
    public void start() {
        // The null check makes repeated start calls register the receiver only once.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, intentFilter);
        }
        // The isStarted check keeps the helper from being added as a listener a second time.
        if (client != null && !client.isStarted()) {
            client.registerLocationListener(this);
            client.start();
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (client != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 停止获取定位信息
     */
    public void stop() {
        if (connectivityReceiver != null) {
            // Set to null so that a later start registers a fresh receiver.
            context.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        if (client != null) {
            client.unRegisterLocationListener(this);
            client.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes with no province are dropped, so lastLocation keeps the last fix that had address
        // data.
        if(location!=null&&!TextUtils.isEmpty(location.getProvince())){
            this.lastLocation=location;
        }
    }

}
