/*
 * Fronts the vendor SDK for one scale session as a process-wide singleton. It keeps the current
 * user profile, device address and name, and last BLE packet in fields that both its synchronous
 * methods and the background handler callback read. fetchDataByUser connects and parses the
 * server's device list, requestRealTimeData either reports a live weight or uploads a packet, and
 * parseFenvatiaData turns the upload response into a FenvatiaData record. initMeizuUser has to run
 * before the connect and upload calls, since those pass and modify meizuUser.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.fenvatia.FenvatiaData;
import com.meizu.lifekit.entity.fenvatia.FenvatiaUser;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.Logger;
import com.meizu.lifekit.utils.device2.TimeFormatter;
import com.fenvatia.api.FenvatiaSDK;
import com.fenvatia.vo.DataProtocol;
import com.fenvatia.vo.MeizuUser;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public final class FenvatiaManager {
    static final String TAG = FenvatiaManager.class.getSimpleName();
    /**
     * Holds the "protocol" strings from the latest device list in server order; parseDeviceList
     * replaces its contents on every call.
     */
    private ArrayList<String> protocolList = new ArrayList<>();
    private static FenvatiaManager instance;
    private Handler handler;
    FenvatiaSDK sdk;
    MeizuUser meizuUser;

    String[] bleData;
    String macAddress;
    String deviceName;

    private static FenvatiaManager createInstance() {
        return FenvatiaManagerHolder.instance;
    }

    /**
     * Lazily copies the holder's instance, which the JVM creates the first time
     * FenvatiaManagerHolder is initialized.
     */
    public static FenvatiaManager getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    /**
     * Starts a dedicated HandlerThread and binds a Handler to its looper with
     * FenvatiaHandlerCallback, so messages posted to handler are processed on that thread; the SDK
     * is built once against the configured server URL.
     */
    public FenvatiaManager() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start(); //打开另一个线程
        Logger.logVerbose(TAG,"handler thread is alive" + thread.isAlive());
        sdk = new FenvatiaSDK(LifeKitApplication.getInstance().getString(R.string.fenvatia_server_url), "YOUR_FENVATIA_APP_KEY");
        handler = new Handler(thread.getLooper(), new FenvatiaHandlerCallback(this));
    }

    /**
     * Reuses any existing MeizuUser and overwrites all ten profile fields from the given
     * FenvatiaUser, so a second call fully replaces the first user's values.
     */
    public void initMeizuUser(FenvatiaUser user) {
        Logger.logVerbose(TAG, "=== init meizu user ===");
        if (meizuUser == null) {
            meizuUser = new MeizuUser();
        }
        meizuUser.setFenvatia_uid(user.getFenvatiaUid());
        meizuUser.setBaseline_weights(user.getWeightTarget());
        meizuUser.setMeizu_uid(user.getMeizuUid());
        meizuUser.setScreen_name(user.getName());
        meizuUser.setProfile_image_url(user.getImgUrl());
        meizuUser.setBiological_sex(user.getSex());
        meizuUser.setBlood_type(user.getBloodType());
        meizuUser.setBirth_date(user.getBirth());
        meizuUser.setHeight(user.getHeight());
        meizuUser.setBody_mass(user.getBodyMass());
    }

    /**
     * Answers synchronously on the caller's thread: the listener gets true when the SDK returns a
     * device for the name and false otherwise.
     */
    public void checkFenvatiaDevice(String name, final ScanToggleListener listener) {
        Logger.logVerbose(TAG, "checkFenvatiaDevie");
        DeviceCheckRequest request = new DeviceCheckRequest(this, name, listener);

        if(sdk.getBLEDevice(name) != null){
            Logger.logVerbose(TAG, "check device is not null");
            listener.onScanToggled(true);}
        else {
            Logger.logVerbose(TAG, "check device is null");
            listener.onScanToggled(false);
        }

    }

    public void fetchDataByUser(String address, String name, final ConnectResultListener listener) {
        // Stored before connecting because later uploads and parseFenvatiaData read the address
        // and name from these fields.
        macAddress = address;
        deviceName = name;

        Logger.logVerbose(TAG, "get fenvatia data by user");
                System.setProperty("http.keepAlive", "false");
                String result = null;
                // Online, the SDK connect call is used. Offline, a connection is tried only if the
                // last saved FenvatiaUser has a non-zero uid, which is first copied into
                // meizuUser. With no network and no such user, result stays null and the listener
                // receives false.
                if(NetworkUtil.isNetworkConnected(LifeKitApplication.getInstance()) == true){

                    result = sdk.connect(meizuUser, macAddress, deviceName);
                }else{

                    final FenvatiaUser user = DataSupport.findLast(FenvatiaUser.class);
                    if(user != null && user.getFenvatiaUid() != 0){
                        meizuUser.setFenvatia_uid(user.getFenvatiaUid());
                        result = sdk.connectWithoutNetwork(meizuUser, macAddress, deviceName);
                    }

                }
                // Each path ends in one onConnectResult call; true needs parseDeviceList to find
                // both device_users and protocol_list.
                if (result != null) {
                    if (parseDeviceList(result)) {
                        listener.onConnectResult(true);
                    } else {
                        listener.onConnectResult(false);
                    }
                    Log.d(TAG, "ble data:" + result);
                } else {
                    Log.d(TAG, "ble data:" + result);
                    listener.onConnectResult(false);
                }

    }

    public void requestRealTimeData(String[] data, final DataResultListener listener) {
        // Only bleData[0] is filtered, but the whole array is kept for the upload and for the
        // handler's upload case.
        bleData = data;
        System.setProperty("http.keepAlive", "false");
        final DataProtocol dataProtocol = sdk.getFilterRealTimeData(bleData[0]);
        // Live weight readings are reported with success false, so FenvatiaDataCallback posts them
        // as text instead of parsing them as server JSON.
        if (dataProtocol.isRealTimeData()) {
            Logger.logVerbose(TAG, "实时体重 === " +dataProtocol.getWeight());
            DecimalFormat mDecimalFormat = new DecimalFormat(".0");
            // Zero gets its own branch because the ".0" pattern needs no integer digit and would
            // render it as ".0"; other weights keep one decimal, so 62.5 becomes "62.5" and 70
            // becomes "70.0".
            if(0.0F == dataProtocol.getWeight()){
                listener.onDataResult(false, "0");
            }else {
                listener.onDataResult(false, mDecimalFormat.format(dataProtocol.getWeight()));
            }

        } else {
            // Packets that are not live readings are uploaded; true carries the response JSON, and
            // a null response gives false with null.
            final String result = sdk.data(meizuUser, macAddress, deviceName, bleData);
                if (result != null) {
                    listener.onDataResult(true, result);
                    Log.d(TAG, "ble data result:" + result);
                } else {
                    listener.onDataResult(false, result);
                }

        }

    }

    /**
     * Reads the id of the first device_users entry under "data"; for example
     * {"data":{"device_users":[{"id":42}],"protocol_list":[{"protocol":"ab"}]}} stores uid 42,
     * fills the list with ["ab"] and returns true.
     */
    public boolean parseDeviceList(String jsondata) {
        // Clearing first means a false result leaves the list empty rather than holding the
        // previous device's protocols.
        protocolList.clear();
        Log.d(TAG, "analysis dataList jsondata:"+jsondata);
        JSONObject root = JSON.parseObject(jsondata);
        JSONObject payload = root.getJSONObject("data");
        if (payload != null && payload.containsKey("device_users")) {
            int fenvatiaUid = payload.getJSONArray("device_users").getJSONObject(0).getInteger("id");

            // The uid is saved to the last stored FenvatiaUser and to meizuUser even when
            // protocol_list is absent and the method returns false.
            final FenvatiaUser user = DataSupport.findLast(FenvatiaUser.class);
            if(user != null){
                user.setFenvatiaUid(fenvatiaUid);
                user.saveThrows();
            }

            Logger.logVerbose(TAG, "=== fenvatia id ===" + fenvatiaUid);
            meizuUser.setFenvatia_uid(fenvatiaUid);
            if (payload.containsKey("protocol_list")) {
                JSONArray dataList = payload.getJSONArray("protocol_list");
                for (int i = 0; i < dataList.size(); i++) {
                    JSONObject data = dataList.getJSONObject(i);
                    String temp = data.getString("protocol");
                    Log.d(TAG, "dataList data:"+temp);
                    protocolList.add(temp);
                }
                Log.d(TAG, "dataList size:"+protocolList.size());
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Returns null unless data.sync_data[0].records holds at least one record; only the first
     * record is read, and name and MAC come from the last fetchDataByUser call.
     */
    public FenvatiaData parseFenvatiaData(String jsondata) {
        FenvatiaData tempData = null;
        FenvatiaData tempForData = new FenvatiaData();
        tempForData.setName(deviceName);
        tempForData.setMac(macAddress);
        Log.d(TAG, "analysis fenvatia data jsondata:" + jsondata);
        JSONObject root = JSON.parseObject(jsondata);
        JSONObject payload = root.getJSONObject("data");
        if (payload != null && payload.containsKey("sync_data")) {
            JSONObject fenvatiaUserSyncData = payload.getJSONArray("sync_data").getJSONObject(0);
            if (fenvatiaUserSyncData.containsKey("records")) {
                JSONArray records = fenvatiaUserSyncData.getJSONArray("records");
                Logger.logVerbose(TAG, "=== CONTAIN FENVATIA_RECORDS_KEY ===" + records.size());
                if (records.size() > 0) {
                    JSONObject recordsObject = records.getJSONObject(0);
                    tempForData.setUid(recordsObject.getString(FenvatiaManager.FENVATIA_UID));
                    // The record date is parsed and reformatted through TimeFormatter rather than
                    // stored as received.
                    tempForData.setRecordDate(TimeFormatter.formatDateTime(TimeFormatter.parseDateTime(recordsObject.getString(FenvatiaManager.FENVATIA_DATE))));
                    tempForData.setBodyMass(recordsObject.getFloat(FenvatiaManager.BODY_MASS));
                    tempForData.setBodyMassLevel(recordsObject.getInteger(FenvatiaManager.BMI_LEVEL));
                    tempForData.setBodyMassIndex(recordsObject.getFloat(FenvatiaManager.BMI));
                    tempForData.setBodyFatPer(recordsObject.getFloat(FenvatiaManager.BODY_FAT_PER));
                    tempForData.setBodyFatLevel(recordsObject.getInteger(FenvatiaManager.BODY_FAT_LEVEL));
                    tempForData.setBodyMusclePer(recordsObject.getFloat(FenvatiaManager.BODY_MUSCLE_PER));
                    tempForData.setBodyMuscleLevel(recordsObject.getInteger(FenvatiaManager.BODY_MUSCLE_LEVEL));
                    tempForData.setBodyWaterPer(recordsObject.getFloat(FenvatiaManager.WATER_PER));
                    tempForData.setBodyWaterLevel(recordsObject.getInteger(FenvatiaManager.WATER_LEVEL));
                    tempForData.setBoneMass(recordsObject.getFloat(FenvatiaManager.BONE_MASS));
                    tempForData.setBoneLevel(recordsObject.getInteger(FenvatiaManager.BONE_LEVEL));
                    tempForData.setBmrRate(recordsObject.getFloat(FenvatiaManager.BMR));
                    tempForData.setBmrLevel(recordsObject.getInteger(FenvatiaManager.BMR_LEVEL));
                    tempForData.setBodyAge(recordsObject.getFloat(FenvatiaManager.BODY_AGE));
                    tempForData.setBodyAgeLevel(recordsObject.getInteger(FenvatiaManager.BODY_AGE_LEVEL));
                    Logger.logVerbose(TAG, tempForData.toString());
                    tempData = tempForData;
                }
            }
        }
        return tempData;
    }

    public ArrayList<String> getProtocolList() {
        return protocolList;
    }

    /**
     * JSON keys that parseFenvatiaData reads from each sync record.
     */
    public static final String FENVATIA_UID = "uid";
    public static final String FENVATIA_DATE = "record_date";
    public static final String BODY_MASS = "body_mass";
    public static final String BMI = "body_mass_index";
    public static final String BMI_LEVEL = "body_mass_index_level";
    public static final String BODY_FAT_PER = "body_fat_percentage";
    public static final String BODY_FAT_LEVEL = "body_fat_level";
    public static final String BODY_MUSCLE_PER = "body_muscle_percentage";
    public static final String BODY_MUSCLE_LEVEL = "body_muscle_level";
    public static final String WATER_PER = "body_water_percentage";
    public static final String WATER_LEVEL = "body_water_level";
    public static final String BONE_MASS = "bone_mass";
    public static final String BONE_LEVEL = "bone_mass_level";
    public static final String BMR = "basal_metabolic_rate";
    public static final String BMR_LEVEL = "basal_metabolic_level";
    public static final String BODY_AGE = "body_age";
    public static final String BODY_AGE_LEVEL = "body_age_level";
}
