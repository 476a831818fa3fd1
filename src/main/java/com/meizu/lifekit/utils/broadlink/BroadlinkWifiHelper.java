package com.meizu.lifekit.utils.broadlink;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.a.a.r;
import com.a.a.t;
import com.a.a.w;
import com.a.a.y;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.sp.Sp2CurrentPower;
import com.meizu.lifekit.utils.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BroadlinkWifiHelper {

    static final String TAG = BroadlinkWifiHelper.class.getSimpleName();

    public static String userLicense;
    public static String typeLicense;
    private static NetworkAPI networkApi;
    public static com.a.a.j gson = new com.a.a.j();
    private static y parser = new y();

    private BroadlinkWifiHelper() {

    }

    public static NetworkAPI getNetworkApi() {
        return networkApi;
    }

    @SuppressWarnings("unchecked")
    public static List<BlDevice> listLanDevices(List<String> blackList) {
        String result;
        if (blackList != null && !blackList.isEmpty()) {
            t blackArray = gson.a(blackList);
            w jsonObject = new w();
            jsonObject.a("black", blackArray);
            result = networkApi.c(jsonObject.toString());
        } else {
            result = networkApi.c("");
        }
        Log.d(TAG, "ListLanDevice " + result);
        r deviceArray = parser.a(result).n().a("list").o();
        Type type = new BlDeviceListType().getType();
        return (List<BlDevice>) gson.a(deviceArray, type);
    }

    public static boolean startEasyConfig(String name, String password, String gateway) {
        if (name != null && !name.equals("") && gateway != null && !gateway.equals("")) {
            w jsonObject = new w();
            jsonObject.a("ssid", name);
            if (password != null && !password.equals("")) {
                jsonObject.a("password", password);
            }
            jsonObject.a("gatewayaddr", gateway);
            String request = jsonObject.toString();
            Log.d(TAG, "Starting EasyConfig");
            Log.d(TAG, "SSID:" + name + "   Password:******   GateWay:" + gateway);
            String result = networkApi.b(request);
            Log.d(TAG, "EasyConfig" + result);
            t root = parser.a(result);
            w response = root.n();
            int code = response.a("code").g();
            return code == 0;
        }
        return false;
    }

    public static boolean cancelEasyConfig() {
        String result = networkApi.a();
        Log.d(TAG, "EasyConfigCancel " + result);
        t root = parser.a(result);
        w response = root.n();
        int code = response.a("code").g();
        return code == 0;
    }

    public static String refreshDeviceInfo(BlDevice device) {
        String result = null;
        if (device != null) {
            w jsonObjectHead = new w();
            jsonObjectHead.a("mac", device.getMac());
            jsonObjectHead.a("type", device.getType());
            jsonObjectHead.a("password", device.getPassword());
            jsonObjectHead.a("id", device.getBlid());
            jsonObjectHead.a("key", device.getBlkey());
            w jsonObject = new w();
            jsonObject.a("command", "refresh");
            switch (device.getType()) {
                case 10016:
                    w jsonObjectRefreshReq1 = new w();
                    jsonObject.a("sp_refresh_req_t", jsonObjectRefreshReq1);
                    break;
                case 10004:
                    w jsonObjectRefreshReqA1 = new w();
                    jsonObject.a("a1_refresh_req_t", jsonObjectRefreshReqA1);

                    break;
                case 10001:
                    w jsonObjectRefreshReq2 = new w();
                    jsonObject.a("sp2_refresh_req_t", jsonObjectRefreshReq2);
                    break;
                default:
                    break;
            }
            if (jsonObjectHead.toString() != null && jsonObject.toString() != null) {
                result = networkApi.b(jsonObjectHead.toString(), jsonObject.toString());
                Log.d(TAG, "RefreshDeviceInfo " + result);
            }
        }

        return result;
    }


    public static boolean initLicense(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            userLicense = appInfo.metaData.getString("BRDLNK_USER_LICENSE");
            typeLicense = appInfo.metaData.getString("BRDLNK_TYPE_LICENSE");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "PackageManager.NameNotFoundException", e);
            return false;
        }
        w jsonObject = new w();
        jsonObject.a("userlicense", userLicense);
        jsonObject.a("typelicense", typeLicense);
        jsonObject.a("filepath", AppConfig.BROADLINK_DIR);

        String request = jsonObject.toString();
        networkApi = new NetworkAPI(context.getApplicationContext());
        String result = networkApi.a(request);
        Log.d(TAG, result);
        t root = parser.a(result);
        w response = root.n();
        int code = response.a("code").g();
        return code == 0;
    }

    public static y getParser() {
        return parser;
    }

    public static int mapDeviceType(int type) {
        int result;
        switch (type) {
            case 10001:
                result = 771;
                break;
            case 10004:
                result = 773;
                break;
            case 10016:
                result = 772;
                break;
            default:
                result = 768;
                break;
        }
        return result;
    }

    public static com.a.a.j getGson() {
        return gson;
    }

    public static boolean pairDevice(BlDevice blDevice) {
        w jsonObject = new w();
        jsonObject.a("mac", blDevice.getMac());
        jsonObject.a("type", blDevice.getType());
        jsonObject.a("password", blDevice.getPassword());
        jsonObject.a("lanaddr", blDevice.getLanaddr());

        String result = networkApi.a(jsonObject.toString(), 1);
        Log.d(TAG, "DevicePair " + result);
        t root = parser.a(result);
        w response = root.n();
        int code = response.a("code").g();
        if (code == 0) {
            // save blid and blkey
            blDevice.setBlid(response.a("id").h());
            blDevice.setBlkey(response.a("key").c());
            ContentValues contentValues = new ContentValues();
            contentValues.put("blid", blDevice.getBlid());
            contentValues.put("blkey", blDevice.getBlkey());
            contentValues.put("password", blDevice.getPassword());

            DataSupport.updateAll(BlDevice.class, contentValues, "mac=?", blDevice.getMac());
            return true;
        }
        return false;
    }

    public static boolean configDevice(BlDevice blDevice, String name, boolean isLocked) {
        if (blDevice == null || name == null || name.equals("")) {
            return false;
        }
        w jsonObjectHead = new w();
        jsonObjectHead.a("mac", blDevice.getMac());
        jsonObjectHead.a("type", blDevice.getType());
        jsonObjectHead.a("password", blDevice.getPassword());
        jsonObjectHead.a("id", blDevice.getBlid());
        jsonObjectHead.a("key", blDevice.getBlkey());

        w jsonObjectDevInfo = new w();
        jsonObjectDevInfo.a("name", name);
        jsonObjectDevInfo.a("lock", isLocked);

        String result = networkApi.a(jsonObjectHead.toString(),
                jsonObjectDevInfo.toString());
        Log.d(TAG, "ConfigDeviceInfo " + result);
        t root = parser.a(result);
        w response = root.n();
        int code = response.a("code").g();
        return code == 0;
    }

    public static List<Sp2CurrentPower> loadSp2CurrentPowers() {
        List<Sp2CurrentPower> result = DataSupport.findAll(Sp2CurrentPower.class);
        return result;
    }

    public static List<BlDevice> loadBlDevices() {
        List<BlDevice> devices = DataSupport.findAll(BlDevice.class);
        return devices;
    }

    public static List<String> getMacsByType(List<RemovedDevice> removedDeviceList) {
        List<String> blackList = new ArrayList<String>();
        for (RemovedDevice device : removedDeviceList) {
            switch (device.getDeviceType()) {
                case 771:
                    blackList.add(device.getDeviceMac());
                    break;
                case 772:
                    blackList.add(device.getDeviceMac());
                    break;
                case 773:
                    blackList.add(device.getDeviceMac());
                    break;
                case 774:
                    blackList.add(device.getDeviceMac());
                    break;
            }
        }
        return blackList;
    }

    /**
     * Downloads and unpacks the Broadlink SDK files for the given device type in the background.
     *
     * @param type Broadlink device type
     */
    public static void downloadFile(int type) {
        new Thread(new FirmwareDownloader(type)).start();
    }
}
