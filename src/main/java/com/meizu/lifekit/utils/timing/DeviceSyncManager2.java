/*
 * Pushes local device records, settings and bindings to the cloud on an 8-hour schedule. onTrigger
 * runs syncAll, which fans out to per-type methods. These load rows from DbUtils or a helper,
 * serialize each one and send it through one of a few request builders. Those are bindDeviceFull
 * for /api/device/bind, uploadDataPoint for /api/data/<code>, updateDeviceSetting for
 * /api/device/setting, and the Broadlink and Haier methods for /api/device/bind/multi. Each
 * builder reads the access token first and sends nothing when it is empty. uploadDevices and
 * uploadDevicesWithUpdate attach per-record callbacks to the requests they send.
 */
package com.meizu.lifekit.utils.timing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.bloodpressure.LxDeviceInfo;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.SpPeriodTaskData;
import com.meizu.lifekit.entity.broadlink.air1.Air1Info;
import com.meizu.lifekit.entity.broadlink.sp.Sp2CurrentPower;
import com.meizu.lifekit.entity.chronocloud.RyfitDevice;
import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.meizu.lifekit.entity.gooddriver.GoodDriverDevice;
import com.meizu.lifekit.entity.haier.AirBoxData;
import com.meizu.lifekit.entity.haier.AirConditionerData;
import com.meizu.lifekit.entity.haier.AirConditionerSetting;
import com.meizu.lifekit.entity.haier.AirCube2Data;
import com.meizu.lifekit.entity.haier.AirCube2Setting;
import com.meizu.lifekit.entity.haier.AirCubeData;
import com.meizu.lifekit.entity.haier.AirCubeSetting;
import com.meizu.lifekit.entity.haier.FridgeData;
import com.meizu.lifekit.entity.haier.FridgeSetting;
import com.meizu.lifekit.entity.haier.HaierDevice;
import com.meizu.lifekit.entity.haier.OvenData;
import com.meizu.lifekit.entity.haier.PulsatorWashingData;
import com.meizu.lifekit.entity.haier.WaterHeaterData;
import com.meizu.lifekit.entity.haier.WaterHeaterSetting;
import com.meizu.lifekit.entity.magicbox.MagicBoxDevice;
import com.meizu.lifekit.entity.mehome.MHDeviceInfo;
import com.meizu.lifekit.entity.mzhome.routerMini.DeviceDetails;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;
import com.meizu.lifekit.entity.mzhome.routerMini.WifiStatusData;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.entity.fenvatia.FenvatiaData;
import com.meizu.lifekit.entity.fenvatia.FenvatiaDevice;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.WifiConfigStore;
import com.meizu.lifekit.utils.broadlink.Air1Helper;
import com.meizu.lifekit.utils.broadlink.BroadlinkWifiHelper;
import com.meizu.lifekit.utils.db.DbUtils;
import com.meizu.lifekit.utils.network.serializer.Serializer;
import com.meizu.lifekit.utils.network.serializer.DefaultSerializer;
import com.meizu.lifekit.utils.network.serializer.Sp2PowerSerializer;
import com.meizu.lifekit.utils.network.serializer.AirCubeSerializer;
import com.meizu.lifekit.utils.network.serializer.AirCube2Serializer;
import com.meizu.lifekit.utils.network.serializer.AirBoxSerializer;
import com.meizu.lifekit.utils.network.serializer.AirConditionerSerializer;
import com.meizu.lifekit.utils.network.serializer.FridgeSerializer;
import com.meizu.lifekit.utils.network.serializer.OvenSerializer;
import com.meizu.lifekit.utils.network.serializer.PulsatorWashingSerializer;
import com.meizu.lifekit.utils.network.serializer.WaterHeaterSerializer;
import com.meizu.lifekit.utils.network.serializer.Air1Serializer;
import com.meizu.lifekit.utils.schedule.ScheduleFrequency;
import com.meizu.lifekit.utils.schedule.DeviceBase;

import java.util.List;
import java.util.Map;

public class DeviceSyncManager2 extends DeviceBase {

