/*
 * Builds configuration, control, refresh and current-power requests for SP and SP2 sockets, sends
 * them through BroadlinkWifiHelper's shared NetworkAPI, and parses the JSON replies into booleans,
 * info objects or a power reading. Each request starts from a header of mac, type, password, id
 * and key taken from BlDevice, and the body's key names switch between sp_ and sp2_ prefixes by
 * type. A reply code of -1020 starts a background download through downloadFile, and the call
 * still reports failure. The static methods need no instance; only formatTime and formatRepeat use
 * the singleton, which keeps the application context and the localized weekday names.
 */
package com.meizu.lifekit.utils.broadlink;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.sp.Sp2Info;
import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;
import com.meizu.lifekit.entity.broadlink.sp.Sp2TimerTask;
import com.meizu.lifekit.entity.broadlink.sp.SpInfo;
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodTask;
import com.meizu.lifekit.entity.broadlink.sp.SpTimerTask;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Helper for requesting Broadlink SP sockets to do tasks.
 */
public class SpTaskRepository {


    private static final String logTag = SpTaskRepository.class.getSimpleName();
    private String[] weekNames;
    /**
     * Application context, so the singleton does not keep an Activity alive.
     */
    private Context context;

    private static SpTaskRepository instance;

    /**
     * Lazily creates the single instance using double-checked locking. Only the first caller's
     * context is used; later contexts are ignored, so the weekday names come from the resources
     * seen at that first call.
     */
    public static SpTaskRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (SpTaskRepository.class) {
                if (instance == null) {
                    instance = new SpTaskRepository(context);
                }
            }
        }
        return instance;
    }

    private SpTaskRepository(Context context) {
        this.context = context.getApplicationContext();
        Resources resources = context.getResources();
        // bit n of a repeat mask stands for weekNames[n], Sunday first
        weekNames = new String[]{
                resources.getString(R.string.sunday),
                resources.getString(R.string.monday),
                resources.getString(R.string.tuesday),
                resources.getString(R.string.wednesday),
                resources.getString(R.string.thursday),
                resources.getString(R.string.friday),
                resources.getString(R.string.saturday)
        };
    }


    /**
     * Sends a full SP configuration: name, lock flag, and complete period and timer task lists.
     * Returns true only for reply code 0, and false for a null device. A null list goes out as
     * count 0 with an empty array; otherwise count equals the list size. The body nests as
     * sp_config_req_t.timeconf.sp_timeconf_t, holding info.sp_info_t, period_cfg.sp_period_cfg_t
     * and timer_cfg.sp_timer_cfg_t.
     */
    public static boolean configSp(BlDevice blDevice, String name, boolean isLocked,
                                   List<SpPeriodTask> periodTaskList, List<SpTimerTask> timerTaskList) {
        boolean result = false;
        if (blDevice == null) {
            return result;
        }
        JsonObject jsonObjectHead = new JsonObject();
        jsonObjectHead.addProperty("mac", blDevice.getMac());
        jsonObjectHead.addProperty("type", blDevice.getType());
        jsonObjectHead.addProperty("password", blDevice.getPassword());
        jsonObjectHead.addProperty("id", blDevice.getBlid());
        jsonObjectHead.addProperty("key", blDevice.getBlkey());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("command", "configuration");

        JsonObject instruction = new JsonObject();
        JsonObject timeConf = new JsonObject();
        JsonObject json1 = new JsonObject();
        JsonObject json2 = new JsonObject();
        JsonObject periodConf = new JsonObject();
        JsonObject timerConf = new JsonObject();
        JsonObject infoObject = new JsonObject();
        JsonObject periodCfgInfo = new JsonObject();
        JsonObject timerCfgInfo = new JsonObject();
        // A fresh default Gson serializes the task objects, so their field names become the keys
        // of each task entry.
        Gson taskGson = new Gson();

        // The lock flag goes out as 1 or 0 rather than a JSON boolean.
        if (isLocked) {
            infoObject.addProperty("lock", 1);
        } else {
            infoObject.addProperty("lock", 0);
        }
        infoObject.addProperty("name", name);
        json2.add("sp_info_t", infoObject);
        json1.add("info", json2);
        timeConf.add("sp_timeconf_t", json1);
        if (periodTaskList != null) {
            periodCfgInfo.addProperty("count", periodTaskList.size());
            periodCfgInfo.add("period", taskGson.toJsonTree(periodTaskList));
        } else {
            periodCfgInfo.addProperty("count", 0);
            periodCfgInfo.add("period", new JsonArray());

        }
        periodConf.add("sp_period_cfg_t", periodCfgInfo);
        json1.add("period_cfg", periodConf);
        // json1 is the same object each time, so re-adding it under sp_timeconf_t leaves a single
        // key whose value gathers info, period_cfg and timer_cfg.
        timeConf.add("sp_timeconf_t", json1);

        if (timerTaskList != null) {
            timerCfgInfo.addProperty("count", timerTaskList.size());
            timerCfgInfo.add("timer", taskGson.toJsonTree(timerTaskList));
        } else {
            timerCfgInfo.addProperty("count", 0);
            timerCfgInfo.add("timer", new JsonArray());
        }
        timerConf.add("sp_timer_cfg_t", timerCfgInfo);
        json1.add("timer_cfg", timerConf);
        timeConf.add("sp_timeconf_t", json1);
        instruction.add("timeconf", timeConf);
        jsonObject.add("sp_config_req_t", instruction);

        String response = BroadlinkWifiHelper.getNetworkApi().b(jsonObjectHead.toString(), jsonObject.toString());
        Log.d(logTag, "ConfigSp " + response);
        JsonElement root = JsonParser.parseString(response);
        JsonObject responseDetail = root.getAsJsonObject();
        int code = responseDetail.get("code").getAsInt();
        // The download runs on its own thread, and this call still returns false without retrying.
        if (-1020 == code) {
            // parse file missing, download it
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {
            result = true;
        }
        return result;
    }

    /**
     * Same request as configSp, using the sp2_ key names (sp2_config_req_t, sp2_timeconf_t,
     * sp2_info_t, sp2_period_cfg_t, sp2_timer_cfg_t) and SP2 task types. The device type is not
     * checked against these keys.
     */
    public static boolean configSp2(BlDevice blDevice, String name, boolean isLocked,
                                    List<Sp2PeriodTask> periodTaskList, List<Sp2TimerTask> timerTaskList) {
        boolean result = false;
        if (blDevice == null) {
            return result;
        }

        JsonObject jsonObjectHead = new JsonObject();
        jsonObjectHead.addProperty("mac", blDevice.getMac());
        jsonObjectHead.addProperty("type", blDevice.getType());
        jsonObjectHead.addProperty("password", blDevice.getPassword());
        jsonObjectHead.addProperty("id", blDevice.getBlid());
        jsonObjectHead.addProperty("key", blDevice.getBlkey());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("command", "configuration");

        JsonObject instruction = new JsonObject();
        JsonObject timeConf = new JsonObject();
        JsonObject json1 = new JsonObject();
        JsonObject json2 = new JsonObject();
        JsonObject periodConf = new JsonObject();
        JsonObject timerConf = new JsonObject();
        JsonObject infoObject = new JsonObject();
        JsonObject periodCfgInfo = new JsonObject();
        JsonObject timerCfgInfo = new JsonObject();
        Gson taskGson = new Gson();

        if (isLocked) {
            infoObject.addProperty("lock", 1);
        } else {
            infoObject.addProperty("lock", 0);
        }
        infoObject.addProperty("name", name);
        json2.add("sp2_info_t", infoObject);
        json1.add("info", json2);
        timeConf.add("sp2_timeconf_t", json1);

        if (periodTaskList != null) {
            periodCfgInfo.addProperty("count", periodTaskList.size());
            periodCfgInfo.add("period", taskGson.toJsonTree(periodTaskList));
        } else {
            periodCfgInfo.addProperty("count", 0);
            periodCfgInfo.add("period", new JsonArray());
        }

        periodConf.add("sp2_period_cfg_t", periodCfgInfo);
        json1.add("period_cfg", periodConf);
        timeConf.add("sp2_timeconf_t", json1);

        if (timerTaskList != null) {
            timerCfgInfo.addProperty("count", timerTaskList.size());
            timerCfgInfo.add("timer", taskGson.toJsonTree(timerTaskList));
        } else {
            timerCfgInfo.addProperty("count", 0);
            timerCfgInfo.add("timer", new JsonArray());
        }

        timerConf.add("sp2_timer_cfg_t", timerCfgInfo);
        json1.add("timer_cfg", timerConf);
        timeConf.add("sp2_timeconf_t", json1);
        instruction.add("timeconf", timeConf);
        jsonObject.add("sp2_config_req_t", instruction);

        String response = BroadlinkWifiHelper.getNetworkApi().b(jsonObjectHead.toString(), jsonObject.toString());
        Log.d(logTag, "ConfigSp2 " + response);
        JsonElement root = JsonParser.parseString(response);
        JsonObject responseDetail = root.getAsJsonObject();
        int code = responseDetail.get("code").getAsInt();
        if (-1020 == code) {
            // parse file missing, download it
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {
            result = true;
        }
        return result;
    }

    /**
     * Turns a socket on or off by sending status 1 or 0, under sp_control_req_t for type 10016 or
     * sp2_control_req_t for type 10001; any other type sends the command with no control object.
     * Returns true only for code 0. Unlike the other requests here, the reply is not logged.
     */
    public static boolean controlSp(BlDevice blDevice, boolean isOn) {
        boolean result = false;
        if (blDevice == null) {
            return result;
        }

        JsonObject jsonObjectHead = new JsonObject();
        jsonObjectHead.addProperty("mac", blDevice.getMac());
        jsonObjectHead.addProperty("type", blDevice.getType());
        jsonObjectHead.addProperty("password", blDevice.getPassword());
        jsonObjectHead.addProperty("id", blDevice.getBlid());
        jsonObjectHead.addProperty("key", blDevice.getBlkey());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("command", "control");
        JsonObject jsonObjectControlReq = new JsonObject();
        switch (blDevice.getType()) {
            case 10016:
                if (isOn) {
                    jsonObjectControlReq.addProperty("status", 1);
                    jsonObject.add("sp_control_req_t", jsonObjectControlReq);
                } else {
                    jsonObjectControlReq.addProperty("status", 0);
                    jsonObject.add("sp_control_req_t", jsonObjectControlReq);
                }
                break;
            case 10001:
                if (isOn) {
                    jsonObjectControlReq.addProperty("status", 1);
                    jsonObject.add("sp2_control_req_t", jsonObjectControlReq);
                } else {
                    jsonObjectControlReq.addProperty("status", 0);
                    jsonObject.add("sp2_control_req_t", jsonObjectControlReq);
                }
                break;
            default:
                break;
        }

        String response = BroadlinkWifiHelper.getNetworkApi().b(jsonObjectHead.toString(), jsonObject.toString());
        JsonElement root = JsonParser.parseString(response);
        JsonObject responseDetail = root.getAsJsonObject();
        int code = responseDetail.get("code").getAsInt();
        if (-1020 == code) {
            // parse file missing, download it
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {
            result = true;
        }
        return result;
    }

    /**
     * Reads an SP2's state through refreshDeviceInfo and maps it to Sp2Info. Returns null for a
     * null device, a type other than 10001, or a nonzero code. On success it reads status from
     * sp2_refresh_res_t, name and lock from timeconf.sp2_timeconf_t.info.sp2_info_t, msg from the
     * top level, and period tasks from period_cfg; timer tasks are not read. A missing key on that
     * path throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public static Sp2Info refreshSp2(BlDevice blDevice) {

        Sp2Info result = null;

        if (blDevice == null) {
            return result;
        }

        if (10001 != blDevice.getType()) {
            return result;
        }

        String jsonResult = BroadlinkWifiHelper.refreshDeviceInfo(blDevice);
        JsonElement root = JsonParser.parseString(jsonResult);
        JsonObject responseSummary = root.getAsJsonObject();
        int code = responseSummary.get("code").getAsInt();
        if (-1020 == code) {
            // parse file missing, download it
            Log.e(logTag, "parse file not exist,downloading");
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {

            JsonObject responseDetail = responseSummary.get("response").getAsJsonObject();
            JsonObject sp2Response = responseDetail.get("sp2_refresh_res_t").getAsJsonObject();

            JsonObject timeconf = sp2Response.get("timeconf").getAsJsonObject();
            JsonObject timeconfInfo = timeconf.get("sp2_timeconf_t").getAsJsonObject();
            JsonObject timeconfInfoInfo = timeconfInfo.get("info").getAsJsonObject();
            JsonObject timeconfInfoInfoInfo = timeconfInfoInfo.get("sp2_info_t").getAsJsonObject();

            int status = sp2Response.get("status").getAsInt();
            String name = timeconfInfoInfoInfo.get("name").getAsString();
            int lock = timeconfInfoInfoInfo.get("lock").getAsInt();
            String msg = responseSummary.get("msg").getAsString();

            result = new Sp2Info();
            result.setMsg(msg);
            result.setStatus(status);
            result.setName(name);
            result.setLock(lock);
            result.setDeviceMac(blDevice.getMac());
            Type periodTaskTypeList = new Sp2PeriodTaskListType().getType();

            JsonObject timeconfInfoPeroId = timeconfInfo.get("period_cfg").getAsJsonObject();
            JsonObject timeconfInfoPeroIdInfo = timeconfInfoPeroId.get("sp2_period_cfg_t").getAsJsonObject();
            JsonArray periodTaskArray = timeconfInfoPeroIdInfo.get("period").getAsJsonArray();
            // The list type token makes Gson build Sp2PeriodTask objects rather than generic maps.
            result.setPeriodTaskList((List<Sp2PeriodTask>) BroadlinkWifiHelper.getGson().fromJson(periodTaskArray, periodTaskTypeList));

            Log.d(logTag, "RefreshSP2 " + result.toString());

        }
        return result;
    }

    /**
     * SP counterpart of refreshSp2: it accepts only type 10016 and reads the same fields from
     * sp_refresh_res_t and the sp_-prefixed keys into SpInfo.
     */
    @SuppressWarnings("unchecked")
    public static SpInfo refreshSp(BlDevice blDevice) {

        SpInfo result = null;

        if (blDevice == null) {
            return result;
        }

        if (10016 != blDevice.getType()) {
            return result;
        }

        String jsonResult = BroadlinkWifiHelper.refreshDeviceInfo(blDevice);
        JsonElement root = JsonParser.parseString(jsonResult);
        JsonObject responseSummary = root.getAsJsonObject();
        int code = responseSummary.get("code").getAsInt();
        if (-1020 == code) {
            // parse file missing, download it
            Log.e(logTag, "parse file not exist,downloading");
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {

            JsonObject responseDetail = responseSummary.get("response").getAsJsonObject();
            JsonObject spResponse = responseDetail.get("sp_refresh_res_t").getAsJsonObject();

            JsonObject timeconf = spResponse.get("timeconf").getAsJsonObject();
            JsonObject timeconfInfo = timeconf.get("sp_timeconf_t").getAsJsonObject();
            JsonObject timeconfInfoInfo = timeconfInfo.get("info").getAsJsonObject();
            JsonObject timeconfInfoInfoInfo = timeconfInfoInfo.get("sp_info_t").getAsJsonObject();

            int status = spResponse.get("status").getAsInt();
            String name = timeconfInfoInfoInfo.get("name").getAsString();
            int lock = timeconfInfoInfoInfo.get("lock").getAsInt();
            String msg = responseSummary.get("msg").getAsString();

            result = new SpInfo();
            result.setMsg(msg);
            result.setStatus(status);
            result.setName(name);
            result.setLock(lock);
            result.setDeviceMac(blDevice.getMac());
            Type periodTaskTypeList = new SpPeriodTaskListType().getType();

            JsonObject timeconfInfoPeroId = timeconfInfo.get("period_cfg").getAsJsonObject();
            JsonObject timeconfInfoPeroIdInfo = timeconfInfoPeroId.get("sp_period_cfg_t").getAsJsonObject();
            JsonArray periodTaskArray = timeconfInfoPeroIdInfo.get("period").getAsJsonArray();
            result.setPeriodTaskList((List<SpPeriodTask>) BroadlinkWifiHelper.getGson().fromJson(periodTaskArray, periodTaskTypeList));

            Log.d(logTag, "RefreshSP " + result.toString());

        }
        return result;
    }


    /**
     * Asks an SP2 (type 10001) for its current power and returns curpower from
     * response.sp2_curpower_res_t. Returns null for a null device, another type, or a nonzero
     * code; the boxed Float lets null mark failure apart from a reading of zero.
     */
    public static Float getCurrentPower(BlDevice blDevice) {
        Float result = null;
        if (blDevice == null) {
            return result;
        }

        if (10001 != blDevice.getType()) {
            return result;
        }

        JsonObject jsonObjectHead = new JsonObject();
        jsonObjectHead.addProperty("mac", blDevice.getMac());
        jsonObjectHead.addProperty("type", blDevice.getType());
        jsonObjectHead.addProperty("password", blDevice.getPassword());
        jsonObjectHead.addProperty("id", blDevice.getBlid());
        jsonObjectHead.addProperty("key", blDevice.getBlkey());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("command", "currentpower");
        JsonObject instruction = new JsonObject();
        jsonObject.add("sp2_curpower_req_t", instruction);

        String jsonResult = BroadlinkWifiHelper.getNetworkApi().b(jsonObjectHead.toString(), jsonObject.toString());
        Log.d(logTag, jsonResult);
        JsonElement root = JsonParser.parseString(jsonResult);
        JsonObject responseSummary = root.getAsJsonObject();
        int code = responseSummary.get("code").getAsInt();
        if (-1020 == code) {
            // parse file missing, download it
            BroadlinkWifiHelper.downloadFile(blDevice.getType());
        }
        if (code == 0) {
            JsonObject responseDetail = responseSummary.get("response").getAsJsonObject();
            JsonObject sp2Response = responseDetail.get("sp2_curpower_res_t").getAsJsonObject();
            result = sp2Response.get("curpower").getAsFloat();
        }

        return result;
    }

    /**
     * Turns SP2 period tasks into a JSON array string with the shared Gson, the same form that
     * refreshSp2 parses back.
     */
    public static String serializeSp2PeriodTasks(List<Sp2PeriodTask> periodTaskList) {

        Type sp2PeriodTaskJsonType = new Sp2PeriodTaskJsonType().getType();

        return BroadlinkWifiHelper.getGson().toJson(periodTaskList, sp2PeriodTaskJsonType);
    }

    /**
     * SP counterpart of serializeSp2PeriodTasks, using SpPeriodTaskJsonType for the element type.
     */
    public static String serializeSpPeriodTasks(List<SpPeriodTask> periodTaskList) {
        Type spPeriodTaskJsonType = new SpPeriodTaskJsonType().getType();
        return BroadlinkWifiHelper.getGson().toJson(periodTaskList, spPeriodTaskJsonType);
    }

    /**
     * Formats as zero-padded HH:mm, so (7, 5) gives "07:05" and (13, 45) gives "13:45". An hour of
     * 24 or more, or a minute of 60 or more, gives "--:--".
     */
    public String formatTime(int hour, int minute) {
        if (hour < 24 && minute < 60) {
            if (hour < 10) {
                if (minute < 10) {
                    return "0" + hour + ":0" + minute;
                } else {
                    return "0" + hour + ":" + minute;
                }

            } else {
                if (minute < 10) {
                    return hour + ":0" + minute;
                } else {
                    return hour + ":" + minute;
                }

            }
        } else {
            return "--:--";
        }

    }

    /**
     * Turns a weekday bit mask into text. 0 gives the no-repeat string, 0x3e (the Monday to Friday
     * bits) gives the workday string, and 0x7f (all seven bits) gives the everyday string. Any
     * other mask gives the week prefix, then each set day's name followed by two spaces, Sunday
     * first.
     */
    public String formatRepeat(int repeat) {
        String str = "";
        if (repeat == 0) {
            str = context.getResources().getString(R.string.no_repeat);
        } else if (0x3e == repeat) {
            str = context.getString(R.string.workday);//周一到周五
        } else if (0x7f == repeat) {
            str = context.getString(R.string.everyday);//everyday
        } else {

            byte[] repeatDays = new byte[7];//bit0-6 according sunday to saturday
            int i = 7;//每周 7 天
            str = context.getString(R.string.week);//每周
            // Takes bits from the low end into repeatDays from index 6 downwards, so bit n lands
            // at index 6 - n. The mask must fit in seven bits: a higher bit, or the sign bit,
            // keeps the loop going past index 0 and throws ArrayIndexOutOfBoundsException.
            do {
                i--;
                repeatDays[i] = (byte) (repeat & 1);
                repeat = repeat >>> 1;
            } while (repeat != 0);

            // For repeat = 5 (binary 101), repeatDays[6] and repeatDays[4] are 1, so weekNames[0]
            // and weekNames[2] follow the prefix: Sunday, then Tuesday.
            for (i = 6; i >= 0; i--) {
                if (repeatDays[i] != 0) {
                    str += weekNames[6 - i] + "  ";
                }
            }
        }
        return str;
    }
}
