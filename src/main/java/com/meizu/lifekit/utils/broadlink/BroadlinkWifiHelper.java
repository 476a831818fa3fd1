/*
 * Static gateway to the Broadlink NetworkAPI SDK. It builds JSON requests from BlDevice fields,
 * passes them to the SDK's string methods, and reads the integer code in the JSON reply, where the
 * Gson-parsed calls treat 0 as success. initLicense must run first: it loads both licenses from
 * the manifest and creates the shared NetworkAPI that every other SDK call dereferences. Pairing
 * writes the returned id and key to the LitePal BlDevice table, and later requests send them in
 * the device header. SpTaskRepository builds on the same NetworkAPI and Gson, and calls
 * downloadFile, which runs FirmwareDownloader on its own thread.
 */
package com.meizu.lifekit.utils.broadlink;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.com.broadlink.networkapi.NetworkAPI;

import com.a.a.t;
import com.a.a.w;
import com.a.a.y;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.sp.Sp2CurrentPower;
import com.meizu.lifekit.utils.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BroadlinkWifiHelper {

    /**
     * Package-visible so FirmwareDownloader logs under the same tag.
     */
    static final String TAG = BroadlinkWifiHelper.class.getSimpleName();

    /**
     * Set by initLicense from manifest meta-data and sent by FirmwareDownloader with each download
     * request; null until initLicense has read it.
     */
    public static String userLicense;
    public static String typeLicense;
    /**
     * Assigned only in initLicense; until then it is null and every SDK call in this package
     * throws NullPointerException.
     */
    private static NetworkAPI networkApi;
    /**
     * Shared Gson instance, used here for device lists and, through getGson, by SpTaskRepository
     * for task lists.
     */
    public static Gson gson = new Gson();
    private static y parser = new y();

    private BroadlinkWifiHelper() {

    }

    public static NetworkAPI getNetworkApi() {
        return networkApi;
    }

    /**
     * Asks the SDK for devices on the local network, passing blacklisted MACs as {"black":[...]},
     * or an empty string when the list is null or empty. The reply must be a JSON object with a
     * "list" array; Gson maps each element onto BlDevice fields, so a reply without "list" throws
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public static List<BlDevice> listLanDevices(List<String> blackList) {
        String result;
        if (blackList != null && !blackList.isEmpty()) {
            JsonElement blackArray = gson.toJsonTree(blackList);
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("black", blackArray);
            result = networkApi.c(jsonObject.toString());
        } else {
            result = networkApi.c("");
        }
        Log.d(TAG, "ListLanDevice " + result);
        JsonArray deviceArray = JsonParser.parseString(result).getAsJsonObject().get("list").getAsJsonArray();
        // The TypeToken subclass keeps the List<BlDevice> element type that erasure would
        // otherwise lose, so Gson builds BlDevice objects rather than maps.
        Type type = new BlDeviceListType().getType();
        return (List<BlDevice>) gson.fromJson(deviceArray, type);
    }

    /**
     * Starts EasyConfig for the given Wi-Fi network and returns false without calling the SDK when
     * the SSID or gateway is null or empty. A null or empty password leaves the "password" key out
     * of the request, so only "ssid" and "gatewayaddr" are sent.
     */
    public static boolean startEasyConfig(String name, String password, String gateway) {
        if (name != null && !name.equals("") && gateway != null && !gateway.equals("")) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ssid", name);
            if (password != null && !password.equals("")) {
                jsonObject.addProperty("password", password);
            }
            jsonObject.addProperty("gatewayaddr", gateway);
            String request = jsonObject.toString();
            Log.d(TAG, "Starting EasyConfig");
            // The password is replaced by asterisks so its value never reaches the log.
            Log.d(TAG, "SSID:" + name + "   Password:******   GateWay:" + gateway);
            String result = networkApi.b(request);
            Log.d(TAG, "EasyConfig" + result);
            JsonElement root = JsonParser.parseString(result);
            JsonObject response = root.getAsJsonObject();
            int code = response.get("code").getAsInt();
            return code == 0;
        }
        return false;
    }

    /**
     * Stops a running EasyConfig; true only when the reply code is 0, and a reply without "code"
     * throws.
     */
    public static boolean cancelEasyConfig() {
        String result = networkApi.a();
        Log.d(TAG, "EasyConfigCancel " + result);
        JsonElement root = JsonParser.parseString(result);
        JsonObject response = root.getAsJsonObject();
        int code = response.get("code").getAsInt();
        return code == 0;
    }

    /**
     * Sends a refresh command and returns the raw JSON reply, leaving parsing to refreshSp and
     * refreshSp2; it returns null only for a null device. The header carries the id and key that
     * pairDevice stored.
     */
    public static String refreshDeviceInfo(BlDevice device) {
        String result = null;
        if (device != null) {
            JsonObject jsonObjectHead = new JsonObject();
            jsonObjectHead.addProperty("mac", device.getMac());
            jsonObjectHead.addProperty("type", device.getType());
            jsonObjectHead.addProperty("password", device.getPassword());
            jsonObjectHead.addProperty("id", device.getBlid());
            jsonObjectHead.addProperty("key", device.getBlkey());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("command", "refresh");
            // The request key follows the type code: 10016 gives sp_refresh_req_t, 10004 gives
            // a1_refresh_req_t and 10001 gives sp2_refresh_req_t, each with an empty body; any
            // other type sends only the command.
            switch (device.getType()) {
                case 10016:
                    JsonObject jsonObjectRefreshReq1 = new JsonObject();
                    jsonObject.add("sp_refresh_req_t", jsonObjectRefreshReq1);
                    break;
                case 10004:
                    JsonObject jsonObjectRefreshReqA1 = new JsonObject();
                    jsonObject.add("a1_refresh_req_t", jsonObjectRefreshReqA1);

                    break;
                case 10001:
                    JsonObject jsonObjectRefreshReq2 = new JsonObject();
                    jsonObject.add("sp2_refresh_req_t", jsonObjectRefreshReq2);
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


    /**
     * Reads the user and type licenses from the application's manifest meta-data, then creates the
     * NetworkAPI and passes it a request holding both licenses and AppConfig.BROADLINK_DIR, the
     * same directory FirmwareDownloader unpacks into. A failed package lookup returns false and
     * leaves networkApi unset; a missing metaData bundle throws NullPointerException instead.
     */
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
        // The application context keeps this long-lived static field from holding on to the
        // caller's Activity or Service.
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

    /**
     * Converts an SDK device type code to the app's device type code: 10001 → 771, 10016 → 772,
     * 10004 → 773, and any other code → 768.
     */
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

    public static Gson getGson() {
        return gson;
    }

    /**
     * Pairs with a LAN device using its mac, type, password and lanaddr. On code 0, the reply's id
     * and key are set on blDevice and written, with the password, to every stored BlDevice row
     * whose mac matches; updateAll inserts nothing when no row matches. Any other code returns
     * false and saves nothing; a null device throws.
     */
    public static boolean pairDevice(BlDevice blDevice) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mac", blDevice.getMac());
        jsonObject.addProperty("type", blDevice.getType());
        jsonObject.addProperty("password", blDevice.getPassword());
        jsonObject.addProperty("lanaddr", blDevice.getLanaddr());

        String result = networkApi.a(jsonObject.toString(), 1);
        Log.d(TAG, "DevicePair " + result);
        JsonElement root = JsonParser.parseString(result);
        JsonObject response = root.getAsJsonObject();
        int code = response.get("code").getAsInt();
        if (code == 0) {
            // save blid and blkey
            blDevice.setBlid(response.get("id").getAsInt());
            blDevice.setBlkey(response.get("key").getAsString());
            ContentValues contentValues = new ContentValues();
            contentValues.put("blid", blDevice.getBlid());
            contentValues.put("blkey", blDevice.getBlkey());
            contentValues.put("password", blDevice.getPassword());

            DataSupport.updateAll(BlDevice.class, contentValues, "mac=?", blDevice.getMac());
            return true;
        }
        return false;
    }

    /**
     * Renames a paired device and sets its lock; returns false for a null device or a null or
     * empty name. Unlike configSp, this sends lock as a JSON boolean rather than 1 or 0.
     */
    public static boolean configDevice(BlDevice blDevice, String name, boolean isLocked) {
        if (blDevice == null || name == null || name.equals("")) {
            return false;
        }
        JsonObject jsonObjectHead = new JsonObject();
        jsonObjectHead.addProperty("mac", blDevice.getMac());
        jsonObjectHead.addProperty("type", blDevice.getType());
        jsonObjectHead.addProperty("password", blDevice.getPassword());
        jsonObjectHead.addProperty("id", blDevice.getBlid());
        jsonObjectHead.addProperty("key", blDevice.getBlkey());

        JsonObject jsonObjectDevInfo = new JsonObject();
        jsonObjectDevInfo.addProperty("name", name);
        jsonObjectDevInfo.addProperty("lock", isLocked);

        String result = networkApi.a(jsonObjectHead.toString(),
                jsonObjectDevInfo.toString());
        Log.d(TAG, "ConfigDeviceInfo " + result);
        JsonElement root = JsonParser.parseString(result);
        JsonObject response = root.getAsJsonObject();
        int code = response.get("code").getAsInt();
        return code == 0;
    }

    /**
     * Reads every stored Sp2CurrentPower row through LitePal, with no filter or ordering applied
     * here.
     */
    public static List<Sp2CurrentPower> loadSp2CurrentPowers() {
        return DataSupport.findAll(Sp2CurrentPower.class);
    }

    public static List<BlDevice> loadBlDevices() {
        return DataSupport.findAll(BlDevice.class);
    }

    /**
     * Collects the MACs of removed devices whose app type is 771, 772, 773 or 774, keeping input
     * order; other types, such as the 768 fallback from mapDeviceType, are skipped. An empty input
     * gives an empty list, and a null input throws.
     */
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
        // Each call starts a new thread and returns at once, so the caller never learns whether
        // the download worked.
        new Thread(new FirmwareDownloader(type)).start();
    }
}