    private static final String TAG = DeviceSyncManager2.class.getSimpleName();
    private static volatile DeviceSyncManager2 instance;
    /**
     * Fallback serializer, used when a method is passed a null converter and for the bind calls of
     * most device types.
     */
    private Serializer deviceHandler = new DefaultSerializer();

    private DeviceSyncManager2(){
        frequency = ScheduleFrequency.TIME_8_HOUR; // 8 hours
    }

    public static DeviceSyncManager2 getInstance(){
        if(instance == null){
            synchronized(DeviceSyncManager2.class){
                if(instance == null){
                    instance = new DeviceSyncManager2();
                }
            }
        }
        return instance;
    }


    /**
     * Sp2 readings come from BroadlinkWifiHelper rather than the database and are sent with a null
     * callback, so nothing is marked or deleted afterwards.
     */
    public void pushSp2Devices(Context context){
        Serializer converter = new Sp2PowerSerializer();
        List<Sp2CurrentPower>  list =  BroadlinkWifiHelper.loadSp2CurrentPowers();
        if (list != null && list.size() > 0){
            for (Sp2CurrentPower device:list) {
                uploadDataPoint(context, "771",device.getDeviceMac(),converter.serialize(device),null);
            }
        }
    }

    @Override
    public void onTrigger(Context context) {
        syncAll(context);
    }

    /**
     * Runs every push, upload and bind in a fixed order: data points and settings first, then the
     * pending-record uploads, then the multi-device binds, then per-device binds. Each call sends
     * its own requests with its own token check, so one empty token skips all of them.
     */
    public void syncAll(Context context){

        pushAllDevices(context);
        pushAirDevices(context);

        // Despite its name, this and the next four fetch calls send pending local records through
        // uploadDevicesDefault or uploadDevices; they do not download anything.
        fetchRyfitData(context,null);
        fetchFenvatiaData(context,null);
        fetchGoodDriverData(context,null);
        fetchDeviceDetails(context,null);
        fetchXlightData(context,null);
        pushWifiStatus(context);
        pushSpPeriodTasks(context);
        bindBroadlinkDevices(context,null);
        bindHaierDevices(context,null);
        syncLxDevices(context);
        syncRyfitDevices(context);
        syncGoodDriverDevices(context);
        syncMagicBoxDevices(context);
        syncMehomeDevices(context);
        syncRouterMiniDevices(context);
        syncFenvatiaDevices(context);
        syncXlightDevices(context);

    }
    /**
     * Binds each stored LxDeviceInfo under device code 2561, keyed by its MAC, with no callback.
     */
    public void syncLxDevices(Context context){
        List<LxDeviceInfo> list = DbUtils.findAll(LxDeviceInfo.class);
        if (list != null && list.size() > 0){
            for(LxDeviceInfo device:list ){
                bindDevice(context, String.valueOf(2561),device.getMacAddress(),deviceHandler.serialize(device),null);
            }
        }
    }
    /**
     * Binds every stored Broadlink device in one request whose body also carries all saved Wi-Fi
     * configs; it returns without sending when the token is empty or the device list is null or
     * empty.
     */
    public void bindBroadlinkDevices(Context context,ResponseCallback responseHandler){
        List<BlDevice> bldevList = BroadlinkWifiHelper.loadBlDevices();
        List<WifiConfigInfo> infoList = WifiConfigStore.getAllWifiConfigs();

        String xAccessToken = AppConfig.getAccessToken(context);
        if (TextUtils.isEmpty(xAccessToken) ) {
            Log.e(TAG, "xAccessToken is empty!");
            return;
        }
        if(bldevList == null || bldevList.size() < 1){
            Log.e(TAG, "xAccessToken is empty!");
            return;
        }
        String body = com.meizu.lifekit.utils.timing.RequestBuilder.buildBlDevicesRequest(bldevList,infoList);
        Map<String, String> maps = com.meizu.lifekit.utils.timing.RequestBuilder.buildHeaders(body, xAccessToken);
        UploadRequest request = new UploadRequest();
        request.url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + "/api/device/bind/multi";
        request.method = 1;
        request.headers = maps;
        request.body = body;
        HttpClient2.getInstance(context).sendEntityRequest(request,responseHandler);
    }

