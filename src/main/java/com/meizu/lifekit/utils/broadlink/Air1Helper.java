/*
 * Static helpers for devices of type 10004, whose state is read into Air1Info. parseAir1Info
 * refreshes the device through BroadlinkWifiHelper, parses the reply with Gson's JsonParser, and builds
 * an Air1Info only when the reply code is 0. getAir1Info is the entry point DeviceSyncManager
 * uses. getAllAir1Info reads every stored Air1Info row from the local database. The three label
 * methods turn stored level numbers into localized strings from resources.
 */
package com.meizu.lifekit.utils.broadlink;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.air1.Air1Info;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 空气质量检测仪辅助类
 */
public class Air1Helper {
    private static final String TAG = Air1Helper.class.getSimpleName();
    public static int selectedIndex = 0;

    /**
     * 辅助函数
     *
     * @param device 扫描到的设备
     * @return Air1Info
     */
    public static Air1Info getAir1Info(BlDevice device) {
        // Delegates straight to parseAir1Info, so it has the same type check and the same null
        // result.
        return parseAir1Info(device);
    }

    /**
     * 获得光照标签类型
     *
     * @param context Context
     * @param level   int
     * @return String
     */
    public static String getLightLabel(Context context, int level) {
        /**get label by light level
         *0	Dark
         1	Dim
         2	Normal
         3	Light
         */
        String lightLabel;
        // Levels 0 to 3 map to the dark, dim, normal and light strings. Any other value, including
        // a negative one, gets the device_unknown string.
        switch (level) {
            case 0:
                lightLabel = context.getString(R.string.air1_light_dark);
                break;
            case 1:
                lightLabel = context.getString(R.string.air1_light_dim);
                break;
            case 2:
                lightLabel = context.getString(R.string.air1_light_normal);
                break;
            case 3:
                lightLabel = context.getString(R.string.air1_light_light);
                break;
            default:
                lightLabel = context.getString(R.string.device_unknown);
        }
        return lightLabel;
    }

    /**
     * 获得数据库中所有Air1设备的信息
     *
     * @return List<Air1Info>
     */
    public static List<Air1Info> getAllAir1Info() {
        // Reads from the local database only; no device is contacted.
        return DataSupport.findAll(Air1Info.class);
    }

    /**
     * 分析Air1Info
     * 1.刷新bl设备信息
     * 2.解析文件不存在时下载deviceType文件
     * 3.返回码为0时解析设备信息
     *
     * @return Air1Info
     */
    public static Air1Info parseAir1Info(BlDevice device) {
        Air1Info info = null;
        // Any other device type skips the refresh entirely and returns null.
        if (10004 == device.getType()) {
            String refreshInfo = BroadlinkWifiHelper.refreshDeviceInfo(device);
            // The refreshed reply is parsed with JsonParser, and the code is read from
            // its top level.
            JsonObject returnedJsonObject = JsonParser.parseString(refreshInfo).getAsJsonObject();
            int code = returnedJsonObject.get("code").getAsInt();
            // On -1020, which the log reports as a missing parse file, the file for this device
            // type is downloaded. The result stays null on this call, because only code 0 builds a
            // record.
            if (-1020 == code) {
                Log.e(TAG, "parse file not exist,downloading");
                BroadlinkWifiHelper.downloadFile(device.getType());
            }
            // Sensor values are read from under response and a1_refresh_res_t. Lock and name sit
            // one level deeper, under info and a1_info_t.
            if (0 == code) {
                JsonObject responseObject = returnedJsonObject.get("response").getAsJsonObject();
                JsonObject refreshResponseObject = responseObject.get("a1_refresh_res_t").getAsJsonObject();
                JsonObject infoObject = refreshResponseObject.get("info").getAsJsonObject();
                JsonObject device_info = infoObject.get("a1_info_t").getAsJsonObject();
                info = new Air1Info();
                // The MAC is taken from the scanned device rather than the reply, so the row is
                // keyed like the BlDevice rows that saveAir1Info matches on.
                info.setDeviceMac(device.getMac());
                info.setMsg(returnedJsonObject.get("msg").getAsString());
                info.setLock(device_info.get("lock").getAsInt());
                info.setName(device_info.get("name").getAsString());
                // Temperature is cast to int before it is stored, while humidity is passed on
                // without a cast.
                info.setTemperature((int) refreshResponseObject.get("temperature").getAsFloat());
                info.setAirQuality(refreshResponseObject.get("airquality").getAsInt());
                info.setNoise(refreshResponseObject.get("noise").getAsInt());
                info.setIllumination(refreshResponseObject.get("illumination").getAsInt());
                info.setHumidity(refreshResponseObject.get("humidity").getAsFloat());
            }
        }
        return info;
    }

    /**
     * 噪音标签
     *
     * @param context Context
     * @param level   int
     * @return String
     */
    public static String getNoiseLabel(Context context, int level) {
        /**get label by noisy level
         0	Quiet
         1	Normal
         2	Bad
         */
        String noiseLabel;
        // Levels 0 to 2 map to the quiet, normal and bad strings; any other value gets
        // device_unknown.
        switch (level) {
            case 0:
                noiseLabel = context.getString(R.string.air1_noisy_quiet);
                break;
            case 1:
                noiseLabel = context.getString(R.string.air1_noisy_normal);
                break;
            case 2:
                noiseLabel = context.getString(R.string.air1_noisy_bad);
                break;
            default:
                noiseLabel = context.getString(R.string.device_unknown);
        }
        return noiseLabel;
    }


    /**
     * 空气质量标签
     *
     * @param context Context
     * @param level   int
     * @return String
     */
    public static String getAirLabel(Context context, int level) {
        /**
         get label by air level
         0	Great
         1	Good
         2	Normal
         3	Bad
         */
        String airLabel;
        // Levels 0 to 3 map to the great, good, normal and bad strings; any other value gets
        // device_unknown.
        switch (level) {
            case 0:
                airLabel = context.getString(R.string.air1_air_great);
                break;
            case 1:
                airLabel = context.getString(R.string.air1_air_good);
                break;
            case 2:
                airLabel = context.getString(R.string.air1_air_normal);
                break;
            case 3:
                airLabel = context.getString(R.string.air1_air_bad);
                break;
            default:
                airLabel = context.getString(R.string.device_unknown);

        }
        return airLabel;
    }


}