    /**
     * Sends each record returned by DbUtils.findToUpload as a device setting. The first element
     * that is not Uploadable ends the method, so the records after it are not sent in that run.
     * Each request gets a DeviceUploadCallback, which forwards to handler and deletes the record
     * after a code-200 reply when it is not re-uploadable.
     */
    public <T> void uploadDevices(Context context,String device,Class<T> clz,Serializer converter,ResponseCallback handler){

        List<T> list = DbUtils.findToUpload(clz);
        if (list != null && list.size() > 0){

            // A null converter falls back to deviceHandler.
            Serializer conv = (converter == null)? deviceHandler :converter;
            for (T dev:list) {
                if (!(dev instanceof  Uploadable)){
                    return;
                }
                String deviceID = ((Uploadable)dev).getMac();
                updateDeviceSetting(context, device,deviceID,conv.serialize(dev),new DeviceUploadCallback(this,handler,dev));
            }
        }
    }
    /**
     * Same as uploadDevicesWithUpdate with the default serializer; records go out as data points,
     * not settings.
     */
    public <T> void uploadDevicesDefault(Context context,String device,Class<T> clz ,ResponseCallback handler){
        uploadDevicesWithUpdate(context, device, clz, null,handler);
    }

    /**
     * Binds without a secret: passes null for it to bindDeviceFull.
     */
    public void bindDevice(Context context,String device,String serial,String data,ResponseCallback handler){

        bindDeviceFull(context,device,serial,null,data,handler);
    }

    public void bindDeviceFull(Context context,String device,String serial,String secret,String data,ResponseCallback handler){
        String xAccessToken = AppConfig.getAccessToken(context);
        if (TextUtils.isEmpty(xAccessToken) ) {
            Log.e(TAG, "xAccessToken is empty!");
            return;
        }

        // The headers are derived from the finished body, so the body must be built before
        // buildHeaders is called.
        String body = com.meizu.lifekit.utils.timing.RequestBuilder.buildRequest(device,serial,secret,data);
        Map<String, String> maps = com.meizu.lifekit.utils.timing.RequestBuilder.buildHeaders(body, xAccessToken);
        UploadRequest request = new UploadRequest();
        request.url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + "/api/device/bind";
        request.method = 1;
        request.headers = maps;
        request.body = body;
        HttpClient2.getInstance(context).sendEntityRequest(request,handler);
    }

    /**
     * Binds each stored RyfitDevice under device code 1024, keyed by its MAC.
     */
    public void syncRyfitDevices(Context context){
        List<RyfitDevice> list = DbUtils.findAll(RyfitDevice.class);
        if (list != null && list.size() > 0){
            for(RyfitDevice device:list ){
                bindDevice(context, String.valueOf(1024),device.getMac(),deviceHandler.serialize(device),null);
            }
        }
    }

    /**
     * Like bindBroadlinkDevices, but for HaierDevice rows from the database; both post to the same
     * multi-bind endpoint.
     */
    public void bindHaierDevices(Context context,ResponseCallback responseHandler){
        List<HaierDevice> bldevList = DbUtils.findAll(HaierDevice.class);
        List<WifiConfigInfo> infoList = WifiConfigStore.getAllWifiConfigs();

        String xAccessToken = AppConfig.getAccessToken(context);
        if (TextUtils.isEmpty(xAccessToken) ) {
            Log.e(TAG, "xAccessToken is empty!");
            return;
        }
        if(bldevList == null || bldevList.size() < 1){
            Log.e(TAG, "xAccessToken is empty!");
            return;
        }
        String body = com.meizu.lifekit.utils.timing.RequestBuilder.buildHaierDevicesRequest(bldevList,infoList);
        Map<String, String> maps = com.meizu.lifekit.utils.timing.RequestBuilder.buildHeaders(body, xAccessToken);
        UploadRequest request = new UploadRequest();
        request.url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + "/api/device/bind/multi";
        request.method = 1;
        request.headers = maps;
        request.body = body;
        HttpClient2.getInstance(context).sendEntityRequest(request, responseHandler);
    }

    /**
     * Sends each pending record as a data point under the given code, keyed by its Uploadable MAC.
     * As in uploadDevices, a record that is not Uploadable stops the loop. Each request gets a
     * CallbackWrapper built from this manager, the caller's handler and the record.
     */
    public <T> void uploadDevicesWithUpdate(Context context,String device,Class<T> clz,Serializer converter,ResponseCallback handler){
        List<T> list = DbUtils.findToUpload(clz);
        if (list != null && list.size() > 0){
            Serializer conv = (converter == null)? deviceHandler :converter;
            for (T dev:list) {
                if(!(dev instanceof  Uploadable)){
                    return;
                }
                String deviceId = ((Uploadable)dev).getMac();
                uploadDataPoint(context,device,deviceId,conv.serialize(dev),new CallbackWrapper(this,handler,dev));
            }
        }

    }

    /**
     * Sends one device setting, with request method 2 where the other senders use 1.
     */
    public void updateDeviceSetting(Context context,String deviceCode,String deviceID,String setting,ResponseCallback responseHandler){
        String xAccessToken = AppConfig.getAccessToken(context);
        if (TextUtils.isEmpty(xAccessToken) ) {
            Log.e(TAG, "xAccessToken is empty!");
            return;
        }

        String body = com.meizu.lifekit.utils.timing.RequestBuilder.buildSettingRequest(deviceCode,deviceID,setting);
        Map<String, String> maps = com.meizu.lifekit.utils.timing.RequestBuilder.buildHeaders(body, xAccessToken);
        UploadRequest request = new UploadRequest();
        request.url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + "/api/device/setting";
        request.method = 2;
        request.headers = maps;
        request.body = body;
        HttpClient2.getInstance(context).sendEntityRequest(request, responseHandler);
    }

    /**
     * Binds each stored GoodDriverDevice under device code 2305, keyed by its MAC.
     */
    public void syncGoodDriverDevices(Context context) {
        List<GoodDriverDevice> list = DbUtils.findAll(GoodDriverDevice.class);
        if (list != null && list.size() > 0){
            for(GoodDriverDevice device:list ){
                bindDevice(context, String.valueOf(2305),device.getMac(),deviceHandler.serialize(device),null);
            }
        }
    }

    /**
     * Uploads pending RyfitData records as data points under code 1024, the same code
     * syncRyfitDevices binds under.
     */
    public void fetchRyfitData(Context context, ResponseCallback responseHandler){
        uploadDevicesDefault(context, String.valueOf(1024), RyfitData.class, responseHandler);
    }

    /**
     * Posts one serialized record for deviceID to /api/data/<dataCode>; for example, dataCode
     * "771" yields the API address followed by /api/data/771.
     */
    public void uploadDataPoint(Context context,String dataCode,String deviceID,String data,ResponseCallback responseHandler){
        String xAccessToken = AppConfig.getAccessToken(context);
        if (TextUtils.isEmpty(xAccessToken)) {
            Log.e(TAG, "xAccessToken is empty!");
            return;
        }
        String body = com.meizu.lifekit.utils.timing.RequestBuilder.buildDataRequest(deviceID,data);
        Map<String, String> maps = com.meizu.lifekit.utils.timing.RequestBuilder.buildHeaders(body, xAccessToken);
        UploadRequest request = new UploadRequest();
        request.url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + String.format("/api/data/%1$s",dataCode);
        request.method = 1;
        request.headers = maps;
        request.body = body;
        HttpClient2.getInstance(context).sendEntityRequest(request,responseHandler);
    }

    /**
     * MagicBox bind data is built by RequestBuilder from the device and all saved Wi-Fi configs
     * instead of deviceHandler; the configs are loaded once and reused for every device.
     */
    public void syncMagicBoxDevices(Context context) {
        List<MagicBoxDevice> list = DbUtils.findAll(MagicBoxDevice.class);
        List<WifiConfigInfo> infoList = WifiConfigStore.getAllWifiConfigs();
        if (list != null && list.size() > 0){
            for(MagicBoxDevice device:list ){
                String data = com.meizu.lifekit.utils.timing.RequestBuilder.buildMagicBoxRequest(device,infoList);
                bindDevice(context, String.valueOf(1793), device.getMac(), data, null);
            }
        }
    }

    /**
     * Uploads pending FenvatiaData records as data points under code 3329.
     */
    public void fetchFenvatiaData(Context context, ResponseCallback responseHandler){
        uploadDevicesDefault(context, String.valueOf(3329), FenvatiaData.class, responseHandler);
    }

    /**
     * Uses the device SSID, not a MAC, as the serial it binds under.
     */
    public void syncMehomeDevices(Context context) {
        List<MHDeviceInfo> list = DbUtils.findAll(MHDeviceInfo.class);
        if (list != null && list.size() > 0){
            for(MHDeviceInfo device:list ){
                bindDevice(context, String.valueOf(3585),device.getDeviceSsid(),deviceHandler.serialize(device),null);
            }
        }
    }

    /**
     * Uploads pending GoodDriverData records as data points under code 2305.
     */
    public void fetchGoodDriverData(Context context, ResponseCallback responseHandler){
        uploadDevicesDefault(context, String.valueOf(2305), GoodDriverData.class, responseHandler);
    }

    /**
     * Binds each stored XlightDevice under device code 1280, keyed by its device MAC.
     */
    public void syncXlightDevices(Context context) {
        List<XlightDevice> list = DbUtils.findAll(XlightDevice.class);
        if (list != null && list.size() > 0){
            for(XlightDevice device:list ){
                bindDevice(context, String.valueOf(1280),device.getDeviceMac(),deviceHandler.serialize(device),null);
            }
        }
    }

    /**
     * Uploads pending DeviceDetails records as data points under code 257, a code shared with
     * pushWifiStatus and syncRouterMiniDevices.
     */
    public void fetchDeviceDetails(Context context,ResponseCallback responseHandler){
        uploadDevicesDefault(context, String.valueOf(257), DeviceDetails.class, responseHandler);
    }

    /**
     * Binds each stored RouterMiniDevice under device code 257, keyed by its MAC.
     */
    public void syncRouterMiniDevices(Context context) {
        List<RouterMiniDevice> list = DbUtils.findAll(RouterMiniDevice.class);
        if (list != null && list.size() > 0){
            for (RouterMiniDevice device:list ) {
                bindDevice(context, String.valueOf(257),device.getMac(),deviceHandler.serialize(device),null);
            }
        }
    }

    /**
     * Uploads pending XlightDevice rows as data points under code 1280, the same class
     * syncXlightDevices binds.
     */
    public void fetchXlightData(Context context, ResponseCallback responseHandler){
        uploadDevicesDefault(context,String.valueOf(1280), XlightDevice.class, responseHandler);
    }

    /**
     * Binds each stored FenvatiaDevice under device code 3329, keyed by its MAC.
     */
    public void syncFenvatiaDevices(Context context) {
        List<FenvatiaDevice> list = DbUtils.findAll(FenvatiaDevice.class);
        if (list != null && list.size() > 0){
            for(FenvatiaDevice device:list ){
                bindDevice(context, String.valueOf(3329), device.getMac(), deviceHandler.serialize(device),null);
            }
        }
    }

    /**
     * Each settings push below sends pending rows of one class as device settings, using the
     * default serializer and no caller callback. Their codes match the data pushes for the same
     * appliance; AirCube, for example, uses 515 for both.
     */
    public void pushAirCube2Settings(Context context){
        uploadDevices(context,String.valueOf(516),AirCube2Setting.class,null,null);
    }

    public void pushAirCubeSettings(Context context){

        uploadDevices(context,String.valueOf(515),AirCubeSetting.class,null,null);
    }

    public void pushAirConditionerSettings(Context context){
        uploadDevices(context,String.valueOf(514),AirConditionerSetting.class,null,null);
    }

    public void pushFridgeSettings(Context context){
        uploadDevices(context,String.valueOf(520),FridgeSetting.class,null,null);
    }

    public void pushWaterHeaterSettings(Context context){
        uploadDevices(context,String.valueOf(521),WaterHeaterSetting.class,null,null);
    }

    /**
     * Goes through uploadDevices, so period tasks are sent to the setting endpoint under code 768.
     */
    public void pushSpPeriodTasks(Context context){
        uploadDevices(context, String.valueOf(768),SpPeriodTaskData.class,null,null);
    }

    /**
     * Wi-Fi status rows are sent as settings under code 257.
     */
    public void pushWifiStatus(Context context){
        uploadDevices(context, String.valueOf(257),WifiStatusData.class,null,null);
    }

    /**
     * Sends the data points of the eight appliance types first and then the settings of five of
     * them; each call queries its own class independently.
     */
    public void pushAllDevices(Context context){

        pushAirCubeData(context);
        pushAirCube2Data(context);
        pushAirBoxData(context);
        pushAirConditionerData(context);
        pushFridgeData(context);
        pushOvenData(context);
        pushPulsatorData(context);
        pushWaterHeaterData(context);

        pushAirCubeSettings(context);
        pushAirCube2Settings(context);
        pushAirConditionerSettings(context);
        pushFridgeSettings(context);
        pushWaterHeaterSettings(context);
    }

    /**
     * Each data push below pairs one appliance class with its own serializer and code, and sends
     * pending rows through uploadDevicesWithUpdate with no caller callback.
     */
    public void pushAirCubeData(Context context){
        AirCubeSerializer converter = new AirCubeSerializer();
        uploadDevicesWithUpdate(context,String.valueOf(515),AirCubeData.class,converter,null);
    }

    public void pushAirCube2Data(Context context){
        AirCube2Serializer converter = new AirCube2Serializer();
        uploadDevicesWithUpdate(context,String.valueOf(516),AirCube2Data.class,converter,null);
    }

    public void pushAirBoxData(Context context){
        AirBoxSerializer converter = new AirBoxSerializer();
        uploadDevicesWithUpdate(context,String.valueOf(513),AirBoxData.class,converter,null);
    }

    public void pushAirConditionerData(Context context){
        AirConditionerSerializer converter = new AirConditionerSerializer();
        uploadDevicesWithUpdate(context,String.valueOf(514),AirConditionerData.class,converter,null);
    }

    public void pushFridgeData(Context context){
        FridgeSerializer converter = new FridgeSerializer();
        uploadDevicesWithUpdate(context,String.valueOf(520),FridgeData.class,converter,null);
    }

    public void pushOvenData(Context context){
        OvenSerializer converter = new OvenSerializer();
        uploadDevicesWithUpdate(context,String.valueOf(519),OvenData.class,converter,null);
    }


    public void pushPulsatorData(Context context){
        PulsatorWashingSerializer converter = new PulsatorWashingSerializer();
        uploadDevicesWithUpdate(context,String.valueOf(518),PulsatorWashingData.class,converter,null);
    }

    public void pushWaterHeaterData(Context context){
        WaterHeaterSerializer converter = new WaterHeaterSerializer();
        uploadDevicesWithUpdate(context,String.valueOf(521),WaterHeaterData.class,converter,null);
    }

    /**
     * Sends Air1 and Sp2 readings, both taken from helpers rather than DbUtils.findToUpload.
     */
    public void pushAirDevices(Context context){

        pushAir1Devices(context);
        pushSp2Devices(context);
    }
    /**
     * Air1 readings go out under data code 773 with no callback, so nothing is deleted after
     * sending.
     */
    public void pushAir1Devices(Context context){
        Serializer converter = new Air1Serializer();

        List<Air1Info>  list =  Air1Helper.getAllAir1Info();
        if (list != null && list.size() > 0){
            for (Air1Info device:list) {
                uploadDataPoint(context, "773",device.getDeviceMac(),converter.serialize(device),null);
            }
        }

    }
}
